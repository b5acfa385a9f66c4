/*
 * Derives kingdom limits and display values from a Kingdom and its member list. The duke and size
 * limits read TravianConstants.kingdomConfig with !!, so that config must be set before they are
 * read, or a NullPointerException is thrown. A United kingdom gets its own duke maximum and twice
 * the member limit. hasReachedKingdomSizeLimit builds on kingdomSizeLimit and adds pending
 * governor invitations to the member count.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.model.gen.GroupInvitation
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.model.gen.KingdomMember

/**
 * Culture points per day start from 0; every other fealty bonus starts from 1.
 */
public val Kingdom.FealtyBonus.defaultBonusFactorOrValue: Float
	get() = when (this) {
		Kingdom.FealtyBonus.CULTURE_POINTS_PER_DAY -> 0f
		else -> 1f
	}

/**
 * Calculates the remaining free duke slots for a given kingdom.
 *
 * @return the remaining free duke slots for a given kingdom.
 */
public val Kingdom.freeDukeSlots: Int
	get() {
		val maxDukes = if (kingdomType == Kingdom.KingdomType.UNITED) {
			TravianConstants.kingdomConfig!!.unitedKingdomMaxDukes
		} else {
			TravianConstants.kingdomConfig!!.kingdomMaxDukes
		}
		val dukes = members.filter {
			it.isDuke()
		}
		// The result is never negative: with a maximum of 3 dukes and 4 members for which isDuke
		// is true, 3 - 4 = -1 is coerced to 0.
		return (maxDukes - dukes.size).coerceAtLeast(0)
	}

public val Kingdom.FealtyBonus.iconDrawableRes: Int get() {
	// The when has no else branch, so adding a FealtyBonus constant stops this from compiling
	// until an icon is mapped for it here.
	return when(this@iconDrawableRes) {
		Kingdom.FealtyBonus.COMBAT_VS_WILD_OASES -> R.drawable.ic_fealty_bonus_nature
		Kingdom.FealtyBonus.HERO_XP -> R.drawable.ic_fealty_bonus_hero_xp
		Kingdom.FealtyBonus.COMBAT_VS_ROBBERS -> R.drawable.ic_fealty_bonus_robber
		Kingdom.FealtyBonus.HERO_REVIVE_COSTS -> R.drawable.ic_fealty_bonus_hero_revive_cost
		Kingdom.FealtyBonus.HERO_REVIVE_TIME -> R.drawable.ic_fealty_bonus_hero_revive_time
		Kingdom.FealtyBonus.TROOP_CARRYING_CAPACITY -> R.drawable.ic_fealty_bonus_troop_carry
		Kingdom.FealtyBonus.CULTURE_POINTS_PER_DAY -> R.drawable.ic_fealty_bonus_culture_points
		Kingdom.FealtyBonus.WORKSHOP_TRAINING_COSTS -> R.drawable.ic_fealty_bonus_workshop
		Kingdom.FealtyBonus.CAVALRY_TRAINING_COSTS -> R.drawable.ic_fealty_bonus_cavalary_cost
		Kingdom.FealtyBonus.INFANTRY_TRAINING_COSTS -> R.drawable.ic_fealty_bonus_infantry_cost
		Kingdom.FealtyBonus.BUILDING_TIME -> R.drawable.ic_fealty_bonus_building_time
		Kingdom.FealtyBonus.BUILDING_COSTS -> R.drawable.ic_fealty_bonus_building_cost
		Kingdom.FealtyBonus.HEALING_TENT_HEALING_COSTS -> R.drawable.ic_fealty_bonus_healing_tent_cost
		Kingdom.FealtyBonus.HEALING_TENT_HEALING_TIME -> R.drawable.ic_fealty_bonus_healing_tent_time
		Kingdom.FealtyBonus.INFANTRY_TRAINING_TIME -> R.drawable.ic_fealty_bonus_infantry_time
		Kingdom.FealtyBonus.CAVALRY_TRAINING_TIME -> R.drawable.ic_fealty_bonus_cavalary_time
		Kingdom.FealtyBonus.ATTACK -> R.drawable.ic_fealty_bonus_attack
		Kingdom.FealtyBonus.DEFENSE -> R.drawable.ic_fealty_bonus_defence
		Kingdom.FealtyBonus.MERCHANT_SPEED_KINGDOM -> R.drawable.ic_fealty_bonus_movement
		Kingdom.FealtyBonus.CROP_CONSUMPTION -> R.drawable.ic_fealty_bonus_crop
	}
}

/**
 * Gets the kingdom size limit based on the kingdom type
 *
 * @return the current kingdom size limit (0 == unlimited)
 */
public val Kingdom.kingdomSizeLimit: Int
	get() {
		// With a memberLimit of 30, a United kingdom allows 60; a memberLimit of 0 stays 0 either
		// way.
		return if (kingdomType == Kingdom.KingdomType.UNITED) {
			TravianConstants.kingdomConfig!!.memberLimit * 2
		} else {
			TravianConstants.kingdomConfig!!.memberLimit
		}
	}

public fun Kingdom.getPlayerMemberModel(playerId: Int): KingdomMember? {
	// Returns the first member whose playerId matches, or null if none does.
	return members.firstOrNull { it.playerId == playerId }
}

public fun Kingdom.hasReachedKingdomSizeLimit(invitations: List<GroupInvitation>): Boolean {
	val sizeLimit = kingdomSizeLimit

	// A limit of 0 means unlimited, so it is never reached.
	if (sizeLimit == 0) {
		return false
	}

	// Only invitations made with the governor role count against the limit; invitations for any
	// other role are ignored.
	val openInvitations = invitations.filter {
		it.invitedAs == Kingdom.KingdomRole.GOVERNOR.role
	}

	// Example: a limit of 60 with 55 members and 5 governor invitations gives 60 >= 60, so the
	// limit counts as reached.
	return members.size + openInvitations.size >= sizeLimit
}
