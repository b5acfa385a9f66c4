/*
 * Holds wood, clay, iron and crop amounts, plus an ALL entry, in a map keyed by resource type, and
 * does arithmetic and distribution on them. Every constructor path starts from emptyResources,
 * which zeroes all five keys; the many non-null assertions rely on that. The factory methods and
 * the Jackson deserializer all build on the no-argument constructor. The two counting methods
 * repeatedly add cost bundles, and distributeMaxForCosts then passes its result to distribute to
 * spread this collection's total over that shape.
 */
package com.telvinex.traviankingdoms.model.gen

import android.text.TextUtils
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.telvinex.traviankingdoms.model.types.IntegerOrDoubleOrString
import com.telvinex.traviankingdoms.util.DatabaseUtils
import java.io.IOException
import kotlin.math.roundToInt
import org.json.JSONObject

/**
 * Resource Collection
 */
@JsonDeserialize(using = Resources.Deserializer::class)
class Resources : HashMap<Resources.ResourcesType, Int> {

    constructor() : super() {
        emptyResources()
    }

    /**
     * A null source yields all zeros. A non-null source copies only the keys it holds, so a sparse
     * source leaves the missing keys absent rather than zero.
     */
    constructor(res: Resources?) : super() {
        res
            ?: emptyResources()
        res?.let {
            for (type in ResourcesType.values()) {
                val resType = it.get(type)
                resType?.let {
                    put(type, resType)
                }
            }
        }
    }

    /**
     * Every operand must hold all four resource keys. The result starts from a zeroed collection,
     * so its ALL entry stays 0.
     */
    fun add(a: Resources): Resources {
        val res = Resources()
        res[ResourcesType.WOOD] = get(ResourcesType.WOOD)!! + a.get(ResourcesType.WOOD)!!
        res[ResourcesType.CLAY] = get(ResourcesType.CLAY)!! + a.get(ResourcesType.CLAY)!!
        res[ResourcesType.IRON] = get(ResourcesType.IRON)!! + a.get(ResourcesType.IRON)!!
        res[ResourcesType.CROP] = get(ResourcesType.CROP)!! + a.get(ResourcesType.CROP)!!
        return res
    }

    /**
     * Calculate how much every resource gets more or less when it changes from the current resources to the desired resources
     *
     * @param capacity upper limit per resource
     * @param desired desired resources
     * @param production optional production used to weight the reduction when more is desired than available
     * @param resourceSlots resources to distribute on, all four resources if null
     * @return the distributed resources
     */
    fun distribute(
        capacity: Resources,
        desired: Resources,
        production: Resources?,
        resourceSlots: MutableSet<ResourcesType>?,
    ): Resources {

        // The current and desired totals use sum, which also counts the ALL entry.
        val current = sum
        var desiredSum = desired.sum
        var state = Resources(desired)
        var diff = Math.abs(current - desiredSum)

        // If more is desired than this holds, the desired state is first cut back by the
        // shortfall, weighted by production share and capped so no entry goes negative. For
        // example, a shortfall of 100 with production 30/30/20/20 removes 30, 30, 20 and 20.
        // Production must also hold an ALL key, because values() includes it.
        if (desiredSum > current && production != null) {
            val productionTotal = ResourcesType.values().sumBy {
                production.get(it)!!
            }
            ResourcesType.values().forEach {
                var value = (diff * (production.get(it)!! / productionTotal.toDouble())).roundToInt()
                if (value > state.get(it)!!) {
                    value = state.get(it)!!
                }
                state.put(it, state.get(it)!! - value)
            }
            desiredSum = state.sum
            diff = Math.abs(current - desiredSum)
        }

        // When decreasing, the loop below raises state toward the current total; otherwise it
        // lowers state.
        val decreasing = current > desiredSum

        val effectedResources = resourceSlots ?: ResourcesType.values().filter { it != ResourcesType.ALL }.toMutableSet()

        // Each pass spreads diff evenly and gives the remainder one unit at a time to the first
        // slots in set order. For example, diff 10 over 4 slots gives 3, 3, 2, 2. Any amount
        // clipped at capacity or at zero goes back into diff, and that slot drops out. The loop
        // ends when nothing is left to place or no slot can take more.
        while (effectedResources.isNotEmpty() && diff > 0) {
            val num = Math.floor((diff / effectedResources.size.toDouble()).toDouble()).toInt()
            var rst = diff - num * effectedResources.size
            diff = 0
            val resourcesToRemove: MutableSet<Resources.ResourcesType> = mutableSetOf()
            for (x in effectedResources) {
                if (decreasing) {
                    state.put(x, state.get(x)!! + num)
                    if (rst > 0) {
                        state.put(x, state.get(x)!! + 1)
                        rst--
                    }
                } else {
                    state.put(x, state.get(x)!! - num)
                    if (rst > 0) {
                        state.put(x, state.get(x)!! - 1)
                        rst--
                    }
                }

                // The capacity check runs first, so a slot with capacity 0 is clipped there. The
                // zero check also removes slots that land exactly on 0.
                if (state.get(x)!! >= capacity.get(x)!!) {
                    diff += state.get(x)!! - capacity.get(x)!!
                    state.put(x, capacity.get(x)!!)
                    resourcesToRemove.add(x)
                } else if (state.get(x)!! <= 0) {
                    diff += Math.abs(state.get(x)!!)
                    state.put(x, 0)
                    resourcesToRemove.add(x)
                }
            }
            effectedResources.removeAll(resourcesToRemove)
        }

        return state
    }

