package com.telvinex.traviankingdoms.connection.mellon

import java.util.Date
import org.json.JSONObject
import org.w3c.dom.Element

class MellonController {

    class V10 {

        /**
         * Base for parsed game world entries. Getters defined here return this class's private
         * fields. Subclasses supply the id, instance id, name, avatar id and maintenance flag.
         */
        abstract class GameWorldData(json: JSONObject?) : IGameWorld {
            private var gameWorldUrl: String? = null
            private var gameWorldName: String? = null
            private var gameWorldCountry: String? = null
            private var gameWorldStatus: String? = null
            private var startDate: Int? = null
            private var population: Int? = null
            private var avatarName: String? = null
            private var avatarLastLogin: Date? = null

            /**
             * The overridable setters run here during construction, before a subclass's own
             * property initializers. Afterwards, a subclass field that has an initializer is reset
             * to that initial value. A null json sets nothing.
             */
            init {
                json?.let {
                    setAvatarIdentifier(json.optInt("avatarIdentifier"))
                    setAvatarName(json.optString("avatarName"))
                    // The camelCase key wins and the lower-case spelling is the fallback. If both
                    // are absent, optString yields an empty string, not null. The same holds for
                    // the id and url below.
                    setGameWorldCountry(json.optString("gameWorldCountry", json.optString("gameworldCountry")))
                    setGameWorldId(json.optString("gameWorldId", json.optString("gameworldId")))
                    setGameWorldUrl(json.optString("gameWorldUrl", json.optString("gameworldUrl")))
                    // For name and status, only the lower-case spelling is read.
                    setGameWorldName(json.optString("gameworldName"))
                    setGameWorldStatus(json.optString("gameworldStatus"))
                    // optInt yields 0 for a missing or non-numeric key, so a 0 and an absent key
                    // look the same.
                    startDate = json.optInt("gameworldStartDate")
                    population = json.optInt("gameworldAvatarCount")
                }
            }


            override fun getAvatarName(): String? {
                return this.avatarName
            }

            override fun getGameWorldCountry(): String? {
                return this.gameWorldCountry
            }

            override fun getGameWorldStatus(): String? {
                return this.gameWorldStatus
            }

            override fun getGameWorldUrl(): String? {
                return this.gameWorldUrl
            }

            open fun setGameWorldUrl(value: String?) {
                this.gameWorldUrl = value
            }

            open fun setGameWorldCountry(value: String?) {
                this.gameWorldCountry = value
            }

            open fun setGameWorldName(value: String?) {
                this.gameWorldName = value
            }

            open fun setGameWorldStatus(value: String?) {
                this.gameWorldStatus = value;
            }

            open fun setAvatarName(value: String?) {
                this.avatarName = value
            }

            fun setAvatarLastLogin(value: Date?) {
                this.avatarLastLogin = value
            }

            fun setPopulation(value: Int?) {
                this.population = value
            }

            abstract fun setGameWorldId(value: String?)
            abstract fun setAvatarIdentifier(value: Int)
        }
    }

    class V12 {

        /**
         * Reads the newer key set, such as url, country, name and instanceId, from JSON here, or
         * member by member through the setters.
         */
        class GameWorldData(json: JSONObject?) : MellonController.V10.GameWorldData(json) {
            private var gameWorldId: String? = null
            private var numericGameWorldId: Int? = null
            private var gameWorldInstanceId: Int = 0
            private var gameWorldName: String? = null

            private var inMaintenance: Boolean = false

            private var startDate: String? = null
            private var serverAge: Int? = null
            private var populationPercent: Double? = null
            private var playerOnline: Int? = null
            private var speed: Double? = null
            private var map: String? = null
            private var instanceId: String? = null
            private var mobile: Int? = null
            private var avatarIdentifier: Int = 0

            init {
                // This runs after the base init and after this class's field initializers, so the
                // values set here are the ones that remain.
                this.applyJson(json)
            }

