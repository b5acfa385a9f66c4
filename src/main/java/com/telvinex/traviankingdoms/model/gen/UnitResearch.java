/*
 * Represents one entry in a unit research queue: the location, the unit type, the research level,
 * and start and finish times as TravianDate values. It is cached like the other models, and its
 * hashCode combines the superclass hash with all five fields.
 */
package com.telvinex.traviankingdoms.model.gen;

import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.util.TravianDate;

import java.io.Serializable;

/**
 * Class holding information to unit research queue entries
 */
public class UnitResearch extends CacheModel implements Serializable, Cloneable {

    /**
     * The fields are boxed or object types, so any of them may be null, and hashCode maps a null
     * field to 0.
     */
    private Long locationId;
    private Long unitType;
    private Long researchLevel;
    private TravianDate startTime;
    private TravianDate finished;

    public Long getLocationId() {
        return locationId;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    public Long getUnitType() {
        return unitType;
    }

    public void setUnitType(Long unitType) {
        this.unitType = unitType;
    }

    public Long getResearchLevel() {
        return researchLevel;
    }

    public void setResearchLevel(Long researchLevel) {
        this.researchLevel = researchLevel;
    }

    public TravianDate getStartTime() {
        return startTime;
    }

    public void setStartTime(TravianDate startTime) {
        this.startTime = startTime;
    }

    public TravianDate getFinished() {
        return finished;
    }

    public void setFinished(TravianDate finished) {
        this.finished = finished;
    }

    /**
     * Folds the fields into the CacheModel hash with multiplier 83: for a super hash of 0,
     * locationId 5 and all other fields null, the value is 5*83^4, with wrapping on int overflow.
     */
    @Override
    public int hashCode ()
    {
        int hash = super.hashCode ();
        hash = 83 * hash + (locationId != null ? locationId.hashCode () : 0);
        hash = 83 * hash + (unitType != null ? unitType.hashCode () : 0);
        hash = 83 * hash + (researchLevel != null ? researchLevel.hashCode () : 0);
        hash = 83 * hash + (startTime != null ? startTime.hashCode () : 0);
        hash = 83 * hash + (finished != null ? finished.hashCode () : 0);
        return hash;
    }
}
