/*
 * Maps a response Element to a login result by delegating entirely to elementToLoginResponse on
 * the given MellonController.
 */
package com.telvinex.traviankingdoms.connection.mellon

import org.w3c.dom.Element

internal class LoginV14ResponseMapper(private val receiver:MellonController):(Element) -> MellonController.MellonResult<MellonController.LoginResponse> {
    override fun invoke(p1: Element): MellonController.MellonResult<MellonController.LoginResponse> {
        return receiver.elementToLoginResponse(p1)
    }
}
