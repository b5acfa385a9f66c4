/*
 * The string resources that the card types name by their localisation keys: each member is the
 * id of the string resource of the same name, for the tab and header titles set through
 * setTextId and setHeaderTextId.
 */
package com.telvinex.traviankingdoms.card.type

import com.telvinex.traviankingdoms.R

object Rkey {
    val TownScreen__HEROS_HALL = R.string.TownScreen__HEROS_HALL
    val card___hero___tab_attributes = R.string.card___hero___tab_attributes
    val card___hero___tab_inventory = R.string.card___hero___tab_inventory
    val card___hero___tab_buy = R.string.card___hero___tab_buy
    val SHOP__PILL_WHAT_TO_BUY = R.string.SHOP__PILL_WHAT_TO_BUY
    val card___hero_offers___tab_offers = R.string.card___hero_offers___tab_offers
    val card___hero_bids___tab_bids = R.string.card___hero_bids___tab_bids
    val SILVER_ACCOUNTING__TITLE = R.string.SILVER_ACCOUNTING__TITLE
    val ChangeResource__TITLE = R.string.ChangeResource__TITLE
    val card___hero___tab_adventures = R.string.card___hero___tab_adventures
    val storage____TROOPS_HEALED_TITLE = R.string.storage____TROOPS_HEALED_TITLE
    val Useables__HEALING_TENT_TOTAL_CAPACITY_INFO_TITLE = R.string.Useables__HEALING_TENT_TOTAL_CAPACITY_INFO_TITLE
    val Scouting__STRENGTH = R.string.Scouting__STRENGTH
    val Scouting__OFF_STRENGTH = R.string.Scouting__OFF_STRENGTH
    val SCOUTING__ATTACKING = R.string.SCOUTING__ATTACKING
    val EoG__VICTORY_POINTS_HEADLINE_ONE = R.string.EoG__VICTORY_POINTS_HEADLINE_ONE
    val EoG__VICTORY_POINTS_HEADLINE_TWO = R.string.EoG__VICTORY_POINTS_HEADLINE_TWO
    val EoG__VICTORY_POINTS_HEADLINE_THREE = R.string.EoG__VICTORY_POINTS_HEADLINE_THREE
}
