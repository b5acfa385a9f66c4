/*
 * Holds a strength object and a fighting-points object as two nullable references, set and read
 * through plain accessors; hashCode mixes both into the parent's hash.
 */
package com.telvinex.traviankingdoms.model.gen;

import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.custom.type.StatsFightStrengthAllyTypes;

import java.io.Serializable;

public class StatsFightStrengthAlly extends CacheModel implements Serializable, Cloneable {
    private StatsFightStrengthAllyTypes.Strength strength;
    private StatsFightStrengthAllyTypes.FightingPoints fightingPoints;

    public StatsFightStrengthAllyTypes.Strength getStrength() {
        return strength;
    }

    public void setStrength(final StatsFightStrengthAllyTypes.Strength strength) {
        this.strength = strength;
    }

    public StatsFightStrengthAllyTypes.FightingPoints getFightingPoints() {
        return fightingPoints;
    }

    public void setFightingPoints(final StatsFightStrengthAllyTypes.FightingPoints fightingPoints) {
        this.fightingPoints = fightingPoints;
    }

    @Override
    public int hashCode() {
        // With h as the parent hash and both fields null, the result is 961h, wrapped to int;
        // strength is scaled by 31 once more than fightingPoints, so swapping their values usually
        // changes the hash.
        int result = super.hashCode();
        result = result * 31 + (strength != null ? strength.hashCode() : 0);
        result = result * 31 + (fightingPoints != null ? fightingPoints.hashCode() : 0);
        return result;
    }
}
