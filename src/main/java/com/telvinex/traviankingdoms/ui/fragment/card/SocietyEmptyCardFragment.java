/*
 * Shows the empty secret-society card: a header with the society icon, a spacer, and an info row
 * that starts hidden. After base inflation, the info row is filled with two localized lines joined
 * by a newline. Its data-loading hooks do nothing.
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
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class SocietyEmptyCardFragment extends BaseMergeAdapterCardFragment {
    private ImageView mCommunityIconImageView;
    private View mAdditionalInfoContainer;
    private TextView mAdditionalInfoTextView;

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("society empty card");
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // showAdditionalInfo below needs mAdditionalInfoContainer and mAdditionalInfoTextView,
        // which fillMergeAdapter sets. So this has to follow super.
        super.onInflateView(inflater, container, savedInstanceState);

        startDataLoading();

        String strAdditionalInfo = Loca.getString(R.string.Embassy_Communities_SecretSociety_noSociety);
        strAdditionalInfo += "\n" + Loca.getString(R.string.Embassy_Communities_SecretSociety_foundSecretSocietyInfo);
        showAdditionalInfo(strAdditionalInfo);
    }

    @Override
    protected void fillMergeAdapter() {
        // Header View
        View header = mInflater.inflate(R.layout.merge_cell_embassy_communities_header, null);
        addView(header);
        mCommunityIconImageView = ButterKnife.findById(header, R.id.embassy_communities_icon);
        mCommunityIconImageView.setImageResource(R.drawable.ic_secretsociety);

        addSpacer();

        // Additional Information View
        mAdditionalInfoContainer = mInflater.inflate(R.layout.merge_cell_embassy_communities_additional_info, null);
        addView(mAdditionalInfoContainer);

        mAdditionalInfoTextView = ButterKnife.findById(mAdditionalInfoContainer, R.id.embassy_communities_additionalInfo);
        // Hidden until showAdditionalInfo supplies text, so no blank info row appears.
        mAdditionalInfoContainer.setVisibility(View.GONE);
    }

    /**
     * Sets both visibility and text. Calling it before fillMergeAdapter would fail on the null
     * container.
     */
    private void showAdditionalInfo(String text) {
        mAdditionalInfoContainer.setVisibility(View.VISIBLE);
        mAdditionalInfoTextView.setText(text);
    }

    @Override
    protected void startDataLoading() {

    }

    @Override
    protected void stopDataLoading() {

    }
}
