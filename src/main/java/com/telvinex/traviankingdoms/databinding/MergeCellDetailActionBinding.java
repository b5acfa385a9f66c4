/*
 * Collects the controls of a detail action cell inside a ContentBoxView: an OK RequestButton, a
 * progress bar, a spinner, and a warning box with its message. bind casts the root first, then
 * looks up the five children in a fixed order, and builds the binding only if all of them exist.
 * contentBox and the private root refer to the same view.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;

public final class MergeCellDetailActionBinding {
  @NonNull
  private final ContentBoxView rootView;

  @NonNull
  public final ContentBoxView contentBox;

  @NonNull
  public final RequestButton okButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final ContentBoxView warningLayout;

  @NonNull
  public final TextView warningMessage;

  private MergeCellDetailActionBinding(@NonNull ContentBoxView rootView,
      @NonNull ContentBoxView contentBox, @NonNull RequestButton okButton,
      @NonNull ProgressBar progressBar, @NonNull Spinner spinner,
      @NonNull ContentBoxView warningLayout, @NonNull TextView warningMessage) {
    this.rootView = rootView;
    this.contentBox = contentBox;
    this.okButton = okButton;
    this.progressBar = progressBar;
    this.spinner = spinner;
    this.warningLayout = warningLayout;
    this.warningMessage = warningMessage;
  }

  @NonNull
  public static MergeCellDetailActionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a ContentBoxView fails with
      // ClassCastException even when every child is present.
      ContentBoxView contentBox = (ContentBoxView) rootView;

      id = R.id.ov_ok_btn;
      RequestButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.ov_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ov_spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // warningLayout must be a ContentBoxView found below the root. The message view is looked up
      // separately from the root, not from inside warningLayout.
      id = R.id.ov_warning_layout;
      ContentBoxView warningLayout = ViewBindings.findChildViewById(rootView, id);
      if (warningLayout == null) {
        break missingId;
      }

      id = R.id.ov_warning_message;
      TextView warningMessage = ViewBindings.findChildViewById(rootView, id);
      if (warningMessage == null) {
        break missingId;
      }

      return new MergeCellDetailActionBinding((ContentBoxView) rootView, contentBox, okButton,
          progressBar, spinner, warningLayout, warningMessage);
    }
    // For example, if the button, progress bar and spinner are found but the warning layout is
    // not, id is ov_warning_layout here and ov_warning_message is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
