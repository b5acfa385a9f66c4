/*
 * Binds the game-world-ended popup layout to typed view references. A caller can either inflate
 * R.layout.popup_gameworld_ended through inflate or pass a root it already has to bind. Both
 * inflate overloads end in bind, which looks up three children by id, reuses the root itself as
 * wrapper, then looks up a fourth child. It throws NullPointerException with the resource name of
 * the first id it cannot find. getRoot returns the same FrameLayout that wrapper holds.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class PopupGameworldEndedBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bgHighlight;

  @NonNull
  public final TextView builderText;

  @NonNull
  public final FrameLayout messageLayout;

  /**
   * Not looked up by id: bind assigns the root view itself, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout wrapper;

  @NonNull
  public final TextView speechBubbleContinue;

  private PopupGameworldEndedBinding(@NonNull FrameLayout rootView, @NonNull ImageView bgHighlight,
      @NonNull TextView builderText, @NonNull FrameLayout messageLayout,
      @NonNull FrameLayout wrapper, @NonNull TextView speechBubbleContinue) {
    this.rootView = rootView;
    this.bgHighlight = bgHighlight;
    this.builderText = builderText;
    this.messageLayout = messageLayout;
    this.wrapper = wrapper;
    this.speechBubbleContinue = speechBubbleContinue;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupGameworldEndedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached anywhere and gets no layout params generated from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupGameworldEndedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always false here and is done by addView below instead. parent must be non-null when
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.popup_gameworld_ended, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupGameworldEndedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.bg_highlight;
      ImageView bgHighlight = ViewBindings.findChildViewById(rootView, id);
      if (bgHighlight == null) {
        break missingId;
      }

      id = R.id.gamworld_ended_builder_textview;
      TextView builderText = ViewBindings.findChildViewById(rootView, id);
      if (builderText == null) {
        break missingId;
      }

      id = R.id.popup_gameworld_message_layout;
      FrameLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      // This cast runs before the last lookup. A root that is not a FrameLayout therefore throws
      // ClassCastException even when speechBubbleContinueView is also missing.
      FrameLayout wrapper = (FrameLayout) rootView;

      id = R.id.speechBubbleContinueView;
      TextView speechBubbleContinue = ViewBindings.findChildViewById(rootView, id);
      if (speechBubbleContinue == null) {
        break missingId;
      }

      return new PopupGameworldEndedBinding((FrameLayout) rootView, bgHighlight, builderText,
          messageLayout, wrapper, speechBubbleContinue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
