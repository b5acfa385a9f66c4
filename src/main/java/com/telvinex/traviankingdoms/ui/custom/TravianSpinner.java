/*
 * Shows the name of the chosen village as a header and, when tapped, opens a full-screen
 * transparent dialog that lists every village as a touchable row. setVillages stores the list,
 * builds a parallel VillageContainer list holding the label and highlight state for each index,
 * sets the header title and rebuilds the rows. A tap on a row that did not turn into a scroll
 * updates the title, pushes the village to the InfoBar and its villageSwitcher, and closes the
 * dialog. setVillages must run before any row is touched or highlighted, since both read
 * villageContainers and infoBar by position.
 */
package com.telvinex.traviankingdoms.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.ui.custom.hud.InfoBar;

import java.util.ArrayList;
import java.util.List;

public class TravianSpinner extends FrameLayout
{
	TextView titleText;
	private TextView subtitleText;
	Dialog dropdownDialog;
	/**
	 * Index into villages of the last row pressed; it is set on ACTION_DOWN, before it is known
	 * whether the gesture is a tap or a scroll.
	 */
	int selectedIndex = 0;
	/**
	 * Fallback title index in setVillages; setVillageHighlighted reuses it as the row offset, so
	 * it is 0 or 1 once that method has run.
	 */
	private int defaultIndex = 0;
	private List<Village> villages;
	List<VillageContainer> villageContainers;
	InfoBar infoBar;

	private View headerView;
	protected LinearLayout dropdownView;
	private Context context;
	private LinearLayout listLayout;

	ScrollView scrollView;
	private ViewTreeObserver.OnScrollChangedListener scrollListener;

	/**
	 * The delta is the pixel change in scroll position since the previous scroll callback and is
	 * compared against scrollThreshold; touchSlop is the raw-Y distance after which a row press
	 * counts as a scroll.
	 */
	int lastScrollY = 0;
	int scrollDelta = 0;
	int scrollThreshold = 5;
	int touchSlop = 20;

