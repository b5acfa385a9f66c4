/*
 * Holds process-wide map lookup tables in static hash maps: callers fill them through the set
 * methods and read them back by id through the get methods. Player and influence entries are keyed
 * by Long, while their getters take an Integer and widen it before the lookup. Each influence
 * entry is wrapped in an InfluenceMap that can name the kingdom with the largest value. cleanup
 * empties the influence, report and player tables but leaves villages and kingdoms in place.
 */
package com.telvinex.traviankingdoms.util.services;

import com.telvinex.traviankingdoms.model.responses.extensions.MapByRegionIds.MapCellVillage;
import com.telvinex.traviankingdoms.model.responses.extensions.MapByRegionIds.MapKingdomDataDetail;
import com.telvinex.traviankingdoms.model.responses.extensions.MapByRegionIds.MapPlayerDataDetail;
import com.telvinex.traviankingdoms.model.responses.extensions.MapByRegionIds.MapReportsDataDetail;

import java.util.HashMap;
import java.util.Map;

public class MapService {

    private static Map<Long, InfluenceMap> mVillageKingdomInfluenceMap = new HashMap<>();
    private static Map<Integer, MapReportsDataDetail> mReportsMap = new HashMap<>();
    private static Map<Long, MapPlayerDataDetail> mPlayersMap = new HashMap<>();
    private static Map<Integer, MapKingdomDataDetail> mKingdomsMap = new HashMap<>();
    private static Map<Integer, MapCellVillage> mVillageMap = new HashMap<>();

    /**
     * Per-village table from kingdom id to influence value; the constructor copies the given
     * entries, so later additions to the caller's map do not appear here.
     */
    public static class InfluenceMap extends HashMap<Integer, Integer> {

        public InfluenceMap(HashMap<Integer, Integer> map) {
            this.putAll(map);
        }

        /**
         * Keeps the first entry whose value is strictly greater than the best so far, so on a tie
         * the kingdom met first in hash iteration order wins; for {3=10, 7=25} it returns 7, and
         * an empty map returns 0.
         */
        public Long highestInfluenceKingdom() {
            Map.Entry<Integer, Integer> maxEntry = null;
            for (Map.Entry<Integer, Integer> entry : this.entrySet()) {
                if (maxEntry == null || entry.getValue().compareTo(maxEntry.getValue()) > 0) {
                    maxEntry = entry;
                }
            }
            if(maxEntry == null) return 0L; // Default
            return maxEntry.getKey().longValue();
        }
    }

    public static Map<Integer, MapCellVillage> getVillages() {
        return mVillageMap;
    }

    public static MapKingdomDataDetail getKingdom(Integer id) {
        return mKingdomsMap.get(id);
    }

    public static MapPlayerDataDetail getPlayer(Integer id) {
        // Keys are stored as Long
        return id == null ? null : mPlayersMap.get(id.longValue());
    }

    public static MapReportsDataDetail getReport(Integer id) {
        return mReportsMap.get(id);
    }

    public static MapCellVillage getVillage(Integer id) {
        return mVillageMap.get(id);
    }

    public static InfluenceMap getVillageInfluence(Integer id) {
        // Keys are stored as Long
        return id == null ? null : mVillageKingdomInfluenceMap.get(id.longValue());
    }

    public static void setVillageForId(Integer id, MapCellVillage mapCellVillage) {
        mVillageMap.put(id, mapCellVillage);
    }

    public static void setKingdomForId(Integer id, MapKingdomDataDetail mapKingdomDataDetail) {
        mKingdomsMap.put(id, mapKingdomDataDetail);
    }

    public static void setPlayerForId(Long id, MapPlayerDataDetail mapPlayerDataDetail) {
        mPlayersMap.put(id, mapPlayerDataDetail);
    }

    public static void setMapReportForId(Integer id, MapReportsDataDetail mapReportsDataDetail){
        mReportsMap.put(id, mapReportsDataDetail);
    }

    public static void setVillageKingdomInfluenceForId(Long villageId, HashMap<Integer, Integer> kingdomInfluence){
        mVillageKingdomInfluenceMap.put(villageId, new InfluenceMap(kingdomInfluence));
    }

    /**
     * Villages and kingdoms survive this call, so getVillages, getVillage and getKingdom still
     * return the earlier data afterwards.
     */
    public static void cleanup(){
        mVillageKingdomInfluenceMap.clear();
        mReportsMap.clear();
        mPlayersMap.clear();
    }
}
