package com.telvinex.traviankingdoms.connection.mellon

import com.telvinex.traviankingdoms.connection.util.getBoolean
import com.telvinex.traviankingdoms.connection.util.getChildElement
import com.telvinex.traviankingdoms.connection.util.getInt
import com.telvinex.traviankingdoms.connection.util.getString
import com.telvinex.traviankingdoms.connection.util.mapElements
import org.w3c.dom.Element

/**
 * Fills the given account from one struct member. Every call writes into that same account
 * instance.
 */
internal class ParseAccountMemberAction(private val account:MellonController.V10.Account):(Element) -> Unit {
    override fun invoke(p1: Element) {
        return parseAccountMember(p1)
    }

    internal fun parseAccountMember(p1: Element) {
        // A member without a name child is ignored, and names not listed below are ignored as
        // well.
        val name = p1.getChildElement("name")?.firstChild?.nodeValue ?: return
        // If a name repeats, the later member overwrites the earlier one.
        when (name) {
            "id" -> account.accountId = p1.getInt()
            "state" -> account.state = p1.getString()
            "title" -> account.title = p1.getString()
            "email" -> account.email = p1.getString()
            "nameLast" -> account.nameLast = p1.getString()
            "country" -> account.country = p1.getString()
            "nameFirst" -> account.nameFirst = p1.getString()
            "birthday" -> account.birthday = p1.getString()
            "zipCode" -> account.zipCode = p1.getString()
            "street" -> account.street = p1.getString()
            "county" -> account.county = p1.getString()
            "maritalStatus" -> account.maritalStatus = p1.getString()
            "facebookId" -> account.facebookId = p1.getString()
            "gender" -> account.gender = p1.getString()
            "active" -> account.active = p1.getBoolean()
            "hasPassword" -> account.hasPassword = p1.getBoolean()
            "is_regular" -> account.isRegular = p1.getBoolean()
            "is_instant" -> account.isInstant = p1.getBoolean()
            "preferredLanguage" -> {
                account.preferredLanguage = p1.getString()
            }
            "newsletter" -> {
                // Follows value, then array, then data. If any step is missing, newsletter becomes
                // null, not an empty list. Entries with no int child become 0.
                account.newsletter = p1.getChildElement("value")?.getChildElement("array")?.getChildElement("data")?.getElementsByTagName("value")?.mapElements(ParseAccountIntParser)?.toMutableList()
            }
        }
    }
}
