/*
 * Models a quest read from JSON: its status, step counters, free-form data and integer-keyed
 * rewards. Jackson binds each constructor parameter by name as write-only and turns the numeric
 * status into a constant through QuestStatus.fromValue. The @JsonValue field on each nested enum
 * makes that enum serialize back as its number. Both enums map integer codes to constants with the
 * same linear lookup and reject codes they do not know.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.DynamicVariable
import java.io.Serializable

/**
 * The data field and the values of the rewards map are DynamicVariable. The reward keys stay plain
 * Int rather than QuestReward, so they are not checked against the reward codes here.
 */
data class Quest(
    @param:JsonProperty(value = "id", access = JsonProperty.Access.WRITE_ONLY) val id: Int,
    @param:JsonProperty(value = "questGiver", access = JsonProperty.Access.WRITE_ONLY) val questGiver: Int,
    @param:JsonProperty(value = "status", access = JsonProperty.Access.WRITE_ONLY) val status: QuestStatus,
    @param:JsonProperty(value = "progress", access = JsonProperty.Access.WRITE_ONLY) val progress: Int,
    @param:JsonProperty(value = "finishedSteps", access = JsonProperty.Access.WRITE_ONLY) val finishedSteps: Int,
    @param:JsonProperty(value = "finalStep", access = JsonProperty.Access.WRITE_ONLY) val finalStep: Int,
    @param:JsonProperty(value = "data", access = JsonProperty.Access.WRITE_ONLY) val data: DynamicVariable,
    @param:JsonProperty(value = "rewards", access = JsonProperty.Access.WRITE_ONLY) val rewards: Map<Int, DynamicVariable>) : CacheModel(), Serializable {

    /**********************************************************************************************************************
     * inner enums
     **********************************************************************************************************************/

    enum class QuestReward constructor(@field:JsonValue public val reward: Int) {
        XP(1),
        RESOURCES(2),
        TROOPS(3),
        SILVER(4),
        ITEM(5),
        ONLY_TEXT(6),
        GOLD(7),
        CULTURE_POINTS(8),
        TREASURES(9),
        ADVENTURES_POINTS(10),
        BUILDING_LEVEL(11),
        PLUS_ACCOUNT(12),
        RESOURCE_BONUS(13),
        CROP_BONUS(14),
        FREE_ROLL(15),
        HERO_CUSTOMIZATION(16),
        FEALTY_POINTS(17);

        companion object {

            @JvmStatic
            @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
            fun fromValue(reward: Int): QuestReward {
                val values = values()
                var match: QuestReward? = null

                for (item in values) {
                    if (item.reward == reward) {
                        match = item
                        break
                    }
                }

                // An unmatched code such as 0 or 18 throws IllegalArgumentException, so
                // deserialization fails rather than yielding null.
                if (match == null) {
                    throw IllegalArgumentException("$reward is not a valid value of QuestReward")
                }

                return match
            }
        }
    }

    enum class QuestStatus constructor(@field:JsonValue public val status: Int) {
        INACTIVE(1),
        ACTIVATABLE(2),
        ACTIVE(3),
        DONE(4),
        FINISHED(5);

        companion object {

            @JvmStatic
            @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
            fun fromValue(status: Int): QuestStatus {
                val values = values()
                var match: QuestStatus? = null

                for (item in values) {
                    if (item.status == status) {
                        match = item
                        break
                    }
                }

                // Any status outside 1..5 ends here with IllegalArgumentException.
                if (match == null) {
                    throw IllegalArgumentException("$status is not a valid value of QuestStatus")
                }

                return match
            }
        }
    }
}
