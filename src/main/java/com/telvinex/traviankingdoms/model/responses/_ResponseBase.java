/*
 * Base of the JSON-parsed responses of the old request layer. Each subclass parses the raw reply
 * string it is given in its own constructor; the request layer then marks whether the response
 * came from the response cache and when it was received.
 */
package com.telvinex.traviankingdoms.model.responses;

import java.io.Serializable;

public class _ResponseBase implements Serializable {
    private boolean isCached;
    private long timestamp;

    public _ResponseBase(String data) {
    }

    public void setIsCached(boolean isCached) {
        this.isCached = isCached;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
