/*
 * Lists shop products from SAIController. Each row is inflated fresh and filled by a new
 * PaymentProductViewHolder.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telvinex.traviankingdoms.jni.SAIController;
import com.telvinex.traviankingdoms.ui.adapter.viewholder.PaymentProductViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PaymentProductsAdapter extends BaseAdapter {
    private Context mContext;

    private List<SAIController.ShopProduct> mProducts = new ArrayList<SAIController.ShopProduct>();

    /**
     * The list is kept by reference; passing null makes getCount throw.
     */
    public void setProducts(List<SAIController.ShopProduct> products) {
        mProducts = products;
        notifyDataSetChanged();
    }

    public PaymentProductsAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mProducts.size();
    }

    @Override
    public SAIController.ShopProduct getItem(int i) {
        return mProducts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View itemView, ViewGroup group) {
        // The recycled view passed in is replaced, so every call inflates a new row and holder.
        itemView = PaymentProductViewHolder.inflateView(mContext, group);
        itemView.setTag(new PaymentProductViewHolder(itemView));
        PaymentProductViewHolder vh = (PaymentProductViewHolder) itemView.getTag();
        final SAIController.ShopProduct item = getItem(position);
        // getItem uses List.get, which throws on a bad index rather than returning null, so this
        // only skips null entries in the list.
        if (item != null) {
            vh.updateData(item);
        }
        return itemView;
    }
}
