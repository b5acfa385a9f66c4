/*
 * Renders the card shown when the player has no alliance: an alliance icon row, a spacer and a
 * hidden text row added to the merge adapter. After the base inflation, onInflateView picks one of
 * three localized messages from the player's king status and kingdom id and reveals the text row
 * with it. The two message helpers depend on the view fields that fillMergeAdapter assigns.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class AllianceEmptyCardFragment extends BaseMergeAdapterCardFragment {

    private ImageView mCommunityIconImageView;
    private TextView mAdditionalInfoTextView;
    private View mAdditionalInfoContainer;

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("alliance empty card");
    }

    @Override
    protected void startDataLoading() {

    }

    @Override
    protected void stopDataLoading() {
    }

    @Override
    protected void fillMergeAdapter() {
        // Inflated without a parent, so the root's layout_ attributes are not applied here;
        // addView then hands the view to the merge adapter.
        View emptyContent = mInflater.inflate(R.layout.item_alliance_no_alliance, null);
        addView(emptyContent);
        mCommunityIconImageView = ButterKnife.findById(emptyContent, R.id.image);
        mCommunityIconImageView.setImageResource(R.drawable.icon_alliance);

        addSpacer();
        mAdditionalInfoContainer = mInflater.inflate(R.layout.item_alliance_no_alliance_additional_info, null);
        addView(mAdditionalInfoContainer);
        mAdditionalInfoTextView = ButterKnife.findById(mAdditionalInfoContainer, R.id.text);
        // The row stays hidden until a message is chosen, and it remains hidden when
        // PlayerHelper.isValid() is false.
        mAdditionalInfoContainer.setVisibility(View.GONE);
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onInflateView(inflater, container, savedInstanceState);
        startDataLoading();

        // The king check comes first, so a king who also has a kingdom id gets the king text. A
        // kingdom id of 0 or below selects the no-kingdom text.
        if (PlayerHelper.isValid()) {
            String additionalInfo;
            if (PlayerHelper.getPlayer().isKing()) {
                additionalInfo = Loca.getString(R.string.Apollo_AllyEmptyPage_Ally_Unknown_King);
                showAdditionalInfo(additionalInfo);
            } else if (PlayerHelper.getPlayer().getKingdomId() > 0) {
                additionalInfo = Loca.getString(R.string.Apollo_AllyEmptyPage_Ally_Unknown_NoKing);
                showAdditionalInfo(additionalInfo);
            } else {
                additionalInfo = Loca.getString(R.string.Apollo_AllyEmptyPage_Ally_Unknown_NoKingdom);
                showAdditionalInfo(additionalInfo);
            }
        }
    }

    /**
     * This dereferences the fields set in fillMergeAdapter, so it throws a NullPointerException if
     * called before that method has run.
     */
    private void showAdditionalInfo(String text) {
        mAdditionalInfoContainer.setVisibility(View.VISIBLE);
        mAdditionalInfoTextView.setText(text);
    }
}
