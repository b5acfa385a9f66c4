/*
 * Models the body of one game report as a flat set of nullable values that Jackson fills from a
 * JSON object. The class keeps no logic of its own: each constructor binds every parameter to a
 * JSON key through JsonProperty and hands all the values on in a single `this(...)` call. The two
 * constructors take the same keys. The second also accepts "rewards" and "resources". Apart from
 * `time` and `playerId`, every value may be null, because one report kind fills only some of the
 * keys.
 */
package com.telvinex.traviankingdoms.model.gen.report

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.enums.DisplayType
import com.telvinex.traviankingdoms.model.gen.LevelAndStars
import com.telvinex.traviankingdoms.model.gen.PrestigeCondition
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.gen.RobberCamp
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.types.IntegerOrString
import com.telvinex.traviankingdoms.util.TravianDate

import java.io.Serializable

/**
 * Secondary constructors that take the report's JSON fields and pass them on to the full
 * constructor, leaving the fields they don't take at their defaults.
 */
class ReportBody : CacheModel, Serializable {

    /**
     * Takes 61 required parameters plus `id`, which defaults to null and is read from the JSON key
     * "_id", the only key that differs from its parameter name. WRITE_ONLY lets Jackson set each
     * parameter from its key when reading, but marks that property as not to be emitted when
     * writing. `time` and `playerId` are the only non-nullable types, so a Kotlin caller must
     * always supply them. The first 59 values are passed by position, while `time`, `playerId` and
     * `_id` are passed by name. Kotlin tells the two constructors apart by argument count and by
     * the 60th argument's type: 61 or 62 arguments, with a TravianDate 60th, pick this one.
     */
    constructor(
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceId"    ) sourceId      : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceName"  ) sourceName    : String?            ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerId") sourcePlayerId: Int?           ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerName") sourcePlayerName: String?        ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomId") sourceKingdomId: Int?           ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomTag") sourceKingdomTag: String?        ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "won"         ) won           : Boolean?           ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "loot"        ) loot          : List<Loot>?        ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "originalTroops") originalTroops : Map<Int, Int>?     ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribeId"     ) tribeId       : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "xp"          ) xp            : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "hp"          ) hp            : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceTribeId") sourceTribeId : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destName"    ) destName      : String?            ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destId"      ) destId        : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsTotal") targetsTotal  : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsFinished") targetsFinished: Int?              ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "outcome"     ) outcome       : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targets"     ) targets       : List<Targets>?     ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destType"    ) destType      : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerId") destPlayerId  : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerName") destPlayerName : String?            ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destKingdomId") destKingdomId  : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destKingdomTag") destKingdomTag : String?            ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destTribeId" ) destTribeId   : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destX"       ) destX         : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destY"       ) destY         : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "attackType"  ) attackType    : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "troopId"     ) troopId       : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "capacity"    ) capacity      : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "bounty"      ) bounty        : Resources?         ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "ownRole"     ) ownRole       : IntegerOrString?   ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "otherKingdomId") otherKingdomId: Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "farmlistHeader") farmlistHeader: String?            ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "treasures"   ) treasures     : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "victoryPoints") victoryPoints : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "victoryPointsCap") victoryPointsCap: Int?            ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "duration"    ) duration      : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "supply"      ) supply        : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tributeBounty") tributeBounty  : Resources?         ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "stolenGoods" ) stolenGoods   : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "peaceType"   ) peaceType     : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "currentWeekPrestige") currentWeekPrestige: Int?     ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "stars"       ) stars         : LevelAndStars?     ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "globalPrestige") globalPrestige: Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "displayType" ) displayType   : DisplayType?       ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "weekStartDate") weekStartDate: TravianDate?       ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "weekEndDate" ) weekEndDate  : TravianDate?         ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "rankingConditions") rankingConditions: List<PrestigeCondition>?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "conditions"  ) conditions  : List<PrestigeCondition>?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "totalFulfilled") totalFulfilled: Int?              ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "medals"      ) medals        : List<Medals>?      ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "successType" ) successType   : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "task"        ) task          : RobberCamp.RobberCampTask?  ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "target"      ) target        : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "troops"      ) troops        : Map<Int, Troops>?  ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "minContribution") minContribution: Int?              ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "maxContribution") maxContribution: Int?              ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "contributions") contributions: Map<Int, Contributions>?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "time"        ) time          : TravianDate        ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId"    ) playerId      : Int                ,

        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "_id"         ) id            : ReportId?           = null

    ) : this(sourceId      ,
             sourceName    ,
             sourcePlayerId,
             sourcePlayerName,
             sourceKingdomId,
             sourceKingdomTag,
             won           ,
             loot          ,
             originalTroops,
             tribeId       ,
             xp            ,
             hp            ,
             sourceTribeId ,
             destName      ,
             destId        ,
             targetsTotal  ,
             targetsFinished,
             outcome       ,
             targets       ,
             destType      ,
             destPlayerId  ,
             destPlayerName,
             destKingdomId ,
             destKingdomTag,
             destTribeId   ,
             destX         ,
             destY         ,
             attackType    ,
             troopId       ,
             capacity      ,
             bounty        ,
             ownRole       ,
             otherKingdomId,
             farmlistHeader,
             treasures     ,
             victoryPoints ,
             victoryPointsCap,
             duration      ,
             supply,
             tributeBounty,
             stolenGoods   ,
             peaceType,
             currentWeekPrestige,
             stars         ,
             globalPrestige,
             displayType   ,
             weekStartDate ,
             weekEndDate   ,
             rankingConditions,
             conditions    ,
             totalFulfilled,
             medals        ,
             successType,
             task          ,
             target,
             troops        ,
             minContribution,
             maxContribution,
             contributions,
             time          = time,
             playerId      = playerId,

             _id           = id)

    /**
     * Adds "rewards" and "resources" directly after `contributions`, which shifts `time` and
     * `playerId` to the 62nd and 63rd places, so a positional call needs 63 or 64 arguments here.
     * Everything up to `playerId` is delegated by position, so the order in `this(...)` must
     * follow the receiving parameter order exactly. Swapping neighbours of the same type, such as
     * `destX` and `destY` or `weekStartDate` and `weekEndDate`, would still compile but store each
     * value in the other field. The Int-keyed maps (`originalTroops`, `troops`, `contributions`,
     * `rewards`) come from JSON objects whose keys are strings. Jackson therefore parses each key
     * to an Int, and a non-numeric key makes the read fail.
     */
    constructor(
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceId"    ) sourceId      : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceName"  ) sourceName    : String?            ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerId") sourcePlayerId: Int?           ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourcePlayerName") sourcePlayerName: String?        ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomId") sourceKingdomId: Int?           ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceKingdomTag") sourceKingdomTag: String?        ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "won"         ) won           : Boolean?           ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "loot"        ) loot          : List<Loot>?        ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "originalTroops") originalTroops : Map<Int, Int>?     ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribeId"     ) tribeId       : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "xp"          ) xp            : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "hp"          ) hp            : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sourceTribeId") sourceTribeId : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destName"    ) destName      : String?            ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destId"      ) destId        : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsTotal") targetsTotal  : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetsFinished") targetsFinished: Int?              ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "outcome"     ) outcome       : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targets"     ) targets       : List<Targets>?     ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destType"    ) destType      : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerId") destPlayerId  : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destPlayerName") destPlayerName : String?            ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destKingdomId") destKingdomId  : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destKingdomTag") destKingdomTag : String?            ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destTribeId" ) destTribeId   : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destX"       ) destX         : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "destY"       ) destY         : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "attackType"  ) attackType    : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "troopId"     ) troopId       : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "capacity"    ) capacity      : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "bounty"      ) bounty        : Resources?         ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "ownRole"     ) ownRole       : IntegerOrString?   ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "otherKingdomId") otherKingdomId: Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "farmlistHeader") farmlistHeader: String?            ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "treasures"   ) treasures     : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "victoryPoints") victoryPoints : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "victoryPointsCap") victoryPointsCap: Int?            ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "duration"    ) duration      : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "supply"      ) supply        : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tributeBounty") tributeBounty  : Resources?         ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "stolenGoods" ) stolenGoods   : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "peaceType"   ) peaceType     : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "currentWeekPrestige") currentWeekPrestige: Int?     ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "stars"       ) stars         : LevelAndStars?     ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "globalPrestige") globalPrestige: Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "displayType" ) displayType   : DisplayType?       ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "weekStartDate") weekStartDate: TravianDate?       ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "weekEndDate" ) weekEndDate  : TravianDate?         ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "rankingConditions") rankingConditions: List<PrestigeCondition>?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "conditions"  ) conditions  : List<PrestigeCondition>?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "totalFulfilled") totalFulfilled: Int?              ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "medals"      ) medals        : List<Medals>?      ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "successType" ) successType   : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "task"        ) task          : RobberCamp.RobberCampTask?  ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "target"      ) target        : Int?               ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "troops"      ) troops        : Map<Int, Troops>?  ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "minContribution") minContribution: Int?              ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "maxContribution") maxContribution: Int?              ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "contributions") contributions: Map<Int, Contributions>?,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "rewards"     ) rewards       : Map<Int, Rewards>? ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "resources"   ) resources     : Resources?         ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "time"        ) time          : TravianDate        ,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId"    ) playerId      : Int                ,

        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "_id"         ) id            : ReportId?           = null

    ) : this(sourceId      ,
             sourceName    ,
             sourcePlayerId,
             sourcePlayerName,
             sourceKingdomId,
             sourceKingdomTag,
             won           ,
             loot          ,
             originalTroops,
             tribeId       ,
             xp            ,
             hp            ,
             sourceTribeId ,
             destName      ,
             destId        ,
             targetsTotal  ,
             targetsFinished,
             outcome       ,
             targets       ,
             destType      ,
             destPlayerId  ,
             destPlayerName,
             destKingdomId ,
             destKingdomTag,
             destTribeId   ,
             destX         ,
             destY         ,
             attackType    ,
             troopId       ,
             capacity      ,
             bounty        ,
             ownRole       ,
             otherKingdomId,
             farmlistHeader,
             treasures     ,
             victoryPoints ,
             victoryPointsCap,
             duration      ,
             supply        ,
             tributeBounty ,
             stolenGoods   ,
             peaceType     ,
             currentWeekPrestige,
             stars         ,
             globalPrestige,
             displayType   ,
             weekStartDate ,
             weekEndDate   ,
             rankingConditions,
             conditions    ,
             totalFulfilled,
             medals        ,
             successType   ,
             task          ,
             target        ,
             troops        ,
             minContribution,
             maxContribution,
             contributions ,
             rewards       ,
             resources     ,
             time          ,
             playerId      ,

             _id           = id)

}
