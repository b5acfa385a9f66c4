/*
 * Contract for objects that show a map cell's details, village and player, and that can refresh or
 * reset that display.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell.helper

import com.telvinex.traviankingdoms.model.gen.MapDetails
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Village

public interface MapCellDetailHelper {
    fun showDetails(mapDetails: MapDetails?)

    fun refresh()

    fun showVillage(village: Village?)

    fun showPlayer(player: Player?)

    fun reset()
}
