package com.telvinex.traviankingdoms.ui.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.telvinex.traviankingdoms.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes it easy to implement a grid in a single ListView
 * <p/>
 * Usage:
 * Set T to your model type
 * Implement the abstract methods createEmptyView, createGridCellView, createGridCellPlaceholderView, createLoadingView and fillGridViewCell
 */
public abstract class BaseGridAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected int mVisibility;
    protected OnItemClickListener mOnItemClickListener;
    protected LayoutInflater mInflater;
    protected List<T> mData;

    protected int mColumnCount = 1;                                      //Amount of items per row
    protected long mSelectedItemId;
    protected int mItemBackgroundResId;
    protected boolean mDataInitiallyLoaded = false;

    /* Should a separator be shown below the rows */
    private boolean mShowRowSeperator = false;
    /**
     * Set only by calculateColumnCount when the column count changes. It stays 0 otherwise, which
     * makes the spacing in getView negative.
     */
    private int mGridViewWidth;
    private int mGridCellGap;
    private int mGridCellSize;


    public BaseGridAdapter(Context context) {
        mContext = context;

        this.mInflater = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        mGridCellGap = mContext.getResources().getDimensionPixelOffset(R.dimen.grid_item_gap);
        mGridCellSize = mContext.getResources().getDimensionPixelOffset(R.dimen.grid_item_size);
    }

    //region Setter
    /**
     * Set the gap between the grid elements
     */
    public void setGridCellGap(int gridCellGap) {
        // Does not notify the list. The new gap applies only to rows created afterwards.
        mGridCellGap = gridCellGap;
    }

    /**
     * Set the items width of the grid view
     */
    public void setGridCellSize(int gridCellSize) {
        mGridCellSize = gridCellSize;
        notifyDataSetChanged();
    }

    public void setItemBackgroundResId(int resId) {
        mItemBackgroundResId = resId;
    }

    public void setShowRowSeperator(boolean showRowSeperator) {
        mShowRowSeperator = showRowSeperator;
        notifyDataSetChanged();
    }

    /**
     * rowCount holds the number of columns, and mGridCellSize must be nonzero. Example: width 500,
     * size 100, gap 10 gives 5 columns needing 540, so it drops to 4, needing 430. At most one
     * column is removed. A width below one cell gives 1.
     */
    public void calculateColumnCount(int gridViewWidth) {
        int rowCount = gridViewWidth / mGridCellSize;
        int rowWidthCandidate = rowCount * mGridCellSize + (rowCount - 1) * mGridCellGap;

        if (rowWidthCandidate > gridViewWidth) {
            rowCount--;
        }
        rowCount = Math.max(rowCount, 1);

        // The width is stored only when the count changes. A new width that keeps the same count
        // leaves the old width in use for spacing.
        if (rowCount != mColumnCount) {
            mGridViewWidth = gridViewWidth;
            setColumnCount(rowCount);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setColumnCount(int columnCount) {
        mColumnCount = columnCount;
        notifyDataSetChanged();
    }

    public void setSelectedItemId(long selectedItemId) {
        mSelectedItemId = selectedItemId;
        notifyDataSetChanged();
    }

    /**
     * Marks data as loaded even when the list is null, so the empty view replaces the loading
     * view.
     */
    public void setData(List<T> data) {
        mDataInitiallyLoaded = true;

        mData = data;
        notifyDataSetChanged();
    }
    //endregion

    //region override methods
    @Override
    public int getCount() {

        // mVisibility defaults to 0, which equals View.VISIBLE.
        if (mVisibility != View.VISIBLE) {
            return 0;
        }

        // Before setData there is one row holding the loading view. After it, empty or null data
        // gives one row holding the empty view.
        if (!mDataInitiallyLoaded) {
            return 1;
        }

        // For example, 7 items in 3 columns gives ceil(7/3) = 3 rows.
        return (mData == null || mData.size() <= 0) ? 1 : (int) Math.ceil((float) mData.size() / mColumnCount);
    }

    @Override
    public long getItemId(int i) {
        // The id is the sum of the row's item hash codes and wraps on overflow. An empty row gives
        // 0. These ids are not stable.
        long itemId = 0;
        List<T> rowData = getGridDataItemsByRowNr(i);
        for (T item : rowData) {
            itemId += item.hashCode();
        }

        return itemId;
    }

    public int getRowCount() {
        if (mData == null || mData.size() == 0 || mColumnCount <= 0) {
            return 0;
        } else {
            return (int) Math.ceil((float) mData.size() / mColumnCount);
        }
    }

    /**
     * The last row may be short: with 7 items in 3 columns, row 2 holds only the item at index 6.
     * Rows past the end return an empty list.
     */
    public List<T> getGridDataItemsByRowNr(int rowNr) {
        List<T> result = new ArrayList<T>();
        if (mData == null || mData.size() <= mColumnCount * rowNr)
            return result;

        for (int i = 0; i < mColumnCount; i++) {
            if (mData.size() > rowNr * mColumnCount + i) {
                result.add(mData.get((rowNr * mColumnCount) + i));
            }
        }

        return result;
    }

    @Override
    public T getItem(int i) {
        // The index is a data item index, not a row position like the one getView receives.
        if (mData == null || mData.size() <= i)
            return null;

        return mData.get(i);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewGroup cell = (ViewGroup) view;
        final List<T> rowItems = getGridDataItemsByRowNr(position);


        // Loading and empty rows are always inflated fresh and never reuse the passed view.
        if (!mDataInitiallyLoaded) {
            // If the data has not yet been initially loaded
            // we show a loading view
            cell = createRowView(viewGroup);
            ViewGroup rowLayout = (ViewGroup) cell.findViewById(R.id.row_content);
            View loadingView = createLoadingView(viewGroup);
            rowLayout.addView(loadingView);

        } else if (mData == null || mData.size() == 0) {
            //If data was loaded but has size 0
            cell = createRowView(viewGroup);
            ViewGroup rowLayout = (ViewGroup) cell.findViewById(R.id.row_content);
            View emptyView = createEmptyView(viewGroup);
            rowLayout.addView(emptyView);
        } else {
            /*
            * Row view holder is a simple collection of grid cell view used to make it clear which view gets updated later on
            * */

            RowViewHolder holder = null;
            if (cell != null) {
                holder = (RowViewHolder) cell.getTag();
            }

            // A row is rebuilt when it has no holder or its cell count differs, e.g. a full
            // recycled row reused for a shorter last row.
            if (cell == null || holder == null || (holder != null && holder.gridCells != null && holder.gridCells.size() != rowItems.size())) {
                cell = createRowView(viewGroup);
                final ViewGroup rowLayout = (ViewGroup) cell.findViewById(R.id.row_content);
                holder = new RowViewHolder();

                //Add items for every item in the current row content
                for (int i = 0; i < rowItems.size(); i++) {
                    final ViewGroup gridCell = createGridCellView(viewGroup);
                    rowLayout.addView(gridCell);
                    holder.addGridCell(gridCell);
                }

                //Add placeholder for every missing item
                for (int i = rowItems.size(); i < mColumnCount; i++) {
                    final ViewGroup gridCell = createGridCellPlaceholderView(viewGroup);
                    // Placeholders have a fixed size with weight 0. They are not added to the
                    // holder, so they are never filled.
                    gridCell.setLayoutParams(new LinearLayout.LayoutParams(mGridCellSize, mGridCellSize, 0));
                    rowLayout.addView(gridCell);
                }

                //Divide the space over each element
                int spaceToFill = mGridViewWidth - (mGridCellSize * rowLayout.getChildCount());
                int marginEnd = 0;
                if(rowLayout.getChildCount() > 1)
                    marginEnd = spaceToFill / (rowLayout.getChildCount() - 1);

                for (int i = 0; i < rowLayout.getChildCount(); i++) {
                    View v = rowLayout.getChildAt(i);
                    if(i < rowLayout.getChildCount() - 1) {
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                        lp.setMarginEnd(marginEnd);
                        v.setLayoutParams(lp);
                    }
                }

                cell.setTag(holder);

            }

            //Add the corret data to the existing grid cells
            RowViewHolder rowViewHolder = (RowViewHolder) cell.getTag();
            for (int cellIndex = 0; cellIndex < rowItems.size(); cellIndex++) {
                // Each item fills the cell at its own position in the row.
                final T rowItem = rowItems.get(cellIndex);
                final ViewGroup gridCell = rowViewHolder.gridCells.get(cellIndex);
                fillGridViewCell(rowItem, gridCell, position, viewGroup);
            }

        }

        // createRowView hides the separator. Only rows before the last one may show it.
        if (position < getCount() - 1) {
            cell.findViewById(R.id.row_seperator).setVisibility(mShowRowSeperator ? View.VISIBLE : View.GONE);
        } else {
            cell.findViewById(R.id.row_seperator).setVisibility(View.GONE);
        }

        return cell;
    }
    //endregion

    //region abstract methods
    protected abstract ViewGroup createEmptyView(ViewGroup viewGroup);

    protected abstract ViewGroup createGridCellView(ViewGroup viewGroup);

    protected abstract ViewGroup createGridCellPlaceholderView(ViewGroup viewGroup);

    protected abstract ViewGroup createLoadingView(ViewGroup viewGroup);

    protected abstract void fillGridViewCell(T item, ViewGroup gridCell, int rowNr, ViewGroup viewGroup);

    /**
     * Inflates an empty row and uses the gap as its top and bottom padding.
     */
    protected ViewGroup createRowView(ViewGroup viewGroup) {
        ViewGroup rowView = (ViewGroup) mInflater.inflate(R.layout.cell_hero_item_row, viewGroup, false);
        ViewGroup rowContent = (ViewGroup) rowView.findViewById(R.id.row_content);
        rowContent.setPadding(0, mGridCellGap, 0, mGridCellGap);

        if (mItemBackgroundResId != 0) {
            rowContent.setBackgroundResource(mItemBackgroundResId);
        }

        View rowSeperator = rowView.findViewById(R.id.row_seperator);
        rowSeperator.setVisibility(View.GONE);

        return rowView;
    }
    //endregion

    //region In this class unused methods
    @Override
    public boolean areAllItemsEnabled() {
        // Deactivate clickability of rows
        return false;
    }

    /**
     * Rows themselves never take clicks. mOnItemClickListener is only stored here for use with the
     * cells.
     */
    @Override
    public boolean isEnabled(int position) {
        // Deactivate clickability of rows
        return false;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
    //endregion

    public class RowViewHolder {
        public List<ViewGroup> gridCells = new ArrayList<ViewGroup>();

        public void addGridCell(ViewGroup gridCell) {
            gridCells.add(gridCell);
        }
    }

    public interface OnItemClickListener {
        public void onItemClicked(View view, int position, int id);
    }
}
