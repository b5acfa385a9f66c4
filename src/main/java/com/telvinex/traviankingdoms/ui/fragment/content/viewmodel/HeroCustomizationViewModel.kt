/*
 * Builds the hero face customization screen state from three inputs pushed in by the caller (face,
 * privileges, hero items) plus a local popup state. The setters only write MutableStateFlows.
 * combine then recomputes one State whenever any of them changes. That State stays Loading until
 * all three inputs have been set at least once. Confirming a purchase and saving the face do not
 * change state here; they are emitted on shared flows for a collector to act on.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.model.enums.HeroItemType
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.HeroItem
import com.telvinex.traviankingdoms.model.gen.Privileges
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IHeroCustomizationViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IHeroCustomizationViewModel.Data
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IHeroCustomizationViewModel.PurchaseOption
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IHeroCustomizationViewModel.SaveHeroFace
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IHeroCustomizationViewModel.State

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class HeroCustomizationViewModel : ViewModel(), IHeroCustomizationViewModel {

    /**
     * Popup state owned by this view model; it is merged into the public State but never exposed
     * on its own.
     */
    private sealed interface UIState {
        object Default : UIState
        data class ShowingPurchasePopup(
            val attribute: HeroFace.Attribute,
            val option: String,
            val purchasable: TravianConstants.HeroCustomizationsConfiguration.Purchasable
        ) : UIState
    }

    private val faceState = MutableStateFlow<HeroFace?>(null)
    private val privilegesState = MutableStateFlow<Privileges?>(null)
    private val heroItemsState = MutableStateFlow<List<HeroItem>?>(null)
    private val uiState = MutableStateFlow<UIState>(UIState.Default)

    /**
     * Started eagerly in viewModelScope, so collection runs from creation until the view model is
     * cleared, and state.value is Loading until the first full combination.
     */
    private val stateFlow: StateFlow<State> =
        combine(faceState, privilegesState, heroItemsState, uiState)
        { face, privileges, heroItems, uiState ->
            face ?: return@combine State.Loading
            privileges ?: return@combine State.Loading
            heroItems ?: return@combine State.Loading
            // Amount of the first candy item the hero owns, 0 if there is none
            val candyAmount = heroItems.find { it.itemType == HeroItemType.CANDY.type }?.amount ?: 0
            // The Default and popup states both carry this same Data, so the face and candy amount
            // stay available behind the popup.
            val data = Data(face, privileges.heroCustomizations, candyAmount)
            when (uiState) {
                is UIState.Default -> State.Loaded.Default(data)
                is UIState.ShowingPurchasePopup -> State.Loaded.ShowingPurchasePopup(
                    data,
                    uiState.attribute,
                    uiState.option,
                    uiState.purchasable
                )
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, State.Loading)

    override val state: StateFlow<State> get() = stateFlow

    override val purchaseEvents: MutableSharedFlow<PurchaseOption> = MutableSharedFlow()
    override val saveFaceEvents: MutableSharedFlow<SaveHeroFace> = MutableSharedFlow()

    override suspend fun setPrivileges(privileges: Privileges) {
        this.privilegesState.value = privileges
    }

    override suspend fun setHeroFace(heroFace: HeroFace) {
        this.faceState.value = heroFace
    }

    override suspend fun setHeroItems(heroItems: List<HeroItem>) {
        this.heroItemsState.value = heroItems
    }

    override suspend fun showPurchasePopup(
        attribute: HeroFace.Attribute,
        option: String,
        purchasable: TravianConstants.HeroCustomizationsConfiguration.Purchasable,
    ) {
        // Opens the popup only from Default; if a popup is already showing, the current one is
        // kept and the new request is ignored.
        this.uiState.value = this.uiState.value.takeIf { it is UIState.Default }
            ?.let { UIState.ShowingPurchasePopup(attribute, option, purchasable) }
            ?: this.uiState.value
    }

    override suspend fun dismissPopup() {
        // Any popup ends in Default, and a call made in Default leaves the value as it is.
        this.uiState.value = this.uiState.value.takeIf { it is UIState.ShowingPurchasePopup }
            ?.let { UIState.Default }
            ?: this.uiState.value
    }

    override suspend fun confirmPurchase() {
        val uiState = this.uiState.value
        // Without an open popup there is nothing to buy, so the call does nothing. The popup is
        // not closed here. emit suspends until current collectors of purchaseEvents receive the
        // event, and the event is dropped if none are collecting.
        if (uiState is UIState.ShowingPurchasePopup) {
            this.purchaseEvents.emit(PurchaseOption(uiState.attribute, uiState.option))
        }
    }

    override suspend fun saveHeroFace(
        gender: HeroFace.GenderType,
        hairColor: Int,
        face: Map<HeroFace.Attribute, String>
    ) {
        this.saveFaceEvents.emit(SaveHeroFace(gender, hairColor, face))
    }
}
