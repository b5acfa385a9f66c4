package com.telvinex.traviankingdoms.connection.mellon

import org.w3c.dom.Element

/**
 * Vkontakte login replies go through the same parseLoginResponseOf as the email login.
 */
private class LoginVkontakteV14ResponseMapper(private val receiver:MellonController):(Element) -> MellonController.MellonResult {
    override fun invoke(p1: Element): MellonController.MellonResult {
        return MellonController.parseLoginResponseOf(receiver, p1)
    }
}
