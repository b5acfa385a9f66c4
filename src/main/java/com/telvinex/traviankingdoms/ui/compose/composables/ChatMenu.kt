/*
 * The action menu of a chat message or conversation: one tappable line per item, labelled with the
 * item's action. A tap reports the item with the ids or text it carries.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.telvinex.traviankingdoms.R

/**
 * Items are laid out top to bottom in list order. Each label comes from labelRes, and a tap passes
 * the tapped item itself back to onClick.
 */
@Composable
fun chatMenu(
    items: List<ChatMenuItems>,
    modifier: Modifier = Modifier,
    onClick: (ChatMenuItems) -> Unit,
) {
    // The caller's modifier is applied first, then a minimum width of 200 dp and the white
    // background. A wider caller size therefore wins, and a narrower one is raised to 200 dp.
    Column(
        modifier = modifier
            .widthIn(min = 200.dp)
            .background(Color.White)
    ) {
        // A divider goes before every item but the first, so three items get two dividers. An
        // empty list draws only the empty white column, still at least 200 dp wide.
        items.forEachIndexed { index, item ->
            if (index > 0) Divider()
            // clickable comes before padding in the chain, so the whole padded line is the tap
            // target, not just the glyphs.
            Text(
                text = stringResource(item.labelRes()),
                modifier = Modifier
                    .clickable { onClick(item) }
                    .padding(LayoutValues.mediumSpacing)
            )
        }
    }
}

/**
 * The when has no else branch, so it compiles only while it covers every ChatMenuItems case. A new
 * case needs its label string here.
 */
private fun ChatMenuItems.labelRes(): Int = when (this) {
    is ChatMenuItems.ViewProfile -> R.string.Chat_Conversation_Action_View_Profile
    is ChatMenuItems.CreatePrivateChat -> R.string.Chat_Conversation_Action_Create_Private_Chat
    is ChatMenuItems.ReportPlayer -> R.string.Chat_Conversation_Action_Report_Player
    is ChatMenuItems.IgnorePlayer -> R.string.Chat_Conversation_Action_Ignore_Player
    is ChatMenuItems.CopyMessage -> R.string.Chat_Conversation_Action_Copy_Message
    is ChatMenuItems.CopyPlayerName -> R.string.Chat_Conversation_Action_Copy_Player_Name
    is ChatMenuItems.LeaveChat -> R.string.Chat_Conversation_Action_Leave_Chat
    is ChatMenuItems.ReportConversation -> R.string.Chat_Conversation_Action_Report_Conversation
    is ChatMenuItems.HideConversation -> R.string.Chat_Conversation_Action_Hide_Conversation
    is ChatMenuItems.CloseConversation -> R.string.Chat_Conversation_Action_Close_Conversation
    is ChatMenuItems.ReOpenConversation -> R.string.Chat_Conversation_Action_Re_Open_Conversation
}
