/*
 * Wraps elementToGameWorldDataList as the list parser shared by getAvailableGameWorlds and
 * getGameWorlds.
 */
package com.telvinex.traviankingdoms.connection.mellon

import org.w3c.dom.Element

/**
 * Passes an element to [MellonController.elementToGameWorldDataList].
 */
internal class GameWorldListParser(
    private val controller: MellonController
) : (Element) -> MellonController.MellonResult<List<MellonController.V12.GameWorldData>>? {
    override fun invoke(element: Element): MellonController.MellonResult<List<MellonController.V12.GameWorldData>>? {
        // An empty array gives an empty Success; a missing struct or a DOMException gives
        // ErrorWithoutCode.
        return controller.elementToGameWorldDataList(element)
    }
}
