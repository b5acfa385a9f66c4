/*
 * Stores a public and an internal description text for a kingdom group next to its groupId, with a
 * hashCode over those three values and the superclass hash.
 */
package com.telvinex.traviankingdoms.model.gen;

import com.telvinex.traviankingdoms.model.cache.CacheModel;

public class KingdomDescription extends CacheModel {

    private Long groupId;
    private String publicDescription;
    private String internalDescription;

    public Long getGroupId() {
        return this.groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getInternalDescription() {
        return this.internalDescription;
    }

    public void setInternalDescription(String internalDescription) {
        this.internalDescription = internalDescription;
    }

    public String getPublicDescription() {
        return this.publicDescription;
    }

    public void setPublicDescription(String publicDescription) {
        this.publicDescription = publicDescription;
    }

    /**
     * Unlike the sibling models, this reads through the getters instead of the fields, so a
     * subclass overriding a getter also changes the hash; the multiplier is 31 and null parts add
     * 0.
     */
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (((getGroupId() != null) ? getGroupId().hashCode() : 0));
        result = 31 * result + (((getPublicDescription() != null) ? getPublicDescription().hashCode() : 0));
        result = 31 * result + (((getInternalDescription() != null) ? getInternalDescription().hashCode() : 0));
        return result;
    }

}
