/*
 * Premium shop popup listing seven gold features, each line built from one localized template
 * filled with a header and a body taken from Android resources. A background tap closes it. Every
 * dismissal, whatever its cause, reaches the onDismiss callback through the popup window's dismiss
 * listener.
 */
package com.telvinex.traviankingdoms.ui.custom.popup

import android.content.res.Resources
import android.text.SpannableString
import android.view.View
import androidx.annotation.StringRes
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.PopupPremiumShopGoldFeaturesBinding
import com.telvinex.traviankingdoms.util.localization.Loca

class PremiumShopGoldFeaturesPopup(
    parent :View,
    private val onDismiss :() -> Unit
) :AbstractPopup(parent) {

    /** Inflates the views and forwards the dismissal to the callback */
    init {
        inflateViews()
        // Set right after inflateViews, so the callback fires on any dismissal path, including the
        // background tap allowed below.
        popupWindow.setOnDismissListener {
            invokeOnDismiss()
        }
    }

    private fun invokeOnDismiss() {
        onDismiss()
    }

    //region [Helpers]
    private fun buildFeatureText(resources :Resources, @StringRes header :Int, @StringRes body :Int) :SpannableString {
        // The template's "header" and "body" placeholders are filled with resolved resource
        // strings; an unknown id makes resources.getString throw Resources.NotFoundException.
        return Loca.getSpannableString(
            2131955416,
            "header", resources.getString(header),
            "body", resources.getString(body)
        )
    }
    //endregion

    //region [Popup]

    /** @inheritDoc */
    override fun isBackgroundDismissable():Boolean {
        // True lets a tap outside close the popup, which then triggers onDismiss through the
        // window's listener.
        return true
    }

    /** @inheritDoc */
    override fun getLayoutId():Int {
        return R.layout.popup_premium_shop_gold_features
    }

    /** @inheritDoc */
    override fun populateContent() {
        setHeaderTextRes(2131955418)

        // Create view binding
        val binding = PopupPremiumShopGoldFeaturesBinding.bind(contentView)

        // Set text
        val resources = binding.root.context.resources
        // Each call passes the header id first and the body id second, matching buildFeatureText's
        // parameter order; swapping them swaps the placeholders.
        binding.finishImmediatelyDescription.text = buildFeatureText(resources, 2131955454, 2131955453)
        binding.goldToSilverDescription.text = buildFeatureText(resources, 2131955457, 2131955456)
        binding.masterBuilderDescription.text = buildFeatureText(resources, 2131955459, 2131955458)
        binding.merchantInstantDeliveryDescription.text = buildFeatureText(resources, 2131955463, 2131955462)
        binding.merchantRepetitionDescription.text = buildFeatureText(resources, 2131955465, 2131955464)
        binding.npcMerchantDescription.text = buildFeatureText(resources, 2131955467, 2131955466)
        binding.tributeTreasuresDescription.text = buildFeatureText(resources, 2131955469, 2131955468)
    }
    //endregion
}
