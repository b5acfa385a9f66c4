/*
 * Turns an end-of-world ranking response body into nested objects. The outer constructor parses
 * the body with DatabaseUtils.convertToJSONObject and hands each top-level section to a matching
 * inner class. Players and kingdoms each split into a top3 part and an own part. The top3 part
 * holds lists of Ranking built by DatabaseUtils.createModelFromJSON, and the own part holds single
 * Ranking values. Alliance and victory-point entries are read field by field into boxed values,
 * where an absent key stays null, while prestige values are primitive ints that fall back to 0.
 * All inner classes are non-static, so each instance is tied to its enclosing response, and only
 * the prestige part has setters.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.model.gen.Ranking;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.util.DatabaseUtils;
import com.telvinex.traviankingdoms.util.DynamicVariable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankingWorldEndStats extends _ResponseBase {

    /**
     * Groups the player top-three lists and the player's own rankings. When the given object is
     * null, both parts stay null. Otherwise both are constructed even when "top3" or "own" is
     * missing, because optJSONObject then passes null and each part handles that itself.
     */
    public class WorldEndStatsPlayers implements Serializable {

        private WorldEndStatsPlayersTop3 top3;
        private WorldEndStatsPlayersOwn own;

        public WorldEndStatsPlayersTop3 getTop3() {
            return top3;
        }

        public WorldEndStatsPlayersOwn getOwn() {
            return own;
        }

        public WorldEndStatsPlayers(JSONObject json) {
            if (json != null) {
                top3 = new WorldEndStatsPlayersTop3(json.optJSONObject("top3"));
                own = new WorldEndStatsPlayersOwn(json.optJSONObject("own"));
            }
        }
    }

    /**
     * Holds four ranking lists for the top players. The lists start empty and are never
     * reassigned, so the getters never return null. With a null object or missing keys they simply
     * stay empty.
     */
    public class WorldEndStatsPlayersTop3 implements Serializable {

        private List<Ranking> population = new ArrayList<Ranking>();
        private List<Ranking> offPoints = new ArrayList<Ranking>();
        private List<Ranking> deffPoints = new ArrayList<Ranking>();
        private List<Ranking> heroes = new ArrayList<Ranking>();

        public WorldEndStatsPlayersTop3(JSONObject json) {
            if (json != null) {
                // Array entries that are not JSON objects are skipped, so list positions can
                // differ from array positions. An array of [{...}, 5, {...}] yields a list of size
                // 2 whose second element comes from array index 2. The same rule holds for the
                // three loops below.
                JSONArray populationJSONArray = json.optJSONArray("population");
                if (populationJSONArray != null) {
                    for (int i = 0; i < populationJSONArray.length(); i++) {
                        JSONObject item = populationJSONArray.optJSONObject(i);
                        if (item != null) {
                            // Kept entries are appended in array order, so the list keeps the
                            // order the response gives.
                            population.add(DatabaseUtils.createModelFromJSON(Ranking.class, item));
                        }
                    }
                }
                JSONArray offPointsJSONArray = json.optJSONArray("offPoints");
                if (offPointsJSONArray != null) {
                    for (int i = 0; i < offPointsJSONArray.length(); i++) {
                        JSONObject item = offPointsJSONArray.optJSONObject(i);
                        if (item != null) {
                            offPoints.add(DatabaseUtils.createModelFromJSON(Ranking.class, item));
                        }
                    }
                }
                JSONArray deffPointsJSONArray = json.optJSONArray("deffPoints");
                if (deffPointsJSONArray != null) {
                    for (int i = 0; i < deffPointsJSONArray.length(); i++) {
                        JSONObject item = deffPointsJSONArray.optJSONObject(i);
                        if (item != null) {
                            deffPoints.add(DatabaseUtils.createModelFromJSON(Ranking.class, item));
                        }
                    }
                }
                JSONArray heroesJSONArray = json.optJSONArray("heroes");
                if (heroesJSONArray != null) {
                    for (int i = 0; i < heroesJSONArray.length(); i++) {
                        JSONObject item = heroesJSONArray.optJSONObject(i);
                        if (item != null) {
                            heroes.add(DatabaseUtils.createModelFromJSON(Ranking.class, item));
                        }
                    }
                }
            }
        }

        public List<Ranking> getPopulation() {
            return population;
        }

        public List<Ranking> getOffPoints() {
            return offPoints;
        }

        public List<Ranking> getDeffPoints() {
            return deffPoints;
        }

        public List<Ranking> getHeroes() {
            return heroes;
        }
    }

    /**
     * Holds single Ranking values for the player's own standing in the same four categories as the
     * top-three lists. The fields have no initial value, so they stay null when the constructor
     * gets a null object.
     */
    public class WorldEndStatsPlayersOwn implements Serializable {

        private Ranking population;
        private Ranking offPoints;
        private Ranking deffPoints;
        private Ranking heroes;

        public Ranking getPopulation() {
            return population;
        }

        public Ranking getOffPoints() {
            return offPoints;
        }

        public Ranking getDeffPoints() {
            return deffPoints;
        }

        public Ranking getHeroes() {
            return heroes;
        }

        public WorldEndStatsPlayersOwn(JSONObject json) {
            if (json != null) {
                // optJSONObject yields null for a missing or non-object key, and that null goes
                // straight into createModelFromJSON. What a field holds for an absent category
                // therefore depends on that method.
                population = DatabaseUtils.createModelFromJSON(Ranking.class, json.optJSONObject("population"));
                offPoints = DatabaseUtils.createModelFromJSON(Ranking.class, json.optJSONObject("offPoints"));
                deffPoints = DatabaseUtils.createModelFromJSON(Ranking.class, json.optJSONObject("deffPoints"));
                heroes = DatabaseUtils.createModelFromJSON(Ranking.class, json.optJSONObject("heroes"));
            }
        }
    }

    /**
     * Kingdom counterpart of the player grouping, with the same rule. A null object leaves top3
     * and own null, and any other object builds both, even from missing keys.
     */
    public class WorldEndStatsKingdoms implements Serializable {

        private WorldEndStatsKingdomTop3 top3;
        private WorldEndStatsKingdomOwn own;

        public WorldEndStatsKingdomTop3 getTop3() {
            return top3;
        }

        public WorldEndStatsKingdomOwn getOwn() {
            return own;
        }

        public WorldEndStatsKingdoms(JSONObject json) {
            if (json != null) {
                top3 = new WorldEndStatsKingdomTop3(json.optJSONObject("top3"));
                own = new WorldEndStatsKingdomOwn(json.optJSONObject("own"));
            }
        }
    }

    /**
     * Top-three kingdom lists for population, treasures and size. Like the player lists, they
     * start empty, stay non-null, and skip array entries that are not objects.
     */
    public class WorldEndStatsKingdomTop3 implements Serializable {

        private List<Ranking> population = new ArrayList<Ranking>();
        private List<Ranking> treasures = new ArrayList<Ranking>();
        private List<Ranking> size = new ArrayList<Ranking>();

        public WorldEndStatsKingdomTop3(JSONObject json) {
            if (json != null) {
                JSONArray populationJSONArray = json.optJSONArray("population");
                if (populationJSONArray != null) {
                    for (int i = 0; i < populationJSONArray.length(); i++) {
                        JSONObject item = populationJSONArray.optJSONObject(i);
                        if (item != null) {
                            population.add(DatabaseUtils.createModelFromJSON(Ranking.class, item));
                        }
                    }
                }
                JSONArray treasuresJSONArray = json.optJSONArray("treasures");
                if (treasuresJSONArray != null) {
                    for (int i = 0; i < treasuresJSONArray.length(); i++) {
                        JSONObject item = treasuresJSONArray.optJSONObject(i);
                        if (item != null) {
                            treasures.add(DatabaseUtils.createModelFromJSON(Ranking.class, item));
                        }
                    }
                }
                JSONArray sizeJSONArray = json.optJSONArray("size");
                if (sizeJSONArray != null) {
                    for (int i = 0; i < sizeJSONArray.length(); i++) {
                        JSONObject item = sizeJSONArray.optJSONObject(i);
                        if (item != null) {
                            size.add(DatabaseUtils.createModelFromJSON(Ranking.class, item));
                        }
                    }
                }
            }
        }


        public List<Ranking> getSize() {
            return size;
        }

        public List<Ranking> getTreasures() {
            return treasures;
        }

        public List<Ranking> getPopulation() {
            return population;
        }
    }

    /**
     * Fields are pre-filled with empty Ranking instances, so getters stay non-null when the
     * JSON is null. With non-null JSON all three are replaced, even for missing keys.
     */
    public class WorldEndStatsKingdomOwn implements Serializable {

        private Ranking population = new Ranking();
        private Ranking treasures = new Ranking();
        private Ranking size = new Ranking();

        public WorldEndStatsKingdomOwn(JSONObject json) {
            if (json != null) {
                population = DatabaseUtils.createModelFromJSON(Ranking.class, json.optJSONObject("population"));
                treasures = DatabaseUtils.createModelFromJSON(Ranking.class, json.optJSONObject("treasures"));
                size = DatabaseUtils.createModelFromJSON(Ranking.class, json.optJSONObject("size"));
            }
        }

        public Ranking getSize() {
            return size;
        }

        public Ranking getTreasures() {
            return treasures;
        }

        public Ranking getPopulation() {
            return population;
        }
    }

    /**
     * One alliance entry from the top-level alliances array. Boxed fields separate a missing key
     * (null) from a present value such as 0. A null object leaves everything null except kings,
     * which stays an empty list.
     */
    public class WorldEndStatsAlliance implements Serializable {

        private DynamicVariable rank;
        private Integer points;
        private String name;
        private Long tribeId;
        private Long allianceId;
        private String tag;
        private Integer membersCount;
        private List<WorldEndStatsAllianceKing> kings = new ArrayList<WorldEndStatsAllianceKing>();
        private String allianceName;

        public DynamicVariable getRank() {
            return rank;
        }

        public Integer getPoints() {
            return points;
        }

        public String getName() {
            return name;
        }

        public Long getTribeId() {
            return tribeId;
        }

        public Long getAllianceId() {
            return allianceId;
        }

        public String getTag() {
            return tag;
        }

        public Integer getMembersCount() {
            return membersCount;
        }

        public List<WorldEndStatsAllianceKing> getKings() {
            return kings;
        }

        public String getAllianceName() {
            return allianceName;
        }

        public WorldEndStatsAlliance(JSONObject json) {

            if (json != null) {
                // rank is wrapped in a DynamicVariable for any non-null object, even if the key is
                // missing, in which case null is passed in. So getRank returns null only when the
                // constructor received null.
                rank = new DynamicVariable(json.has("rank") ? json.optString("rank") : null);
                // The conditional has an int branch and a null branch, so its result is an Integer
                // and no unboxing occurs. A present key gives the parsed number, with optInt
                // falling back to 0 for a value it cannot read as a number, and a missing key
                // gives null.
                points = json.has("points") ? json.optInt("points") : null;
                name = json.has("name") ? json.optString("name") : null;
                tribeId = json.has("tribeId") ? json.optLong("tribeId") : null;
                allianceId = json.has("allianceId") ? json.optLong("allianceId") : null;
                tag = json.has("tag") ? json.optString("tag") : null;
                membersCount = json.has("membersCount") ? json.optInt("membersCount") : null;
                // Kings are built one per object entry in array order; non-object entries are
                // dropped.
                JSONArray kingsJSONArray = json.optJSONArray("kings");
                if (kingsJSONArray != null) {
                    for (int i = 0; i < kingsJSONArray.length(); i++) {
                        JSONObject item = kingsJSONArray.optJSONObject(i);
                        if (item != null) {
                            kings.add(new WorldEndStatsAllianceKing(item));
                        }
                    }
                }
                // name and allianceName are read from separate keys and kept apart; neither is
                // derived from the other.
                allianceName = json.has("allianceName") ? json.optString("allianceName") : null;
            }
        }
    }

    /**
     * One king in an alliance entry. Each field is null when its key is missing or when the object
     * itself is null.
     */
    public class WorldEndStatsAllianceKing implements Serializable {

        private Long playerId;
        private String playerName;
        private Integer victoryPoints;
        private Integer governors;

        public Long getPlayerId() {
            return playerId;
        }

        public String getPlayerName() {
            return playerName;
        }

        public Integer getVictoryPoints() {
            return victoryPoints;
        }

        public Integer getGovernors() {
            return governors;
        }

        public WorldEndStatsAllianceKing(JSONObject json) {
            if (json != null) {
                playerId = json.has("playerId") ? json.optLong("playerId") : null;
                playerName = json.has("playerName") ? json.optString("playerName") : null;
                victoryPoints = json.has("victoryPoints") ? json.optInt("victoryPoints") : null;
                governors = json.has("governors") ? json.optInt("governors") : null;
            }
        }
    }

    /**
     * Member of a victory-point entry, reduced to player id and victory points, with the same
     * null-for-missing rule as the king entries.
     */
    public class WorldEndStatsMember implements Serializable {

        private Long playerId;
        private Integer victoryPoints;


        public Long getPlayerId() {
            return playerId;
        }

        public Integer getVictoryPoints() {
            return victoryPoints;
        }

        public WorldEndStatsMember(JSONObject json) {
            if (json != null) {
                playerId = json.has("playerId") ? json.optLong("playerId") : null;
                victoryPoints = json.has("victoryPoints") ? json.optInt("victoryPoints") : null;
            }
        }
    }

    /**
     * One entry of the top-level victoryPoints array. Its fields are public as well as exposed
     * through getters, so callers can change them after parsing.
     */
    public class WorldEndStatsVictoryPoints implements Serializable {

        public DynamicVariable rank;
        public Integer points;
        public String name;
        public Integer membersCount;
        public List<WorldEndStatsMember> members = new ArrayList<WorldEndStatsMember>();
        public Integer village;
        public Long kingdomId;

        public Long getKingdomId() {
            return kingdomId;
        }

        public List<WorldEndStatsMember> getMembers() {
            return members;
        }

        public Integer getVillage() {
            return village;
        }

        public Integer getMembersCount() {
            return membersCount;
        }

        public String getName() {
            return name;
        }

        public Integer getPoints() {
            return points;
        }

        public DynamicVariable getRank() {
            return rank;
        }

        public WorldEndStatsVictoryPoints(JSONObject json) {
            if (json != null) {
                // As in the alliance entry, rank is wrapped in a DynamicVariable for any non-null
                // object, with null passed in when the key is absent.
                rank = new DynamicVariable(json.has("rank") ? json.optString("rank") : null);
                points = json.has("points") ? json.optInt("points") : null;
                name = json.has("name") ? json.optString("name") : null;
                membersCount = json.has("membersCount") ? json.optInt("membersCount") : null;
                village = json.has("village") ? json.optInt("village") : null;
                kingdomId = json.has("kingdomId") ? json.optLong("kingdomId") : null;
                // Members are added in array order, and entries that are not objects are skipped.
                // So members.size() can differ from both the array length and membersCount, which
                // is read separately.
                JSONArray membersJSONArray = json.optJSONArray("members");
                if (membersJSONArray != null) {
                    for (int i = 0; i < membersJSONArray.length(); i++) {
                        JSONObject item = membersJSONArray.optJSONObject(i);
                        if (item != null) {
                            members.add(new WorldEndStatsMember(item));
                        }
                    }
                }

            }
        }
    }

    /**
     * Prestige figures for the world end. Unlike the other entries, the numeric fields are
     * primitive ints, so a missing key, a non-numeric value and a real 0 all read back as 0.
     * serverName alone stays null when absent.
     */
    public class WorldEndStatsPrestige implements Serializable {

        private String serverName;
        private int weeklyPrestige;
        private int wwPrestige;
        private int wwRank;
        private int attackerPrestige;
        private int attackerBonus;
        private int attackerRank;
        private int defenderPrestige;
        private int defenderBonus;
        private int defenderRank;
        private int populationPrestige;
        private int populationBonus;
        private int populationRank;
        private int kingdomPrestige;
        private int kingdomeBonus;
        private int kingdomRank;

        /**
         * A null object leaves every int at 0 and serverName null, the same result as an object
         * with none of the keys.
         */
        public WorldEndStatsPrestige(JSONObject json) {
            if (json != null) {
                serverName = json.has("serverName") ? json.optString("serverName") : null;
                weeklyPrestige = json.has("weeklyPrestige") ? json.optInt("weeklyPrestige") : 0;
                wwPrestige = json.has("wwPrestige") ? json.optInt("wwPrestige") : 0;
                wwRank = json.has("wwRank") ? json.optInt("wwRank") : 0;
                attackerPrestige = json.has("attackerPrestige") ? json.optInt("attackerPrestige") : 0;
                attackerBonus = json.has("attackerBonus") ? json.optInt("attackerBonus") : 0;
                attackerRank = json.has("attackerRank") ? json.optInt("attackerRank") : 0;
                defenderPrestige = json.has("defenderPrestige") ? json.optInt("defenderPrestige") : 0;
                defenderBonus = json.has("defenderBonus") ? json.optInt("defenderBonus") : 0;
                defenderRank = json.has("defenderRank") ? json.optInt("defenderRank") : 0;
                populationPrestige = json.has("populationPrestige") ? json.optInt("populationPrestige") : 0;
                populationBonus = json.has("populationBonus") ? json.optInt("populationBonus") : 0;
                populationRank = json.has("populationRank") ? json.optInt("populationRank") : 0;
                kingdomPrestige = json.has("kingdomPrestige") ? json.optInt("kingdomPrestige") : 0;
                kingdomeBonus = json.has("kingdomeBonus") ? json.optInt("kingdomeBonus") : 0;
                kingdomRank = json.has("kingdomRank") ? json.optInt("kingdomRank") : 0;
            }
        }

        public String getServerName() {
            return serverName;
        }

        /**
         * Only serverName, weeklyPrestige, wwPrestige and wwRank have setters; the other values
         * are set only through the constructor.
         */
        public void setServerName(String serverName) {
            this.serverName = serverName;
        }

        public int getWeeklyPrestige() {
            return weeklyPrestige;
        }

        public void setWeeklyPrestige(int weeklyPrestige) {
            this.weeklyPrestige = weeklyPrestige;
        }

        public int getWwPrestige() {
            return wwPrestige;
        }

        public void setWwPrestige(int wwPrestige) {
            this.wwPrestige = wwPrestige;
        }

        public int getWwRank() {
            return wwRank;
        }

        public void setWwRank(int wwRank) {
            this.wwRank = wwRank;
        }

        public int getAttackerPrestige() {
            return attackerPrestige;
        }

        public int getAttackerBonus() {
            return attackerBonus;
        }

        public int getAttackerRank() {
            return attackerRank;
        }

        public int getDefenderPrestige() {
            return defenderPrestige;
        }

        public int getDefenderBonus() {
            return defenderBonus;
        }

        public int getDefenderRank() {
            return defenderRank;
        }

        public int getPopulationPrestige() {
            return populationPrestige;
        }

        public int getPopulationBonus() {
            return populationBonus;
        }

        public int getPopulationRank() {
            return populationRank;
        }

        public int getKingdomPrestige() {
            return kingdomPrestige;
        }

        public int getKingdomeBonus() {
            return kingdomeBonus;
        }

        public int getKingdomRank() {
            return kingdomRank;
        }


    }

    /**
     * Sections of the response. players is always set by the constructor, kingdoms and prestige
     * may stay null, and the two lists start empty and are never reassigned.
     */
    WorldEndStatsPlayers players;
    WorldEndStatsKingdoms kingdoms;
    List<WorldEndStatsAlliance> alliances = new ArrayList<WorldEndStatsAlliance>();
    List<WorldEndStatsVictoryPoints> victoryPoints = new ArrayList<WorldEndStatsVictoryPoints>();
    WorldEndStatsPrestige prestige;

    public WorldEndStatsPrestige getPrestige() {
        return prestige;
    }

    public WorldEndStatsKingdoms getKingdoms() {
        return kingdoms;
    }

    public List<WorldEndStatsVictoryPoints> getVictoryPoints() {
        return victoryPoints;
    }

    public List<WorldEndStatsAlliance> getAlliances() {
        return alliances;
    }

    public WorldEndStatsPlayers getPlayers() {
        return players;
    }

    /**
     * super(responseBody) must run first, so the base class receives the raw body before any
     * parsing here. Sections are then read in a fixed order: the alliances and victoryPoints
     * arrays first, then players, kingdoms and prestige.
     */
    public RankingWorldEndStats(String responseBody) {
        super(responseBody);
        JSONObject jsonObject = DatabaseUtils.convertToJSONObject(responseBody);
        // Non-object array entries are skipped here too, so alliances can be shorter than the
        // array.
        JSONArray alliancesJSONArray = jsonObject.optJSONArray("alliances");
        if (alliancesJSONArray != null) {
            for (int i = 0; i < alliancesJSONArray.length(); i++) {
                JSONObject item = alliancesJSONArray.optJSONObject(i);
                if (item != null) {
                    alliances.add(new WorldEndStatsAlliance(item));
                }
            }
        }
        JSONArray victoryPointsJSONArray = jsonObject.optJSONArray("victoryPoints");
        if (victoryPointsJSONArray != null) {
            for (int i = 0; i < victoryPointsJSONArray.length(); i++) {
                JSONObject item = victoryPointsJSONArray.optJSONObject(i);
                if (item != null) {
                    victoryPoints.add(new WorldEndStatsVictoryPoints(item));
                }
            }
        }
        // players is built even when the key is absent. In that case its constructor receives
        // null, and both its top3 and own parts stay null.
        players = new WorldEndStatsPlayers(jsonObject.optJSONObject("players"));
        // kingdoms is null when the key is absent. If the key is present but not an object,
        // optJSONObject returns null, and the result is a WorldEndStatsKingdoms whose top3 and own
        // are both null. prestige on the next line follows the same pattern and gives all-zero
        // values in that case.
        kingdoms = jsonObject.has("kingdoms") ? new WorldEndStatsKingdoms(jsonObject.optJSONObject("kingdoms")) : null;
        prestige = jsonObject.has("prestige") ? new WorldEndStatsPrestige(jsonObject.optJSONObject("prestige")) : null;
    }
}
