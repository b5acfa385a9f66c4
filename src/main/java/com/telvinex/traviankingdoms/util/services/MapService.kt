/*
 * Keeps process-wide tables of map data keyed by integer ids: reports per target, player details
 * per player, and kingdom influence per village. Setters overwrite any entry already stored for an
 * id, getters return null for unknown ids, and cleanup empties all three tables together. First
 * use of the companion loads a native library.
 */
package com.telvinex.traviankingdoms.util.services

import com.telvinex.traviankingdoms.model.responses.extensions.MapByRegionIds.MapPlayerDataDetail
import com.telvinex.traviankingdoms.model.responses.extensions.MapByRegionIds.MapReportsDataDetail

class MapService {

    class InfluenceMap(
        map: HashMap<Int, Int>,
    ) : HashMap<Int, Int>() {
        init {
            putAll(map)
        }

        /**
         * A linear scan keeps the entry with the strictly larger value, so on ties the first entry
         * in HashMap iteration order wins. For example, {3=10, 7=25} gives 7, and an empty map
         * gives 0.
         */
        fun highestInfluenceKingdom(): Long {
            var biggestEntry: Map.Entry<Int, Int>? = null
            for (entry in entries) {
                if (biggestEntry == null) {
                    biggestEntry = entry
                    continue
                }
                if (entry.value > biggestEntry.value) {
                    biggestEntry = entry
                }
            }

            if (biggestEntry == null) {
                return 0
            }

            return biggestEntry.key.toLong()
        }
    }

    companion object {
        private val villageKingdomInfluenceMap = hashMapOf<Int, InfluenceMap>()
        private val reportsMap = hashMapOf<Int, MapReportsDataDetail>()
        private val playersMap = hashMapOf<Int, MapPlayerDataDetail>()

        /**
         * This runs once, on first access to the companion and before any table is used. A missing
         * library makes that access throw.
         */
        init {
            System.loadLibrary("kingdoms-map-bridge")
        }

        @JvmStatic
        fun setMapReportForId(targetId: Int, report: MapReportsDataDetail) {
            reportsMap[targetId] = report
        }

        @JvmStatic
        fun setMapReportForId(targetId: Int, reportId: String?, collectionType: String?) {
            // Builds a bare report detail holding only the id and collection type, which replaces
            // any full report stored for that target.
            reportsMap[targetId] = MapReportsDataDetail(null).also {
                it.reportId = reportId
                it.collectionType = collectionType
            }
        }

        @JvmStatic
        fun getReport(targetId: Int): MapReportsDataDetail? {
            return reportsMap[targetId]
        }

        @JvmStatic
        fun getPlayer(playerId: Int): MapPlayerDataDetail? {
            return playersMap[playerId]
        }

        fun setPlayerForId(playerId: Int, player: MapPlayerDataDetail) {
            playersMap[playerId] = player
        }

        @JvmStatic
        fun getVillageInfluence(villageId: Int): InfluenceMap? {
            return villageKingdomInfluenceMap[villageId]
        }

        fun setVillageKingdomInfluenceForId(villageId: Int, influences: HashMap<Int, Int>) {
            villageKingdomInfluenceMap[villageId] = InfluenceMap(influences)
        }

        @JvmStatic
        fun cleanup() {
            villageKingdomInfluenceMap.clear()
            reportsMap.clear()
            playersMap.clear()
        }
    }
}
