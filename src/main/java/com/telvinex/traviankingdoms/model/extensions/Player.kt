/*
 * Derives player state from the server-side Player model and the global constants in
 * TravianConstants: account age, kingdom role checks, premium flags and, mainly, fealty. Fealty
 * points come from the stored points plus the elapsed seconds times a per-second rate. That rate
 * comes from the daily production, built from a base part, a hero item tier part and noob or bonus
 * multipliers. The tier part uses a time-weighted multiplier when a claim interval spans a tier
 * unlock date. Tier unlock dates are offsets in days from TravianConstants.worldStart, so that and
 * kingdomConfig must be loaded before most of these members are read.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.controllers.extensions.LimitedPremiumFeature
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.util.TravianDate
import kotlin.math.ceil

/**
 * Returns the age of this [Player] in days.
 */
val Player.age: Int
    get() {
        // Whole seconds on the device clock, compared with the signup time in server seconds.
        val nowInSeconds = System.currentTimeMillis() / 1000
        val ageInSeconds = nowInSeconds - signupTime.serverTimeUTCSeconds
        val secondsPerDay = 24 * 60 * 60L
        val ageInExactDays = ageInSeconds.toDouble() / secondsPerDay
        // Any started day counts as a full day: an age of 1.2 days gives 2, while exactly 0
        // seconds gives 0.
        val ageInWholeDays = ceil(ageInExactDays).toInt()
        return ageInWholeDays
    }

/**
 * Returns the coronationDuration of this [Player] in hours
 */
val Player.coronationDuration: Int
    get() = ((coronationDuration ?: 0f) / 3600).toInt()

/**
 * Returns the current value of the given fealty bonus for this player.
 */
fun Player.getCurrentFealtyBonus(bonus: Kingdom.FealtyBonus): Float {
    // No kingdom or no production timestamp means no bonus at all.
    if(kingdomId == 0) return 0f
    if(isFealtyDeactivated) return 0f

    val points = currentFealtyPoints
    // The current points, including unclaimed production, choose the fealty level, which then
    // indexes the bonus table.
    val fealtyLevel = TravianConstants.kingdomConfig!!.getFealtyLevelFor(points)
    var bonusValue = TravianConstants.kingdomConfig!!.fealtyBonusLevels[fealtyLevel]?.get(bonus.bonus) ?: 0f
    val prestigeBonusData = TravianConstants.kingdomConfig!!.fealtyPrestigeBonuses[bonus]

    // The prestige extra is added only on top of a nonzero level bonus, and only once the player's
    // level reaches the entry's minLvl.
    if (bonusValue != 0f && prestigeBonusData != null && level >= prestigeBonusData.minLvl) {
        bonusValue += prestigeBonusData.bonus
    }

    return bonusValue
}

/**
 * Returns the fealty points a player currently has stored including the production since the last claim.
 */
val Player.currentFealtyPoints: Float
    get(){
        if(kingdomId == 0) return 0f
        // Paused production keeps the stored points frozen at their last value.
        if(isOnVacation || isFealtyDeactivated) return fealtyPoints?: 0f

        val currentServerTime = TravianDate().serverTimeUTCSeconds
        val lastProduction = lastFealtyProduction
        // isFealtyDeactivated has already returned for a missing or negative timestamp, so
        // lastProduction is set here and the -1 fallback is not reached.
        val secondsSinceLastClaim = currentServerTime - (lastProduction?.serverTimeUTCSeconds ?: -1L)

        val tierMultiplier = getEffectiveFealtyTierMultiplier(lastFealtyProduction?: TravianDate(-1), TravianDate())
        // The daily rate is spread over 86400 seconds: 240 per day over 21600 seconds since the
        // claim adds 60 points.
        val productionPerSectond = getCurrentFealtyProductionPerDay(tierMultiplier) / (24 * 60 * 60).toFloat()

        return (fealtyPoints?:0f) + (secondsSinceLastClaim * productionPerSectond)
    }

/**
 * Returns the daily fealty production for the current player.
 */
