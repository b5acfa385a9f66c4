/*
 * Provides a tutorial TroopsController that fakes troop traffic locally. send writes a made-up
 * attack movement into the cache instead of issuing a real request. returnTroops rewrites a cached
 * troop into a five-second return trip. checkTarget answers with a synthetic response while a
 * HuntRobbersQuest is active and defers to TroopsController otherwise. Results go back as
 * NoOpRequest objects built around the prepared value.
 */
package com.telvinex.traviankingdoms.modules.quests.tutorial

import com.telvinex.traviankingdoms.connection.controllers.TroopsController
import com.telvinex.traviankingdoms.connection.request.NoOpRequest
import com.telvinex.traviankingdoms.connection.request.Request
import com.telvinex.traviankingdoms.model.cache.CacheCollection
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.enums.MovementType
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.gen.TroopsMovementInfo
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.model.responses.troops.CheckTargetResponse
import com.telvinex.traviankingdoms.model.types.BooleanOrInteger
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager
import com.telvinex.traviankingdoms.modules.tutorial.TutorialQuest
import com.telvinex.traviankingdoms.util.TravianDate
import java.util.Date

class TutorialTroopsController : TroopsController() {

    /**
     * Requires troop.movement to be non-null, otherwise !! throws. Example: a movement from
     * village 10 to village 20 becomes one from 20 back to 10, owned by the current player,
     * starting now and ending 5000 ms later with type RETURN.
     */
    fun returnTroops(troop: Troops) {
        val movement = troop.movement!!
        // swap start and target so the troops head back within 5 seconds
        val info = movement.copy(
                villageIdStart = movement.villageIdTarget,
                villageIdTarget = movement.villageIdStart,
                playerIdTarget = PlayerHelper.getPlayer().playerId,
                timeStart = TravianDate(),
                timeFinish = TravianDate(Date().time + 5 * 1000),
                movementType = MovementType.RETURN
        )
        // The destination becomes the movement's original start village. Village and player names
        // are blanked.
        val model: CacheModel = troop.copy(
                villageIdLocation = movement.villageIdStart,
                villageNameLocation = "",
                playerIdLocation = PlayerHelper.getPlayer().playerId,
                playerNameLocation = "",
                movement = info
        )
        // Reuses the troop's existing cache name, so save() writes under the same key as the
        // original entry.
        model.setModelName(troop.cacheName)
        model.save()
    }


    override fun checkTarget(villageId: Int, movementType: MovementType, destVillageId: Int, destVillageName: String?, redeployHero: Boolean, tribeId: Int, selectedUnits: Map<Int, Int>): Request<CheckTargetResponse> {
        // Reads the active quest from the manager's bundle. A missing entry gives null, so the
        // HuntRobbersQuest check fails and the super call is used.
        val quest = TutorialManager.getInstance().bundle.getSerializable("BUNDLE_QUEST") as TutorialQuest?

        if (quest is HuntRobbersQuest) {
            // The source village must already be in the cache, otherwise !! throws.
            val villageSource = VillageModelHelper.getVillage(villageId)!!
            // Only the source, player and destination fields come from real data. The remaining
            // fields are filled with -1, empty or false placeholders.
            val response = CheckTargetResponse(
                villageId,
                    villageSource.name,
                    villageSource.tribeId,
                    villageSource.type,
                    PlayerHelper.getPlayer().playerId,
                    PlayerHelper.getPlayer().name,
                    destVillageId,
                    destVillageName ?: "",
                    -1,
                    Village.VillageType.NORMAL.type,
                    -1,
                    "",
                    BooleanOrInteger(false),
                    false,
                    false,
                    false,
                    emptyMap(),
                    0f,
                    false,
            listOf(),
                    0,
                    0
            )
            return NoOpRequest(CheckTargetResponse::class.java, response, false)
        }

        return super.checkTarget(villageId, movementType, destVillageId, destVillageName, redeployHero, tribeId, selectedUnits)
    }

    /**
     * movementType, catapultTargets, spyMission and redeployHero are not used. Every send produces
     * an ATTACK arriving 15 seconds after the call.
     */
    override fun send(villageId: Int, destVillageId: Int, units: Map<Int, Int>, movementType: MovementType, catapultTargets: List<Int>, spyMission: String, redeployHero: Boolean): Request<Unit> {
        val dateStart = TravianDate()
        val dateEnd = TravianDate(Date().time + 15 * 1000)
        // The id is fixed, so every send reuses the same movement id, troop id and cache name
        // "Troops:9123".
        val id = 9123

        val movement = TroopsMovementInfo(
                id,
                villageId,
                destVillageId,
                -1,
                -1,
                dateStart,
                dateEnd,
                MovementType.ATTACK,
                Resources(),
                -1,
                -1,
                -1,
                -1,
                null,
                null,
                0,
                -1
        )
        // The source village serves as villageId, originVillageId and the movement start. Status
        // is TRANSIT and the given units map is stored unchanged.
        val troops = Troops(
                id,  // troopId
                PlayerHelper.getTribeId(),
                PlayerHelper.getPlayer().playerId,
                PlayerHelper.getPlayer().name,
                villageId,  // villageId
                "",
                destVillageId,  // destinationVillageId
                "",
                -1,
                "",
                null,
                villageId,  // originVillageId
                Troops.TroopStatus.TRANSIT,  // status
                units,  // units
                0,
                0,
                movement
        )

        val model = troops
        model.setModelName("Troops:$id")
        // Moving troops are grouped under a key per source village. The new troop is added to that
        // collection and saved.
        val col = CacheCollection("Collection:Troops:moving:$villageId", Troops::class.java)
        col.add(troops)
        col.save()
        // Completes with Unit, so callers receive no server data.
        return NoOpRequest(Unit::class.java, Unit, false)
    }


}
