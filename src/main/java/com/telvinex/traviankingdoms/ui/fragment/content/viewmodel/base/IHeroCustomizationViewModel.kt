package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.model.gen.HeroItem
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.Privileges
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IHeroCustomizationViewModel {
    val state: StateFlow<State>
    val purchaseEvents: SharedFlow<PurchaseOption>
    val saveFaceEvents: SharedFlow<SaveHeroFace>

    suspend fun confirmPurchase()
    suspend fun dismissPopup()

    suspend fun saveHeroFace(gender: HeroFace.GenderType, hairColor: Int, face: Map<HeroFace.Attribute, String>)
    suspend fun setPrivileges(privileges: Privileges)
    suspend fun setHeroFace(heroFace: HeroFace)

    suspend fun setHeroItems(heroItems: List<HeroItem>)
    suspend fun showPurchasePopup(
        attribute: HeroFace.Attribute,
        option: String,
        purchasable: TravianConstants.HeroCustomizationsConfiguration.Purchasable
    )

    /**
     * UI state: [Loading], or [Loaded] with the current [Loaded.data];
     * [Loaded.ShowingPurchasePopup] also carries the option offered for purchase.
     */
    sealed interface State {
        object Loading : State

        // Both loaded variants expose data, so the screen can render it without first checking
        // whether a purchase popup is showing.
        sealed interface Loaded : State {
            val data: Data

            data class Default(override val data: Data) : Loaded
            data class ShowingPurchasePopup(
                override val data: Data,
                val attribute: HeroFace.Attribute,
                val option: String,
                val purchasable: TravianConstants.HeroCustomizationsConfiguration.Purchasable
            ) : Loaded
        }
    }

    /**
     * heroCustomizations lists the offered option numbers for each attribute. An attribute that is
     * absent from the map has no options listed.
     */
    data class Data(
        val heroFace: HeroFace,
        val heroCustomizations: Map<HeroFace.Attribute, List<Int>>,
        val heroCandyAmount: Int,
    )

    data class PurchaseOption(
        val attribute: HeroFace.Attribute,
        val option: String
    )


    /**
     * Carries the same fields as the saveHeroFace parameters, so one event can be built directly from
     * one call.
     */
    data class SaveHeroFace(
        val gender: HeroFace.GenderType,
        val hairColor: Int,
        val face: Map<HeroFace.Attribute, String>
    )

}
