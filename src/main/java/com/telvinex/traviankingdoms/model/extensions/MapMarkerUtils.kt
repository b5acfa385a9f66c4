/*
 * Builds a marker edit that deletes the marker with the given id.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.connection.controllers.MapController
import com.telvinex.traviankingdoms.model.gen.MapMarker

object MapMarkerUtils {

    @JvmStatic
    fun createDeleteMarker(id: Int): MapController.Markers {
        // Apart from id and EditType.DELETE, every argument is fixed and does not depend on input.
        val markers = MapController.Markers(
                id, MapMarker.OwnerType.PLAYER, 0, MapMarker.MapMarkerType.PLAYER, 0, MapMarker.ColorType.BLUE,
                MapMarker.EditType.DELETE
        )

        return markers
    }
}
