/*
 * Wraps an inflated schedule row whose root is a ConstraintLayout holding twenty-four child cells,
 * one for each id from hour_0 to hour_23. The static bind method finds each hour cell under the
 * given root and wraps it in its own IncCellTradeRoutesScheduleCellBinding. It then passes all of
 * them, with the root, to the private constructor, so an instance exists only after every cell was
 * found. If any cell is absent, bind stops at the first gap and throws a NullPointerException
 * naming that id. The root is held twice, privately as rootView and publicly as rootLayout.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

/**
 * All references are final and non-null and are fixed at bind time. There is no inflate method
 * here, so callers must inflate the layout themselves and then call bind on its root.
 */
public final class WgCellTradeRoutesScheduleBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout. This class has no getter for it, so outside
   * code reaches the same object through rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each hourN field is a nested binding for the child cell with id hour_N rather than the raw
   * View, so the cell's own views are reached through that binding.
   */
  @NonNull
  public final IncCellTradeRoutesScheduleCellBinding hour0;

  @NonNull
  public final IncCellTradeRoutesScheduleCellBinding hour1;

  @NonNull
  public final IncCellTradeRoutesScheduleCellBinding hour10;

  @NonNull
  public final IncCellTradeRoutesScheduleCellBinding hour11;

  @NonNull
  public final IncCellTradeRoutesScheduleCellBinding hour12;

  @NonNull
  public final IncCellTradeRoutesScheduleCellBinding hour13;

  @NonNull
  public final IncCellTradeRoutesScheduleCellBinding hour14;

  @NonNull
  public final IncCellTradeRoutesScheduleCellBinding hour15;

  @NonNull
  public final IncCellTradeRoutesScheduleCellBinding hour16;

  @NonNull
  public final IncCellTradeRoutesScheduleCellBinding hour17;

  @NonNull
  public final IncCellTradeRoutesScheduleCellBinding hour18;

  @NonNull
  public final IncCellTradeRoutesScheduleCellBinding hour19;

  @NonNull
  public final IncCellTradeRoutesScheduleCellBinding hour2;

  @NonNull
  public final IncCellTradeRoutesScheduleCellBinding hour20;

  @NonNull
  public final IncCellTradeRoutesScheduleCellBinding hour21;

  @NonNull
  public final IncCellTradeRoutesScheduleCellBinding hour22;

  @NonNull
  public final IncCellTradeRoutesScheduleCellBinding hour23;

  @NonNull
  public final IncCellTradeRoutesScheduleCellBinding hour3;

  @NonNull
  public final IncCellTradeRoutesScheduleCellBinding hour4;

  @NonNull
  public final IncCellTradeRoutesScheduleCellBinding hour5;

  @NonNull
  public final IncCellTradeRoutesScheduleCellBinding hour6;

  @NonNull
  public final IncCellTradeRoutesScheduleCellBinding hour7;

  @NonNull
  public final IncCellTradeRoutesScheduleCellBinding hour8;

  @NonNull
  public final IncCellTradeRoutesScheduleCellBinding hour9;

  /**
   * Same object as rootView: bind casts the one root view twice and passes it for both parameters.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Parameters follow the string order of the ids (0, 1, 10 to 19, 2, 20 to 23, 3 to 9), not
   * numeric hour order. A call that swaps two arguments of the same type still compiles, so any
   * change here must keep the order in step with bind.
   */
  private WgCellTradeRoutesScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncCellTradeRoutesScheduleCellBinding hour0,
      @NonNull IncCellTradeRoutesScheduleCellBinding hour1,
      @NonNull IncCellTradeRoutesScheduleCellBinding hour10,
      @NonNull IncCellTradeRoutesScheduleCellBinding hour11,
      @NonNull IncCellTradeRoutesScheduleCellBinding hour12,
      @NonNull IncCellTradeRoutesScheduleCellBinding hour13,
      @NonNull IncCellTradeRoutesScheduleCellBinding hour14,
      @NonNull IncCellTradeRoutesScheduleCellBinding hour15,
      @NonNull IncCellTradeRoutesScheduleCellBinding hour16,
      @NonNull IncCellTradeRoutesScheduleCellBinding hour17,
      @NonNull IncCellTradeRoutesScheduleCellBinding hour18,
      @NonNull IncCellTradeRoutesScheduleCellBinding hour19,
      @NonNull IncCellTradeRoutesScheduleCellBinding hour2,
      @NonNull IncCellTradeRoutesScheduleCellBinding hour20,
      @NonNull IncCellTradeRoutesScheduleCellBinding hour21,
      @NonNull IncCellTradeRoutesScheduleCellBinding hour22,
      @NonNull IncCellTradeRoutesScheduleCellBinding hour23,
      @NonNull IncCellTradeRoutesScheduleCellBinding hour3,
      @NonNull IncCellTradeRoutesScheduleCellBinding hour4,
      @NonNull IncCellTradeRoutesScheduleCellBinding hour5,
      @NonNull IncCellTradeRoutesScheduleCellBinding hour6,
      @NonNull IncCellTradeRoutesScheduleCellBinding hour7,
      @NonNull IncCellTradeRoutesScheduleCellBinding hour8,
      @NonNull IncCellTradeRoutesScheduleCellBinding hour9,
      @NonNull ConstraintLayout rootLayout) {
    // Only stores the references and does no null checks, because bind has already rejected every
    // missing cell before calling this.
    this.rootView = rootView;
    this.hour0 = hour0;
    this.hour1 = hour1;
    this.hour10 = hour10;
    this.hour11 = hour11;
    this.hour12 = hour12;
    this.hour13 = hour13;
    this.hour14 = hour14;
    this.hour15 = hour15;
    this.hour16 = hour16;
    this.hour17 = hour17;
    this.hour18 = hour18;
    this.hour19 = hour19;
    this.hour2 = hour2;
    this.hour20 = hour20;
    this.hour21 = hour21;
    this.hour22 = hour22;
    this.hour23 = hour23;
    this.hour3 = hour3;
    this.hour4 = hour4;
    this.hour5 = hour5;
    this.hour6 = hour6;
    this.hour7 = hour7;
    this.hour8 = hour8;
    this.hour9 = hour9;
    this.rootLayout = rootLayout;
  }

  /**
   * Requires rootView to be a ConstraintLayout that contains all twenty-four hour cells. The casts
   * at the end throw ClassCastException for any other root type, and only after all lookups have
   * already succeeded.
   */
  @NonNull
  public static WgCellTradeRoutesScheduleBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Each successful lookup falls through to the next one. A break jumps past the return to the
    // error code below, with id still holding the lookup that failed.
    missingId: {
      // Setting id before each lookup is what lets the error message name the right view. Moving
      // an assignment after its lookup would report the previous id instead.
      id = R.id.hour_0;
      View hour0 = ViewBindings.findChildViewById(rootView, id);
      if (hour0 == null) {
        break missingId;
      }
      // Binding the cell right after finding it means a cell whose inner views are missing fails
      // inside the nested bind before later hours are checked.
      IncCellTradeRoutesScheduleCellBinding binding_hour0 = IncCellTradeRoutesScheduleCellBinding.bind(hour0);

      id = R.id.hour_1;
      View hour1 = ViewBindings.findChildViewById(rootView, id);
      if (hour1 == null) {
        break missingId;
      }
      IncCellTradeRoutesScheduleCellBinding binding_hour1 = IncCellTradeRoutesScheduleCellBinding.bind(hour1);

      // Lookups run in id string order, so the first missing id reported may not be the lowest
      // hour. For example, with hour_3 and hour_15 both absent, hour_15 is checked first and is
      // the one named in the exception.
      id = R.id.hour_10;
      View hour10 = ViewBindings.findChildViewById(rootView, id);
      if (hour10 == null) {
        break missingId;
      }
      IncCellTradeRoutesScheduleCellBinding binding_hour10 = IncCellTradeRoutesScheduleCellBinding.bind(hour10);

      id = R.id.hour_11;
      View hour11 = ViewBindings.findChildViewById(rootView, id);
      if (hour11 == null) {
        break missingId;
      }
      IncCellTradeRoutesScheduleCellBinding binding_hour11 = IncCellTradeRoutesScheduleCellBinding.bind(hour11);

      id = R.id.hour_12;
      View hour12 = ViewBindings.findChildViewById(rootView, id);
      if (hour12 == null) {
        break missingId;
      }
      IncCellTradeRoutesScheduleCellBinding binding_hour12 = IncCellTradeRoutesScheduleCellBinding.bind(hour12);

      id = R.id.hour_13;
      View hour13 = ViewBindings.findChildViewById(rootView, id);
      if (hour13 == null) {
        break missingId;
      }
      IncCellTradeRoutesScheduleCellBinding binding_hour13 = IncCellTradeRoutesScheduleCellBinding.bind(hour13);

      id = R.id.hour_14;
      View hour14 = ViewBindings.findChildViewById(rootView, id);
      if (hour14 == null) {
        break missingId;
      }
      IncCellTradeRoutesScheduleCellBinding binding_hour14 = IncCellTradeRoutesScheduleCellBinding.bind(hour14);

      id = R.id.hour_15;
      View hour15 = ViewBindings.findChildViewById(rootView, id);
      if (hour15 == null) {
        break missingId;
      }
      IncCellTradeRoutesScheduleCellBinding binding_hour15 = IncCellTradeRoutesScheduleCellBinding.bind(hour15);

      id = R.id.hour_16;
      View hour16 = ViewBindings.findChildViewById(rootView, id);
      if (hour16 == null) {
        break missingId;
      }
      IncCellTradeRoutesScheduleCellBinding binding_hour16 = IncCellTradeRoutesScheduleCellBinding.bind(hour16);

      id = R.id.hour_17;
      View hour17 = ViewBindings.findChildViewById(rootView, id);
      if (hour17 == null) {
        break missingId;
      }
      IncCellTradeRoutesScheduleCellBinding binding_hour17 = IncCellTradeRoutesScheduleCellBinding.bind(hour17);

      id = R.id.hour_18;
      View hour18 = ViewBindings.findChildViewById(rootView, id);
      if (hour18 == null) {
        break missingId;
      }
      IncCellTradeRoutesScheduleCellBinding binding_hour18 = IncCellTradeRoutesScheduleCellBinding.bind(hour18);

      id = R.id.hour_19;
      View hour19 = ViewBindings.findChildViewById(rootView, id);
      if (hour19 == null) {
        break missingId;
      }
      IncCellTradeRoutesScheduleCellBinding binding_hour19 = IncCellTradeRoutesScheduleCellBinding.bind(hour19);

      id = R.id.hour_2;
      View hour2 = ViewBindings.findChildViewById(rootView, id);
      if (hour2 == null) {
        break missingId;
      }
      IncCellTradeRoutesScheduleCellBinding binding_hour2 = IncCellTradeRoutesScheduleCellBinding.bind(hour2);

      id = R.id.hour_20;
      View hour20 = ViewBindings.findChildViewById(rootView, id);
      if (hour20 == null) {
        break missingId;
      }
      IncCellTradeRoutesScheduleCellBinding binding_hour20 = IncCellTradeRoutesScheduleCellBinding.bind(hour20);

      id = R.id.hour_21;
      View hour21 = ViewBindings.findChildViewById(rootView, id);
      if (hour21 == null) {
        break missingId;
      }
      IncCellTradeRoutesScheduleCellBinding binding_hour21 = IncCellTradeRoutesScheduleCellBinding.bind(hour21);

      id = R.id.hour_22;
      View hour22 = ViewBindings.findChildViewById(rootView, id);
      if (hour22 == null) {
        break missingId;
      }
      IncCellTradeRoutesScheduleCellBinding binding_hour22 = IncCellTradeRoutesScheduleCellBinding.bind(hour22);

      id = R.id.hour_23;
      View hour23 = ViewBindings.findChildViewById(rootView, id);
      if (hour23 == null) {
        break missingId;
      }
      IncCellTradeRoutesScheduleCellBinding binding_hour23 = IncCellTradeRoutesScheduleCellBinding.bind(hour23);

      id = R.id.hour_3;
      View hour3 = ViewBindings.findChildViewById(rootView, id);
      if (hour3 == null) {
        break missingId;
      }
      IncCellTradeRoutesScheduleCellBinding binding_hour3 = IncCellTradeRoutesScheduleCellBinding.bind(hour3);

      id = R.id.hour_4;
      View hour4 = ViewBindings.findChildViewById(rootView, id);
      if (hour4 == null) {
        break missingId;
      }
      IncCellTradeRoutesScheduleCellBinding binding_hour4 = IncCellTradeRoutesScheduleCellBinding.bind(hour4);

      id = R.id.hour_5;
      View hour5 = ViewBindings.findChildViewById(rootView, id);
      if (hour5 == null) {
        break missingId;
      }
      IncCellTradeRoutesScheduleCellBinding binding_hour5 = IncCellTradeRoutesScheduleCellBinding.bind(hour5);

      id = R.id.hour_6;
      View hour6 = ViewBindings.findChildViewById(rootView, id);
      if (hour6 == null) {
        break missingId;
      }
      IncCellTradeRoutesScheduleCellBinding binding_hour6 = IncCellTradeRoutesScheduleCellBinding.bind(hour6);

      id = R.id.hour_7;
      View hour7 = ViewBindings.findChildViewById(rootView, id);
      if (hour7 == null) {
        break missingId;
      }
      IncCellTradeRoutesScheduleCellBinding binding_hour7 = IncCellTradeRoutesScheduleCellBinding.bind(hour7);

      id = R.id.hour_8;
      View hour8 = ViewBindings.findChildViewById(rootView, id);
      if (hour8 == null) {
        break missingId;
      }
      IncCellTradeRoutesScheduleCellBinding binding_hour8 = IncCellTradeRoutesScheduleCellBinding.bind(hour8);

      id = R.id.hour_9;
      View hour9 = ViewBindings.findChildViewById(rootView, id);
      if (hour9 == null) {
        break missingId;
      }
      IncCellTradeRoutesScheduleCellBinding binding_hour9 = IncCellTradeRoutesScheduleCellBinding.bind(hour9);

      // Casting the root only after all lookups means a wrong root type shows up as a
      // ClassCastException only once every cell was found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new WgCellTradeRoutesScheduleBinding((ConstraintLayout) rootView, binding_hour0,
          binding_hour1, binding_hour10, binding_hour11, binding_hour12, binding_hour13,
          binding_hour14, binding_hour15, binding_hour16, binding_hour17, binding_hour18,
          binding_hour19, binding_hour2, binding_hour20, binding_hour21, binding_hour22,
          binding_hour23, binding_hour3, binding_hour4, binding_hour5, binding_hour6, binding_hour7,
          binding_hour8, binding_hour9, rootLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name so the message names the view rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked NullPointerException, so a caller that does not catch it crashes with
    // the missing id in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
