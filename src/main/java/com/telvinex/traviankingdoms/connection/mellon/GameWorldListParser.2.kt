/*
 * Forwards a response element to the controller's elementToGameWorldDataList and returns that
 * result unchanged.
 */
package com.telvinex.traviankingdoms.connection.mellon

import org.w3c.dom.Element

internal class GameWorldListParser(
    private val controller: MellonController
) : (Element) -> MellonController.MellonResult {

    override fun invoke(element: Element): MellonController.MellonResult = controller.elementToGameWorldDataList(element)
}
