/*
 * Holds one player's daily statistics as four nullable parts (troop data, resources with
 * population, a rank and troops killed), each read and written through a plain getter and setter.
 * hashCode starts from the parent's hash and folds in the four parts in declaration order.
 */
package com.telvinex.traviankingdoms.model.gen;

import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.custom.type.StatsDailyPlayerTypes;

import java.io.Serializable;

public class StatsDailyPlayer extends CacheModel implements Serializable, Cloneable {
    private StatsDailyPlayerTypes.Troops troops;
    private StatsDailyPlayerTypes.ResourceAndPopulation resourcesAndPopulation;
    private Long rank;
    private StatsDailyPlayerTypes.TroopsKilled troopsKilled;

    public StatsDailyPlayerTypes.Troops getTroops() {
        return troops;
    }

    public void setTroops(StatsDailyPlayerTypes.Troops troops) {
        this.troops = troops;
    }

    public StatsDailyPlayerTypes.ResourceAndPopulation getResourcesAndPopulation() {
        return resourcesAndPopulation;
    }

    public void setResourcesAndPopulation(final StatsDailyPlayerTypes.ResourceAndPopulation resourcesAndPopulation) {
        this.resourcesAndPopulation = resourcesAndPopulation;
    }

    public Long getRank() {
        return rank;
    }

    public void setRank(final Long rank) {
        this.rank = rank;
    }

    public StatsDailyPlayerTypes.TroopsKilled getTroopsKilled() {
        return troopsKilled;
    }

    public void setTroopsKilled(final StatsDailyPlayerTypes.TroopsKilled troopsKilled) {
        this.troopsKilled = troopsKilled;
    }

    @Override
    public int hashCode() {
        // Uses multiplier 5; with h as the parent hash, rank 2 and the other three parts null, the
        // steps give 5h, 25h, 125h + 2 and then 625h + 10, wrapped to int.
        int result = super.hashCode();
        // A null part adds 0, the same amount as a part whose own hash is 0, so the two cases
        // cannot be told apart here.
        result = result * 5 + (troops != null ? troops.hashCode() : 0);
        result = result * 5 + (resourcesAndPopulation != null ? resourcesAndPopulation.hashCode() : 0);
        result = result * 5 + (rank != null ? rank.hashCode() : 0);
        result = result * 5 + (troopsKilled != null ? troopsKilled.hashCode() : 0);
        return result;
    }
}
