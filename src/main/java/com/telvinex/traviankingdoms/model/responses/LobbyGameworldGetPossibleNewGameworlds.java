/*
 * Turns a lobby reply that lists gameworlds into Gameworld objects. The constructor passes the raw
 * text to the base class and converts it to a JSON array through DatabaseUtils. It then builds one
 * Gameworld per element, in array order; a reply that does not convert leaves the list empty. Each
 * Gameworld in turn builds a GameworldData from its nested "gameworld" object. Fields read with a
 * has() guard stay null when the key is absent, so callers can tell a missing value from zero.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LobbyGameworldGetPossibleNewGameworlds
    extends _ResponseBase
{
    List<Gameworld> gameworlds = new ArrayList<Gameworld>();

    public LobbyGameworldGetPossibleNewGameworlds(String json) {
        super(json);
        gameworlds.clear();
        JSONArray response = DatabaseUtils.convertToJSONArray(json);
        if (response == null) {
            return;
        }

        for (int i=0;  i < response.length(); i++) {
            // optJSONObject returns null for an element that is not an object. The Gameworld
            // constructor then returns early, so such an element still adds an entry whose fields
            // are all null and whose rule list is empty.
            gameworlds.add(new Gameworld(response.optJSONObject(i)));
        }
    }

    public List<Gameworld> getGameworlds() {
        return gameworlds;
    }

    public class Gameworld {
        private Long consumersId;
        private String worldName;
        private Long playersActive;
        private Long playersOnline;
        private Long daysStarted;
        private String tooltipHeadline;
        private GameworldData gameworld;
        /**
         * Initialized at declaration, so getSpecialRules gives an empty list rather than null even
         * when the constructor returns early on null data.
         */
        private List<String> specialRules = new ArrayList<String>();
        private Boolean keyRequired;

        public Long getConsumersId() {
            return consumersId;
        }

        public String getWorldName() {
            return worldName;
        }

        public Long getPlayersActive() {
            return playersActive;
        }

        public Long getPlayersOnline() {
            return playersOnline;
        }

        public Long getDaysStarted() {
            return daysStarted;
        }

        public String getTooltipHeadline() {
            return tooltipHeadline;
        }

        public GameworldData getGameworld() {
            return gameworld;
        }

        public List<String> getSpecialRules() {
            return specialRules;
        }

        public Boolean getKeyRequired() {
            return keyRequired;
        }

        public Gameworld(JSONObject data) {
            if(data == null){return;}

            this.consumersId = data.has("consumersId") ? data.optLong("consumersId") : null;
            this.worldName = data.has("worldName") ? data.optString("worldName") : null;
            this.playersActive = data.has("playersActive") ? data.optLong("playersActive") : null;
            this.playersOnline = data.has("playersOnline") ? data.optLong("playersOnline") : null;
            this.daysStarted = data.has("daysStarted") ? data.optLong("daysStarted") : null;
            this.tooltipHeadline = data.has("tooltipHeadline") ? data.optString("tooltipHeadline") : null;
            // An absent key leaves this field null. A "gameworld" key that holds something other
            // than an object passes null, which yields a GameworldData whose speeds are both null.
            this.gameworld = data.has("gameworld") ? new GameworldData(data.optJSONObject("gameworld")) : null;

            specialRules.clear();
            // optJSONArray gives null both when "specialRules" is missing and when it is not an
            // array; in either case the list stays empty.
            JSONArray specRules = data.optJSONArray("specialRules");
            if (specRules != null) {
                for (int i = 0; i < specRules.length(); i++) {
                    String rule = specRules.optString(i);
                    if (rule != null) {
                        specialRules.add(rule);
                    }
                }
            }

            this.keyRequired = data.has("keyRequired") ? data.optBoolean("keyRequired") : null;
        }
    }

    public class GameworldData {
        private Long speedGame;

        public Long getSpeedGame() {
            return speedGame;
        }

        public Long getSpeedTroops() {
            return speedTroops;
        }

        private Long speedTroops;

        /**
         * Both speeds stay null when data is null or when their key is missing.
         */
        public GameworldData(JSONObject data) {
            if(data == null){return;}

            this.speedGame = data.has("speedGame") ? data.optLong("speedGame") : null;
            this.speedTroops = data.has("speedTroops") ? data.optLong("speedTroops") : null;
        }
    }
}
