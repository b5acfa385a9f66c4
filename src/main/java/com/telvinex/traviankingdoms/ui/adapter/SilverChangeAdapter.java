package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Auction;
import com.telvinex.traviankingdoms.model.gen.Hero;
import com.telvinex.traviankingdoms.model.gen.SilverChange;
import com.telvinex.traviankingdoms.model.helper.HeroModelHelper;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.List;

/**
 * adapter is used to fill silver change activity content
 */
public class SilverChangeAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Group positions run as follows: 0 is the auctions header, 1 to auctions.size() are auctions,
     * auctions.size() + 1 is the silver change header, and the rest are silver changes. With 3
     * auctions and 2 silver changes, 0 is a header, 1-3 are auctions, 4 is a header and 5-6 are
     * entries, for 7 groups in all.
     */
    private List auctions = new ArrayList();
    private List silverChanges = new ArrayList();
    private Hero hero;
    public SilverChangeAdapter(Context context) {
        super();
        this.context = context;
        // The inflater is fetched once and used for every group cell; child views fetch their own
        // in getChildView.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The type is stored on each view's holder, so getGroupView can refuse to recycle a view that
     * was built for a different type.
     */
    enum SilverChangeCellType {
        /**
         * header text is "Auctions" or "Silver change"
         */
        CELL_HEADER,
        /**
         * cell for blocked items
         */
        CELL_BLOCKED,
        /**
         * cell for silver change accounting item entries
         */
        CELL_ACCOUNTING,
    }

    /**
     * returns cell type for given position.
     *
     * @param groupPosition
     * @return CELL_HEADER | CELL_BLOCKED | CELL_ACCOUNTING
     */
    public SilverChangeCellType getCellType(int groupPosition) {
        // first cell is header "Auction"
        if (groupPosition == 0) {
            return SilverChangeCellType.CELL_HEADER;
        }
        // next cells represent the list of auctions
        else if (groupPosition >= 1 && groupPosition < auctions.size() + 1){
            return SilverChangeCellType.CELL_BLOCKED;
        }
        // next cell is for header "Silver change"
        else if (groupPosition == auctions.size() + 1) {
            return SilverChangeCellType.CELL_HEADER;
        }
        // next cells represent list of silver change accounting entries
        else {
            // Every position past the second header counts as accounting; there is no upper bound
            // check here, so callers must stay below getGroupCount().
            return SilverChangeCellType.CELL_ACCOUNTING;
        }
    }

    /**
     * Pairs an inflated view with its cell type. Subclasses put their holder into the view tag,
     * and that is how getGroupView recovers the type of a recycled view.
     */
    public static abstract class CellSilverChangeBase {
        SilverChangeCellType cellType;
        View view;

        CellSilverChangeBase(SilverChangeCellType cellType, View view) {
            this.cellType = cellType;
            this.view = view;
        }

        public SilverChangeCellType getCellType() {
            return cellType;
        }

        public View getView() { return view; }
    }

    /**
     * Stored as the view tag. Its cell type is read from the wrapped cell, so it always matches
     * the view it was created for.
     */
    public static abstract class CellHolderBase {
        CellSilverChangeBase cell;

        public CellHolderBase(CellSilverChangeBase cell) {
            this.cell = cell;
        }

        public CellSilverChangeBase getCell() { return cell; }
        public SilverChangeCellType getCellType() { return cell.getCellType(); }
    }

    static public class CellSilverChangeHeader extends CellSilverChangeBase {

         static public class CellHolder extends CellHolderBase {

            View headerContainer;
            TextView headerText;
            View emptyContainer;

            public View getEmptyContainer() {
                // Each child view is looked up on first access and then cached. The holder belongs
                // to exactly one view, so the cache stays valid across rebinds.
                if (emptyContainer == null) {
                    emptyContainer = this.getCell().getView().findViewById(R.id.empty_silverchange_container);
                }
                return emptyContainer;
            }

            public TextView getHeaderText() {
                if (headerText == null) {
                    headerText = (TextView)this.getCell().getView().findViewById(R.id.silverchange_headertext);
                }
                return headerText;
            }

            public View getHeaderContainer() {
                if (headerContainer == null) {
                    headerContainer = this.getCell().getView().findViewById(R.id.silverchange_header_container);
                }
                return headerContainer;
            }


            public CellHolder(CellSilverChangeBase cell) {
                super(cell);
            }
        }

        CellSilverChangeHeader(View view) {
            super(SilverChangeCellType.CELL_HEADER, view);
            // The tag must be set here, because getGroupView casts getTag() of any recycled view
            // to CellHolderBase.
            view.setTag(new CellHolder(this));
        }

        static public CellSilverChangeBase create(LayoutInflater inflater, ViewGroup parent) {
            // Passing the parent with attachToRoot false lets the root's layout params resolve
            // against the list while leaving the attaching to the list.
            View view = inflater.inflate(R.layout.cell_silverchangeheader, parent, false /* attach to root */ );
            return new CellSilverChangeHeader(view);
        }
    }

    static public class CellSilverChangeData extends CellSilverChangeBase {

        static public class CellHolder extends CellHolderBase {

            View container;
            TextView label;
            TextView amount;
            ImageView indicator;
            TextView date;

            public TextView getAmount() {
                if (amount == null) {
                    amount = (TextView)this.getCell().getView().findViewById(R.id.silverchange_amount);
                }
                return amount;
            }

            public TextView getDate() {
                if (date == null) {
                    date = (TextView)this.getCell().getView().findViewById(R.id.silverchange_date);
                }
                return date;
            }

            public ImageView getIndicator() {
                if (indicator == null) {
                    indicator = (ImageView)this.getCell().getView().findViewById(R.id.silverchange_indicator);
                }
                return indicator;
            }

            public View getContainer() {
                if (container == null) {
                    container = this.getCell().getView().findViewById(R.id.silverchange_container);
                }
                return container;
            }

            public TextView getLabel() {
                if (label == null) {
                    label = (TextView)this.getCell().getView().findViewById(R.id.silverchange_label);
                }
                return label;
            }

            public CellHolder(CellSilverChangeBase cell) {
                super(cell);
            }
        }

        /**
         * Blocked and accounting cells share one layout; only this type tells them apart, so the
         * recycling check in getGroupView still keeps them separate.
         */
        CellSilverChangeData(View view, SilverChangeCellType cellType) {
            super(cellType, view);
            view.setTag(new CellHolder(this));
        }

        static public CellSilverChangeBase createBlocked(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.cell_silverchange_data, parent, false /* attach to root */ );
            return new CellSilverChangeData(view, SilverChangeCellType.CELL_BLOCKED);
        }

        static public CellSilverChangeBase createAccounting(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.cell_silverchange_data, parent, false /* attach to root */ );
            return new CellSilverChangeData(view, SilverChangeCellType.CELL_ACCOUNTING);
        }
    }

    /**
     * Holder for the child row, kept as the tag of the child view created in getChildView.
     */
    public static class HeroItemViewHolder {

        TextView name;
        TextView description;
        ViewGroup detail;

        View view;

        public HeroItemViewHolder(View view) {
            this.view = view;
        }


        public TextView getDescription() {
            if (description == null) {
                description = (TextView)view.findViewById(R.id.silverchange_item_description);
            }
            return description;
        }

        public ViewGroup getDetail() {
            if (detail == null) {
                detail = (ViewGroup)view.findViewById(R.id.silverchange_item_detail);
            }
            return detail;
        }

        public TextView getName() {
            if (name == null) {
                name = (TextView)view.findViewById(R.id.silverchange_item_name);
            }
            return name;
        }
    }

    /**
     * binds data for header cell
     *
     * @param cellHolder - holder which UI elements bind the data
     * @param groupPosition - position of data row
     *
     * The header cell is used for two tasks:
     * 1) it should present the text "Auction" or "Silver change" depending on groupPosition value
     * 2) it should show the empty container when its section has no cells
     */
    private void bindHeaderCell(CellSilverChangeHeader.CellHolder cellHolder, int groupPosition) {

        // Position 0 is the auctions header and any other header position is the silver change
        // header. Both visibility branches are set each time because header views are recycled.
        if (groupPosition == 0) {
            if (auctions.size() == 0) {
                cellHolder.getEmptyContainer().setVisibility(View.VISIBLE);
            }
            else {
                cellHolder.getEmptyContainer().setVisibility(View.GONE);
            }
            cellHolder.getHeaderContainer().setBackgroundResource(R.drawable.bg_card_boxheader_left_right);
            // The auction count is passed as the "auctions" argument of the localized string.
            cellHolder.getHeaderText().setText(Loca.getString(2131886593, "auctions", auctions.size() ) );
        }
        else {
            if (silverChanges.size() == 0) {
                cellHolder.getEmptyContainer().setVisibility(View.VISIBLE);
            }
            else {
                cellHolder.getEmptyContainer().setVisibility(View.GONE);
            }
            cellHolder.getHeaderContainer().setBackgroundResource(R.drawable.bg_card_boxheader);
            cellHolder.getHeaderText().setText(Loca.getString(2131886591));
        }
    }

    /**
     * binds data to both cell types - blocked items and silver change entries
     *
     * Cell data can be blocked and silver change entries
     *
     * The method performs several tasks:
     * 1) binds data to cell
     * 2) manages indicator rotation
     */
    private void bindDataCell(CellSilverChangeData.CellHolder cellHolder, int groupPosition, boolean isExpanded) {

        // set void
        cellHolder.getLabel().setText("");
        // rotate indicator depending of isExpanded
        if (isExpanded) {
            ViewPropertyAnimator.animate(cellHolder.getIndicator()).rotation(180).setDuration(200).setListener(null);
        }
        else {
            ViewPropertyAnimator.animate(cellHolder.getIndicator()).rotation(0).setDuration(200).setListener(null);
        }

        // process cell for blocked items
        if (cellHolder.getCellType() == SilverChangeCellType.CELL_BLOCKED) {

            // get auction instance for item type
            Auction auction = (Auction)this.getGroup(groupPosition);
            // Item configs are looked up by item type id. A missing config clears the drawable, so
            // a recycled view does not keep the previous row's icon.
            TravianConstants.HeroItemConfiguration.HeroItemData itemConfig = TravianConstants.heroItemConfig.items.get(auction.getItemTypeId());
            if (itemConfig != null) {
                cellHolder.getLabel().setCompoundDrawablesRelativeWithIntrinsicBounds(itemConfig.getIconResId(),0,0,0);
            }
            else {
                cellHolder.getLabel().setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
            }
            // An expanded row uses a frame with no bottom edge so it joins the child row below; a
            // collapsed row is closed with a bottom edge.
            if (isExpanded) {
                cellHolder.getContainer().setBackgroundResource(R.drawable.bg_card_frame_left_right);
            }
            else {
                cellHolder.getContainer().setBackgroundResource(R.drawable.bg_card_frame_left_right_bottom);
            }

            // INVISIBLE rather than GONE keeps the date's space, so the amount column lines up
            // with accounting rows.
            cellHolder.getDate().setVisibility(View.INVISIBLE);
            cellHolder.getLabel().setText("x " + auction.getAmount());
            // The highest bid is shown with a literal "-" prefix; a bid of 150 shows as "-150".
            cellHolder.getAmount().setText("-" + auction.getHighestBid());
            cellHolder.getIndicator().setVisibility(View.VISIBLE);

        }
        // process cell for silver change entries
        else if (cellHolder.getCellType() == SilverChangeCellType.CELL_ACCOUNTING) {

            // get silver change instance
            SilverChange silverChange = (SilverChange) this.getGroup(groupPosition);
            cellHolder.getDate().setVisibility(View.VISIBLE);
            cellHolder.getDate().setText(Loca.getDateShort(silverChange.getTime()));
            // set background as left->right if cell is expanded
            if (isExpanded && silverChange.getOperationType() != SilverChange.SilverChangeType.EXCHANGE_OFFICE) {
                cellHolder.getContainer().setBackgroundResource(R.drawable.bg_card_frame_left_right);
            }
            else {
                cellHolder.getContainer().setBackgroundResource(R.drawable.bg_card_frame_left_right_bottom);
            }
            // add exchange direction icon for exchange office
            if (silverChange.getOperationType() == SilverChange.SilverChangeType.EXCHANGE_OFFICE) {
                // The sign of the silver picks the direction. Negative shows silver to gold; zero
                // or positive shows gold to silver.
                if (silverChange.getSilver() < 0) {
                    cellHolder.getLabel().setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_filter_silvertogold,0,0,0);
                }
                else {
                    cellHolder.getLabel().setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_filter_goldtosilver,0,0,0);
                }
            }
            // add item icon if operation type is auction
            else if (silverChange.getOperationType() == SilverChange.SilverChangeType.AUCTION) {

                // add icon
                TravianConstants.HeroItemConfiguration.HeroItemData itemConfig = TravianConstants.heroItemConfig.items.get(silverChange.getItemType());
                if (itemConfig != null) {
                    cellHolder.getLabel().setCompoundDrawablesRelativeWithIntrinsicBounds(itemConfig.getIconResId(),0,0,0);
                }
                else {
                    cellHolder.getLabel().setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
                }

                cellHolder.getLabel().setText("x " + silverChange.getItemAmount());
            }
            // add item icon if operation is selling to intermediary
            else if (silverChange.getOperationType() == SilverChange.SilverChangeType.SELL_TO_INTERMEDIARY) {

                // add icon
                TravianConstants.HeroItemConfiguration.HeroItemData itemConfig = TravianConstants.heroItemConfig.items.get(silverChange.getItemType());
                if (itemConfig != null) {
                    cellHolder.getLabel().setCompoundDrawablesRelativeWithIntrinsicBounds(itemConfig.getIconResId(),0,0,0);
                }
                else {
                    cellHolder.getLabel().setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
                }
            }
            // add item for operation type is adventure
            else if (silverChange.getOperationType() == SilverChange.SilverChangeType.ADVENTURE) {
                cellHolder.getLabel().setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_filter_adventure,0,0,0);
            }

            // build text for silver addition
            String silverText = silverChange.getSilver() > 0 ? "+" : "";
            silverText += silverChange.getSilver();
            cellHolder.getAmount().setText(silverText);
            // hide indicator for exchange office row
            if (silverChange.getOperationType() == SilverChange.SilverChangeType.EXCHANGE_OFFICE) {
                // The indicator is hidden because exchange office rows have no child to expand.
                // INVISIBLE keeps its space in the layout.
                cellHolder.getIndicator().setVisibility(View.INVISIBLE);
            }
            else {
                cellHolder.getIndicator().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Not used by this adapter; getChildView reads the group's model directly.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * binds data to detail view of the cell. this view is used to present description of item for
     * blocked items and the item or adventure name for silver change entries.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // create child view if needed
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The holder is tagged once at creation, so recycled child views skip the lookups.
            convertView = inflater.inflate(R.layout.cell_silverchange_body,null);

            HeroItemViewHolder holder = new HeroItemViewHolder(convertView);
            convertView.setTag(holder);
        }
        // get view holder instance
        HeroItemViewHolder holder = (HeroItemViewHolder)convertView.getTag();

        // get cell type for row
        SilverChangeCellType cellType = this.getCellType(groupPosition);
        // if cell type is blocked  -> this is description of blocked item
        if (cellType == SilverChangeCellType.CELL_BLOCKED) {

            // get blocked item data
            Auction auction = (Auction)this.getGroup(groupPosition);
            String description = HeroModelHelper.getHeroItemDescription(null, auction);

            holder.getName().setText(Loca.getHeroItemName(auction.getItemTypeId()));
            // The detail area is shown only for a non-empty description.
            if (description != null && !description.isEmpty()) {
                holder.getDetail().setVisibility(View.VISIBLE);
                holder.getDescription().setText(description);
            }
            else {
                holder.getDetail().setVisibility(View.GONE);
            }
        }
        // if cell type is accounting -> show item or adventure name
        else if (cellType == SilverChangeCellType.CELL_ACCOUNTING ) {

            SilverChange silverChange = (SilverChange)this.getGroup(groupPosition);
            // set item name
            if (silverChange.getItemType() != null) {
                // A non-null item type takes precedence over the adventure name.
                holder.getName().setText(Loca.getHeroItemName(silverChange.getItemType()));
            }
            else if (silverChange.getOperationType() == SilverChange.SilverChangeType.ADVENTURE) {
                // if operation is adventure -> set text "Adventure"
                holder.getName().setText(Loca.getString(2131886596));
            }
            // hide detail view
            holder.getDetail().setVisibility(View.GONE);

        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // for blocked items the value is 1
        if (this.getCellType(groupPosition) ==  SilverChangeCellType.CELL_BLOCKED) {
            // Every blocked or accounting row has exactly one child, except exchange office
            // entries, which have none. This matches the hidden indicator in bindDataCell.
            return 1;
        }
        // for silver change entries other than exchange office operations the value is 1
        else if (this.getCellType(groupPosition) ==  SilverChangeCellType.CELL_ACCOUNTING && ((SilverChange)this.getGroup(groupPosition)).getOperationType() != SilverChange.SilverChangeType.EXCHANGE_OFFICE) {
            return 1;
        }
        // for headers and exchange office operations the value is 0
        return 0;
    }

    @Override
    public CacheModel getGroup(int groupPosition) {
        // An auction index is position - 1, and a silver change index is position -
        // auctions.size() - 2. With 3 auctions, position 5 maps to silverChanges.get(0). Within
        // this class it is only called for blocked and accounting positions.
        if (groupPosition >= 1 && groupPosition < auctions.size() + 1){
            return (CacheModel) auctions.get(groupPosition-1);
        }
        else if (groupPosition > auctions.size() + 1){
            return (CacheModel) silverChanges.get(groupPosition -1 -auctions.size()-1)    ;
        }
        return null;
    }

    /**
     * returns size of list. size is calculated from sum of auctions and silver change count plus
     * two headers cells.
     */
    @Override
    public int getGroupCount() {
        // The two headers are always counted, so an empty section still shows its header and empty
        // container. With no auctions and no silver changes the count is 2.
        return auctions.size() + silverChanges.size() + 2 ;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    /**
     * binds data to header and data cells.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // get cell type for position
        SilverChangeCellType cellType  = this.getCellType(groupPosition);

        // check if convertView can be used "as is" or it should be created from scratch.
        if (convertView != null) {
            // Every view this adapter creates carries a CellHolderBase tag, so this cast holds for
            // recycled views.
            CellHolderBase holder = (CellHolderBase)convertView.getTag();
            // if cell type doesn't match - don't reuse convertView
            if (holder.getCellType() != cellType) {
                // A view of a different type is discarded, because header and data layouts differ
                // and a holder's type is fixed at creation.
                convertView =  null;
            }
        }

        // create cells hierarhy depending of cell type
        if (convertView == null) {

            CellSilverChangeBase cellBase = null;
            if (cellType == SilverChangeCellType.CELL_HEADER) {
                cellBase = CellSilverChangeHeader.create(inflater, parent);
                // Top padding separates the second header from the auction section. It is set again
                // on every bind, because header views are recycled.
                if (groupPosition > 0) {
                    cellBase.getView().setPadding(0,context.getResources().getDimensionPixelOffset(R.dimen.margin_large),0,0);
                }
            }
            else if (cellType == SilverChangeCellType.CELL_BLOCKED) {
                cellBase = CellSilverChangeData.createBlocked(inflater, parent);
            }
            else {
                cellBase = CellSilverChangeData.createAccounting((inflater), parent);
            }

            convertView = cellBase.getView();
        }


        // get cell holder
        CellHolderBase cellHolder = (CellHolderBase)convertView.getTag();

        // if type is header -> bind header cell data
        if (cellHolder.getCellType() == SilverChangeCellType.CELL_HEADER) {
            convertView.setPadding(0, groupPosition > 0 ? context.getResources().getDimensionPixelOffset(R.dimen.margin_large) : 0, 0, 0);
            this.bindHeaderCell((CellSilverChangeHeader.CellHolder)cellHolder, groupPosition);
        }
        // bind data for data cells
        else {
            this.bindDataCell((CellSilverChangeData.CellHolder)cellHolder, groupPosition, isExpanded);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are not stable; every group id is 0.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public void setAuctions(List auctions) {
        // The list is kept by reference, not copied. It must not be null, since size() is called
        // on it.
        this.auctions = auctions;
        this.notifyDataSetChanged();
    }

    public void setSilverChanges(List silverChanges) {
        // The list is kept by reference, not copied. It must not be null, since size() is called
        // on it.
        this.silverChanges = silverChanges;
        this.notifyDataSetChanged();
    }

    public List getSilverChanges() {
        // Returns the list held by the adapter, not a copy.
        return silverChanges;
    }

    public List getAuctions() {
        return auctions;
    }


    public void setHero(Hero hero) {
        this.hero = hero;
    }
}
