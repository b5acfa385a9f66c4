/*
 * One raw reply of the old request layer as it is kept for dispatch: the request url, the name of
 * the response class that parses it (from ResponseMapper), the reply text and when it arrived.
 */
package com.telvinex.traviankingdoms.model.gen;

import java.io.Serializable;

public class CachedResponse implements Serializable {
    private String url;
    private String classname;
    private String data;
    private long timestamp;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
