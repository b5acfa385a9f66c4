/*
 * Wraps the views of the credits screen layout, a toolbar, a scroll view and two text views under
 * a LinearLayout root, in typed fields. Callers either inflate the layout, which then binds it, or
 * bind an already inflated view. Binding looks up each required view by ID and fails on the first
 * one that is absent, so a constructed binding holds all four views.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class FrMellonCreditsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView creditsScroller;

  @NonNull
  public final TextView imprintTg;

  @NonNull
  public final TextView mellonCreditsRab;

  @NonNull
  public final Toolbar toolbar;

  private FrMellonCreditsBinding(@NonNull LinearLayout rootView, @NonNull ScrollView creditsScroller,
      @NonNull TextView imprintTg, @NonNull TextView mellonCreditsRab, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.creditsScroller = creditsScroller;
    this.imprintTg = imprintTg;
    this.mellonCreditsRab = mellonCreditsRab;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrMellonCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false so the parent can still supply layout
    // parameters. The view is added to the parent only when the caller asks for it.
    View root = inflater.inflate(R.layout.fr_mellon_credits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrMellonCreditsBinding bind(@NonNull View rootView) {
    // Tracks the ID of the first missing view for the error message.
    int id;
    // Each step sets id before its lookup, so breaking out leaves id on the first view that was
    // not found, and later views are not searched.
    missingId: {
      id = R.id.credits_scroller;
      ScrollView creditsScroller = ViewBindings.findChildViewById(rootView, id);
      if (creditsScroller == null) {
        break missingId;
      }

      id = R.id.imprint_tg;
      TextView imprintTg = ViewBindings.findChildViewById(rootView, id);
      if (imprintTg == null) {
        break missingId;
      }

      id = R.id.mellon_credits_rab;
      TextView mellonCreditsRab = ViewBindings.findChildViewById(rootView, id);
      if (mellonCreditsRab == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root passed in must be a LinearLayout, or this cast throws ClassCastException.
      return new FrMellonCreditsBinding((LinearLayout) rootView, creditsScroller, imprintTg,
          mellonCreditsRab, toolbar);
    }
    // Turns the numeric ID into its resource name, so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
