/*
 * Fills grid cells with auction items, showing each item's icon, its amount, whether it is
 * selected, and a click handler. It relies on BaseGridAdapter for the data list, inflater,
 * context, selected id, listener and initial-load flag. setAuctionItems stores a hero and passes
 * the list to setData. createGridCellView builds a cell and caches its child views in a tag.
 * fillGridViewCell then reads that tag to fill the cell for one item.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.Auction;
import com.telvinex.traviankingdoms.model.gen.Hero;
import com.telvinex.traviankingdoms.ui.adapter.base.BaseGridAdapter;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;

import java.util.List;

public class AuctionItemAdapter extends BaseGridAdapter<Auction> {

    private Hero                mHero;

    public AuctionItemAdapter(Context context) {
        super(context);
    }

    public void setAuctionItems(Hero hero, List<Auction> auctionItems) {
        mHero = hero;
        setData(auctionItems);
    }

    /**
     * Before the first load, the base count is returned unchanged. After the data has loaded, a
     * null or empty list forces 0, whatever the base class would report.
     */
    @Override
    public int getCount() {
        int count = super.getCount();
        if (mDataInitiallyLoaded) {
            if (mData == null || mData.size() == 0) {
                count = 0;
            }
        }

        return count;
    }

    @Override
    protected ViewGroup createLoadingView(ViewGroup parent) {
        return (ViewGroup) mInflater.inflate(R.layout.cell_list_loading, parent, false);
    }

    @Override
    protected ViewGroup createEmptyView(ViewGroup parent) {
        return (ViewGroup) mInflater.inflate(R.layout.cell_list_empty, parent, false);
    }

    @Override
    public ViewGroup createGridCellPlaceholderView(ViewGroup parent) {
        return (ViewGroup) mInflater.inflate(R.layout.cell_hero_item_placeholder, parent, false);
    }

    /**
     * The three child views are looked up once and kept in a RowViewHolder stored as the cell's
     * tag, so each later fill skips the findViewById calls.
     */
    @Override
    public ViewGroup createGridCellView(ViewGroup parent) {
        ViewGroup viewGroup = (ViewGroup) mInflater.inflate(R.layout.cell_hero_item, parent, false);

        RowViewHolder viewHolder = new RowViewHolder();

        viewHolder.mIconImageView = (ImageView) viewGroup.findViewById(R.id.cell_hero_item_image);
        viewHolder.mAuctionViewGroup = (ViewGroup) viewGroup.findViewById(R.id.cell_hero_item_auction);
        viewHolder.mCountTextView = (TextView) viewGroup.findViewById(R.id.cell_hero_item_count);

        viewGroup.setTag(viewHolder);

        return viewGroup;
    }

    @Override
    public void fillGridViewCell(final Auction item, ViewGroup cell, final int pos, ViewGroup lp) {
        // The cell must come from createGridCellView, because only those cells carry a
        // RowViewHolder tag.
        RowViewHolder viewHolder = (RowViewHolder) cell.getTag();

        // Image
        if (item.getImages() != null && item.getImages().size() > 0) {
            // Only the first image name is used, and it is resolved as a drawable in the app's own
            // package. getIdentifier gives 0 when no drawable has that name.
            int resID = mContext.getResources().getIdentifier(item.getImages().get(0), "drawable", mContext.getPackageName());
            viewHolder.mIconImageView.setImageResource(resID);
        }
        else {
            // Clearing the drawable keeps a reused cell from showing the icon of the item it held
            // before.
            viewHolder.mIconImageView.setImageDrawable(null);
        }

        // Count
        if (item.getAmount() > 1) {
            viewHolder.mCountTextView.setVisibility(View.VISIBLE);
            viewHolder.mCountTextView.setText(TravianNumberFormat.Format_1.format(item.getAmount()));
        }
        else {
            viewHolder.mCountTextView.setVisibility(View.INVISIBLE);
        }

        // Selected?
        if (item.getId() == mSelectedItemId) {
            cell.setSelected(true);
        }
        else {
            cell.setSelected(false);
        }

        cell.setBackgroundColor(Color.parseColor("#00000000"));

        viewHolder.mAuctionViewGroup.setVisibility(View.VISIBLE);

        // Click handler
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClicked(v, mData.indexOf(item), pos);
                }
            }
        });
    }

    public class RowViewHolder {
        ImageView   mIconImageView;
        TextView    mCountTextView;
        ViewGroup   mAuctionViewGroup;
    }
}
