package com.telvinex.traviankingdoms.ui.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * GridView that, while expanded, takes the full height of all its rows instead of scrolling, so it
 * can sit inside a scrolling container.
 */
public class ExpandGridView extends GridView
{

    protected boolean expanded = false;

    public ExpandGridView(Context context)
    {
        super(context);
    }

    public ExpandGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ExpandGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    public void setExpanded(boolean expanded)
    {
        this.expanded = expanded;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (isExpanded())
        {
            // The largest size a measure spec can carry, so every row is measured and laid out.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);

            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null)
            {
                params.height = getMeasuredHeight();
            }
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
