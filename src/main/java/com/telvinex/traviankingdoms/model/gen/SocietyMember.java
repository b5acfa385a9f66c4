/*
 * Holds one society member's player id, name, founder flag, population, village count and kingdom
 * id as a mutable bean, with every field null until set; hashCode mixes the parent's hash with
 * these six fields in declaration order.
 */
package com.telvinex.traviankingdoms.model.gen;

import com.telvinex.traviankingdoms.model.cache.CacheModel;

import java.io.Serializable;

public class SocietyMember extends CacheModel implements Serializable, Cloneable {

    private Long playerId;
    private String name;
    private Boolean isFounder;
    private Long population;
    private Long villages;
    private Long kingdomId;
    /**
     * All fields start null after this constructor, and no setter checks its argument.
     */
    public SocietyMember() {
    }


    /** @return Spieler-ID des Mitglieds. */
    public Long getPlayerId() {
        return playerId;
    }

    public void setPlayerId(Long playerId) {
        this.playerId = playerId;
    }

    /** @return Spielername des Stammesmitglieds. */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getIsFounder() {
        return isFounder;
    }

    public void setIsFounder(Boolean isFounder) {
        this.isFounder = isFounder;
    }

    public Long getPopulation() {
        return population;
    }

    public void setPopulation(Long population) {
        this.population = population;
    }

    public Long getVillages() {
        return villages;
    }

    public void setVillages(Long villages) {
        this.villages = villages;
    }

    public Long getKingdomId() {
        return kingdomId;
    }

    public void setKingdomId(Long kingdomId) {
        this.kingdomId = kingdomId;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Uses multiplier 3 instead of 31; with h as the parent hash, playerId 5 and all other
        // fields null, the result is (3h + 5) * 243, wrapped to int.
        result = result * 3 + (playerId != null ? playerId.hashCode() : 0);
        result = result * 3 + (name != null ? name.hashCode() : 0);
        // Boolean hashes to 1231 for true and 1237 for false, so a set flag always differs from
        // the 0 that null contributes.
        result = result * 3 + (isFounder != null ? isFounder.hashCode() : 0);
        result = result * 3 + (population != null ? population.hashCode() : 0);
        result = result * 3 + (villages != null ? villages.hashCode() : 0);
        result = result * 3 + (kingdomId != null ? kingdomId.hashCode() : 0);
        return result;
    }
}
