/*
 * Binds the closable full-screen popup layout: a LinearLayout root holding a close image, a header
 * text and a content container. inflate builds the tree and defers to bind, which finds the three
 * children by id and returns an instance only when all exist. The same root object fills both
 * rootView and rootLayout, so getRoot() and rootLayout always refer to one view.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class PopupFullscreenClosableBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView puCloseBtn;

  @NonNull
  public final LinearLayout puContent;

  @NonNull
  public final TextView puHeader;

  @NonNull
  public final LinearLayout rootLayout;

  private PopupFullscreenClosableBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView puCloseBtn, @NonNull LinearLayout puContent, @NonNull TextView puHeader,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.puCloseBtn = puCloseBtn;
    this.puContent = puContent;
    this.puHeader = puHeader;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupFullscreenClosableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupFullscreenClosableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it; the parent is
    // still given to the inflater for layout params.
    View root = inflater.inflate(R.layout.popup_fullscreen_closable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupFullscreenClosableBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    // The close button, content and header are checked in that order. For example, a layout with
    // pu_close_btn but no pu_content breaks with id set to pu_content, and the error reports that
    // name.
    missingId: {
      id = R.id.pu_close_btn;
      ImageView puCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (puCloseBtn == null) {
        break missingId;
      }

      id = R.id.pu_content;
      LinearLayout puContent = ViewBindings.findChildViewById(rootView, id);
      if (puContent == null) {
        break missingId;
      }

      id = R.id.pu_header;
      TextView puHeader = ViewBindings.findChildViewById(rootView, id);
      if (puHeader == null) {
        break missingId;
      }

      // The root layout is also exposed as its own field.
      LinearLayout rootLayout = (LinearLayout) rootView;
      return new PopupFullscreenClosableBinding(rootLayout, puCloseBtn, puContent,
          puHeader, rootLayout);
    }
    // Reached only through a break, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
