package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.enums.MovementType
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

data class TroopsMovementInfo @JvmOverloads constructor(
    /** Die ID der Truppen. */
    @JsonProperty(value = "troopId", access = JsonProperty.Access.WRITE_ONLY)
    val troopId: Int,
    /** Die ID des Dorfes, von dem die Truppenbewegung gestartet wurde. */
    @JsonProperty(value = "villageIdStart", access = JsonProperty.Access.WRITE_ONLY)
    val villageIdStart: Int,
    /** Die ID des Dorfes, zu dem sich die Truppenbewegung bewegt. */
    @JsonProperty(value = "villageIdTarget", access = JsonProperty.Access.WRITE_ONLY)
    val villageIdTarget: Int,
    /** Die ID des Spielers des Zieles. */
    @JsonProperty(value = "playerIdTarget", access = JsonProperty.Access.WRITE_ONLY)
    val playerIdTarget: Int,
    /** Die ID der Koordinaten. */
    @JsonProperty(value = "coordinateID", access = JsonProperty.Access.WRITE_ONLY)
    val coordinateID: Int,
    /** Der Zeitpunkt, an dem die Truppenbewegung beginnt. */
    @JsonProperty(value = "timeStart", access = JsonProperty.Access.WRITE_ONLY)
    val timeStart: TravianDate,
    /** Der Zeitpunkt, an dem die Truppenbewegung endet. */
    @JsonProperty(value = "timeFinish", access = JsonProperty.Access.WRITE_ONLY)
    val timeFinish: TravianDate,
    /** Der Truppenbewegungstyp. */
    @JsonProperty(value = "movementType", access = JsonProperty.Access.WRITE_ONLY)
    val movementType: MovementType,
    /** Die Rohstoffe. */
    @JsonProperty(value = "resources", access = JsonProperty.Access.WRITE_ONLY)
    val resources: Resources,
    /** Die Anzahl Schätze. */
    @JsonProperty(value = "treasures", access = JsonProperty.Access.WRITE_ONLY)
    val treasures: Int,
    /** Das Spähziel. */
    @JsonProperty(value = "spyTarget", access = JsonProperty.Access.WRITE_ONLY)
    val spyTarget: Int,
    /** Ziel 1 für den Katapulttyp. */
    @JsonProperty(value = "catapultTarget1", access = JsonProperty.Access.WRITE_ONLY)
    val catapultTarget1: Int,
    /** Ziel 2 für den Katapulttyp. */
    @JsonProperty(value = "catapultTarget2", access = JsonProperty.Access.WRITE_ONLY)
    val catapultTarget2: Int,
    /** Die Anzahl Händler, die mit diesen Ressourcen unterwegs sind. */
    @JsonProperty(value = "merchants", access = JsonProperty.Access.WRITE_ONLY)
    val merchants: Int? = null,
    /** Die Anzahl der Wiederholungen. */
    @JsonProperty(value = "recurrences", access = JsonProperty.Access.WRITE_ONLY)
    val recurrences: Int? = null,
    /** Die Gesamtanzahl Wiederholungen. */
    @JsonProperty(value = "recurrencesTotal", access = JsonProperty.Access.WRITE_ONLY)
    val recurrencesTotal: Int,
    /** Die ID des Auftrags. */
    @JsonProperty(value = "orderId", access = JsonProperty.Access.WRITE_ONLY)
    val orderId: Int
) : CacheModel(), Serializable
