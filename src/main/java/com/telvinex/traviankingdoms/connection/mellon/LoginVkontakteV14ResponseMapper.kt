/*
 * Turns a VKontakte login response Element into a login result, using the same
 * elementToLoginResponse conversion as LoginV14ResponseMapper.
 */
package com.telvinex.traviankingdoms.connection.mellon

import org.w3c.dom.Element

internal class LoginVkontakteV14ResponseMapper(private val receiver:MellonController):(Element) -> MellonController.MellonResult<MellonController.LoginResponse> {
    override fun invoke(p1: Element): MellonController.MellonResult<MellonController.LoginResponse> {
        return receiver.elementToLoginResponse(p1)
    }
}
