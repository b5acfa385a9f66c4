/*
 * Holds one unit's cached game data: level, type, costs, upgrade and research flags, units in
 * upgrade, maximum level, current strength and strength change, time and requirements. The
 * accessors read and write the fields directly, with no checks or conversions. hashCode folds the
 * CacheModel hash together with every field, and the nested Types enum pairs unit names with their
 * numeric type ids.
 */
package com.telvinex.traviankingdoms.model.gen;

import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.cache.CacheModel;

public class Unit extends CacheModel {


    public Long getUnitLevel() {
        return unitLevel;
    }

    public void setUnitLevel(Long unitLevel) {
        this.unitLevel = unitLevel;
    }

    public Long getUnitType() {
        return unitType;
    }

    public void setUnitType(Long unitType) {
        this.unitType = unitType;
    }

    public Resources getCosts() {
        return costs;
    }

    public void setCosts(Resources costs) {
        this.costs = costs;
    }

    public Boolean getCanUpgrade() {
        return canUpgrade;
    }

    public void setCanUpgrade(Boolean canUpgrade) {
        this.canUpgrade = canUpgrade;
    }

    public Boolean getCanResearch() {
        return canResearch;
    }

    public void setCanResearch(Boolean canResearch) {
        this.canResearch = canResearch;
    }

    public Long getUnitsInUpgrade() {
        return unitsInUpgrade;
    }

    public void setUnitsInUpgrade(Long unitsInUpgrade) {
        this.unitsInUpgrade = unitsInUpgrade;
    }

    public Long getMaxLevel() {
        return maxLevel;
    }

    public void setMaxLevel(Long maxLevel) {
        this.maxLevel = maxLevel;
    }

    public Collections.UnitStrength getCurrentStrength() {
        return currentStrength;
    }

    public void setCurrentStrength(Collections.UnitStrength currentStrength) {
        this.currentStrength = currentStrength;
    }

    public Collections.UnitStrength getStrengthChange() {
        return strengthChange;
    }

    public void setStrengthChange(Collections.UnitStrength strengthChange) {
        this.strengthChange = strengthChange;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Collections.RequiredList getRequired() {
        return required;
    }

    public void setRequired(Collections.RequiredList required) {
        this.required = required;
    }

    /**
     * Every field is a boxed type, so each one is null until its setter runs; hashCode counts a
     * null field as 0.
     */
    private Long unitLevel;
    private Long unitType;
    private Resources costs;
    private Boolean canUpgrade;
    private Boolean canResearch;
    private Long unitsInUpgrade;
    private Long maxLevel;
    private Collections.UnitStrength currentStrength;
    private Collections.UnitStrength strengthChange;
    private Long time;
    private Collections.RequiredList required;

    /**
     * Unit types with their numeric type ids.
     */
    public static enum Types {
        EQUITES_LEGATI(4),
        EQUITES_IMPERATORIS(5),
        EQUITES_CAESARIS(6),
        RAM(7),
        CATAPULT(8),
        LEADER(9),
        SETTLER(10),
        HERO(11),
        TRAP(99);

        /**
         * The numeric id for the constant, for example RAM gives 7 and TRAP gives 99; nothing in
         * this class maps an id back to a constant.
         */
        public final int type;

        Types(int type) {
            this.type = type;
        }
    }

    /**
     * Mixes all eleven fields into the CacheModel hash in declaration order, so reordering the
     * lines changes the result.
     */
    @Override
    public int hashCode ()
    {
        // Starting from the superclass hash keeps whatever CacheModel contributes in the final
        // value.
        int hash = super.hashCode ();
        // Each step multiplies the running hash by 11 and adds the field's hash, wrapping on int
        // overflow; for example a super hash of 1 and unitLevel 2 give 11*1+2 = 13, and a null
        // unitType then gives 11*13+0 = 143.
        hash = 11 * hash + (unitLevel != null ? unitLevel.hashCode () : 0);
        hash = 11 * hash + (unitType != null ? unitType.hashCode () : 0);
        hash = 11 * hash + (costs != null ? costs.hashCode () : 0);
        hash = 11 * hash + (canUpgrade != null ? canUpgrade.hashCode () : 0);
        hash = 11 * hash + (canResearch != null ? canResearch.hashCode () : 0);
        hash = 11 * hash + (unitsInUpgrade != null ? unitsInUpgrade.hashCode () : 0);
        hash = 11 * hash + (maxLevel != null ? maxLevel.hashCode () : 0);
        hash = 11 * hash + (currentStrength != null ? currentStrength.hashCode () : 0);
        hash = 11 * hash + (strengthChange != null ? strengthChange.hashCode () : 0);
        hash = 11 * hash + (time != null ? time.hashCode () : 0);
        hash = 11 * hash + (required != null ? required.hashCode () : 0);
        return hash;
    }
}
