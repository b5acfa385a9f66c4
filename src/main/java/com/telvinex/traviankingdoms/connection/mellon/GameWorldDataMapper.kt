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
        // A missing value or struct child yields null rather than an empty object.
        val valueElement = getChildElement(element, "value") ?: return null
        val struct = getChildElement(valueElement, "struct") ?: return null
        // Built with null JSON, so both init blocks skip reading. Each field keeps its declared
        // default until some member sets it.
        val data = MellonController.V12.GameWorldData(null)

        // Members are applied in document order. Both "name" and "worldName" set the same name
        // field, so the later member wins. population is read as a string and passed to toInt, so
        // a non-numeric value throws instead of giving null. Unknown names are ignored.
        forEachChildNamed(struct, "member") { member ->
            when (getChildElement(member, "name")?.firstChild?.nodeValue) {
                "startDate" -> data.setStartDate(getString(member))
                "population" -> data.setPopulation(getString(member)?.toInt())
                "mobile" -> data.setMobile(getInt(member))
                "status" -> data.setGameWorldStatus(getString(member))
                "avatarName" -> data.setAvatarName(getString(member))
                "playerOnline" -> data.setPlayerOnline(getInt(member))
                "serverAge" -> data.setServerAge(getInt(member))
                "populationPercent" -> data.setPopulationPercent(getDouble(member))
                "id" -> {
                    // The id is kept both as an Int and as its decimal string, for example 7 and
                    // "7".
                    val id = getInt(member)
                    data.setNumericGameWorldId(id)
                    data.setGameWorldId(id?.toString())
                }
                "map" -> data.setMap(getString(member))
                "url" -> data.setGameWorldUrl(getString(member))
                "name" -> data.setLocalGameWorldName(getString(member))
                "speed" -> data.setSpeed(getDouble(member))
                "isInMaintenance" -> data.setInMaintenance(getBoolean(member) ?: false)
                "avatarLastLogin" -> data.setAvatarLastLogin(getDateTime(member))
                "instanceId" -> {
                    val instanceId = getString(member)
                    data.setInstanceId(instanceId)
                    // This also overwrites gameWorldId. If an "id" member comes later, the numeric
                    // string replaces it.
                    data.setGameWorldId(instanceId)
                }
                "country" -> data.setGameWorldCountry(getString(member))
                "worldName" -> data.setGameWorldName(getString(member))
                "avatarId" -> data.setAvatarIdentifier(getInt(member) ?: 0)
            }
        }

        // A struct with no members still returns a non-null object holding only defaults.
        return data
    }
}
