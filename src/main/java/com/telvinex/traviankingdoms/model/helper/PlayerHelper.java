/*
 * Keeps the current player in one static Player that every static query here reads. init() asks
 * the loader manager for the PLAYER model and passes mPlayerLoaderListener. When that load
 * finishes, the listener stores the first Player. A punished player raises a PLAYER_BANNED event;
 * otherwise the player's kingdom id goes to the loader manager. Most queries answer false or -1
 * while no player is stored, and release() replaces the player with PlayerKt.copy(player, 0) and
 * unregisters the listener.
 */
package com.telvinex.traviankingdoms.model.helper;

import androidx.annotation.NonNull;

import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.controllers.extensions.LimitedPremiumFeature;
import com.telvinex.traviankingdoms.event.GameEvent;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.extensions.PlayerKt;
import com.telvinex.traviankingdoms.model.gen.Kingdom;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.util.EventBusManager;
import com.telvinex.traviankingdoms.util.TRLog;

import java.util.Date;
import java.util.List;

public class PlayerHelper {
    private static Player mPlayer;

    /**
     * Only onLoadFinished does any work; the other two callbacks are left empty.
     */
    public static TravianLoaderManager.TravianLoaderListener mPlayerLoaderListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType model_type, List<? extends CacheModel> result) {
            // A null or empty result is ignored, so whatever player was stored before stays in
            // place.
            if (null != result && 0 < result.size()) {
                TRLog.i(PlayerHelper.class, "(TRLoaderManager) player loaded");
                if (result.get(0) instanceof Player) {
                    // The player is stored before the punishment check, so getPlayer and isValid
                    // also see a punished player.
                    PlayerHelper.setPlayer((Player) result.get(0));
                    if (PlayerHelper.getLoadedPlayer() != null) {
                        if (PlayerHelper.getLoadedPlayer().isPunished() != null) {
                            if (PlayerHelper.getLoadedPlayer().isPunished()) {
                                TRLog.i("PlayerHelper", "(TRLoaderManager) player is punished");
                                EventBusManager.eventBus.post(new GameEvent(GameEvent.Types.PLAYER_BANNED, this));
                                // Returning here skips setCurrentKingdomId, so a punished player's
                                // kingdom is never made current.
                                return;
                            }
                        } else {
                            // A null punishment flag is only logged and treated as not punished,
                            // so execution falls through to the kingdom id update.
                            TRLog.i("PlayerHelper", "(TRLoaderManager) player is punished is null!");
                        }
                        TravianLoaderManager.getInstance().setCurrentKingdomId(PlayerHelper.getLoadedPlayer().getKingdomId());
                    }
                }
            }
        }

        @Override
        public void onAllLoadersFinished() {

        }

        @Override
        public void onLoaderReset() {

        }
    };

    static Player getLoadedPlayer() {
        return mPlayer;
    }

    static void setPlayer(Player player) {
        mPlayer = player;
    }

    public static Player getPlayer() {
        return mPlayer;
    }

    @NonNull
    public static TravianConstants.TribeId getTribe() {
        // With no player stored, getTribeId yields -1 and that value is passed to fromType.
        return TravianConstants.TribeId.fromType(getTribeId());
    }

    public static int getTribeId() {
        return (mPlayer != null) ? mPlayer.getTribeId() : -1;
    }

    public static boolean hasFirstExtraTraderSlot() {
        if (mPlayer == null) {
            return false;
        }
        return PlayerKt.hasLimitedPremiumFeatureFlag(mPlayer, LimitedPremiumFeature.FIRST_EXTRA_TRADER_SLOT);
    }

    public static boolean hasHalloweenBoost(@NonNull Player player) {
        // A missing boost time, or one whose server time is 0, means no boost; otherwise the boost
        // counts only while its end lies after the device's current time.
        if (player.getHalloweenBoostTime() == null || player.getHalloweenBoostTime().getServerTimeUTC() == 0) {
            return false;
        }
        return player.getHalloweenBoostTime().after(new Date());
    }

    public static boolean hasPlusAccount() {
        return hasPlusAccount(mPlayer);
    }

    public static boolean hasSecondExtraTraderSlot() {
        if (mPlayer == null) {
            return false;
        }
        return PlayerKt.hasLimitedPremiumFeatureFlag(mPlayer, LimitedPremiumFeature.SECOND_EXTRA_TRADER_SLOT);
    }

    public static void init() {
        TravianLoaderManager.getInstance().loadModels(new TravianLoaderManager.ModelType[]{TravianLoaderManager.ModelType.PLAYER}, mPlayerLoaderListener);
    }

    public static boolean isKing() {
        if (mPlayer == null) {
            return false;
        }
        // Roles are compared by their numeric role value here, while isViceKing compares the enum
        // constant directly.
        return mPlayer.getKingdomRole().getRole() == Kingdom.KingdomRole.KING.getRole();
    }

    public static boolean isNPC(Integer playerId) {
        // Ids up to and including 100 count as NPCs, so 100 gives true and 101 gives false.
        return playerId <= 100;
    }

    public static boolean isOnVacation() {
        if (mPlayer == null) {
            return false;
        }
        return mPlayer.getVacationState() == Player.VacationState.ACTIVE;
    }

    public static boolean isOnVacationOn104GameWorld() {
        // True only when the game world passes isVersionAtLeast(0, 104) and the player's vacation
        // state is ACTIVE.
        return TravianConstants.isVersionAtLeast(0, 104) && isOnVacation();
    }

    public static boolean isValid() {
        return mPlayer != null;
    }

    public static boolean isViceKing() {
        if (mPlayer == null) {
            return false;
        }
        return mPlayer.getKingdomRole() == Kingdom.KingdomRole.VICEKING;
    }

    public static void release() {
        if (mPlayer != null) {
            // The stored player is replaced by a copy rather than cleared, so isValid still
            // returns true after release once a player has been loaded.
            mPlayer = PlayerKt.copy(mPlayer, 0);
        }
        TravianLoaderManager.getInstance().unregisterAllModels(mPlayerLoaderListener);
    }

    @NonNull
    public static TravianConstants.TribeId getTribe(Player player) {
        return TravianConstants.TribeId.fromType(getTribeId(player));
    }

    public static boolean hasPlusAccount(Player player) {
        if (player == null || player.getPlusAccountTime() == null) {
            return false;
        }
        // A server time of -1 seconds is treated as a Plus account with no end; any other time
        // must lie after now.
        if (player.getPlusAccountTime().getServerTimeUTCSeconds() == -1) {
            return true;
        }
        Date compareTime = new Date();
        return player.getPlusAccountTime().after(compareTime);
    }

    public static void init(Player player) {
        // Setting the player first lets the queries answer before the load finishes; the loaded
        // player overwrites it later.
        mPlayer = player;
        init();
    }

    public static int getTribeId(Player player) {
        return (player != null) ? player.getTribeId() : -1;
    }
}
