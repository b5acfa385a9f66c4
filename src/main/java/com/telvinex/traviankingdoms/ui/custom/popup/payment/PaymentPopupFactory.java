/*
 * Builds and immediately shows the gold-payment confirmation popups for the game's premium
 * actions. Each factory method finds a gold price, either from TravianConstants.goldConfig or from
 * its caller. It then builds the localized title, the description and a button label with that
 * price in the "gold" placeholder, and passes them to PaymentPopup or one of its subclasses:
 * VacationAwarePaymentPopup (which also takes a VoucherDetailId), ResourceSwapPaymentPopup or
 * PremiumFeaturePaymentPopup. Every method calls showWithAnimation before returning, so callers
 * receive a popup that is already on screen. Several methods return null and show nothing when
 * their anchor view or input is unusable, so callers must check the result.
 */
package com.telvinex.traviankingdoms.ui.custom.popup.payment;

import android.text.SpannableString;
import android.view.View;

import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.PremiumFeatureControllerKt;
import com.telvinex.traviankingdoms.model.enums.MovementType;
import com.telvinex.traviankingdoms.model.enums.VoucherDetailId;
import com.telvinex.traviankingdoms.model.gen.BuildingQueue;
import com.telvinex.traviankingdoms.model.gen.TroopsMovementInfo;
import com.telvinex.traviankingdoms.model.helper.ResourceSwapHelper;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.compose.premiumshop.PremiumShopProduct;
import com.telvinex.traviankingdoms.ui.compose.premiumshop.Price;
import com.telvinex.traviankingdoms.util.localization.Loca;

/**
 * Declared abstract and holding only static methods, so it is used without creating instances.
 */
public abstract class PaymentPopupFactory {

	/**
	 * Chooses price, text and voucher by movement type. Tribute collection is handed to
	 * createTributeCollectPopup. Treasure resources costs TREASURE_RESOURCES_INSTANT (2 if unset)
	 * and has no voucher. Transport costs TRADER_ARRIVE_INSTANTLY (2 if unset), swaps in its own
	 * description and button text, and allows the INSTANT_DELIVERY voucher. Any other type keeps
	 * the default texts with price 0.
	 */
	public static PaymentPopup createMovementPopup(final AbstractPlaygroundActivity activity, final TroopsMovementInfo movement, final View anchorView, final View.OnClickListener onOkClickListener) {
		SpannableString description = Loca.getSpannableString(2131955469);
		CharSequence buttonText = Loca.getString(2131955468);

		int price = 0;
		VoucherDetailId voucherId = null;
		// Returns early, so tribute collection gets a plain PaymentPopup rather than the
		// vacation-aware one built below.
		if (movement.getMovementType() == MovementType.TRIBUTE_COLLECT) {
			return createTributeCollectPopup(activity, anchorView, onOkClickListener);
		} else if (movement.getMovementType() == MovementType.TREASURE_RESOURCES) {
			price = TravianConstants.goldConfig.getGoldValueOrDefault(TravianConstants.GoldConfiguration.GoldConfig.TREASURE_RESOURCES_INSTANT, 2);
			voucherId = null;
		} else if (movement.getMovementType() == MovementType.TRANSPORT) {
			price = TravianConstants.goldConfig.getGoldValueOrDefault(TravianConstants.GoldConfiguration.GoldConfig.TRADER_ARRIVE_INSTANTLY, 2);
			description = Loca.getSpannableString(2131956273);
			buttonText = Loca.getSpannableString(2131955462);
			voucherId = VoucherDetailId.INSTANT_DELIVERY;
		}

		// The button label fills the "gold" placeholder with the chosen price, e.g. 2 for a
		// transport whose config value is unset.
		SpannableString button = Loca.getSpannableString(2131953755, "gold", price);

		// The final argument is true whenever no voucher was chosen, which is every movement type
		// except TRANSPORT.
		VacationAwarePaymentPopup popup = new VacationAwarePaymentPopup(activity, anchorView, description, buttonText, button, price, voucherId, onOkClickListener, voucherId == null);
		popup.showWithAnimation();
		return popup;
	}

