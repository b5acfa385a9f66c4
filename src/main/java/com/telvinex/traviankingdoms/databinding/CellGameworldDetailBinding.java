/*
 * Wraps the children of the cell_gameworld_detail layout in one object so callers reach each one
 * through a typed field instead of repeated lookups. inflate builds the tree unattached,
 * optionally adds it to the parent, then hands the root to bind. bind looks up every required
 * child in a fixed order and either builds the binding or throws, naming the first child it could
 * not find. All references are final and set once, so a binding never changes after bind returns.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

/**
 * The private constructor means instances come only from bind, directly or through inflate; each
 * one ties a single inflated tree to its eighteen child views.
 */
public final class CellGameworldDetailBinding {
  /**
   * Exposed only through getRoot; bind casts the root to LinearLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backgroundGameworld;

  @NonNull
  public final FrameLayout clickFrame;

  @NonNull
  public final TextView detailGameworldName;

  @NonNull
  public final TextView playersOnlineTextView;

  @NonNull
  public final TextView playersOnlineValue;

  @NonNull
  public final TextView playersTextView;

  @NonNull
  public final TextView playersValue;

  /**
   * Barrier fields are checked like every other child, so removing any of them from the layout
   * makes bind throw even if no caller reads the field.
   */
  @NonNull
  public final Barrier row1Barrier;

  @NonNull
  public final Barrier row2Barrier;

  @NonNull
  public final Barrier row3Barrier;

  @NonNull
  public final Barrier row4Barrier;

  @NonNull
  public final TextView rulesTextView;

  @NonNull
  public final TextView rulesValue;

  @NonNull
  public final TextView speedTextView;

  @NonNull
  public final TextView speedValue;

  @NonNull
  public final Barrier valueBarrier;

  @NonNull
  public final TextView worldStartTextView;

  @NonNull
  public final TextView worldStartValue;

