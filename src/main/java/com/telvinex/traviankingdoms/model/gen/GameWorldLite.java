/*
 * Builds a flat, publicly readable summary of one game world and the avatar playing on it, either
 * from a MellonController.Gameworld or from a LobbySitter; the getters just return the public
 * fields.
 */
package com.telvinex.traviankingdoms.model.gen;

import com.telvinex.traviankingdoms.jni.MellonController;
import com.telvinex.traviankingdoms.model.cache.CacheModel;

import java.io.Serializable;

public class GameWorldLite extends CacheModel implements Serializable, Cloneable {
    public String gameWorldId;
    public int avatarIdentifier;
    public String avatarName;
    public String gameworldUrl;
    public String gameworldCountry;
    public int identifier;

    public GameWorldLite(MellonController.Gameworld gameworld) {
        super();
        gameWorldId = gameworld.getGameworldId();
        avatarIdentifier = gameworld.getAvatarIdentifier();
        avatarName = gameworld.getAvatarName();
        gameworldUrl = gameworld.getGameworldUrl().replaceFirst("http://", "https://");
        gameworldCountry = gameworld.getGameworldCountry();
        identifier = gameworld.getGameworldInstanceId();
    }

    public GameWorldLite(LobbySitter sitter) {
        super();
        // The sitter path lowercases the world name with the default locale, narrows the Long ids
        // with intValue (values beyond int range wrap), and leaves gameworldUrl and
        // gameworldCountry null.
        gameWorldId = sitter.getWorldName().toLowerCase();
        avatarIdentifier = sitter.getAvatarIdentifier().intValue();
        avatarName = sitter.getAvatarName();
        identifier = sitter.getConsumersId().intValue();
    }

    public String getGameworldCountry() {
        return gameworldCountry;
    }

    public String getGameworldUrl() {
        return gameworldUrl;
    }

    public String getAvatarName() {
        return avatarName;
    }

    public int getAvatarIdentifier() {
        return avatarIdentifier;
    }

    public String getGameWorldId() {
        return gameWorldId;
    }

    public int getIdentifier() {
        return identifier;
    }

}
