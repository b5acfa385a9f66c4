/*
 * A tutorial version of the map long-press drag menu that offers only the send troops action.
 * create builds the menu inside a FrameLayout with every action button hidden. setMapDetails then
 * reveals only send troops, and showAt posts a glow onto that button. Tapping send troops opens
 * the send-troops card for the pressed village or coordinates, advances the tutorial unless
 * directCardOpen is set, and hides the menu. Every hide path clears the TutorialAnimationManager
 * glow so the highlight never outlives the menu.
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
import com.telvinex.traviankingdoms.ui.custom.dragmenu.MapViewLongPressMenu;

public class TutorialMapLongPressMenu extends MapViewLongPressMenu {

    /**
     * When true, onClick opens the card through the one-argument SendTroopsCardType constructor
     * and leaves the tutorial step unchanged. When false, it uses the two-argument form with true
     * and calls TutorialManager refreshStep.
     */
    public boolean directCardOpen = false;

    public TutorialMapLongPressMenu(Context context) {
        super(context);
    }

    /**
     * Highlights the send troops button with the tutorial glow.
     */
    private void highlightSendTroopsButton() {
        TutorialAnimationManager.getInstance().showGlowOn(sendTroopsButton);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void init() {
        super.init();

        // Do not dismiss drag menu when clicking the menu itself
        this.setOnClickListener(null);
    }

    @Override
    protected void showAt(final float x, final float y, float touchX, float touchY) {
        super.showAt(x, y, touchX, touchY);

        final TutorialMapLongPressMenu self = this;

        // The glow is applied from a message posted to the Looper of the thread calling showAt, so
        // it runs after super.showAt and this method have returned. A plain Handler() needs a
        // Looper on that thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                self.highlightSendTroopsButton();
            }

        });

    }

    /**
     * Returns null when frameLayout is null. Otherwise the menu is added to the frame first and
     * then every button is created GONE, so nothing shows until setMapDetails passes the flags to
     * updateButtonVisibility. Several buttons reuse the trash drawable, since only
     * sendTroopsButton can ever become visible here.
     */
    public static TutorialMapLongPressMenu create(FrameLayout frameLayout) {
        if (null != frameLayout) {
            TutorialMapLongPressMenu menu = new TutorialMapLongPressMenu(frameLayout.getContext());
            frameLayout.addView(menu);

            menu.moveToVillageButton = new ImageView(frameLayout.getContext());
            menu.moveToVillageButton.setBackgroundResource(R.drawable.sel_dragmenu_trash);
            menu.moveToVillageButton.setVisibility(View.GONE);
            menu.addButtonInCircularFashion(menu.moveToVillageButton, menu);

            menu.showDetailsButton = new ImageView(frameLayout.getContext());
            menu.showDetailsButton.setBackgroundResource(R.drawable.sel_dragmenu_trash);
            menu.showDetailsButton.setVisibility(View.GONE);
            menu.addButtonInCircularFashion(menu.showDetailsButton, menu);

            menu.sendTroopsButton = new ImageView(frameLayout.getContext());
            menu.sendTroopsButton.setBackgroundResource(R.drawable.sel_dragmenu_attack);
            menu.sendTroopsButton.setVisibility(View.GONE);
            menu.addButtonInCircularFashion(menu.sendTroopsButton, menu);

            menu.settleDownButton = new ImageView(frameLayout.getContext());
            menu.settleDownButton.setBackgroundResource(R.drawable.sel_dragmenu_settle);
            menu.settleDownButton.setVisibility(View.GONE);
            menu.addButtonInCircularFashion(menu.settleDownButton, menu);

            menu.sendMerchantButton = new ImageView(frameLayout.getContext());
            menu.sendMerchantButton.setBackgroundResource(R.drawable.sel_dragmenu_trader);
            menu.sendMerchantButton.setVisibility(View.GONE);
            menu.addButtonInCircularFashion(menu.sendMerchantButton, menu);

            menu.markFieldButton = new ImageView(frameLayout.getContext());
            menu.markFieldButton.setBackgroundResource(R.drawable.sel_dragmenu_mark);
            menu.markFieldButton.setVisibility(View.GONE);
            menu.addButtonInCircularFashion(menu.markFieldButton, menu);

            menu.viewReportsButton = new ImageView(frameLayout.getContext());
            menu.viewReportsButton.setBackgroundResource(R.drawable.sel_dragmenu_reports);
            menu.viewReportsButton.setVisibility(View.GONE);
            menu.addButtonInCircularFashion(menu.viewReportsButton, menu);

            menu.farmRaidButton = new ImageView(frameLayout.getContext());
            menu.farmRaidButton.setBackgroundResource(R.drawable.sel_dragmenu_trash);
            menu.farmRaidButton.setVisibility(View.GONE);
            menu.addButtonInCircularFashion(menu.farmRaidButton, menu);

            menu.collectTributeButton = new ImageView(frameLayout.getContext());
            menu.collectTributeButton.setBackgroundResource(R.drawable.sel_dragmenu_tribute);
            menu.collectTributeButton.setVisibility(View.GONE);
            menu.addButtonInCircularFashion(menu.collectTributeButton, menu);

            menu.inviteKingdomButton = new ImageView(frameLayout.getContext());
            menu.inviteKingdomButton.setBackgroundResource(R.drawable.sel_dragmenu_invitetokingdom);
            menu.inviteKingdomButton.setVisibility(View.GONE);
            menu.addButton(menu.inviteKingdomButton, menu);

            menu.offerPeaceButton = new ImageView(frameLayout.getContext());
            menu.offerPeaceButton.setBackgroundResource(R.drawable.sel_dragmenu_trash);
            menu.offerPeaceButton.setVisibility(View.GONE);
            menu.addButtonInCircularFashion(menu.offerPeaceButton, menu);

            menu.collectResourcesButton = new ImageView(frameLayout.getContext());
            menu.collectResourcesButton.setBackgroundResource(R.drawable.sel_dragmenu_collectressources);
            menu.collectResourcesButton.setVisibility(View.GONE);
            menu.addButtonInCircularFashion(menu.collectResourcesButton, menu);

            // Removes whatever click listener the base class put on backgroundView, so a tap on
            // the background runs no handler.
            menu.backgroundView.setOnClickListener(null);
            return menu;
        }
        return null;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();

        if (view == sendTroopsButton) {
            // A known village takes precedence. Otherwise the card receives coordinates computed
            // from cellId by CoordinatesKt.id2Coord.
            if (this.cellVillage != null) {
                bundle.putSerializable("EXTRA_VILLAGE", this.cellVillage);
            } else {
                bundle.putSerializable("EXTRA_COORDS", CoordinatesKt.id2Coord(cellId));
            }

            // With no fragment, the bundle is built but no card opens, the button stays enabled
            // and the menu stays open.
            if (fragment != null) {
                SendTroopsCardType sendTroops;

                if (directCardOpen) {
                    sendTroops = new SendTroopsCardType(bundle);
                    // The cast requires the fragment's activity to be an AbstractTravianActivity,
                    // or a ClassCastException is thrown.
                    sendTroops.showInActivity((AbstractTravianActivity) fragment.getActivity());
                }
                else {
                    sendTroops = new SendTroopsCardType(bundle, true);
                    sendTroops.showInActivity((AbstractTravianActivity) fragment.getActivity());
                    TutorialManager.getInstance().refreshStep();
                }

                // The button is disabled before the menu hides. The hide call below goes through
                // this class's override, which clears the glow again before the base hide runs.
                sendTroopsButton.setEnabled(false);
                TutorialAnimationManager.getInstance().hide();
                hide(sendTroopsButton);
            }
        } else {
            // Any view other than send troops only removes the glow; the menu stays open.
            TutorialAnimationManager.getInstance().hide();
        }
    }

    @Override
    public void setMapDetails(MapDetails mapDetails) {
        // The tutorial only offers the send troops action
        dragMenuFlags = EDragMenuMapView.DRAGMENU_NONE.getType();
        // The mapDetails argument is never read. Starting from DRAGMENU_NONE and adding only
        // DRAGMENU_SEND_TROOPS leaves exactly one flag set, whatever cell was pressed.
        dragMenuFlags = EDragMenuMapView.addFlag(dragMenuFlags, EDragMenuMapView.DRAGMENU_SEND_TROOPS);

        updateButtonVisibility(dragMenuFlags);
    }

    @Override
    protected void hide(View button) {
        // The glow is cleared before the base hide so that no highlight is left on a hidden
        // button.
        TutorialAnimationManager.getInstance().hide();

        super.hide(button);
    }

}
