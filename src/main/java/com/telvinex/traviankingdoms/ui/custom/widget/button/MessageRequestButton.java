package com.telvinex.traviankingdoms.ui.custom.widget.button;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * On top of a button it also consists of a message {@link TextView}<br><br>
 * If a message is present and disabling on message is set, the button gets disabled
 */
public class MessageRequestButton extends LinearLayout implements ITravianCountdownButton {
  /**
   * Shows the error message below the button
   */
  TextView mErrorMessageTextView;

  /**
   * @see RequestButton
   */
  RequestButton mExecuteButton;

  /**
   * @see #setErrorMessage(String)
   */
  private String mErrorMessage;

  /**
   * @see #setIsDisabledOnMessage(boolean)
   */
  private boolean mIsDisabledOnMessage;

  /**
   * The click listener for the real execute button
   * @see #setOnExecuteButtonClickListener(OnClickListener)
   */
  private OnClickListener mOnExecuteButtonClickListener;

  protected MessageRequestButton() {
    super(null);
  }

  /**
   * Update the buttons state
   */
  public void updateButtonState() {
    // Set button enabled by its own "buttonEnabled" state
    mExecuteButton.setEnabled(mExecuteButton.isEnabled());

    // The error message overrides the button's own enabled state only when disabling on message is
    // set. An empty string counts as no message.
    if(mIsDisabledOnMessage && mErrorMessage != null && mErrorMessage.length() > 0) {
      mExecuteButton.setEnabled(false);
    }
  }

  /**
   * Set the onclick listener for the real {@link Button} inside
   */
  public void setOnExecuteButtonClickListener(OnClickListener pOnExecuteButtonClickListener) {
    mOnExecuteButtonClickListener = pOnExecuteButtonClickListener;
    // Applied at once only if the button is already bound.
    if (mExecuteButton != null) {
      mExecuteButton.setOnClickListener(mOnExecuteButtonClickListener);
    }
  }

  /**
   * Toggle on message to disable the button
   */
  public void setIsDisabledOnMessage(boolean pIsDisabledOnMessage) {
    mIsDisabledOnMessage = pIsDisabledOnMessage;
  }

  /**
   * Set the error message to below button
   */
  public void setErrorMessage(String pMsg) {
    mErrorMessage = pMsg;

    // A null or empty message only updates the field. The text view's visibility and text and the
    // button state are left as they were.
    if (mErrorMessage != null && mErrorMessage.length() > 0) {
      mErrorMessageTextView.setVisibility(VISIBLE);
      mErrorMessageTextView.setText(mErrorMessage);
      updateButtonState();
    }
  }

  /**
   * @see RequestButton#setText(CharSequence)
   */
  public void setButtonText(final String buttonText) {
    this.mExecuteButton.setText(buttonText);
  }

  /**
   * The inner execute button
   */
  public RequestButton getExecuteButton() {
    return mExecuteButton;
  }

  @Override
  public void setEnabled(boolean pEnabled) {
    super.setEnabled(pEnabled);

    // Forwards straight to the inner button, so the disable-on-message rule holds again only after
    // the next updateButtonState().
    mExecuteButton.setEnabled(pEnabled);
  }

  /**
   * Set a custom string for the countdown
   */
  public void setCustomCountdownText(final String pCountdownText) {
    mExecuteButton.setCustomCountdownText(pCountdownText);
  }
}
