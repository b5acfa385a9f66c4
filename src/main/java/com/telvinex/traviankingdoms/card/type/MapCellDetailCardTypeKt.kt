/*
 * Helpers that build the SingleContentFragmentDescription for map cell cards. Both entry points go
 * through buildDescription, which picks the fragment class, the title and the skeleton from the
 * fragment type derived from the details. It then runs a caller-supplied step for the bundle:
 * createDescription writes fresh arguments, while fromBundleArguments reuses an existing bundle.
 * putArguments writes the same EXTRA_DETAILS, EXTRA_COORDS and EXTRA_VILLAGE keys that
 * fromBundleArguments reads back.
 */
package com.telvinex.traviankingdoms.card.type

import android.os.Bundle
import com.telvinex.traviankingdoms.card.description.SingleContentFragmentDescription
import com.telvinex.traviankingdoms.card.description.Skeleton
import com.telvinex.traviankingdoms.card.description.singleContentFragmentDescription
import com.telvinex.traviankingdoms.model.gen.Coordinates
import com.telvinex.traviankingdoms.model.gen.MapDetails
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.base.BaseMapCellDetailContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.base.BaseMapCellDetailContentFragment.MapDetailFragmentType

internal fun fromBundleArguments(arguments: Bundle): SingleContentFragmentDescription {
    val details = arguments.getSerializable("EXTRA_DETAILS") as MapDetails?
            ?: throw RuntimeException("Missing MapDetail in Bundle!")
    val coordinates = arguments.getSerializable("EXTRA_COORDS") as Coordinates?
            ?: throw RuntimeException("Missing Coordinate in Bundle!")
    // An absent EXTRA_VILLAGE reads as 0, because putArguments omits that key when there is no
    // village.
    val village = VillageModelHelper.getVillage(arguments.getInt("EXTRA_VILLAGE"))

    return buildDescription(details, coordinates, village) {
        builder -> configureArguments(arguments, builder)
    }
}

internal fun createDescription(details: MapDetails, coordinates: Coordinates, village: Village?): SingleContentFragmentDescription {
    return buildDescription(details, coordinates, village) { builder -> builder.configureBundle {
        putArguments(village, coordinates, details, this)
    }}
}

private fun configureArguments(arguments: Bundle, builder: SingleContentFragmentDescription.Builder) {
    // The incoming bundle instance is handed to the builder as is, so the rebuilt card shares it
    // instead of getting new arguments.
    builder.setBundle { getArguments(arguments) }
}

private fun getArguments(arguments: Bundle): Bundle = arguments

private fun putArguments(village: Village?, coordinates: Coordinates, details: MapDetails, arguments: Bundle) {
    if (village != null) {
        arguments.putInt("EXTRA_VILLAGE", village.villageId)
    }

    arguments.putSerializable("EXTRA_COORDS", coordinates)
    arguments.putSerializable("EXTRA_DETAILS", details)
    // fromBundleArguments does not read this key; it derives the fragment type again from the
    // details.
    arguments.putSerializable("EXTRA_CARD_TYPE", BaseMapCellDetailContentFragment.fromDetails(details))
}

private fun  getSkeleton(fragmentType: MapDetailFragmentType, details: MapDetails): Skeleton {
    return when (fragmentType) {
        // The == true comparison treats a null isWonder as false, so only an explicit true selects
        // the world wonder skeleton and everything else gets wilderness.
        MapDetailFragmentType.DEFAULT -> if (details.isWonder == true) Skeleton.MAP_CELL_DETAIL_WORLD_WONDER else Skeleton.MAP_CELL_DETAIL_WILDERNESS
        // Only a ROBBER_CAMP type selects the NPC village skeleton; any other type, or a null
        // npcInfo, selects the no-charges variant.
        MapDetailFragmentType.NPC_VILLAGE -> if (details.npcInfo?.type == Village.VillageType.ROBBER_CAMP) Skeleton.MAP_CELL_DETAIL_NPC_VILLAGE else Skeleton.MAP_CELL_DETAIL_NPC_VILLAGE_NO_CHARGES
        MapDetailFragmentType.OASIS -> Skeleton.MAP_CELL_DETAIL_OASIS
        MapDetailFragmentType.MENHIR -> Skeleton.MAP_CELL_DETAIL_MENHIR
        else -> Skeleton.MAP_CELL_DETAIL_DEFAULT
    }
}

private fun buildDescription(details: MapDetails, coordinates: Coordinates, village: Village?, configure: (SingleContentFragmentDescription.Builder) -> Unit): SingleContentFragmentDescription {
    val fragmentType = BaseMapCellDetailContentFragment.fromDetails(details)
    // A menhir value of null or 0 counts as no menhir. For example, menhir 3 makes hasMenhir true,
    // and then no title text is set.
    val hasMenhir = details.menhir != null && details.menhir != 0

    return singleContentFragmentDescription(BaseMapCellDetailContentFragment.getFragmentClass(fragmentType).asSubclass(BaseContentFragment::class.java)) {
        if (!hasMenhir) {
            setText { BaseMapCellDetailContentFragment.getTitle(fragmentType, coordinates, village) }
        }

        setSkeleton { getSkeleton(fragmentType, details) }
        // The caller's step runs last inside the builder, after the title and skeleton are set,
        // and adds the bundle configuration.
        configure(this)
    }
}
