/*
 * Opens the community challenges card, whose layout depends on which special event rule is active
 * in TravianConstants.specialRuleConfig. Halloween or birthday produce a tabbed card with a
 * challenges tab and event tabs. Mayhem or dynasty produce a single intro content card, and
 * otherwise a single challenges content card is shown. The two constructor arguments only affect
 * the tabbed case: initialFragment's ordinal picks the top-level tab, and fireworksFragment's
 * ordinal picks the sub-tab inside the fireworks tab. Each branch builds a description and passes
 * it, with this card type, to CardManager.
 */
package com.telvinex.traviankingdoms.card.type

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.Skeleton
import com.telvinex.traviankingdoms.card.description.TabbedContentFragmentType
import com.telvinex.traviankingdoms.card.description.singleContentFragmentDescription
import com.telvinex.traviankingdoms.card.description.tabbedCardDescription
import com.telvinex.traviankingdoms.card.type.base.BaseCardType
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.SessionManager
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.BirthdayIntroductionContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.CommunityChallengesContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.DynastyIntroductionContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.FireFireworksContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.FireworksDivisionContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.FireworksTop10ContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.HalloweenIntroductionContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.MayhemIntroductionContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.UpgradeFireworksContentFragment

/**
 * Card Type for community challenges and special event fragments
 */
