/*
 * Carries lobby-level stats for one avatar: ids, signup time, population, village count, last
 * login, ranking, the two building queue values and incoming attacks. It extends LobbyCacheModel,
 * keeps every value nullable and offers only accessors and a hashCode.
 */
package com.telvinex.traviankingdoms.model.gen;

import com.telvinex.traviankingdoms.connection.lobby.base.LobbyCacheModel;
import com.telvinex.traviankingdoms.util.TravianDate;

import java.io.Serializable;

public class LobbyAvatarInformation extends LobbyCacheModel
    implements Serializable, Cloneable {

    private Long avatarIdentifier;
    private Long userAccountIdentifier;
    /**
     * signupTime, population and villages are Strings while lastLogin is a TravianDate, so numeric
     * use needs explicit parsing, which throws NumberFormatException on non-numeric text.
     */
    private String signupTime;
    private String population;
    private String villages;
    private TravianDate lastLogin;
    /**
     * ranking, buildingQueue, buildingQueueMaster and incomingAttacks are boxed Longs that stay
     * null until set; unboxing one before its setter has run throws NullPointerException.
     */
    private Long ranking;
    private Long buildingQueue;
    private Long buildingQueueMaster;
    private Long incomingAttacks;

    public Long getAvatarIdentifier() {
        return this.avatarIdentifier;
    }

    public void setAvatarIdentifier(Long avatarIdentifier) {
        this.avatarIdentifier = avatarIdentifier;
    }

    public Long getUserAccountIdentifier() {
        return this.userAccountIdentifier;
    }

    public void setUserAccountIdentifier(Long userAccountIdentifier) {
        this.userAccountIdentifier = userAccountIdentifier;
    }

    public String getSignupTime() {
        return this.signupTime;
    }

    public void setSignupTime(String signupTime) {
        this.signupTime = signupTime;
    }

    public String getPopulation() {
        return this.population;
    }

    public void setPopulation(String population) {
        this.population = population;
    }

    public String getVillages() {
        return this.villages;
    }

    public void setVillages(String villages) {
        this.villages = villages;
    }

    public TravianDate getLastLogin() {
        return this.lastLogin;
    }

    public void setLastLogin(TravianDate lastLogin) {
        this.lastLogin = lastLogin;
    }

    public Long getRanking() {
        return this.ranking;
    }

    public void setRanking(Long ranking) {
        this.ranking = ranking;
    }

    public Long getBuildingQueue() {
        return this.buildingQueue;
    }

    public void setBuildingQueue(Long buildingQueue) {
        this.buildingQueue = buildingQueue;
    }

    public Long getBuildingQueueMaster() {
        return this.buildingQueueMaster;
    }

    public void setBuildingQueueMaster(Long buildingQueueMaster) {
        this.buildingQueueMaster = buildingQueueMaster;
    }

    public Long getIncomingAttacks() {
        return this.incomingAttacks;
    }

    public void setIncomingAttacks(Long incomingAttacks) {
        this.incomingAttacks = incomingAttacks;
    }

    /**
     * Multiplier 23 over the superclass hash and ten fields in declaration order; String fields
     * hash by their characters, so population " 100" and "100" differ. With super hash 0 and only
     * incomingAttacks = 7 set, the result is exactly 7, because that field is the last step.
     */
    public int hashCode() {
        int result = super.hashCode();
        result = 23 * result + (((avatarIdentifier != null) ? avatarIdentifier.hashCode() : 0));
        result = 23 * result + (((userAccountIdentifier != null) ? userAccountIdentifier.hashCode() : 0));
        result = 23 * result + (((signupTime != null) ? signupTime.hashCode() : 0));
        result = 23 * result + (((population != null) ? population.hashCode() : 0));
        result = 23 * result + (((villages != null) ? villages.hashCode() : 0));
        result = 23 * result + (((lastLogin != null) ? lastLogin.hashCode() : 0));
        result = 23 * result + (((ranking != null) ? ranking.hashCode() : 0));
        result = 23 * result + (((buildingQueue != null) ? buildingQueue.hashCode() : 0));
        result = 23 * result + (((buildingQueueMaster != null) ? buildingQueueMaster.hashCode() : 0));
        result = 23 * result + (((incomingAttacks != null) ? incomingAttacks.hashCode() : 0));
        return result;
    }

}
