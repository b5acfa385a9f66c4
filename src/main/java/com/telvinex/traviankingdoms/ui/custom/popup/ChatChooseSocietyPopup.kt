/*
 * Lists the given societies in a RecyclerView and, when the adapter reports a pick, passes it to
 * onClick and closes the popup.
 */
package com.telvinex.traviankingdoms.ui.custom.popup

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.PopupChatChooseSocietyBinding
import com.telvinex.traviankingdoms.ui.adapter.ChatChooseSocietyAdapter
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.IChatOverviewSocietyViewModel

class ChatChooseSocietyPopup(
    parent: View,
    private val societies: List<IChatOverviewSocietyViewModel.Society>,
    private val onClick: (IChatOverviewSocietyViewModel.Society) -> Unit
) : AbstractPopup(parent) {

    init {
        inflateViews()
    }

    override fun isBackgroundDismissable() = true

    private fun onSocietyChosen(society: IChatOverviewSocietyViewModel.Society) {
        // The callback runs before dismissal, so it receives the choice while the popup is still
        // open.
        onClick(society)
        dismissAnimated(true)
    }

    override fun getLayoutId(): Int = R.layout.popup_chat_choose_society

    override fun populateContent() {
        setHeaderTextRes(2131952965)

        val binding = PopupChatChooseSocietyBinding.bind(contentView)

        // The bound layout's root is the RecyclerView itself, so no child lookup is needed.
        val recyclerView = binding.root
        recyclerView.layoutManager = LinearLayoutManager(binding.root.context)
        recyclerView.adapter = ChatChooseSocietyAdapter(societies, this::onSocietyChosen)
    }

}
