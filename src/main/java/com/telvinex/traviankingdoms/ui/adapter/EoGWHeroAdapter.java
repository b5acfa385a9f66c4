/*
 * Shows alliance kings from world-end ranking stats as hero grid cells, on top of BaseGridAdapter.
 * setKings and setSelectedId pass the data and the selection to the base class. The create methods
 * supply the layouts for the empty, loading, placeholder and item cells, and fillGridViewCell
 * binds one king into an item cell. GridItemViewHolder.inflate builds an item cell, stores the
 * holder in its tag and fills the holder's fields, which fillGridViewCell then reads.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import androidx.loader.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.responses.RankingWorldEndStats;
import com.telvinex.traviankingdoms.ui.adapter.base.BaseGridAdapter;
import com.telvinex.traviankingdoms.ui.custom.hero.EoGWHeroView;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

public class EoGWHeroAdapter extends BaseGridAdapter<RankingWorldEndStats.WorldEndStatsAllianceKing> {

    private LoaderManager loaderManager;

    public EoGWHeroAdapter(Context context, LoaderManager loaderManager) {
        super(context);
        this.loaderManager = loaderManager;
    }


    public void setKings(List<RankingWorldEndStats.WorldEndStatsAllianceKing> stats) {
        setData(stats);
    }

    public void setSelectedId(long id) {
        setSelectedItemId(id);
    }

    @Override
    protected ViewGroup createEmptyView(ViewGroup parent) {
        // Inflating with the parent but with attachToRoot false applies the parent's layout params
        // and leaves attaching the view to the grid.
        return (ViewGroup)mInflater.inflate(R.layout.cell_hero_empty, parent, false);
    }

    @Override
    protected ViewGroup createLoadingView(ViewGroup parent) {
        return (ViewGroup)mInflater.inflate(R.layout.cell_hero_caution, parent, false);
    }

    @Override
    public ViewGroup createGridCellPlaceholderView(ViewGroup parent) {
        return (ViewGroup)mInflater.inflate(R.layout.cell_hero_add, parent, false);
    }

    @Override
    public ViewGroup createGridCellView(ViewGroup parent) {
        // Item views must come from here, because fillGridViewCell reads the holder from the view's
        // tag.
        return (ViewGroup) GridItemViewHolder.inflate(mInflater, parent);
    }

    @Override
    public void fillGridViewCell(RankingWorldEndStats.WorldEndStatsAllianceKing item, ViewGroup view, int position, ViewGroup parent) {
        GridItemViewHolder holder = (GridItemViewHolder) view.getTag();

        // The player id is narrowed with intValue before it is passed to the hero view.
        holder.heroView.showHeroImage(item.getPlayerId().intValue());
        // The hero layout is disabled on each bind, so recycled cells end up in the same disabled
        // state.
        holder.heroLayout.setEnabled(false);
        holder.heroNameView.setText(item.getPlayerName());
        // The governor count is formatted with Format and inserted as the count value of the
        // Hero_Governors string.
        holder.governorsView.setText(Loca.getString(R.string.Hero_Governors, "count", TravianNumberFormat.Format.format(item.getGovernors())));
    }

    public static class GridItemViewHolder {
        public View itemView;
        /**
         * These fields are package-private, so the injector in this package can assign them and
         * reset them.
         */
        View heroLayout;
        EoGWHeroView heroView;
        TextView heroNameView;
        TextView governorsView;


        /**
         * Inflate and initialize a new item View.
         */
        public static View inflate(LayoutInflater inflater, ViewGroup parent) {
            ViewGroup itemView = (ViewGroup)inflater.inflate(R.layout.cell_hero, parent, false);

            GridItemViewHolder viewHolder = new GridItemViewHolder(itemView);
            // The tag is set here, and fillGridViewCell relies on it to get the holder back from
            // the cell.
            itemView.setTag(viewHolder);

            // The holder's fields, as its butterknife-6 injector filled them.
            viewHolder.heroLayout = ButterKnife.findById(itemView, R.id.heroViewLayout);
            viewHolder.heroView = ButterKnife.findById(itemView, R.id.hwHeroView);
            viewHolder.heroNameView = ButterKnife.findById(itemView, R.id.tvHeroName);
            viewHolder.governorsView = ButterKnife.findById(itemView, R.id.tvHeroGovernors);

            return itemView;
        }

        /**
         * Constructs a new GridItemViewHolder with the item View reference.
         */
        public GridItemViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
