/*
 * Exposes a native map engine, loaded from the kingdoms-map-bridge library, to Kotlin. Nearly
 * every companion function is a static external call for setup, gesture input, per-frame drawing,
 * or cell and coordinate queries. A single private KingdomsMapBridge object is created when the
 * companion initializes. It is shared with a MapMarkerObserver and with every
 * FieldMessageObserver, which gives them the instance-level natives for markers and field message
 * counts. onPause and onResume stop and restart marker observation, and setGameWorldDetails
 * unpacks a GameWorldDetails value into the native instance setter.
 */
package com.telvinex.traviankingdoms.map

import android.content.res.AssetManager
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.loader.app.LoaderManager
import com.telvinex.traviankingdoms.map.util.Cell
import com.telvinex.traviankingdoms.map.util.FieldMessageObserver
import com.telvinex.traviankingdoms.map.util.MapMarkerObserver
import com.telvinex.traviankingdoms.map.util.Point
import com.telvinex.traviankingdoms.map.util.VisibleMetaRegion

class KingdomsMapBridge private constructor()
{
    companion object {
        init {
            // Companion initializers run in declaration order, so the library loads before the
            // instance and observer below exist and the native symbols are bound before any bridge
            // object is used.
            System.loadLibrary("kingdoms-map-bridge")
        }

        /**
         * The constructor is private, so this is the only object the companion shares; observers
         * receive it to reach the instance-level natives.
         */
        private val instance = KingdomsMapBridge()
        private val mapMarkerObserver = MapMarkerObserver(instance)

        @JvmStatic
        external fun initializeMap(assetManager: AssetManager)

        /**
         * Each call builds a new observer around the same shared instance that the marker observer
         * holds, so both work against one native-backed object.
         */
        fun createFieldMessageObserver(loaderManager: LoaderManager, lifecycleScope: LifecycleCoroutineScope) : FieldMessageObserver {
            return FieldMessageObserver(instance, loaderManager, lifecycleScope)
        }

        @JvmStatic
        external fun clearMapData()

        @JvmStatic
        external fun initializeMapGFX()

        @JvmStatic
        fun doCleanup() {
        }

        @JvmStatic
        external fun highlightCell(cellId: Int)

        @JvmStatic
        external fun removeHighlight()

        @JvmStatic
        external fun onZoom(x: Float, y: Float, factor: Float)

        @JvmStatic
        external fun onFling(velocityX: Float, velocityY: Float)

        @JvmStatic
        external fun onScroll(x: Float, y: Float)

        @JvmStatic
        external fun getCell(cellId: Int): Cell?

        @JvmStatic
        external fun worldCoordinatesToCoordinates(x: Int, y: Int) : Point

        @JvmStatic
        external fun getCellIdForCoordinates(x: Int, y: Int) : Int

        @JvmStatic
        external fun getCellIdForScreenPosition(x: Float, y: Float) : Int

        @JvmStatic
        external fun getCellOwner(cellId: Int) : Int

        @JvmStatic
        external fun getCameraScreenPosition() : Point

        @JvmStatic
        external fun getScreenPosition(cellId: Int) : Point

        @JvmStatic
        external fun setMapRadius(radius: Int)

        @JvmStatic
        external fun resetZoom()

        /**
         * Height comes before width here, and callers must keep that argument order.
         */
        @JvmStatic
        external fun onDrawFrame(
            height: Float,
            width: Float,
            nightPeacePercentage: Float,
            playerId: Int,
            kingdomId: Int,
            useWinterTheme: Boolean)

        @JvmStatic
        external fun getRegionIdForVillageId(villageId: Int): Int

        @JvmStatic
        external fun isNextToKingdom(cellId: Int, kingdomId: Int): Boolean

        /**
         * Calls the external instance setter through a newly constructed bridge object, passing
         * the seven GameWorldDetails fields in the setter's parameter order.
         */
        @JvmStatic
        fun setGameWorldDetails(gameWorldDetails: GameWorldDetails) {
            val mapBridge = KingdomsMapBridge()
            mapBridge.setGameWorldDetails(
                gameWorldDetails.sessionId,
                gameWorldDetails.gameWorldUrl,
                gameWorldDetails.isHalloween,
                gameWorldDetails.isBirthday,
                gameWorldDetails.isInTutorial,
                gameWorldDetails.hasNightMode,
                gameWorldDetails.radius
            )
        }

        @JvmStatic
        external fun isMapReady() : Boolean

        @JvmStatic
        external fun hasAnyMarkers(cellId: Int): Boolean

        @JvmStatic
        external fun hasVillageReports(cellId: Int): Boolean

        @JvmStatic
        external fun invalidateMetaRegion(metaRegionId: Int)

        @JvmStatic
        external fun setMapRegionData(jsonData: String, byteLength: Int)

        /**
         * Pairs with onResume: marker observation on the shared observer is stopped here and
         * restarted there, so the two calls are expected to alternate.
         */
        @JvmStatic
        fun onPause() {
            mapMarkerObserver.stopObservingMapMarkers()
        }

        @JvmStatic
        fun onResume() {
            mapMarkerObserver.startObservingMapMarkers()
        }

        @JvmStatic
        external fun scrollToMapCell(x: Int, y: Int, animated: Boolean)
    }

    /**
     * The functions below are instance members, so they can only be called through a bridge
     * object, such as the shared one given to the observers.
     */
    external fun getCurrentlyVisibleMetaRegion(): VisibleMetaRegion

    external fun setGameWorldDetails(sessionId: String, gameWorldUrl: String, isHalloween: Boolean, isBirthday: Boolean, isInTutorial: Boolean, hasNightMode: Boolean, radius: Int)

    external fun setPersonalFieldMessageCount(cellId: Int, messageCount: Int)

    external fun setGlobalFieldMessageCount(cellId: Int, messageCount: Int)

    external fun clearGlobalFieldMessageFromRegion(x: Int, y: Int)

    external fun setFieldMarker(cellId: Int, colorId: Int)

    external fun clearFieldMarker(cellId: Int)

    external fun setPlayerMarker(playerId: Int, colorId: Int)

    external fun clearPlayerMarker(playerId: Int)

    external fun setKingdomMarker(kingdomId: Int, colorId: Int)

    external fun clearKingdomMarker(kingdomId: Int)
}