fun Player.getCurrentFealtyProductionPerDay(tierMultiplier: Float?=null):Float{
    if(kingdomId == 0 || isFealtyDeactivated || isOnVacation) return 0f

    // Only the base part scales with tgSpeed; the tier part below does not.
    val baseProduction = (TravianConstants.kingdomConfig?.fealtyPerDay ?: 0f)*TravianConstants.tgSpeed
    // fealtyPerDay times the tier multiplier reduces to (tier - 1) * fealtyPerTier, so tier 1 adds
    // nothing.
    val tierProduction = (TravianConstants.kingdomConfig?.fealtyPerDay ?: 0f)*(tierMultiplier ?: getFealtyTierMultiplier(getCurrentHeroItemTier()))

    val noobMultiplier = if(hasNoobProtection) TravianConstants.kingdomConfig?.fealtyNoobMultiplier?: 1f else 1f
    val productionBonusMultiplier = if(hasFealtyProductionBonus()) TravianConstants.kingdomConfig?.fealtyProductionBonusMultiplier?: 1f else 1f

    // Example: fealtyPerDay 100, tgSpeed 1 and multiplier 0.5 give 150, and a noob multiplier of 2
    // raises that to 300.
    return (baseProduction + tierProduction) * noobMultiplier * productionBonusMultiplier
}

/**
 * Returns whether the player has a fealty production bonus.
 */
fun Player.hasFealtyProductionBonus(): Boolean {
    if(fealtyProductionBonusTime == null) return false
    // The bonus counts as active while its end time is now or later, or when its seconds value is
    // exactly -1.
    return fealtyProductionBonusTime?.compareTo(TravianDate()) ?: -1 >= 0
            || fealtyProductionBonusTime?.serverTimeUTCSeconds ?: -1L == -1L
}

/**
 * Returns the world age of the current game in days depending on the internal clock.
 */
fun getGameWorldAgeInDays() : Long
{
    val worldAgeSeconds = TravianDate().serverTimeUTCSeconds - TravianConstants.worldStart!!.serverTimeUTCSeconds
    // Integer division truncates, so 1.9 days of world age gives 1.
    return worldAgeSeconds / (24 * 60 * 60)
}

/**
 * Returns the current HeroItem tier for the current game world.
 */
private fun getCurrentHeroItemTier(): Int
{
    val worldAgeDays = getGameWorldAgeInDays()
    return when {
        // Tier 3 is tested first; a missing config yields Long.MAX_VALUE thresholds, which keeps
        // the world at tier 1.
        worldAgeDays >= (TravianConstants.heroItemConfig?.tier3WorldAgeDays?.toLong() ?: Long.MAX_VALUE) -> 3
        worldAgeDays >= (TravianConstants.heroItemConfig?.tier2WorldAgeDays?.toLong() ?: Long.MAX_VALUE) -> 2
        else -> 1
    }
}

/**
 * Returns the effective tier multiplier for fealty for the current game world.
 * If the world is in a tier transition, the multiplier is scaled to take both tiers into consideration.
 */
private fun getEffectiveFealtyTierMultiplier(currentLastClaim: TravianDate, now: TravianDate): Float{
    val lastClaimSec = currentLastClaim.serverTimeUTCSeconds
    val nowSec = now.serverTimeUTCSeconds
    val tier2Sec = getHeroItemTierUnlockDate(2).serverTimeUTCSeconds
    // Before the tier 2 unlock every claim interval lies in tier 1, so no weighting is needed.
    if(nowSec < tier2Sec) return getFealtyTierMultiplier(getCurrentHeroItemTier())
    val tier3Sec = getHeroItemTierUnlockDate(3).serverTimeUTCSeconds
    val tier2Multiplier = getFealtyTierMultiplier(2)
    // A claim after the tier 2 unlock can only cross the tier 3 boundary.
    if(lastClaimSec >= tier2Sec){
        if(nowSec >= tier3Sec && lastClaimSec < tier3Sec) {
            val tier3Multiplier = getFealtyTierMultiplier(3)
            val secondsInLastTier = nowSec - tier3Sec
            val secondsInTotalInterval = nowSec - lastClaimSec
            val factorInvLastTier = secondsInLastTier.toFloat() / secondsInTotalInterval
            val factorLastTier = 1.0f - factorInvLastTier
            // Example: a 10 hour interval with 4 hours after the tier 3 unlock gives 0.6 times the
            // tier 2 multiplier plus 0.4 times the tier 3 multiplier.
            return factorLastTier * tier2Multiplier + factorInvLastTier * tier3Multiplier
        }
        return getFealtyTierMultiplier(getCurrentHeroItemTier())
    }
    // Claim before the tier 2 unlock: each later segment contributes its share of the whole
    // interval times that tier's multiplier.
    var totalAggregatedMultiplier=0f
    // From lastClaimSec to tier2Sec
    val secondsInTier1 = tier2Sec - lastClaimSec
    totalAggregatedMultiplier += (secondsInTier1.toFloat() / (nowSec - lastClaimSec)) * getFealtyTierMultiplier(1)
    when{
        nowSec < tier3Sec -> {
            // From tier2Sec to now
            val secondsInTier2 = nowSec - tier2Sec
            totalAggregatedMultiplier += (secondsInTier2.toFloat() / (nowSec - lastClaimSec)) * tier2Multiplier
        }
        nowSec >= tier3Sec -> {
            // From tier2Sec to tier3Sec
            val secondsInTier2 = tier3Sec - tier2Sec
            totalAggregatedMultiplier += (secondsInTier2.toFloat() / (nowSec - lastClaimSec)) * tier2Multiplier
            // From tier3Sec to now
            val secondsInTier3 = nowSec - tier3Sec
            totalAggregatedMultiplier += (secondsInTier3.toFloat() / (nowSec - lastClaimSec)) * getFealtyTierMultiplier(3)
        }
    }
    return totalAggregatedMultiplier
}

