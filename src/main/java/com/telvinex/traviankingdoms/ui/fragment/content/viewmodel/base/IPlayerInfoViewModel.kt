/*
 * Defines the contract for a player-info view model. Callers push model objects into it through
 * suspend on-loaded methods and read the combined result from one state flow. Model types from the
 * generated package are copied into small local data classes through secondary constructors, so
 * the state keeps only the fields these classes declare. The state moves from Loading to either
 * PlayerDeleted or Default, and Default wraps either the plain Data or the variant that also
 * carries kingdom statistics. Separate shared flows expose one event stream per topic, and the
 * click methods turn taps into those events.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.model.gen.Coordinates
import com.telvinex.traviankingdoms.model.gen.Gameworld
import com.telvinex.traviankingdoms.model.gen.GroupInvitation
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.model.gen.Stars
import com.telvinex.traviankingdoms.model.responses.kingdom.GetPlayersForInvitationResponse
import com.telvinex.traviankingdoms.model.responses.ranking.GetKingdomStatsResponse
import com.telvinex.traviankingdoms.model.responses.ranking.GetPlayerRankResponse
import com.telvinex.traviankingdoms.ui.custom.hero.HeroImageFactory
import com.telvinex.traviankingdoms.util.KingdomId
import com.telvinex.traviankingdoms.util.VillageId
import com.telvinex.traviankingdoms.util.services.NameService
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IPlayerInfoViewModel {

    /**
     * Holds what to render: Loading, PlayerDeleted, or Default wrapping one Data value.
     */
    val state: StateFlow<State>

    suspend fun onPlayerLoaded(player: com.telvinex.traviankingdoms.model.gen.Player?)
    suspend fun onPlayerProfileLoaded(playerProfile: com.telvinex.traviankingdoms.model.gen.PlayerProfile)
    suspend fun onPlayerRankLoaded(playerRank: GetPlayerRankResponse)
    suspend fun onHeroLoaded(hero: com.telvinex.traviankingdoms.model.gen.Hero)
    suspend fun onHeroFaceLoaded(heroFace: com.telvinex.traviankingdoms.model.gen.HeroFace)
    suspend fun onGameworldLoaded(gameWorld: Gameworld)
    suspend fun onInvitationsLoaded(invitations: List<GroupInvitation>)

    /**
     * These choice types are plain interfaces, not sealed ones, so a when over them needs an else
     * branch to be exhaustive. Yes carries two flags, isKingdomUnion and isEnabled, while No
     * carries none.
     */
    interface ShowInvitePlayerButton {
        object No : ShowInvitePlayerButton
        data class Yes(
            val isKingdomUnion: Boolean,
            val isEnabled: Boolean,
        ) : ShowInvitePlayerButton
    }

    /**
     * Sitter holds one flag for each listed permission, and NotSitter holds no flags.
     */
    interface SitterData {
        object NotSitter : SitterData
        data class Sitter(
            val raidPlayers: Boolean,
            val sendReinforcement: Boolean,
            val sendMerchants: Boolean,
            val spendGold: Boolean,
        ) : SitterData
    }

    /**
     * Both variants share the seven common fields. WithKingData also adds the kingdom stats value
     * and governorCount, so code that reads those must first check for that variant.
     */
    interface Data {
        val player: Player
        val playerProfile: PlayerProfile
        val playerRank: PlayerRank
        val sitterData: SitterData
        val hero: Hero
        val heroFace: HeroFace
        val showInvitePlayerButton: ShowInvitePlayerButton

        data class Default(
            override val player: Player,
            override val playerProfile: PlayerProfile,
            override val playerRank: PlayerRank,
            override val sitterData: SitterData,
            override val hero: Hero,
            override val heroFace: HeroFace,
            override val showInvitePlayerButton: ShowInvitePlayerButton,
        ) : Data

        data class WithKingData(
            override val player: Player,
            override val playerProfile: PlayerProfile,
            override val playerRank: PlayerRank,
            override val sitterData: SitterData,
            override val hero: Hero,
            override val heroFace: HeroFace,
            override val showInvitePlayerButton: ShowInvitePlayerButton,
            val rankingKingdomStats: GetKingdomStatsResponse.Value,
            val governorCount: Int,
        ) : Data
    }

    interface State {
        object Loading : State
        /**
         * Carries no Data, so once this state is set there is nothing about the player left to
         * read from the state.
         */
        object PlayerDeleted : State

        data class Default(
            val data: Data,
        ) : State
    }

    /**
     * One-shot events for the screen; none replays, so an event sent while nothing collects is
     * lost.
     */
    val loadKingdomEvent: SharedFlow<KingdomId>
    val copyPlayerLinkEvent: SharedFlow<String>
    val villageClickedEvent: SharedFlow<Village>
    val villageInfoEvent: SharedFlow<com.telvinex.traviankingdoms.model.gen.Village>
    val openKingdomEvent: SharedFlow<KingdomId>
    val openVillageEvent: SharedFlow<VillageId>

    suspend fun onCopyPlayerLinkClicked()
    suspend fun onVillageClicked(village: Village)

    interface PlayerRank {
        // None means there is no rank and is kept apart from any number held in Rank.
        object None : PlayerRank
        data class Rank(val rank: Int) : PlayerRank
    }

    data class Hero(
        private val status: com.telvinex.traviankingdoms.model.gen.Hero.HeroStatus?,
    ) : HeroImageFactory.IHero {
        /**
         * Copies only status, the one member this class overrides from HeroImageFactory.IHero.
         */
        constructor(hero: com.telvinex.traviankingdoms.model.gen.Hero) : this(hero.status)

        override fun getStatus() = status
    }

    data class HeroFace(
        private val face: Map<com.telvinex.traviankingdoms.model.gen.HeroFace.Attribute, String>?,
        private val gender: com.telvinex.traviankingdoms.model.gen.HeroFace.GenderType?,
        private val hairColor: Int?,
    ) : HeroImageFactory.IHeroFace {
        /**
         * Copies face, gender and hairColor unchanged, nulls included.
         */
        constructor(heroFace: com.telvinex.traviankingdoms.model.gen.HeroFace) : this(
            heroFace.face,
            heroFace.gender,
            heroFace.hairColor,
        )

        override fun getFace() = face
        override fun getGender() = gender
        override fun getHairColorIndex() = hairColor
    }

    data class PlayerProfile(
        val description: String,
    ) {
        constructor(profile: com.telvinex.traviankingdoms.model.gen.PlayerProfile) : this(
            profile.description
        )
    }

    /**
     * Keeps the source model village next to the copied fields, so equality between two Village
     * values also depends on that model object.
     */
    data class Village(
        val villageId: Int,
        val name: String,
        val isMainVillage: Boolean,
        val population: Int?,
        val coordinates: Coordinates,
        val village: com.telvinex.traviankingdoms.model.gen.Village,
    ) {
        constructor(village: com.telvinex.traviankingdoms.model.gen.Village) : this(
            village.villageId,
            village.name,
            village.isMainVillage,
            village.population,
            village.coordinates,
            village,
        )
    }

    data class Player(
        val playerId: Int,
        val name: String,
        val kingdomId: Int,
        val kingdomTag: String?,
        val kingdomRole: Kingdom.KingdomRole,
        val isKing: Boolean,
        val tribeId: Int,
        val population: Int,
        val villages: List<Village>,
        val stars: Stars,
    ) {
        /**
         * Maps each model village through Village's own constructor, so the list keeps the model's
         * order and size.
         */
        constructor(player: com.telvinex.traviankingdoms.model.gen.Player) : this(
            player.playerId,
            player.name,
            player.kingdomId,
            player.kingdomTag,
            player.kingdomRole,
            player.isKing,
            player.tribeId,
            player.population,
            player.villages.map { Village(it) },
            player.stars,
        )
    }

    suspend fun onFirstVillageClicked()

    suspend fun onKingdomClicked()

    suspend fun onPlayerNameLoaded(name: NameService.Name.Player)

    /**
     * Takes the local Village type and sends its model village on villageInfoEvent.
     */
    suspend fun onVillageInfoClicked(village: com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IPlayerInfoViewModel.Village)

    suspend fun onKingdomLoaded(kingdom: Kingdom)

    suspend fun onKingdomPlayersLoaded(kingdomPlayers: List<com.telvinex.traviankingdoms.model.gen.Player>)
    suspend fun onKingdomStatsLoaded(kingdomStats: GetKingdomStatsResponse)
    suspend fun onInvitablePlayersLoaded(invitablePlayers: List<GetPlayersForInvitationResponse.Candidates>)
}
