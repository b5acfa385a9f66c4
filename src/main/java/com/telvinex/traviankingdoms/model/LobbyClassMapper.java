/*
 * Maps a class name string to the lobby model class registered under that name. getModelByName
 * scans the constants of ClassEnum and compares each stored name with the argument. A new lobby
 * model can be found only after a constant for it is added there.
 */
package com.telvinex.traviankingdoms.model;

import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.lobby.gen.Avatar;
import com.telvinex.traviankingdoms.model.lobby.gen.AvatarInformation;
import com.telvinex.traviankingdoms.model.lobby.gen.GameWorld;
import com.telvinex.traviankingdoms.model.lobby.gen.Player;
import com.telvinex.traviankingdoms.model.lobby.gen.Prestige;
import com.telvinex.traviankingdoms.model.lobby.gen.PrestigeDetails;
import com.telvinex.traviankingdoms.model.lobby.gen.Sitter;
import com.telvinex.traviankingdoms.model.lobby.gen.UserAccountImage;

/**
 * ClassMapper for get classes from cache
 */
public class LobbyClassMapper {

    // Public methods

    public static Class<? extends CacheModel> getModelByName(String name) {

        // A null name returns null before the scan, so the equals call below is never made on
        // null.
        if (name == null) {
            return null;
        }

        // The scan runs in declaration order and uses case-sensitive equals. "GameWorld" returns
        // GameWorld.class, while "gameworld" or any unlisted name falls through to null. The first
        // match wins, so the names must stay unique.
        for (ClassEnum enumClass : ClassEnum.values()) {
            if (name.equals(ClassEnum.getClassName(enumClass))) {
                return ClassEnum.getModelClass(enumClass);
            }
        }
        return null;
    }

    // Class Enum

    private enum ClassEnum {
        /**
         * Each name is the simple name of the class beside it, and that string is what callers
         * must pass.
         */
        LOBBYAVATAR(Avatar.class, "Avatar"),
        LOBBYAVATARINFORMATION(AvatarInformation.class, "AvatarInformation"),
        LOBBYGAMEWORLD(GameWorld.class, "GameWorld"),
        LOBBYPLAYER(Player.class, "Player"),
        LOBBYSITTER(Sitter.class, "Sitter"),
        LOBBYUSERACCOUNTIMAGE(UserAccountImage.class, "UserAccountImage"),
        LOBBYPRESTIGE(Prestige.class, "Prestige"),
        LOBBYPRESTIGEDETAILS(PrestigeDetails.class, "PrestigeDetails");

        private final Class<? extends CacheModel> _class;
        private final String _className;

        ClassEnum(Class<? extends CacheModel> clazz, String className) {
            _class = clazz;
            _className = className;
        }

        /**
         * These static accessors take the constant as an argument; each one just returns the value
         * stored by the constructor.
         */
        static Class getModelClass(ClassEnum enumClass) {
            return enumClass._class;
        }

        static String getClassName(ClassEnum enumClass) {
            return enumClass._className;
        }
    }
}
