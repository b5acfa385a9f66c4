/*
 * Binds one hero customization option into a cell. A colour option shows a hair colour icon, and
 * any other attribute is drawn by HeroCustomizationPreview. A click flips the cell's selected look
 * at once and passes the holder to a weakly held listener, which decides the real selection.
 */
package com.telvinex.traviankingdoms.ui.adapter

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.telvinex.traviankingdoms.databinding.CcObtainedItemHeroCustomizationBinding
import com.telvinex.traviankingdoms.model.enums.HairColor
import com.telvinex.traviankingdoms.model.extensions.getColorIcon
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.ui.adapter.base.BaseViewHolder
import com.telvinex.traviankingdoms.ui.custom.hero.HeroCustomizationPreview
import java.lang.ref.WeakReference

class HeroCustomizationViewHolder(
    private val binding: CcObtainedItemHeroCustomizationBinding,
    onClickListener: OnClickListener
) : BaseViewHolder<HeroCustomizationViewModel>(binding.root) {
    interface OnClickListener {
        fun onCustomizationClicked(viewHolder: HeroCustomizationViewHolder)
    }

    private val clickListenerRef = WeakReference(onClickListener)

    private val layout: ConstraintLayout
        get() = binding.root

    private val colorPreview: ImageView
        get() = binding.colorPreview

    private val customizationPreview: HeroCustomizationPreview
        get() = binding.customizationPreview

    override fun bind(item: HeroCustomizationViewModel) {
        updateItem(item, false)
    }

    /**
     * The preview is rebuilt only when isSameItem is false. Selection and the click listener are
     * refreshed on every call.
     */
    fun updateItem(item: HeroCustomizationViewModel, isSameItem: Boolean) {
        layout.isSelected = item.isSelected
        layout.setOnClickListener {
            onItemClick(this, item, it)
        }

        if (!isSameItem) {
            when (item.heroCustomization.attribute) {
                HeroFace.Attribute.COLOR -> {
                    customizationPreview.visibility = View.GONE
                    colorPreview.visibility = View.VISIBLE

                    // For colour options the type string is parsed as an Int, so it must be
                    // numeric, as the "0" default is, and is mapped to a HairColor.
                    colorPreview.setImageResource(
                        HairColor.fromValue(item.heroCustomization.type.toInt()).getColorIcon()
                    )
                }
                else -> {
                    colorPreview.visibility = View.GONE
                    customizationPreview.visibility = View.VISIBLE
                    customizationPreview.setCustomization(
                        item.heroCustomization.attribute,
                        item.heroCustomization.type
                    )
                }
            }
        }
    }

    private fun onItemClick(holder: HeroCustomizationViewHolder, model: HeroCustomizationViewModel, view: View) {
        // The look is set to the opposite of the flag on the model bound at that time. The next
        // bind with an updated model sets the lasting state.
        holder.layout.isSelected = !model.isSelected

        holder.clickListenerRef.get()?.onCustomizationClicked(holder)
    }
}
