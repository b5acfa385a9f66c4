/*
 * Payment popup for swapping resources with the NPC trader, whose text and button state depend on
 * a ResourceSwapHelper.SwapState chosen by the caller. The constructor stores that state, then
 * initialize derives the price, texts and voucher from it. The two overridden update methods
 * combine the same state with voucher availability and the player's trading gold to decide the
 * button label, whether it is enabled and which status text appears. Only SWAP_POSSIBLE can ever
 * enable the button.
 */
package com.telvinex.traviankingdoms.ui.custom.popup.payment;

import android.view.View;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.model.enums.VoucherDetailId;
import com.telvinex.traviankingdoms.model.helper.ResourceSwapHelper;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class ResourceSwapPaymentPopup extends PaymentPopup {

	/**
	 * Fixed for the popup's lifetime and must be non-null, because switching on a null enum throws
	 * NullPointerException.
	 */
	private final ResourceSwapHelper.SwapState swapState;

	/**
	 * swapState must be assigned before initialize runs, because initialize and both overridden
	 * update methods switch on it.
	 */
	public ResourceSwapPaymentPopup(AbstractPlaygroundActivity activity, View anchorView, ResourceSwapHelper.SwapState swapState, View.OnClickListener onOkClickListener) {
		super(anchorView, activity);
		this.swapState = swapState;
		setOkClickListener(onOkClickListener);
		initialize();
	}

	private void initialize() {
		setHeaderText(Loca.getString(2131952645));
		// Price is the NPC_TRADING value, or 0 if unset, formatted into the button label.
		setPrice(TravianConstants.goldConfig.getGoldValueOrDefault(TravianConstants.GoldConfiguration.GoldConfig.NPC_TRADING,0));
		setDescription(Loca.getString(2131954917));
		setButtonText(Loca.getSpannableString(2131953755, "gold", TravianNumberFormat.Format.format(getPrice())));
		setVoucherId(VoucherDetailId.NPC_TRADER);
		setNegative(false);

		// Blocking states replace the default description and set isNegative. SWAP_NOT_NEEDED
		// keeps the default text and appends a blank line plus a second message. SWAP_POSSIBLE
		// leaves the defaults unchanged.
		switch(swapState) {
			case NOT_ENOUGH_RESOURCES:
				setDescription(Loca.getString(2131952613));
				setNegative(true);
				break;

			case NOT_ENOUGH_GOLD:
				setDescription(Loca.getString(2131955426));
				setNegative(true);
				break;

			case PLAYER_ON_VACATION:
				setDescription(Loca.getString(2131955576));
				setNegative(true);
				break;

			case WORLD_WONDER:
				setDescription(Loca.getString(2131952618));
				setNegative(true);
				break;

            case NOT_ENOUGH_GRANARY_STORAGE:
				setDescription(Loca.getString(2131955095));
				setNegative(true);
				break;

            case NOT_ENOUGH_WAREHOUSE_STORAGE:
				setDescription(Loca.getString(2131955100));
				setNegative(true);
				break;

			case SWAP_NOT_NEEDED:
                setDescription(getDescription() + System.getProperty("line.separator")+ System.getProperty("line.separator") + Loca.getString(2131952241));
                break;

			case SWAP_POSSIBLE:
				break;
		}

			// Applies the derived state to the button and the status text before data loading
			// starts.
			updateSubmitButton();
			updateStatusText();

			startDataLoading();
	}

	@Override
	protected void updateSubmitButton() {
		if (getHasVouchers()) {
			getPaymentSubmitButton().setText(Loca.getSpannableString(2131952731, "card", 1));

			switch (swapState) {
				case SWAP_POSSIBLE:
					getPaymentSubmitButton().setEnabled(true);
					break;
				default:
					getPaymentSubmitButton().setEnabled(false);
					break;
			}
		} else {
			getPaymentSubmitButton().setText(getButtonText());

			if (ResourceSwapHelper.playerHasEnoughTradingGold(getPlayer())) {
				getPaymentSubmitButton().setEnabled(swapState == ResourceSwapHelper.SwapState.SWAP_POSSIBLE);
			} else {
				getPaymentSubmitButton().setEnabled(false);
			}
		}
	}

	@Override
	protected void updateStatusText() {
		if (getHasVouchers()) {
			setBuyGoldVisible(false);

			switch (swapState) {
				// With a voucher, SWAP_POSSIBLE sets the base description in the default color
				// directly instead of going through updateDescription.
				case SWAP_POSSIBLE:
					getPaymentText().setText(Loca.getString(2131954917));
					getPaymentText().setTextColor(anchorView.getResources().getColor(R.color.font_default));
					break;

				default:
					updateDescription();
					break;
			}
		} else {
			if (ResourceSwapHelper.playerHasEnoughTradingGold(getPlayer())) {
				updateDescription();
			} else {
				getPaymentText().setText(Loca.getString(2131955426));
				getPaymentText().setTextColor(anchorView.getResources().getColor(R.color.font_red_negative));
				setBuyGoldVisible(true);
			}
		}
	}

}
