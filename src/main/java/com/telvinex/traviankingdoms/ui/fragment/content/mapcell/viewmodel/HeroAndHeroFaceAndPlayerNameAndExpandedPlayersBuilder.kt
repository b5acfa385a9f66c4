/*
 * Bundles a player, that player's hero, a hero face set, a map from player ids to names and a set
 * of expanded player ids into one
 * MapCellDetailRobberCampRallyViewModel.HeroAndHeroFaceAndPlayerNameAndExpandedPlayers value.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell.viewmodel

import com.telvinex.traviankingdoms.model.gen.Hero
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.HeroFaceSet
import com.telvinex.traviankingdoms.util.PlayerId

internal object HeroAndHeroFaceAndPlayerNameAndExpandedPlayersBuilder {

    /**
     * Makes no checks or choices: each argument goes to the constructor in the same order, so any
     * change to that constructor's parameter order must be matched here.
     */
    fun build(player: Player,
              hero: Hero,
              heroFaceSet: HeroFaceSet,
              playerNameMap: HashMap<PlayerId, String>,
              expandedPlayerSet: HashSet<PlayerId>): MapCellDetailRobberCampRallyViewModel.HeroAndHeroFaceAndPlayerNameAndExpandedPlayers
            = MapCellDetailRobberCampRallyViewModel.HeroAndHeroFaceAndPlayerNameAndExpandedPlayers(player,
                                                                                                   hero,
                                                                                                   heroFaceSet,
                                                                                                   playerNameMap,
                                                                                                   expandedPlayerSet)

}