	/**
	 * Price comes from COLLECT_TRIBUTE_INSTANT, or 0 when unset. The popup reuses the default
	 * movement description and button text.
	 */
	public static PaymentPopup createTributeCollectPopup(AbstractPlaygroundActivity activity, View anchorView, View.OnClickListener onOkClickListener) {
		int price = TravianConstants.goldConfig.getGoldValueOrDefault(TravianConstants.GoldConfiguration.GoldConfig.COLLECT_TRIBUTE_INSTANT, 0);
		PaymentPopup popup = new PaymentPopup(activity, anchorView, Loca.getString(2131955469), Loca.getString(2131955468),
				Loca.getSpannableString(2131953755, "gold", price), price, onOkClickListener);
		popup.showWithAnimation();
		return popup;
	}

	public static PaymentPopup createResourceSwapPopup(final AbstractPlaygroundActivity activity, ResourceSwapHelper.SwapState swapState, final View anchorView, final View.OnClickListener onOkClickListener) {
		ResourceSwapPaymentPopup popup = new ResourceSwapPaymentPopup(activity, anchorView, swapState, onOkClickListener);
		popup.showWithAnimation();
		return popup;
	}

	/**
	 * Returns null without showing anything when anchorView is null. Unlike most methods here, it
	 * reads NPC_TRADING with getGoldValue, which takes no fallback default. It offers the
	 * NPC_TRADER voucher.
	 */
	public static PaymentPopup createNpcTraderPopup(final AbstractPlaygroundActivity activity, final View anchorView, final View.OnClickListener onOkClickListener) {
        if(anchorView != null) {
            int price = TravianConstants.goldConfig.getGoldValue(TravianConstants.GoldConfiguration.GoldConfig.NPC_TRADING);
            String description = Loca.getString(2131953085);
            String buttonText = Loca.getString(2131953075);
            SpannableString button = Loca.getSpannableString(2131953755, "gold", price);
            VacationAwarePaymentPopup popup = new VacationAwarePaymentPopup(activity, anchorView, description, buttonText, button, price, VoucherDetailId.NPC_TRADER, onOkClickListener);
            popup.showWithAnimation();
            return popup;
        }
        return null;
	}

	/**
	 * Prices the next trader slot: the first slot if it is not yet triggered (TRADER_SLOT1,
	 * default 50), otherwise the second (TRADER_SLOT2, default 25). When both are triggered the
	 * price stays 0. The same price fills both the description's "slotPrice" placeholder and the
	 * button label.
	 */
	public static PaymentPopup createTraderSlotPopup(final AbstractPlaygroundActivity activity, boolean hasTriggeredFirstSlot, boolean hasTriggeredSecondSlot, final View anchorView) {
		int price = 0;

		if (!hasTriggeredFirstSlot) {
			price = TravianConstants.goldConfig.getGoldValueOrDefault(TravianConstants.GoldConfiguration.GoldConfig.TRADER_SLOT1, 50);
		} else if (!hasTriggeredSecondSlot) {
			price = TravianConstants.goldConfig.getGoldValueOrDefault(TravianConstants.GoldConfiguration.GoldConfig.TRADER_SLOT2, 25);
		}

		String description = Loca.getString(2131952291, "slotPrice", price);

		SpannableString button = Loca.getSpannableString(2131953755, "gold", price);
		// Confirming does not call back into the caller; the click handler sends the trader-slot
		// request itself through startTraderSlot.
		PaymentPopup popup = new PaymentPopup(activity, anchorView, Loca.getSpannableString(2131954938), description, button, price,
												clickedView -> startTraderSlot(clickedView));

		popup.showWithAnimation();
		return popup;
	}

