/*
 * Configures the expanding grid base for multiple selection at construction: it sets the expanded
 * flag, turns on multiple-choice mode and lays items out in four columns.
 */
package com.telvinex.traviankingdoms.ui.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MultiSelectionGridView extends ExpandGridView
{

    private int columnCount = 4;

    public MultiSelectionGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        configureGrid();
    }

    private void configureGrid()
    {
        expanded = true;
        setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
        setNumColumns(columnCount);
    }
}
