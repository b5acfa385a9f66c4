/*
 * Creates troop movements in the local cache for the tutorial without calling the server.
 * createMovingTroops and send each build a Troops model with its TroopsMovementInfo and save it
 * into the village's moving-troops collection. returnTroops turns an existing troop around as a
 * return movement. All arrival times are fixed offsets from the current clock in milliseconds.
 */
package com.telvinex.traviankingdoms.modules.tutorial.connection

import com.telvinex.traviankingdoms.connection.controllers.TroopsController
import com.telvinex.traviankingdoms.connection.request.NoOpRequest
import com.telvinex.traviankingdoms.connection.request.Request
import com.telvinex.traviankingdoms.model.cache.CacheCollection
import com.telvinex.traviankingdoms.model.enums.MovementType
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.gen.TroopsMovementInfo
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.util.TravianDate
import java.util.Date

class TutorialTroopsController : TroopsController() {

    // Caches a mocked attack arriving at the given village
    fun createMovingTroops(villageId: Int, incomingDurationSeconds: Int) : Troops {
        val start = TravianDate()
        // Arrival is incomingDurationSeconds after now, in milliseconds: 30 gives now plus 30000
        // ms. The product is an Int, so the value must stay below 2147484 seconds to avoid
        // overflow.
        val target = TravianDate(Date().time + 1000 * incomingDurationSeconds)
        val movement = TroopsMovementInfo(
            9354,
            -1,
            villageId,
            -1,
            -1,
            start,
            target,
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
        val troops = Troops(
            9354,
            -1,
            -1,
            "",
            1,
            "",
            villageId,
            "",
            PlayerHelper.getPlayer().playerId,
            PlayerHelper.getPlayer().name,
            null,
            villageId,
            Troops.TroopStatus.TRANSIT,
            mapOf(
                1 to 1
            ),
            1,
            0,
            movement
        )
        troops.setModelName("Troops:9354")

        // The troop is saved under "Collection:Troops:moving:<villageId>", for example
        // "Collection:Troops:moving:536", the same key send uses.
        val cacheCollection = CacheCollection("Collection:Troops:moving:${villageId}", Troops::class.java)
        cacheCollection.add(troops)
        cacheCollection.save()

        return troops
    }

    /**
     * A null troop is ignored, and a non-null one must have a movement.
     */
    fun returnTroops(troop: Troops?) {
        if (troop == null) {
            return
        }

        // The copied movement swaps its start and target villages so it heads back. It is re-dated
        // to leave now and arrive 3000 ms later and is marked RETURN. The troop's target fields
        // point to the original start village and the current player.
        val updatedTroop = troop.copy(
            movement = troop.movement!!.copy(
                villageIdStart = troop.movement.villageIdTarget,
                villageIdTarget = troop.movement.villageIdStart,
                playerIdTarget = PlayerHelper.getPlayer().playerId,
                timeStart = TravianDate(),
                timeFinish = TravianDate(Date().time + 1000 * 3),
                movementType = MovementType.RETURN
            ),
            villageIdLocation = troop.movement.villageIdStart,
            villageNameLocation = "",
            playerIdLocation = PlayerHelper.getPlayer().playerId,
            playerNameLocation = "",
        )
        // The copy is saved under the original troop's cache name.
        updatedTroop.setModelName(troop.cacheName)
        updatedTroop.save()
    }

    override fun send(
        villageId: Int,
        destVillageId: Int,
        units: Map<Int, Int>,
        movementType: MovementType,
        catapultTargets: List<Int>,
        spyMission: String,
        redeployHero: Boolean
    ): Request<Unit> {
        val start = TravianDate()
        // Arrival is always 5000 ms after sending, whatever the distance between villageId and
        // destVillageId.
        val target = TravianDate(Date().time + 1000 * 5)

        val movement = TroopsMovementInfo(
            9123,
            villageId,
            destVillageId,
            -1,
            -1,
            start,
            target,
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
        // The units map goes into the troop unchanged, with status TRANSIT from villageId toward
        // destVillageId.
        val troops = Troops(
            9123,
            PlayerHelper.getTribeId(),
            PlayerHelper.getPlayer().playerId,
            PlayerHelper.getPlayer().name,
            villageId,
            "",
            destVillageId,
            "",
            -1,
            "",
            null,
            villageId,
            Troops.TroopStatus.TRANSIT,
            units,
            0,
            0,
            movement
        )
        troops.setModelName("Troops:9123")

        // The troop is stored under the sending village's moving-troops key, in the same way
        // createMovingTroops stores its troop.
        val cacheCollection = CacheCollection("Collection:Troops:moving:${villageId}", Troops::class.java)
        cacheCollection.add(troops)
        cacheCollection.save()

        // The cache is already updated by this point, so the Unit result only signals completion.
        return NoOpRequest(Unit::class.java, Unit, false)
    }
}