	/**
	 * The two card game popups share createGoldPopup and differ only in their gold config key and
	 * description.
	 */
	public static PaymentPopup createCardGamePopup4of5(final AbstractPlaygroundActivity activity, final View anchorView, PaymentPopup.Listener listener) {
		int price = TravianConstants.goldConfig.getGoldValue(TravianConstants.GoldConfiguration.GoldConfig.CARD_GAME_4of5);
		String description = Loca.getString(2131953077);
		return createGoldPopup(activity, anchorView, listener, price, description);
	}

	public static PaymentPopup createCardGameSinglePopup(final AbstractPlaygroundActivity activity, final View anchorView, PaymentPopup.Listener listener) {
		int price = TravianConstants.goldConfig.getGoldValue(TravianConstants.GoldConfiguration.GoldConfig.CARD_GAME_SINGLE);
		String description = Loca.getString(2131953078);
		return createGoldPopup(activity, anchorView, listener, price, description);
	}

	/**
	 * Price is read from CHAMPION_SLOT_1 with getGoldValue, so no fallback default applies.
	 */
	public static PaymentPopup createChampionSlotPopup(AbstractPlaygroundActivity activity, View anchorView, PaymentPopup.Listener listener) {
		String title = Loca.getString(2131953085);
		int price = TravianConstants.goldConfig.getGoldValue(TravianConstants.GoldConfiguration.GoldConfig.CHAMPION_SLOT_1);
		SpannableString button = Loca.getSpannableString(2131953755, "gold", price);
		String description = Loca.getString(2131953079);

		PaymentPopup popup = new PaymentPopup(activity, anchorView, title, description, button, price, listener);
		popup.showWithAnimation();
		return popup;
	}

	/**
	 * Only an UNLOCKED queue slot can be offered. A null slot, any other queue state or a null
	 * anchor returns null and shows nothing.
	 */
	public static PaymentPopup createBuildingSlotPopup(final AbstractPlaygroundActivity activity, BuildingQueue.Queues slot, View anchorView, View.OnClickListener listener) {
		if(slot == null || slot.getQueueState() != BuildingQueue.Queues.QueueState.UNLOCKED || anchorView == null) {
			return null;
		}

		int price = 0;

		// Slot indices 1 to 3 map to their own EXTRA_BUILDING_MASTER config keys, each defaulting
		// to 0. Any other index leaves the price at 0.
		if(slot.getIndex() == 1) {
			price = TravianConstants.goldConfig.getGoldValueOrDefault(TravianConstants.GoldConfiguration.GoldConfig.EXTRA_BUILDING_MASTER_SLOT1, 0);
		} else if(slot.getIndex() == 2) {
			price = TravianConstants.goldConfig.getGoldValueOrDefault(TravianConstants.GoldConfiguration.GoldConfig.EXTRA_BUILDING_MASTER_SLOT2, 0);
		} else if(slot.getIndex() == 3) {
			price = TravianConstants.goldConfig.getGoldValueOrDefault(TravianConstants.GoldConfiguration.GoldConfig.EXTRA_BUILDING_MASTER_SLOT3, 0);
		}

		SpannableString title = Loca.getSpannableString(2131955454);
		SpannableString description = Loca.getSpannableString(2131952291, "slotPrice", price);
		SpannableString button = Loca.getSpannableString(2131953755, "gold", price);

		PaymentPopup popup = new PaymentPopup(activity, anchorView, title, description, button, price, listener);
		popup.showWithAnimation();
		return popup;
	}

	/**
	 * The price is supplied by the caller instead of the gold config. A null anchor yields null,
	 * and the popup offers the FINISH_NOW voucher.
	 */
	public static PaymentPopup createFinishNowPopup(final AbstractPlaygroundActivity activity, View anchorView, int goldPrice, View.OnClickListener listener) {
		if(anchorView == null) {
			return null;
		}

		String title = Loca.getString(2131953085);
		String description = Loca.getString(2131953080);
		SpannableString button = Loca.getSpannableString(2131953755, "gold", goldPrice);
		VacationAwarePaymentPopup popup = new VacationAwarePaymentPopup(activity, anchorView, title, description, button, goldPrice, VoucherDetailId.FINISH_NOW, listener);
		popup.showWithAnimation();
		return popup;
	}

