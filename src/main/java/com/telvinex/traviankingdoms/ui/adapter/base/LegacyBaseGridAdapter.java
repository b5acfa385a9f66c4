/*
 * Lays a flat item list out as rows of fixed-size cells, so each adapter position is a whole row.
 * The host reports its width through onWidthChanged, which picks how many columns fit and redraws,
 * and setItems supplies the data. getView gets cells from the subclass create methods and fills
 * them with bindItem. It shows one loading row before any data, one placeholder row for an empty
 * list, and no rows while emptyState is nonzero.
 */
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

public abstract class LegacyBaseGridAdapter<T> extends BaseAdapter {
	private int availableWidth;
	protected int backgroundResId;
	protected int columns = 1;
	protected Context context;
	/**
	 * Any nonzero value makes getCount return 0, hiding even the loading and placeholder rows.
	 */
	protected int emptyState;
	protected boolean hasData = false;
	private int gapSize;
	protected LayoutInflater inflater;
	protected OnItemClickListener itemClickListener;
	protected List<T> items;
	private int itemSize;
	private boolean showSeparators = false;

	public interface OnItemClickListener {
		void onItemClick(View view, int itemId, int resourceId);
	}

	public class RowViewHolder {
		public List<ViewGroup> cells = new ArrayList();
		public int width;

		public void addCell(ViewGroup cellView) {
			this.cells.add(cellView);
		}
	}

	protected abstract void bindItem(T t, ViewGroup viewGroup, int i, ViewGroup viewGroup2);

	protected abstract ViewGroup createItemCell(ViewGroup viewGroup);

	protected abstract ViewGroup createLoadingCell(ViewGroup viewGroup);

	protected abstract ViewGroup createPlaceholder(ViewGroup viewGroup);

	protected abstract ViewGroup createSpacerCell(ViewGroup viewGroup);