            fun applyJson(json: JSONObject?) {
                json?.let {
                    this.instanceId = json.optString("instanceId")
                    // getGameWorldId returns the string instanceId. The integer "gameworldId" key
                    // goes to the instance id field instead.
                    gameWorldId = this.instanceId
                    gameWorldInstanceId = json.optInt("gameworldId")
                    gameWorldName = json.optString("name")
                    setGameWorldUrl(json.optString("url"))
                    setGameWorldCountry(json.optString("country"))
                    setGameWorldStatus(json.optString("status"))
                    startDate = json.optString("startDate")
                    serverAge = json.optInt("serverAge")
                    setPopulation(json.optInt("population"))
                    // optDouble yields NaN, not null, for a missing or non-numeric key. The same
                    // applies to speed.
                    populationPercent = json.optDouble("populationPercent")
                    inMaintenance = json.optBoolean("isInMaintenance")
                    playerOnline = json.optInt("playerOnline")
                    speed = json.optDouble("speed")
                    map = json.optString("map")
                    // Calling through super bypasses the override, so worldName lands in the base
                    // class's field. getGameWorldName still returns the value read from "name".
                    super.setGameWorldName(json.optString("worldName"))
                    mobile = json.optInt("mobile")
                    avatarIdentifier = json.optInt("avatarId")
                    super.setAvatarName(json.optString("avatarName"))
                }
            }

            override fun getAvatarIdentifier(): Int {
                return this.avatarIdentifier
            }

            override fun getGameWorldName(): String? {
                return this.gameWorldName
            }

            override fun getGameWorldId(): String? {
                return this.gameWorldId
            }

            override fun getGameWorldInstanceId(): Int {
                return this.gameWorldInstanceId
            }

            override fun isInMaintenance(): Boolean {
                return this.inMaintenance
            }

            /**
             * Only setNumericGameWorldId sets this. applyJson leaves it null.
             */
            fun getNumericGameWorldId(): Int? {
                return this.numericGameWorldId
            }

            override fun setAvatarIdentifier(value: Int) {
                this.avatarIdentifier = value;
            }

            override fun setGameWorldId(value: String?) {
                this.gameWorldId = value
            }

            override fun setGameWorldName(value: String?) {
                this.gameWorldName = value
            }

            fun setNumericGameWorldId(value: Int?) {
                this.numericGameWorldId = value
            }

            fun setGameWorldInstanceId(value: Int) {
                this.gameWorldInstanceId = value
            }

            fun setInMaintenance(value: Boolean) {
                this.inMaintenance = value
            }

            fun setInstanceId(value: String?) {
                this.instanceId = value
            }

            fun setMap(value: String?) {
                this.map = value
            }

            fun setMobile(value: Int?) {
                this.mobile = value
            }

            /**
             * This writes the same field as the setGameWorldName override, so whichever runs last
             * decides what getGameWorldName returns.
             */
            fun setLocalGameWorldName(value: String?) {
                this.gameWorldName = value
            }

            fun setPlayerOnline(value: Int?) {
                this.playerOnline = value
            }

            fun setPopulationPercent(value: Double?) {
                this.populationPercent = value
            }

            fun setServerAge(value: Int?) {
                this.serverAge = value
            }

            fun setSpeed(value: Double?) {
                this.speed = value
            }

            fun setStartDate(value: String?) {
                this.startDate = value
            }
        }
    }

    abstract class MellonResult {

    }

    class LoginResponse {
        private var sessionId: String? = null
        private var termsAccepted: Date? = null
        private var termsRequired: Date? = null

        fun setSessionId(value: String?) {
            this.sessionId = value
        }

        /**
         * Stores the value in termsRequired.
         */
        fun setLoginDate(value: Date?) {
            this.termsRequired = value
        }

        /**
         * Stores the value in termsAccepted.
         */
        fun setSessionExpiry(value: Date?) {
            this.termsAccepted = value
        }
    }

    /**
     * The world id is a String and the instance id is an Int. V12 fills them from different keys.
     */
    interface IGameWorld {
        fun getGameWorldId(): String?
        fun getGameWorldInstanceId(): Int
        fun getGameWorldStatus(): String?
        fun getGameWorldName(): String?
        fun getGameWorldUrl(): String?
        fun getGameWorldCountry(): String?
        fun getAvatarIdentifier(): Int
        fun getAvatarName(): String?
        fun isInMaintenance(): Boolean
    }

    internal fun elementToGameWorldDataList(element: Element): MellonResult {
        TODO()
    }

    internal fun parseAccount(element: Element): MellonResult {
        TODO()
    }
}
