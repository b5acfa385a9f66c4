/*
 * Holds the state of a screen for writing a message on one map cell. Private mutable flows keep
 * the user's input: text, duration, visibility choice, chosen player and societies. Eagerly
 * started derived StateFlows combine these into the option list, the button flag and finally the
 * single exposed state. The state stays Loading until loadSocieties supplies a list, even an empty
 * one. refresh opens the player dialog, while selectPlayer and createMessage close it. sendMessage
 * reads the current values under a mutex and emits a FieldMessage on events for a collector to
 * send.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvinex.traviankingdoms.connection.controllers.MapController
import com.telvinex.traviankingdoms.model.gen.FieldMarker
import com.telvinex.traviankingdoms.model.gen.Society
import com.telvinex.traviankingdoms.ui.compose.composables.Duration
import com.telvinex.traviankingdoms.ui.compose.composables.VisibilityOption
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IMapCreateFieldMessageViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * cellId is written into every emitted message, playerId is the target when the message is for Me,
 * and a null kingdomId means no kingdom option is ever offered.
 */
class MapCreateFieldMessageViewModel(
    private val cellId: Int,
    private val playerId: Int,
    val kingdomId: Int?,
) : ViewModel(), IMapCreateFieldMessageViewModel {

    private val messageText: MutableStateFlow<String> = MutableStateFlow("")
    /**
     * Null means the societies have not been loaded yet, which keeps the state at Loading.
     */
    private val societies: MutableStateFlow<List<VisibilityOption.SecretSociety.Society>?> = MutableStateFlow(null)
    /**
     * The kingdom and society options share this one duration, so a duration chosen through either
     * option shows in both.
     */
    private val duration: MutableStateFlow<Duration> = MutableStateFlow(Duration.TWELVE)
    private val selectedPlayer: MutableStateFlow<Pair<Int, String>?> = MutableStateFlow(null)
    private val selectedSocietyId: MutableStateFlow<Int?> = MutableStateFlow(null)
    private val visibilityOption: MutableStateFlow<VisibilityOption> = MutableStateFlow(VisibilityOption.Me)
    private val playerDialogVisible: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Started eagerly so that sendMessage can read an up-to-date value synchronously.
     */
    private val messageTextNotEmpty: StateFlow<Boolean> = messageText.map { it.isNotEmpty() }.stateIn(
        scope = viewModelScope, started = SharingStarted.Eagerly, initialValue = false,
    )

    /**
     * This option is rebuilt on every duration change so that it always carries the current
     * duration.
     */
    private val kingdomOption: StateFlow<VisibilityOption.Kingdom?> = duration.map { duration ->
        kingdomId?.let {
            VisibilityOption.Kingdom(duration)
        }
    }.stateIn(
        scope = viewModelScope, started = SharingStarted.Eagerly, initialValue = null,
    )

    /**
     * An empty society list yields no society option, and with no selected id the first society is
     * used; for societies 7 and 9 with nothing selected, societyId becomes 7.
     */
    private val societyOption: StateFlow<VisibilityOption.SecretSociety?> = combine(
        societies, duration, selectedSocietyId
    ) { societies, duration, societyId ->
        societies?.let {
            if (it.isEmpty()) {
                null
            } else {
                VisibilityOption.SecretSociety(
                    societyId = societyId ?: societies.first().societyId,
                    duration = duration,
                    societies = societies,
                )
            }
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = null,
    )

    private val playerOption: StateFlow<VisibilityOption.Player> = selectedPlayer.map {
        VisibilityOption.Player(playerName = it?.second)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = VisibilityOption.Player(playerName = null),
    )

    /**
     * The list is always ordered Me, kingdom, society, player, and Me and Player are always
     * present.
     */
    private val options: StateFlow<List<VisibilityOption>> = combine(
        kingdomOption, societyOption, playerOption
    ) { kingdomOption, societyOption, playerOption ->
        buildList<VisibilityOption> {
            add(VisibilityOption.Me)
            kingdomOption?.let { add(it) }
            societyOption?.let { add(it) }
            add(playerOption)
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = listOf(VisibilityOption.Me, VisibilityOption.Player(playerName = null)),
    )

    /**
     * This is null until societies arrive; after that it mirrors the dialog flag.
     */
    private val loadingOrShowingPlayerDialog: StateFlow<Boolean?> = combine(
        societies, playerDialogVisible
    ) { societies, playerDialogVisible ->
        societies?.let { playerDialogVisible }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = null,
    )

    /**
     * Empty text disables the button; beyond that, only the Player option also needs a chosen
     * player.
     */
    private val createMessageButtonEnabled: StateFlow<Boolean> = combine(
        messageTextNotEmpty, visibilityOption, selectedPlayer
    ) { textNotEmpty, visibilityOption, player ->
        if (textNotEmpty.not()) {
            false
        } else {
            when (visibilityOption) {
                is VisibilityOption.Kingdom -> true
                VisibilityOption.Me -> true
                is VisibilityOption.Player -> player != null
                is VisibilityOption.SecretSociety -> true
            }
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = false,
    )

    /**
     * The state is Loading until societies load, then the dialog state while the dialog flag is
     * set, otherwise the default state with the button flag.
     */
    override val state: StateFlow<IMapCreateFieldMessageViewModel.State> = combine(
        loadingOrShowingPlayerDialog, createMessageButtonEnabled, visibilityOption, options
    ) { loadingOrShowingPlayerDialog, createMessageButtonEnabled, selected, options ->
        when {
            loadingOrShowingPlayerDialog == null -> IMapCreateFieldMessageViewModel.State.Loading
            loadingOrShowingPlayerDialog == true -> IMapCreateFieldMessageViewModel.State.Loaded.ShowingPlayerSelectionDialog(
                options, selected
            )
            else -> IMapCreateFieldMessageViewModel.State.Loaded.Default(
                options, selected, createMessageButtonEnabled
            )
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = IMapCreateFieldMessageViewModel.State.Loading,
    )

    /**
     * This flow has no replay or buffer, so a message emitted while nothing collects is dropped.
     */
    override val events: MutableSharedFlow<MapController.FieldMessage> = MutableSharedFlow()

    /**
     * Serializes sendMessage, so rapid repeated calls each read the values and emit one whole
     * message in turn.
     */
    private val mutex = Mutex()

    override suspend fun loadSocieties(societies: List<Society>) {
        // Throws if any society has a null id or name.
        this.societies.value = societies.map {
            VisibilityOption.SecretSociety.Society(
                societyId = it.societyId!!, name = it.name!!
            )
        }
    }

    override suspend fun refresh() {
        playerDialogVisible.value = true
    }

    override suspend fun createMessage() {
        playerDialogVisible.value = false
    }

    /**
     * Nothing is emitted when the text is empty. The target is kingdomId, the own playerId, the
     * chosen player's id or the society id, and both Me and Player are sent with type PLAYER.
     */
    override suspend fun sendMessage() = mutex.withLock {
        if (messageTextNotEmpty.value) {
            events.emit(
                MapController.FieldMessage(
                    cellId = cellId,
                    duration = duration.value.duration,
                    targetId = when (val visibility = visibilityOption.value) {
                        is VisibilityOption.Kingdom -> kingdomId!!
                        VisibilityOption.Me -> playerId
                        is VisibilityOption.Player -> selectedPlayer.value!!.first
                        is VisibilityOption.SecretSociety -> visibility.societyId
                    },
                    text = messageText.value,
                    type = when (visibilityOption.value) {
                        is VisibilityOption.Kingdom -> FieldMarker.FieldMarkerType.KINGDOM
                        VisibilityOption.Me -> FieldMarker.FieldMarkerType.PLAYER
                        is VisibilityOption.Player -> FieldMarker.FieldMarkerType.PLAYER
                        is VisibilityOption.SecretSociety -> FieldMarker.FieldMarkerType.SOCIETY
                    }
                )
            )
        }
    }


    override suspend fun updateMessageText(text: String) {
        this.messageText.value = text
    }

    /**
     * Kingdom and society choices copy their duration into the shared duration, which rebuilds
     * both options; a society choice also records its id.
     */
    override suspend fun selectVisibility(newOption: VisibilityOption) {
        visibilityOption.value = newOption
        if (newOption is VisibilityOption.Kingdom) {
            duration.value = newOption.duration
        } else if (newOption is VisibilityOption.SecretSociety) {
            duration.value = newOption.duration
            selectedSocietyId.value = newOption.societyId
        }
    }

    /**
     * If Player is currently selected, it is replaced with a copy carrying the new name so the
     * shown selection matches; any other selection is kept.
     */
    override suspend fun selectPlayer(playerId: Int, playerName: String) {
        playerDialogVisible.value = false
        selectedPlayer.value = playerId to playerName
        visibilityOption.value = (visibilityOption.value as? VisibilityOption.Player)?.copy(
            playerName = playerName
        ) ?: visibilityOption.value
    }
}
