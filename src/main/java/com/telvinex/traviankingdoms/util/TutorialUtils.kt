/*
 * Edits a tutorial state JSON so that the robber-defeating steps use a given village name and
 * player. It patches one region entry and then adds a player record copied from a template entry.
 */
package com.telvinex.traviankingdoms.util

import com.telvinex.traviankingdoms.model.gen.Player
import org.json.JSONObject

/**
 * Adjust tutorial json for all the tutorial steps where robbers needs to be defeated
 * @param villageName name of the robber village
 * @param player robber player
 */
fun JSONObject.setVillageNameAndPlayerForRobberDefeatingSteps(villageName: String, player: Player) {
    // Stops at the first entry whose id string matches. It writes the player id as a string and
    // the village name into that entry's nested village object.
    editJSONArray(path = "1/region/536887296") {
        val jsonArray = it
        for (i in 0 until jsonArray.length()) {
            val jsonVillage = jsonArray.getJSONObject(i)
            if (jsonVillage.getString("id") == "536887296") {
                jsonVillage.put("playerId", player.playerId.toString())

                jsonVillage.getJSONObject("village").put("name", villageName)
                break
            }
        }
    }

    editJSONObject(path = "1/player") {
        val jsonPlayers = it
        val jsonPlayer = jsonPlayers.getJSONObject("313")
        // org.json's copy constructor keeps only the three named keys. The template "313" entry
        // stays in place, and the copy, with the new name, is added under the robber's id.
        val adjustedJsonPlayer = JSONObject(jsonPlayer, arrayOf("tribeId", "kingdomId", "kingStatus"))
        adjustedJsonPlayer.put("name", player.name)
        jsonPlayers.put(player.playerId.toString(), adjustedJsonPlayer)
    }
}
