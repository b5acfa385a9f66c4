/*
 * Binds a report header to a collapsible list row and switches the row between a loading state and
 * the bound state. The constructor finds every child view once. updateData shows the clickable
 * area, hides the progress bar, and fills the header date, notification icon and subject text;
 * showLoadingScreen reverses that state. openView sets the arrow angle and card frame for an open
 * or closed group, but does nothing while the progress bar is visible, so updateData must run
 * after loading before the row can open or close.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.custom.type.Coordinate;
import com.telvinex.traviankingdoms.model.enums.NotificationType;
import com.telvinex.traviankingdoms.model.extensions.NotificationsKt;
import com.telvinex.traviankingdoms.model.gen.report.ReportHeader;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class ReportGroupViewHolder {
    /**
     * Row root; child views are looked up under it, and its resources give the bottom margin used
     * in openView.
     */
    private View mView;

    private ContentBoxView mContentBoxView;
    private TextView mInfoView;
    private ImageView mLeftIconView;
    private ImageView mRightArrowView;
    private ProgressBar mProgressbar;
    private View mClickableView;

    public ReportGroupViewHolder(View view) {
        this.mView = view;

        this.mContentBoxView = ButterKnife.findById(mView, R.id.cell_reports_root_view);
        this.mLeftIconView = ButterKnife.findById(mView, R.id.cell_reports_item_icon_left);
        this.mInfoView = ButterKnife.findById(mView, R.id.cell_reports_item_info);
        this.mRightArrowView = ButterKnife.findById(mView, R.id.cell_reports_item_icon_right);
        this.mClickableView = ButterKnife.findById(mView, R.id.cell_reports_item_clickable_view);
        this.mProgressbar = ButterKnife.findById(mView, R.id.cell_reports_item_progressbar);
    }

    public void updateData(ReportHeader reportHeader) {
        if (reportHeader == null)
            return;

        // Undoes the state set by showLoadingScreen, so a row that was loading becomes clickable
        // again once real data arrives.
        mClickableView.setVisibility(View.VISIBLE);
        mProgressbar.setVisibility(View.GONE);

        // Header shows the sent time through the Report_Sent_At text with the time as the date
        // placeholder.
        mContentBoxView.setHeader(Loca.getString(R.string.Report_Sent_At, "date", reportHeader.getTime()));

        mLeftIconView.setImageResource(NotificationsKt.getNotificationIcon(NotificationType.fromValue(reportHeader.getNotificationType())));

        // The key is Report_Subject_ followed by the display type's getType value. The cases below
        // differ only in which placeholders they pass to that key.
        String locaId = "Report_Subject_" + reportHeader.getDisplayType().getType();
        switch (reportHeader.getDisplayType()) {
            case FIGHT:
            case TROOP_RELEASE:
            case SPY:
            case TRADE:
            case SUPPORT:
            case PEACE:
                mInfoView.setText(Loca.getString(locaId,
                        "srcVillName", reportHeader.getSourceName(),
                        "dstVillName", reportHeader.getDestName()
                ));
                break;
            case ANIMALS_CAPTURE:
            case ADVENTURE:
                mInfoView.setText(Loca.getString(locaId));
                break;
            case SUPPORT_ATTACKED:
                mInfoView.setText(Loca.getString(locaId,
                        "dstVillName", reportHeader.getDestName()));
                break;
            case FARMLIST_RAID:
                mInfoView.setText(Loca.getString(locaId,
                        "srcVillName", reportHeader.getSourceName(),
                        "dstVillName", reportHeader.getDestName()
                ));
                break;
            case FARMLIST_RAID_COMPLETE:
                mInfoView.setText(Loca.getString(locaId,
                        "srcVillName", reportHeader.getSourceName(),
                        "dstVillName", reportHeader.getDestName()
                ));
                break;
            // Relocation names the destination by the coordinate that Coordinate.id2Coord builds
            // from the destination id, not by a village name.
            case RELOCATION:
                mInfoView.setText(Loca.getString(locaId,
                                "dstVillId", Coordinate.id2Coord(reportHeader.getDestId())
                ));
                break;
            // Any display type not listed shows the no-reports text instead of a subject.
            default:
                mInfoView.setText(Loca.getString(R.string.Report_NoReports));
                break;
        }
    }

    /**
     * Passing false turns the arrow back to 0 and uses the frame with a bottom edge plus the
     * normal bottom margin. Passing true turns it to -180 and uses the frame without a bottom edge
     * and no margin. The angle checks skip a 200 ms animation when the arrow is already at the
     * target, and each animation clears its listener.
     */
    public void openView(boolean right) {
        if (mProgressbar.getVisibility() != View.VISIBLE) {
            if (right == false) {
                if(mRightArrowView.getRotation() != 0)
                    ViewPropertyAnimator.animate(mRightArrowView).rotation(0).setDuration(200).setListener(null);
                mContentBoxView.setFrameResource(R.drawable.bg_card_frame_left_right_bottom);
                mContentBoxView.setBottomMargin(this.mView.getResources().getDimensionPixelOffset(R.dimen.margin_normal));
            } else {
                if(mRightArrowView.getRotation() != -180)
                    ViewPropertyAnimator.animate(mRightArrowView).rotation(-180).setDuration(200).setListener(null);
                mContentBoxView.setFrameResource(R.drawable.bg_card_frame_left_right);
                mContentBoxView.setBottomMargin(0);
            }
        }
    }

    /**
     * Guarded by the progress bar, so repeated calls do nothing. It blanks the header and hides
     * the clickable area until updateData runs again.
     */
    public void showLoadingScreen() {
        if (mProgressbar.getVisibility() != View.VISIBLE) {
            mContentBoxView.setHeader("");
            mClickableView.setVisibility(View.GONE);
            mProgressbar.setVisibility(View.VISIBLE);
        }
    }
}
