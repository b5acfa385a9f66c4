/*
 * Holds typed references to the views of the cell_questbook_envoy layout: a radio group with two
 * option buttons, a header image, a description text and a send RequestButton. inflate builds the
 * layout from its resource, optionally adds it to parent, and passes the root to bind. bind looks
 * up each required child by id and throws if any is absent. A binding is only built from a
 * complete set of views, so callers can use every public field without null checks.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;

public final class CellQuestbookEnvoyBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioGroup envoyAnswerButtonGroup;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RadioButton firstOptionButton;

  @NonNull
  public final RadioButton secondOptionButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final RequestButton sendButton;

  /**
   * Called only from bind once every lookup has succeeded; container and rootView receive the same
   * object.
   */
  private CellQuestbookEnvoyBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioGroup envoyAnswerButtonGroup, @NonNull ImageView headerImage,
      @NonNull ConstraintLayout container, @NonNull RadioButton firstOptionButton,
      @NonNull RadioButton secondOptionButton, @NonNull TextView descriptionText,
      @NonNull RequestButton sendButton) {
    this.rootView = rootView;
    this.envoyAnswerButtonGroup = envoyAnswerButtonGroup;
    this.headerImage = headerImage;
    this.container = container;
    this.firstOptionButton = firstOptionButton;
    this.secondOptionButton = secondOptionButton;
    this.descriptionText = descriptionText;
    this.sendButton = sendButton;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static CellQuestbookEnvoyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only uses parent to build layout params; the explicit
    // addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_questbook_envoy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellQuestbookEnvoyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so when a lookup returns null it still holds that
    // view's id for the message below.
    missingId: {
      id = R.id.envoy_answerButton_group;
      RadioGroup envoyAnswerButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (envoyAnswerButtonGroup == null) {
        break missingId;
      }

      id = R.id.header_image;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      // container is the root itself, not a child, so it needs no lookup and cannot be missing; a
      // root that is not a ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.questBook_envoy_overview_firstOption;
      RadioButton firstOptionButton = ViewBindings.findChildViewById(rootView, id);
      if (firstOptionButton == null) {
        break missingId;
      }

      id = R.id.questBook_envoy_overview_secondOption;
      RadioButton secondOptionButton = ViewBindings.findChildViewById(rootView, id);
      if (secondOptionButton == null) {
        break missingId;
      }

      id = R.id.quest_envoy_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.send_choice;
      RequestButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      return new CellQuestbookEnvoyBinding((ConstraintLayout) rootView, envoyAnswerButtonGroup,
          headerImage, container, firstOptionButton, secondOptionButton, descriptionText,
          sendButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
