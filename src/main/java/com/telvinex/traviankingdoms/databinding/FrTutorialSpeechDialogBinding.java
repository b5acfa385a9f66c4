/*
 * Gives typed access to the eleven child views of the fr_tutorial_speech_dialog layout, whose root
 * is a FrameLayout. inflate builds the tree from the layout resource and passes its root to bind,
 * which can also be called on a tree inflated elsewhere. bind finds each child by id in a fixed
 * order and throws on the first absent one, so a returned object always has all eleven set;
 * getRoot gives back the root.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class FrTutorialSpeechDialogBinding {
  /**
   * Root of the bound tree, declared FrameLayout, which bind enforces with a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bubbleFrame;

  @NonNull
  public final FrameLayout imageFrame;

  @NonNull
  public final Button speechBubbleConfirmButton;

  @NonNull
  public final LinearLayout speechBubbleContentBox;

  /**
   * Editable and read-only content views are both bound, so the layout must contain both even when
   * only one is shown.
   */
  @NonNull
  public final EditText speechBubbleContentEditText;

  /**
   * Bound separately from the EditText above; this class attaches no click handling, so clearing
   * the text is left to whoever uses the binding.
   */
  @NonNull
  public final ImageButton speechBubbleContentEditTextClear;

  @NonNull
  public final TextView speechBubbleContentTextView;

  @NonNull
  public final TextView speechBubbleContinueView;

  @NonNull
  public final ImageView speechBubbleNpcImage;

  @NonNull
  public final TextView speechBubbleVictoryText;

  @NonNull
  public final FrameLayout viewShadow;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   */
  private FrTutorialSpeechDialogBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bubbleFrame, @NonNull FrameLayout imageFrame,
      @NonNull Button speechBubbleConfirmButton, @NonNull LinearLayout speechBubbleContentBox,
      @NonNull EditText speechBubbleContentEditText,
      @NonNull ImageButton speechBubbleContentEditTextClear,
      @NonNull TextView speechBubbleContentTextView, @NonNull TextView speechBubbleContinueView,
      @NonNull ImageView speechBubbleNpcImage, @NonNull TextView speechBubbleVictoryText,
      @NonNull FrameLayout viewShadow) {
    this.rootView = rootView;
    this.bubbleFrame = bubbleFrame;
    this.imageFrame = imageFrame;
    this.speechBubbleConfirmButton = speechBubbleConfirmButton;
    this.speechBubbleContentBox = speechBubbleContentBox;
    this.speechBubbleContentEditText = speechBubbleContentEditText;
    this.speechBubbleContentEditTextClear = speechBubbleContentEditTextClear;
    this.speechBubbleContentTextView = speechBubbleContentTextView;
    this.speechBubbleContinueView = speechBubbleContinueView;
    this.speechBubbleNpcImage = speechBubbleNpcImage;
    this.speechBubbleVictoryText = speechBubbleVictoryText;
    this.viewShadow = viewShadow;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * parent, when given, supplies LayoutParams for the root; attachToParent true with a null parent
   * fails with NullPointerException at addView, and binding runs only after attaching.
   */
  @NonNull
  public static FrTutorialSpeechDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root rather than parent, which bind casts
    // to FrameLayout.
    View root = inflater.inflate(R.layout.fr_tutorial_speech_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts the root only after all eleven lookups pass, so a non-FrameLayout root throws
   * ClassCastException at the return.
   */
  @NonNull
  public static FrTutorialSpeechDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // The return inside skips the throw; any break lands on it with id set to the failed lookup.
    // If speechBubbleNpcImage were absent, eight lookups succeed first and its id is the one
    // reported.
    missingId: {
      id = R.id.bubbleFrame;
      FrameLayout bubbleFrame = ViewBindings.findChildViewById(rootView, id);
      if (bubbleFrame == null) {
        break missingId;
      }

      id = R.id.imageFrame;
      FrameLayout imageFrame = ViewBindings.findChildViewById(rootView, id);
      if (imageFrame == null) {
        break missingId;
      }

      id = R.id.speechBubbleConfirmButton;
      Button speechBubbleConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (speechBubbleConfirmButton == null) {
        break missingId;
      }

      id = R.id.speechBubbleContentBox;
      LinearLayout speechBubbleContentBox = ViewBindings.findChildViewById(rootView, id);
      if (speechBubbleContentBox == null) {
        break missingId;
      }

      id = R.id.speechBubbleContentEditText;
      EditText speechBubbleContentEditText = ViewBindings.findChildViewById(rootView, id);
      if (speechBubbleContentEditText == null) {
        break missingId;
      }

      id = R.id.speechBubbleContentEditTextClear;
      ImageButton speechBubbleContentEditTextClear = ViewBindings.findChildViewById(rootView, id);
      if (speechBubbleContentEditTextClear == null) {
        break missingId;
      }

      id = R.id.speechBubbleContentTextView;
      TextView speechBubbleContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (speechBubbleContentTextView == null) {
        break missingId;
      }

      id = R.id.speechBubbleContinueView;
      TextView speechBubbleContinueView = ViewBindings.findChildViewById(rootView, id);
      if (speechBubbleContinueView == null) {
        break missingId;
      }

      id = R.id.speechBubbleNpcImage;
      ImageView speechBubbleNpcImage = ViewBindings.findChildViewById(rootView, id);
      if (speechBubbleNpcImage == null) {
        break missingId;
      }

      id = R.id.speechBubbleVictoryText;
      TextView speechBubbleVictoryText = ViewBindings.findChildViewById(rootView, id);
      if (speechBubbleVictoryText == null) {
        break missingId;
      }

      // view_shadow is the only snake_case id in this layout while the others are camelCase; the
      // layout must match each exactly.
      id = R.id.view_shadow;
      FrameLayout viewShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewShadow == null) {
        break missingId;
      }

      return new FrTutorialSpeechDialogBinding((FrameLayout) rootView, bubbleFrame, imageFrame,
          speechBubbleConfirmButton, speechBubbleContentBox, speechBubbleContentEditText,
          speechBubbleContentEditTextClear, speechBubbleContentTextView, speechBubbleContinueView,
          speechBubbleNpcImage, speechBubbleVictoryText, viewShadow);
    }
    // getResourceName returns package:type/entry, so the message names the exact missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
