/*
 * Shows a premium-features card where the user picks one of five tabs (starter package, Plus
 * account, production bonus, crop production bonus, others) and sees that feature's description,
 * current state, auto-extend switch and buy or renew button. Player data arrives through a loader
 * listener registered in startDataLoading. Each delivery, and each tab change, rebuilds the
 * visible part through refreshDescription: it first hides everything, then fills the selected
 * description and shows only the controls that tab needs. The auto-extend switch toggles one bit
 * of the player's flag set and saves it at once. The request button opens a payment popup whose
 * confirm callback sends the matching purchase request. The latest request is cleaned up in
 * stopDataLoading.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.premium.PremiumFeatureController;
import com.telvinex.traviankingdoms.connection.controllers.premium.PremiumFeatureRequest;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.custom.popup.payment.PaymentPopupFactory;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.ToggableRadioGroup;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseContentCardFragment;
import com.telvinex.traviankingdoms.util.TravianDate;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.ViewUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Date;
import java.util.List;

public class PremiumFeaturesCardFragment extends BaseContentCardFragment {

    /**
     * Seconds in one day (86,400). Integer division by it truncates: a configured duration of
     * 129,600 s (1.5 days) is shown as 1 day.
     */
    private static final int DIVIDE_SECONDS_TO_DAYS = 24 * 60 * 60;
    /**
     * Null until the first PLAYER load arrives; refreshDescription does nothing while it is null.
     */
    private Player mPlayer;
    private ToggableRadioGroup mPremiumFeatureSelection;
    private View mCropProductionBonusDescriptionView;
    private View mPlusAccountDescriptionView;
    private View mProductionBonusDescriptionView;
    private Button mFeatureRequestButton;
    private View mfooterView;
    private View mHeaderView;
    private View mFeatureStateView;
    private CountdownTextView mFeatureStateCountdown;
    private TextView mFeatureStateTextView;
    private CompoundButton mAutoExtendSwitch;
    private View mAutoExtendView;
    /**
     * Holds only the most recently sent premium request, so stopDataLoading can clean up that one.
     */
    private PremiumFeatureRequest mPremiumRequest;
    private View mStarterPackageDescriptionView;
    private View mOthersDescriptionView;
    private CountdownTextView mStarterPackageExpirationTextView;

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("payment features card");
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The card body is inflated into the container. The header and footer are inflated without
        // attaching and handed to the base class, which places them.
        View view = inflater.inflate(R.layout.fr_ca_payment_features, container);
        mHeaderView = inflater.inflate(R.layout.merge_cell_payment_features_header, container, false);
        addHeaderView(mHeaderView);
        mfooterView = inflater.inflate(R.layout.merge_cell_payment_features_footer, container, false);
        addFooterView(mfooterView);
        mFeatureStateView = ButterKnife.findById(mHeaderView, R.id.payment_feature_state);
        mFeatureStateCountdown = (CountdownTextView) ButterKnife.findById(mHeaderView, R.id.payment_feature_state_countdown);
        mFeatureStateTextView = (TextView) ButterKnife.findById(mHeaderView, R.id.payment_feature_state_textview);
        mPremiumFeatureSelection = (ToggableRadioGroup) ButterKnife.findById(mHeaderView, R.id.premium_feature_filter);
        // Each filter button is mapped to the ordinal of its PremiumFeature, so the checked-change
        // listener receives that ordinal directly as the code and can store it in
        // mSelectedFeature.
        mPremiumFeatureSelection.setCodeForView(R.id.premium_feature_filter_starter_package, PremiumFeatureController.PremiumFeature.STARTER_PACKAGE.ordinal());
        mPremiumFeatureSelection.setCodeForView(R.id.premium_feature_filter_plus_account, PremiumFeatureController.PremiumFeature.PLUS_ACCOUNT.ordinal());
        mPremiumFeatureSelection.setCodeForView(R.id.premium_feature_filter_production_bonus, PremiumFeatureController.PremiumFeature.PRODUCTION_BONUS.ordinal());
        mPremiumFeatureSelection.setCodeForView(R.id.premium_feature_filter_crop_production_bonus, PremiumFeatureController.PremiumFeature.CROP_PRODUCTION_BONUS.ordinal());
        mPremiumFeatureSelection.setCodeForView(R.id.premium_feature_filter_others, PremiumFeatureController.PremiumFeature.OTHERS.ordinal());
        mPremiumFeatureSelection.setOnCheckedChangeListener(new ToggableRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup toggableRadioGroup, int codeId, View button) {
                mSelectedFeature = codeId;
                // Jump back to the top so the newly shown description starts at its beginning.
                mContentScrollView.setScrollY(0);
                refreshDescription();
            }
        });
        mStarterPackageDescriptionView = ButterKnife.findById(view, R.id.payment_feature_description_starter_package);
        mStarterPackageExpirationTextView = (CountdownTextView) ButterKnife.findById(mStarterPackageDescriptionView, R.id.payment_feature_starterpackage_expired_textview);
        mPlusAccountDescriptionView = ButterKnife.findById(view, R.id.payment_feature_description_plus_account);

        // Heading reads "name (N days)", with N being the configured duration truncated to whole
        // days, e.g. 432,000 s gives 5.
        int seconds = TravianConstants.premiumFeatureConfig.getValue(TravianConstants.PremiumFeatureConfiguration.PremiumConfig.PLUS_ACCOUNT).getDuration();
        int days = seconds / DIVIDE_SECONDS_TO_DAYS;
        ((ContentBoxView)mPlusAccountDescriptionView).setHeader(getString(R.string.Payment_SpendGold_Header_plusAccount) + " (" + Loca.getString(R.string.Payment_SpendGold_DurationInDays,"x", days) + ")");

        mProductionBonusDescriptionView = ButterKnife.findById(view, R.id.payment_feature_description_production_bonus);

        seconds = TravianConstants.premiumFeatureConfig.getValue(TravianConstants.PremiumFeatureConfiguration.PremiumConfig.PRODUCTION_BONUS).getDuration();
        days = seconds / DIVIDE_SECONDS_TO_DAYS;
        ((ContentBoxView)mProductionBonusDescriptionView).setHeader(getString(R.string.Payment_SpendGold_Header_productionBonus) + " (" + Loca.getString(R.string.Payment_SpendGold_DurationInDays,"x", days) + ")");


        mCropProductionBonusDescriptionView = ButterKnife.findById(view, R.id.payment_feature_description_crop_production_bonus);

        seconds = TravianConstants.premiumFeatureConfig.getValue(TravianConstants.PremiumFeatureConfiguration.PremiumConfig.CROP_PRODUCTION_BONUS).getDuration();
        days = seconds / DIVIDE_SECONDS_TO_DAYS;
        ((ContentBoxView)mCropProductionBonusDescriptionView).setHeader(getString(R.string.Payment_SpendGold_Header_cropProductionBonus) + " (" + Loca.getString(R.string.Payment_SpendGold_DurationInDays,"x", days) + ")");


        mOthersDescriptionView = ButterKnife.findById(view, R.id.payment_feature_description_others);
        mAutoExtendView = ButterKnife.findById(mfooterView, R.id.payment_feature_auto_extend_box);
        mAutoExtendSwitch = (CompoundButton) ButterKnife.findById(mAutoExtendView, R.id.payment_feature_auto_extend_switch);
        // This listener is detached and reattached by refreshAutoExtendSwitch whenever the switch
        // is set from code, so only a user tap saves flags.
        mAutoExtendSwitch.setOnCheckedChangeListener(mSwitchListener);
        mFeatureRequestButton = (Button) ButterKnife.findById(mfooterView, R.id.payment_feature_request_button);
        mFeatureRequestButton.setOnClickListener(mButtonClickListener);
        // Checking the first tab fires the selection listener. Before player data exists,
        // refreshDescription returns early, so the real fill happens on the first load.
        mPremiumFeatureSelection.check(R.id.premium_feature_filter_starter_package);
    }

    @Override
    protected void startDataLoading() {
        // Only PLAYER data is observed; every state shown on this card is derived from it or from
        // PlayerHelper.
        TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.IModelType[]{
                TravianLoaderManager.ModelType.PLAYER,
        }, mDataModelListener);
    }

    @Override
    protected void stopDataLoading() {
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataModelListener);
        // Only the last request sent by the switch or the payment popup is cleaned up; the field
        // stays null when nothing was sent.
        if (mPremiumRequest != null) {
            mPremiumRequest.cleanup();
        }
    }


    private TravianLoaderManager.TravianLoaderListener mDataModelListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType iModelType, List<? extends CacheModel> list) {
            // Empty or null deliveries, and other model types, are ignored so the last known
            // player stays in place.
            if (iModelType == TravianLoaderManager.ModelType.PLAYER && list != null && list.size() > 0) {
                List<Player> players = TravianLoaderManager.filterModels(list, Player.class);
                // The card uses the first player in the filtered list as the current player.
                mPlayer = players.get(0);

                // Both refreshes are needed: the filter buttons show which features are owned, and
                // the open tab's state may have changed.
                refreshToggleButtons();
                refreshDescription();
            }
        }

        @Override
        public void onAllLoadersFinished() {

        }

        @Override
        public void onLoaderReset() {

        }
    };

    /**
     * Rebuilds the selected tab. hideViews resets every description, the state line, the switch
     * and the button to hidden, then the branch for mSelectedFeature turns back on only what that
     * tab uses.
     */
    private void refreshDescription() {
        if (mPlayer == null) {
            return;
        }
        hideViews();
        setDescription();


        if (mSelectedFeature == PremiumFeatureController.PremiumFeature.STARTER_PACKAGE.ordinal()) {
            mFeatureStateCountdown.cancel();
            // Starter package has no expiry to count down, only "bought" or "inactive".
            if (PlayerHelper.hasStarterPackage()) {
                refreshFeatureStateView(getResources().getColor(R.color.font_default), Typeface.NORMAL, Loca.getString(R.string.Payment_SpendGold_Status_Bought));
            } else {
                refreshFeatureStateView(getResources().getColor(R.color.font_grey1), Typeface.BOLD, Loca.getString(R.string.Payment_SpendGold_Status_Inactive));
            }
            refreshAutoExtendSwitch(View.GONE, false);
            mFeatureRequestButton.setText(getString(R.string.Payment_SpendGold_Activate));
            // The button is always shown here but is enabled only when the package is not yet
            // owned and PlayerHelper still reports it available.
            refreshFeatureRequestButton(View.VISIBLE, !PlayerHelper.hasStarterPackage() && PlayerHelper.isStarterPackageAvailable());
            mStarterPackageDescriptionView.setVisibility(View.VISIBLE);
        } else if (mSelectedFeature == PremiumFeatureController.PremiumFeature.PLUS_ACCOUNT.ordinal()) {
            if (PlayerHelper.hasPlusAccount()) {
                // With no positive end time, the state line stays hidden from hideViews while the
                // renew button still appears.
                if (mPlayer.getPlusAccountTime().getServerTimeUTCSeconds() > 0) {
                    // The end time is converted to seconds because getFeatureTtlInDays expects
                    // seconds and scales back to milliseconds itself.
                    double days = getFeatureTtlInDays(mPlayer.getPlusAccountTime().getServerTimeUTC() / 1000);
                    // One day or less left, including already passed (0), switches to a live
                    // countdown. Longer spans show a rounded day count such as "1.5".
                    if (days <= 1) {
                        refreshFeatureStateView(mPlayer.getPlusAccountTime().getTime());
                    } else {
                        refreshFeatureStateView(getResources().getColor(R.color.font_default), Typeface.NORMAL, Loca.getString(R.string.Payment_SpendGold_DurationInDays, "x", days));
                    }
                }
                mFeatureRequestButton.setText(getString(R.string.Payment_SpendGold_RenewBonus));
                refreshFeatureRequestButton(View.VISIBLE, true);
            } else {
                refreshFeatureStateView(getResources().getColor(R.color.font_grey1), Typeface.BOLD, Loca.getString(R.string.Payment_SpendGold_Status_Inactive));
                mFeatureRequestButton.setText(getString(R.string.Payment_SpendGold_Activate));
                refreshFeatureRequestButton(View.VISIBLE, true);
            }
            mPlusAccountDescriptionView.setVisibility(View.VISIBLE);
            // The switch shows this feature's bit (4) in the player's auto-extend flags. It is set
            // while the listener is detached, so showing it saves nothing.
            refreshAutoExtendSwitch(View.VISIBLE, mPlayer.hasAutoExtendFlag(mAutoExtendPlusAccount));
            // The auto-extend box is enabled only while the Plus account is active, so extension
            // cannot be toggled for an inactive feature.
            ViewUtil.setViewGroupEnabled(PlayerHelper.hasPlusAccount(), mAutoExtendView);
        } else if (mSelectedFeature == PremiumFeatureController.PremiumFeature.PRODUCTION_BONUS.ordinal()) {
            if (PlayerHelper.hasProductionBonus()) {
                if (mPlayer.getProductionBonusTime() > 0) {
                    // The production bonus end time is held in seconds, so it is scaled to
                    // milliseconds for the date and back to seconds for the day count.
                    Date productionBonusTime = new TravianDate(mPlayer.getProductionBonusTime() * 1000);
                    double days = getFeatureTtlInDays(productionBonusTime.getTime() / 1000);
                    if (days <= 1) {
                        refreshFeatureStateView(productionBonusTime.getTime());
                    } else {
                        refreshFeatureStateView(getResources().getColor(R.color.font_default), Typeface.NORMAL, Loca.getString(R.string.Payment_SpendGold_DurationInDays, "x", days));
                    }
                }
                mFeatureRequestButton.setText(getString(R.string.Payment_SpendGold_RenewBonus));
                refreshFeatureRequestButton(View.VISIBLE, true);
            } else {
                refreshFeatureStateView(getResources().getColor(R.color.font_grey1), Typeface.BOLD, Loca.getString(R.string.Payment_SpendGold_Status_Inactive));
                mFeatureRequestButton.setText(getString(R.string.Payment_SpendGold_Activate));
                refreshFeatureRequestButton(View.VISIBLE, true);
            }
            mProductionBonusDescriptionView.setVisibility(View.VISIBLE);
            // Production bonus uses bit 1 of the auto-extend flags.
            refreshAutoExtendSwitch(View.VISIBLE, mPlayer.hasAutoExtendFlag(mAutoExtendProduction));
            ViewUtil.setViewGroupEnabled(PlayerHelper.hasProductionBonus(), mAutoExtendView);
        } else if (mSelectedFeature == PremiumFeatureController.PremiumFeature.CROP_PRODUCTION_BONUS.ordinal()) {
            if (PlayerHelper.hasCropProductionBonus()) {
                if (mPlayer.getCropProductionBonusTime() > 0) {
                    // Same seconds-to-milliseconds round trip as the production bonus branch.
                    Date cropProductionTime = new TravianDate(mPlayer.getCropProductionBonusTime() * 1000);
                    double days = getFeatureTtlInDays(cropProductionTime.getTime() / 1000);
                    if (days <= 1) {
                        refreshFeatureStateView(cropProductionTime.getTime());
                    } else {
                        refreshFeatureStateView(getResources().getColor(R.color.font_default), Typeface.NORMAL, Loca.getString(R.string.Payment_SpendGold_DurationInDays, "x", days));
                    }
                }
                mFeatureRequestButton.setText(getString(R.string.Payment_SpendGold_RenewBonus));
                refreshFeatureRequestButton(View.VISIBLE, true);
            } else {
                refreshFeatureStateView(getResources().getColor(R.color.font_grey1), Typeface.BOLD, Loca.getString(R.string.Payment_SpendGold_Status_Inactive));
                mFeatureRequestButton.setText(getString(R.string.Payment_SpendGold_Activate));
                refreshFeatureRequestButton(View.VISIBLE, true);
            }
            mCropProductionBonusDescriptionView.setVisibility(View.VISIBLE);
            // Crop production bonus uses bit 2 of the auto-extend flags.
            refreshAutoExtendSwitch(View.VISIBLE, mPlayer.hasAutoExtendFlag(mAutoExtendCropProduction));
            ViewUtil.setViewGroupEnabled(PlayerHelper.hasCropProductionBonus(), mAutoExtendView);
        } else if (mSelectedFeature == PremiumFeatureController.PremiumFeature.OTHERS.ordinal()) {
            // The others tab is only information: no state line, no switch and no request button.
            mOthersDescriptionView.setVisibility(View.VISIBLE);
            refreshAutoExtendSwitch(View.GONE, false);
            refreshFeatureRequestButton(View.GONE, false);
        }
    }

    /**
     * Fills the texts of the selected tab's description view before refreshDescription makes it
     * visible. An ordinal matching none of the five tabs fills nothing.
     */
    private void setDescription() {
        if (mSelectedFeature == PremiumFeatureController.PremiumFeature.STARTER_PACKAGE.ordinal()) {
            setStarterPackageDescription();
        } else if (mSelectedFeature == PremiumFeatureController.PremiumFeature.PLUS_ACCOUNT.ordinal()) {
            setPlusAccountDescription();
        } else if (mSelectedFeature == PremiumFeatureController.PremiumFeature.PRODUCTION_BONUS.ordinal()) {
            setProductionBonusDescription();
        } else if (mSelectedFeature == PremiumFeatureController.PremiumFeature.CROP_PRODUCTION_BONUS.ordinal()) {
            setCropProductionBonusDescription();
        } else if (mSelectedFeature == PremiumFeatureController.PremiumFeature.OTHERS.ordinal()) {
            setOthersDescription();
        }
    }

    private void setStarterPackageDescription() {

        // The configured starter package layout picks which text set is written. Any value other
        // than 1 or 2 leaves the texts as they were.
        switch (TravianConstants.premiumFeatureStarterPackage) {
            case 1:
                setStarterPackageForVersion_1();
                break;
            case 2:
                setStarterPackageForVersion_2();
                break;
        }

        // When the package is owned, the expiry line is hidden. Otherwise it shows how long the
        // offer remains, counted from signup.
        if (PlayerHelper.hasStarterPackage()) {
            mStarterPackageExpirationTextView.setVisibility(View.GONE);
        } else {
            mStarterPackageExpirationTextView.setVisibility(View.VISIBLE);
            // Expiry is signup time plus the configured deactivateAfterSignup seconds. The 1000L
            // makes the multiplication long, so a large seconds value cannot overflow int.
            final TravianDate dateStarterPackageExpired = new TravianDate(PlayerHelper.getPlayer().getSignupTime().getServerTimeUTC() + (TravianConstants.premiumFeatureConfig.getValue(TravianConstants.PremiumFeatureConfiguration.PremiumConfig.STARTER_PACKAGE).deactivateAfterSignup * 1000L));
            // Milliseconds from now until the offer ends; zero or negative means it has already
            // ended.
            long milis = dateStarterPackageExpired.getTime() - new java.util.Date().getTime();
            if (milis <= 0) {
                mStarterPackageExpirationTextView.setTextColor(getResources().getColor(R.color.font_red_negative));
                mStarterPackageExpirationTextView.setText(getString(R.string.Payment_SpendGold_StarterPackage_ExpiredAlready));
            } else if (milis/(24 * 60 * 60 * 1000) < 1) {
                mStarterPackageExpirationTextView.setTextColor(getResources().getColor(R.color.font_red_negative));
                // The countdown is driven by the activity's global tick, so the activity must be
                // an AbstractTravianActivity.
                mStarterPackageExpirationTextView.setCountdownFinishTime(dateStarterPackageExpired.getServerTimeUTC(), ((AbstractTravianActivity) getActivity()).getGlobalTick(), false);
                mStarterPackageExpirationTextView.addCountdownListener(new CountdownTextView.OnCountdownListener() {
                    @Override
                    public void onTick(long milis) {
                        // Each tick rewrites the text with the expiry date filled into the
                        // template's "date" placeholder.
                        mStarterPackageExpirationTextView.setText(Loca.getSpannableString(R.string.Payment_SpendGold_StarterPackage_ExpiredIn, "date", dateStarterPackageExpired));
                    }

                    @Override
                    public void onCountdownFinished() {
                    }
                }, true);
            } else {
                mStarterPackageExpirationTextView.setVisibility(View.VISIBLE);
                mStarterPackageExpirationTextView.setTextColor(Color.BLACK);
                mStarterPackageExpirationTextView.setText(Loca.getSpannableString(R.string.Payment_SpendGold_StarterPackage_ExpiredAt, "date", dateStarterPackageExpired, "date", dateStarterPackageExpired));

            }
        }
    }

    /**
     * Version 1 lists the starter package as day counts of the three timed features, each taken
     * from that feature's configured duration and truncated to whole days, followed by a fixed
     * silver amount. The bonus items match version 2.
     */
    private void setStarterPackageForVersion_1() {
        int seconds = TravianConstants.premiumFeatureConfig.getValue(TravianConstants.PremiumFeatureConfiguration.PremiumConfig.PLUS_ACCOUNT).duration;
        int days  = seconds / DIVIDE_SECONDS_TO_DAYS;
        final int plusDays = days;

        seconds = TravianConstants.premiumFeatureConfig.getValue(TravianConstants.PremiumFeatureConfiguration.PremiumConfig.PRODUCTION_BONUS).duration;
        days  = seconds / DIVIDE_SECONDS_TO_DAYS;
        final int bonusDays = days;

        seconds = TravianConstants.premiumFeatureConfig.getValue(TravianConstants.PremiumFeatureConfiguration.PremiumConfig.CROP_PRODUCTION_BONUS).duration;
        days  = seconds / DIVIDE_SECONDS_TO_DAYS;
        final int cropDays = days;


        // The same five text views are looked up on every fill, since both versions write into
        // them.
        TextView textView = (TextView) ButterKnife.findById(mStarterPackageDescriptionView, R.id.payment_feature_starterpackage_header_textview);
        TextView advantageHeaderTextView = (TextView) ButterKnife.findById(mStarterPackageDescriptionView, R.id.payment_feature_starterpackage_advantage_header_textview);
        TextView advantageTextView = (TextView) ButterKnife.findById(mStarterPackageDescriptionView, R.id.payment_feature_starterpackage_advantage_textview);
        TextView bonusHeaderTextView = (TextView) ButterKnife.findById(mStarterPackageDescriptionView, R.id.payment_feature_starterpackage_bonus_header_textview);
        TextView bonusTextView = (TextView) ButterKnife.findById(mStarterPackageDescriptionView, R.id.payment_feature_starterpackage_bonus_textview);
        textView.setText(Loca.getSpannableString(R.string.Payment_SpendGold_StarterPackage_Header));
        advantageHeaderTextView.setText(Loca.getSpannableString(R.string.Payment_SpendGold_Advantages));
        bonusHeaderTextView.setText(Loca.getSpannableString(R.string.Payment_SpendGold_Bonus));
        // Each advantage is one line, filled through the template's "x" placeholder with the day
        // count.
        String string = Loca.getSpannableString(R.string.Payment_SpendGold_StarterPackage_DaysOfPlusAccount, "x", plusDays) + "\n";
        string += Loca.getSpannableString(R.string.Payment_SpendGold_StarterPackage_DaysOfProductionBonus, "x", bonusDays) + "\n";
        string += Loca.getSpannableString(R.string.Payment_SpendGold_StarterPackage_DaysOfCropProductionBonus, "x", cropDays) + "\n";
        string += "6000 " + Loca.getString(R.string.Silver);
        advantageTextView.setText(string);
        string = "1x " + Loca.getString(R.string.Hero_Item_115) + "\n";
        string += "20x " + Loca.getString(R.string.Hero_Item_112) + "\n";
        string += "20x " + Loca.getString(R.string.Hero_Item_117);
        bonusTextView.setText(string);
    }

    /**
     * Version 2 uses its own header texts and lists item quantities instead of feature days. The
     * bonus list is identical to version 1.
     */
    private void setStarterPackageForVersion_2() {
        TextView textView = (TextView) ButterKnife.findById(mStarterPackageDescriptionView, R.id.payment_feature_starterpackage_header_textview);
        TextView advantageHeaderTextView = (TextView) ButterKnife.findById(mStarterPackageDescriptionView, R.id.payment_feature_starterpackage_advantage_header_textview);
        TextView advantageTextView = (TextView) ButterKnife.findById(mStarterPackageDescriptionView, R.id.payment_feature_starterpackage_advantage_textview);
        TextView bonusHeaderTextView = (TextView) ButterKnife.findById(mStarterPackageDescriptionView, R.id.payment_feature_starterpackage_bonus_header_textview);
        TextView bonusTextView = (TextView) ButterKnife.findById(mStarterPackageDescriptionView, R.id.payment_feature_starterpackage_bonus_textview);
        textView.setText(Loca.getSpannableString(R.string.Payment_SpendGold_StarterPackage_Header_Version2));
        advantageHeaderTextView.setText(Loca.getSpannableString(R.string.Payment_SpendGold_Advantages_Version2));
        bonusHeaderTextView.setText(Loca.getSpannableString(R.string.Payment_SpendGold_Bonus_Version2));
        String string = "3x "+Loca.getString(R.string.Hero_Item_139) + "\n";
        string += "5x " + Loca.getString(R.string.Hero_Item_138) + "\n";
        string += "6000 " + Loca.getString(R.string.Silver);
        advantageTextView.setText(string);
        string = "1x " + Loca.getString(R.string.Hero_Item_115) + "\n";
        string += "20x " + Loca.getString(R.string.Hero_Item_112) + "\n";
        string += "20x " + Loca.getString(R.string.Hero_Item_117);
        bonusTextView.setText(string);
    }

    private void setPlusAccountDescription() {
        TextView textView = (TextView) ButterKnife.findById(mPlusAccountDescriptionView, R.id.premium_feature_plusaccount_storage_header_textview);
        // Fills the "25" placeholder with the fixed value 25; nothing here is read from
        // configuration.
        textView.setText(Loca.getSpannableString(R.string.Payment_SpendGold_PlusAccount_Storage_Header, "25", 25));
    }

    private void setProductionBonusDescription() {
        // The configured production bonus value fills the "bonus" placeholder in both the heading
        // and the body.
        int bonus = TravianConstants.premiumFeatureConfig.getValue(TravianConstants.PremiumFeatureConfiguration.PremiumConfig.PRODUCTION_BONUS).bonusValue;
        TextView textView = (TextView) ButterKnife.findById(mProductionBonusDescriptionView, R.id.payment_feature_productionbonus_textview);
        textView.setText(Loca.getSpannableString(R.string.Payment_SpendGold_ProductionBonus_Header, "bonus", bonus));
        textView = (TextView) ButterKnife.findById(mProductionBonusDescriptionView, R.id.payment_feature_productionbonus_description_textview);
        textView.setText(Loca.getSpannableString(R.string.Payment_SpendGold_ProductionBonus_Description, "bonus", bonus));

    }

    private void setCropProductionBonusDescription() {
        int bonus = TravianConstants.premiumFeatureConfig.getValue(TravianConstants.PremiumFeatureConfiguration.PremiumConfig.CROP_PRODUCTION_BONUS).bonusValue;
        TextView textView = (TextView) ButterKnife.findById(mCropProductionBonusDescriptionView, R.id.payment_feature_cropproductionbonus_textview);
        textView.setText(Loca.getSpannableString(R.string.Payment_SpendGold_CropProductionBonus_Header, "bonus", bonus));
        textView = (TextView) ButterKnife.findById(mCropProductionBonusDescriptionView, R.id.payment_feature_cropproductionbonus_description_textview);
        // Unlike the heading, the body is set through the plain string lookup rather than the
        // spannable one.
        textView.setText(Loca.getString(R.string.Payment_SpendGold_CropProductionBonus_Description, "bonus", bonus));
    }

    /**
     * Each of the seven entries pairs a header and a description string through
     * formatOtherPremiumFeatureDescription.
     */
    private void setOthersDescription() {
        TextView buildMasterDescriptionTextView = (TextView) ButterKnife.findById(mOthersDescriptionView, R.id.payment_feature_others_master_builder_description);
        buildMasterDescriptionTextView.setText(formatOtherPremiumFeatureDescription(getString(R.string.Payment_SpendGold_Others_BuildMaster_Header), getString(R.string.Payment_SpendGold_Others_BuildMaster_Description)));
        TextView goldToSilverTextView = (TextView) ButterKnife.findById(mOthersDescriptionView, R.id.payment_feature_others_goldtosilver_decription);
        goldToSilverTextView.setText(formatOtherPremiumFeatureDescription(getString(R.string.Payment_SpendGold_Others_ExchangeOffice_Header), getString(R.string.Payment_SpendGold_Others_ExchangeOffice_Description)));
        TextView finishImmediatelyTextView = (TextView) ButterKnife.findById(mOthersDescriptionView, R.id.payment_feature_others_finish_immediately_decription);
        finishImmediatelyTextView.setText(formatOtherPremiumFeatureDescription(getString(R.string.Payment_SpendGold_Others_FinishNow_Header), getString(R.string.Payment_SpendGold_Others_FinishNow_Description)));
        TextView instantTraderTextView = (TextView) ButterKnife.findById(mOthersDescriptionView, R.id.payment_feature_others_merchant_instantdelivery_decription);
        instantTraderTextView.setText(formatOtherPremiumFeatureDescription(getString(R.string.Payment_SpendGold_Others_InstantTrader_Header), getString(R.string.Payment_SpendGold_Others_InstantTrader_Description)));
        TextView moreTraderTextView = (TextView) ButterKnife.findById(mOthersDescriptionView, R.id.payment_feature_others_merchant_repetition_decription);
        moreTraderTextView.setText(formatOtherPremiumFeatureDescription(getString(R.string.Payment_SpendGold_Others_MoreTrader_Header), getString(R.string.Payment_SpendGold_Others_MoreTrader_Description)));
        TextView npcTraderTextView = (TextView) ButterKnife.findById(mOthersDescriptionView, R.id.payment_feature_others_npc_merchant_decription);
        npcTraderTextView.setText(formatOtherPremiumFeatureDescription(getString(R.string.Payment_SpendGold_Others_NPCTrader_Header), getString(R.string.Payment_SpendGold_Others_NPCTrader_Description)));
        TextView tributeTreasuresTextView = (TextView) ButterKnife.findById(mOthersDescriptionView, R.id.payment_feature_others_tribute_treasures_decription);
        tributeTreasuresTextView.setText(formatOtherPremiumFeatureDescription(getString(R.string.Payment_SpendGold_Others_TributeTreasures_Header), getString(R.string.Payment_SpendGold_Others_TributeTreasures_Description)));
    }


    /**
     * Marks the owned features' filter buttons as activated. The others tab has no ownership state
     * and is left untouched. This runs only after the header has been inflated.
     */
    private void refreshToggleButtons() {
        if(mHeaderView == null) {
            return;
        }
        ButterKnife.findById(mHeaderView, R.id.premium_feature_filter_starter_package).setActivated(PlayerHelper.hasStarterPackage());
        ButterKnife.findById(mHeaderView, R.id.premium_feature_filter_plus_account).setActivated(PlayerHelper.hasPlusAccount());
        ButterKnife.findById(mHeaderView,R.id.premium_feature_filter_production_bonus).setActivated(PlayerHelper.hasProductionBonus());
        ButterKnife.findById(mHeaderView,R.id.premium_feature_filter_crop_production_bonus).setActivated(PlayerHelper.hasCropProductionBonus());
    }

    /**
     * Text form of the state line. Any running countdown is cancelled first so it does not keep
     * ticking behind the text.
     */
    private void refreshFeatureStateView(int color, int typeface, String text) {
        mFeatureStateCountdown.cancel();
        mFeatureStateCountdown.setVisibility(View.GONE);
        mFeatureStateTextView.setTextColor(color);
        // A null family keeps the default typeface, applying only the NORMAL or BOLD style.
        mFeatureStateTextView.setTypeface(null, typeface);
        mFeatureStateTextView.setText(text);
        mFeatureStateTextView.setVisibility(View.VISIBLE);
        mFeatureStateView.setVisibility(View.VISIBLE);
    }

    /**
     * Countdown form of the state line. It takes an end time as a Date getTime value and hides the
     * plain text view so only the countdown shows.
     */
    private void refreshFeatureStateView(long finishTime) {
        mFeatureStateTextView.setVisibility(View.GONE);
        mFeatureStateCountdown.setCountdownFinishTime(finishTime, ((AbstractTravianActivity) getActivity()).getGlobalTick(), false);
        mFeatureStateCountdown.setVisibility(View.VISIBLE);
        mFeatureStateView.setVisibility(View.VISIBLE);
    }

    private void refreshAutoExtendSwitch(final int visibility, final boolean isChecked) {
        mAutoExtendView.setVisibility(visibility);
        // Detaching the listener before setChecked keeps a programmatic state change from firing
        // mSwitchListener and saving flags to the server.
        mAutoExtendSwitch.setOnCheckedChangeListener(null);
        mAutoExtendSwitch.setChecked(isChecked);
        mAutoExtendSwitch.setOnCheckedChangeListener(mSwitchListener);
    }

    private void refreshFeatureRequestButton(final int visibility, final boolean isEnabled) {
        mFeatureRequestButton.setVisibility(visibility);
        mFeatureRequestButton.setEnabled(isEnabled);
    }

    /**
     * Resets every variable part of the card. Each refreshDescription branch can then show just
     * its own parts, and nothing from the previously selected tab stays visible.
     */
    private void hideViews() {
        mStarterPackageDescriptionView.setVisibility(View.GONE);
        mPlusAccountDescriptionView.setVisibility(View.GONE);
        mProductionBonusDescriptionView.setVisibility(View.GONE);
        mCropProductionBonusDescriptionView.setVisibility(View.GONE);
        mOthersDescriptionView.setVisibility(View.GONE);
        mFeatureStateView.setVisibility(View.GONE);
        refreshAutoExtendSwitch(View.GONE, false);
        refreshFeatureRequestButton(View.GONE, false);
    }

    /**
     * Flips the selected feature's bit in the player's auto-extend flags, saves the whole flag
     * set, then stores it on the local player. For example, flags 5 (bits 4 and 1) with the
     * production tab selected become 5 ^ 1 = 4. Tabs without a bit save the flags unchanged.
     */
    private CompoundButton.OnCheckedChangeListener mSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            int premiumFeatures = mPlayer.getPremiumFeatureAutoExtendFlags().intValue();

            // toggle the auto-extend bit of the selected feature
            if(mSelectedFeature == PremiumFeatureController.PremiumFeature.PLUS_ACCOUNT.ordinal()) {
                premiumFeatures = premiumFeatures ^ mAutoExtendPlusAccount;
            }else if(mSelectedFeature == PremiumFeatureController.PremiumFeature.PRODUCTION_BONUS.ordinal()) {
                premiumFeatures = premiumFeatures ^ mAutoExtendProduction;
            }else if(mSelectedFeature == PremiumFeatureController.PremiumFeature.CROP_PRODUCTION_BONUS.ordinal()) {
                premiumFeatures = premiumFeatures ^ mAutoExtendCropProduction;
            }
            mPremiumRequest = TravianController.getPremiumFeatureController().saveAutoExtendFlags(premiumFeatures, null);
            // Updating the cached player right away makes the next refresh show the new switch
            // state without waiting for a reload.
            mPlayer.setPremiumFeatureAutoExtendFlags((long)premiumFeatures);
        }
    };

    private View.OnClickListener mButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View event) {
            // The popup shows the price for the selected feature. The purchase request is sent
            // only from its confirm callback.
            PaymentPopupFactory.showPaymentPopupForPremiumFeatures((AbstractPlaygroundActivity) getActivity(), mSelectedFeature, getView(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // mSelectedFeature is read when the user confirms. The others tab has no
                    // branch here, and its button is hidden anyway.
                    if (mSelectedFeature == PremiumFeatureController.PremiumFeature.STARTER_PACKAGE.ordinal()) {
                        mPremiumRequest = TravianController.getPremiumFeatureController().starterPackage(null);
                    } else if (mSelectedFeature == PremiumFeatureController.PremiumFeature.PLUS_ACCOUNT.ordinal()) {
                        mPremiumRequest = TravianController.getPremiumFeatureController().plusAccount(null);
                    } else if (mSelectedFeature == PremiumFeatureController.PremiumFeature.PRODUCTION_BONUS.ordinal()) {
                        mPremiumRequest = TravianController.getPremiumFeatureController().productionBonus(null);
                    } else if (mSelectedFeature == PremiumFeatureController.PremiumFeature.CROP_PRODUCTION_BONUS.ordinal()) {
                        mPremiumRequest = TravianController.getPremiumFeatureController().cropProductionBonus(null);
                    }
                }
            });
        }
    };
    /**
     * Fills the bold/normal label template, placing the header in "header" and the body in "body".
     */
    private CharSequence formatOtherPremiumFeatureDescription(String textBold, String text) {
        return Loca.getSpannableString(R.string.Payment_BoldNormalLabel, "header", textBold, "body", text);
    }

    /**
     * Takes an end time in seconds and returns days left, rounded to one decimal with HALF_DOWN,
     * or 0 once passed. For example, 108,000,000 ms left is 1.25 days and becomes 1.2; 129,600,000
     * ms is 1.5 days and stays 1.5.
     */
    private double getFeatureTtlInDays(long finishTime) {
        long ttl = (finishTime * 1000) - new java.util.Date().getTime();
        if(ttl < 0 ) {
            return 0;
        }
        return new BigDecimal(((double) ttl) / (24 * 60 * 60 * 1000)).setScale(1, RoundingMode.HALF_DOWN).doubleValue();
    }


    /**
     * Starts on the starter package tab, matching the button checked at the end of onInflateView.
     */
    private int mSelectedFeature = PremiumFeatureController.PremiumFeature.STARTER_PACKAGE.ordinal();
    /**
     * Auto-extend bit for production bonus. Production, crop and Plus use 1, 2 and 4, so each
     * feature owns one distinct bit of the player's flag set.
     */
    private byte mAutoExtendProduction = 1;
    private byte mAutoExtendCropProduction = 2;
    private byte mAutoExtendPlusAccount = 4;
}
