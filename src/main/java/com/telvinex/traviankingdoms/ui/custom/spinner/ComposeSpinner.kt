/*
 * Shows a selectable list inside a classic Android view. The view class keeps the items, the two
 * callbacks and a row adapter in Compose state, and Content passes them to a composable that draws
 * a full-size tappable backdrop with a centred card list. Tapping a row calls the selection
 * callback with that item, while other taps on the backdrop call the plain click callback.
 */
package com.telvinex.traviankingdoms.ui.custom.spinner

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import com.telvinex.traviankingdoms.ui.compose.composables.LayoutValues
import com.telvinex.traviankingdoms.ui.compose.modifier.withCardBackground

internal class ComposeSpinnerListScreen<T : Any> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * Backed by mutableStateOf, so assigning a new list recomposes Content; an empty list draws an
     * empty card.
     */
    var items: List<T> by mutableStateOf(emptyList())
    var onItemSelected: (T) -> Unit by mutableStateOf({ })
    var onClick: () -> Unit by mutableStateOf({ })
    /**
     * Draws one row and must apply the Modifier it is given, which carries the row's selection
     * click, or taps on that row never reach onItemSelected.
     */
    var adapter: @Composable LazyItemScope.(T, Modifier) -> Unit by mutableStateOf({ _, _ -> })

    @Composable
    override fun Content() {
        ComposeSpinnerList(items = items, onSelected = onItemSelected, onClick = onClick, adapter = adapter)
    }
}

@Composable
private fun <T> ComposeSpinnerList(
    items: List<T>,
    onSelected: (T) -> Unit,
    onClick: () -> Unit,
    adapter: @Composable LazyItemScope.(T, Modifier) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clickable is applied before padding, so taps in the padding margin also fire onClick.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clickable(onClick = onClick)
            .padding(LayoutValues.largeSpacing),
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .withCardBackground()
                .align(alignment = Alignment.Center),
        ) {
            items(items) { item ->
                adapter(item, Modifier.clickable(onClick = { onSelected(item) }))
            }
        }
    }
}
