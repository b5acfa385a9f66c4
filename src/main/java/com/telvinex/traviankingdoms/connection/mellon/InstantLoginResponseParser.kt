/*
 * Lets an instant login response element be parsed through the controller's elementToLoginResponse
 * by passing this object as an (Element) -> result function.
 */
package com.telvinex.traviankingdoms.connection.mellon

import org.w3c.dom.Element

internal class InstantLoginResponseParser(
    private val controller: MellonController
) : (Element) -> MellonController.MellonResult<MellonController.LoginResponse> {

    override fun invoke(element: Element): MellonController.MellonResult<MellonController.LoginResponse> = controller.elementToLoginResponse(element)
}
