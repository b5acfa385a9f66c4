/*
 * Wraps a layout whose root is itself a RecyclerView, so bind performs no child lookups; it only
 * checks the view for null before casting it.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PopupChatChooseSocietyBinding {
    private final RecyclerView rootView;

    private PopupChatChooseSocietyBinding(final RecyclerView rootView) {
        this.rootView = rootView;
    }

    public static PopupChatChooseSocietyBinding bind(final View view) {
        if (view != null) {
            return new PopupChatChooseSocietyBinding((RecyclerView) view);
        }
        throw new NullPointerException("rootView");
    }

    public RecyclerView getRoot() {
        return this.rootView;
    }
}
