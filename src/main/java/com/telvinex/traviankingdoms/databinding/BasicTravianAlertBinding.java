/*
 * Holds typed references to the basic alert's cancel button, header and message text, progress bar
 * and content container. inflate builds the layout from its resource and passes the resulting root
 * to bind. bind looks up each child by id and either returns an instance with every field set or
 * throws a NullPointerException naming the first missing id. getRoot and alertLayout return the
 * same LinearLayout object.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class BasicTravianAlertBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final LinearLayout alertLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ProgressBar progressBar;

  private BasicTravianAlertBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull LinearLayout alertLayout, @NonNull LinearLayout contentLayout,
      @NonNull TextView headerText, @NonNull TextView messageText,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.alertLayout = alertLayout;
    this.contentLayout = contentLayout;
    this.headerText = headerText;
    this.messageText = messageText;
    this.progressBar = progressBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicTravianAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the returned View the layout's own root rather than
    // parent, and that root is what bind needs. Attaching is done separately below.
    View root = inflater.inflate(R.layout.basic_travian_alert, parent, false);
    if (attachToParent) {
      // parent is used only here, so a null parent is accepted as long as attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicTravianAlertBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The order of the checks decides which id the exception reports. If both header and message
    // are missing, the message names travian_alert_header_tv.
    missingId: {
      id = R.id.dialog_cancel_btn;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // alertLayout is not looked up by id. It is the root itself, so this cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout alertLayout = (LinearLayout) rootView;

      id = R.id.travian_alert_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.travian_alert_header_tv;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.travian_alert_message_tv;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.travian_alert_progress_pb;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new BasicTravianAlertBinding((LinearLayout) rootView, cancelButton, alertLayout,
          contentLayout, headerText, messageText, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
