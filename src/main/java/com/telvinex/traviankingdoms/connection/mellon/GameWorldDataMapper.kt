/*
 * Turns one game-world member element into a V12.GameWorldData by walking the member elements of
 * its value struct and sending each to a setter chosen by its name text.
 * elementToGameWorldDataList applies it through mapChildren and drops the null results.
 */
package com.telvinex.traviankingdoms.connection.mellon

import com.telvinex.traviankingdoms.connection.util.forEachChildNamed
import com.telvinex.traviankingdoms.connection.util.getBoolean
import com.telvinex.traviankingdoms.connection.util.getChildElement
import com.telvinex.traviankingdoms.connection.util.getDateTime
import com.telvinex.traviankingdoms.connection.util.getDouble
import com.telvinex.traviankingdoms.connection.util.getInt
import com.telvinex.traviankingdoms.connection.util.getString
import org.w3c.dom.Element

/**
 * Maps a game world struct element into a [MellonController.V12.GameWorldData].
 *
 * Returns null if the element is missing the expected `<value><struct>` structure.
 */
internal object GameWorldDataMapper : (Element) -> MellonController.V12.GameWorldData? {
    override fun invoke(element: Element): MellonController.V12.GameWorldData? {
        // Returns null when the value or struct child is missing, so that entry is left out of the
        // list.
        val valueElement = element.getChildElement("value") ?: return null
        val struct = valueElement.getChildElement("struct") ?: return null
        // A null JSON object makes both constructors skip their JSON setup, so every field comes
        // only from the members below.
        val data = MellonController.V12.GameWorldData(null)

        // Unknown names are ignored, and later members overwrite earlier ones: both "name" and
        // "worldName" call setGameWorldName, so the one later in the document wins; a missing
        // isInMaintenance becomes false and a missing avatarId becomes 0.
        struct.forEachChildNamed("member") { member ->
            when (member.getChildElement("name")?.firstChild?.nodeValue) {
                "startDate" -> data.setStartDate(member.getString())
                "population" -> data.setPopulation(member.getString()?.toInt())
                "mobile" -> data.setMobile(member.getInt())
                "status" -> data.setGameWorldStatus(member.getString())
                "avatarName" -> data.setAvatarName(member.getString())
                "playerOnline" -> data.setPlayerOnline(member.getInt())
                "serverAge" -> data.setServerAge(member.getInt())
                "populationPercent" -> data.setPopulationPercent(member.getDouble())
                "id" -> {
                    // The numeric id is kept and also stored as text, e.g. id 42 gives gameWorldId
                    // "42"; a missing int gives null for both.
                    val id = member.getInt()
                    data.setNumericGameWorldId(id)
                    data.setGameWorldId(id?.toString())
                }
                "map" -> data.setMap(member.getString())
                "url" -> data.setGameWorldUrl(member.getString())
                "name" -> data.setGameWorldName(member.getString())
                "speed" -> data.setSpeed(member.getDouble())
                "isInMaintenance" -> data.setInMaintenance(member.getBoolean() ?: false)
                "avatarLastLogin" -> data.setAvatarLastLogin(member.getDateTime())
                "instanceId" -> {
                    // instanceId also writes gameWorldId, so when both id and instanceId are
                    // present, whichever appears later decides gameWorldId.
                    val instanceId = member.getString()
                    data.setInstanceId(instanceId)
                    data.setGameWorldId(instanceId)
                }
                "country" -> data.setGameWorldCountry(member.getString())
                "worldName" -> data.setGameWorldName(member.getString())
                "avatarId" -> data.setAvatarIdentifier(member.getInt() ?: 0)
            }
        }

        // Returned even when no member matched, with every field left at its default.
        return data
    }
}
