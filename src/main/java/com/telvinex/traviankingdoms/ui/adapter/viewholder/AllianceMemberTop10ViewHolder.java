/*
 * Binds one alliance-internal ranking entry to a row view. The rank, name and points TextViews are
 * looked up from the root view on first access and then cached. bind shows the rank one-based with
 * a trailing dot and formats points with TravianNumberFormat.Format_3, using placeholder text when
 * points are missing.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.responses.RankingAllianceInternalRanking;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;

public class AllianceMemberTop10ViewHolder {

    TextView rankView;
    TextView nameView;
    TextView pointsView;

    View rootView;

    public AllianceMemberTop10ViewHolder(View rootView) {
        this.rootView = rootView;
    }

    /**
     * Looks the view up through ButterKnife only while the field is null and returns the cached
     * field after that, so rootView must contain R.id.rank.
     */
    public TextView getRankView() {
        if (rankView == null)
            rankView = ButterKnife.findById(rootView, R.id.rank);
        return rankView;
    }

    public TextView getNameView() {
        if (nameView == null)
            nameView = ButterKnife.findById(rootView, R.id.name);
        return nameView;
    }

    public TextView getPointsView() {
        if (pointsView == null)
            pointsView = ButterKnife.findById(rootView, R.id.points);
        return pointsView;
    }

    public void bind(RankingAllianceInternalRanking.AllianceInternal data) {
        // A null entry returns before any text is set, so every view keeps what it showed before.
        if (data == null) return;

        // Rank is zero-based, so rank 0 shows as "1.". The two ints are added before the "." is
        // appended because the expression is evaluated left to right.
        getRankView().setText(data.rank.intValue() + 1 + ".");
        if (data.points != null)
            getNameView().setText(data.name);
        else
            getNameView().setText("-");
        if (data.points != null)
            getPointsView().setText(TravianNumberFormat.Format_3.format(data.points));
        else
            getPointsView().setText("");
    }

}
