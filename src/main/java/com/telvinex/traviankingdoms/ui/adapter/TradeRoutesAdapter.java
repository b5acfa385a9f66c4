/*
 * Fills the trade route list. Each cell shows the route's destination header with its merchant
 * count, its four resource amounts and their sum, a status marker, and a 24-slot hourly schedule
 * grid. setRoutes supplies the list and the offset that rotates the schedule, while setPlayer and
 * setSelectedRouteId change the styling. Each of these setters calls notifyDataSetChanged so
 * getView redraws every visible cell. A view holder kept in the cell's tag holds the bound widgets
 * across recycling, and a tap on an enabled cell goes to the registered
 * TradeRouteItemClickListener.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.databinding.CellTradeRoutesBinding;
import com.telvinex.traviankingdoms.databinding.IncCellTradeRoutesScheduleCellBinding;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.gen.TradeRoute;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

/**
 * Adapter for the cell_trade_routes cells in the trade route list
 */
public class TradeRoutesAdapter extends BaseAdapter {

    /**
     * Interface for custom item click event callbacks
     */
    public interface TradeRouteItemClickListener {
        void onRouteClick(TradeRoute route);
    }

    private final Context context;
    private TradeRouteItemClickListener itemClickListener = null;
    /**
     * Raw list of TradeRoute entries, kept by reference. It is null until setRoutes is called, and
     * then getCount reports zero. A null entry leaves its cell without route data.
     */
    private List routes;
    /**
     * Hour offset subtracted from each grid column before the route's hour bit is looked up; it
     * comes from the gid argument of setRoutes.
     */
    private int offset = 0;
    /**
     * Id of the route drawn with the pressed card background; null highlights none.
     */
    private Integer selectedRouteId = null;
    /**
     * When set and the player has no Plus account, every route cell is disabled and drawn with the
     * non-clickable background.
     */
    private Player player;

    public TradeRoutesAdapter(Context context) {
        this.context = context;
    }

    /**
     * Maps a grid column to an hour bit index in 0..23 by shifting it by offset and wrapping.
     * Java's % keeps the sign of the dividend, so a negative result is corrected: with offset 5
     * and column 2, (2 - 5) % 24 is -3, and adding 24 gives slot 21.
     */
    private int toScheduleSlot(int i) {
        int j = (i - this.offset) % 24;
        if (j < 0) j += 24;
        return j;
    }

    private static class TradeRoutesViewHolder {
        ContentBoxView header;
        TravianInfoTable resourceTable;
        KeyValueView sumView;
        TextView statusIcon;
        ConstraintLayout scheduleLayout;
        LinearLayout cardLayout;

        public TradeRoutesViewHolder(CellTradeRoutesBinding binding) {
            this.header = binding.contentBox;
            this.resourceTable = binding.resourceInfoTable;
            this.sumView = binding.sumView;
            this.statusIcon = binding.traderPausedText;
            this.scheduleLayout = binding.scheduleBinding.rootLayout;
            this.cardLayout = binding.selectionFrame;

            // Resource table columns are fixed in wood, clay, iron, crop order, which is the order
            // getView writes the amounts.
            resourceTable.setCellCount(4);
            resourceTable.setCellIcon(0, R.drawable.ic_wood);
            resourceTable.setCellIcon(1, R.drawable.ic_clay);
            resourceTable.setCellIcon(2, R.drawable.ic_iron);
            resourceTable.setCellIcon(3, R.drawable.ic_crop);
        }
    }

    /**
     * Invoke the custom item click listener for the given event
     */
    private void notifyItemClicked(int position, View cellView) {
        if (itemClickListener != null) {
            itemClickListener.onRouteClick((TradeRoute) this.routes.get(position));
        }
    }