  private CellGameworldDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backgroundGameworld, @NonNull FrameLayout clickFrame,
      @NonNull TextView detailGameworldName, @NonNull TextView playersOnlineTextView,
      @NonNull TextView playersOnlineValue, @NonNull TextView playersTextView,
      @NonNull TextView playersValue, @NonNull Barrier row1Barrier, @NonNull Barrier row2Barrier,
      @NonNull Barrier row3Barrier, @NonNull Barrier row4Barrier, @NonNull TextView rulesTextView,
      @NonNull TextView rulesValue, @NonNull TextView speedTextView, @NonNull TextView speedValue,
      @NonNull Barrier valueBarrier, @NonNull TextView worldStartTextView,
      @NonNull TextView worldStartValue) {
    this.rootView = rootView;
    this.backgroundGameworld = backgroundGameworld;
    this.clickFrame = clickFrame;
    this.detailGameworldName = detailGameworldName;
    this.playersOnlineTextView = playersOnlineTextView;
    this.playersOnlineValue = playersOnlineValue;
    this.playersTextView = playersTextView;
    this.playersValue = playersValue;
    this.row1Barrier = row1Barrier;
    this.row2Barrier = row2Barrier;
    this.row3Barrier = row3Barrier;
    this.row4Barrier = row4Barrier;
    this.rulesTextView = rulesTextView;
    this.rulesValue = rulesValue;
    this.speedTextView = speedTextView;
    this.speedValue = speedValue;
    this.valueBarrier = valueBarrier;
    this.worldStartTextView = worldStartTextView;
    this.worldStartValue = worldStartValue;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static CellGameworldDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root layout params suited to the parent
    // without attaching it. Attaching by hand below keeps root pointing at the layout's own top
    // view, which bind needs, rather than at parent.
    View root = inflater.inflate(R.layout.cell_gameworld_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach, so if a child is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Accepts a root inflated anywhere, as long as it is a LinearLayout holding all eighteen
   * children; a root of another type passes every lookup and then fails the cast with
   * ClassCastException.
   */
  @NonNull
  public static CellGameworldDetailBinding bind(@NonNull View rootView) {
    // Set before each search, so after a break it holds exactly the id whose lookup failed.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below; full success
    // returns from inside it.
    missingId: {
      id = R.id.background_gameworld;
      // findChildViewById searches beneath rootView, not rootView itself, and returns null instead
      // of throwing when no view has the id.
      ImageView backgroundGameworld = ViewBindings.findChildViewById(rootView, id);
      if (backgroundGameworld == null) {
        break missingId;
      }

      id = R.id.click_frame;
      FrameLayout clickFrame = ViewBindings.findChildViewById(rootView, id);
      if (clickFrame == null) {
        break missingId;
      }

      id = R.id.detail_gameworld_name;
      TextView detailGameworldName = ViewBindings.findChildViewById(rootView, id);
      if (detailGameworldName == null) {
        break missingId;
      }

      id = R.id.playersOnlineTextView;
      TextView playersOnlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (playersOnlineTextView == null) {
        break missingId;
      }

      id = R.id.playersOnlineValue;
      TextView playersOnlineValue = ViewBindings.findChildViewById(rootView, id);
      if (playersOnlineValue == null) {
        break missingId;
      }

      id = R.id.playersTextView;
      TextView playersTextView = ViewBindings.findChildViewById(rootView, id);
      if (playersTextView == null) {
        break missingId;
      }

      id = R.id.playersValue;
      TextView playersValue = ViewBindings.findChildViewById(rootView, id);
      if (playersValue == null) {
        break missingId;
      }

      id = R.id.row_1_barrier;
      Barrier row1Barrier = ViewBindings.findChildViewById(rootView, id);
      if (row1Barrier == null) {
        break missingId;
      }

      id = R.id.row_2_barrier;
      Barrier row2Barrier = ViewBindings.findChildViewById(rootView, id);
      if (row2Barrier == null) {
        break missingId;
      }

      id = R.id.row_3_barrier;
      Barrier row3Barrier = ViewBindings.findChildViewById(rootView, id);
      if (row3Barrier == null) {
        break missingId;
      }

      id = R.id.row_4_barrier;
      Barrier row4Barrier = ViewBindings.findChildViewById(rootView, id);
      if (row4Barrier == null) {
        break missingId;
      }

      id = R.id.rulesTextView;
      TextView rulesTextView = ViewBindings.findChildViewById(rootView, id);
      if (rulesTextView == null) {
        break missingId;
      }

      id = R.id.rulesValue;
      TextView rulesValue = ViewBindings.findChildViewById(rootView, id);
      if (rulesValue == null) {
        break missingId;
      }

      id = R.id.speedTextView;
      TextView speedTextView = ViewBindings.findChildViewById(rootView, id);
      if (speedTextView == null) {
        break missingId;
      }

      id = R.id.speedValue;
      TextView speedValue = ViewBindings.findChildViewById(rootView, id);
      if (speedValue == null) {
        break missingId;
      }

      id = R.id.value_barrier;
      Barrier valueBarrier = ViewBindings.findChildViewById(rootView, id);
      if (valueBarrier == null) {
        break missingId;
      }

      id = R.id.worldStartTextView;
      TextView worldStartTextView = ViewBindings.findChildViewById(rootView, id);
      if (worldStartTextView == null) {
        break missingId;
      }

      id = R.id.worldStartValue;
      TextView worldStartValue = ViewBindings.findChildViewById(rootView, id);
      if (worldStartValue == null) {
        break missingId;
      }

      return new CellGameworldDetailBinding((LinearLayout) rootView, backgroundGameworld,
          clickFrame, detailGameworldName, playersOnlineTextView, playersOnlineValue,
          playersTextView, playersValue, row1Barrier, row2Barrier, row3Barrier, row4Barrier,
          rulesTextView, rulesValue, speedTextView, speedValue, valueBarrier, worldStartTextView,
          worldStartValue);
    }
    // The lookup order decides which id is reported: with click_frame and rulesValue both absent,
    // checking stops at click_frame, so the message ends in id/click_frame and rulesValue is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
