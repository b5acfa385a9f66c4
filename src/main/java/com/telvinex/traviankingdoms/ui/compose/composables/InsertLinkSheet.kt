/*
 * The sheet that slides up over a chat conversation to insert a link: a title and one entry per
 * kind of link. A tap on an entry reports its LinkType. While the text selection menu is shown, the
 * sheet keeps the height of that menu free below it.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.LinkType

private val linkEntries = listOf(
    LinkType.COORDINATES to R.string.Chat_Composition_Insert_Link_Coordinates,
    LinkType.PLAYER to R.string.Chat_Composition_Insert_Link_Player,
    LinkType.VILLAGE to R.string.Chat_Composition_Insert_Link_Village,
    LinkType.KINGDOM to R.string.Chat_Composition_Insert_Link_Kingdom,
)

@Composable
fun InsertLinkSheet(
    showingSelectionActionMenu: Boolean,
    onInsertLinkClicked: (LinkType) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White)
    ) {
        Text(
            text = stringResource(R.string.Chat_Composition_Insert_Link_Title),
            modifier = Modifier.padding(LayoutValues.mediumSpacing),
            fontWeight = FontWeight.Bold
        )
        linkEntries.forEach { (linkType, textRes) ->
            Divider()
            Text(
                text = stringResource(textRes),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onInsertLinkClicked(linkType) }
                    .padding(LayoutValues.mediumSpacing)
            )
        }
        if (showingSelectionActionMenu) {
            Spacer(Modifier.height(LayoutValues.buttonHeight))
        }
    }
}
