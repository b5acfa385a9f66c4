/*
 * Runs the confirm step for applying an obtained hero customization to the hero's face. The host
 * supplies the face and the customization, and areButtonsEnabled allows confirming only when the
 * customization's gender matches the face's gender. A yes click sends an EquipCustomization
 * request through navigationEvents. The host then reports the outcome through
 * onEquipCustomizationReturned, which emits a close event on events if it succeeded. A no click
 * emits a close event directly.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvinex.traviankingdoms.model.extensions.getGenderForAttribute
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.modules.notifcations.payload.ObtainedItemNotificationPayload
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.viewmodel.base.EquipCustomization
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.viewmodel.base.IHeroCustomizationOverlayViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class HeroCustomizationOverlayViewModel : ViewModel(), IHeroCustomizationOverlayViewModel {

    /**
     * With no replay or buffer, emit suspends until current collectors take the value and drops it
     * when none are collecting.
     */
    private val equipRequests = MutableSharedFlow<EquipCustomization>()
    override val navigationEvents: MutableSharedFlow<EquipCustomization>
        get() = equipRequests
    private val closeEvents = MutableSharedFlow<Unit>()
    override val events: MutableSharedFlow<Unit>
        get() = closeEvents

    private val heroFace = MutableStateFlow<HeroFace?>(null)

    private val customization =
        MutableStateFlow<ObtainedItemNotificationPayload.Items.HeroCustomization?>(
            null
        )
    override val previewState: MutableStateFlow<ObtainedItemNotificationPayload.Items.HeroCustomization?>
        get() = customization
    /**
     * True while an equip request is outstanding: set after a yes click emits and cleared when the
     * result returns, which blocks a second request.
     */
    private val equipRequestPending = MutableStateFlow(false)
    override val customizationState: MutableStateFlow<Boolean>
        get() = equipRequestPending
    private val ready = MutableStateFlow(true)
    /**
     * Example: a face gender is present, the customization type is non-null, getGenderForAttribute
     * returns that same gender, ready is true and no request is pending, so the result is true.
     * Any null input, a gender mismatch or a pending request gives false.
     */
    override val areButtonsEnabled: StateFlow<Boolean> = combine(heroFace, customization, equipRequestPending, ready) { face, customization, requestPending, isReady ->
        if ( face == null ) return@combine false
        if ( customization == null ) return@combine false
        val faceGender = face.gender ?: return@combine false
        val type = customization.type?.toString() ?: return@combine false
        val customizationGender = getGenderForAttribute(faceGender, customization.faceAspect, type)
        return@combine isReady && !requestPending && customizationGender != null && faceGender == customizationGender
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val yesMutex = Mutex()
    override suspend fun onEquipCustomizationReturned(wasSuccessful: Boolean) {
        yesMutex.withLock {
            // Acts only while a request is pending, so a late or repeated result is ignored;
            // holding yesMutex keeps the yes path from interleaving.
            if (equipRequestPending.value) {
                equipRequestPending.value = false
                this.ready.value = true
                if (wasSuccessful) {
                    events.emit(Unit)
                }
            }
        }
    }

    override fun setHeroFace(heroFace: HeroFace) {
        this.heroFace.value = heroFace
        ready.value = true
    }

    override fun applyHeroCustomization(heroCustomization: ObtainedItemNotificationPayload.Items.HeroCustomization) {
        customization.value = heroCustomization
        ready.value = true
    }

    private val noMutex = Mutex()
    override suspend fun onYesButtonClicked() {
        yesMutex.withLock {
            // Both inputs must be set before a yes click, otherwise this throws.
            val face = heroFace.value ?: throw IllegalStateException("heroFace has to be set")
            val heroCustomization = customization.value ?: throw IllegalStateException("heroCustomization has to be set")
            if (!equipRequestPending.value) {
                this.ready.value = false
                navigationEvents.emit(EquipCustomization(heroCustomization, face))
                // The flag is set only after emit returns, and the mutex stops a second click from
                // passing the check in the meantime.
                equipRequestPending.value = true
            }
        }
    }

    override suspend fun onNoButtonClicked() {
        noMutex.withLock {
            // Clearing ready keeps areButtonsEnabled false while the overlay closes.
            this@HeroCustomizationOverlayViewModel.ready.value = false
            events.emit(Unit)
        }
    }
}
