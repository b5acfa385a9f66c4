/*
 * Cached model of an adventure, holding its id, map position, map identifiers, difficulty and
 * expiry date. It also defines the loot display types, which are decoded from integers. merge
 * copies fresh values from another instance, and hashCode folds every field into the cache base's
 * hash.
 */
package com.telvinex.traviankingdoms.model.gen;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.util.TravianDate;

import java.io.Serializable;

public class Adventure extends CacheModel implements Serializable, Cloneable {
    public static final long AdventureQuestGiverID = 11;

    /**
     * Loot categories keyed by integer code. No constant uses 7, so that code falls back like any
     * other unknown value.
     */
    public enum DisplayType {

        LOOT_TYPE_NOTHING(0),
        LOOT_TYPE_RESKILL(1),
        LOOT_TYPE_EQUIPMENT(2),
        LOOT_TYPE_RESOURCES(3),
        LOOT_TYPE_SILVER(4),
        LOOT_TYPE_TROOPS(5),
        LOOT_TYPE_CAGES(6),

        LOOT_TYPE_CULTURE(8),
        LOOT_TYPE_OINTMENT(9),
        LOOT_TYPE_BUCKET(10),
        LOOT_TYPE_SCROLL(11),

        LOOT_TYPE_BANDAGE_25(12),
        LOOT_TYPE_BANDAGE_33(13),
        LOOT_TYPE_CONSUMABLE(14);

        public final int type;

        DisplayType(int iType) {
            type = iType;
        }

        /**
         * Lets Jackson turn a numeric code into a constant by scanning all values. Any unmatched
         * code yields LOOT_TYPE_NOTHING. iValue is unboxed for the comparison, so it must not be
         * null.
         */
        @JsonCreator
        public static DisplayType fromValue(Integer iValue) {
            DisplayType[] valArray = DisplayType.values();
            for (DisplayType type : valArray) {
                if (type.type == iValue) {
                    return type;
                }
            }
            return LOOT_TYPE_NOTHING;
        }
    }

    private Long id;
    private Long x;
    private Long y;
    private Long mapId;
    private Long mapType;
    private Long difficulty;
    private TravianDate validUntil;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getX() {
        return x;
    }

    public void setX(Long x) {
        this.x = x;
    }

    public Long getY() {
        return y;
    }

    public void setY(Long y) {
        this.y = y;
    }

    public Long getMapId() {
        return mapId;
    }

    public void setMapId(Long mapId) {
        this.mapId = mapId;
    }

    public Long getMapType() {
        return mapType;
    }

    public void setMapType(Long mapType) {
        this.mapType = mapType;
    }

    public Long getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Long difficulty) {
        this.difficulty = difficulty;
    }

    public TravianDate getValidUntil() {
        return validUntil;
    }

    public void setValidUntil(TravianDate validUntil) {
        this.validUntil = validUntil;
    }

    @Override
    public int hashCode() {
        // Starts from the CacheModel hash and multiplies by 61 before adding each field's hash, so
        // the field order matters. A null field adds 0.
        int hash = super.hashCode();
        hash = hash * 61 + (id != null ? id.hashCode() : 0);
        hash = hash * 61 + (x != null ? x.hashCode() : 0);
        hash = hash * 61 + (y != null ? y.hashCode() : 0);
        hash = hash * 61 + (mapId != null ? mapId.hashCode() : 0);
        hash = hash * 61 + (mapType != null ? mapType.hashCode() : 0);
        hash = hash * 61 + (difficulty != null ? difficulty.hashCode() : 0);
        hash = hash * 61 + (validUntil != null ? validUntil.hashCode() : 0);
        return hash;
    }

    /**
     * Overwrites only the fields that are non-null in other, so partial updates keep the existing
     * values. The id is never copied. Returns false only when other is null.
     */
    public boolean merge(Adventure other) {
        if (other == null) return false;
        if (other.getX() != null) this.setX(other.getX());
        if (other.getY() != null) this.setY(other.getY());
        if (other.getMapId() != null) this.setMapId(other.getMapId());
        if (other.getMapType() != null) this.setMapType(other.getMapType());
        if (other.getDifficulty() != null) this.setDifficulty(other.getDifficulty());
        if (other.getValidUntil() != null) this.setValidUntil(other.getValidUntil());
        return true;
    }
}
