/*
 * Shows the card for a player without a kingdom. fillMergeAdapter builds a header with the kingdom
 * icon, a spacer and a hidden info cell. onInflateView then fills that cell with the localized
 * no-kingdom message and makes it visible. No data is loaded.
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

public class KingdomEmptyCardFragment extends BaseMergeAdapterCardFragment
{

    /**
     * Headers & Footers
     */

    private ImageView mCommunityIconImageView;

    private View mAdditionalInfoContainer;

    private TextView mAdditionalInfoTextView;

    @Override
    protected void setContentDescription()
    {
        getView().setContentDescription("kingdom empty card");
    }

    public KingdomEmptyCardFragment()
    {
        super();
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
    {
        super.onInflateView(inflater, parent, savedInstanceState);
        startDataLoading();

        // showAdditionalInfo uses the views that fillMergeAdapter assigns; if they are still null
        // at this point, it throws a NullPointerException.
        showAdditionalInfo(Loca.getString(R.string.Kingdom_Information_NoKingdom));
    }

    @Override
    protected void fillMergeAdapter()
    {
        View communityHeaderView = mInflater.inflate(R.layout.merge_cell_embassy_communities_header, null);
        addView(communityHeaderView);

        mCommunityIconImageView = ButterKnife.findById(communityHeaderView, R.id.embassy_communities_icon);
        mCommunityIconImageView.setImageResource(R.drawable.ic_kingdom);

        addSpacer();

        mAdditionalInfoContainer = mInflater.inflate(R.layout.merge_cell_embassy_communities_additional_info, null);
        addView(mAdditionalInfoContainer);
        mAdditionalInfoTextView = ButterKnife.findById(mAdditionalInfoContainer, R.id.embassy_communities_additionalInfo);
        // The info cell stays hidden until showAdditionalInfo makes it visible.
        mAdditionalInfoContainer.setVisibility(View.GONE);
    }

    @Override
    protected void startDataLoading()
    {

    }

    @Override
    protected void stopDataLoading()
    {

    }

    /**
     * Makes the info cell visible and replaces its text with the given message.
     */
    private void showAdditionalInfo(String msg) {
        mAdditionalInfoContainer.setVisibility(View.VISIBLE);
        mAdditionalInfoTextView.setText(msg);
    }

}
