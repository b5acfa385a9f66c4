/*
 * Wraps six views of the merge_cell_hero_exchange_calculator layout, four text views and two image
 * views, in one object. inflate builds the layout unattached, adds it to the parent when asked,
 * and then calls bind. bind looks up the six IDs in order and throws at the first one that is
 * absent, naming it. Otherwise it hands them, with the LinearLayout root, to the private
 * constructor.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class MergeCellHeroExchangeCalculatorBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView heroExchangeCurrencyFromAmount;

    @NonNull
    public final TextView heroExchangeCurrencyFromFactor;

    @NonNull
    public final ImageView heroExchangeCurrencyFromIcon;

    @NonNull
    public final TextView heroExchangeCurrencyFromTotal;

    @NonNull
    public final ImageView heroExchangeCurrencyToIcon;

    @NonNull
    public final TextView heroExchangeCurrencyToResult;

    /**
     * Private and reached only through bind, so every field it sets has already passed bind's null
     * check.
     */
    private MergeCellHeroExchangeCalculatorBinding(@NonNull LinearLayout rootView,
            @NonNull TextView heroExchangeCurrencyFromAmount,
            @NonNull TextView heroExchangeCurrencyFromFactor,
            @NonNull ImageView heroExchangeCurrencyFromIcon,
            @NonNull TextView heroExchangeCurrencyFromTotal,
            @NonNull ImageView heroExchangeCurrencyToIcon,
            @NonNull TextView heroExchangeCurrencyToResult) {
        this.rootView = rootView;
        this.heroExchangeCurrencyFromAmount = heroExchangeCurrencyFromAmount;
        this.heroExchangeCurrencyFromFactor = heroExchangeCurrencyFromFactor;
        this.heroExchangeCurrencyFromIcon = heroExchangeCurrencyFromIcon;
        this.heroExchangeCurrencyFromTotal = heroExchangeCurrencyFromTotal;
        this.heroExchangeCurrencyToIcon = heroExchangeCurrencyToIcon;
        this.heroExchangeCurrencyToResult = heroExchangeCurrencyToResult;
    }

    /**
     * Returns the LinearLayout root that bind received, unchanged.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent is passed to inflate only for its layout params, with attachToRoot false. Because
     * addView is called on parent afterwards, parent must be non-null whenever attachToParent is
     * true, or addView throws NullPointerException.
     */
    @NonNull
    public static MergeCellHeroExchangeCalculatorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.merge_cell_hero_exchange_calculator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The IDs here mix underscores with camel case (currencyFrom, currencyTo), and each must match
     * the layout exactly. The first one that does not match is reported, so
     * hero_exchange_currencyFrom_amount is named ahead of any later one.
     */
    @NonNull
    public static MergeCellHeroExchangeCalculatorBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.hero_exchange_currencyFrom_amount;
            TextView heroExchangeCurrencyFromAmount = ViewBindings.findChildViewById(rootView, id);
            if (heroExchangeCurrencyFromAmount == null) {
                break missingId;
            }

            id = R.id.hero_exchange_currencyFrom_factor;
            TextView heroExchangeCurrencyFromFactor = ViewBindings.findChildViewById(rootView, id);
            if (heroExchangeCurrencyFromFactor == null) {
                break missingId;
            }

            id = R.id.hero_exchange_currencyFrom_icon;
            ImageView heroExchangeCurrencyFromIcon = ViewBindings.findChildViewById(rootView, id);
            if (heroExchangeCurrencyFromIcon == null) {
                break missingId;
            }

            id = R.id.hero_exchange_currencyFrom_total;
            TextView heroExchangeCurrencyFromTotal = ViewBindings.findChildViewById(rootView, id);
            if (heroExchangeCurrencyFromTotal == null) {
                break missingId;
            }

            id = R.id.hero_exchange_currencyTo_icon;
            ImageView heroExchangeCurrencyToIcon = ViewBindings.findChildViewById(rootView, id);
            if (heroExchangeCurrencyToIcon == null) {
                break missingId;
            }

            id = R.id.hero_exchange_currencyTo_result;
            TextView heroExchangeCurrencyToResult = ViewBindings.findChildViewById(rootView, id);
            if (heroExchangeCurrencyToResult == null) {
                break missingId;
            }

            // The cast comes after the lookups, so a root that is not a LinearLayout fails with
            // ClassCastException rather than with the missing-view message.
            return new MergeCellHeroExchangeCalculatorBinding((LinearLayout) rootView,
                    heroExchangeCurrencyFromAmount, heroExchangeCurrencyFromFactor,
                    heroExchangeCurrencyFromIcon, heroExchangeCurrencyFromTotal,
                    heroExchangeCurrencyToIcon, heroExchangeCurrencyToResult);
        }
        // Turns the failing int ID into its package:id/name form for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
