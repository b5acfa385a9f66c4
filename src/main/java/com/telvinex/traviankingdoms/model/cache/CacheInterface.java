/*
 * Contract for a named cache that can save and delete itself.
 */
package com.telvinex.traviankingdoms.model.cache;

public interface CacheInterface {
    public void save();
    public void delete();

    public String getCacheName();
}
