/*
 * Shows a hero item's name as the header and its description in the body. It works either for a
 * concrete item, optionally with its hero, or for just an item type. Each constructor fills the
 * three fields, leaving the unused ones null, and then inflates the views.
 */
package com.telvinex.traviankingdoms.ui.custom.popup

import android.view.View
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.PopupContentHeroItemInfoBinding
import com.telvinex.traviankingdoms.model.enums.HeroItemType
import com.telvinex.traviankingdoms.model.gen.Hero
import com.telvinex.traviankingdoms.model.gen.HeroItem
import com.telvinex.traviankingdoms.model.helper.HeroModelHelper
import com.telvinex.traviankingdoms.util.localization.Loca

class HeroItemPopup : AbstractPopup {

    override fun getLayoutId() = R.layout.popup_content_hero_item_info

    private val hero: Hero?
    private val item: HeroItem?
    private val itemType: HeroItemType?

    constructor(hero: Hero?, item: HeroItem?, parent: View?) :
            super(parent) {
        this.hero = hero
        this.item = item
        this.itemType = null

        inflateViews()
    }

    constructor(itemType: HeroItemType, parent: View?) :
            super(parent) {
        this.hero = null
        this.item = null
        this.itemType = itemType

        inflateViews()
    }

    override fun populateContent() {
        val binding = PopupContentHeroItemInfoBinding.bind(contentView)

        val description = binding.descriptionText

        // A non-null item wins, and its description uses the hero. Otherwise the type-only
        // description is used, and with neither set the header and text stay untouched.
        item?.let {
            setHeaderText(Loca.getHeroItemName(it.itemType))

            description.text = HeroModelHelper.getHeroItemDescription(hero, it)
        } ?: itemType?.let {
            setHeaderText(Loca.getHeroItemName(it.type))

            description.text = HeroModelHelper.getHeroItemDescription(it.type)
        }
    }
}
