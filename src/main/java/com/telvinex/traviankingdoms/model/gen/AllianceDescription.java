/*
 * Cached text block for an alliance, keyed by alliance id, with two columns and two internal-info
 * strings. Only plain accessors and a hash over all fields are defined.
 */
package com.telvinex.traviankingdoms.model.gen;

import com.telvinex.traviankingdoms.model.cache.CacheModel;

public class AllianceDescription extends CacheModel {

    private Long allianceId;
    private String column1;
    private String column2;
    private String internalInfos1;
    private String internalInfos2;

    public Long getAllianceId() {
        return allianceId;
    }

    public void setAllianceId(Long allianceId) {
        this.allianceId = allianceId;
    }

    public String getColumn1() {
        return column1;
    }

    public void setColumn1(String column1) {
        this.column1 = column1;
    }

    public String getColumn2() {
        return column2;
    }

    public void setColumn2(String column2) {
        this.column2 = column2;
    }

    public String getInternalInfos1() {
        return internalInfos1;
    }

    public void setInternalInfos1(String internalInfos1) {
        this.internalInfos1 = internalInfos1;
    }

    public String getInternalInfos2() {
        return internalInfos2;
    }

    public void setInternalInfos2(String internalInfos2) {
        this.internalInfos2 = internalInfos2;
    }

    @Override
    public int hashCode() {
        // Combines the CacheModel hash with each field, multiplying by 7 per step. A null field
        // adds 0, so cleared and never-set fields hash the same.
        int iResult = super.hashCode();
        iResult = 7 * iResult + (allianceId != null ? allianceId.hashCode() : 0);
        iResult = 7 * iResult + (column1 != null ? column1.hashCode() : 0);
        iResult = 7 * iResult + (column2 != null ? column2.hashCode() : 0);
        iResult = 7 * iResult + (internalInfos1 != null ? internalInfos1.hashCode() : 0);
        iResult = 7 * iResult + (internalInfos2 != null ? internalInfos2.hashCode() : 0);
        return iResult;
    }

}
