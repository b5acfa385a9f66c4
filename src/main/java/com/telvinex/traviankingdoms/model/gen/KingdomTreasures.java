/*
 * Keeps a kingdom's current treasure count and its latest-week count next to the kingdomId, with
 * hashing over all three.
 */
package com.telvinex.traviankingdoms.model.gen;

import com.telvinex.traviankingdoms.model.cache.CacheModel;

import java.io.Serializable;

public class KingdomTreasures extends CacheModel
    implements Serializable, Cloneable {

    private Long kingdomId;
    private Long treasuresLatestWeek;
    private Long treasuresCurrent;

    public Long getKingdomId() {
        return this.kingdomId;
    }

    public void setKingdomId(Long kingdomId) {
        this.kingdomId = kingdomId;
    }

    public Long getTreasuresLatestWeek() {
        return this.treasuresLatestWeek;
    }

    public void setTreasuresLatestWeek(Long treasuresLatestWeek) {
        this.treasuresLatestWeek = treasuresLatestWeek;
    }

    public Long getTreasuresCurrent() {
        return this.treasuresCurrent;
    }

    public void setTreasuresCurrent(Long treasuresCurrent) {
        this.treasuresCurrent = treasuresCurrent;
    }

    /**
     * Multiplier 3 is small: super hash 0, kingdomId 1, latest week 2 and current 0 give
     * ((0*3+1)*3+2)*3+0 = 15, and kingdomId 0 with latest week 5 also gives 15, so different value
     * sets can share a hash.
     */
    public int hashCode() {
        int result = super.hashCode();
        result = 3 * result + (((kingdomId != null) ? kingdomId.hashCode() : 0));
        result = 3 * result + (((treasuresLatestWeek != null) ? treasuresLatestWeek.hashCode() : 0));
        result = 3 * result + (((treasuresCurrent != null) ? treasuresCurrent.hashCode() : 0));
        return result;
    }

}