	/**
	 * Builds the same popup as createFinishNowPopup, with identical texts, price handling, null
	 * check and FINISH_NOW voucher.
	 */
	public static PaymentPopup createFinishNowFallbackPopup(final AbstractPlaygroundActivity activity, View anchorView, int goldPrice, View.OnClickListener listener) {
		if(anchorView == null ) {
			return null;
		}

		String title = Loca.getString(2131953085);
		String description = Loca.getString(2131953080);
		SpannableString button = Loca.getSpannableString(2131953755, "gold", goldPrice);
		VacationAwarePaymentPopup popup = new VacationAwarePaymentPopup(activity, anchorView, title, description, button, goldPrice, VoucherDetailId.FINISH_NOW, listener);
		popup.showWithAnimation();
		return popup;
	}

	/**
	 * Shared builder for popups that vary only in price and description; the title and the button
	 * label format are common to all of them.
	 */
	private static PaymentPopup createGoldPopup(AbstractPlaygroundActivity activity, View anchorView, PaymentPopup.Listener listener, int price,
												CharSequence description) {
		String title = Loca.getString(2131953085);
		SpannableString button = Loca.getSpannableString(2131953755, "gold", price);

		PaymentPopup popup = new PaymentPopup(activity, anchorView, title, description, button, price, listener);
		popup.showWithAnimation();
		return popup;
	}

	/**
	 * Leaves all text and price handling to PremiumFeaturePaymentPopup, which takes the shop
	 * product and a Price.Gold instead of an int.
	 */
	public static PaymentPopup createPremiumFeaturePopup(AbstractPlaygroundActivity activity, PremiumShopProduct shopProduct, Price.Gold price, View anchorView, PaymentPopup.Listener listener) {
		PaymentPopup popup = new PremiumFeaturePaymentPopup(activity, shopProduct, price, anchorView, listener);
		popup.showWithAnimation();
		return popup;
	}

	/**
	 * Uses its own title and description. The price comes from the caller and only fills the
	 * button label.
	 */
	public static PaymentPopup createGoldPurchasePopup(AbstractPlaygroundActivity activity, int price, View anchorView, View.OnClickListener listener) {
		String title = Loca.getString(2131953554);
		String description = Loca.getString(2131953557);
		SpannableString button = Loca.getSpannableString(2131953755, "gold", price);
		PaymentPopup popup = new PaymentPopup(activity, anchorView, title, description, button, price, listener);
		popup.showWithAnimation();
		return popup;
	}

	/**
	 * Sends the trader-slot request through the premium feature controller asynchronously, passing
	 * null to executeAsync, so the click returns without waiting for the result.
	 */
	private static void startTraderSlot(View anchorView) {
		PremiumFeatureControllerKt.traderSlot(TravianController.getPremiumFeatureController()).executeAsync(null);
	}

	/**
	 * The same amount fills the description's "price" placeholder and the button's "gold"
	 * placeholder.
	 */
	public static PaymentPopup createPricePopup(AbstractPlaygroundActivity activity, int price, View anchorView,
                                                    PaymentPopup.Listener onPurchaseAcknowledgedListener) {
		String title = Loca.getString(2131953085);
		SpannableString button = Loca.getSpannableString(2131953755, "gold", price);
        String description = Loca.getString(2131957575, "price", price);

		PaymentPopup dialog = new PaymentPopup(activity, anchorView, title, description, button, price, onPurchaseAcknowledgedListener);
		dialog.showWithAnimation();
		return dialog;
	}
}
