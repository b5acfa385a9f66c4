/*
 * Summarizes a latest report as five nullable values: a notification type code, its time, a raided
 * resource sum, a capacity and a string report id, plus a hash over them.
 */
package com.telvinex.traviankingdoms.model.gen;

import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.util.TravianDate;

public class LastReport extends CacheModel {

    private Long notificationType;
    private TravianDate time;
    /**
     * raidedResSum and capacity are independent Longs; nothing here relates one to the other or
     * caps one by the other.
     */
    private Long raidedResSum;
    private Long capacity;
    private String reportId;

    public Long getNotificationType() {
        return this.notificationType;
    }

    public void setNotificationType(Long notificationType) {
        this.notificationType = notificationType;
    }

    public TravianDate getTime() {
        return this.time;
    }

    public void setTime(TravianDate time) {
        this.time = time;
    }

    public Long getRaidedResSum() {
        return this.raidedResSum;
    }

    public void setRaidedResSum(Long raidedResSum) {
        this.raidedResSum = raidedResSum;
    }

    public Long getCapacity() {
        return this.capacity;
    }

    public void setCapacity(Long capacity) {
        this.capacity = capacity;
    }

    public String getReportId() {
        return this.reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    /**
     * This is a 37-based fold in declaration order, and time contributes TravianDate.hashCode; a
     * null in any slot adds 0, so a report with every field null hashes to super.hashCode() times
     * 37 to the fifth power, wrapped to int.
     */
    public int hashCode() {
        int result = super.hashCode();
        result = 37 * result + (((notificationType != null) ? notificationType.hashCode() : 0));
        result = 37 * result + (((time != null) ? time.hashCode() : 0));
        result = 37 * result + (((raidedResSum != null) ? raidedResSum.hashCode() : 0));
        result = 37 * result + (((capacity != null) ? capacity.hashCode() : 0));
        result = 37 * result + (((reportId != null) ? reportId.hashCode() : 0));
        return result;
    }

}
