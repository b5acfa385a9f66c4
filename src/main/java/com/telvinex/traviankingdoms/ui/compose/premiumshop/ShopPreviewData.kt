/*
 * Builds fixed sample shop items for Compose previews and exposes the boosts as previewBoosts,
 * along with two time helpers. The private values are evaluated once, top to bottom, when the
 * file's properties are first initialized. Each Boost or GreatDeal is assembled from the price,
 * status, promotion, feature and confirmation values declared just above it. boostDuration and
 * boostEndDate have only getters and no backing field, so earlier values can read them before
 * their declarations without seeing an uninitialized value. Every read of boostEndDate takes the
 * current server time.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

import com.telvinex.traviankingdoms.util.TravianDate

private val bundlePrice = Price.Gold(199)
/**
 * Read once here, so this date stays fixed at about 4 days 10 hours after file initialization,
 * unlike later direct reads of boostEndDate.
 */
private val bundleDate = boostEndDate
private val bundlePromoted = Promoted.BestValue
private val bundleExtras = listOf<BundleFeature>()
private val defaultConfirmation = ConfirmationDialog.Default
/**
 * All arguments are positional, so they must follow the Bundle constructor's parameter order
 * exactly; swapping two arguments of the same type would still compile and silently exchange the
 * fields.
 */
private val bundleDeal = GreatDeal.Available.Bundle(
    "bundle",
    "Bundle",
    bundlePrice,
    0,
    1,
    bundleDate,
    null,
    bundlePromoted,
    bundleExtras,
    defaultConfirmation,
    "",
    ""
)

private val eraOfWondersPrice = Price.Gold(500)
/**
 * Paused carries a plain millisecond length, 381,600,000 from boostDuration, rather than an end
 * date as BoostStatus.Active does.
 */
private val eraOfWondersStatus = BoostStatus.Paused(boostDuration)
private val eraOfWondersFeatures = listOf<BundleFeature>()
/**
 * duration is named in its own position, which Kotlin allows among positional arguments, so the
 * arguments after it still bind in order; 18000 is converted with toLong() before being passed.
 */
private val eraOfWondersBoost = Boost(
    "com.telvinex.traviankingdoms.era_of_wonders",
    "Era of Wonders Package",
    eraOfWondersPrice,
    true,
    duration = (18000).toLong(),
    eraOfWondersStatus,
    bundlePromoted,
    false,
    eraOfWondersFeatures,
    defaultConfirmation,
    "",
    ""
)

private val wholeRoundPrice = Price.Gold(500)
private val defaultPromoted = Promoted.Default
/**
 * Whole-round deals use their own WholeRoundBoostStatus type, and this Paused holds no duration,
 * unlike BoostStatus.Paused.
 */
private val wholeRoundStatus = WholeRoundBoostStatus.Paused
private val wholeRoundFeatures = listOf<BundleFeature>()
private val wholeRoundPromoted = defaultPromoted
private val wholeRoundConfirmation = defaultConfirmation
private val wholeRoundBoostDeal = GreatDeal.Available.WholeRoundBoost(
    "wholeRoundBoost",
    "Whole Round Boost",
    wholeRoundPrice,
    0,
    1,
    null,
    null,
    wholeRoundPromoted,
    wholeRoundStatus,
    wholeRoundFeatures,
    wholeRoundConfirmation,
    "",
    ""
)

/**
 * In four entries, the titles wrap the figure in [b]...[/b] tags, and the third passes null as its
 * second argument, so any renderer of these lists must handle a missing description.
 */
private val bundleFeatures = listOf(
    BundleFeature(
        "[b]+25%[/b] Increased storage Increased storage",
        "Granary and warehouse capacity increased by 25% in all villages",
        ""
    ),
    BundleFeature(
        "[b]+4[/b] NPC trader",
        "With each of these items you can use the \"NPC trader\" for free to trade resources 1:1 immediately",
        ""
    ),
    BundleFeature("[b]6000[/b] Silver", null, ""),
    BundleFeature(
        "[b]+25%[/b] Healing tent capacity",
        "Healing tent capacity increased by 25% in all villages",
        ""
    )
)

private val inactivePrice = Price.Gold(500)
private val inactiveStatus = BoostStatus.Inactive
/**
 * Each boost below gets its own list built from the same four entries, so editing one preview's
 * features leaves the others unchanged.
 */
