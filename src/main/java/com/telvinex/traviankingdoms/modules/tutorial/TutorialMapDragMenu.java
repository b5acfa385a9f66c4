/*
 * A tutorial version of the map drag menu that builds every action button hidden and then shows
 * only the send-troops button, whatever map details it receives. When the menu is shown at a cell,
 * a glow is posted onto that button. The click listeners on the background, the close button and
 * the menu view itself are cleared. Tapping send troops opens a send-troops card aimed at the
 * cell's village or coordinates, in a tutorial variant that also refreshes the tutorial step until
 * tutorialFinished is set, then stops the glow and hides the menu; any other tap only stops the
 * glow.
 */
package com.telvinex.traviankingdoms.modules.tutorial;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.card.type.SendTroopsCardType;
import com.telvinex.traviankingdoms.model.extensions.CoordinatesKt;
import com.telvinex.traviankingdoms.model.gen.MapDetails;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.custom.dragmenu.MapViewDragMenu;

public class TutorialMapDragMenu extends MapViewDragMenu
{
	/**
	 * Chooses the card onClick opens: while false it shows the tutorial variant of the send-troops
	 * card and refreshes the tutorial step, once true it shows the plain card without touching the
	 * step.
	 */
	public boolean tutorialFinished = false;

    /**
     * @param context Context, in dem sich diese View befindet.
     */
    public TutorialMapDragMenu(Context context)
    {
        super(context);
    }

    /**
     * Returns null for a null root; otherwise the menu is added to rootView first and each button
     * is created GONE, so only setMapDetails decides which buttons appear.
     */
    public static TutorialMapDragMenu create(FrameLayout rootView)
    {
        if (rootView != null)
        {
            TutorialMapDragMenu view = new TutorialMapDragMenu(rootView.getContext());
            rootView.addView(view);
            view.moveToVillageButton = new ImageView(rootView.getContext());
            view.moveToVillageButton.setBackgroundResource(R.drawable.sel_dragmenu_trash);
            view.moveToVillageButton.setVisibility(GONE);
            view.addButtonInCircularFashion(view.moveToVillageButton, view);

            view.showDetailsButton = new ImageView(rootView.getContext());
            view.showDetailsButton.setBackgroundResource(R.drawable.sel_dragmenu_trash);
            view.showDetailsButton.setVisibility(GONE);
            view.addButtonInCircularFashion(view.showDetailsButton, view);

            view.sendTroopsButton = new ImageView(rootView.getContext());
            view.sendTroopsButton.setBackgroundResource(R.drawable.sel_dragmenu_attack);
            view.sendTroopsButton.setVisibility(GONE);
            view.addButtonInCircularFashion(view.sendTroopsButton, view);

            view.settleDownButton = new ImageView(rootView.getContext());
            view.settleDownButton.setBackgroundResource(R.drawable.sel_dragmenu_settle);
            view.settleDownButton.setVisibility(GONE);
            view.addButtonInCircularFashion(view.settleDownButton, view);

            view.sendMerchantButton = new ImageView(rootView.getContext());
            view.sendMerchantButton.setBackgroundResource(R.drawable.sel_dragmenu_trader);
            view.sendMerchantButton.setVisibility(GONE);
            view.addButtonInCircularFashion(view.sendMerchantButton, view);

            view.markFieldButton = new ImageView(rootView.getContext());
            view.markFieldButton.setBackgroundResource(R.drawable.sel_dragmenu_mark);
            view.markFieldButton.setVisibility(GONE);
            view.addButtonInCircularFashion(view.markFieldButton, view);

            view.viewReportsButton = new ImageView(rootView.getContext());
            view.viewReportsButton.setBackgroundResource(R.drawable.sel_dragmenu_reports);
            view.viewReportsButton.setVisibility(GONE);
            view.addButtonInCircularFashion(view.viewReportsButton, view);

            view.farmRaidButton = new ImageView(rootView.getContext());
            view.farmRaidButton.setBackgroundResource(R.drawable.sel_dragmenu_trash);
            view.farmRaidButton.setVisibility(GONE);
            view.addButtonInCircularFashion(view.farmRaidButton, view);

            view.collectTributeButton = new ImageView(rootView.getContext());
            view.collectTributeButton.setBackgroundResource(R.drawable.sel_dragmenu_tribute);
            view.collectTributeButton.setVisibility(GONE);
            view.addButtonInCircularFashion(view.collectTributeButton, view);

            view.inviteKingdomButton = new ImageView(rootView.getContext());
            view.inviteKingdomButton.setBackgroundResource(R.drawable.sel_dragmenu_invitetokingdom);
            view.inviteKingdomButton.setVisibility(GONE);
            view.addButton(view.inviteKingdomButton, view);

            view.offerPeaceButton = new ImageView(rootView.getContext());
            view.offerPeaceButton.setBackgroundResource(R.drawable.sel_dragmenu_trash);
            view.offerPeaceButton.setVisibility(GONE);
            view.addButtonInCircularFashion(view.offerPeaceButton, view);

            view.collectResourcesButton = new ImageView(rootView.getContext());
            view.collectResourcesButton.setBackgroundResource(R.drawable.sel_dragmenu_collectressources);
            view.collectResourcesButton.setVisibility(GONE);
            view.addButtonInCircularFashion(view.collectResourcesButton, view);

            // Setting a null listener removes any click handler on the background view, so taps
            // there run no handler.
            view.mBackgroundView.setOnClickListener(null);

            return view;
        }
        else
        {
            return null;
        }
    }

