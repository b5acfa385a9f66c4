/*
 * Represents one cached entity identified by modelName, which alone decides equals and hashCode.
 * It tracks which CacheCollection objects list it, and CacheCollection keeps that set in step
 * through addToCollection and removeFromCollection. save and delete pass the model itself to the
 * CacheService singleton.
 */
package com.telvinex.traviankingdoms.model.cache;

import com.telvinex.traviankingdoms.connection.parser.CacheDataModel;
import com.telvinex.traviankingdoms.util.services.CacheService;

import java.util.HashSet;
import java.util.Set;

public class CacheModel implements CacheInterface {
    String modelName;
    /**
     * getCollections hands out this live set. Because CacheCollection hashes by name, the set
     * holds at most one collection per name.
     */
    Set<CacheCollection> collections;

    public CacheModel() {
        collections = new HashSet<>();
    }

    public void addToCollection(CacheCollection cachedCollection) {
        collections.add(cachedCollection);
    }

    @Override
    public void delete() {
        CacheService.getInstance().deleteCacheData(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CacheModel that = (CacheModel) o;

        return !(modelName != null ? !modelName.equals(that.modelName) : that.modelName != null);

    }

    @Override
    public String getCacheName() {
        return modelName;
    }

    public Set<CacheCollection> getCollections() {
        return collections;
    }

    @Override
    public int hashCode() {
        return modelName != null ? modelName.hashCode() : 0;
    }

    public void removeFromCollection(CacheCollection cachedCollection) {
        collections.remove(cachedCollection);
    }

    @Override
    public void save() {
        CacheDataModel cacheDataModel = new CacheDataModel(this);
        CacheService.getInstance().saveCacheData(cacheDataModel);
    }

    /**
     * Rejects null with IllegalArgumentException, although the field itself starts out null until
     * this runs.
     */
    public void setModelName(String modelName) {
        if (modelName == null) {
            throw new IllegalArgumentException("Model name can't be null");
        }
        this.modelName = modelName;
    }
}
