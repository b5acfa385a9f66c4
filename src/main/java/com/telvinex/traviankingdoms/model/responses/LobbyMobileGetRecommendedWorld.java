/*
 * Reads the lobby's recommended-world reply: a country, one selected server and a map "others"
 * from keys to lists of servers. The constructor converts the text through DatabaseUtils and
 * builds a Server for the selected entry and for each element of each list. It sorts every list by
 * world start time before storing it. Server also implements MellonController.Gameworld, mapping
 * that interface's getters onto its own fields, so a server from this reply can be passed where
 * that interface is expected. Keys of "others" keep no particular order because they go into a
 * HashMap.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.jni.MellonController;
import com.telvinex.traviankingdoms.util.DatabaseUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LobbyMobileGetRecommendedWorld
    extends _ResponseBase
{
    String country;
    Server selectedServer;
    Map<String, List<Server>> others = new HashMap<String, List<Server>>();

    public LobbyMobileGetRecommendedWorld(String json) {
        super(json);
        others.clear();
        JSONObject response = DatabaseUtils.convertToJSONObject(json);
        if (response == null) {
            return;
        }

        // The null fallback makes country null rather than an empty string when the key is absent.
        country = response.optString("country", null);

        // selectedServer stays null if the key is missing or does not hold an object.
        if (response.has("selectedServer")) {
            JSONObject server = response.optJSONObject("selectedServer");
            if (server != null) {
                selectedServer = new Server(server);
            }
        }

        if (response.has("others")) {
            JSONObject othersMap = response.optJSONObject("others");
            if (othersMap != null) {
                Iterator keyIterator = othersMap.keys();
                while (keyIterator.hasNext()) {
                    String key = (String) keyIterator.next();
                    List<Server> serverList = new ArrayList<Server>();
                    // A key whose value is not an array still gets an entry, mapped to an empty
                    // list.
                    JSONArray serverArray = othersMap.optJSONArray(key);
                    if (serverArray != null) {
                        for (int i=0; i < serverArray.length(); i++) {
                            // A non-object element yields a Server whose fields are all null.
                            serverList.add(new Server(serverArray.optJSONObject(i)));
                        }
                    }
                    // Sorting uses Server.compareTo, so each list runs from the smallest
                    // worldStartTime to the largest. Collections.sort is stable, so servers with
                    // equal start times keep their order from the reply.
                    Collections.sort(serverList);
                    others.put(key, serverList);
                }
            }
        }
    }

    public String getCountry() {
        return country;
    }

    public Server getSelectedServer() {
        return selectedServer;
    }

    public Map<String, List<Server>> getOthers() {
        return others;
    }

    /**
     * Fields read with a has() guard are null when the reply omits the key; recommended differs,
     * as its assignment shows. Every field stays null when the constructor receives null.
     */
    public class Server implements Comparable<Server>, MellonController.Gameworld {
        private Long consumersId;
        private String identifier;
        private String country;
        private String region;
        private String status;
        private Long gameId;
        private String applicationId;
        private String applicationCountryId;
        private String applicationInstanceId;
        private String worldName;
        private Long worldStartTime;
        private Long playersActive;
        private Long playersOnline;
        private Long worldCapacity;
        private Boolean recommended;
        private Long historyStatus;
        private String baseUrl;
        private Long speedGame;
        private Long speedTroops;
        private JSONArray specialRules;
        private Boolean canTransferMoney;

        public Server(JSONObject data) {
            if(data == null){return;}

            this.consumersId = data.has("consumersId") ? data.optLong("consumersId") : null;
            this.identifier = data.has("identifier") ? data.optString("identifier") : null;
            this.country = data.has("country") ? data.optString("country") : null;
            this.region = data.has("region") ? data.optString("region") : null;
            this.status = data.has("status") ? data.optString("status") : null;
            this.gameId = data.has("gameId") ? data.optLong("gameId") : null;
            this.applicationId = data.has("applicationId") ? data.optString("applicationId") : null;
            this.applicationCountryId = data.has("applicationCountryId") ? data.optString("applicationCountryId") : null;
            this.applicationInstanceId = data.has("applicationInstanceId") ? data.optString("applicationInstanceId") : null;
            this.worldName = data.has("worldName") ? data.optString("worldName") : null;
            this.worldStartTime = data.has("worldStartTime") ? data.optLong("worldStartTime") : null;
            this.playersActive = data.has("playersActive") ? data.optLong("playersActive") : null;
            this.playersOnline = data.has("playersOnline") ? data.optLong("playersOnline") : null;
            this.worldCapacity = data.has("worldCapacity") ? data.optLong("worldCapacity") : null;
            // Uses && instead of the ternary used elsewhere, so a missing key gives false rather
            // than null.
            this.recommended = data.has("recommended") && data.optBoolean("recommended");
            this.historyStatus = data.has("historyStatus") ? data.optLong("historyStatus") : null;
            this.baseUrl = data.has("baseUrl") ? data.optString("baseUrl") : null;
            this.speedGame = data.has("speedGame") ? data.optLong("speedGame") : null;
            this.speedTroops = data.has("speedTroops") ? data.optLong("speedTroops") : null;
            // Kept as the raw JSONArray; getSpecialRulesAsList builds a string list from it on
            // demand.
            this.specialRules = data.has("specialRules") ? data.optJSONArray("specialRules") : null;
            this.canTransferMoney = data.has("canTransferMoney") ? data.optBoolean("canTransferMoney") : null;
        }

        /**
         * Orders by worldStartTime ascending, so 1000 comes before 2000. It compares the boxed
         * Long values directly, so both servers need a start time.
         */
        @Override
        public int compareTo(Server o) {
            return this.worldStartTime.compareTo(o.worldStartTime);
        }

        public Long getConsumersId() {
            return consumersId;
        }

        public String getIdentifier() {
            return identifier;
        }

        public String getUrl() {
            return baseUrl;
        }

        public Long getGameId() {
            return gameId;
        }

        public String getApplicationId() {
            return applicationId;
        }

        public String getApplicationCountryId() {
            return applicationCountryId;
        }

        public String getApplicationInstanceId() {
            return applicationInstanceId;
        }

        public String getWorldName() {
            return worldName;
        }

        public Long getWorldStartTime() {
            return worldStartTime;
        }

        public Long getPlayersActive() {
            return playersActive;
        }

        public Long getPlayersOnline() {
            return playersOnline;
        }

        public Long getWorldCapacity() {
            return worldCapacity;
        }

        public boolean isRecommended() {
            return recommended;
        }

        public Long getHistoryStatus() {
            return historyStatus;
        }

        public String getCountry() {
            return country;
        }

        public String getRegion() {
            return region;
        }

        public String getStatus() {
            return status;
        }

        public Long getSpeedGame() {
            return speedGame;
        }

        public Long getSpeedTroops() {
            return speedTroops;
        }

        public JSONArray getSpecialRules() {
            return specialRules;
        }

        /**
         * Returns a new list on each call, empty when the reply had no rules. Each element becomes
         * text through toString, so a numeric rule 3 becomes "3". An element whose get(i) throws
         * JSONException is printed and skipped.
         */
        public ArrayList<String> getSpecialRulesAsList() {
            ArrayList<String> rules = new ArrayList<String>();
            if (specialRules != null) {
                for (int i = 0; i < specialRules.length(); i++) {
                    try {
                        rules.add(specialRules.get(i).toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return rules;
        }

        public Boolean getCanTransferMoney() {
            return canTransferMoney;
        }

        /**
         * The interface's URL and country come straight from baseUrl and country. Its id is
         * applicationInstanceId, not identifier.
         */
        @Override
        public String getGameworldUrl() {
            return baseUrl;
        }

        @Override
        public String getGameworldCountry() {
            return country;
        }

        @Override
        public String getGameworldId() {
            return applicationInstanceId;
        }

        @Override
        public int getGameworldInstanceId() {
            // intValue keeps only the low 32 bits of the Long, so 2147483648 comes back as
            // -2147483648.
            return consumersId.intValue();
        }

        @Override
        public String getGameworldStatus() {
            return getStatus();
        }

        /**
         * The reply carries no avatar data or maintenance flag, so these three interface methods
         * return fixed values: 0, an empty name and false.
         */
        @Override
        public int getAvatarIdentifier() {
            return 0;
        }

        @Override
        public String getAvatarName() {
            return "";
        }

        @Override
        public boolean isInMaintenance() {
            return false;
        }
    }
}
