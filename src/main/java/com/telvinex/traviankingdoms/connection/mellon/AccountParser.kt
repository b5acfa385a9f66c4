/*
 * Adapts parseAccount into an element-to-result function, used as the response parser of
 * getAccountDataBlocking.
 */
package com.telvinex.traviankingdoms.connection.mellon

import org.w3c.dom.Element

/**
 * Passes an element to [MellonController.parseAccount].
 */
internal class AccountParser(
    private val controller: MellonController
) : (Element) -> MellonController.MellonResult<MellonController.V10.Account>? {
    override fun invoke(element: Element): MellonController.MellonResult<MellonController.V10.Account>? {
        // A value element with no struct child gives ErrorWithoutCode; otherwise Success, even
        // when a DOMException stops member parsing early.
        return controller.parseAccount(element)
    }
}