    /**
     * Calculates how much gets more transported according to available capacity and resources
     *
     * @param capacity available capacity
     * @param costs resources to transport
     * @return delta resources
     */
    fun distributeMaxForCosts(capacity: Resources, costs: Resources): Resources {
        var factor = Resources()
        factor.emptyResources()
        var currentTroopCosts = sum
        // Whole cost bundles are added while the remaining total can still pay for one. The loop
        // stops early once capacity is at or below the bundle in every resource. Only totals are
        // compared against the budget, not single resources.
        while (currentTroopCosts >= costs.sum) {
            factor = factor.add(costs)
            if (capacity.lowerThan(factor)) {
                break
            }
            currentTroopCosts -= costs.sum
        }
        // The accumulated bundle becomes the desired shape that this collection's total is
        // redistributed over. No production weighting is used, and all four slots take part.
        return distribute(capacity, factor, null, null)
    }

    /**
     * Sets all resource values to zero
     */
    fun emptyResources() {
        // ALL is also set so that sum and the !! lookups on it never meet a missing key.
        this[ResourcesType.ALL] = 0
        this[ResourcesType.WOOD] = 0
        this[ResourcesType.CLAY] = 0
        this[ResourcesType.IRON] = 0
        this[ResourcesType.CROP] = 0
    }

    /**
     * Compute how often the costs can be paid from these resources while staying within the capacity
     *
     * @param capacity available capacity
     * @param costs costs of one unit
     * @return the count
     */
    fun getMaxForCosts(capacity: Resources, costs: Resources): Int {

        var factor = Resources()
        factor.emptyResources()
        var currentTroopCosts = sum
        var count = 0
        // Counts bundles until the budget total runs out or the next multiple exceeds capacity in
        // any resource. For example, a total of 1000, costs of 75 each (300 in total) and a
        // capacity of 200 each give 75 and 150, then stop at 225, so the result is 2.
        while (costs.sum > 0 && currentTroopCosts >= costs.sum) {
            factor = factor.add(costs)
            if (!factor.lowerThan(capacity)) {
                break
            }
            count++
            currentTroopCosts -= costs.sum
        }
        return count
    }

    /**
     * Sum of all resources in the collection
     *
     * @return the sum
     */
    val sum: Int
        get() {
            var sum = 0
            for (entry in entries) {
                sum += entry.value
            }
            return sum
        }

    /**
     * The result is true only if every resource is at most the matching one in res. ALL is
     * ignored, and equal values count as lower.
     */
    fun lowerThan(res: Resources): Boolean {
        if (get(ResourcesType.WOOD)!! > res.get(ResourcesType.WOOD)!!) {
            return false
        } else if (get(ResourcesType.CLAY)!! > res.get(ResourcesType.CLAY)!!) {
            return false
        } else if (get(ResourcesType.IRON)!! > res.get(ResourcesType.IRON)!!) {
            return false
        } else if (get(ResourcesType.CROP)!! > res.get(ResourcesType.CROP)!!) {
            return false
        }
        return true
    }

