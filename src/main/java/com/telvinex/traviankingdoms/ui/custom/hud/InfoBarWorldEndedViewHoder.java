package com.telvinex.traviankingdoms.ui.custom.hud;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.card.type.EndOfGameWorldCardType;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.SimpleRequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.model.responses.RankingWorldEndStats;
import com.telvinex.traviankingdoms.model.responses.RankingWorldEndSummary;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.custom.popup.GameWorldEndedPopup;
import com.telvinex.traviankingdoms.util.localization.Loca;

/**
 * Shows the winning kingdom or alliance in the info bar once the world has ended, and opens the
 * end-of-world cards on tap.
 */
public class InfoBarWorldEndedViewHoder {

    TextView mWinnerTextView;
    View mWinnerClickFrame;

    View mView;

    AbstractPlaygroundActivity mActivity;

    public InfoBarWorldEndedViewHoder(AbstractPlaygroundActivity activity, View view) {
        mView = view;
        mActivity = activity;
        // The fields are bound from mView here and are usable only after this call.
        ButterKnife.bind(this, mView);

        // Stays disabled until the summary arrives, so a tap cannot request stats before any
        // winner is shown.
        mWinnerClickFrame.setEnabled(false);
    }

    public void loadData() {
        TravianController.getRankingController().getWorldEndSummary(new SimpleRequestListener<RankingWorldEndSummary>() {
            @Override
            public void onResponse(BaseRequest baseRequest, RankingWorldEndSummary data) {
                // The flag picks both the string and the tag: the kingdom tag under "kingdomId",
                // or the alliance tag under "allianceName".
                if(TravianConstants.kingdomAllianceMerge){
                    mWinnerTextView.setText(Loca.getSpannableString(com.telvinex.traviankingdoms.R.string.WorldEnded_WinnerKingdom, "kingdomId", data.getWinnerKingdomTag()));
                }else {
                    mWinnerTextView.setText(Loca.getSpannableString(com.telvinex.traviankingdoms.R.string.WorldEnded_WinnerAlliance, "allianceName", data.getWinnerAllianceTag()));
                }

                mWinnerClickFrame.setEnabled(true);
                // A new listener replaces any earlier one, so repeated loadData calls do not stack
                // click handlers.
                mWinnerClickFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchEndOfGameWorldCards();
                    }
                });

                // Only display it if there's not another one
                if (!mActivity.isPopupOfClassShown(GameWorldEndedPopup.class)) {
                    new GameWorldEndedPopup(data.getWWPlayerName(), mActivity).show();
                }
            }
        });

    }

    /**
     * Stats are requested fresh on every tap. A null response shows no card.
     */
    public void launchEndOfGameWorldCards() {
        TravianController.getRankingController().getWorldEndStats(new SimpleRequestListener<RankingWorldEndStats>() {
            @Override
            public void onResponse(BaseRequest baseRequest, RankingWorldEndStats data) {
                if (data != null) {
                    EndOfGameWorldCardType card = new EndOfGameWorldCardType(data);
                    card.show(mActivity);
                }
            }
        });
    }
}
