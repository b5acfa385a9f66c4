/*
 * Same adapter as AccountParser, but handed to the suspending getAccountData call instead of the
 * blocking one.
 */
package com.telvinex.traviankingdoms.connection.mellon

import org.w3c.dom.Element

/**
 * Passes an element to [MellonController.parseAccount].
 */
internal class AccountParserAlt(
    private val controller: MellonController
) : (Element) -> MellonController.MellonResult<MellonController.V10.Account>? {
    override fun invoke(element: Element): MellonController.MellonResult<MellonController.V10.Account>? {
        // Result rules follow parseAccount: a missing struct gives ErrorWithoutCode, and anything
        // else gives Success with whatever members were read.
        return controller.parseAccount(element)
    }
}
