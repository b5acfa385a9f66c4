/*
 * Reads kingdom influence statistics: a JSON object whose keys are village ids and whose values
 * describe each village, including its size, cell counts and the players in it. The constructor
 * builds one Village per key and then sets its id from the key, because the Village constructor
 * never sets it. Each Village builds its Player list from "players", which arrives in one of two
 * shapes. These classes call optInt, optLong and optDouble without a has() guard. Absent numbers
 * therefore come back as 0, or NaN for size, rather than null.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MapKingdomInfluenceStatistics
    extends _ResponseBase
{
    private List<Village> villages = new ArrayList<Village>();

    public MapKingdomInfluenceStatistics(String json) {
        super(json);
        
        JSONObject data = DatabaseUtils.convertToJSONObject(json);
        // A reply that does not convert leaves the village list empty.
        if(data == null){return;}

        Iterator<String> i = data.keys();
        while (i.hasNext()) {
            String key = i.next();
            Village village = new Village(data.optJSONObject(key));
            // The outer class can set this private field because Village is nested in it.
            // Long.parseLong needs every key to be a decimal number. A value that is not an object
            // still adds a Village that carries only this id.
            village.villageId = Long.parseLong(key);
            villages.add(village);
        }
    }

    public List<Village> getVillages() {
        return villages;
    }

    public class Village {
        private Long villageId;
        private String villageName;
        private Integer population;
        private Integer influence;
        private Integer treasureBonus;
        private Double size;
        private Integer level;
        private Integer currentCells;
        private Integer nextCells;
        private Integer currentFrom;
        private Integer currentTo;
        private Integer nextTo;
        /**
         * Starts empty and is only appended to, so getPlayers never returns null.
         */
        private List<Player> players = new ArrayList<Player>();

        public Long getVillageId() {
            return villageId;
        }

        public String getVillageName() {
            return villageName;
        }

        public Integer getPopulation() {
            return population;
        }

        public Integer getInfluence() {
            return influence;
        }

        public Integer getTreasureBonus() {
            return treasureBonus;
        }

        public Double getSize() {
            return size;
        }

        public Integer getLevel() {
            return level;
        }

        public Integer getCurrentCells() {
            return currentCells;
        }

        public Integer getNextCells() {
            return nextCells;
        }

        public List<Player> getPlayers() {
            return players;
        }

        public Integer getCurrentFrom() {
            return currentFrom;
        }

        public Integer getCurrentTo() {
            return currentTo;
        }

        public Integer getNextTo() {
            return nextTo;
        }

        public Village(JSONObject data) {
            if(data == null){return;}

            // optString gives "" for a missing name.
            this.villageName = data.optString("villageName");
            this.population = data.optInt("population");
            this.influence = data.optInt("influence");
            this.treasureBonus = data.optInt("treasureBonus");
            // optDouble returns NaN, not 0, when "size" is missing or not a number.
            this.size = data.optDouble("size");
            this.level = data.optInt("level");
            this.currentCells = data.optInt("currentCells");
            this.nextCells = data.optInt("nextCells");
            // "players" comes either as a plain list or as an object keyed by player id
            JSONArray playerList= data.optJSONArray("players");
            if(playerList != null) {
                for (int i = 0; i < playerList.length(); i++) {
                    Player player = new Player(playerList.optJSONObject(i));
                    // The list form carries no player ids, so every player read this way gets 0.
                    player.playerId = 0L;
                    players.add(player);
                }
            }
            else {
                JSONObject playerObj = data.optJSONObject("players");
                // This branch needs "players" to be an object keyed by player id. An absent key or
                // any other type yields no players.
                Iterator<String> i = playerObj != null ? playerObj.keys() : new JSONObject().keys();
                while (i.hasNext()) {
                    String key = i.next();
                    // playerObj cannot be null inside this loop, because a null playerObj gives
                    // the iterator of a new, empty object.
                    Player player = new Player(playerObj.optJSONObject(key));
                    // Here the id comes from the key: players {"12":{"name":"a","cells":3}} gives
                    // playerId 12, cells 3 and allianceId 0.
                    player.playerId = Long.parseLong(key);
                    players.add(player);
                }
            }

            this.currentFrom = data.optInt("currentFrom");
            this.currentTo = data.optInt("currentTo");
            this.nextTo = data.optInt("nextTo");
        }
    }

    public class Player {
        private Long playerId;
        private String name;
        private Integer cells;
        private Long allianceId;

        public Long getPlayerId() {
            return playerId;
        }

        public String getName() {
            return name;
        }

        public Integer getCells() {
            return cells;
        }

        public Long getAllianceId() {
            return allianceId;
        }

        /**
         * playerId is left unset here; Village assigns it after construction.
         */
        public Player(JSONObject data) {
            if(data == null){return;}
            this.name = data.optString("name");
            this.cells = data.optInt("cells");
            // optLong gives 0 when allianceId is missing.
            this.allianceId = data.optLong("allianceId");
        }
    }
}
