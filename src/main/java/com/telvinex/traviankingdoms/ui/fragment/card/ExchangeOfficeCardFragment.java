/*
 * Card fragment that shows a two-way gold/silver exchange calculator and sends the exchange
 * request for the amount chosen on an overlay slider. Player data comes through a loader listener
 * registered in startDataLoading. Each update, like each radio-button tap, goes through
 * displayData, which syncs the radio buttons, the overlay and the calculator texts. Slider changes
 * go through calculateExchangeResult. Gold converts at 1 to 100 and silver at 200 to 1. The action
 * button either sends the request at once or, for gold, first opens a payment popup.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.controllers.extensions.ExchangeTypes;
import com.telvinex.traviankingdoms.connection.controllers.premium.PremiumFeatureController;
import com.telvinex.traviankingdoms.connection.controllers.premium.PremiumFeatureRequest;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.custom.popup.payment.PaymentPopupFactory;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.ExchangeOfficeOverlayFragment;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;

import java.util.List;

public class ExchangeOfficeCardFragment extends BaseMergeAdapterCardFragment
{
    /**
     * Stays null until the first player load delivers a non-empty list; displayData skips all
     * overlay and calculator updates until then.
     */
    private Player mPlayer;

    private View mFilterView;
    private View mCalculatorView;

    private RadioButton mFilterGold;
    private RadioButton mFilterSilver;

    private ImageView mCurrencyFromIcon;
    private ImageView mCurrencyToIcon;
    private TextView mCurrencyFromAmountTextView;
    private TextView mCurrencyFromTotalTextView;
    private TextView mCurrencyFromFactorTextView;
    private TextView mCurrencyToResultTextView;

    private PremiumFeatureRequest mPremiumRequest;
    /**
     * Chooses the conversion direction and rate; defaults to silver, so the silver radio button is
     * checked on first display.
     */
    private PremiumFeatureController.ExchangeTypes mExchangeType = PremiumFeatureController.ExchangeTypes.SILVER;

    /**
     * Null until onInflateView creates it, so displayData may touch it only once mPlayer is set.
     */
    private ExchangeOfficeOverlayFragment mOverlay;

    /**
     * Sends the exchange of the current slider amount, then resets the slider to 0. Only the
     * latest request is kept for cleanup, because a new one replaces the field.
     */
    private View.OnClickListener mOnExchangeMoneyClicked = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            mPremiumRequest = new PremiumFeatureController().exchangeMoney(mOverlay.getSliderValue(), mExchangeType, null);
            mOverlay.setSliderValue(0);
        }
    };

    private TravianLoaderManager.TravianLoaderListener mDataModelListener = new TravianLoaderManager.TravianLoaderListener()
    {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType modelType, List<? extends CacheModel> models)
        {
            if (modelType == TravianLoaderManager.ModelType.PLAYER)
            {
                if (models != null && models.size() > 0)
                {
                    List<Player> convertedModels = TravianLoaderManager.filterModels(models, Player.class);
                    mPlayer = convertedModels.get(0);
                    displayData();
                }
            }
        }

        @Override
        public void onLoaderReset()
        {

        }

        @Override
        public void onAllLoadersFinished()
        {

        }
    };


    @Override
    protected void setContentDescription()
    {
        getView().setContentDescription("exchange office card");
    }

    /**
     * Adds the filter header first and the calculator second, then finds the widgets inside each
     * inflated row. displayData is safe here because mPlayer is still null.
     */
    @Override
    protected void fillMergeAdapter()
    {
        mFilterView = mInflater.inflate(R.layout.merge_cell_hero_exchange_header, null, false);
        addView(mFilterView);

        mCalculatorView = mInflater.inflate(R.layout.merge_cell_hero_exchange_calculator, null, false);
        addView(mCalculatorView);

        mFilterGold = (RadioButton) ButterKnife.findById(mFilterView, R.id.hero_exchange_filter_gold);
        mFilterSilver = (RadioButton) ButterKnife.findById(mFilterView, R.id.hero_exchange_filter_silver);

        mCurrencyFromIcon = (ImageView) ButterKnife.findById(mCalculatorView, R.id.hero_exchange_currencyFrom_icon);
        mCurrencyToIcon = (ImageView) ButterKnife.findById(mCalculatorView, R.id.hero_exchange_currencyTo_icon);
        mCurrencyFromAmountTextView = (TextView) ButterKnife.findById(mCalculatorView, R.id.hero_exchange_currencyFrom_amount);
        mCurrencyFromTotalTextView = (TextView) ButterKnife.findById(mCalculatorView, R.id.hero_exchange_currencyFrom_total);
        mCurrencyFromFactorTextView = (TextView) ButterKnife.findById(mCalculatorView, R.id.hero_exchange_currencyFrom_factor);
        mCurrencyToResultTextView = (TextView) ButterKnife.findById(mCalculatorView, R.id.hero_exchange_currencyTo_result);

        // Row 1 is the calculator, the second view added above.
        mSelectedRowNr = 1;

        displayData();
    }

    /**
     * The radio buttons are used right after the super call, so they must already be found by the
     * time it returns.
     */
    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onInflateView(inflater, container, savedInstanceState);

        mFilterGold.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mExchangeType = PremiumFeatureController.ExchangeTypes.GOLD;
                displayData();
            }
        });

        mFilterSilver.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mExchangeType = PremiumFeatureController.ExchangeTypes.SILVER;
                displayData();
            }
        });

        mOverlay = new ExchangeOfficeOverlayFragment();
        addOverlayFragment(mOverlay);

        mOverlay.setSliderListener(new TravianSlider.OnValueChangeListener()
        {
            @Override
            public void onValueChanged(int progress, boolean fromUser)
            {
                calculateExchangeResult();
                mContentList.setSelection(1);
            }
        });

        mOverlay.setActionClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Gold spending goes through a purchase popup, which gets the same send listener
                // to call. Silver is exchanged directly.
                if (mExchangeType == PremiumFeatureController.ExchangeTypes.GOLD)
                {
                    PaymentPopupFactory.createGoldPurchasePopup((AbstractPlaygroundActivity) getActivity(), mOverlay.getSliderValue(), getView(), mOnExchangeMoneyClicked);
                }
                else
                {
                    mOnExchangeMoneyClicked.onClick(v);
                }

            }
        });
    }

    @Override
    protected void startDataLoading()
    {
        // Listens only for PLAYER models; each delivery refreshes the display through
        // mDataModelListener.
        TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.IModelType[]{ TravianLoaderManager.ModelType.PLAYER }, mDataModelListener);
    }

    @Override
    protected void stopDataLoading()
    {
        // Unregisters before the request cleanup so no late player update redraws a stopped card.
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataModelListener);

        BaseRequest premiumRequest = mPremiumRequest;
        if (premiumRequest != null) premiumRequest.cleanup();
    }

    /**
     * Runs after each data load and each filter tap; the radio state is set even before player
     * data exists.
     */
    private void displayData()
    {
        if (mExchangeType == PremiumFeatureController.ExchangeTypes.GOLD)
        {
            mFilterGold.setChecked(true);
        }
        else
        {
            mFilterSilver.setChecked(true);
        }

        if (mPlayer != null)
        {
            // Maps between the two ExchangeTypes enums by constant name, so both must declare GOLD
            // and SILVER. The returned flag decides below whether the overlays are shown.
            boolean updateOverlay = mOverlay.setState(ExchangeTypes.valueOf(mExchangeType.name()));
            mOverlay.setPrimaryButtonVisible(false);

            if (mExchangeType == PremiumFeatureController.ExchangeTypes.GOLD)
            {
                mOverlay.setExchangeData(mPlayer.getGold().intValue(), 0, 1);
                mCurrencyFromTotalTextView.setText(TravianNumberFormat.Format_1.format(mPlayer.getGold()));
                mCurrencyFromIcon.setImageResource(R.drawable.ic_gold);
                mCurrencyToIcon.setImageResource(R.drawable.ic_silver);
                // The factor label matches the multiplier in calculateExchangeResult, so both must
                // change together.
                mCurrencyFromFactorTextView.setText("x " + 100);
            }
            else
            {
                // Silver is passed in whole units of 200 with integer division: 1,050 silver gives
                // 5, and the 50 left over is dropped.
                mOverlay.setExchangeData(mPlayer.getSilver().intValue() / 200, 0, 200);
                mCurrencyFromTotalTextView.setText(TravianNumberFormat.Format_1.format(mPlayer.getSilver()));
                mCurrencyFromIcon.setImageResource(R.drawable.ic_silver);
                mCurrencyToIcon.setImageResource(R.drawable.ic_gold);
                mCurrencyFromFactorTextView.setText(": " + 200);
            }

            mCurrencyFromAmountTextView.setText(TravianNumberFormat.Format_1.format(mOverlay.getSliderValue()));
            // Refreshes the result after the overlay data changes, since the slider value may
            // differ for the new mode.
            calculateExchangeResult();

            if (updateOverlay)
            {
                setShowOverlays(true);
            }
        }
    }

    /**
     * Converts the slider value with the rate of the current mode and updates the amount and
     * result texts. It also enables the action button only for a non-zero amount.
     */
    private void calculateExchangeResult()
    {
        int result;

        if (mExchangeType == PremiumFeatureController.ExchangeTypes.GOLD)
        {
            // Gold multiplies, so a slider value of 5 gives 500.
            result = mOverlay.getSliderValue() * 100;
        }
        else
        {
            // Silver divides with integer truncation, so 600 gives 3 and 399 gives 1.
            result = mOverlay.getSliderValue() / 200;
        }

        mCurrencyFromAmountTextView.setText(TravianNumberFormat.Format_1.format(mOverlay.getSliderValue()));
        mCurrencyToResultTextView.setText(TravianNumberFormat.Format_1.format(result));

        // A zero amount disables the action and greys its text, so nothing is sent for an empty
        // exchange.
        if (mOverlay.getSliderValue() == 0)
        {
            mOverlay.setActionEnabled(false);
            mOverlay.getActionButton().setTextColor(getResources().getColor(R.color.default_grey));
        }
        else
        {
            mOverlay.setActionEnabled(true);

            // The enabled text colour follows the overlay's own current type, which setState sets
            // in displayData.
            if (mOverlay.getCurrentType() == ExchangeTypes.GOLD)
            {
                mOverlay.getActionButton().setTextColor(getResources().getColor(R.color.button_gold_font_enabled));
            }
            else
            {
                mOverlay.getActionButton().setTextColor(getResources().getColor(R.color.button_default_font_enabled));
            }
        }
    }
}