private val inactiveFeatures = listOf(
    BundleFeature(
        "[b]+25%[/b] Increased storage Increased storage",
        "Granary and warehouse capacity increased by 25% in all villages",
        ""
    ),
    BundleFeature(
        "[b]+4[/b] NPC trader",
        "With each of these items you can use the \"NPC trader\" for free to trade resources 1:1 immediately",
        ""
    ),
    BundleFeature("[b]6000[/b] Silver", null, ""),
    BundleFeature(
        "[b]+25%[/b] Healing tent capacity",
        "Healing tent capacity increased by 25% in all villages",
        ""
    )
)
/**
 * Inactive sample with the Default promotion; duration 5 is the same small value given to every
 * boost in previewBoosts.
 */
private val inactiveBoost = Boost(
    "boost",
    "Inactive",
    inactivePrice,
    true,
    duration = 5,
    inactiveStatus,
    wholeRoundPromoted,
    false,
    inactiveFeatures,
    wholeRoundConfirmation,
    "",
    ""
)

private val activePrice = Price.Gold(500)
/**
 * Built at initialization, so the end date is about 4 days 10 hours after the moment this value
 * was first created.
 */
private val activeStatus = BoostStatus.Active(boostEndDate)
private val activeFeatures = listOf(
    BundleFeature(
        "[b]+25%[/b] Increased storage Increased storage",
        "Granary and warehouse capacity increased by 25% in all villages",
        ""
    ),
    BundleFeature(
        "[b]+4[/b] NPC trader",
        "With each of these items you can use the \"NPC trader\" for free to trade resources 1:1 immediately",
        ""
    ),
    BundleFeature("[b]6000[/b] Silver", null, ""),
    BundleFeature(
        "[b]+25%[/b] Healing tent capacity",
        "Healing tent capacity increased by 25% in all villages",
        ""
    )
)
/**
 * Both Active samples use Promoted.TopSeller, while the Inactive and Expired ones use Default and
 * the Paused ones BestValue.
 */
private val activeBoost = Boost(
    "boost",
    "Active",
    activePrice,
    true,
    duration = 5,
    activeStatus,
    Promoted.TopSeller,
    false,
    activeFeatures,
    wholeRoundConfirmation,
    "",
    ""
)

private val expiredPrice = Price.Gold(500)
private val expiredStatus = BoostStatus.Expired
private val expiredFeatures = listOf(
    BundleFeature(
        "[b]+25%[/b] Increased storage Increased storage",
        "Granary and warehouse capacity increased by 25% in all villages",
        ""
    ),
    BundleFeature(
        "[b]+4[/b] NPC trader",
        "With each of these items you can use the \"NPC trader\" for free to trade resources 1:1 immediately",
        ""
    ),
    BundleFeature("[b]6000[/b] Silver", null, ""),
    BundleFeature(
        "[b]+25%[/b] Healing tent capacity",
        "Healing tent capacity increased by 25% in all villages",
        ""
    )
)
private val expiredPromoted = defaultPromoted
/**
 * Expired takes no date, so this sample does not depend on the clock.
 */
private val expiredBoost = Boost(
    "boost",
    "Expired",
    expiredPrice,
    true,
    duration = 5,
    expiredStatus,
    expiredPromoted,
    false,
    expiredFeatures,
    wholeRoundConfirmation,
    "",
    ""
)

private val pausedPrice = Price.Gold(500)
private val pausedStatus = BoostStatus.Paused(boostDuration)
private val pausedFeatures = listOf(
    BundleFeature(
        "[b]+25%[/b] Increased storage Increased storage",
        "Granary and warehouse capacity increased by 25% in all villages",
        ""
    ),
    BundleFeature(
        "[b]+4[/b] NPC trader",
        "With each of these items you can use the \"NPC trader\" for free to trade resources 1:1 immediately",
        ""
    ),
    BundleFeature("[b]6000[/b] Silver", null, ""),
    BundleFeature(
        "[b]+25%[/b] Healing tent capacity",
        "Healing tent capacity increased by 25% in all villages",
        ""
    )
)
private val pausedConfirmation = defaultConfirmation
/**
 * Shares bundlePromoted, so it carries the BestValue promotion.
 */
private val pausedBoost = Boost(
    "boost",
    "Paused",
    pausedPrice,
    true,
    duration = 5,
    pausedStatus,
    bundlePromoted,
    false,
    pausedFeatures,
    pausedConfirmation,
    "",
    ""
)

/**
 * The second round repeats the four statuses with freshly built prices and feature lists, giving
 * previewBoosts items with equal content but distinct instances.
 */
