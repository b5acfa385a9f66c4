/*
 * Binds the fr_co_rally_point_send_troops_back layout, whose root is a ScrollView, to a holder of
 * a RequestButton, an ExpandGridView table, its ConstraintContentBoxView container, a Group, a
 * ProgressBar and a plain View named shade. inflate() creates the tree and defers to bind(), which
 * looks up the six children in a fixed order and stops at the first absent one. Instances come
 * only from bind(), so each public field is set once, with a value already checked to be non-null.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ConstraintContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.ExpandGridView;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;

public final class FrCoRallyPointSendTroopsBackBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Holds the same object as rootView, because bind() takes it from the root by cast rather than
   * by lookup, so this field and getRoot() return the same view.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RequestButton sendTroopsBackButton;

  @NonNull
  public final ExpandGridView troopsTable;

  @NonNull
  public final ConstraintContentBoxView troopsTableContainer;

  /**
   * A ConstraintLayout Group, so setting its visibility applies to every view it references in the
   * layout.
   */
  @NonNull
  public final Group sendingTroopsGroup;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View shade;

  private FrCoRallyPointSendTroopsBackBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView scrollView, @NonNull RequestButton sendTroopsBackButton,
      @NonNull ExpandGridView troopsTable,
      @NonNull ConstraintContentBoxView troopsTableContainer, @NonNull Group sendingTroopsGroup,
      @NonNull ProgressBar progressBar, @NonNull View shade) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.sendTroopsBackButton = sendTroopsBackButton;
    this.troopsTable = troopsTable;
    this.troopsTableContainer = troopsTableContainer;
    this.sendingTroopsGroup = sendingTroopsGroup;
    this.progressBar = progressBar;
    this.shade = shade;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FrCoRallyPointSendTroopsBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater take layout params from the parent;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fr_co_rally_point_send_troops_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCoRallyPointSendTroopsBackBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      // The root serves as scrollView, so no id is recorded for it; a root that is not a
      // ScrollView throws ClassCastException before any child is searched.
      ScrollView scrollView = (ScrollView) rootView;

      // Each lookup searches below the root, and a null result leaves the labelled block with id
      // still naming this view. Example: with the button present and send_troops_back_troops_table
      // absent, id ends as the table's id and the last four lookups never run.
      id = R.id.send_troops_back_button;
      RequestButton sendTroopsBackButton = ViewBindings.findChildViewById(rootView, id);
      if (sendTroopsBackButton == null) {
        break missingId;
      }

      id = R.id.send_troops_back_troops_table;
      ExpandGridView troopsTable = ViewBindings.findChildViewById(rootView, id);
      if (troopsTable == null) {
        break missingId;
      }

      id = R.id.send_troops_back_troops_table_container;
      ConstraintContentBoxView troopsTableContainer = ViewBindings.findChildViewById(rootView, id);
      if (troopsTableContainer == null) {
        break missingId;
      }

      id = R.id.sending_troops_back_group;
      Group sendingTroopsGroup = ViewBindings.findChildViewById(rootView, id);
      if (sendingTroopsGroup == null) {
        break missingId;
      }

      id = R.id.sending_troops_back_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sending_troops_back_shade;
      View shade = ViewBindings.findChildViewById(rootView, id);
      if (shade == null) {
        break missingId;
      }

      return new FrCoRallyPointSendTroopsBackBinding((ScrollView) rootView, scrollView,
          sendTroopsBackButton, troopsTable, troopsTableContainer, sendingTroopsGroup, progressBar,
          shade);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message names the
    // layout id instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