	public LegacyBaseGridAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.gapSize = this.context.getResources().getDimensionPixelOffset(R.dimen.grid_item_gap);
		this.itemSize = this.context.getResources().getDimensionPixelOffset(R.dimen.grid_item_size);
	}

	public void onWidthChanged(int width) {
		int count = width / this.itemSize;
		// Shrinks the guess until the cells plus the gaps between them fit. With itemSize 100, gap
		// 10 and width 310, 310/100 gives 3, but 3*100+2*10=320 is too wide, while 2*100+10=210
		// fits, so 2 columns. itemSize must be nonzero because it divides width.
		while ((this.itemSize * count) + ((count - 1) * this.gapSize) > width) {
			count--;
		}
		// Keeps at least one column even when the width is narrower than one cell.
		count = Math.max(count, 1);
		// A new width with the same column count still redraws, because getView spaces cells by
		// availableWidth.
		if (count != this.columns || this.availableWidth != width) {
			this.availableWidth = width;
			setColumns(count);
		}
	}

	public boolean areAllItemsEnabled() {
		return false;
	}

	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Rows report themselves disabled, so the list does not select or click whole rows.
	 */
	public boolean isEnabled(int i) {
		return false;
	}

	protected ViewGroup createRow(ViewGroup parent) {
		ViewGroup row = (ViewGroup) this.inflater.inflate(R.layout.cell_hero_item_row, parent, false);
		ViewGroup rowContent = (ViewGroup) row.findViewById(R.id.row_content);
		rowContent.setPadding(0, this.gapSize, 0, this.gapSize);
		if (this.backgroundResId != 0) {
			rowContent.setBackgroundResource(this.backgroundResId);
		}
		// Separators start hidden; getView sets their visibility for each position.
		row.findViewById(R.id.row_seperator).setVisibility(View.GONE);
		return row;
	}

	public int getCount() {
		int i = 0;
		if (this.emptyState != 0) {
			return 0;
		}
		if (!this.hasData) {
			return 1;
		}
		if (this.items == null || this.items.size() <= 0) {
			i = 1;
		} else {
			// Rows are rounded up: 7 items in 3 columns give ceil(7/3)=3 rows, the last holding
			// one item.
			i = (int) Math.ceil(((float) this.items.size()) / ((float) this.columns));
		}
		return i;
	}

	public Object getItem(int position) {
		// Indexes the flat item list and returns null when items is null or the index is past its
		// end.
		return (this.items == null || this.items.size() <= position) ? null : this.items.get(position);
	}

	public long getItemId(int position) {
		long itemId = 0;
		// The id is the sum of the row items' hash codes, so rows with the same items get the same
		// id.
		for (Object item : getRowItems(position)) {
			itemId = ((long) item.hashCode()) + itemId;
		}
		return itemId;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewGroup rowContent;
		List<T> rowItems = getRowItems(position);
		ViewGroup row = (ViewGroup) convertView;
		if (this.hasData) {
			int i;
			ViewGroup cell;
			RowViewHolder rowViewHolder;
			View placeholder;
			int availableSpace;
			int itemOffset;
			// An empty list after setItems gets a freshly built row holding one placeholder, and
			// that row is not tagged.
			if (this.items == null || this.items.size() == 0) {
				row = createRow(parent);
				((ViewGroup) row.findViewById(R.id.row_content)).addView(createPlaceholder(parent));
				view = row;
			} else {
				RowViewHolder holder = null;
				if (row != null) {
					holder = (RowViewHolder) row.getTag();
				}
				// A recycled row is reused only if its holder has the same cell count and was laid
				// out for the current width; otherwise a new row is built.
				if (row == null || holder == null || holder.cells.size() != rowItems.size() || holder.width != this.availableWidth) {
					row = createRow(parent);
					rowContent = (ViewGroup) row.findViewById(R.id.row_content);
					holder = new RowViewHolder();
					holder.width = this.availableWidth;
					for (i = 0; i < rowItems.size(); i++) {
						cell = createItemCell(parent);
						rowContent.addView(cell);
						holder.addCell(cell);
					}
					// Fills the rest of the row with fixed-size spacers, so a short last row keeps
					// its cells aligned with the full rows.
					i = rowItems.size();
					while (true) {
						placeholder = row;
						rowViewHolder = holder;
						if (i >= this.columns) {
							break;
						}
						cell = createSpacerCell(parent);
						cell.setLayoutParams(new LinearLayout.LayoutParams(this.itemSize, this.itemSize, 0.0f));
						rowContent.addView(cell);
						i++;
					}
					// Leftover width is spread evenly as end margins between children. Width 330,
					// itemSize 100 and 3 children leave 30, so each of the first two children gets
					// 15 and the last gets none; a single child gets no margin.
					availableSpace = this.availableWidth - (this.itemSize * rowContent.getChildCount());
					if (rowContent.getChildCount() > 1) {
						i = availableSpace / (rowContent.getChildCount() - 1);
					} else {
						i = 0;
					}
					for (itemOffset = 0; itemOffset < rowContent.getChildCount(); itemOffset++) {
						View childView = rowContent.getChildAt(itemOffset);
						if (itemOffset < rowContent.getChildCount() - 1) {
							ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) childView.getLayoutParams();
							params.setMarginEnd(i);
							childView.setLayoutParams(params);
						}
					}
					row.setTag(holder);
				} else {
					placeholder = row;
					rowViewHolder = holder;
				}
				// Reads the holder back from the row tag, whether it was just built or recycled.
				rowViewHolder = (RowViewHolder) placeholder.getTag();
				for (int cellIndex = 0; cellIndex < rowItems.size(); cellIndex++) {
					// Cells map one to one onto rowItems, and bindItem receives the row position
					// rather than the item index.
					bindItem(rowItems.get(cellIndex), rowViewHolder.cells.get(cellIndex), position, parent);
				}
				view = placeholder;
			}
		} else {
			row = createRow(parent);
			((ViewGroup) row.findViewById(R.id.row_content)).addView(createLoadingCell(parent));
			view = row;
		}
		// The last row always has its separator hidden.
		if (position < getCount() - 1) {
			int separatorVisibility;
			View rowView = view.findViewById(R.id.row_seperator);
			if (this.showSeparators) {
				separatorVisibility = View.VISIBLE;
			} else {
				separatorVisibility = View.GONE;
			}
			rowView.setVisibility(separatorVisibility);
		} else {
			view.findViewById(R.id.row_seperator).setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * Slices the row at position. With 3 columns, row 2 covers indices 6 to 8 and keeps only those
	 * that exist, so 7 items give just item 6; rows past the end yield an empty list.
	 */
	public List<T> getRowItems(int position) {
		List<T> rowItems = new ArrayList();
		if (!(this.items == null || this.items.size() <= this.columns * position)) {
			for (int i = 0; i < this.columns; i++) {
				if (this.items.size() > (this.columns * position) + i) {
					rowItems.add(this.items.get((this.columns * position) + i));
				}
			}
		}
		return rowItems;
	}

	public void setColumns(int columns) {
		this.columns = columns;
		notifyDataSetChanged();
	}

	public void setItems(List<T> items) {
		this.hasData = true;
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Does not redraw by itself; later onWidthChanged and createRow calls use the new gap.
	 */
	public void setGapSize(int gapSize) {
		this.gapSize = gapSize;
	}

	public void setItemSize(int itemSize) {
		this.itemSize = itemSize;
		notifyDataSetChanged();
	}

	public void setShowSeparators(boolean showSeparators) {
		this.showSeparators = showSeparators;
		notifyDataSetChanged();
	}

	/**
	 * Does not redraw, so only rows built after this call pick up the background.
	 */
	public void setBackgroundResId(int resId) {
		this.backgroundResId = resId;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.itemClickListener = onItemClickListener;
	}
}
