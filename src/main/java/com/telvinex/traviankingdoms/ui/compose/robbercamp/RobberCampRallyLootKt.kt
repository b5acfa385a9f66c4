/*
 * Renders robber camp loot. RobberCampLootTable stacks the regular loot as a grid, with each
 * special item as its own row below it. RobberCampRallyLoot wraps that table at full width inside
 * a titled content box, with the title resolved from a string resource. The JvmName annotation
 * fixes the class name under which these top-level functions are visible from Java.
 */
@file:JvmName("RobberCampRallyLootKt")

package com.telvinex.traviankingdoms.ui.compose.robbercamp

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.telvinex.traviankingdoms.ui.compose.composables.contentBoxWithHeaderText
import com.telvinex.traviankingdoms.ui.compose.composables.TravianInfoTableItem
import com.telvinex.traviankingdoms.ui.compose.composables.TravianInfoTableItemData
import com.telvinex.traviankingdoms.ui.compose.composables.TravianInfoTable

@Composable
fun RobberCampLootTable(
    loot: List<TravianInfoTableItemData>,
    specialItems: List<TravianInfoTableItemData>,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        TravianInfoTable(itemData = loot)

        // Special items follow the grid in list order; an empty list adds nothing below it.
        for (item in specialItems) {
            TravianInfoTableItem(data = item)
        }
    }
}

@Composable
fun RobberCampRallyLoot(
    @StringRes titleResId: Int,
    loot: List<TravianInfoTableItemData>,
    specialItems: List<TravianInfoTableItemData>,
    modifier: Modifier = Modifier
) {
    contentBoxWithHeaderText(modifier = modifier, headerText = stringResource(id = titleResId)) {
        RobberCampLootTable(
            loot = loot,
            specialItems = specialItems,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
