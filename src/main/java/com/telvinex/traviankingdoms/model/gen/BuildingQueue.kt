/*
 * Holds a village's building queue state as read from JSON, where every constructor field is
 * write-only for Jackson: it is filled when parsing but left out when serializing. Queue types map
 * to integer codes in both directions through the enum's @JsonValue field and its delegating
 * creator, and both free slots and queues are keyed by those types. Each queued entry also carries
 * mutable bookkeeping fields that are not constructor parameters.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

data class BuildingQueue @JvmOverloads constructor(
  @JsonProperty("villageId", access = JsonProperty.Access.WRITE_ONLY)
  val villageId: Int,
  @JsonProperty("tribeId", access = JsonProperty.Access.WRITE_ONLY)
  val tribeId: Int? = null,
  @JsonProperty("freeSlots", access = JsonProperty.Access.WRITE_ONLY)
  val freeSlots: Map<BuildingQueueType, Int>? = null,
  @JsonProperty("queues", access = JsonProperty.Access.WRITE_ONLY)
  val queues: Map<BuildingQueueType, List<Queues>>? = null,
  @JsonProperty("canUseInstantConstruction", access = JsonProperty.Access.WRITE_ONLY)
  val canUseInstantConstruction: Boolean? = null,
  @JsonProperty("canUseInstantConstructionOnlyInVillage", access = JsonProperty.Access.WRITE_ONLY)
  val canUseInstantConstructionOnlyInVillage: Boolean? = null
) : CacheModel(), Serializable {
  /**
   * The integer code, not the constant name, is what JSON reads and writes; fromValue throws
   * IllegalArgumentException for a code with no constant, such as 8, rather than returning null.
   */
  enum class BuildingQueueType private constructor(@JsonValue @JvmField val type: Int) {
    VILLAGE(1),
    RESOURCES(2),
    ALL_QUEUES(3),
    MASTER_BUILDER(4),
    DESTRUCTION(5),
    VILLAGE_AND_RESOURCES(6),
    TRANSFORM(7);

    fun getType() = type

    companion object {
      @JvmStatic
      @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
      fun fromValue(type: Int) =
        values().firstOrNull { it.getType() == type } ?: throw IllegalArgumentException("$type is not a valid value of BuildingQueueType")
    }
  }

  /**
   * isRubble and paid stay plain integers as received, and waiting is the only optional field,
   * null when absent from the JSON.
   */
  data class Queues @JvmOverloads constructor(
    @JsonProperty("id", access = JsonProperty.Access.WRITE_ONLY)
    val id: Int,
    @JsonProperty("buildingType", access = JsonProperty.Access.WRITE_ONLY)
    val buildingType: Building.BuildingType,
    @JsonProperty("finished", access = JsonProperty.Access.WRITE_ONLY)
    val finished: TravianDate,
    @JsonProperty("isRubble", access = JsonProperty.Access.WRITE_ONLY)
    val isRubble: Int,
    @JsonProperty("locationId", access = JsonProperty.Access.WRITE_ONLY)
    val locationId: Int,
    @JsonProperty("paid", access = JsonProperty.Access.WRITE_ONLY)
    val paid: Int,
    @JsonProperty("queuePosition", access = JsonProperty.Access.WRITE_ONLY)
    val queuePosition: Int,
    @JsonProperty("queueType", access = JsonProperty.Access.WRITE_ONLY)
    val queueType: BuildingQueue.BuildingQueueType,
    @JsonProperty("timeStart", access = JsonProperty.Access.WRITE_ONLY)
    val timeStart: TravianDate,
    @JsonProperty("villageId", access = JsonProperty.Access.WRITE_ONLY)
    val villageId: Int,
    @JsonProperty("waiting", access = JsonProperty.Access.WRITE_ONLY)
    val waiting: Boolean? = null
  ) : Serializable {
    /**
     * The constructor does not set these, so they start at 0, NONE and ACTIVE; they are also left
     * out of the data class equals, hashCode and copy, so two entries with equal JSON fields
     * compare equal whatever their local state.
     */
    var index: Int = 0
    var occurrenceCount: Int = 0
    var localState: LocalState = LocalState.NONE
    var queueState: QueueState = QueueState.ACTIVE

    /**
     * The integer code, not the name, is used when this state is written as JSON.
     */
    enum class LocalState private constructor(@JsonValue private val state: Int) {
      NONE(0),
      DELETED(1),
      FINISHED(2);

      fun getState() = state
    }

    enum class QueueState {
      ACTIVE,
      UNLOCKED,
      LOCKED
    }
  }
}
