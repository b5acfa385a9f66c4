/*
 * Binds a GridItemViewHolder's four views from a source by id and clears them again. inject looks
 * each view up with findRequiredView and casts the hero view and both text views to their types
 * through the finder, passing a field description for its messages. reset sets all four fields to
 * null, so the holder no longer refers to the views.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.hero.EoGWHeroView;

public class EoGWHeroAdapter$GridItemViewHolder$$ViewInjector<T extends EoGWHeroAdapter.GridItemViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.heroViewLayout, "field 'mHeroViewLayout'");
        // heroLayout is kept as a plain View, so it needs no cast.
        target.heroLayout = view;

        view = (View) finder.findRequiredView(source, R.id.hwHeroView, "field 'mHeroView'");
        target.heroView = (EoGWHeroView) finder.castView(view, R.id.hwHeroView, "field 'mHeroView'");

        view = (View) finder.findRequiredView(source, R.id.tvHeroName, "field 'mHeroNameTextView'");
        target.heroNameView = (TextView) finder.castView(view, R.id.tvHeroName, "field 'mHeroNameTextView'");

        view = (View) finder.findRequiredView(source, R.id.tvHeroGovernors, "field 'mHeroGovernorsTextView'");
        target.governorsView = (TextView) finder.castView(view, R.id.tvHeroGovernors, "field 'mHeroGovernorsTextView'");
    }

    @Override public void reset(T target) {
        target.heroLayout = null;

        target.heroView = null;

        target.heroNameView = null;

        target.governorsView = null;
    }
}
