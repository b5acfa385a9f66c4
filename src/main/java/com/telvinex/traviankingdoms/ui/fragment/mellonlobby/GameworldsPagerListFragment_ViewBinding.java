/*
 * Connects GameworldsPagerListFragment's list view and progress bar to views in its layout by id,
 * and clears both fields again on unbind.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.BaseExpandableListView;

public class GameworldsPagerListFragment_ViewBinding implements Unbinder {
  private GameworldsPagerListFragment target;

  public GameworldsPagerListFragment_ViewBinding(GameworldsPagerListFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException when the id is absent or the view has
    // another type, quoting the description string to name the field.
    target.mGameworldsListView = Utils.findRequiredViewAsType(source, R.id.fr_mellon_serverlist, "field 'mGameworldsListView'", BaseExpandableListView.class);
    target.mGameworldsProgressBar = Utils.findRequiredViewAsType(source, R.id.mellon_progressbar, "field 'mGameworldsProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    GameworldsPagerListFragment target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGameworldsListView = null;
    target.mGameworldsProgressBar = null;
  }
}
