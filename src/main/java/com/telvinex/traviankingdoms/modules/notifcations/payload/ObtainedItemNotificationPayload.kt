/*
 * Holds the decoded data of an obtained-item notification: an Items group of hero items, hero
 * customizations and various rewards, and a Context saying why the items were granted. parseItems
 * builds the Items lists from a Jackson tree. Context keeps type, reason and values as raw strings
 * and turns them into enums and typed Values objects only when they are read. Callers read
 * typeAsEnum or reasonAsEnum and then call createValuesObject with the Values subclass that
 * matches that type. An unknown string or a mismatched class is reported as an exception rather
 * than a null.
 */
package com.telvinex.traviankingdoms.modules.notifcations.payload

import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.modules.notifcations.payload.base.INotificationPayload
import org.json.JSONObject

class ObtainedItemNotificationPayload : INotificationPayload {

    // region JSON payload values

    var items: Items? = null
    var context: Context? = null

    /**
     * The raw strings are stored as received and every conversion happens in the getters below, so
     * an invalid type or reason only fails when it is read.
     */
    class Context {
        var type: String? = null
        var reason: String? = null
        var values: String? = null

        // region Values classes

        @Suppress("ClassName", "EnumEntryName")
        enum class Type(val type: String) {
            COMPENSATION("compensation"),
            FIREWORKS("fireworks"),
            DYNASTY("dynasty"),
            /**
             * GENERIC is matched by an empty type string through fromString, and by a null type
             * through typeAsEnum.
             */
            GENERIC(""); // when no type is defined in Json payload

            companion object {
                /**
                 * The array is cached once, so a lookup does not allocate the fresh copy that
                 * values() returns on every call.
                 */
                private val VALUES = values()

                @Throws(IllegalArgumentException::class)
                fun fromString(string: String): Type = VALUES.firstOrNull {
                    it.type == string
                } ?: throw IllegalArgumentException("$string is not a valid type")
            }
        }

        enum class Reason(val reason: String) {
            HALLOWEEN_MASK("halloweenMask");

            companion object {
                private val VALUES = values()

                @Throws(IllegalArgumentException::class)
                fun fromString(string: String): Reason = VALUES.firstOrNull {
                    it.reason == string
                } ?: throw IllegalArgumentException("$string is not a valid reason")
            }
        }

        // sealed classes is like enums with data
        // they are abstract and only subclasses can be instantiated
        // used like this the compiler knows all types Values is allowed of
        // if used in a "when" it will throw a compile error if not all Values are handled
        sealed class Values {
            class Fireworks(valueString: String) : Values() {
                val fireworks: Int
                val superFireworks: Int

                init {
                    // Both keys are required, and org.json getInt throws JSONException if either
                    // one is missing or not numeric.
                    val json = JSONObject(valueString)

                    fireworks = json.getInt("fireworks")
                    superFireworks = json.getInt("superFireworks")
                }
            }

            class Compensation(valueString: String) : Values() {
                val type: Currency
                val amount: Int

                companion object {
                    /**
                     * This is a shared instance built from a fixed literal, SILVER with amount 0,
                     * which fallbackValueOrNull returns when a Halloween mask compensation carries
                     * no values.
                     */
                    val zero: Compensation = Compensation("{\"type\": \"silver\", \"amount\": 0}")
                }

                init {
                    val json = JSONObject(valueString)

                    // The currency must match one of the lowercase strings exactly, or fromValue
                    // throws IllegalArgumentException.
                    type = Currency.fromValue(json.getString("type"))
                    amount = json.getInt("amount")
                }


                @Suppress("ClassName", "EnumEntryName")
                enum class Currency(val currency: String) {
                    GOLD("gold"),
                    SILVER("silver"),
                    CANDY("candy");

                    companion object {
                        fun fromValue(currency: String): Currency = values().firstOrNull {
                            it.currency == currency
                        } ?: throw IllegalArgumentException("$currency is not a valid value of Currency")
                    }
                }
            }
        }

        // endregion

        // region Helper functions

        val typeAsEnum: Type
            @Throws(IllegalArgumentException::class)
            get() = when {
                // Only a null type maps to GENERIC, so a non-null but unknown type throws.
                type != null -> Type.fromString(string = type!!)
                else -> Type.GENERIC
            }

        val reasonAsEnum: Reason
            @Throws(IllegalArgumentException::class)
            get() = when {
                // Unlike typeAsEnum there is no default reason, so a missing reason is an error.
                reason != null -> Reason.fromString(string = reason!!)
                else -> throw IllegalArgumentException("reason is null")
            }

