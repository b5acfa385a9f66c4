/*
 * Hosts a ChatMenuView and lets callers set its items and click callback at any time. Both are
 * kept in fields and passed to the view at once if it exists. Otherwise onCreateView applies them
 * after inflating, so the order of these calls and view creation does not matter.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.telvinex.traviankingdoms.databinding.OvChatMenuBinding
import com.telvinex.traviankingdoms.ui.compose.composables.ChatMenuItems
import com.telvinex.traviankingdoms.ui.compose.composables.ChatMenuView

class ChatMenuOverlayFragment : Fragment() {
    private var _binding: OvChatMenuBinding? = null
    private val binding: OvChatMenuBinding get() = _binding!!
    private val chatMenuView: ChatMenuView get() = binding.chatMenuView
    private var onClick: ((ChatMenuItems) -> Unit)? = null
    private var items: List<ChatMenuItems>? = null

    fun setItems(items: List<ChatMenuItems>) {
        this.items = items

        // Without a view the binding getter would throw, so the value is only stored.
        if (_binding != null) {
            chatMenuView.items = items
        }
    }

    fun setOnClick(onClick: ((ChatMenuItems) -> Unit)) {
        this.onClick = onClick

        if (_binding != null) {
            chatMenuView.onClick = onClick
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = OvChatMenuBinding.inflate(inflater, container, false)

        onClick?.let { chatMenuView.onClick = it }
        items?.let { chatMenuView.items = it }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, the setters only store their values until the next onCreateView.
        _binding = null
    }
}