    /**
     * The result is scaled per resource, and its ALL stays 0.
     */
    fun multiply(factor: Int): Resources {
        val res = Resources()
        res.put(ResourcesType.WOOD, get(ResourcesType.WOOD)!! * factor)
        res.put(ResourcesType.CLAY, get(ResourcesType.CLAY)!! * factor)
        res.put(ResourcesType.IRON, get(ResourcesType.IRON)!! * factor)
        res.put(ResourcesType.CROP, get(ResourcesType.CROP)!! * factor)
        return res
    }

    /**
     * Entries can turn negative, because nothing clamps them.
     */
    fun subtract(sub: Resources): Resources {
        val res = Resources()
        res.put(ResourcesType.WOOD, get(ResourcesType.WOOD)!! - sub.get(ResourcesType.WOOD)!!)
        res.put(ResourcesType.CLAY, get(ResourcesType.CLAY)!! - sub.get(ResourcesType.CLAY)!!)
        res.put(ResourcesType.IRON, get(ResourcesType.IRON)!! - sub.get(ResourcesType.IRON)!!)
        res.put(ResourcesType.CROP, get(ResourcesType.CROP)!! - sub.get(ResourcesType.CROP)!!)
        return res
    }

    /**
     * Resource type enum with the numeric type ids
     */
    enum class ResourcesType(@JsonValue val type: Int) {
        ALL(0),
        WOOD(1), CLAY(2), IRON(3), CROP(4);

        companion object {
            @JvmStatic
            @JsonCreator
            fun fromValue(type: Int): ResourcesType {
                // Jackson also reads the numeric id back through this method. An unknown id throws
                // IllegalArgumentException.
                val result = values().find { it.type == type }
                    ?: throw IllegalArgumentException("$type is not a valid value of BuildingCategory")
                return result
            }
        }
    }

    /**
     * Custom deserializer for resources handling strings like \"?\"
     */
    class Deserializer : JsonDeserializer<Resources>() {
        /**
         * Deserialize resources
         *
         *
         * Accepts integer, decimal and string values; \"?\" is read as 0
         */
        @Throws(IOException::class)
        override fun deserialize(jp: JsonParser, ctxt: DeserializationContext): Resources {
            val typeRef: TypeReference<HashMap<ResourcesType, IntegerOrDoubleOrString>> = object: TypeReference<HashMap<ResourcesType, IntegerOrDoubleOrString>>() {
            }
            // Each value is first read as a union type, so numbers and strings from the same map
            // can be handled.
            val map: HashMap<ResourcesType, IntegerOrDoubleOrString> = DatabaseUtils.getObjectMapper().readValue(jp, typeRef)
            // Starting from a zeroed collection means keys absent from the JSON, or values of no
            // handled kind, stay 0.
            val res = Resources()
            for (entry in map.entries) {
                val type = entry.key
                val value = entry.value
                if (value.isInteger) {
                    res.put(type, value.asInteger)
                } else if (value.isString) {
                    if (value.asString == "?") {
                        res.put(type, 0)
                    } else if (TextUtils.isDigitsOnly(value.asString)) {
                        res.put(type, Integer.parseInt(value.asString))
                    } else {
                        res.put(type, value.asString.toDouble().toInt())
                    }
                } else if (value.isDouble) {
                    // Doubles are truncated toward zero rather than rounded.
                    res.put(type, value.asDouble.toInt())
                }
            }
            return res
        }
    }

    companion object {
        fun createFromJSONObject(json: JSONObject?): Resources? {
            json ?: return null
            val res = Resources()
            val keys = json.keys()
            while (keys.hasNext()) {
                // Each key is parsed as a numeric type id. Keys that match no type are ignored,
                // and values that are not integers fall back to 0 through optInt.
                val key = keys.next() as String
                for (type in ResourcesType.values()) {
                    if (type.type == Integer.parseInt(key)) {
                        res.put(type, json.optInt(key, 0))
                        break
                    }
                }
            }
            return res
        }

        @JvmStatic
        fun createEmptyResources(): Resources {
            // ALL is zeroed by the no-argument constructor inside createFromValues.
            return createFromValues(0, 0, 0, 0)
        }

        @JvmStatic
        fun createFromValues(wood: Int, clay: Int, iron: Int, crop: Int): Resources {
            val res = Resources()
            res.put(ResourcesType.WOOD, wood)
            res.put(ResourcesType.CLAY, clay)
            res.put(ResourcesType.IRON, iron)
            res.put(ResourcesType.CROP, crop)
            return res
        }
    }
}
