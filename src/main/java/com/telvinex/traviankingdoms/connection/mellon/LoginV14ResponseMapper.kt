package com.telvinex.traviankingdoms.connection.mellon

import org.w3c.dom.Element

/**
 * Both login variants share parseLoginResponseOf, so a V14 login reply is read like any other
 * login reply.
 */
private class LoginV14ResponseMapper(private val receiver:MellonController):(Element) -> MellonController.MellonResult {
    override fun invoke(p1: Element): MellonController.MellonResult {
        return MellonController.parseLoginResponseOf(receiver, p1)
    }
}
