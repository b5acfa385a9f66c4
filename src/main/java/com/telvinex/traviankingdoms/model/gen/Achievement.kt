/*
 * Holds one player achievement as read from JSON with Jackson: each constructor property is bound
 * from the JSON key of the same name, and WRITE_ONLY access means the properties are only set
 * while deserializing and are left out when an instance is serialized back to JSON. The
 * achievement kind arrives as a bare integer, which AchievementType turns into an enum constant
 * through its delegating creator, and optional details come in as a nested ExtraData object.
 * Instances also extend CacheModel and implement Serializable, so ExtraData must stay serializable
 * for the whole object to be.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * As a data class, equals, hashCode, toString and copy cover only the six constructor properties,
 * so any state held in CacheModel plays no part when two achievements are compared. Only extraData
 * has a default, so JvmOverloads adds one extra constructor for Java callers that omits it and
 * passes null.
 */
data 
class Achievement @JvmOverloads constructor(    
                    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "id")
                    val id: Int,    
                    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId")
                    val playerId: Int,    
                    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "type")
                    val type: AchievementType,    
                    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "level")
                    val level: Int,
                    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "special")
                    val special : Boolean,
                    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "extraData")
                    val extraData: Achievement.ExtraData? = null
) : CacheModel (), Serializable {


        
    /**
     * Each constant carries the integer code used in JSON. JsonValue makes Jackson write that code
     * rather than the constant name, so serialization and fromValue go through the same number.
     * Codes must stay unique, since fromValue returns the first match.
     */
    enum class AchievementType(@JsonValue val type : Int) {
        MASTERFUL_TACTICIAN( 1),
        TAKING_FROM_THE_RICH( 2),
        ONLY_RUINS_REMAIN( 3),
        JUSTICE_FOR_ALL( 4),
        BEAST_SLAYER( 5),
        EVERY_SCAR_TELLS_A_STORY( 6),
        NOT_FROM_SCRATCH_AGAIN( 7),
        DAVID_VERSUS_GOLIATH( 8),
        WONDERS_CAN_CEASE_AFTER_ALL( 9),
        NO_REMORSE_FOR_PESKY_BANDITS( 10),
        BE_FRUITFUL_AND_MULTIPLY( 11),
        MASSIVE_SPRAWL( 12),
        WONDERS_NEVER_CEASE( 13),
        ENDLESS_EXPANSION( 14),
        A_VILLAGE_IS_NOT_ENOUGH( 15),
        BUILT_IT_UP( 16),
        SCIENCE_IS_MY_RELIGION( 17),
        ALL_NIGHT_LONG( 18),
        LEGENDARY_ADVENTURER( 19),
        EXPERIENCED_CHAMPION( 20),
        BEAST_WHISPERER( 21),
        I_REALLY_NEED_THIS_ITEM( 22),
        GIMME_THAT_SHINY_SILVER( 23),
        TRUE_HEROES_LEAD_THE_WAY( 24),
        LOOT_LOOT_LOOT( 25),
        KEEPING_MY_SLOTS_CLEAN( 26),
        HARVEST_EARLY_HARVEST_OFTEN( 27),
        LETS_MAKE_A_DEAL( 28),
        SUPPLY_AND_DEMAND( 29),
        ONE_TASK_AT_A_TIME( 30),
        BIG_SPENDER( 31),
        UNLIMITED_INCOME( 32),
        TAX_COLLECTOR( 33),
        TREASURE_HUNTER( 34),
        A_FORCE_TO_BE_RECKONED_WITH( 35),
        MY_PRECIOUS( 36),
        I_BUILT_AN_EMPIRE( 37),
        I_RULE_THESE_LANDS( 38),
        COMMANDER_OF_GAULS( 39),
        COMMANDER_OF_TEUTONS( 40),
        COMMANDER_OF_ROMANS( 41),
        SEASONED_RULER( 42),
        TOP_SCORER( 43),
        TOP_BREEDER( 44),
        TOP_ATTACKER( 45),
        TOP_DEFENDER( 46),
        TOP_BUILDER( 47),
        TOP_HERO( 48),
        TRAVIAN_KINGDOMS_VETERAN( 49),
        THE_RACE_IS_ON( 50),
        LIKE_A_VIRUS( 51),
        LONG_TERM_FRIENDSHIP( 52),
        ALPHA_VETERAN( 53),
        CLOSED_BETA_VETERAN( 54),
        TODAY_I_RAID_TOMORROW_I_BUILD( 55),
        AN_ARMY_HELD_HOSTAGE( 56),
        YOULL_NEVER_FIND_MY_RESOURCES( 57),
        VILLAGE_ON_A_DIET( 58),
        ALL_THE_FOOD_IN_THE_WORLD( 59),
        PATHOLOGICAL_HOARDER( 60),
        A_ZOO_OF_PACHYDERMS( 61),
        WON_A_GAMEWORLD( 62),
        FINISHED_A_GAMEWORLD( 63),
        SLEEP_WELL( 64),
        BREADLESS( 65),
        QUALITY_ASSURED( 66),
        COMMUNITY_TRIBE_CONTEST(67),
        DREAMS_OF_A_REPUBLIC(68),
        I_MANAGED_AN_EMPIRE(69),
        MY_FAIR_SHARE(70),
        SEASONED_SERVANT(71),
        SHERIFF_OF_NOTTINGHAM(72),
        /**
         * Codes jump from 72 to 103 here, so any value in between is not valid and makes fromValue
         * throw. A new constant needs an unused code rather than the next ordinal.
         */
        HAND_OF_THE_KING(103),
        SHARED_TAX(104),
        OOOOOOOPS(105),
        FISHING(106),
        DONT_CRY(107),
        LITTLE_PICASSO(108),
        NO_ONE_LIKES_SPIDERS(109),
        SPEED_SETTLER(110),
        URBANIZATION(111),
        EVERY_LAST_GRAIN(112),
        BIRTHDAY_BASH( 113),
        TRICK_AND_TREAT(114),
        ZOMBIES_NEVER_DIE(115),
        LAST_MINUTE_SHOPPER(116),
        EARLY_BIRD(117),
        FUNNY_LOOKING_LEAF(118),
        NOM_NOM(119),
        PARTY_ON(120),
        ITS_FULL_OF_STARS(121),
        ANVIL(122),
        HAMMER(123),
        I_SHALL_PASS(124),
        SEMPER_FIDELIS(125),
        PYROMANIAC(126),
        PARTY_ANIMAL(127),
        PARTY_CRASHER(128),
        THE_MORE_THE_MERRIER(129),
        NIGHT_OWL(130),
        MASTER_OF_MASKS(131),
        SOMEONE_CALL_A_DOCTOR(132),
        HIDDEN_AGENDA(133),
        ZOOKEEPER(134),
        PARTY_POOPER(135),
        MAD_ROCKET_SCIENTIST(136),
        SUPERCALIFRAGILISTICEXPIALIDOCIOUS(137),
        PUMPKIN_PATCHER(138),
        GHOST_RIDER( 139),
        IMHOTEP( 140),
        ITS_ALIVE( 141),
        DEVILS_TOLL( 142),
        GET_OFF_MY_LAWN( 143),
        SILENCE_OF_THE_ANIMALS( 144),
        DANCES_WITH_WOLFS( 145),
        SLIPPERY( 146),
        CULTURED_REVELER( 147),
        SNAKES_ON_THE_PLAIN( 148),
        HORNS_UP( 149),
        AN_EYE_FOR_AN_EYE( 150),
        CLOWN_FIESTA( 151),
        ENVIRONMENTALLY_FRIENDLY( 152),
        IRON_WILL( 153),
        NO_GROUCH( 154),
        BLOODLUST( 155),
        EVERY_DAY_IS_FRIDAY( 156),
        BLADE_RUNNER( 157),
        CONDUCTOR_OF_THE_NIGHT( 158),
        LOOT_GOBLIN( 159),
        IN_CARNAGE_I_BLOOM( 160),
        MASTERFUL_SURGEON( 161),
        NUMBER_1( 162),
        BIRTHDAY_BASH_2023( 163),
        FRUITFUL_HARVEST( 164),
        WORK_WORK(165),
        IT_WASNT_ME(166),
        GUARDIAN_SPIRIT( 167),
        IM_BABY(168),
        STRONGHOLD( 169),
        GOTTA_GO_FAST(170),
        MAYHEM_2023(171),
        KINGDOMS_DYNASTY(172),
        YOU_ARE_WORTHY( 173),
        BIRTHDAY_BASH_2024( 174),
        TOP_OF_THE_CLASS( 175),
        MAYHEM( 176),
        SWEET_ROYALTY( 177),
        PUTTY_IN_MY_HANDS( 178),
        INTO_THE_CRYPT( 179),
        FOOLED_YOU_THERE( 180),
        SEWER_POPULATION( 181),
        ULTIMATE_BETRAYAL( 182),
        GATHER_THE_KNIGHTS( 183),
        RISE_AGAIN( 184),
        STUCK_WITH_THIS( 185),
        SHAPED_BY_CHAOS( 186),
        BIRTHDAY_BASH_2025( 187)
        /**
         * This semicolon closes the constant list and is required because the companion object
         * follows in the same enum body.
         */
        ;

    /**
     * DELEGATING mode hands the whole JSON value, converted to an Int, to fromValue. JvmStatic
     * puts fromValue on the enum class itself as a static method, the form Jackson looks for in a
     * factory creator.
     */
    companion object {
        /** Returns the achievement type with the given numeric value.
         * @param type int
        * @return [AchievementType]
        */
        @JsonCreator(mode=JsonCreator.Mode.DELEGATING)
        @JvmStatic
        fun fromValue(type : Int) : Achievement.AchievementType {
            // values() is scanned in declaration order, and the first constant with an equal code
            // is returned. For example, 103 gives HAND_OF_THE_KING, while 80 matches nothing and
            // raises IllegalArgumentException, so reading the enclosing Achievement fails.
            return values().firstOrNull { it.type == type } ?: throw IllegalArgumentException("$type is not a valid value of AchievementType");
        }
    }
    }
    
    /**
     * Every field is nullable with a null default, so JSON that omits a key leaves that field null
     * and callers must null-check each one. JvmOverloads gives Java callers constructors taking
     * any leading subset of the fields, down to a no-argument one.
     */
    data class ExtraData @JvmOverloads constructor(    
                    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "serverName")
                    val serverName: String? = null,    
                    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "contestName")
                    val contestName: String? = null,    
                    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "winningTime")
                    val winningTime: TravianDate? = null,    
                    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "serverEndTime")
                    val serverEndTime: TravianDate? = null,    
                    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingdomTag")
                    val kingdomTag: String? = null,    
                    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingdomRank")
                    val kingdomRank: Int? = null,    
                    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "allianceName")
                    val allianceName: String? = null,    
                    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "allianceRank")
                    val allianceRank: Int? = null
    ) : Serializable {

    }
}
