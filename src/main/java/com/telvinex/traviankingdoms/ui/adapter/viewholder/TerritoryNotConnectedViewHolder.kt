/*
 * Not-connected tribute row that reuses the base binding and sets a fixed not-connected message
 * once at construction, because bind never changes the info text.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.IncKingdomTributesPlayerVillageTextBinding
import com.telvinex.traviankingdoms.util.services.NameServiceQueue

class TerritoryNotConnectedViewHolder(binding: IncKingdomTributesPlayerVillageTextBinding, nameServiceQueue: NameServiceQueue) : NoTributesViewHolder(binding.playerName, binding.villageName, nameServiceQueue) {
    init {
        binding.textView.setText(R.string.kingdomTributes_notConnected)
    }
}
