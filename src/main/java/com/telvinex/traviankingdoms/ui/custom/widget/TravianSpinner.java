package com.telvinex.traviankingdoms.ui.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Spinner that also reports re-selecting the current item to its listener.
 */
public class TravianSpinner extends Spinner
{
	public TravianSpinner(Context context, AttributeSet attrs, int defStyle, int mode)
	{
		super(context, attrs, defStyle, mode);
	}

	public TravianSpinner(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public TravianSpinner(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public TravianSpinner(Context context, int mode)
	{
		super(context, mode);
	}

	public TravianSpinner(Context context)
	{
		super(context);
	}

	@Override
	public void setSelection(final int position)
	{
		// Compare before calling super, since afterwards the position always matches.
		final boolean sameSelected = position == getSelectedItemPosition();
		super.setSelection(position);
		if (sameSelected && getOnItemSelectedListener() != null)
		{
			// Spinner does not call the OnItemSelectedListener if the same item is selected, so do it manually now
			getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
		}
	}

	@Override
	public void setSelection(final int position, final boolean animate)
	{
		// Same check as setSelection(int), for the animated variant.
		final boolean sameSelected = position == getSelectedItemPosition();
		super.setSelection(position, animate);
		if (sameSelected && getOnItemSelectedListener() != null)
		{
			// Spinner does not call the OnItemSelectedListener if the same item is selected, so do it manually now
			getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
		}
	}
}
