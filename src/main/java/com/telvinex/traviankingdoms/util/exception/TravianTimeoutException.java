/*
 * TravianException whose message is always the fixed text "TimeoutException", whatever argument is
 * passed.
 */
package com.telvinex.traviankingdoms.util.exception;

import com.telvinex.traviankingdoms.util.exception.base.TravianException;

public class TravianTimeoutException extends TravianException  {
    public TravianTimeoutException(String type) {
        super("TimeoutException");
    }
}
