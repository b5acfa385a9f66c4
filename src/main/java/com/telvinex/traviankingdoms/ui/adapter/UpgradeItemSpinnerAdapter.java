/*
 * Spinner adapter listing hero items. Each row binds an UpgradeItemViewHolder to the hero face,
 * the hero and the item, then hands the prepared row to the base spinner adapter. setItems stores
 * the hero before passing the items on as base data, and setHeroFace redraws the rows.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvinex.traviankingdoms.databinding.CellUpgradeItemSpinnerElementBinding;
import com.telvinex.traviankingdoms.model.gen.Hero;
import com.telvinex.traviankingdoms.model.gen.HeroFace;
import com.telvinex.traviankingdoms.model.gen.HeroItem;
import com.telvinex.traviankingdoms.ui.adapter.viewholder.UpgradeItemViewHolder;
import com.telvinex.traviankingdoms.ui.custom.spinner.AbstractTravianSpinnerAdapter;

import java.util.List;

public class UpgradeItemSpinnerAdapter extends AbstractTravianSpinnerAdapter {

    private HeroFace heroFace;
    private Hero hero;

    public UpgradeItemSpinnerAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View cellView, ViewGroup parentView) {
        // The row is inflated once and its holder kept in the tag; recycled rows reuse that
        // holder.
        if (cellView == null) {

            CellUpgradeItemSpinnerElementBinding binding = CellUpgradeItemSpinnerElementBinding.inflate(LayoutInflater.from(context), parentView, false);
            cellView = binding.getRoot();

            UpgradeItemViewHolder currentViewHolder = new UpgradeItemViewHolder(binding);

            cellView.setTag(currentViewHolder);
        }

        UpgradeItemViewHolder viewHolder = (UpgradeItemViewHolder) cellView.getTag();

        HeroItem item = getItem(position);

        viewHolder.bind(heroFace, hero, item);

        // The base class receives the already bound row as its cellView.
        return super.getView(position, cellView, parentView);
    }

    @Override
    public HeroItem getItem(int position) {
        return (HeroItem) super.getItem(position);
    }

    /**
     * Resolves the item at the base class's selected position.
     */
    public HeroItem getSelectedItem() {
        return getItem(getSelectedPosition());
    }

    /**
     * The hero is stored first so that rows drawn after the data change bind with the new hero.
     */
    public void setItems(List items, Hero hero) {
        this.hero = hero;
        super.setItems(items);
    }


    public void setHeroFace(HeroFace heroFace) {
        this.heroFace = heroFace;
        this.notifyDataSetChanged();
    }
}
