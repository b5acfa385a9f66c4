/*
 * Lists the placeholder skeleton layouts a card or tab can show, each tied to a layout resource.
 * Descriptions store one as their skeleton and write it to parcels with writeSerializable.
 */
package com.telvinex.traviankingdoms.card.description

import com.telvinex.traviankingdoms.R
import java.io.Serializable

/**
 * Java serializes enum constants by name, so renaming a constant breaks restoring descriptions
 * that were parceled before the rename. Reordering the constants does not.
 */
enum class Skeleton(val layoutRes: Int) : Serializable {
    ADVENTURE(R.layout.skeleton_adventure),
    DISMANTLE_RUBBLE(R.layout.skeleton_dismantle_rubble),
    EOGW_VICTORY_POINTS_NO_DUKES(R.layout.skeleton_eogw_victory_points_no_dukes),
    EOGW_VICTORY_POINTS_ONE_TWO_DUKES(R.layout.skeleton_eogw_victory_points_one_two_dukes),
    EOGW_VICTORY_POINTS_THREE_FOUR_DUKES(R.layout.skeleton_eogw_victory_points_three_four_dukes),
    FOUND_VILLAGE(R.layout.skeleton_found_village),
    FULL_BOX(R.layout.skeleton_full_box),
    GRID(R.layout.skeleton_grid),
    HERO_ATTRIBUTES(R.layout.skeleton_hero_attributes),
    HERO_AUCTIONS(R.layout.skeleton_hero_auctions),
    HERO_INVENTORY(R.layout.skeleton_hero_inventory),
    KINGDOM_EMPTY(R.layout.skeleton_kingdom_empty),
    LIST(R.layout.skeleton_list),
    LIST_LARGE(R.layout.skeleton_list_large),
    MAP_CELL_DETAIL_DEFAULT(R.layout.skeleton_map_cell_detail_default),
    MAP_CELL_DETAIL_MENHIR(R.layout.skeleton_map_cell_detail_menhir),
    MAP_CELL_DETAIL_NPC_VILLAGE(R.layout.skeleton_map_cell_detail_npc_village),
    MAP_CELL_DETAIL_NPC_VILLAGE_NO_CHARGES(R.layout.skeleton_map_cell_detail_npc_village_no_charges),
    MAP_CELL_DETAIL_OASIS(R.layout.skeleton_map_cell_detail_oasis),
    MAP_CELL_DETAIL_WILDERNESS(R.layout.skeleton_map_cell_detail_wilderness),
    MAP_CELL_DETAIL_WORLD_WONDER(R.layout.skeleton_map_cell_detail_world_wonder),
    MARK_FIELD_ONE_MARKER(R.layout.skeleton_mark_field_one_marker),
    MARK_FIELD_TWO_MARKER(R.layout.skeleton_mark_field_two_markers),
    MARK_FIELD_THREE_MARKER(R.layout.skeleton_mark_field_three_markers),
    MARKETPLACE_SEND(R.layout.skeleton_marketplace_send),
    NPC_MERCHANT(R.layout.skeleton_npc_merchant),
    PLAYER_INFO(R.layout.skeleton_player_info),
    SEND_TROOPS(R.layout.skeleton_send_troops),
    STATS(R.layout.skeleton_stats),
    UPGRADE_BUILDING(R.layout.skeleton_upgrade_building)
}
