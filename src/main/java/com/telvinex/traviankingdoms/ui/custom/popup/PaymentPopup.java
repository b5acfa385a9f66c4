/*
 * Confirmation popup for a gold payment that shows a message and a submit button. It disables the
 * button and shows a not-enough-gold message when the player's gold is below requiredGold.
 * Clicking submit runs the caller's listener and then calls onVisibilityChanged(true).
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class PaymentPopup extends AbstractPopup
{
	boolean submitEnabled = true;

	TextView mPopupText;
	Button mSubmitButton;

	CharSequence messageText;
	CharSequence submitText;
	int requiredGold;

	View.OnClickListener submitListener;

	/**
	 * The texts, gold amount and listener are stored before setupPopup() runs, and setupContent
	 * and setSubmitEnabled read them later.
	 */
	public PaymentPopup(View v, CharSequence text, CharSequence messageText, CharSequence submitText, int requiredGold, View.OnClickListener submitListener)
	{
		super(v);

		this.submitListener = submitListener;
		this.messageText = messageText;
		this.submitText = submitText;
		this.requiredGold = requiredGold;

		setupPopup();

		this.setTitle(text.toString());
	}

	@Override
	protected int getLayoutResId()
	{
		return R.layout.popup_upgrade;
	}

	@Override
	protected void setupContent()
	{
		ButterKnife.bind(this, contentView);

		setTexts(messageText, submitText);

		// setTexts has already set submitEnabled, so a false passed to setSubmitEnabled before
		// binding is replaced by that call's true unless gold is short.
		mSubmitButton.setEnabled(submitEnabled);

		getPopupWindow().setFocusable(true);
		getPopupWindow().update();
	}

	@Override
	public void onVisibilityChanged(boolean visible)
	{
		super.onVisibilityChanged(visible);
	}

	/**
	 * Before the views are bound it only stores the flag. After that the gold check wins over
	 * enable: with 40 gold and requiredGold 50 the message changes and the button is disabled even
	 * when true is passed. Returns this for chaining.
	 */
	public PaymentPopup setSubmitEnabled(boolean enable)
	{
		submitEnabled = enable;

		if (mSubmitButton != null)
		{
			if (PlayerHelper.getPlayer().getGold() < requiredGold)
			{
				mPopupText.setText(Loca.getString(R.string.pwd_not_enough_gold_confirm));
				submitEnabled = false;
				mSubmitButton.setEnabled(submitEnabled);
			}
			else
			{
				mSubmitButton.setEnabled(submitEnabled);
			}
		}
		return this;
	};

	public void setMessageText(String text, boolean enable)
	{
		mPopupText.setText(text);

		// Only turns the text red; passing false leaves whatever color is already set.
		if (enable)
		{
			mPopupText.setTextColor(context.getResources().getColor(R.color.red));
		}
	}

	private void setTexts(CharSequence message, CharSequence button)
	{
		mPopupText.setText(message);
		mSubmitButton.setText(button);
		mSubmitButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View view)
			{
				if (submitListener != null)
				{
					submitListener.onClick(view);
				}

				getPopup().onVisibilityChanged(true);
			}
		});

		setSubmitEnabled(true);
	}

	/**
	 * Lets the anonymous click listener reach this popup as an AbstractPopup.
	 */
	final AbstractPopup getPopup()
	{
		return this;
	}

}