	public TravianSpinner(final Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;

		initHeaderView();

		villages = new ArrayList<Village>();
		LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		dropdownDialog = new Dialog(context);
		dropdownDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dropdownView = (LinearLayout) layoutInflater.inflate(R.layout.spinner_dropdown_view, null);
		dropdownDialog.setContentView(dropdownView);
		// Tapping the dialog's background area closes it without changing the selection.
		dropdownView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View view)
			{
				dropdownDialog.dismiss();
			}
		});

		listLayout = (LinearLayout) dropdownView.findViewById(R.id.ll_spinner_dropdown_view_parent);

		scrollView = (ScrollView) dropdownView.findViewById(R.id.scrollview_spinner_dropdown);

		// Full-screen flags, match-parent size and a transparent background make the dialog cover
		// the screen while only the inflated dropdown layout is drawn.
		Window window = dropdownDialog.getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		window.setBackgroundDrawableResource(android.R.color.transparent);

		this.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View view)
			{
				dropdownDialog.show();
			}
		});
	}

	/**
	 * Only calls super; the header, dialog and lists are created only by the two-argument
	 * constructor.
	 */
	public TravianSpinner(Context context)
	{
		super(context);
	}

	/**
	 * Returns the header view that initHeaderView also added as a child of this layout.
	 */
	public View getView()
	{
		return headerView;
	}

	private void initHeaderView()
	{
		headerView = inflate(context, R.layout.spinner_header_view, null);

		titleText = (TextView) headerView.findViewById(R.id.textViewTitle);
		titleText.setTextAppearance(context, R.style.SpinnerTitle);
		titleText.setVisibility(GONE);

		subtitleText = (TextView) headerView.findViewById(R.id.textViewSubTitle);
		subtitleText.setTextAppearance(context, R.style.SpinnerSubtitle);
		subtitleText.setVisibility(GONE);

		this.addView(headerView);
	}

	public void setVillages(final List<Village> vil, InfoBar infoBar)
	{
		// The old list object itself is emptied when a different list is passed, so a caller still
		// holding it sees it empty.
		if (villages != null && villages != vil)
		{
			villages.clear();
		}

		if (villageContainers != null)
		{
			villageContainers.clear();
		}

		villages = vil;
		this.infoBar = infoBar;

		villageContainers = new ArrayList<VillageContainer>();

		if (villages != null)
		{
			for (int i = 0; i < villages.size(); i++)
			{
				villageContainers.add(new VillageContainer(villages.get(i).getName().toString(), R.drawable.ic_village));
			}
		}

		// The title uses selectedIndex if it is in range, else defaultIndex; for example, with 3
		// villages and selectedIndex 4 the title comes from defaultIndex (normally 0). With an
		// empty list neither branch runs and the old title stays.
		if (villageContainers.size() > selectedIndex && selectedIndex != -1)
		{
			titleText.setText(villageContainers.get(selectedIndex).label);
		}
		else if (villageContainers.size() > defaultIndex)
		{
			titleText.setText(villageContainers.get(defaultIndex).label);
		}

		// The listener is registered only once across calls. On each scroll callback, a move of
		// more than scrollThreshold pixels resets the last touched row's look; for example,
		// scrollY going from 100 to 108 gives a delta of 8, which is more than 5.
		if (scrollListener == null)
		scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener = new ViewTreeObserver.OnScrollChangedListener()
		{
			@Override
			public void onScrollChanged()
			{
				scrollDelta = Math.abs(scrollView.getScrollY() - lastScrollY);
				if (scrollDelta > scrollThreshold)
				{
					touchedView.setBackgroundResource(R.drawable.table_cell_bg_default);
					((TextView) touchedView.findViewById(R.id.tvSpinnerDropdownCellTitle)).setTextColor(Color.BLACK);
				}
				// Stored on every callback, so the delta measures the step since the previous
				// callback, not since the press.
				lastScrollY = scrollView.getScrollY();
			}
		});

		populateList();
	}

	/**
	 * Row that received the most recent touch event, shared with the scroll listener.
	 */
	View touchedView;
	private View createVillageItem(final Village item, final int pos)
	{
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.spinner_dropdown_cell_view, null);
		view.setBackgroundResource(R.drawable.table_cell_bg_default);
		// The tag carries the row's index so the touch handler can read it back on ACTION_DOWN.
		view.setTag(pos);

		final TextView name = (TextView) view.findViewById(R.id.tvSpinnerDropdownCellTitle);
		name.setText(item.getName().toString());

		View selection = view.findViewById(R.id.vSpinnerDropdownCellSelected);
		selection.setVisibility(INVISIBLE);

		view.setOnTouchListener(new OnTouchListener()
		{
			private float downY;
			private boolean moved;

			@Override
			public boolean onTouch(final View view, final MotionEvent event)
			{
				touchedView = view;

				switch (event.getAction())
				{
					// Press: the row turns dark gray with white text, and the raw Y is kept to
					// measure later movement.
					case MotionEvent.ACTION_DOWN:
						selectedIndex = (Integer) view.getTag();
						view.setBackgroundColor(Color.DKGRAY);
						name.setTextColor(Color.WHITE);
						moved = false;
						downY = event.getRawY();
						break;
					case MotionEvent.ACTION_MOVE:
						// Treat the gesture as a scroll once the finger has moved far enough
						if (Math.abs(event.getRawY() - downY) > touchSlop )
						{
							// Once moved, the gesture can no longer select; the row goes back to
							// red text if highlighted, black otherwise.
							moved = true;
							view.setBackgroundResource(R.drawable.table_cell_bg_default);
							if (villageContainers.get(pos).selected)
							{
								name.setTextColor(Color.RED);
							}
							else
							{
								name.setTextColor(Color.BLACK);
							}
						}
						break;
					// Release always restores the row's normal look; only a gesture that never
					// passed touchSlop commits selectedIndex.
					case MotionEvent.ACTION_UP:

						view.setBackgroundResource(R.drawable.table_cell_bg_default);
						if (villageContainers.get(pos).selected)
						{
							name.setTextColor(Color.RED);
						}
						else
						{
							name.setTextColor(Color.BLACK);
						}

						if (!moved)
						{
							titleText.setText(villageContainers.get(selectedIndex).label);

							infoBar.setVillage(getVillage(selectedIndex));
							infoBar.villageSwitcher.setVillage(getVillage(selectedIndex));
							dropdownDialog.dismiss();
						}

						break;
				}
				// Returning true consumes every event so the row keeps receiving MOVE and UP.
				return true;
			}
		});

		return view;
	}

	/**
	 * Rows are rebuilt from scratch, and each gets its list position as tag, so row i matches
	 * villages.get(i) and villageContainers.get(i).
	 */
	private void populateList()
	{
		listLayout.removeAllViews();
		if (villages == null)
		{
			return;
		}
		int position = 0;
		for (final Village item : villages)
		{
			listLayout.addView(createVillageItem(item, position));
			position++;
		}
	}

	public int getCount()
	{
		return villages != null ? villages.size() : 0;
	}

	public List<Village> getVillages()
	{
		return villages;
	}

	/**
	 * No range check is made; pos must be within the list set by setVillages.
	 */
	public Village getVillage(int pos)
	{
		return villages.get(pos);
	}

	/**
	 * Acts only when the requested state differs from the stored one. Enabling also records the
	 * red-frame background resource in the container; the matching row gets red text and a visible
	 * selection marker, or black text and a hidden marker.
	 */
	public void setVillageHighlighted(int pos, boolean enable)
	{
		if (villageContainers.get(pos).selected != enable)
		{
			villageContainers.get(pos).selected = enable;
			if (enable)
			{
				villageContainers.get(pos).backgroundRes = R.drawable.c_red_frame_red;
			}

			// Offset by one when the first child carries a tag under key -1
			defaultIndex = 0;
			if (listLayout.getChildAt(0).getTag(-1) != null)
			{
				defaultIndex = 1;
			}

			// The row index is shifted by the offset; for example, with a tagged first child, pos
			// 2 maps to child 3.
			View cell = listLayout.getChildAt(defaultIndex + pos);
			if (cell != null)
			{
				if (enable)
				{
					((TextView) cell.findViewById(R.id.tvSpinnerDropdownCellTitle)).setTextColor(Color.RED);
					cell.findViewById(R.id.vSpinnerDropdownCellSelected).setVisibility(VISIBLE);
				}
				else
				{
					((TextView) cell.findViewById(R.id.tvSpinnerDropdownCellTitle)).setTextColor(Color.BLACK);
					cell.findViewById(R.id.vSpinnerDropdownCellSelected).setVisibility(INVISIBLE);
				}
			}
			cell.invalidate();
		}
	}

	/**
	 * Per-village display state kept parallel to villages: label, highlight flag and a background
	 * resource id.
	 */
	class VillageContainer
	{
		public String label;
		public boolean selected;
		public int backgroundRes;

		public VillageContainer(String content, int bg)
		{
			super();
			label = content;
			backgroundRes = bg;
		}
	}
}
