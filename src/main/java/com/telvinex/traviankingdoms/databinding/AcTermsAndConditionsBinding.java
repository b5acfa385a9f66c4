/*
 * Binds the ac_terms_and_conditions layout. inflate builds the view tree from a LayoutInflater and
 * passes its root to bind, which fetches eight required children by ID and returns them as final
 * fields alongside the ConstraintLayout root. A missing child stops bind with a
 * NullPointerException naming that child's resource, so a returned binding always has every field
 * non-null.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class AcTermsAndConditionsBinding {
  private final ConstraintLayout rootView;

  public final Button termsAcceptButton;

  /**
   * A ConstraintLayout Group is a helper that sets the visibility of the views it references
   * together; bind finds it by ID like any other child.
   */
  public final Group termsAcceptingGroup;

  public final ProgressBar termsAcceptingProgressBar;

  /**
   * Held as a plain View, so any widget type placed under terms_accepting_shade satisfies bind.
   */
  public final View termsAcceptingShade;

  public final Button termsCancelButton;

  public final TextView termsText;

  public final ScrollView termsTextContainer;

  public final TextView termsTitle;

  private AcTermsAndConditionsBinding(ConstraintLayout rootView, Button termsAcceptButton,
      Group termsAcceptingGroup, ProgressBar termsAcceptingProgressBar, View termsAcceptingShade,
      Button termsCancelButton, TextView termsText, ScrollView termsTextContainer,
      TextView termsTitle) {
    this.rootView = rootView;
    this.termsAcceptButton = termsAcceptButton;
    this.termsAcceptingGroup = termsAcceptingGroup;
    this.termsAcceptingProgressBar = termsAcceptingProgressBar;
    this.termsAcceptingShade = termsAcceptingShade;
    this.termsCancelButton = termsCancelButton;
    this.termsText = termsText;
    this.termsTextContainer = termsTextContainer;
    this.termsTitle = termsTitle;
  }

  public static AcTermsAndConditionsBinding inflate(LayoutInflater inflater) {
    // A null parent means the root gets no LayoutParams from a parent and stays detached.
    return AcTermsAndConditionsBinding.inflate(inflater, null, false);
  }

  public static AcTermsAndConditionsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false so the root itself is returned; attaching, when requested, is
    // done by addView, which needs a non-null parent.
    View view = inflater.inflate(R.layout.ac_terms_and_conditions, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return AcTermsAndConditionsBinding.bind(view);
  }

  public static AcTermsAndConditionsBinding bind(View rootView) {
    // id holds the view being looked up, so the error names the first missing one.
    int id;
    missingId: {
      // Checked in field order: with both terms_accept_button and terms_title missing, the message
      // names terms_accept_button.
      id = R.id.terms_accept_button;
      Button termsAcceptButton = ViewBindings.findChildViewById(rootView, id);
      if (termsAcceptButton == null) {
        break missingId;
      }

      id = R.id.terms_accepting_group;
      Group termsAcceptingGroup = ViewBindings.findChildViewById(rootView, id);
      if (termsAcceptingGroup == null) {
        break missingId;
      }

      id = R.id.terms_accepting_progress_bar;
      ProgressBar termsAcceptingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (termsAcceptingProgressBar == null) {
        break missingId;
      }

      id = R.id.terms_accepting_shade;
      View termsAcceptingShade = ViewBindings.findChildViewById(rootView, id);
      if (termsAcceptingShade == null) {
        break missingId;
      }

      id = R.id.terms_cancel_button;
      Button termsCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (termsCancelButton == null) {
        break missingId;
      }

      id = R.id.terms_text;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.terms_text_container;
      ScrollView termsTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (termsTextContainer == null) {
        break missingId;
      }

      id = R.id.terms_title;
      TextView termsTitle = ViewBindings.findChildViewById(rootView, id);
      if (termsTitle == null) {
        break missingId;
      }

      // The root cast comes after all eight lookups, so a root of the wrong type gives a
      // ClassCastException, not a missing-ID message.
      return new AcTermsAndConditionsBinding((ConstraintLayout) rootView, termsAcceptButton,
          termsAcceptingGroup, termsAcceptingProgressBar, termsAcceptingShade, termsCancelButton,
          termsText, termsTextContainer, termsTitle);
    }
    // Reached only via break, with id still holding the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }
}
