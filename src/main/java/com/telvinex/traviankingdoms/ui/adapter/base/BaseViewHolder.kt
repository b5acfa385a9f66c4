package com.telvinex.traviankingdoms.ui.adapter.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base viewholder for views which can be merged by given datasets
 */
abstract class BaseViewHolder<VM>(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Called on every full bind, so it must set every view from the item.
     */
    abstract fun bind(item: VM)
}