        /**
         * Supplies a default Values object when the JSON carried none. Only COMPENSATION with
         * reason HALLOWEEN_MASK has a default, Compensation.zero, and every other type returns
         * null. The type must be non-null, and for COMPENSATION the reason must be valid, or this
         * throws.
         */
        private fun <T : Values> fallbackValueOrNull(clazz: Class<T>): T? {
            val value = when (Type.fromString(string = type!!)) {
                Type.COMPENSATION -> when (reasonAsEnum) {
                    Reason.HALLOWEEN_MASK -> Values.Compensation.zero
                }

                else -> null
            }

            if (value != null) {
                // clazz must be Compensation or a supertype such as Values, so asking for
                // Fireworks here throws ClassCastException.
                if (clazz.isAssignableFrom(Values.Compensation::class.java)) {
                    @Suppress("UNCHECKED_CAST")
                    return value as T
                } else {
                    throw ClassCastException("Defined values class for type $type is ${Values.Compensation::class.java}, but $clazz was given")
                }
            } else {
                return null
            }
        }

        // maps type of the Payload to the corresponding Values implementation
        // falls back to fallbackValueOrNull when no values are set
        fun <T : Values> createValuesObject(clazz: Class<T>): T {
            // A present values string always wins over the fallback. When values is null and no
            // fallback exists, control falls through to the IllegalStateException below.
            if (values == null) {
                fallbackValueOrNull(clazz)?.let { return it }
            }

            val description = values ?: throw IllegalStateException("Could get values. Values is null")

            val valuesType = Type.fromString(string = type!!)
            // Example: type "fireworks" with values {"fireworks":2,"superFireworks":1} builds a
            // Fireworks with 2 and 1, while type "dynasty" or an empty type reaches the else
            // branch and throws.
            val targetValuesObject = when (valuesType) {
                Type.FIREWORKS -> Values.Fireworks(valueString = description)
                Type.COMPENSATION -> when (reasonAsEnum) {
                    Reason.HALLOWEEN_MASK -> Values.Compensation(valueString = description)
                    else -> throw IllegalStateException("No Values subclass defined for type $valuesType, reason $reason")
                }
                else -> throw IllegalStateException("No Values subclass defined for type $valuesType")
            }

            // The check passes when clazz is the concrete class that was built or a supertype
            // such as Values::class.java.
            if (clazz.isAssignableFrom(targetValuesObject::class.java))  {
                @Suppress("UNCHECKED_CAST")
                return targetValuesObject as T
            } else {
                throw ClassCastException("Defined values class for type $valuesType is ${targetValuesObject::class.java}, but $clazz was given")
            }
        }

        // endregion
    }

    /**
     * Each list stays null when its key is absent or is not a JSON array, and it is empty for an
     * empty array.
     */
    class Items {
        var heroItem: List<HeroItem>? = null
        var heroCustomization: List<HeroCustomization>? = null
        var various: List<Various>? = null

        class HeroItem {
            var type: Int? = null
            var amount: Int? = null
            var id: Int? = null
        }

        class HeroCustomization {
            var option: String? = null
            var type: Int? = null

            /**
             * The !! throws NullPointerException when option was never set.
             */
            val faceAspect: HeroFace.Attribute get() = HeroFace.Attribute.fromValue(option!!)

            /**
             * Equality uses only option and type, like hashCode, so two customizations with the
             * same values compare equal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as HeroCustomization

                if (option != other.option) return false
                if (type != other.type) return false

                return true
            }

            override fun hashCode(): Int {
                var result = 0
                // Example: with option null and type 3, the first step gives 11*0+0 = 0 and the
                // second gives 11*0+3 = 3.
                result = 11 * result + (option?.hashCode() ?: 0)
                result = 11 * result + (type?.hashCode() ?: 0)
                return result
            }
        }

        class Various {
            var type: String? = null
            var amount: Int? = null

            val typeAsEnum: Type
                @Throws(IllegalArgumentException::class)
                get() = when {
                    // Unlike Context.typeAsEnum, a null type here throws instead of falling back
                    // to a default.
                    type != null -> Type.fromString(type!!)
                    else -> throw IllegalArgumentException("type is null")
                }

            @Suppress("EnumEntryName")
            enum class Type(val type: String) {
                FREE_PLAY("freePlay"),
                GOLD("gold"),
                SILVER("silver");

                companion object {
                    val VALUES: Array<Type> = values()

                    @Throws(IllegalArgumentException::class)
                    fun fromString(string: String): Type = VALUES.firstOrNull {
                        it.type == string
                    } ?: throw IllegalArgumentException("$string is not a valid type")
                }
            }
        }
    }

    // endregion
}
