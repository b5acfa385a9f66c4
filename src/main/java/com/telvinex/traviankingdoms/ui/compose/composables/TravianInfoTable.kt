/*
 * Renders resource amounts as a two-column table of icon-and-number rows, split by a thin vertical
 * divider. The Resources overload turns the selected wood, clay, iron and crop amounts into item
 * data in that fixed order. It passes the list to the list overload, which deals the items
 * alternately into the left and right columns, each drawn by TravianInfoTableItem.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat

/**
 * Builds items only for the flags left true, keeping the order wood, clay, iron, crop. Each amount
 * is formatted with TravianNumberFormat.Format_1 before display.
 */
@Composable
fun TravianInfoTable(
    resources: Resources,
    modifier: Modifier = Modifier,
    showWood: Boolean = true,
    showClay: Boolean = true,
    showIron: Boolean = true,
    showCrop: Boolean = true
) {
    val data: MutableList<TravianInfoTableItemData> = mutableListOf()

    // Hidden resources are skipped rather than left blank, so the later ones move up. With
    // showClay false the list is wood, iron, crop, which puts wood and crop in the left column and
    // iron in the right.
    if (showWood) {
        data.add(
            TravianInfoTableItemData(
                R.drawable.ic_wood,
                TravianInfoTableText.CharSequence(TravianNumberFormat.Format_1.format(resources.get(Resources.ResourcesType.WOOD)))
            )
        )
    }
    if (showClay) {
        data.add(
            TravianInfoTableItemData(
                R.drawable.ic_clay,
                TravianInfoTableText.CharSequence(TravianNumberFormat.Format_1.format(resources.get(Resources.ResourcesType.CLAY)))
            )
        )
    }
    if (showIron) {
        data.add(
            TravianInfoTableItemData(
                R.drawable.ic_iron,
                TravianInfoTableText.CharSequence(TravianNumberFormat.Format_1.format(resources.get(Resources.ResourcesType.IRON)))
            )
        )
    }
    if (showCrop) {
        data.add(
            TravianInfoTableItemData(
                R.drawable.ic_crop,
                TravianInfoTableText.CharSequence(TravianNumberFormat.Format_1.format(resources.get(Resources.ResourcesType.CROP)))
            )
        )
    }

    TravianInfoTable(itemData = data, modifier = modifier)
}

@Composable
fun TravianInfoTable(itemData: List<TravianInfoTableItemData>, modifier: Modifier = Modifier) {
    // Row height is IntrinsicSize.Min, so the divider, which fills the height, matches the taller
    // of the two columns instead of stretching to the available space.
    Row(
        modifier = modifier.height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Even-indexed items go in the left column, odd-indexed ones in the right column
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With four items, indices 0 and 2 (wood, iron) go here and 1 and 3 (clay, crop) go
            // right. An odd count leaves the left column one item longer.
            itemData.forEachIndexed { index, data ->
                if (index % 2 == 0) {
                    TravianInfoTableItem(data)
                }
            }
        }
        // A medium spacer on each side of the 1 dp divider keeps both columns off the line.
        Spacer(modifier = Modifier.width(LayoutValues.mediumSpacing))
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(1.dp)
                .background(Color(0xFFF1F0EE))
        )
        Spacer(modifier = Modifier.width(LayoutValues.mediumSpacing))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            itemData.forEachIndexed { index, data ->
                if (index % 2 != 0) {
                    TravianInfoTableItem(data)
                }
            }
        }
    }
}

/**
 * Lays out one row: a fixed-size icon, a small gap, then the text taking all remaining width.
 */
@Composable
fun TravianInfoTableItem(data: TravianInfoTableItemData, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top
    ) {
        // The icon box is xLargeSpacing square with tinySpacing padding inside, so the image is
        // drawn smaller than the box and keeps its aspect ratio.
        StableImage(
            resId = data.icon,
            modifier = Modifier
                .size(LayoutValues.xLargeSpacing)
                .padding(LayoutValues.tinySpacing),
            contentScale = ContentScale.Fit
        )
        Spacer(modifier = Modifier.width(LayoutValues.extraSmallSpacing))
        // Text shrinks from 14 sp toward 12 sp only as far as needed to fit the width left after
        // the icon. It is right-aligned with a small end padding, so numbers line up at the
        // column's right edge.
        AutoSizeText(
            text = when (data.text) {
                is TravianInfoTableText.CharSequence -> (data.text as TravianInfoTableText.CharSequence).text.toString()
            },
            fontSizeRange = FontSizeRange(
                minSize = 12.sp,
                maxSize = 14.sp
            ),
            modifier = Modifier
                .weight(1f)
                .padding(
                    end = LayoutValues.smallSpacing
                ),
            textAlign = TextAlign.End,
        )
    }
}
