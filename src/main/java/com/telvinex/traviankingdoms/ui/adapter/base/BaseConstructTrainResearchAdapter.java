/*
 * Base for grid adapters whose cells show a colour image, a lock icon, countdown text and
 * production text. Subclasses bind cells through the lazily resolving ViewHolder and call
 * updateState to switch a cell between its available and locked look. setSelectedPosition stores
 * the chosen index and triggers a redraw, and viewTypes feeds getViewTypeCount.
 */
package com.telvinex.traviankingdoms.ui.adapter.base;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.imageview.ProgressImageView;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseConstructTrainResearchAdapter<T> extends ArrayAdapter<T> {
	private final List observers = new ArrayList();
	protected boolean available = true;
	/**
	 * -1 means no cell is selected; setSelectedPosition does not check the range.
	 */
	private int selectedPosition = -1;
	/**
	 * Returned by getViewTypeCount, so it must cover every value a subclass's getItemViewType
	 * returns.
	 */
	protected int viewTypes = 1;

	public static class ViewHolder {
		View gridItem;
		ProgressImageView colorImage;
		ImageView lockIcon;
		CountdownTextView countdownText;
		TextView productionText;
		View rootView;

		public ViewHolder(View rootView) {
			this.rootView = rootView;
		}

		public View getGridItemContainer() {
			// Each getter looks its view up once and caches it, so later binds of a recycled cell
			// skip findViewById.
			if (this.gridItem == null) {
				this.gridItem = this.rootView.findViewById(R.id.gridItemContainer);
			}
			return this.gridItem;
		}

		public ImageView getLockIcon() {
			if (this.lockIcon == null) {
				this.lockIcon = (ImageView) this.rootView.findViewById(R.id.iv_lock);
			}
			return this.lockIcon;
		}

		public CountdownTextView getCountdownText() {
			if (this.countdownText == null) {
				this.countdownText = (CountdownTextView) this.rootView.findViewById(R.id.tv_unit_countdown);
			}
			return this.countdownText;
		}

		public ProgressImageView getColorImage() {
			if (this.colorImage == null) {
				this.colorImage = (ProgressImageView) this.rootView.findViewById(R.id.iv_unit_color);
			}
			return this.colorImage;
		}

		public TextView getProductionText() {
			if (this.productionText == null) {
				this.productionText = (TextView) this.rootView.findViewById(R.id.tv_units_in_production);
			}
			return this.productionText;
		}
	}

	public BaseConstructTrainResearchAdapter(Context context, List<T> items) {
		// No layout resource is given to ArrayAdapter, so subclasses build their cells in their
		// own getView.
		super(context, 0, items);
	}

	/**
	 * Available cells hide the lock, show the production text and draw the image fully opaque.
	 * Locked cells show the lock, hide the production text and draw the image at half opacity.
	 */
	protected void updateState(ViewHolder vh, boolean isAvailable) {
		if (isAvailable) {
			vh.getLockIcon().setVisibility(View.GONE);
			vh.getProductionText().setVisibility(View.VISIBLE);
			vh.getColorImage().setAlpha(1.0f);
			return;
		}
		vh.getLockIcon().setVisibility(View.VISIBLE);
		vh.getProductionText().setVisibility(View.GONE);
		vh.getColorImage().setAlpha(0.5f);
	}

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// No observer is ever registered, so this body never runs (the observer type exists
		// nowhere, so a registered one could not be notified).
		Iterator iterator = this.observers.iterator();
		if (iterator.hasNext()) {
			iterator.next();
			throw null;
		}
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		notifyDataSetChanged();
	}

	public int getSelectedPosition() {
		return this.selectedPosition;
	}

	public int getViewTypeCount() {
		return this.viewTypes;
	}
}
