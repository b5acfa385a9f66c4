/*
 * Holds one alliance member's figures as nullable boxed values, read and written through plain
 * getters and setters on top of what CacheModel carries. The only logic is hashCode, which folds
 * the superclass hash and all eleven fields into one int, so two members hash alike only when
 * those values line up.
 */
package com.telvinex.traviankingdoms.model.gen;

import com.telvinex.traviankingdoms.model.cache.CacheModel;

import java.io.Serializable;

public class AllianceMember extends CacheModel
    implements Serializable, Cloneable {

    /**
     * Every field is a wrapper type and stays null until its setter runs, so callers must
     * null-check before unboxing; auto-unboxing a null Long or Boolean throws
     * NullPointerException.
     */
    private Long playerId;
    private String name;
    private Boolean isFounder;
    private Long population;
    private Long villages;
    private String title;
    private Long victoryPoints;
    private Long allianceRights;
    private Long rights;
    private Long offeredRights;
    private Long kingdomId;

    public Long getPlayerId() {
        return this.playerId;
    }

    public void setPlayerId(Long playerId) {
        this.playerId = playerId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getIsFounder() {
        return this.isFounder;
    }

    public void setIsFounder(Boolean isFounder) {
        this.isFounder = isFounder;
    }

    public Long getPopulation() {
        return this.population;
    }

    public void setPopulation(Long population) {
        this.population = population;
    }

    public Long getVillages() {
        return this.villages;
    }

    public void setVillages(Long villages) {
        this.villages = villages;
    }

    public Long getKingdomId() {
        return this.kingdomId;
    }

    public void setKingdomId(Long kingdomId) {
        this.kingdomId = kingdomId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getVictoryPoints() {
        return this.victoryPoints;
    }

    public void setVictoryPoints(Long victoryPoints) {
        this.victoryPoints = victoryPoints;
    }

    public Long getAllianceRights() {
        return this.allianceRights;
    }

    public void setAllianceRights(Long allianceRights) {
        this.allianceRights = allianceRights;
    }

    public Long getRights() {
        return this.rights;
    }

    public void setRights(Long rights) {
        this.rights = rights;
    }

    public Long getOfferedRights() {
        return this.offeredRights;
    }

    public void setOfferedRights(Long offeredRights) {
        this.offeredRights = offeredRights;
    }

    /**
     * Starts from super.hashCode() and, field by field in a fixed order, multiplies the running
     * value by 59 and adds that field's hash, with null adding 0; here kingdomId comes before
     * title, unlike the declarations, and changing this order changes every resulting hash.
     * Example: super hash 1, playerId 5 and everything else null gives 59*1+5 = 64 after the first
     * step, then ten more multiplications by 59, with int overflow wrapping silently.
     */
    public int hashCode() {
        int result = super.hashCode();
        result = 59 * result + (((playerId != null) ? playerId.hashCode() : 0));
        result = 59 * result + (((name != null) ? name.hashCode() : 0));
        result = 59 * result + (((isFounder != null) ? isFounder.hashCode() : 0));
        result = 59 * result + (((population != null) ? population.hashCode() : 0));
        result = 59 * result + (((villages != null) ? villages.hashCode() : 0));
        result = 59 * result + (((kingdomId != null) ? kingdomId.hashCode() : 0));
        result = 59 * result + (((title != null) ? title.hashCode() : 0));
        result = 59 * result + (((victoryPoints != null) ? victoryPoints.hashCode() : 0));
        result = 59 * result + (((allianceRights != null) ? allianceRights.hashCode() : 0));
        result = 59 * result + (((rights != null) ? rights.hashCode() : 0));
        result = 59 * result + (((offeredRights != null) ? offeredRights.hashCode() : 0));
        return result;
    }

}
