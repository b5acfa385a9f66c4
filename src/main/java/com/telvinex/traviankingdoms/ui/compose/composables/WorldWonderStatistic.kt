/*
 * Renders a scrolling ranking of world wonder villages, one card per village, with player and
 * kingdom names that can act as links. WorldWonderStatistics walks the list in its given order,
 * derives each rank from the position and forwards the village fields, the two click callbacks and
 * one shared localization instance to WorldWonderStatisticsItem. Each card is a row of four
 * columns: two icon columns, each paired with a column of values, split by a thin vertical line.
 * Clicks never change state here; they only report the player or kingdom id to the caller.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IStatisticsWorldWonderViewModel
import com.telvinex.traviankingdoms.util.KingdomId
import com.telvinex.traviankingdoms.util.PlayerId
import com.telvinex.traviankingdoms.util.localization.Loca

@Composable
fun WorldWonderStatistics(
    villages: List<IStatisticsWorldWonderViewModel.WorldWonderVillage>,
    onPlayerNameClicked: (PlayerId) -> Unit,
    onKingdomNameClicked: (KingdomId) -> Unit,
    modifier: Modifier = Modifier
) {
    // Built once per composition of the list and handed to every item, so the items do not each
    // create their own.
    val loca = Loca.createLocaInstance(LocalContext.current)
    LazyColumn(
        modifier = modifier
    ) {
        // The rank comes only from list position, so the caller must pass the villages already
        // sorted; for example, the third entry (index 2) gets the header "3. <name>".
        itemsIndexed(items = villages) { index, village ->
            WorldWonderStatisticsItem(
                rank = index + 1,
                name = village.name,
                playerName = village.playerName,
                playerId = village.playerId,
                kingdomName = village.kingdomName,
                kingdomId = village.kingdomId,
                bonus = village.bonus,
                level = village.level,
                onPlayerNameClicked = onPlayerNameClicked,
                onKingdomNameClicked = onKingdomNameClicked,
                loca = loca
            )
            // Added after every item, including the last.
            Spacer(modifier = Modifier.height(LayoutValues.smallSpacing))
        }
    }
}

@Composable
private fun WorldWonderStatisticsItem(
    rank: Int,
    name: String,
    playerName: String,
    playerId: PlayerId?,
    kingdomName: String?,
    kingdomId: KingdomId?,
    bonus: Int,
    level: Int,
    onPlayerNameClicked: (PlayerId) -> Unit,
    onKingdomNameClicked: (KingdomId) -> Unit,
    loca: Loca.LocaInstance,
    modifier: Modifier = Modifier
) {
    contentBoxWithHeaderText(headerText = "$rank. $name", modifier = modifier) {
        // The minimum intrinsic height gives the row a bounded height taken from its tallest
        // child. Without it, fillMaxHeight inside a lazy list item has no bound to fill, so the
        // columns and the divider would not match in height.
        Row(modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)) {
            // Paired with the next column: both fill the same height with SpaceAround, so the
            // player icon lines up with the player name and the kingdom icon lines up with the
            // kingdom name.
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceAround
            ) {
                StableImage(
                    R.drawable.ic_player,
                    modifier = Modifier
                        .size(LayoutValues.xLargeSpacing)
                )
                Spacer(modifier = Modifier.height(LayoutValues.smallSpacing))
                StableImage(
                    R.drawable.ic_kingdom,
                    modifier = Modifier
                        .size(LayoutValues.xLargeSpacing)
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
                verticalArrangement = Arrangement.SpaceAround,
                horizontalAlignment = Alignment.End
            ) {
                // Player names are only shown as links for ids above 100
                Text(
                    text = playerName,
                    modifier = if (playerId != null && playerId.playerId > 100) {
                        // The lambda captures the already null-checked playerId, so the callback
                        // never receives null.
                        Modifier.clickable { onPlayerNameClicked(playerId) }
                    } else {
                        Modifier
                    },
                    color = if (playerId != null && playerId.playerId > 100) getLinkColor() else Color.Unspecified,
                    fontWeight = if (playerId != null && playerId.playerId > 100) FontWeight.Bold else null
                )
                // A missing kingdom name shows as empty text. The link styling depends only on
                // kingdomId, so an id with no name still yields an empty text that is clickable.
                Text(
                    text = kingdomName ?: "",
                    modifier = if (kingdomId != null) {
                        Modifier.clickable { onKingdomNameClicked(kingdomId) }
                    } else {
                        Modifier
                    },
                    color = if (kingdomId != null) getLinkColor() else Color.Unspecified,
                    fontWeight = if (kingdomId != null) FontWeight.Bold else null
                )
            }
            Spacer(modifier = Modifier.width(LayoutValues.smallSpacing))
            // Draws the 1 dp vertical divider in the default font colour. Its height comes from
            // the intrinsic row height.
            Box(
                modifier = modifier
                    .fillMaxHeight()
                    .width(1.dp)
                    .background(color = colorResource(id = R.color.font_default))
            )
            Spacer(modifier = Modifier.width(LayoutValues.smallSpacing))
            // Lines up with the value column after it: the victory points icon sits beside the
            // bonus, and the level icon sits beside the level.
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceAround
            ) {
                StableImage(
                    R.drawable.ic_victory_points,
                    modifier = Modifier
                        .size(LayoutValues.xLargeSpacing)
                )
                Spacer(modifier = Modifier.height(LayoutValues.smallSpacing))
                StableImage(
                    R.drawable.ic_level,
                    modifier = Modifier
                        .size(LayoutValues.xLargeSpacing)
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
                verticalArrangement = Arrangement.SpaceAround,
                horizontalAlignment = Alignment.End
            ) {
                // Passes the bonus paired with the name "bonus" to the localized template. The
                // resulting text therefore depends on that resource string.
                Text(
                    text = loca.getString(
                        R.string.msg_oasis_attack_type_bonus_percent_bonus,
                        arrayOf("bonus", bonus)
                    )
                )
                // The level is shown as its plain number, with no localization.
                Text(text = level.toString())
            }
        }
    }
}
