/*
 * Binds one row of the payment product list. inflateView creates the row view, and the constructor
 * attaches a click listener to it. updateData stores the product and writes the price, a
 * struck-through old credit amount for promos, the credit amount and a gold icon chosen by that
 * amount. The listener reads the stored product when tapped, so a tap buys whichever product the
 * latest updateData call set. Child views are found in the row on first access and cached.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.jni.SAIController;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;

/**
 * view holder for payment products adapter
 */
public class PaymentProductViewHolder {

    View mView;
    ImageView mGoldIconImage;
    TextView mPriceTextView, mCreditsTextView, mOldPriceTextView;
    /**
     * The product currently shown. Each updateData call replaces it, and the click listener reads
     * it. It is null until the first updateData call, so a tap before then passes null to
     * startPurchase.
     */
    SAIController.ShopProduct mShopProduct;

    public PaymentProductViewHolder(View baseView) {
        mView = baseView;
        // The listener is registered once per holder. Because it reads the field at click time,
        // binding the holder to another product needs no new listener.
        baseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SAIController.getInstance().startPurchase(mShopProduct);
            }
        });
    }

    public static View inflateView(Context context, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing the parent lets the layout params resolve. False keeps the row unattached so the
        // caller can add it.
        View rowContainer = inflater
                .inflate(R.layout.cell_payment_product, parent, false);
        return rowContainer;
    }

    public TextView getPriceTextView() {
        if (mPriceTextView == null) {
            mPriceTextView = (TextView) ButterKnife.findById(mView, R.id.payment_price_textview);
        }
        return mPriceTextView;
    }

    /**
     * Unlike the other getters, this one also makes the old price visible on every call. So the
     * view is only revealed where this getter is called, which is the promo branch.
     */
    public TextView getOldPriceTextView() {
        if (mOldPriceTextView == null) {
            mOldPriceTextView = (TextView) ButterKnife.findById(mView, R.id.old_price_textview);
        }

        mOldPriceTextView.setVisibility(View.VISIBLE);

        return mOldPriceTextView;
    }

    public TextView getCreditsTextView() {
        if (mCreditsTextView == null) {
            mCreditsTextView = (TextView) ButterKnife.findById(mView, R.id.payment_credits_textview);
        }
        return mCreditsTextView;
    }

    public ImageView getGoldIcon() {
        if (mGoldIconImage == null) {
            mGoldIconImage = (ImageView) ButterKnife.findById(mView, R.id.payment_credits_imageview);
        }
        return mGoldIconImage;
    }

    public void updateData(SAIController.ShopProduct shopProduct) {
        mShopProduct = shopProduct;
        // A null product leaves every view with its previous contents.
        if (mShopProduct != null) {
            if (mShopProduct.detail != null) {
                getPriceTextView().setText(mShopProduct.detail.getPrice());
            }

            if (mShopProduct.product != null) {
                if (mShopProduct.product.promo) {
                    // The old credit amount is padded with a space on each side. The
                    // strike-through flag is ORed into the existing paint flags so the other flags
                    // are kept.
                    getOldPriceTextView().setText(" " + mShopProduct.product.creditOld + " ");
                    getOldPriceTextView().setPaintFlags(getOldPriceTextView().getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }

                getCreditsTextView().setText(TravianNumberFormat.Format_1.format(mShopProduct.product.credit));
                getGoldIcon().setImageResource(getGoldIconResIdForCreditAmount(mShopProduct.product.credit));
            }
        }
    }

    /**
     * Each threshold is an inclusive upper bound, and they are checked in ascending order. For
     * example, 30 gives ic_premium_gold, 100 gives ic_premium_gold_more, 101 gives
     * ic_premium_goldbag, and 3000 falls through to ic_premium_goldpot. Zero or negative amounts
     * get ic_premium_gold.
     */
    static int getGoldIconResIdForCreditAmount(int creditAmount) {
        if (creditAmount <= 30)
            return R.drawable.ic_premium_gold;
        if (creditAmount <= 100)
            return R.drawable.ic_premium_gold_more;
        if (creditAmount <= 240)
            return R.drawable.ic_premium_goldbag;
        if (creditAmount <= 560)
            return R.drawable.ic_premium_goldbag_big;
        if (creditAmount <= 1440)
            return R.drawable.ic_premium_goldchest;
        if (creditAmount <= 2800)
            return R.drawable.ic_premium_goldchest_big;
        return R.drawable.ic_premium_goldpot;
    }
}
