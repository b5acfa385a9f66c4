/*
 * Base for the map-cell detail panels: onCreate reads the village id, coordinates, map details and
 * panel type from the fragment arguments, and the companion decides which panel a map cell gets,
 * builds or names the matching subclass, and makes its header title. fromDetails turns MapDetails
 * into a MapDetailFragmentType. createFragment or getFragmentClass then map that type to a
 * concrete subclass, and getTitle maps it to header text. Closing the panel and setting its header
 * go to a CardFragmentOverride when one is set, otherwise to the card the fragment is attached to.
 * An override therefore only takes effect for calls made after it is set.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell.base

import android.os.Bundle
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.model.gen.Coordinates
import com.telvinex.traviankingdoms.model.gen.MapDetails
import com.telvinex.traviankingdoms.model.gen.RobberCamp
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.MapCellDetailDefaultContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.MapCellDetailHabitableContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.MapCellDetailMenhirContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.MapCellDetailNPCVillageContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.MapCellDetailOasisContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.MapCellDetailRobberCampRallyContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.MapCellDetailVillageContentFragment
import com.telvinex.traviankingdoms.util.localization.Loca

abstract class BaseMapCellDetailContentFragment : BaseContentFragment() {
    /**
     * Filled from the EXTRA_DETAILS argument in onCreate; stays null when the fragment has no
     * arguments or the key is absent.
     */
    protected var details: MapDetails? = null
    /**
     * Panel type from EXTRA_CARD_TYPE, which subclasses can read but not change through
     * fragmentType.
     */
    private var cardType: MapDetailFragmentType? = null
    /**
     * Read with Bundle.getInt, so it is 0 rather than null when arguments exist without
     * EXTRA_VILLAGE; it is null only when there are no arguments at all.
     */
    private var cardVillageId: Int? = null
    protected var coordinates: Coordinates? = null

    /**
     * Kinds of detail panel; each maps to one subclass in createFragment and getFragmentClass, and
     * both robber camp kinds share MapCellDetailRobberCampRallyContentFragment.
     */
    enum class MapDetailFragmentType {
        DEFAULT,
        HABITABLE,
        VILLAGE,
        NPC_VILLAGE,
        ROBBER_CAMP_BURNING_GROUND,
        ROBBER_CAMP_RALLY,
        OASIS,
        MENHIR
    }

    /**
     * When set, this takes over closing and header text from the card fragment; null means the
     * card fragment handles both.
     */
    private var cardOverride: CardFragmentOverride? = null

    protected val fragmentType: MapDetailFragmentType?
        get() = cardType

    /**
     * Receiver for closeCard and setHeaderText when the panel is routed away from its card.
     */
    interface CardFragmentOverride {
        fun closePopup()

        fun setHeaderText(title: String)
    }

    /**
     * Either the override closes the panel or CardManager is told the card is destroyed, never
     * both.
     */
    fun closeCard() {
        if (cardOverride != null) {
            cardOverride!!.closePopup()
        } else {
            CardManager.onCardDestroyed(cardFragment)
        }
    }

    /**
     * With no override and no attached card fragment, the title is dropped without any effect.
     */
    fun setHeaderText(title: String) {
        if (cardOverride != null) {
            cardOverride!!.setHeaderText(title)
        } else if (isAttachedToCardFragment()) {
            cardFragment.setHeaderText(title)
        }
    }

    fun setCardOverride(override: CardFragmentOverride?) {
        cardOverride = override
    }

    /**
     * Every field stays null when the fragment was created without arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            cardVillageId = args.getInt("EXTRA_VILLAGE")
            coordinates = args.getSerializable("EXTRA_COORDS") as Coordinates?
            details = args.getSerializable("EXTRA_DETAILS") as MapDetails?
            cardType = args.getSerializable("EXTRA_CARD_TYPE") as MapDetailFragmentType?
        }
    }

    protected val villageId: Int?
        get() = cardVillageId

    companion object {
        /**
         * VILLAGE, NPC_VILLAGE and ROBBER_CAMP_RALLY use the village name, or an empty string when
         * village is null, followed by a space and the coordinates. ROBBER_CAMP_BURNING_GROUND
         * leaves out the coordinates. MENHIR needs menhirOwner and throws IllegalArgumentException
         * when it is null; every other type ignores menhirOwner.
         */
        fun getTitle(type: MapDetailFragmentType, coordinates: Coordinates, village: Village?, menhirOwner: String? = null): String {
            return when (type) {
                MapDetailFragmentType.VILLAGE, MapDetailFragmentType.NPC_VILLAGE, MapDetailFragmentType.ROBBER_CAMP_RALLY -> (village?.name ?: "") + " " + coordinates
                MapDetailFragmentType.ROBBER_CAMP_BURNING_GROUND -> Loca.getString(R.string.map__ruins_of_the_old_camp)
                MapDetailFragmentType.OASIS -> Loca.getString(R.string.mapcelldetail__header_oasis) + " " + coordinates
                MapDetailFragmentType.HABITABLE -> Loca.getString(R.string.map__cell_header_free_valley) + " " + coordinates
                MapDetailFragmentType.DEFAULT -> Loca.getString(R.string.strategy__details) + " " + coordinates
                MapDetailFragmentType.MENHIR -> menhirOwner?.let {
                    return Loca.getString(R.string.dialog__menhir_title, "playerName", it)
                } ?: throw IllegalArgumentException("Menhir text not computable here")
            }
        }

        /**
         * DEFAULT is reached only through the else branch, and both robber camp types get the same
         * fragment class.
         */
        fun createFragment(type: MapDetailFragmentType): BaseMapCellDetailContentFragment {
            return when (type) {
                MapDetailFragmentType.VILLAGE -> MapCellDetailVillageContentFragment()
                MapDetailFragmentType.NPC_VILLAGE -> MapCellDetailNPCVillageContentFragment()
                MapDetailFragmentType.ROBBER_CAMP_BURNING_GROUND, MapDetailFragmentType.ROBBER_CAMP_RALLY -> MapCellDetailRobberCampRallyContentFragment()
                MapDetailFragmentType.OASIS -> MapCellDetailOasisContentFragment()
                MapDetailFragmentType.HABITABLE -> MapCellDetailHabitableContentFragment()
                MapDetailFragmentType.MENHIR -> MapCellDetailMenhirContentFragment()
                else -> MapCellDetailDefaultContentFragment()
            }
        }

        /**
         * Must stay in step with createFragment, so that the class matches the instance that would
         * be built for the same type.
         */
        fun getFragmentClass(type: MapDetailFragmentType): Class<*> {
            return when (type) {
                MapDetailFragmentType.VILLAGE -> MapCellDetailVillageContentFragment::class.java
                MapDetailFragmentType.NPC_VILLAGE -> MapCellDetailNPCVillageContentFragment::class.java
                MapDetailFragmentType.ROBBER_CAMP_RALLY,
                MapDetailFragmentType.ROBBER_CAMP_BURNING_GROUND -> MapCellDetailRobberCampRallyContentFragment::class.java

                MapDetailFragmentType.OASIS -> MapCellDetailOasisContentFragment::class.java
                MapDetailFragmentType.HABITABLE -> MapCellDetailHabitableContentFragment::class.java
                MapDetailFragmentType.DEFAULT -> MapCellDetailDefaultContentFragment::class.java
                MapDetailFragmentType.MENHIR -> MapCellDetailMenhirContentFragment::class.java
            }
        }

        /**
         * Checks run in priority order: village, then NPC, oasis, free valley and menhir, with
         * DEFAULT when none applies. For example, a cell with hasNPC 1 and isOasis true gives
         * NPC_VILLAGE or a robber camp type, never OASIS.
         */
        fun fromDetails(details: MapDetails): MapDetailFragmentType {
            val cardType: MapDetailFragmentType

            if (details.hasVillage) {
                cardType = MapDetailFragmentType.VILLAGE
            } else if (details.hasNPC != 0) {
                val npcInfo = details.npcInfo

                // Robber camps only get phase specific cards while the feature toggle is on
                if (npcInfo != null && npcInfo.type == Village.VillageType.ROBBER_CAMP && TravianConstants.featureToggles?.isRobberCampReworkEnabled() == true) {
                    // Every robber camp NPC must carry camp data, since a null camp throws here.
                    // Regrowth shares the burning ground card, and last chance shares the rally
                    // card.
                    val camp = npcInfo.camp!!
                    cardType = when (camp.phase) {
                        RobberCamp.RobberCampPhase.BURNING_GROUND -> MapDetailFragmentType.ROBBER_CAMP_BURNING_GROUND
                        RobberCamp.RobberCampPhase.REGROWTH -> MapDetailFragmentType.ROBBER_CAMP_BURNING_GROUND
                        RobberCamp.RobberCampPhase.LAST_CHANCE,
                        RobberCamp.RobberCampPhase.RALLY -> MapDetailFragmentType.ROBBER_CAMP_RALLY
                    }
                } else {
                    // Reached for ordinary NPC villages, and also for robber camps when
                    // featureToggles is null or the rework toggle is off.
                    cardType = MapDetailFragmentType.NPC_VILLAGE
                }
            } else if (details.isOasis) {
                cardType = MapDetailFragmentType.OASIS
            } else if (details.isHabitable != 0) {
                cardType = MapDetailFragmentType.HABITABLE
            } else if (details.menhir != null && (details.menhir === null || details.menhir != 0)) {
                cardType = MapDetailFragmentType.MENHIR
            } else {
                cardType = MapDetailFragmentType.DEFAULT
            }

            return cardType
        }
    }
}
