/*
 * Converts a server list of fireworks entries into one serializable value, where the first entry
 * holds the aggregate "all" totals and each later entry describes one village. The two factories
 * do the same split for two response types, so either response yields an equal result for equal
 * data. Entries pass through the nested types' secondary constructors, and village statuses are
 * parsed by the enum's lookup. Equality and hashing compare the whole contents.
 */
package com.telvinex.traviankingdoms.model.responses.custom

import com.telvinex.traviankingdoms.model.responses.hero.DistributeFireworksResponse
import com.telvinex.traviankingdoms.model.responses.village.GetPreparedFireworksResponse
import java.io.Serializable

/**
 * The constructor is private, so instances come only from the factories, which check that the
 * first entry is the "all" aggregate.
 */
class PreparedFireworks private constructor(
    val allVillages: FireworksVillage.All,
    val villages: List<FireworksVillage.Default>
) : Serializable {

    interface FireworksVillage : Serializable {
        val fireworks: Int
        val max: Int
        val superFireworks: Int

        /**
         * Holds the "all" entry's counts and carries no status, because "all" is not one of the
         * enum's values.
         */
        data class All(
            override val fireworks: Int,
            override val superFireworks: Int,
            override val max: Int
        ) : FireworksVillage {
            constructor(response: GetPreparedFireworksResponse) :
                    this(response.fireworks, response.superFireworks, response.max)

            constructor(response: DistributeFireworksResponse) :
                    this(response.fireworks, response.superFireworks, response.max)
        }

        /**
         * Holds one village's entry; building it throws if the response status is not a known
         * status.
         */
        data class Default(
            val status: FireworksStatus,
            override val fireworks: Int,
            override val superFireworks: Int,
            override val max: Int,
            val villageId: Int,
            val villageName: String
        ) : FireworksVillage {
            constructor(response: GetPreparedFireworksResponse) :
                    this(
                        FireworksStatus.fromString(response.status),
                        response.fireworks,
                        response.superFireworks,
                        response.max,
                        response.villageId,
                        response.villageName
                    )

            constructor(response: DistributeFireworksResponse) :
                    this(
                        FireworksStatus.fromString(response.status),
                        response.fireworks,
                        response.superFireworks,
                        response.max,
                        response.villageId,
                        response.villageName
                    )
        }
    }

    enum class FireworksStatus constructor(private val status: String) {
        PREPARED("prepared"),
        DESTROYED("destroyed"),
        CONQUERED("conquered");

        companion object {
            /**
             * Scans the values in declaration order for an exact, case-sensitive match, so
             * "Prepared" fails while "prepared" gives PREPARED; an unknown string throws
             * IllegalArgumentException.
             */
            fun fromString(string: String): FireworksStatus {
                val fireworksStatus = FireworksStatus.values()
                    .find { it.status == string }
                requireNotNull(fireworksStatus) { "$string is not a valid ${FireworksStatus.Companion} status" }
                return fireworksStatus
            }
        }
    }

    companion object {
        @JvmStatic
        fun fromDistributeFireworksResponse(response: List<DistributeFireworksResponse>): PreparedFireworks {
            // An empty list throws NoSuchElementException at first(). With three entries, index 0
            // becomes All and indices 1 and 2 become Default entries; a single entry gives an
            // empty villages list.
            require(response.first().status == "all") { "Only all fireworks village allowed here" }
            val allVillages = FireworksVillage.All(response.first())
            val villages = response.subList(1, response.size).map { FireworksVillage.Default(it) }
            return PreparedFireworks(allVillages, villages)
        }

        @JvmStatic
        fun fromPreparedFireworksResponse(response: List<GetPreparedFireworksResponse>): PreparedFireworks {
            // Follows the same rules as the distribute factory, applied to the prepared-fireworks
            // response type.
            require(response.first().status == "all") { "Only all fireworks village allowed here" }
            val allVillages = FireworksVillage.All(response.first())
            val villages = response.subList(1, response.size).map { FireworksVillage.Default(it) }
            return PreparedFireworks(allVillages, villages)
        }
    }

    /**
     * The class is not a data class, so value equality is written here; the lists compare element
     * by element through the data classes' equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PreparedFireworks

        if (allVillages != other.allVillages) return false
        if (villages != other.villages) return false

        return true
    }

    override fun hashCode(): Int {
        var result = allVillages.hashCode()
        // Combines the two field hashes with the multiplier 31, so objects that are equal here
        // also hash equally.
        result = 31 * result + villages.hashCode()
        return result
    }
}
