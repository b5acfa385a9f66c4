package com.telvinex.traviankingdoms.model;

import com.telvinex.traviankingdoms.model.cache.CacheModel;

/**
 * The model for the cached collections
 */
public class CollectionModel extends CacheModel {
    /**
     * ID of the collection
     */
    private String collectionID;
    /**
     * Model data encoded as string
     */
    private String modelString;
    /**
     * Collection specific timestamp of the last update.
     */
    private Long timestampLastUpdate;

    /**
     * No validation is done; any field stays null until its setter runs.
     */
    public String getCollectionID() {
        return collectionID;
    }

    public String getModelString() {
        return modelString;
    }

    /**
     * Boxed, so it is null until set.
     */
    public Long getTimestampLastUpdate() {
        return timestampLastUpdate;
    }

    public void setCollectionID(String collectionID) {
        this.collectionID = collectionID;
    }

    public void setModelString(String modelString) {
        this.modelString = modelString;
    }

    public void setTimestampLastUpdate(Long timestampLastUpdate) {
        this.timestampLastUpdate = timestampLastUpdate;
    }

}
