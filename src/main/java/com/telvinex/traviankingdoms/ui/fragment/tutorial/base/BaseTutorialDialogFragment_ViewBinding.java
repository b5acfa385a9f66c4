/*
 * Binds the speech-bubble views of a BaseTutorialDialogFragment: the content box, NPC image,
 * confirm button, a text editor with its clear button, text views for content, continue and
 * victory text, and a shadow view. Clicks on the confirm and clear buttons go to onConfirmClicked
 * and onClearEditTextClicked. unbind nulls every field and then detaches both listeners through
 * the views kept in this class.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial.base;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class BaseTutorialDialogFragment_ViewBinding implements Unbinder {
  private BaseTutorialDialogFragment target;

  /**
   * Kept apart from the fragment's fields so that unbind can still reach the buttons after it has
   * nulled those fields.
   */
  private View mConfirmButtonView;

  private View mClearButtonView;

  public BaseTutorialDialogFragment_ViewBinding(final BaseTutorialDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // mContentBox and mShadow are bound as plain View, so only their presence is checked, not
    // their class.
    target.mContentBox = Utils.findRequiredView(source, R.id.speechBubbleContentBox, "field 'mContentBox'");
    target.mNpcImage = Utils.findRequiredViewAsType(source, R.id.speechBubbleNpcImage, "field 'mNpcImage'", ImageView.class);
    // For views with a click handler the lookup and the cast are split, so one view can be stored
    // in the field and also given a listener; castView throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.speechBubbleConfirmButton, "field 'mButtonConfirm' and method 'onConfirmClicked'");
    target.mButtonConfirm = Utils.castView(view, R.id.speechBubbleConfirmButton, "field 'mButtonConfirm'", Button.class);
    mConfirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClicked();
      }
    });
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.speechBubbleContentEditText, "field 'mEditor'", EditText.class);
    view = Utils.findRequiredView(source, R.id.speechBubbleContentEditTextClear, "field 'mEditorClear' and method 'onClearEditTextClicked'");
    target.mEditorClear = Utils.castView(view, R.id.speechBubbleContentEditTextClear, "field 'mEditorClear'", ImageButton.class);
    mClearButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearEditTextClicked();
      }
    });
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.speechBubbleContentTextView, "field 'mTextView'", TextView.class);
    target.mViewContinue = Utils.findRequiredViewAsType(source, R.id.speechBubbleContinueView, "field 'mViewContinue'", TextView.class);
    target.mVictoryTextView = Utils.findRequiredViewAsType(source, R.id.speechBubbleVictoryText, "field 'mVictoryTextView'", TextView.class);
    target.mShadow = Utils.findRequiredView(source, R.id.view_shadow, "field 'mShadow'");
  }

  @Override
  public void unbind() {
    BaseTutorialDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentBox = null;
    target.mNpcImage = null;
    target.mButtonConfirm = null;
    target.mEditor = null;
    target.mEditorClear = null;
    target.mTextView = null;
    target.mViewContinue = null;
    target.mVictoryTextView = null;
    target.mShadow = null;

    // Listeners are removed last; each anonymous listener holds target, which stays reachable
    // through its button until setOnClickListener(null).
    mConfirmButtonView.setOnClickListener(null);
    mConfirmButtonView = null;

    mClearButtonView.setOnClickListener(null);
    mClearButtonView = null;
  }
}
