/*
 * Binds the build queue panel on top of the shared queue views: the build toggle, troops list,
 * research and building containers, separator and finish-now frame. It also wires three click
 * targets that route to onBuildClick, onFinishNowClick and onTroopsClick on the BuildQueue.
 * Construction wires the base fully first. unbind removes each listener and nulls the fields, then
 * lets the base clear the shared views.
 */
package com.telvinex.traviankingdoms.ui.custom.hud.queue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class BuildQueue_ViewBinding extends AbstractQueue_ViewBinding {
  private BuildQueue target;

  /**
   * These three hold the clickable views only so unbind can remove their listeners; the finish-now
   * and troops views have no field on the target.
   */
  private View buildButtonView;
  private View finishNowView;
  private View troopsButtonView;

  public BuildQueue_ViewBinding(final BuildQueue target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The build button is both a field and a click target, so it is found once and then cast to
    // RadioButton. castView throws IllegalStateException if the view is some other class.
    view = Utils.findRequiredView(source, R.id.buildqueue_build_button, "field 'mBuildButton' and method 'onBuildClick'");
    target.mBuildButton = Utils.castView(view, R.id.buildqueue_build_button, "field 'mBuildButton'", RadioButton.class);
    buildButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuildClick();
      }
    });
    target.mUnitsList = Utils.findRequiredViewAsType(source, R.id.buildqueue_troops_list, "field 'mUnitsList'", ListView.class);
    target.mResearchBuildingWrapper = Utils.findRequiredViewAsType(source, R.id.buildqueue_wrapper, "field 'mResearchBuildingWrapper'", ViewGroup.class);
    target.mResearchBuildingScrollContainer = Utils.findRequiredViewAsType(source, R.id.buildqueue_research_building_scrollcontainer, "field 'mResearchBuildingScrollContainer'", ScrollView.class);
    target.mBuildAndResearchListContainer = Utils.findRequiredViewAsType(source, R.id.buildqueue_activelist_container, "field 'mBuildAndResearchListContainer'", ViewGroup.class);
    target.mListSeparator = Utils.findRequiredView(source, R.id.buildqueue_separator, "field 'mListSeparator'");
    target.mFinishNowLayout = Utils.findRequiredViewAsType(source, R.id.buildqueue_tab_finishNow_frame, "field 'mFinishNowLayout'", FrameLayout.class);
    // The listener goes on buildqueue_tab_finishNow, while the field above holds the separate
    // buildqueue_tab_finishNow_frame.
    view = Utils.findRequiredView(source, R.id.buildqueue_tab_finishNow, "method 'onFinishNowClick'");
    finishNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishNowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buildqueue_troops_button, "method 'onTroopsClick'");
    troopsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTroopsClick();
      }
    });
  }

  @Override
  public void unbind() {
    BuildQueue target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBuildButton = null;
    target.mUnitsList = null;
    target.mResearchBuildingWrapper = null;
    target.mResearchBuildingScrollContainer = null;
    target.mBuildAndResearchListContainer = null;
    target.mListSeparator = null;
    target.mFinishNowLayout = null;

    // Each listener is removed before its reference is dropped. The anonymous listeners capture
    // target and would otherwise keep the BuildQueue reachable from the views.
    buildButtonView.setOnClickListener(null);
    buildButtonView = null;
    finishNowView.setOnClickListener(null);
    finishNowView = null;
    troopsButtonView.setOnClickListener(null);
    troopsButtonView = null;

    super.unbind();
  }
}
