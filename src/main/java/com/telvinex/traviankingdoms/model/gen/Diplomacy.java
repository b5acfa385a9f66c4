/*
 * Groups an alliance's treaties into three lists, standing treaties, offers made and offers
 * received, each created empty, so a getter returns null only after a setter stored null.
 */
package com.telvinex.traviankingdoms.model.gen;

import com.telvinex.traviankingdoms.model.cache.CacheModel;

import java.util.ArrayList;
import java.util.List;

public class Diplomacy extends CacheModel {

    private List<AllianceTreaty> treaties = new ArrayList<AllianceTreaty>();
    private List<AllianceTreaty> ownOffers = new ArrayList<AllianceTreaty>();
    private List<AllianceTreaty> foreignOffers = new ArrayList<AllianceTreaty>();

    /**
     * Getters hand out the stored list itself and setters keep the caller's list, so changes on
     * either side show up here and in the hash.
     */
    public List<AllianceTreaty> getTreaties() {
        return this.treaties;
    }

    public void setTreaties(List<AllianceTreaty> treaties) {
        this.treaties = treaties;
    }

    public List<AllianceTreaty> getOwnOffers() {
        return this.ownOffers;
    }

    public void setOwnOffers(List<AllianceTreaty> ownOffers) {
        this.ownOffers = ownOffers;
    }

    public List<AllianceTreaty> getForeignOffers() {
        return this.foreignOffers;
    }

    public void setForeignOffers(List<AllianceTreaty> foreignOffers) {
        this.foreignOffers = foreignOffers;
    }

    /**
     * List.hashCode folds in each AllianceTreaty's hash in order, so reordering a list changes the
     * result.
     */
    public int hashCode() {
        int result = super.hashCode();
        result = 61 * result + (((treaties != null) ? treaties.hashCode() : 0));
        result = 61 * result + (((ownOffers != null) ? ownOffers.hashCode() : 0));
        result = 61 * result + (((foreignOffers != null) ? foreignOffers.hashCode() : 0));
        return result;
    }

}
