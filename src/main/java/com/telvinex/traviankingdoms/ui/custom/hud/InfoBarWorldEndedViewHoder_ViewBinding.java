/*
 * Looks up the world-ended winner text view and its click frame in source and assigns them to an
 * InfoBarWorldEndedViewHoder, then clears both on unbind.
 */
package com.telvinex.traviankingdoms.ui.custom.hud;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class InfoBarWorldEndedViewHoder_ViewBinding implements Unbinder {
  private InfoBarWorldEndedViewHoder target;

  public InfoBarWorldEndedViewHoder_ViewBinding(InfoBarWorldEndedViewHoder target, View source) {
    this.target = target;

    target.mWinnerTextView = Utils.findRequiredViewAsType(source, R.id.infobar_world_ended_winner, "field 'mWinnerTextView'", TextView.class);
    // The click frame has its own id, separate from the winner text view, and is bound as a plain
    // View.
    target.mWinnerClickFrame = Utils.findRequiredView(source, R.id.infobar_world_ended_winner_clickframe, "field 'mWinnerClickFrame'");
  }

  @Override
  public void unbind() {
    InfoBarWorldEndedViewHoder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWinnerTextView = null;
    target.mWinnerClickFrame = null;
  }
}
