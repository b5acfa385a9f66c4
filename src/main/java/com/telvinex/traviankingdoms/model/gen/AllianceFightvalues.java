/*
 * Cached statistics row of an alliance's fight values for one type, holding seven numbered slots
 * d1 to d7. The stored type is decoded through FightvalueType. getValue maps a 1-based index onto
 * the slots in a rotated order.
 */
package com.telvinex.traviankingdoms.model.gen;

import com.telvinex.traviankingdoms.model.cache.CacheModel;

import java.io.Serializable;

public class AllianceFightvalues extends CacheModel implements Serializable, Cloneable {

    public enum FightvalueType {
        NONE(0),
        OFF_STRENGTH(1),
        DEF_STRENGTH(2),
        OFF_POINTS(3),
        DEF_POINTS(4),
        ;

        public final int type;

        FightvalueType(int eType) {
            type = eType;
        }

        /**
         * Scans every constant for an exact match and returns NONE for unknown codes. iValue is
         * unboxed, so it must not be null.
         */
        public static FightvalueType fromValue(Integer iValue) {
            FightvalueType[] valArray = FightvalueType.values();
            for (FightvalueType type : valArray) {
                if (type.type == iValue) {
                    return type;
                }
            }
            return NONE;
        }
    }

    private Long statsId;
    private Long allianceId;
    private Long type;
    private Long d1;
    private Long d2;
    private Long d3;
    private Long d4;
    private Long d5;
    private Long d6;
    private Long d7;

    public Long getStatsId() {
        return statsId;
    }

    public void setStatsId(Long statsId) {
        this.statsId = statsId;
    }

    public Long getAllianceId() {
        return allianceId;
    }

    public void setAllianceId(Long allianceId) {
        this.allianceId = allianceId;
    }

    public Long getType() {
        return type;
    }

    public void setType(Long type) {
        this.type = type;
    }

    public Long getD1() {
        return d1;
    }

    public void setD1(Long d1) {
        this.d1 = d1;
    }

    public Long getD2() {
        return d2;
    }

    public void setD2(Long d2) {
        this.d2 = d2;
    }

    public Long getD3() {
        return d3;
    }

    public void setD3(Long d3) {
        this.d3 = d3;
    }

    public Long getD4() {
        return d4;
    }

    public void setD4(Long d4) {
        this.d4 = d4;
    }

    public Long getD5() {
        return d5;
    }

    public void setD5(Long d5) {
        this.d5 = d5;
    }

    public Long getD6() {
        return d6;
    }

    public void setD6(Long d6) {
        this.d6 = d6;
    }

    public Long getD7() {
        return d7;
    }

    public void setD7(Long d7) {
        this.d7 = d7;
    }

    @Override
    public int hashCode() {
        // Starts from the CacheModel hash and multiplies by 61 before adding each field, in
        // declaration order. Null fields add 0.
        int iResult = super.hashCode();
        iResult = 61 * iResult + (statsId != null ? statsId.hashCode() : 0);
        iResult = 61 * iResult + (allianceId != null ? allianceId.hashCode() : 0);
        iResult = 61 * iResult + (type != null ? type.hashCode() : 0);
        iResult = 61 * iResult + (d1 != null ? d1.hashCode() : 0);
        iResult = 61 * iResult + (d2 != null ? d2.hashCode() : 0);
        iResult = 61 * iResult + (d3 != null ? d3.hashCode() : 0);
        iResult = 61 * iResult + (d4 != null ? d4.hashCode() : 0);
        iResult = 61 * iResult + (d5 != null ? d5.hashCode() : 0);
        iResult = 61 * iResult + (d6 != null ? d6.hashCode() : 0);
        iResult = 61 * iResult + (d7 != null ? d7.hashCode() : 0);
        return iResult;
    }

    // region: Helper
    public boolean isOfType(FightvalueType eType) {
        if (eType == null) return false;
        return FightvalueType.fromValue(type.intValue()) == eType;
    }

    /**
     * Index 1 returns d7 and indexes 2 to 7 return d1 to d6, so d7 comes first. For example,
     * getValue(3) returns d2. Any index outside 1 to 7 returns 0. The value returned for a valid
     * index can be null if that slot was never set.
     */
    public Long getValue(int iIndex) {
        switch (iIndex) {
            case 1:
                return d7;
            case 2:
                return d1;
            case 3:
                return d2;
            case 4:
                return d3;
            case 5:
                return d4;
            case 6:
                return d5;
            case 7:
                return d6;
            default:
                return 0L;
        }
    }
    // endregion
}
