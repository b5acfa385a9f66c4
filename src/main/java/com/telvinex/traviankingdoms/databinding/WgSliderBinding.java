/*
 * Binds a slider widget rooted in a ConstraintLayout that holds a text input, a max label, a
 * TravianSeekBar and a constraint Barrier. inflate creates the layout detached, optionally adds it
 * to parent, and binds the new root. bind looks up the four children in order and fails with a
 * NullPointerException naming the first one missing.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSeekBar;

public final class WgSliderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView max;

  @NonNull
  public final TravianSeekBar slider;

  @NonNull
  public final Barrier textBarrier;

  private WgSliderBinding(@NonNull ConstraintLayout rootView, @NonNull EditText input,
      @NonNull TextView max, @NonNull TravianSeekBar slider, @NonNull Barrier textBarrier) {
    this.rootView = rootView;
    this.input = input;
    this.max = max;
    this.slider = slider;
    this.textBarrier = textBarrier;
  }

  @NonNull
  public static WgSliderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters but is changed only when attachToParent is true. The
    // returned binding always wraps the newly inflated root, never parent.
    View root = inflater.inflate(R.layout.wg_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WgSliderBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.wg_slider_input;
      EditText input = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.wg_slider_max;
      TextView max = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (max == null) {
        break missingId;
      }

      id = R.id.wg_slider_sliderbar;
      TravianSeekBar slider = (TravianSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      // The Barrier is a layout helper with an id like any other child, so it must also be present
      // or binding fails.
      id = R.id.wg_text_barrier;
      Barrier textBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (textBarrier == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, after every lookup has succeeded.
      return new WgSliderBinding((ConstraintLayout) rootView, input, max, slider, textBarrier);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
