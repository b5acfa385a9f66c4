/*
 * Copies one named member element of an account structure into the matching property of a
 * MellonController.V10.Account. The account passed to the constructor is shared state, and each
 * call writes at most one property of it. The text of the member's "name" child selects the
 * property, and the value is read with getInt, getString or getBoolean depending on the field.
 */
package com.telvinex.traviankingdoms.connection.mellon

import com.telvinex.traviankingdoms.connection.util.getBoolean
import com.telvinex.traviankingdoms.connection.util.getChildElement
import com.telvinex.traviankingdoms.connection.util.getInt
import com.telvinex.traviankingdoms.connection.util.getString
import com.telvinex.traviankingdoms.connection.util.mapElements
import org.w3c.dom.Element

internal class ParseAccountMemberAction(private val account:MellonController.V10.Account):(Element) -> Unit {
    override fun invoke(p1: Element) {
        return parseAccountMember(p1)
    }

    internal fun parseAccountMember(member: Element) {
        // A member with no name child or no name text is skipped and leaves the account unchanged.
        val name = member.getChildElement("name")?.firstChild?.nodeValue ?: return
        // Names not listed here have no effect, and a repeated name overwrites the earlier value.
        when (name) {
            "id" -> account.accountId = member.getInt()
            "state" -> account.state = member.getString()
            "title" -> account.title = member.getString()
            "email" -> account.email = member.getString()
            "nameLast" -> account.nameLast = member.getString()
            "country" -> account.country = member.getString()
            "nameFirst" -> account.nameFirst = member.getString()
            "birthday" -> account.birthday = member.getString()
            "zipCode" -> account.zipCode = member.getString()
            "street" -> account.street = member.getString()
            "county" -> account.county = member.getString()
            "maritalStatus" -> account.maritalStatus = member.getString()
            "facebookId" -> account.facebookId = member.getString()
            "gender" -> account.gender = member.getString()
            "active" -> account.active = member.getBoolean()
            "hasPassword" -> account.hasPassword = member.getBoolean()
            "is_regular" -> account.isRegular = member.getBoolean()
            "is_instant" -> account.isInstant = member.getBoolean()
            "preferredLanguage" -> {
                account.preferredLanguage = member.getString()
            }
            "newsletter" -> {
                // Walks value/array/data and maps every "value" element found beneath data to an
                // Int through ParseAccountIntParser. getElementsByTagName also matches nested
                // descendants. If any link in the chain is missing, newsletter becomes null.
                account.newsletter = member.getChildElement("value")?.getChildElement("array")?.getChildElement("data")?.getElementsByTagName("value")?.mapElements(ParseAccountIntParser)?.toMutableList()
            }
        }
    }
}
