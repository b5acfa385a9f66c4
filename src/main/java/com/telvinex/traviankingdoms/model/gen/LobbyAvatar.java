/*
 * Describes one avatar as the lobby lists it: owning account id and name, avatar id and name,
 * consumersId, world name, and ban state split into a flag and an end date. It builds on
 * LobbyCacheModel rather than CacheModel and, like the game-side models, exposes plain accessors
 * plus a hashCode over every field.
 */
package com.telvinex.traviankingdoms.model.gen;

import com.telvinex.traviankingdoms.connection.lobby.base.LobbyCacheModel;
import com.telvinex.traviankingdoms.util.TravianDate;

import java.io.Serializable;

public class LobbyAvatar extends LobbyCacheModel implements Serializable, Cloneable {
    private Long userAccountIdentifier;
    private Long avatarIdentifier;
    private String avatarName;
    private Long consumersId;
    private String worldName;
    private String accountName;
    /**
     * bannedUntil and isBanned are set separately and nothing here keeps them in agreement, so a
     * reader should check both.
     */
    private TravianDate bannedUntil;
    private Boolean isBanned;

    public Long getUserAccountIdentifier() {
        return this.userAccountIdentifier;
    }

    public void setUserAccountIdentifier(Long userAccountIdentifier) {
        this.userAccountIdentifier = userAccountIdentifier;
    }

    public Long getAvatarIdentifier() {
        return this.avatarIdentifier;
    }

    public void setAvatarIdentifier(Long avatarIdentifier) {
        this.avatarIdentifier = avatarIdentifier;
    }

    public String getAvatarName() {
        return this.avatarName;
    }

    public void setAvatarName(String avatarName) {
        this.avatarName = avatarName;
    }

    public Long getConsumersId() {
        return this.consumersId;
    }

    public void setConsumersId(Long consumersId) {
        this.consumersId = consumersId;
    }

    public String getWorldName() {
        return this.worldName;
    }

    public void setWorldName(String worldName) {
        this.worldName = worldName;
    }

    public String getAccountName() {
        return this.accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public TravianDate getBannedUntil() {
        return this.bannedUntil;
    }

    public void setBannedUntil(TravianDate bannedUntil) {
        this.bannedUntil = bannedUntil;
    }

    public Boolean getIsBanned() {
        return this.isBanned;
    }

    public void setIsBanned(Boolean isBanned) {
        this.isBanned = isBanned;
    }

    /**
     * Folds super.hashCode() and then all eight fields with multiplier 61, null counting as 0; for
     * example, with super hash 0 and only userAccountIdentifier = 2 set, the result is 2
     * multiplied by 61 seven more times, wrapping past int range.
     */
    public int hashCode() {
        int result = super.hashCode();
        result = 61 * result + (((userAccountIdentifier != null) ? userAccountIdentifier.hashCode() : 0));
        result = 61 * result + (((avatarIdentifier != null) ? avatarIdentifier.hashCode() : 0));
        result = 61 * result + (((avatarName != null) ? avatarName.hashCode() : 0));
        result = 61 * result + (((consumersId != null) ? consumersId.hashCode() : 0));
        result = 61 * result + (((worldName != null) ? worldName.hashCode() : 0));
        result = 61 * result + (((accountName != null) ? accountName.hashCode() : 0));
        result = 61 * result + (((bannedUntil != null) ? bannedUntil.hashCode() : 0));
        result = 61 * result + (((isBanned != null) ? isBanned.hashCode() : 0));
        return result;
    }

}