/**
 * Returns the fealty production boost multiplier for the give hero item tier
 */
private fun getFealtyTierMultiplier(tier: Int) : Float
{
    // Example: fealtyPerTier 50 and fealtyPerDay 100 give 0 for tier 1, 0.5 for tier 2 and 1.0 for
    // tier 3.
    return ((tier - 1) * TravianConstants.kingdomConfig!!.fealtyPerTier) / TravianConstants.kingdomConfig!!.fealtyPerDay
}

/**
 * Returns the unlock date for the given hero item tier
 */
fun getHeroItemTierUnlockDate(tier: Int): TravianDate
{
    // serverTimeUTC is in milliseconds, so days are scaled by 86,400,000; 1.5 days adds
    // 129,600,000 ms, and a missing tier config leaves the world start itself.
    return TravianDate(TravianConstants.worldStart!!.serverTimeUTC + (1000 * 60 * 60 * 24  * (TravianConstants.heroItemConfig.getTierAgeDays(tier)?:0f)).toLong())
}

/**
 * Returns whether the player is still in the tutorial.
 */
val Player.isInTutorial: Boolean
    get() = spawnedOnMap?.serverTimeUTC == 0L // 0 means tutorial

/**
 * Returns whether or not the current kingdomRole of this player corresponds to King & Founder.
 */
val Player.isKing: Boolean get() = kingdomRole == Kingdom.KingdomRole.KING || kingdomRole == Kingdom.KingdomRole.FOUNDER

/**
 * Returns whether or not the current kingdomRole of this player corresponds to ViceKing.
 */
val Player.isViceKing: Boolean get() = kingdomRole == Kingdom.KingdomRole.VICEKING

/**
 * Returns whether or not the current kingdomRole of this player corresponds to Duke.
 */
val Player.isDuke: Boolean get() = kingdomRole == Kingdom.KingdomRole.DUKE

/**
 * Returns whether or not the current kingdomRole of this player corresponds to Governor.
 */
val Player.isGovernor: Boolean get() = kingdomRole == Kingdom.KingdomRole.GOVERNOR

/**
 * Returns whether or not the current kingdomRole of this player corresponds to King or ViceKing.
 */
val Player.isKingOrViceKing: Boolean get() = isKing || isViceKing

/**
 * Returns whether or not the current kingdomRole of this player corresponds to King, ViceKing or Duke.
 */
val Player.isKingOrViceKingOrDuke: Boolean get() = isKing || isViceKing || isDuke

/**
 * Returns whether this player is activated.
 */
val Player.isActivated: Boolean get() { return (isActivated ?: return false).booleanValue }

/**
 * Returns whether the current vacation state of this player is ACTIVE.
 */
val Player.isOnVacation: Boolean get() = vacationState == Player.VacationState.ACTIVE


/**
 * Returns whether fealty production is deactivated for this player.
 */
val Player.isFealtyDeactivated: Boolean get(){
    // A null or negative production timestamp marks fealty as off, which stops both production and
    // bonuses above.
    return (lastFealtyProduction?.serverTimeUTC ?: -1L) < 0
}

/**
 * Returns a copy of this player with the given id.
 */
fun Player.copy(id : Int): Player {
    return this.copy(playerId = id)
}

/**
 * Returns whether this player has the given limitedPremiumFeatureFlag. Or more like,whether the player's [Player.limitedPremiumFeatureFlags] include the given [flag].
 */
fun Player.hasLimitedPremiumFeatureFlag(flag: LimitedPremiumFeature) : Boolean {
    // Missing flags are treated as 0, with no feature set.
    return LimitedPremiumFeature.hasFlags(limitedPremiumFeatureFlags ?: 0, flag)
}

/**
 * Whether the hero item tier is unlocked
 */
fun isAtLeastTier(tier: Int): Boolean = getHeroItemTierUnlockDate(tier).before(TravianDate())
