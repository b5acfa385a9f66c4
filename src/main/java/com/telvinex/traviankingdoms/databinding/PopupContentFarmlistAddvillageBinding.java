/*
 * Binds a popup content layout under a LinearLayout root. It holds two KeyValueView rows for
 * player and village names, a progress bar, a RequestButton, a search section with an
 * AutocompleteSearchView, and a warning container with its text. bind looks up eight pu_ ids in a
 * fixed order and builds the binding only when every one is found. Otherwise it throws with the
 * name of the first absent id.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.AutocompleteSearchView;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;

public final class PopupContentFarmlistAddvillageBinding {
    public final KeyValueView playerName;
    public final ProgressBar progressBar;
    private final LinearLayout rootView;
    public final RequestButton saveButton;
    public final LinearLayout searchContent;
    public final AutocompleteSearchView searchView;
    public final KeyValueView villageName;
    /**
     * These come from pu_warning_container and pu_warning_tv, not from the unprefixed warning ids
     * that the other popups in this package use.
     */
    public final LinearLayout warningContainer;
    public final TextView warningTv;

    private PopupContentFarmlistAddvillageBinding(final LinearLayout rootView, final KeyValueView playerName, final ProgressBar progressBar, final RequestButton saveButton, final LinearLayout searchContent, final AutocompleteSearchView searchView, final KeyValueView villageName, final LinearLayout warningContainer, final TextView warningTv) {
        this.rootView = rootView;
        this.playerName = playerName;
        this.progressBar = progressBar;
        this.saveButton = saveButton;
        this.searchContent = searchContent;
        this.searchView = searchView;
        this.villageName = villageName;
        this.warningContainer = warningContainer;
        this.warningTv = warningTv;
    }

    /**
     * The lookup order is player name, progress bar, save button, search content, search view,
     * village name, warning container, warning text. For example, if pu_search_view is missing,
     * the exception names it and the last three ids are never searched.
     */
    public static PopupContentFarmlistAddvillageBinding bind(final View view) {
        // id of the view being looked up, reported when it is missing
        int missingId = R.id.pu_player_name;
        final KeyValueView keyValueView = ViewBindings.findChildViewById(view, missingId);
        if (keyValueView != null) {
            missingId = R.id.pu_progress_bar;
            final ProgressBar progressBar = ViewBindings.findChildViewById(view, missingId);
            if (progressBar != null) {
                missingId = R.id.pu_save_btn;
                // Typed as RequestButton, so a view of another class under pu_save_btn throws
                // ClassCastException on assignment rather than the missing-view exception.
                final RequestButton button = ViewBindings.findChildViewById(view, missingId);
                if (button != null) {
                    missingId = R.id.pu_search_content;
                    final LinearLayout linearLayout = ViewBindings.findChildViewById(view, missingId);
                    if (linearLayout != null) {
                        missingId = R.id.pu_search_view;
                        final AutocompleteSearchView autocompleteSearchView = ViewBindings.findChildViewById(view, missingId);
                        if (autocompleteSearchView != null) {
                            missingId = R.id.pu_village_name;
                            final KeyValueView keyValueView2 = ViewBindings.findChildViewById(view, missingId);
                            if (keyValueView2 != null) {
                                missingId = R.id.pu_warning_container;
                                final LinearLayout linearLayout2 = ViewBindings.findChildViewById(view, missingId);
                                if (linearLayout2 != null) {
                                    missingId = R.id.pu_warning_tv;
                                    final TextView textView = ViewBindings.findChildViewById(view, missingId);
                                    if (textView != null) {
                                        // The first KeyValueView goes to playerName and
                                        // keyValueView2 to villageName. Because the two share a
                                        // type, swapping them would still compile but bind the
                                        // wrong rows.
                                        return new PopupContentFarmlistAddvillageBinding((LinearLayout) view, keyValueView, progressBar, button, linearLayout, autocompleteSearchView, keyValueView2, linearLayout2, textView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
