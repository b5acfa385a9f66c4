/*
 * Mirrors Diplomacy at kingdom level: three KingdomTreaty lists for standing treaties, own offers
 * and foreign offers, each created empty.
 */
package com.telvinex.traviankingdoms.model.gen;

import com.telvinex.traviankingdoms.model.cache.CacheModel;

import java.util.ArrayList;
import java.util.List;

public class KingdomDiplomacy extends CacheModel {

    private List<KingdomTreaty> treaties = new ArrayList<>();
    private List<KingdomTreaty> ownOffers = new ArrayList<>();
    private List<KingdomTreaty> foreignOffers = new ArrayList<>();

    /**
     * The returned list is the stored one, not a copy, so adding to it changes this object's state
     * and hash directly.
     */
    public List<KingdomTreaty> getTreaties() {
        return this.treaties;
    }

    public void setTreaties(List<KingdomTreaty> treaties) {
        this.treaties = treaties;
    }

    public List<KingdomTreaty> getOwnOffers() {
        return this.ownOffers;
    }

    public void setOwnOffers(List<KingdomTreaty> ownOffers) {
        this.ownOffers = ownOffers;
    }

    public List<KingdomTreaty> getForeignOffers() {
        return this.foreignOffers;
    }

    public void setForeignOffers(List<KingdomTreaty> foreignOffers) {
        this.foreignOffers = foreignOffers;
    }

    /**
     * The hash is 31-based over the three lists in declaration order; since List.hashCode depends
     * on element order and contents, any edit to a list shifts it.
     */
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (((treaties != null) ? treaties.hashCode() : 0));
        result = 31 * result + (((ownOffers != null) ? ownOffers.hashCode() : 0));
        result = 31 * result + (((foreignOffers != null) ? foreignOffers.hashCode() : 0));
        return result;
    }

}
