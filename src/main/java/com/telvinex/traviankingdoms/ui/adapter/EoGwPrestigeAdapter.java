/*
 * Shows end-of-game prestige entries in a grid built on LegacyBaseGridAdapter, which calls the
 * create methods below for placeholder, spacer, item and loading cells. Item cells are inflated
 * through view binding, with a GridItemViewHolder stored in the root view's tag. bindItem reads
 * that tag back to fill in the prestige type, the bonus label and the rank.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.databinding.CellPrestigeBinding;
import com.telvinex.traviankingdoms.ui.adapter.base.LegacyBaseGridAdapter;
import com.telvinex.traviankingdoms.ui.fragment.content.EofGWPrestigeFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

public class EoGwPrestigeAdapter extends LegacyBaseGridAdapter<EofGWPrestigeFragment.PlayerPrestige> {

    /**
     * Holds the three text views of a prestige cell. The static accessors let the adapter read
     * them while the fields stay private.
     */
    static public class GridItemViewHolder {
        private final View rootView;
        private final TextView nameText;
        private final TextView titleText;
        private final TextView valueText;

        public GridItemViewHolder(CellPrestigeBinding binding) {
            rootView = binding.getRoot();
            nameText = binding.prestigeType;
            titleText = binding.bonusLabel;
            valueText = binding.prestigeRank;
        }

        /**
         * Builds the cell and tags its root with a holder, which bindItem depends on.
         */
        public static View inflate(LayoutInflater inflater, ViewGroup parent) {
            CellPrestigeBinding binding = CellPrestigeBinding.inflate(inflater, parent, false);
            final View itemView = binding.getRoot();
            itemView.setTag(new GridItemViewHolder(binding));
            return itemView;
        }

        static TextView getTitleText(GridItemViewHolder holder) { return holder.titleText; }
        static TextView getNameText(GridItemViewHolder holder) { return holder.nameText; }
        static TextView getValueText(GridItemViewHolder holder) { return holder.valueText; }
    }

    @Override
    protected ViewGroup createPlaceholder(ViewGroup parent) {
        // Inflated with the parent, so the parent's layout params apply, but the view is not
        // attached to it.
        return (ViewGroup) inflater.inflate(R.layout.cell_list_empty, parent, false);
    }

    @Override
    protected ViewGroup createSpacerCell(ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.cell_hero_item_placeholder, parent, false);
    }

    @Override
    protected ViewGroup createItemCell(ViewGroup parent) {
        return (ViewGroup) GridItemViewHolder.inflate(inflater, parent);
    }

    @Override
    protected ViewGroup createLoadingCell(ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.cell_list_loading, parent, false);
    }

    public EoGwPrestigeAdapter (Context context) { super(context); }

    /**
     * Hands the list straight to the base's setItems.
     */
    public void setPrestiges (List<EofGWPrestigeFragment.PlayerPrestige> prestiges) { this.setItems(prestiges); }

    @Override
    protected void bindItem(EofGWPrestigeFragment.PlayerPrestige item, ViewGroup container, int position, ViewGroup parent)
    {
        // Relies on the tag set in GridItemViewHolder.inflate, since item cells come from
        // createItemCell.
        GridItemViewHolder viewHolder = (GridItemViewHolder) container.getTag();
        GridItemViewHolder.getNameText(viewHolder).setText(item.getTitleResId());
        // The bonus is appended directly after the localized label, and no separator is added
        // here.
        GridItemViewHolder.getTitleText(viewHolder).setText(Loca.getString(2131891966) + item.getBonus());
        // String.valueOf keeps setText from treating an int rank as a resource id.
        GridItemViewHolder.getValueText(viewHolder).setText(String.valueOf(item.getRank()));
    }
}