private val inactivePrice2 = Price.Gold(500)
private val inactiveFeatures2 = listOf(
    BundleFeature(
        "[b]+25%[/b] Increased storage Increased storage",
        "Granary and warehouse capacity increased by 25% in all villages",
        ""
    ),
    BundleFeature(
        "[b]+4[/b] NPC trader",
        "With each of these items you can use the \"NPC trader\" for free to trade resources 1:1 immediately",
        ""
    ),
    BundleFeature("[b]6000[/b] Silver", null, ""),
    BundleFeature(
        "[b]+25%[/b] Healing tent capacity",
        "Healing tent capacity increased by 25% in all villages",
        ""
    )
)
private val inactiveBoost2 = Boost(
    "boost",
    "Inactive",
    inactivePrice2,
    true,
    duration = 5,
    inactiveStatus,
    expiredPromoted,
    false,
    inactiveFeatures2,
    wholeRoundConfirmation,
    "",
    ""
)

private val activePrice2 = Price.Gold(500)
/**
 * A separate read of boostEndDate, so this end date can differ by a few milliseconds from
 * activeStatus.
 */
private val activeStatus2 = BoostStatus.Active(boostEndDate)
private val activeFeatures2 = listOf(
    BundleFeature(
        "[b]+25%[/b] Increased storage Increased storage",
        "Granary and warehouse capacity increased by 25% in all villages",
        ""
    ),
    BundleFeature(
        "[b]+4[/b] NPC trader",
        "With each of these items you can use the \"NPC trader\" for free to trade resources 1:1 immediately",
        ""
    ),
    BundleFeature("[b]6000[/b] Silver", null, ""),
    BundleFeature(
        "[b]+25%[/b] Healing tent capacity",
        "Healing tent capacity increased by 25% in all villages",
        ""
    )
)
private val activeBoost2 = Boost(
    "boost",
    "Active",
    activePrice2,
    true,
    duration = 5,
    activeStatus2,
    Promoted.TopSeller,
    false,
    activeFeatures2,
    wholeRoundConfirmation,
    "",
    ""
)

private val expiredPrice2 = Price.Gold(500)
private val expiredFeatures2 = listOf(
    BundleFeature(
        "[b]+25%[/b] Increased storage Increased storage",
        "Granary and warehouse capacity increased by 25% in all villages",
        ""
    ),
    BundleFeature(
        "[b]+4[/b] NPC trader",
        "With each of these items you can use the \"NPC trader\" for free to trade resources 1:1 immediately",
        ""
    ),
    BundleFeature("[b]6000[/b] Silver", null, ""),
    BundleFeature(
        "[b]+25%[/b] Healing tent capacity",
        "Healing tent capacity increased by 25% in all villages",
        ""
    )
)
private val expiredDefaultBoost = Boost(
    "boost",
    "Expired",
    expiredPrice2,
    true,
    duration = 5,
    expiredStatus,
    defaultPromoted,
    false,
    expiredFeatures2,
    wholeRoundConfirmation,
    "",
    ""
)

private val pausedPrice2 = Price.Gold(500)
private val pausedStatus2 = BoostStatus.Paused(boostDuration)
private val pausedFeatures2 = listOf(
    BundleFeature(
        "[b]+25%[/b] Increased storage Increased storage",
        "Granary and warehouse capacity increased by 25% in all villages",
        ""
    ),
    BundleFeature(
        "[b]+4[/b] NPC trader",
        "With each of these items you can use the \"NPC trader\" for free to trade resources 1:1 immediately",
        ""
    ),
    BundleFeature("[b]6000[/b] Silver", null, ""),
    BundleFeature(
        "[b]+25%[/b] Healing tent capacity",
        "Healing tent capacity increased by 25% in all villages",
        ""
    )
)

/**
 * Eight samples in a fixed order: Inactive, Active, Expired and Paused, then the same four again.
 * The last is built inline rather than through a named value, but it matches pausedBoost apart
 * from its own price, status and feature list.
 */
val previewBoosts = listOf(
    inactiveBoost,
    activeBoost,
    expiredBoost,
    pausedBoost,
    inactiveBoost2,
    activeBoost2,
    expiredDefaultBoost,
    Boost(
        "boost",
        "Paused",
        pausedPrice2,
        true,
        duration = 5,
        pausedStatus2,
        bundlePromoted,
        false,
        pausedFeatures2,
        pausedConfirmation,
        "",
        ""
    )
)

/**
 * Worked value: 4 days is 345,600,000 ms and 10 hours is 36,000,000 ms, giving 381,600,000. The
 * trailing 1000L makes each product a Long.
 */
val boostDuration: Long
    get() = 4 * 24 * 60 * 60 * 1000L + 10 * 60 * 60 * 1000L // 4d 10h in ms

/**
 * Recomputed on every read from the current server time in UTC plus boostDuration, so each read
 * builds a new TravianDate.
 */
val boostEndDate: TravianDate
    get() = TravianDate(TravianDate().serverTimeUTC + boostDuration)
