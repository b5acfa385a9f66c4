/*
 * Renders fealty bonus tables as a scrollable list, optionally inside a popup. FealtyBonusesPopup
 * places FealtyBonuses in a travianPopup. FealtyBonuses builds a LazyColumn whose content
 * addBonusItems fills with one item per map entry. Each entry maps a level to its list of bonus
 * values, and FealtyBonus draws it as a header row over a divider, followed by one row per nonzero
 * value. The bonus names and values are localized through the passed LocaInstance, while the
 * header and popup title come from string resources.
 */
package com.telvinex.traviankingdoms.ui.compose.fealty

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.extensions.iconDrawableRes
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.ui.compose.composables.LayoutValues
import com.telvinex.traviankingdoms.ui.compose.composables.StableImage
import com.telvinex.traviankingdoms.ui.compose.composables.TravianPopup
import com.telvinex.traviankingdoms.util.localization.Loca.LocaInstance

/**
 * Draws one level's block. The position of each value in the list, not the value itself,
 * identifies which bonus it belongs to.
 */
@Composable
private fun FealtyBonus(
    level: Int,
    values: List<Number>,
    loca: LocaInstance,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResource(id = R.string.Kingdom_Fealty_Bonus_Header),
                fontWeight = FontWeight.Bold
            )
            // The level number sits at the row's far end because the row uses SpaceBetween.
            Text(
                text = "$level",
                fontWeight = FontWeight.Bold
            )
        }
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = Color.Black,
            thickness = 1.dp
        )
        Spacer(modifier = Modifier.height(LayoutValues.extraSmallSpacing))
        // For example, values [0, 5, 0.1] produce rows only for indices 1 and 2. Skipped zeros
        // leave no gap, and an all-zero list shows just the header and divider.
        values.forEachIndexed { index, value ->
            val bonusEffect = value.toFloat()
            // Only bonuses with an effect are listed; the index selects the bonus type
            if (bonusEffect != 0f) {
                // The index is converted to a Kingdom.FealtyBonus, which then supplies the icon,
                // the name postfix and the value formatting for this row.
                val fealtyBonus = Kingdom.FealtyBonus.fromValue(index)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top
                ) {
                    StableImage(
                        modifier = Modifier.size(20.dp),
                        resId = fealtyBonus.iconDrawableRes
                    )
                    // weight(1f) lets the name take all remaining width, which pushes the value
                    // text to the row's end. The string key gets the postfix fealtyBonus.bonus +
                    // 1, so a bonus of 0 looks up postfix 1.
                    Text(
                        modifier = Modifier
                            .weight(1f)
                            .padding(
                                horizontal = LayoutValues.extraSmallSpacing
                            ),
                        text = loca.getStringWithPostfix(
                            "Kingdom_Fealty_Bonus",
                            fealtyBonus.bonus + 1
                        ),
                        fontWeight = FontWeight.Bold
                    )
                    // The value is passed on as the Float already converted above, so Int and
                    // Double inputs are formatted the same way.
                    Text(
                        text = formatBonusValue(
                            fealtyBonus,
                            bonusEffect,
                            loca
                        ),
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}

@Composable
fun FealtyBonuses(
    data: Map<Int, List<Number>>,
    loca: LocaInstance,
    modifier: Modifier = Modifier
) = LazyColumn(modifier = modifier) {
    // The LazyColumn receiver is passed explicitly so that the item-building code can live in a
    // separate, non-composable function.
    addBonusItems(data, loca, this)
}

private fun addBonusItems(
    data: Map<Int, List<Number>>,
    loca: LocaInstance,
    lazyScope: LazyListScope
) {
    // Entries follow the map's own iteration order, so the caller's map decides the order of the
    // levels. The list is needed because items takes a List.
    val list = data.entries.toList()
    lazyScope.items(list) { entry ->
        FealtyBonus(
            entry.key,
            entry.value,
            loca,
            Modifier.fillMaxWidth()
        )
        // The spacer belongs to each item, so extra space also follows the last level.
        Spacer(modifier = Modifier.height(LayoutValues.mediumSpacing))
    }
}

@Composable
fun FealtyBonusesPopup(
    data: Map<Int, List<Number>>,
    loca: LocaInstance,
    modifier: Modifier = Modifier,
    onCloseButtonClick: () -> Unit
) = TravianPopup(
    titleText = stringResource(id = R.string.Kingdom_Adminstration_FealtyBonuses),
    onCloseButtonClick = onCloseButtonClick,
    modifier = modifier,
) {
    Box(modifier = Modifier) {
        // Fills the popup's width and height with small padding, and the LazyColumn scrolls when
        // the levels overflow.
        FealtyBonuses(
            data,
            loca,
            modifier = Modifier.fillMaxWidth().fillMaxHeight().padding(LayoutValues.smallSpacing)
        )
    }
}
