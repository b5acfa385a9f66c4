/*
 * A tutorial version of the upgrade drag menu with a single upgrade button, which gets a glow when
 * the menu is shown at a cell. Its own hide does nothing, so the menu closes only from onClick,
 * which runs the parent's click handling, hides through the parent, stops the animation and
 * refreshes the tutorial step.
 */
package com.telvinex.traviankingdoms.modules.tutorial;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.dragmenu.UpgradeDragMenu;

public class TutorialUpgradeDragMenu extends UpgradeDragMenu
{
	/**
	 * Konstruktor
	 *
	 * @param context Context, in dem sich diese View befindet.
	 */
	public TutorialUpgradeDragMenu(Context context)
	{
		super(context);
	}

	/**
	 * Returns null for a null root; otherwise the menu is added, given its one upgrade button and
	 * type, and its background click listener is cleared.
	 */
	public static TutorialUpgradeDragMenu create(FrameLayout rootView)
	{
		if (rootView != null)
		{
			TutorialUpgradeDragMenu view = new TutorialUpgradeDragMenu(rootView.getContext());
			view.setContentDescription("tut upgrade drag menu");
			rootView.addView(view);

			view.topButton = new ImageView(rootView.getContext());
			view.topButton.setContentDescription("upgrade button");
			view.topButton.setBackgroundResource(R.drawable.sel_dragmenu_upgrade);
			view.addButton(view.topButton, view);
			view.setType(2);

			view.mBackgroundView.setOnClickListener(null);

			return view;
		}
		else
		{
			return null;
		}
	}

	@Override
	protected void init()
	{
		super.init();
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
        // Goes to super.hide directly, because this class's own hide override does nothing.
        super.hide(v);
		TutorialAnimationManager.getInstance().hide();
        TutorialManager.getInstance().refreshStep();
	}

    @Override
    protected void hide(View v){
        // Does nothing; the menu is hidden explicitly through super.hide in onClick.
    }

    @Override
    public void setVisibility(int visibility)
    {
        if (visibility == GONE && getVisibility() == VISIBLE)
        {
            // The glow is stopped only on a change from visible to gone, not on repeated GONE
            // calls or other visibility changes.
            TutorialAnimationManager.getInstance().hide();
        }
        super.setVisibility(visibility);
    }

    @Override
	protected void show()
	{
		super.show();
		mCloseButton.setOnClickListener(null);
	}

    @Override
	protected void showAt(float cellCenterX, float cellCenterY, float topOffset, float bottomOffset)
	{
		super.showAt(cellCenterX, cellCenterY, topOffset, bottomOffset);
        // Any running tutorial animation is stopped first, so only the glow posted next on
        // topButton remains.
        TutorialAnimationManager.getInstance().hide();
        new Handler().post(new Runnable()
        {
            @Override
            public void run()
            {
                TutorialAnimationManager.getInstance().showGlowOn(topButton);
            }
        });
	}
}
