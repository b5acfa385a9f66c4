/*
 * Parses a map response into a tree of typed holders and can serialize parts of that tree back to
 * JSON. The response is a JSON object keyed by the strings "1", "3", "4", "5" and "6", and the
 * outer constructor hands each recognised section to its own section class. Each section class
 * walks its keys, parses numeric keys into ids and builds detail objects entity by entity or cell
 * by cell, working only from the JSON its parent passes down. Serialization runs the other way
 * through the toJson and toString methods. Every holder except MapReportsDataDetail is an inner
 * class, so creating one needs an enclosing MapByRegionIds instance.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.util.DatabaseUtils;
import com.telvinex.traviankingdoms.util.JSONHelper;
import com.telvinex.traviankingdoms.util.DynamicVariable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapByRegionIds extends _ResponseBase {

    /**
     * A top-level key missing from the response leaves its field null: "1" fills normalData, "3"
     * strategicData, and "4", "5" and "6" the three heatmap fields.
     */
    public MapNormalData normalData;
    public MapStrategicData strategicData;
    public MapHeatmapData populationData;
    public MapHeatmapData fightsData;
    public MapHeatmapData treasuresData;

    public MapByRegionIds(String jsonString) {
        super(jsonString);
        // The raw string is parsed again here for the section data, and if DatabaseUtils yields
        // null then every section field stays null.
        JSONObject json = DatabaseUtils.convertToJSONObject(jsonString);
        if (json == null) {
            return;
        }
        // Key order does not matter because each recognised key writes a distinct field, and
        // unknown keys are skipped. If a recognised key holds something other than an object,
        // optJSONObject returns null and the section is built empty rather than left null.
        Iterator<?> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next().toString();
            if (key.equals("1")) {
                normalData = new MapNormalData(json.optJSONObject(key));
            } else if (key.equals("3")) {
                strategicData = new MapStrategicData(json.optJSONObject(key));
            } else if (key.equals("4")) {
                populationData = new MapHeatmapData(json.optJSONObject(key));
            } else if (key.equals("5")) {
                fightsData = new MapHeatmapData(json.optJSONObject(key));
            } else if (key.equals("6")) {
                treasuresData = new MapHeatmapData(json.optJSONObject(key));
            }
        }
    }

    public class MapNormalData {
        public MapRegionData region;
        public MapPlayerData player;
        public MapReportsData reports;
        public MapAllianceData alliance;
        public MapKingdomData kingdom;

        /**
         * Each sub-holder is created only when its key is present. A present key whose value is
         * not an object still produces a holder, with an empty collection or null fields.
         */
        public MapNormalData(JSONObject json) {
            if (json == null) {
                return;
            }
            Iterator<?> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                if (key.equals("region")) {
                    region = new MapRegionData(json.optJSONObject(key));
                } else if (key.equals("player")) {
                    player = new MapPlayerData(json.optJSONObject(key));
                } else if (key.equals("reports")) {
                    reports = new MapReportsData(json.optJSONObject(key));
                } else if (key.equals("alliance")) {
                    alliance = new MapAllianceData(json.optJSONObject(key));
                } else if (key.equals("kingdom")) {
                    kingdom = new MapKingdomData(json.optJSONObject(key));
                }
            }
        }
    }

    public class MapKingdomData {
        /**
         * Keyed by the kingdom id taken from the JSON key. Two keys that parse to the same number,
         * such as "07" and "7", collapse to one entry, and the last one iterated wins.
         */
        public Map<Integer, MapKingdomDataDetail> kingdoms;

        public MapKingdomData(JSONObject json) {
            kingdoms = new HashMap<>();
            if (json == null) {
                return;
            }
            // Each key must be a decimal integer. Otherwise Integer.parseInt throws
            // NumberFormatException, which escapes this constructor and aborts the whole
            // MapByRegionIds parse.
            Iterator<?> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                MapKingdomDataDetail kingdom = new MapKingdomDataDetail(json.optJSONObject(key));
                // The id comes from the key because the detail constructor does not read one. For
                // example, {"12":{"name":"North"}} gives kingdoms.get(12) with kingdomId 12 and
                // name "North". A key whose value is not an object still gets an entry, with a
                // null name.
                kingdom.kingdomId = Integer.parseInt(key);
                kingdoms.put(kingdom.kingdomId, kingdom);
            }
        }
        /**
         * Returns a JSON array of every detail's toJson. Element order follows HashMap iteration,
         * not the order in the response, so consumers must match entries by kingdomId and not by
         * position.
         */
        public String toString(){
            JSONArray array = new JSONArray();
            Iterator it = kingdoms.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry)it.next();
                MapKingdomDataDetail k = (MapKingdomDataDetail) pair.getValue();
                array.put(k.toJson());
            }
            return array.toString();
        }
    }

    public class MapAllianceData {
        public Map<Integer, MapAllianceDataDetail> alliances;

        /**
         * Same pattern as MapKingdomData: numeric keys become allianceId, a non-numeric key throws
         * out of the constructor, and equal parsed ids overwrite each other.
         */
        public MapAllianceData(JSONObject json) {
            alliances = new HashMap<>();
            if (json == null) {
                return;
            }
            Iterator<?> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                MapAllianceDataDetail alliance = new MapAllianceDataDetail(json.optJSONObject(key));
                alliance.allianceId = Integer.parseInt(key);
                alliances.put(alliance.allianceId, alliance);
            }
        }
        /**
         * Array order follows HashMap iteration, so entries carry allianceId to be identified.
         */
        public String toString(){
            JSONArray array = new JSONArray();
            Iterator it = alliances.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry)it.next();
                MapAllianceDataDetail a = (MapAllianceDataDetail) pair.getValue();
                array.put(a.toJson());
            }
            return array.toString();
        }
    }

    public class MapReportsData {
        public Map<Long, MapReportsDataDetail> reports;

        /**
         * Report keys are parsed as long rather than int, so ids above the int range are accepted.
         * A key that is not numeric still throws NumberFormatException.
         */
        public MapReportsData(JSONObject json) {
            reports = new HashMap<>();
            if (json == null) {
                return;
            }
            Iterator<?> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                MapReportsDataDetail report = new MapReportsDataDetail(json.optJSONObject(key));
                report.targetId = Long.parseLong(key);
                reports.put(report.targetId, report);
            }
        }
        public String toString(){
            JSONArray array = new JSONArray();
            Iterator it = reports.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry)it.next();
                MapReportsDataDetail r = (MapReportsDataDetail) pair.getValue();
                array.put(r.toJson());
            }
            return array.toString();
        }

    }

    /**
     * Static, unlike its siblings, so it can be built without an enclosing MapByRegionIds
     * instance.
     */
    public static class MapReportsDataDetail {
        public String reportId;
        public Integer capacity;
        public Integer notificationType;
        public Integer raidedResSum;
        public Integer time;
        public Long targetId;

        public MapReportsDataDetail(JSONObject json) {
            if (json == null) {
                return;
            }
            // The defaults make every field non-null once a JSON object was given. Only when the
            // object is null do these fields stay null, and then toJson leaves them out, because
            // JSONObject.put with a null value stores nothing for that key.
            notificationType = json.optInt("notificationType", 0);
            time = json.optInt("time", 0);
            raidedResSum = json.optInt("raidedResSum", 0);
            capacity = json.optInt("capacity", 0);
            reportId = json.optString("reportId","");
        }
        public JSONObject toJson(){
            JSONObject output = new JSONObject();
            try {
                // targetId is set by MapReportsData after construction. A detail built directly is
                // emitted without it unless the caller assigns it.
                output.put("targetId", this.targetId);
                output.put("notificationType", this.notificationType);
                output.put("time", this.time);
                output.put("raidedResSum", this.raidedResSum);
                output.put("capacity", this.capacity);
                output.put("reportId", this.reportId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return output;
        }
    }

    public class MapPlayerData {
        public Map<Integer, MapPlayerDataDetail> players;

        public MapPlayerData(JSONObject json) {
            // Keys are player ids. Parsing, overwrite and ordering rules match MapKingdomData.
            players = new HashMap<>();
            if (json == null) {
                return;
            }
            Iterator<?> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                MapPlayerDataDetail player = new MapPlayerDataDetail(json.optJSONObject(key));
                // This overwrites the playerId the detail read from its own "playerId" field. For
                // example, {"5":{"playerId":9}} ends up stored under 5 with playerId 5.
                player.playerId = Integer.parseInt(key);
                players.put(player.playerId, player);
            }
        }
        public String toString(){
            JSONArray array = new JSONArray();
            Iterator it = players.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry)it.next();
                MapPlayerDataDetail p = (MapPlayerDataDetail) pair.getValue();
                array.put(p.toJson());
            }
            return array.toString();
        }
    }

    public class MapKingdomDataDetail {
        public String name;
        public Integer kingdomId;

        public MapKingdomDataDetail(JSONObject json) {
            if (json == null) {
                return;
            }
            name = json.optString("name", "");
        }
        public JSONObject toJson(){
            JSONObject output = new JSONObject();
            try {
                output.put("kingdomId", this.kingdomId);
                output.put("name", this.name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return output;
        }
    }

    public class MapAllianceDataDetail {
        public String name;
        public Integer allianceId;

        public MapAllianceDataDetail(JSONObject json) {
            if (json == null) {
                return;
            }
            name = json.optString("name", "");
        }
        public JSONObject toJson(){
            JSONObject output = new JSONObject();
            try {
                output.put("allianceId", this.allianceId);
                output.put("name", this.name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return output;
        }
    }

    public class MapPlayerDataDetail {
        public String name;
        public Integer kingdomId;
        public Integer signupTime;
        public Integer playerId;
        public Integer tribeId;
        public Integer allianceId;
        public Boolean kingStatus;
        public Boolean active;

        public MapPlayerDataDetail(JSONObject json) {
            if (json == null) {
                return;
            }

            playerId = json.optInt("playerId", 0);
            name = json.optString("name", "");
            tribeId = json.optInt("tribeId", 0);
            allianceId = json.optInt("allianceId", 0);
            kingStatus = json.optBoolean("kingStatus", false);
            kingdomId = json.optInt("kingdomId", 0);
            signupTime = json.optInt("signupTime", 0);
            // "active" is read with opt, so any JSON type arrives here, and DynamicVariable turns
            // it into the Boolean. The other flag, kingStatus, uses optBoolean with a false
            // default instead.
            active = new DynamicVariable(json.opt("active")).getBoolean();

        }
        /**
         * Only fields that are non-null get a key. For a detail built from a null object, the
         * output holds just the playerId assigned by MapPlayerData.
         */
        public JSONObject toJson(){
            JSONObject output = new JSONObject();
            try {
                output.put("playerId", this.playerId);
                output.put("name", this.name);
                output.put("tribeId", this.tribeId);
                output.put("allianceId", this.allianceId);
                output.put("kingStatus", this.kingStatus);
                output.put("kingdomId", this.kingdomId);
                output.put("signupTime", this.signupTime);
                output.put("active", this.active);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return output;
        }
    }

    public class MapRegionData {
        public Map<Integer, List<MapCell>> data;

        /**
         * Each key is a region id whose value is an array of cell objects. A key whose value is
         * not an array still stores an empty list, so data.containsKey tells which regions were in
         * the response.
         */
        public MapRegionData(JSONObject json) {
            data = new HashMap<>();
            if (json == null) {
                return;
            }
            Iterator<?> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                int regionId = Integer.parseInt(key);
                List<MapCell> list = new ArrayList<>();
                JSONArray regionArray = json.optJSONArray(key);
                if (regionArray != null) {
                    for(int i = 0; i < regionArray.length(); i++){
                        // An array element that is not an object still yields a MapCell. Only its
                        // regionId is set, because the MapCell constructor returns early on null.
                        MapCell cell = new MapCell(regionArray.optJSONObject(i));
                        // The cell JSON carries no region id of its own, so it is stamped from the
                        // enclosing key before the cell is listed.
                        cell.regionId = regionId;
                        list.add(cell);
                    }
                }
                data.put(regionId, list);
            }
        }
    }

    public class MapCell {
        public Integer regionId;
        public Integer cellId;
        public Integer resType;
        public Integer landscape;
        public Long owner;
        public Long playerId;
        public Integer menhir;
        public MapCellVillage village;
        public MapCellOasis oasis;
        public MapCellInfluence influence;

        public MapCell(JSONObject json) {
            if (json == null) {
                return;
            }
            // The JSON key is "id" while the field is cellId. toJson writes it back under "id".
            cellId = json.optInt("id", 0);
            resType = json.optInt("resType", 0);
            landscape = json.optInt("landscape", 0);
            owner = json.optLong("owner", 0);
            playerId = json.optLong("playerId", 0);
            menhir = json.optInt("menhir", 0);
            // All three child holders are built even when their keys are absent; they receive null
            // and mark that absence. cellId is passed so the village can adopt it as its
            // villageId.
            village = new MapCellVillage(json.optJSONObject("village"), cellId);
            oasis = new MapCellOasis(json.optJSONObject("oasis"));
            influence = new MapCellInfluence(json.optJSONObject("influence"));
        }

        public JSONObject toJson(){
            JSONObject output = new JSONObject();
            try {
                output.put("regionId", this.regionId);
                output.put("id", this.cellId);
                output.put("resType", this.resType);
                output.put("landscape", this.landscape);
                output.put("owner", this.owner);
                output.put("playerId", this.playerId);
                output.put("menhir", this.menhir);
                // villageId is non-zero only when a village object was present and the cell id is
                // non-zero. So a cell without a village, or with id 0, emits no "village" key.
                if(village.villageId != 0){
                    output.put("village",village.toJson());
                }
                // The valid flags, unlike villageId, are set just by the presence of the nested
                // object. An empty "oasis" or "influence" object is therefore still written out.
                if(oasis.valid){
                    output.put("oasis",oasis.toJson());
                }
                if(influence.valid){
                    output.put("influence",influence.toJson());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return output;
        }
    }

    public class MapCellVillage {
        public String name;
        public Integer villageId = 0;
        public Integer population;
        public Integer type;

        /**
         * villageId keeps its initial 0 when no village object exists. Otherwise it takes the cell
         * id, so a cell with id 4321 and a village gets villageId 4321.
         */
        public MapCellVillage(JSONObject json, int cellId) {
            if (json == null) {
                return;
            }
            villageId = cellId;
            // These opt calls have no explicit default, so a missing name becomes "" and a missing
            // population or type becomes 0.
            name = json.optString("name");
            population = json.optInt("population");
            type = json.optInt("type");
        }

        public JSONObject toJson(){
            JSONObject output = new JSONObject();
            try {
                output.put("villageId", this.villageId);
                output.put("name", this.name);
                output.put("population", this.population);
                output.put("type", this.type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return output;
        }
    }

    public class MapCellInfluence {
        public Boolean valid = false;
        public Collections.IntIntMap kingdomInfluence;

        /**
         * The map is created before the null check so toJson never meets null. Each key is a
         * kingdom id and its value the integer influence, with 0 when the value is not numeric.
         */
        public MapCellInfluence(JSONObject json) {
            kingdomInfluence = new Collections.IntIntMap();
            if (json == null) {
                return;
            }
            Iterator<?> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                int kingdomId = Integer.parseInt(key);
                int influence = json.optInt(key);
                kingdomInfluence.put(kingdomId, influence);
            }
            // valid is reached only when an object was given, even an empty one. MapCell.toJson
            // relies on this flag to decide whether to emit "influence".
            valid = true;
        }

        /**
         * Integer keys become string keys again, so {3:40} is written as {"3":40}. An empty map
         * yields {} rather than a missing object.
         */
        public JSONObject toJson() {
            JSONObject output = new JSONObject();
            try {
                if (kingdomInfluence != null && !kingdomInfluence.isEmpty()){
                    Iterator it = kingdomInfluence.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry pair = (Map.Entry)it.next();
                        output.put(pair.getKey().toString(),pair.getValue());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return output;
        }
    }

    public class MapCellOasis {
        public Boolean valid = false;
        public Integer villageId;
        public Resources bonus;
        public Collections.IntIntMap units;
        public Integer type;
        public Collections.IntIntMap kingdomInfluence;
        public Map<Integer, MapCellOasisPlayerInfluence> playerInfluence;
        public Resources ownBonus;

        public MapCellOasis(JSONObject json) {
            // The three collections are allocated before the null check. An oasis built from null
            // therefore has empty maps, not null ones, and valid stays false.
            units = new Collections.IntIntMap();
            kingdomInfluence = new Collections.IntIntMap();
            playerInfluence = new HashMap<>();
            if (json == null) {
                return;
            }
            // bonus and ownBonus are built by the Resources companion from whatever optJSONObject
            // returns, including null when the key is absent.
            bonus = Resources.Companion.createFromJSONObject(json.optJSONObject("bonus"));
            villageId = json.optInt("villageId", 0);
            units = new Collections.IntIntMap();
            JSONObject unitsObj = json.optJSONObject("units");
            if (unitsObj != null) {
                Iterator<?> keys = unitsObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    // Unit keys are parsed as integers and values default to 0. A non-numeric key
                    // throws out of the constructor and aborts the whole response parse.
                    units.put(Integer.parseInt(key), unitsObj.optInt(key));
                }
            }
            type = json.optInt("type", 0);
            JSONObject kingdomInfluenceObj = json.optJSONObject("kingdomInfluence");
            if (kingdomInfluenceObj != null) {
                Iterator<?> keys = kingdomInfluenceObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    kingdomInfluence.put(Integer.parseInt(key), kingdomInfluenceObj.optInt(key));
                }
            }
            JSONObject playerInfluenceObj = json.optJSONObject("playerInfluence");
            if (playerInfluenceObj != null) {
                Iterator<?> keys = playerInfluenceObj.keys();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    // Each player's entry is its own holder. A value that is not an object yields
                    // one with null amount and rank.
                    playerInfluence.put(Integer.parseInt(key), new MapCellOasisPlayerInfluence(playerInfluenceObj.optJSONObject(key)));
                }
            }
            ownBonus = Resources.Companion.createFromJSONObject(json.optJSONObject("ownBonus"));
            // Set only after every sub-object parsed without an exception, so a true flag means
            // the whole oasis was read.
            valid = true;
        }
        /**
         * Collections that are empty are left out, and null bonus or ownBonus are skipped
         * explicitly. villageId and type are always present once the constructor ran past its null
         * check.
         */
        public JSONObject toJson(){
            JSONObject output = new JSONObject();
            try {
                if(bonus != null) {
                    output.put("bonus", JSONHelper._toJSON(bonus));
                }
                output.put("villageId", villageId);
                if(units != null && !units.isEmpty()) {
                    output.put("units", new JSONObject(units));
                }
                output.put("type", type);
                if(kingdomInfluence != null && !kingdomInfluence.isEmpty()) {
                    output.put("kingdomInfluence", new JSONObject(kingdomInfluence));
                }
                if(playerInfluence != null && !playerInfluence.isEmpty()) {
                    JSONObject playerInfluenceObj = new JSONObject();
                    // Player influence is rebuilt by hand with integer keys turned to strings, and
                    // holds only amount and rank. A holder with null fields produces an empty
                    // nested object, because put skips null values.
                    for (Map.Entry<Integer, MapCellOasisPlayerInfluence> entry : playerInfluence.entrySet()) {
                        JSONObject influenceObj = new JSONObject();
                        influenceObj.put("amount", entry.getValue().amount);
                        influenceObj.put("rank", entry.getValue().rank);
                        playerInfluenceObj.put(entry.getKey().toString(), influenceObj);
                    }
                    output.put("playerInfluence", playerInfluenceObj);
                }
                if(ownBonus != null) {
                    output.put("ownBonus", JSONHelper._toJSON(ownBonus));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return output;
        }
    }

    public class MapCellOasisPlayerInfluence {
        public Integer amount;
        public Integer rank;

        /**
         * Missing amount or rank become 0 via optInt. A null object leaves both null.
         */
        public MapCellOasisPlayerInfluence(JSONObject json) {
            if (json == null) {
                return;
            }
            amount = json.optInt("amount");
            rank = json.optInt("rank");
        }
    }

    public class MapHeatmapData {
        public Map<Integer, MapHeatmapDataRegion> regions;

        /**
         * Each key is a region id whose value is a two-level array of numbers; the outer index
         * becomes x and the inner index y. For example, "7":[[3,5],[2]] yields cells (0,0)=3,
         * (0,1)=5 and (1,0)=2, all with regionId 7.
         */
        public MapHeatmapData(JSONObject json) {
            regions = new HashMap<>();
            if (json == null) {
                return;
            }
            Iterator<?> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                int regionId = Integer.parseInt(key);
                MapHeatmapDataRegion region = new MapHeatmapDataRegion();
                JSONArray regionArray = json.optJSONArray(key);
                // The null checks sit in the loop conditions. A missing region array gives a
                // region with no cells, and a non-array row is skipped while later rows keep their
                // own x index.
                for(int x = 0; regionArray != null && x < regionArray.length(); x++){
                    JSONArray cellArray = regionArray.optJSONArray(x);
                    for(int y = 0; cellArray != null && y < cellArray.length(); y++){
                        MapHeatmapDataRegionCell cell = new MapHeatmapDataRegionCell();
                        cell.x = x;
                        cell.y = y;
                        cell.regionId = regionId;
                        // A non-numeric entry becomes 0 rather than being skipped, so every
                        // position in a row produces a cell.
                        cell.value = cellArray.optInt(y);
                        region.regionCells.add(cell);
                    }
                }
                regions.put(regionId, region);
            }
        }
        /**
         * Each region is stored as the string from MapHeatmapDataRegion.toString, not as a nested
         * array. The result is an object of quoted JSON strings that a consumer must parse twice.
         */
        public String toString(){
            JSONObject array = new JSONObject();
            Iterator it = regions.entrySet().iterator();
            try {
                while (it.hasNext()) {
                    Map.Entry pair = (Map.Entry)it.next();
                    MapHeatmapDataRegion a = (MapHeatmapDataRegion) pair.getValue();
                    array.put(pair.getKey().toString(),a.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return array.toString();
        }
    }

    public class MapHeatmapDataRegion {
        public List<MapHeatmapDataRegionCell> regionCells;

        public MapHeatmapDataRegion() {
            // The list starts empty and is filled only by MapHeatmapData, which appends cells in
            // row-major order.
            regionCells = new ArrayList<>();
        }
        public String toString(){
            JSONArray array = new JSONArray();
            for (MapHeatmapDataRegionCell regionCell : regionCells) {
                array.put(regionCell.toJson());
            }
            return array.toString();
        }
    }

    public class MapHeatmapDataRegionCell {
        public Integer x;
        public Integer y;
        public Integer regionId;
        public Integer value;

        public JSONObject toJson(){
            JSONObject output = new JSONObject();
            try {
                output.put("x",this.x);
                output.put("y",this.y);
                output.put("regionId",this.regionId);
                output.put("value",this.value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return output;
        }
    }

    public class MapStrategicData {
        public Map<Integer, MapStrategicDataRegion> regions;

        /**
         * Layout matches the heatmap: outer index x and inner index y within each region. Each
         * cell, though, is itself an array of several values rather than one number.
         */
        public MapStrategicData(JSONObject json) {
            regions = new HashMap<>();
            if (json == null) {
                return;
            }
            Iterator<?> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                int regionId = Integer.parseInt(key);
                MapStrategicDataRegion region = new MapStrategicDataRegion();
                JSONArray regionArray = json.optJSONArray(key);
                if (regionArray != null && regionArray.length() > 0) {
                    for(int x = 0; x < regionArray.length(); x++){
                        JSONArray cellArray = regionArray.optJSONArray(x);
                        if (cellArray != null && cellArray.length() > 0) {
                            for(int y = 0; y < cellArray.length(); y++){
                                MapStrategicDataRegionCell cell = new MapStrategicDataRegionCell();
                                cell.x = x;
                                cell.y = y;
                                cell.regionId = regionId;
                                // Cell entries: landscape, owner, villageInfo, cropAmount and, for villages, playerId
                                if(cellArray.optJSONArray(y) != null && cellArray.optJSONArray(y).length() > 0) {
                                    // Values are taken by position. For example, [2,15,1,9,42]
                                    // gives landscape 2, owner 15, villageInfo 1, cropAmount 9 and
                                    // playerId 42. With villageInfo 0, the same array would leave
                                    // playerId null.
                                    cell.landscape = cellArray.optJSONArray(y).optInt(0);
                                    cell.owner = cellArray.optJSONArray(y).optInt(1);
                                    cell.villageInfo = cellArray.optJSONArray(y).optInt(2);
                                    cell.cropAmount = cellArray.optJSONArray(y).optInt(3);
                                    if(cell.villageInfo > 0 && cellArray.optJSONArray(y).length() > 4){
                                        cell.playerId = cellArray.optJSONArray(y).optInt(4);
                                    }
                                }
                                // The cell is added even when its entry was empty or not an array.
                                // Such a cell has only x, y and regionId set, and its toJson
                                // leaves the rest out.
                                region.regionCells.add(cell);
                            }
                        }
                    }
                }
                regions.put(regionId, region);
            }
        }
        /**
         * Like the heatmap toString, each region's array is embedded as a string value under its
         * region id.
         */
        public String toString(){
            JSONObject array = new JSONObject();
            Iterator it = regions.entrySet().iterator();
            try {
                while (it.hasNext()) {
                    Map.Entry pair = (Map.Entry)it.next();
                    MapStrategicDataRegion a = (MapStrategicDataRegion) pair.getValue();
                    array.put(pair.getKey().toString(),a.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return array.toString();
        }
    }

    public class MapStrategicDataRegion {
        public List<MapStrategicDataRegionCell> regionCells;

        public MapStrategicDataRegion() {
            regionCells = new ArrayList<>();
        }
        public String toString(){
            JSONArray array = new JSONArray();
            for (MapStrategicDataRegionCell regionCell : regionCells) {
                array.put(regionCell.toJson());
            }
            return array.toString();
        }
    }

    public class MapStrategicDataRegionCell {
        public Integer x;
        public Integer y;
        public Integer regionId;
        public Integer landscape;
        public Integer owner;
        public Integer villageInfo;
        public Integer cropAmount;
        public Integer playerId;

        public JSONObject toJson(){
            JSONObject output = new JSONObject();
            try {
                output.put("x",this.x);
                output.put("y",this.y);
                output.put("regionId",this.regionId);
                output.put("landscape",this.landscape);
                output.put("owner",this.owner);
                output.put("villageInfo",this.villageInfo);
                output.put("cropAmount",this.cropAmount);
                // The explicit check matches what put does with null anyway. Either way,
                // "playerId" appears only for cells that read one at index 4.
                if(playerId != null) {
                    output.put("playerId", this.playerId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return output;
        }
    }
}
