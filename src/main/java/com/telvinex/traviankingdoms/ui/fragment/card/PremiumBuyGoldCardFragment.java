/*
 * Builds a card that lists gold packages to buy, or shows only a notice when the shop is switched
 * off globally. fillMergeAdapter lays out the rows and, when the shop is on, creates the product
 * adapter. startDataLoading then asks SAIController for products and hands the controller's shop
 * list to that adapter. mCardVisible is set on start and cleared on stop, and it gates the
 * callback so results that arrive after loading stops are dropped.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.jni.SAIController;
import com.telvinex.traviankingdoms.ui.adapter.PaymentProductsAdapter;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.util.billing.Purchase;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

public class PremiumBuyGoldCardFragment extends BaseMergeAdapterCardFragment {

    private PaymentProductsAdapter mPaymentAdapter;
    private List<SAIController.ShopProduct> mSAIProducts;
    /**
     * True between startDataLoading and stopDataLoading; the product callback reads it.
     */
    private boolean mCardVisible = false;

    /******************************************************************************
     * BaseCardFragment() overrides
     ******************************************************************************/
    @Override
    protected void setContentDescription() {
        getView().setContentDescription("payment shop card");
    }

    @Override
    protected void fillMergeAdapter() {
        addSpacer();

        ContentBoxView c = (ContentBoxView) mInflater.inflate(R.layout.merge_cell_description, null);
        addView(c);
        c.setShowHeader(false);

        TextView descriptionTextView = ButterKnife.findById(c, R.id.cell_description);
        // This is the default text, replaced only when the shop is disabled; in the enabled branch
        // the text stays and the box is set inactive instead.
        descriptionTextView.setText(R.string.ActivationNeeded_FeatureDisabled);

        if (TravianConstants.paymentShopDisabled) {
            descriptionTextView.setText(R.string.Payment_ShopIsDisabled);
        }
        else {

            setViewActive(c, false);

            // Prepare elements
            addHeader(Loca.getString(R.string.Payment_PackageSizes));

            // The adapter is created only in the enabled branch. startDataLoading checks the same
            // flag before it queries, so the callback never reaches a null adapter, provided
            // fillMergeAdapter ran first.
            mPaymentAdapter = new PaymentProductsAdapter(getActivity());
            addAdapter(mPaymentAdapter);

            addFooter();
        }
    }

    @Override
    protected void startDataLoading() {
        // Get Products from Server and Prepare Iab Products
        mCardVisible = true;
        if (!TravianConstants.paymentShopDisabled) {
            SAIController.getInstance().doGetProducts(30, 2,
                    new SAIController.SAIControllerListener() {
                        @Override
                        public void onQueryInventoryFinished(List<SAIController.ShopProduct> products) {
                            // The list passed to the adapter is read from the controller, not
                            // taken from the callback's products argument.
                            if (mCardVisible) {
                                mSAIProducts = SAIController.getInstance().getShopProducts();
                                mPaymentAdapter.setProducts(mSAIProducts);
                            }
                        }

                        @Override
                        public void onIabPurchaseFinished(SAIController.ShopProduct product, Purchase purchase) {

                        }
                    });
        }
    }

    @Override
    protected void stopDataLoading() {
        mCardVisible = false;
    }
    
}
