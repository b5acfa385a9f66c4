/*
 * Shows an untitled, full-screen dialog with a transparent background whose content is a
 * ComposeSpinnerListScreen. That screen is wired with the selection callback, the item adapter and
 * a click handler that dismisses the dialog. Each updateData call builds a new list screen holding
 * the given items and swaps it in as the content.
 */
package com.telvinex.traviankingdoms.ui.custom.spinner

import android.content.Context
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatDialog
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ComposeSpinnerDialog<T : Any>(context : Context,
                              onSelected: (T) -> Unit,
                              adapter: @Composable (LazyItemScope, T, Modifier) -> Unit
) : AppCompatDialog(context) {
    private val ownerContext : Context = context
    private val onSelectedCallback: (T) -> Unit = onSelected
    private val adapterFactory: @Composable (LazyItemScope, T, Modifier) -> Unit = adapter

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // requestWindowFeature has to run before setContentView, because Android rejects feature
        // requests once content has been added.
        setContentView(createListScreen())

        val window = window
        window?.run {
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            // Filling both directions with MATCH_PARENT and using a transparent background lets
            // the list screen cover the whole display.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    private fun createListScreen(): ComposeSpinnerListScreen<T> {
        return ComposeSpinnerListScreen<T>(ownerContext).apply {
            onItemSelected = onSelectedCallback
            adapter = adapterFactory
            onClick = { dismiss() }
        }
    }

    fun updateData(data : List<T>) {
        setContentView(createListScreen().apply{ items = data })
    }

    companion object
}
