/*
 * Routes one login-response member element, by its name text, into the LoginResponse it was built
 * with; elementToLoginResponse applies one handler to every member of the struct.
 */
package com.telvinex.traviankingdoms.connection.mellon

import com.telvinex.traviankingdoms.connection.util.getChildElement
import com.telvinex.traviankingdoms.connection.util.getDateTime
import com.telvinex.traviankingdoms.connection.util.getString
import org.w3c.dom.Element

/**
 * Copies a member of a login response struct into the [MellonController.LoginResponse] instance.
 */
internal class LoginResponseMemberHandler(
    private val loginResponse: MellonController.LoginResponse
) : (Element) -> Unit {
    override fun invoke(member: Element) {
        // termsAccepted goes through setSessionExpiry and termsRequired through setLoginDate,
        // which store them in the matching fields; other names are ignored.
        when (member.getChildElement("name")?.firstChild?.nodeValue) {
            "sessionId" -> loginResponse.setSessionId(member.getString())
            "termsAccepted" -> loginResponse.setSessionExpiry(member.getDateTime())
            "termsRequired" -> loginResponse.setLoginDate(member.getDateTime())
        }
    }
}
