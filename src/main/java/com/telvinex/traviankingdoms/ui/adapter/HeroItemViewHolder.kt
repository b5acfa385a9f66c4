/*
 * Binds one hero item view model to a card cell, filling in the item image, stack count, upgrade
 * gem row, card-game prize badge, slot-based background and lock overlay. bindItem does the work,
 * and bind calls it with isSameItem false. It wires the click, cancels any pending image load and
 * may launch a new one in the lifecycle scope. It then hands count and gems to
 * bindStackAndUpgrades, which picks a gem with getSlotIconRes and lays out the row with
 * setUpgradeIcons. The listener and scope are held weakly from init, and the last launched load is
 * kept so the next bind can cancel it.
 */
package com.telvinex.traviankingdoms.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.databinding.CellHeroItemBinding
import com.telvinex.traviankingdoms.model.enums.HeroItemSlotType
import com.telvinex.traviankingdoms.model.enums.HeroItemType
import com.telvinex.traviankingdoms.model.gen.Hero
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.HeroItem
import com.telvinex.traviankingdoms.model.helper.HeroModelHelper
import com.telvinex.traviankingdoms.ui.adapter.base.BaseViewHolder
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class HeroItemViewHolder(
    private val binding: CellHeroItemBinding,
    private val hero: Hero?,
    private val heroGender: HeroFace.GenderType,
    private val showLockForDisabledItems: Boolean,
    onClickListener: OnClickListener,
    lifecycleScope: LifecycleCoroutineScope
) : BaseViewHolder<HeroItemViewModel>(binding.rootView) {

    interface OnClickListener {
        fun onItemClick(viewHolder: HeroItemViewHolder)
    }

    private val contentContainer: ConstraintLayout
        get() = binding.contentContainer

    private val detailViewBackground: View
        get() = binding.detailViewBackground

    private val infoIcon: ImageView
        get() = binding.itemInfoIcon

    private val countText: TextView
        get() = binding.itemCountText

    private val itemImageView: ImageView
        get() = binding.itemImage

    private val itemImageViews = arrayOf(
        binding.upgradeIcon1, binding.upgradeIcon2, binding.upgradeIcon3,
        binding.upgradeIcon4, binding.upgradeIcon5
    )

    private val lockView: View
        get() = binding.lockView

    /**
     * Held weakly so this holder does not keep the listener or scope alive; once either is
     * collected, clicks and image loads are quietly skipped.
     */
    private val clickListenerRef: WeakReference<OnClickListener>
    private val scopeRef: WeakReference<LifecycleCoroutineScope?>
    /**
     * Image-loading coroutine from the latest bind; it is cancelled on every rebind so a recycled
     * cell cannot receive the previous item's image.
     */
    private var job: Job? = null

    override fun bind(item: HeroItemViewModel) {
        bindItem(item, false)
    }

    fun bindItem(item: HeroItemViewModel, isSameItem: Boolean) {
        // Selection is flipped visually at once from the bound item's state, before the listener
        // reacts; the next bind resets it from item.isSelected.
        contentContainer.setOnClickListener {
            contentContainer.isSelected = !item.isSelected
            clickListenerRef.get()?.onItemClick(this@HeroItemViewHolder)
        }

        job?.cancel()

        item.item.apply {
            // On a rebind of the same item the image is reloaded only if the view has no drawable
            // yet, so an already shown image is not reloaded; items with no images launch nothing.
            if (!isSameItem || itemImageView.drawable == null) {
                if (images.isNotEmpty()) {
                    job = scopeRef.get()?.launch {
                        HeroModelHelper.loadHeroItemImageToImageView(heroGender, itemImageView, itemType)
                    }
                } else {
                    itemImageView.setImageDrawable(null)
                }
            }

            bindStackAndUpgrades(this)

            // Card game prizes get a premium or normal badge; INVISIBLE rather than GONE keeps the
            // cell layout fixed.
            infoIcon.visibility = if (cardGameItem) {
                infoIcon.setBackgroundResource(
                    if (premiumItem) R.drawable.ic_cardgame_prizepremium
                    else R.drawable.ic_cardgame_prizenormal
                )
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

            // Deleted items stay on screen but cannot be clicked.
            contentContainer.isEnabled = localState != HeroItem.LocalState.DELETED
            contentContainer.isSelected = item.isSelected


            // Items sitting in any slot other than the inventory get the positive card background
            // and the image at about half opacity (0x7F out of 0xFF).
            if (inSlot != HeroItemSlotType.INVENTORY) {
                contentContainer.setBackgroundResource(R.drawable.sel_btn_card_positive)
                itemImageView.imageAlpha = 0x7F
            } else {
                contentContainer.setBackgroundResource(R.drawable.sel_btn_card_default)
                itemImageView.imageAlpha = 0xFF
            }

            // The lock appears only when locking is requested and HeroModelHelper reports the item
            // as not enabled for this hero.
            lockView.visibility = if (
                !showLockForDisabledItems ||
                HeroModelHelper.isHeroItemEnabled(this, hero)
            ) View.GONE else View.VISIBLE
        }
    }

    @DrawableRes
    private fun getSlotIconRes(item: HeroItem): Int {
        // The slot picks the gem drawn for earned upgrades; any other slot falls back to the
        // default gem.
        return when (item.slot) {
            HeroItemSlotType.HELMET -> R.drawable.ic_gem_helmet
            HeroItemSlotType.RIGHT_HAND -> R.drawable.ic_gem_weapon
            HeroItemSlotType.LEFT_HAND -> R.drawable.ic_gem_lefthand
            HeroItemSlotType.BODY -> R.drawable.ic_gem_armor
            HeroItemSlotType.SHOES -> R.drawable.ic_gem_shoe
            else -> R.drawable.ic_gem_default
        }
    }

    private fun setUpgradeIcons(
        @DrawableRes upgradeResId: Int,
        upgrades: Int,
        maxUpgrades: Int
    ) : Boolean {
        // Returns whether a gem row is shown. Example: upgrades 2 and maxUpgrades 3 give two
        // opaque slot gems, one faded default gem (alpha 0x4B), and views 4 and 5 INVISIBLE so
        // spacing holds; a maximum above five still fills only the five views.
        return if (maxUpgrades > 0) {
            itemImageViews.forEachIndexed { index, upgradeView ->
                if (index < maxUpgrades) {
                    upgradeView.visibility = View.VISIBLE

                    if (index < upgrades) {
                        upgradeView.imageAlpha = 0xFF
                        upgradeView.setImageResource(upgradeResId)
                    } else {
                        upgradeView.imageAlpha = 0x4B
                        upgradeView.setImageResource(R.drawable.ic_gem_default)
                    }
                } else {
                    upgradeView.visibility = View.INVISIBLE
                }
            }

            true
        } else {
            // With no upgrade capacity the whole row collapses.
            itemImageViews.forEach {
                it.visibility = View.GONE
            }

            false
        }
    }

    private fun bindStackAndUpgrades(item: HeroItem) {
        /**
         * Counter
         */
        val hasStack = item.run {
            // The counter shows only for stackable items with a positive amount.
            if (amount > 0 && stackable) {
                countText.text = TravianNumberFormat.Format_1.format(amount)
                countText.visibility = View.VISIBLE
                return@run true
            } else {
                countText.visibility = View.GONE
                return@run false
            }
        }

        /**
         * Upgrades
         */
        val hasUpgrades = item.run {
            // Upgraded bandages always show exactly one filled gem out of one, whatever their
            // upgradeLevel.
            return@run if (
                itemType == HeroItemType.BANDAGE_25_UPGRADED.type ||
                itemType == HeroItemType.BANDAGE_33_UPGRADED.type
            ) {
                setUpgradeIcons(getSlotIconRes(this), 1, 1)
            } else {
                // Other items show upgradeLevel filled gems out of the configured maximum; level
                // zero or below hides the row.
                if (upgradeLevel > 0) {
                    setUpgradeIcons(
                        getSlotIconRes(this),
                        upgradeLevel,
                        TravianConstants.heroItemConfig.maxUpgrades
                    )
                } else {
                    itemImageViews.forEach {
                        it.visibility = View.GONE
                    }
                    false
                }
            }
        }

        // The backing strip shows only when there is a count or a gem row to sit behind.
        detailViewBackground.visibility = if (hasStack || hasUpgrades) View.VISIBLE else View.GONE
    }

    init {
        this.clickListenerRef = WeakReference(onClickListener)
        this.scopeRef = WeakReference(lifecycleScope)
    }
}
