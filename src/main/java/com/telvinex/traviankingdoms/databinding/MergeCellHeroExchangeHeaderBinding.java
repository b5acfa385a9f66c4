/*
 * Binds the two radio buttons of the merge_cell_hero_exchange_header layout. inflate creates the
 * layout unattached, adds it to the parent if asked, and passes it to bind. bind finds both
 * buttons by ID and throws at the first one missing, naming it. Otherwise it builds the instance
 * around the LinearLayout root.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class MergeCellHeroExchangeHeaderBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RadioButton heroExchangeFilterGold;

    @NonNull
    public final RadioButton heroExchangeFilterSilver;

    private MergeCellHeroExchangeHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull RadioButton heroExchangeFilterGold,
            @NonNull RadioButton heroExchangeFilterSilver) {
        this.rootView = rootView;
        this.heroExchangeFilterGold = heroExchangeFilterGold;
        this.heroExchangeFilterSilver = heroExchangeFilterSilver;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Calling with attachToParent true and a null parent reaches parent.addView and throws
     * NullPointerException.
     */
    @NonNull
    public static MergeCellHeroExchangeHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.merge_cell_hero_exchange_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The gold button is looked up first, so if both buttons are absent the error names
     * hero_exchange_filter_gold.
     */
    @NonNull
    public static MergeCellHeroExchangeHeaderBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.hero_exchange_filter_gold;
            RadioButton heroExchangeFilterGold = ViewBindings.findChildViewById(rootView, id);
            if (heroExchangeFilterGold == null) {
                break missingId;
            }

            id = R.id.hero_exchange_filter_silver;
            RadioButton heroExchangeFilterSilver = ViewBindings.findChildViewById(rootView, id);
            if (heroExchangeFilterSilver == null) {
                break missingId;
            }

            return new MergeCellHeroExchangeHeaderBinding((LinearLayout) rootView,
                    heroExchangeFilterGold, heroExchangeFilterSilver);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
