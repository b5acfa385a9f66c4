/*
 * Binds and releases the three view fields of EoGKingdomHeroAdapter.GridItemViewHolder. The
 * constructor looks up each view by id in the source view and stores it on the holder. unbind sets
 * those fields back to null and drops the target, so each binding can be unbound once.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.hero.EoGWHeroView;

public class EoGKingdomHeroAdapter$GridItemViewHolder_ViewBinding implements Unbinder {
  private EoGKingdomHeroAdapter.GridItemViewHolder target;

  @UiThread
  public EoGKingdomHeroAdapter$GridItemViewHolder_ViewBinding(EoGKingdomHeroAdapter.GridItemViewHolder target,
      View source) {
    this.target = target;

    target.mHeroViewLayout = Utils.findRequiredView(source, R.id.eogw_hero_layout, "field 'mHeroViewLayout'");
    target.mHeroView = Utils.findRequiredViewAsType(source, R.id.eogw_hero_display, "field 'mHeroView'", EoGWHeroView.class);
    target.mHeroNameTextView = Utils.findRequiredViewAsType(source, R.id.eogw_hero_name_textview, "field 'mHeroNameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EoGKingdomHeroAdapter.GridItemViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeroViewLayout = null;
    target.mHeroView = null;
    target.mHeroNameTextView = null;
  }
}
