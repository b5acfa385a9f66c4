/*
 * Shows the gold payment popup for a hero cosmetic, reusing PaymentPopup's texts, button, status
 * and data loading and adding a preview of the chosen option.
 */
package com.telvinex.traviankingdoms.ui.custom.popup.payment

import android.view.View

import androidx.annotation.LayoutRes

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.PopupHeroCustomizationPaymentBinding
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import com.telvinex.traviankingdoms.util.localization.Loca

class HeroCustomizationPaymentPopup(
    activity: AbstractPlaygroundActivity,
    private val attribute: HeroFace.Attribute,
    private val option: String,

    price: Int,
    anchorView: View?,
    listener: PaymentPopup.Listener
) : PaymentPopup(anchorView, listener, activity) {

    init {
        // Throws IllegalArgumentException for any attribute other than COSMETIC before anything
        // else is set up.
        require(attribute == HeroFace.Attribute.COSMETIC) { "attribute must be ${HeroFace.Attribute.COSMETIC}" }

        // Stored on the superclass before the update and loading calls at the end of this block.
        this.price = price

        setHeaderTextRes(2131953085)
        description = Loca.getString(2131953081)
        buttonText = Loca.getSpannableString(2131953755, "gold", price)

        // Bound locally because only the preview view is needed here; contentView must already
        // exist when this init block runs.
        val binding = PopupHeroCustomizationPaymentBinding.bind(contentView)
        binding.apply {
            heroCustomizationPreview.setCustomization(attribute, option)
        }

        updateSubmitButton()
        updateStatusText()
        startDataLoading()
    }

    @LayoutRes
    override fun getLayoutId() = R.layout.popup_hero_customization_payment
}
