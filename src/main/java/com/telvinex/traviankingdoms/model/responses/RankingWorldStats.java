/*
 * Parses world statistics from a response body into five optional sections: player counts, kingdom
 * role counts, per-tribe counts, world settings and troop counts. The outer constructor passes a
 * section to its inner class only when the value is a JSON object, so the inner constructors use
 * their argument without a null check. Tribes and Troops turn numeric string keys into Integer map
 * keys through the shared parseKey helper.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;
import com.telvinex.traviankingdoms.util.TravianDate;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class RankingWorldStats extends _ResponseBase {

    public class Players {

        private Integer registered;
        private Integer active;
        private Integer online;

        public Integer getRegistered() {
            return registered;
        }

        public Integer getActive() {
            return active;
        }

        public Integer getOnline() {
            return online;
        }

        /**
         * Relies on a non-null object, which the outer constructor guarantees. Each count is null
         * when its key is absent.
         */
        public Players(JSONObject json) {
            this.registered = json.has("registered") ? json.optInt("registered") : null;
            this.active = json.has("active") ? json.optInt("active") : null;
            this.online = json.has("online") ? json.optInt("online") : null;
        }
    }

    public class Kingdom {

        private Integer kings;
        private Integer generals;
        private Integer governors;

        public Integer getKings() {
            return kings;
        }

        public Integer getGenerals() {
            return generals;
        }

        public Integer getGovernors() {
            return governors;
        }

        public Kingdom(JSONObject json) {
            this.kings = json.has("kings") ? json.optInt("kings") : null;
            this.generals = json.has("generals") ? json.optInt("generals") : null;
            this.governors = json.has("governors") ? json.optInt("governors") : null;
        }
    }

    public class Tribes {

        private Map<Integer, Integer> stats = new HashMap<Integer, Integer>();

        public Map<Integer, Integer> getStats() {
            return stats;
        }

        /**
         * Every key is copied, and optInt turns a non-numeric value into 0. Keys that are not
         * numbers all land on the HashMap's single null key, so only the last one iterated keeps
         * its value. For example, {"1":10,"a":3,"b":4} gives 1=10 plus one null entry holding 3 or
         * 4, depending on iteration order.
         */
        public Tribes(JSONObject json) {
            Iterator<?> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                stats.put(parseKey(key), json.optInt(key));
            }
        }
    }

    public class World {

        private TravianDate startTime;
        private Integer speed;
        private Integer speedTroops;

        public TravianDate getStartTime() {
            return startTime;
        }

        public Integer getSpeed() {
            return speed;
        }

        public Integer getSpeedTroops() {
            return speedTroops;
        }

        public World(JSONObject json) {
            // startTime is read with optInt, so it reaches TravianDate.create as an int. A missing
            // key leaves startTime null rather than creating a date.
            Integer tempStartTime = json.has("startTime") ? json.optInt("startTime") : null;
            this.startTime = tempStartTime != null ? TravianDate.create(tempStartTime.intValue()) : null;
            this.speed = json.has("speed") ? json.optInt("speed") : null;
            this.speedTroops = json.has("speedTroops") ? json.optInt("speedTroops") : null;
        }
    }

    public class Troops {

        private Map<Integer, Map<Integer, Integer>> stats = new HashMap<Integer, Map<Integer, Integer>>();

        public Map<Integer, Map<Integer, Integer>> getStats() {
            return stats;
        }

        /**
         * Builds a two-level map: each outer key whose value is an object becomes an Integer key
         * mapping to its own map of inner key to count. Outer values that are not objects are
         * skipped. Both levels use parseKey, so non-numeric keys collapse onto null as in Tribes.
         * For example, {"2":{"11":5}} gives 2 -> {11=5}.
         */
        public Troops(JSONObject json) {
            Iterator<?> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                JSONObject statsJSONObject = json.optJSONObject(key);
                if (statsJSONObject != null) {
                    Map<Integer, Integer> traffic = new HashMap<Integer, Integer>();
                    Iterator<?> innerKeys = statsJSONObject.keys();
                    while (innerKeys.hasNext()) {
                        String innerKey = innerKeys.next().toString();
                        traffic.put(parseKey(innerKey), statsJSONObject.optInt(innerKey));
                    }
                    stats.put(parseKey(key), traffic);
                }
            }
        }
    }

    private Players players;
    private Kingdom kingdom;
    private Tribes tribes;
    private World world;
    private Troops troops;

    public Players getPlayers() {
        return players;
    }

    public Kingdom getKingdom() {
        return kingdom;
    }

    public Tribes getTribes() {
        return tribes;
    }

    public World getWorld() {
        return world;
    }

    public Troops getTroops() {
        return troops;
    }

    /**
     * A null parse result leaves every section null. Otherwise each section whose value is an
     * object is constructed, and a missing or non-object one stays null.
     */
    public RankingWorldStats(String responseBody) {
        super(responseBody);
        JSONObject jsonObject = DatabaseUtils.convertToJSONObject(responseBody);
        if (jsonObject != null) {
            players = jsonObject.optJSONObject("players") != null ? new Players(jsonObject.optJSONObject("players")) : null;
            kingdom = jsonObject.optJSONObject("kingdom") != null ? new Kingdom(jsonObject.optJSONObject("kingdom")) : null;
            tribes = jsonObject.optJSONObject("tribes") != null ? new Tribes(jsonObject.optJSONObject("tribes")) : null;
            world = jsonObject.optJSONObject("world") != null ? new World(jsonObject.optJSONObject("world")) : null;
            troops = jsonObject.optJSONObject("troops") != null ? new Troops(jsonObject.optJSONObject("troops")) : null;
        }
    }

    // Numeric JSON keys become map keys; non-numeric ones map to null.
    private static Integer parseKey(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

}