    @Override
    public TradeRoute getItem(int position) {
        if (this.routes != null) {
            return (TradeRoute) this.routes.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Replaces the route list and the schedule offset together, then redraws.
     */
    public void setRoutes(List routes, int gid) {
        this.routes = routes;
        this.offset = gid;
        this.notifyDataSetChanged();
    }

    /**
     * Set the custom item click listener
     *
     * @param itemClickListener interface instance for custom event callbacks
     */
    public void setItemClickListener(TradeRouteItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Set the player instance to get account status
     *
     * @param player player instance
     */
    public void setPlayer(Player player) {
        this.player = player;
        this.notifyDataSetChanged();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCount() {
        if (this.routes != null) {
            return this.routes.size();
        }
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(final int position, View cellView, ViewGroup parentView) {
        TradeRoutesViewHolder currentViewHolder;

        // A holder is inflated and built only for a fresh cell; recycled cells reuse the holder
        // stored in their tag.
        if (cellView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            CellTradeRoutesBinding binding = CellTradeRoutesBinding.inflate(inflater, parentView, false);
            cellView = binding.getRootView();

            // New cells start disabled so they ignore taps until a route has been bound to them.
            cellView.setEnabled(false);

            currentViewHolder = new TradeRoutesViewHolder(binding);
            cellView.setTag(currentViewHolder);
        } else {
            currentViewHolder = (TradeRoutesViewHolder) cellView.getTag();
        }

        cellView.setOnClickListener(view -> notifyItemClicked(position, view));

        // Display available data and disable view while data is not available
        if (this.routes.get(position) != null) {
            cellView.setEnabled(true);

            // Each amount is read from the route's Resources by type and shown as a whole number.
            currentViewHolder.resourceTable.setCellText(0, String.valueOf(((TradeRoute) this.routes.get(position)).getResources().get(Resources.ResourcesType.WOOD).intValue()));
            currentViewHolder.resourceTable.setCellText(1, String.valueOf(((TradeRoute) this.routes.get(position)).getResources().get(Resources.ResourcesType.CLAY).intValue()));
            currentViewHolder.resourceTable.setCellText(2, String.valueOf(((TradeRoute) this.routes.get(position)).getResources().get(Resources.ResourcesType.IRON).intValue()));
            currentViewHolder.resourceTable.setCellText(3, String.valueOf(((TradeRoute) this.routes.get(position)).getResources().get(Resources.ResourcesType.CROP).intValue()));
            // The status marker shows only for status 0; further down it can be forced visible for
            // non-Plus players.
            currentViewHolder.statusIcon.setVisibility(((TradeRoute) this.routes.get(position)).getStatus() == 0 ? View.VISIBLE : View.INVISIBLE);

            // The header reads as the destination name, followed by the merchant count and the
            // localized merchants word in parentheses.
            String header = ((TradeRoute) this.routes.get(position)).getDestVillageName() +
                    " (" + ((TradeRoute) this.routes.get(position)).getMerchants() +
                    " " + Loca.getString(R.string.traderoutes_merchants) + ")";
            currentViewHolder.header.setHeader(header);
            currentViewHolder.sumView.setKey(Loca.getString(R.string.ressources_sum));
            currentViewHolder.sumView.setValue(String.valueOf(((TradeRoute) this.routes.get(position)).getResources().getSum()));

            // schedule
            for (int i = 0; i < currentViewHolder.scheduleLayout.getChildCount(); i++) {
                int j = toScheduleSlot(i);

                // The binding is recreated from the existing child view on each pass, so no extra
                // state is kept per schedule cell.
                IncCellTradeRoutesScheduleCellBinding scheduleCellBinding = IncCellTradeRoutesScheduleCellBinding.bind(currentViewHolder.scheduleLayout.getChildAt(i));

                TradeRoute route = (TradeRoute) this.routes.get(position);
                int recurrences = route.getRecurrences();
                int hour = 1 << j;
                int active = route.getTimes();
                if ((active & hour) == hour) {
                    scheduleCellBinding.getRoot().setBackgroundResource(R.drawable.btn_card_lightgreenbox_pressed);
                    // Active cells show recurrence markers: the first indicator and the label from
                    // two recurrences up, and the third indicator from three. Inactive cells hide
                    // all of them.
                    scheduleCellBinding.recurrence1.setVisibility(recurrences > 1 ? View.VISIBLE : View.GONE);
                    scheduleCellBinding.recurrence2.setVisibility(recurrences > 1 ? View.VISIBLE : View.GONE);
                    scheduleCellBinding.recurrence3.setVisibility(recurrences > 2 ? View.VISIBLE : View.GONE);
                } else {
                    scheduleCellBinding.getRoot().setBackgroundResource(R.drawable.btn_card_box);
                    scheduleCellBinding.recurrence1.setVisibility(View.GONE);
                    scheduleCellBinding.recurrence2.setVisibility(View.GONE);
                    scheduleCellBinding.recurrence3.setVisibility(View.GONE);
                }
            }

            int padding = cellView.getResources().getDimensionPixelSize(R.dimen.margin_normal);

            // The selected route gets the pressed card background; the ids are compared with
            // equals on the boxed Integer.
            if (this.selectedRouteId != null && this.selectedRouteId.equals(((TradeRoute) this.routes.get(position)).getId())) {
                currentViewHolder.cardLayout.setBackgroundResource(R.drawable.btn_card_box_pressed);
            } else {
                currentViewHolder.cardLayout.setBackgroundResource(R.drawable.btn_card_box);
            }

            // For non-Plus players this overrides the enabled state, the status visibility and the
            // background chosen above. It has to run after those steps so that it wins.
            if (this.player != null && !PlayerHelper.hasPlusAccount(this.player)) {
                cellView.setEnabled(false);
                currentViewHolder.statusIcon.setVisibility(View.VISIBLE);
                currentViewHolder.cardLayout.setBackgroundResource(R.drawable.bg_btn_card_box_nonclickable);
            }

            // Padding is applied again after every background change, because
            // setBackgroundResource can replace the padding with that of the drawable.
            currentViewHolder.cardLayout.setPadding(padding, padding, padding, padding);
        } else {
            cellView.setEnabled(false);
        }

        return cellView;
    }

    /**
     * Changes the highlighted route and redraws; pass null to clear the highlight.
     */
    public void setSelectedRouteId(Integer selectedRouteId) {
        this.selectedRouteId = selectedRouteId;
        this.notifyDataSetChanged();
    }
}