class CommunityChallengesCardType @JvmOverloads constructor(
        private val initialFragment: Fragment = Fragment.CHALLENGES,
        private val fireworksFragment: FireworksFragment = FireworksFragment.PREPARE_FIREWORKS
) : BaseCardType() {

    /**
     * Identifies the desired content fragment
     */
    enum class Fragment {
        /**
         * Declaration order matters, because show uses the ordinal as the top-level tab index, so
         * CHALLENGES maps to 0 and INTRO to 1.
         */
        CHALLENGES, INTRO, FIREWORKS, TOP_10
    }

    /**
     * Identifies the desired sub-content fragment for fireworks
     */
    enum class FireworksFragment {
        /**
         * The ordinal is used as the position among the fireworks sub-tabs: PREPARE_FIREWORKS (0)
         * is the prepare fragment and UPGRADE_FIREWORKS (1) is the upgrade fragment, matching the
         * order in which they are added.
         */
        PREPARE_FIREWORKS, UPGRADE_FIREWORKS
    }

    fun show(activity: AbstractTravianActivity) {
        // Branches are checked from top to bottom, so halloween or birthday take precedence over
        // mayhem, and mayhem over dynasty. Only the first true branch shows a card.
        when {
            TravianConstants.specialRuleConfig.isHalloweenActive() ||
                TravianConstants.specialRuleConfig.isBirthdayActive()-> {
                val cardDescription = tabbedCardDescription {
                    setHeaderTextId {
                        // When halloween and birthday are both active, the halloween title wins.
                        // The else value is only reached if neither check returns true at this
                        // point.
                        when {
                            TravianConstants.specialRuleConfig.isHalloweenActive() -> R.string.challenge_halloween_title
                            TravianConstants.specialRuleConfig.isBirthdayActive() -> R.string.challenge_birthday_title
                            else -> -1
                        }
                    }
                    addFragments {
                        // The challenges tab is always added first, which matches
                        // Fragment.CHALLENGES having ordinal 0.
                        addSingleFragment(CommunityChallengesContentFragment::class.java) {
                            setTextId { R.string.challenge_challenges }
                        }
                        if (TravianConstants.specialRuleConfig.isHalloweenActive()) {
                            addSingleFragment(HalloweenIntroductionContentFragment::class.java) {
                                setTextId { R.string.challenge_halloween_title }
                            }
                        }
                        // The birthday event adds three tabs after any halloween intro: its own
                        // intro, a fireworks tab with prepare and upgrade sub-tabs, and a top-10
                        // ranking tab.
                        if (TravianConstants.specialRuleConfig.isBirthdayActive()) {
                            addSingleFragment(BirthdayIntroductionContentFragment::class.java) {
                                setTextId { R.string.challenge_birthday_title }
                            }
                            addTabbedFragment {
                                setTextId { R.string.challenge_fw_title }
                                addFragments {
                                    addFragment(FireFireworksContentFragment::class.java) {
                                        setTextId { R.string.challenge_fw_prepare_title }
                                    }
                                    addFragment(UpgradeFireworksContentFragment::class.java) {
                                        setTextId { R.string.challenge_fw_upgrade_title }
                                    }
                                }
                                setSelectedPosition { fireworksFragment.ordinal }
                            }
                            // one tab per game world only if more than one world is configured
                            val gameWorldsForBirthdayChallenge = TravianConstants.specialWorldsCluster as List<String?>?
                            // A null cluster, or one with zero or one world, falls to the else
                            // branch, which adds one plain top-10 tab without a world name.
                            if (gameWorldsForBirthdayChallenge != null && gameWorldsForBirthdayChallenge.isNotEmpty() &&
                                gameWorldsForBirthdayChallenge.size > 1) {
                                addTabbedFragment {
                                    setTabType { TabbedContentFragmentType.FireworksTop10 }
                                    setTextId { R.string.challenge_fw_top10_title }
                                    addFragments {
                                        // Each world gets its own sub-tab, titled with the world
                                        // name and given that name in the bundle under
                                        // "gameWorldName". Entries are asserted non-null with !!,
                                        // so a null entry throws. The division tab follows, at an
                                        // index equal to the number of worlds.
                                        for (gameWorldName in gameWorldsForBirthdayChallenge) {
                                            addFragment(FireworksTop10ContentFragment::class.java) {
                                                setText { gameWorldName!! }
                                                configureBundle {
                                                    putString("gameWorldName", gameWorldName)
                                                }
                                            }
                                        }
                                        addFragment(FireworksDivisionContentFragment::class.java) {
                                            setTextId { R.string.division }
                                        }
                                    }
                                    val currentWorld = SessionManager.getSelectedGameWorld()
                                    // Finds the first configured world whose lowercased name is
                                    // contained in the lowercased name of the current session
                                    // world. For example, worlds [a, b] with a current world named
                                    // "xb" give index 1.
                                    val gameWorldIndex = gameWorldsForBirthdayChallenge
                                        .indexOfFirst {
                                            currentWorld?.gameWorldName?.lowercase().orEmpty().contains(it!!.lowercase())
                                        }
                                    // With no match (-1), the selection stays at the builder's
                                    // default, and the division tab is never preselected here.
                                    if (gameWorldIndex != -1) {
                                        setSelectedPosition { gameWorldIndex }
                                    }
                                }
                            } else {
                                addSingleFragment(FireworksTop10ContentFragment::class.java) {
                                    setTextId { R.string.challenge_fw_top10_title }
                                }
                            }
                        }
                    }
                    // Applies to the top-level tabs. The ordinal is used as a plain index into the
                    // tabs added above, so which tab it lands on depends on which event tabs
                    // exist.
                    setSelectedFragmentPosition { initialFragment.ordinal }
                    setSkeleton { Skeleton.LIST_LARGE }
                }

                CardManager.showTabbedCard(cardDescription, this, activity)
            }
            // Mayhem and dynasty each show a single intro card without tabs, and initialFragment
            // and fireworksFragment are not used in these branches.
            TravianConstants.specialRuleConfig.isMayhemActive() -> {
                val cardDescription = singleContentFragmentDescription(MayhemIntroductionContentFragment::class.java) {
                    setTextId { R.string.challenge_mayhem_title_1 }
                    setSkeleton { Skeleton.LIST_LARGE }
                }

                CardManager.showContentCard(cardDescription, this, activity)
            }
            TravianConstants.specialRuleConfig.isDynastyActive() -> {
                val cardDescription = singleContentFragmentDescription(DynastyIntroductionContentFragment::class.java) {
                    setTextId { R.string.challenge_dynasty_title }
                    setSkeleton { Skeleton.LIST_LARGE }
                }

                CardManager.showContentCard(cardDescription, this, activity)
            }
            else -> {
                val cardDescription = singleContentFragmentDescription(CommunityChallengesContentFragment::class.java) {
                    setTextId { R.string.challenge_challenges }
                    setSkeleton { Skeleton.LIST_LARGE }
                }

                CardManager.showContentCard(cardDescription, this, activity)
            }
        }
    }

}
