/*
 * Binds the fr_delete_account layout to a holder of nine required children: header and message
 * TextViews, an EditText with an error TextView and a Barrier, cancel and positive Buttons, a
 * ProgressBar, and a nested ConstraintLayout named contentContainer. inflate() builds the tree and
 * forwards it to bind(), which is the only place instances are created, and only after every child
 * has been found.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class FrDeleteAccountBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  /**
   * A second ConstraintLayout nested below the root; the two are different objects, and getRoot()
   * returns the outer one.
   */
  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView errorText;

  /**
   * A ConstraintLayout helper that draws nothing; its position follows the outermost edge of the
   * views it references.
   */
  @NonNull
  public final Barrier errorTextBarrier;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final ProgressBar progressBar;

  private FrDeleteAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelButton, @NonNull ConstraintLayout contentContainer,
      @NonNull EditText editText, @NonNull TextView errorText, @NonNull Barrier errorTextBarrier,
      @NonNull TextView header, @NonNull TextView message, @NonNull Button positiveButton,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.contentContainer = contentContainer;
    this.editText = editText;
    this.errorText = errorText;
    this.errorTextBarrier = errorTextBarrier;
    this.header = header;
    this.message = message;
    this.positiveButton = positiveButton;
    this.progressBar = progressBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater take layout params from the parent;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fr_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrDeleteAccountBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      // Lookups run alphabetically from cancel_button to progress_bar, so if edit_text and message
      // are both missing, the exception names edit_text.
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.error_text_barrier;
      Barrier errorTextBarrier = ViewBindings.findChildViewById(rootView, id);
      if (errorTextBarrier == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.positive_button;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; a root of any other class throws
      // ClassCastException even when every child was found.
      return new FrDeleteAccountBinding((ConstraintLayout) rootView, cancelButton, contentContainer,
          editText, errorText, errorTextBarrier, header, message, positiveButton, progressBar);
    }
    // Formats the missing id as its package:type/entry resource name, so the message names which
    // required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
