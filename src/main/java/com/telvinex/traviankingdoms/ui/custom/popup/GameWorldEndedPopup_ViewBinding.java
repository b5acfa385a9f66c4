/*
 * Binds the game-world-ended popup's highlight background image and builder text view into its
 * fields, and clears both on unbind.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class GameWorldEndedPopup_ViewBinding implements Unbinder {
  private GameWorldEndedPopup target;

  public GameWorldEndedPopup_ViewBinding(GameWorldEndedPopup target, View source) {
    this.target = target;

    // Both lookups are required. A missing id, or a view that is not an ImageView or TextView as
    // expected, throws while the binding is built instead of leaving the field null.
    target.mBgHighlight = Utils.findRequiredViewAsType(source, R.id.bg_highlight, "field 'mBgHighlight'", ImageView.class);
    target.mGameWorldEnded_Builder_TextView = Utils.findRequiredViewAsType(source, R.id.gamworld_ended_builder_textview, "field 'mGameWorldEnded_Builder_TextView'", TextView.class);
  }

  @Override
  public void unbind() {
    GameWorldEndedPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBgHighlight = null;
    target.mGameWorldEnded_Builder_TextView = null;
  }
}
