/*
 * Drives the info bar's world-ended display: it shows the winning kingdom or alliance, opens a
 * popup with data.getWwPlayerName(), and on tap loads end-of-world statistics into a card. The
 * constructor keeps the activity and a single view that serves as both label and tap target, and
 * it disables that view. loadData must then be called to fetch the summary, which fills the label,
 * enables the view and attaches the tap listener. launchEndOfGameWorldCards sends a separate stats
 * request on every tap.
 */
package com.telvinex.traviankingdoms.ui.custom.hud;

import android.view.View;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.card.type.EndOfGameWorldCardType;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.model.responses.ranking.GetWorldEndStatsResponse;
import com.telvinex.traviankingdoms.model.responses.ranking.GetWorldEndSummaryResponse;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.custom.popup.GameWorldEndedPopup;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class InfoBarWorldEndedViewHoder {

    TextView mWinnerTextView;
    View mWinnerClickFrame;

    View mView;

    AbstractPlaygroundActivity mActivity;

    public InfoBarWorldEndedViewHoder(AbstractPlaygroundActivity activity, View view) {
        mView = view;
        mActivity = activity;
        // InfoBar passes its winner text view (from its view binding): it shows the winner and
        // takes the tap.
        mWinnerTextView = (TextView) view;
        mWinnerClickFrame = view;

        // The view stays disabled until a summary arrives, so the tap that requests stats cannot
        // fire before the winner text is set.
        mWinnerClickFrame.setEnabled(false);
    }

    public void loadData() {
        TravianController.getRankingController().getWorldEndSummary().executeAsync(new SimpleRequestListener<GetWorldEndSummaryResponse>() {
            @Override
            public void onResponse(GetWorldEndSummaryResponse data) {
                // kingdomAllianceMerge picks which winner is shown: either the kingdom tag fills
                // the kingdomId placeholder of one string, or the alliance tag fills allianceName
                // of another.
                if(TravianConstants.kingdomAllianceMerge){
                    mWinnerTextView.setText(Loca.getSpannableString(com.telvinex.traviankingdoms.R.string.WorldEnded_WinnerKingdom, "kingdomId", data.getWinnerKingdomTag()));
                }else {
                    mWinnerTextView.setText(Loca.getSpannableString(com.telvinex.traviankingdoms.R.string.WorldEnded_WinnerAlliance, "allianceName", data.getWinnerAllianceTag()));
                }

                mWinnerClickFrame.setEnabled(true);
                // Each loadData response replaces the previous listener rather than adding a
                // second one.
                mWinnerClickFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchEndOfGameWorldCards();
                    }
                });

                // Only display it if there's not another one
                if (!mActivity.isPopupOfClassShown(GameWorldEndedPopup.class)) {
                    new GameWorldEndedPopup(data.getWwPlayerName(), mActivity).showWithAnimation();
                }
            }
        });

    }

    public void launchEndOfGameWorldCards() {
        TravianController.getRankingController().getWorldEndStats().executeAsync(new SimpleRequestListener<GetWorldEndStatsResponse>() {
            @Override
            public void onResponse(GetWorldEndStatsResponse data) {
                // A null stats response shows nothing and leaves the view enabled, so the user can
                // tap again.
                if (data != null) {
                    EndOfGameWorldCardType card = new EndOfGameWorldCardType(data);
                    card.show(mActivity);
                }
            }
        });
    }
}