    @Override
    protected void hide(View clickedView)
    {
        // Stops the tutorial animation before the parent hides the menu, so the glow is not left
        // running on a button that is going away.
        TutorialAnimationManager.getInstance().hide();
        super.hide(clickedView);
    }

    @Override
    protected void init()
    {
        super.init();
        // After the parent's setup, removes any click listener on the menu view itself.
        this.setOnClickListener(null);
    }

    @Override
    public void onClick(View v)
    {
        Bundle args = new Bundle();
        if (v == this.sendTroopsButton)
        {
            // Prefers the cell's village; for a cell without one, cellId is converted to
            // coordinates so the card still gets a target.
            if(cellVillage != null)
            {
                args.putSerializable("EXTRA_VILLAGE", cellVillage);
            }
            else
            {
                args.putSerializable("EXTRA_COORDS", CoordinatesKt.id2Coord(cellId));
            }
            // Without a fragment there is no activity to show the card in, so nothing more happens
            // and the menu stays open with its glow.
            if (fragment != null)
            {
                if (tutorialFinished)
                {
                    new SendTroopsCardType(args).showInActivity((AbstractTravianActivity) fragment.getActivity());
                }
                else
                {
                    // The extra true argument selects the tutorial variant of the card, and
                    // refreshStep then moves the tutorial on to match.
                    new SendTroopsCardType(args, true).showInActivity((AbstractTravianActivity) fragment.getActivity());
                    TutorialManager.getInstance().refreshStep();
                }
                // The button is disabled before hiding, so it no longer reacts to taps once the
                // card has been opened.
                sendTroopsButton.setEnabled(false);
                TutorialAnimationManager.getInstance().hide();
                hide(sendTroopsButton);
            }
        }
        else
        {
            TutorialAnimationManager.getInstance().hide();
        }
    }

    @Override
    public void setMapDetails(MapDetails details){
        // Flags are reset to none and only send troops is added, so the details are ignored and
        // updateButtonVisibility always leaves exactly that one button visible.
        dragMenuFlags = EDragMenuMapView.DRAGMENU_NONE.getType();
        dragMenuFlags = EDragMenuMapView.addFlag(dragMenuFlags, EDragMenuMapView.DRAGMENU_SEND_TROOPS);

        updateButtonVisibility(dragMenuFlags);
    }

    @Override
    public void setVisibility(int visibility)
    {
        if (visibility == GONE && getVisibility() == VISIBLE)
        {
        }
        super.setVisibility(visibility);
    }

    @Override
    protected void show()
    {
        super.show();
        // Clears the close button's listener after the parent has shown the menu, so taps on it
        // run no handler.
        mCloseButton.setOnClickListener(null);
    }

    @Override
    protected void showAt(float cellCenterX, float cellCenterY, float topOffset, float bottomOffset)
    {
        super.showAt(cellCenterX, cellCenterY, topOffset, bottomOffset);
        // Posting defers the glow to a later message on this thread's looper, after showAt has
        // finished its current work, instead of applying it while the menu is still being
        // positioned.
        new Handler().post(new Runnable()
        {
            @Override
            public void run()
            {
                TutorialAnimationManager.getInstance().showGlowOn(sendTroopsButton);
            }
        });
    }
}
