/*
 * Builds and shows the tabbed card for marking one map cell, given by cellId, with mapDetail
 * supplying the player and kingdom data. The first tab groups an edit-marker page and a
 * create-field-message page. A local-markers page and an all-markers page follow it, and every
 * page except the last gets the cell through EXTRA_COORDS. The skeleton and the page that opens
 * first are derived from mapDetail and from the markers on the map. The finished description goes
 * to CardManager together with this card type and the activity.
 */
package com.telvinex.traviankingdoms.card.type

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.Skeleton
import com.telvinex.traviankingdoms.card.description.tabbedCardDescription
import com.telvinex.traviankingdoms.card.type.base.BaseCardType
import com.telvinex.traviankingdoms.map.KingdomsMapBridge
import com.telvinex.traviankingdoms.model.gen.MapDetails
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.map.MapAllMarkerContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.map.MapCreateFieldMessageContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.map.MapEditMarkerContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.map.MapLocalMarkersContentFragment

class MapMarkFieldsCardType(private val cellId: Int, private val mapDetail: MapDetails)
    : BaseCardType() {

    fun showMarkFieldsCard(activity: AbstractTravianActivity) {
        CardManager.showTabbedCard(tabbedCardDescription {
            setHeaderTextId { R.string.mark_fields_card }
            addFragments {
                addTabbedFragment {
                    setTextId { R.string.mark_fields_title }
                    addFragments {
                        addFragment(MapEditMarkerContentFragment::class.java) {
                            setTextId { R.string.mark_fields_title }
                            configureBundle {
                                putInt("EXTRA_COORDS", cellId)
                                // EXTRA_PLAYER is added only for a cell that has a village and a
                                // positive player id; otherwise the edit page gets no player at
                                // all.
                                mapDetail.playerId.apply {
                                    if (mapDetail.hasVillage && this != null && this > 0) {
                                        putInt("EXTRA_PLAYER", this)
                                    }
                                }
                                // The kingdom comes from the map bridge's cell data rather than
                                // from mapDetail, so a missing cell or an owner kingdom of 0
                                // leaves EXTRA_KINDOM out.
                                KingdomsMapBridge.getCell(cellId).apply {
                                    if (this != null && ownerKingdomId != 0) {
                                        putInt("EXTRA_KINDOM", ownerKingdomId)
                                    }
                                }
                            }
                        }
                        addFragment(MapCreateFieldMessageContentFragment::class.java) {
                            setTextId { R.string.map_create_marker_message_title }
                            configureBundle {
                                putInt("EXTRA_COORDS", cellId)
                            }
                        }
                    }
                }
                addSingleFragment(MapLocalMarkersContentFragment::class.java) {
                    setTextId { R.string.marked_fields }
                    configureBundle {
                        putInt("EXTRA_COORDS", cellId)
                    }
                }
                // The all-markers page gets no bundle, so it receives no cell coordinates.
                addSingleFragment(MapAllMarkerContentFragment::class.java) {
                    setTextId { R.string.marked_fields_all }
                }
            }

            // One skeleton row for the field, plus one each for a known player and kingdom
            setSkeleton {
                var skeletonNumber = 1
                // The null check followed by the not-zero check means a player counts only when
                // playerId is set and non-zero, so playerId 0 adds nothing.
                if (mapDetail.playerId != null && (mapDetail.playerId == null || mapDetail.playerId != 0)) {
                    skeletonNumber++
                }
                if (mapDetail.kingdomId != null && (mapDetail.kingdomId == null || mapDetail.kingdomId != 0)) {
                    skeletonNumber++
                }

                // Example: playerId 5 and kingdomId 12 give 3 and the three-marker skeleton,
                // playerId 5 with kingdomId 0 gives 2, and neither set gives 1, which falls to the
                // else branch.
                when(skeletonNumber) {
                    3 -> {
                        Skeleton.MARK_FIELD_THREE_MARKER
                    }
                    2 -> {
                        Skeleton.MARK_FIELD_TWO_MARKER
                    }
                    else -> {
                        Skeleton.MARK_FIELD_ONE_MARKER
                    }
                }
            }
            setSelectedFragmentPosition {
                var selectedFragment = 0
                // A cell that already has markers opens at position 1, the second top-level entry
                // in the order added above, instead of position 0.
                if (KingdomsMapBridge.hasAnyMarkers(cellId)) {
                    selectedFragment = 1
                }
                selectedFragment
            }
        }, this, activity)
    }
}
