/*
 * Fills a spinner row in one of two modes, village or building, and each mode hides the other
 * mode's container inside the same row view. Every update looks the child views up again from
 * mMainView, so the holder works for recycled rows. setAttackIndicators relies on mItemText and
 * mImageView, which updateVillageView with a Village sets, so it must be called after that method
 * for the same row.
 */
package com.telvinex.traviankingdoms.ui.custom.travianSpinner;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.enums.MovementType;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.gen.TroopsMovementInfo;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

public class TravianSpinnerViewHolder {

    public View mMainView;

    public LinearLayout mVillageContainer;
    public LinearLayout mBuildingContainer;
    public TextView mItemText;
    public ImageView mImageView;
    public TextView mLeftTextView;
    public TextView mRightTextView;

    /**
     * A null view is not stored, leaving mMainView null, and the next update would then fail on
     * the lookups.
     */
    public TravianSpinnerViewHolder(View view) {
        if (view != null)
            mMainView = view;
    }

    public void updateVillageView(Village curVillage, Integer position) {

        mVillageContainer = (LinearLayout) ButterKnife.findById(mMainView, R.id.travianspinner_villageContainer);
        mBuildingContainer = (LinearLayout) ButterKnife.findById(mMainView, R.id.travianspinner_buildingContainer);

        mBuildingContainer.setVisibility(View.GONE);

        mItemText = (TextView) ButterKnife.findById(mVillageContainer, R.id.textView);
        mImageView = (ImageView) ButterKnife.findById(mVillageContainer, R.id.imageView);

        // Resetting the icon and text colour clears any attack marking left by an earlier binding
        // of this reused row.
        mImageView.setVisibility(View.INVISIBLE);
        mItemText.setTextColor(Color.BLACK);

        // A village without a name shows its list position instead, e.g. position 2 shows "2".
        mItemText.setText(curVillage.getName() != null ? curVillage.getName() : position.toString());


    }

    /**
     * Checks every troop movement. Any one that targets currentVillage by id and is an attack,
     * raid or siege turns the text red and shows the attack icon. Non-matching entries change
     * nothing, so the reset from updateVillageView stays in force.
     */
    public void setAttackIndicators(List<Troops> troops, Village currentVillage) {
        for (int i = 0; i < troops.size(); i++) {
            TroopsMovementInfo tmi = troops.get(i).getMovement();
            if (currentVillage != null &&
                    tmi != null &&
                    Integer.compare(currentVillage.getVillageId(), tmi.getVillageIdTarget()) == 0 &&
                    (tmi.getMovementType().getType() == MovementType.ATTACK.getType() ||
                            tmi.getMovementType().getType() == MovementType.RAID.getType() ||
                            tmi.getMovementType().getType() == MovementType.SIEGE.getType())) {
                mItemText.setTextColor(Color.RED);
                mImageView.setImageResource(R.drawable.ic_report_attack_failure);
                mImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same name as the village overload but fills the building container, showing slot number,
     * localized building name and level.
     */
    public void updateVillageView(Building curBuilding, Integer position) {
        mVillageContainer = (LinearLayout) ButterKnife.findById(mMainView, R.id.travianspinner_villageContainer);
        mBuildingContainer = (LinearLayout) ButterKnife.findById(mMainView, R.id.travianspinner_buildingContainer);

        mVillageContainer.setVisibility(View.GONE);

        mLeftTextView = (TextView) ButterKnife.findById(mBuildingContainer, R.id.left_textview);
        mItemText = (TextView) ButterKnife.findById(mBuildingContainer, R.id.center_textview);
        mRightTextView = (TextView) ButterKnife.findById(mBuildingContainer, R.id.right_textview);

        mItemText.setTextColor(Color.BLACK);

        // With a null building type, the three texts keep whatever the reused row showed before.
        if (curBuilding.getBuildingType() != null) {
            // type 0 is an empty building slot
            if (curBuilding.getBuildingType().getType() == 0) {
                mLeftTextView.setVisibility(View.INVISIBLE);
                mItemText.setText(Loca.getString(R.string.ChoseBuilding));
                mRightTextView.setVisibility(View.INVISIBLE);
            } else {
                // Example: a level 3 building in location 5 shows "5." on the left and the
                // localized level word followed by " 3" on the right.
                mLeftTextView.setText(curBuilding.getLocationId() + ".");
                mLeftTextView.setVisibility(View.VISIBLE);
                mRightTextView.setVisibility(View.VISIBLE);
                // The centre label is the localized string found by the "Building" key with the
                // numeric type appended.
                mItemText.setText(Loca.getStringWithPostfix("Building", curBuilding.getBuildingType().getType()));
                mRightTextView.setText(Loca.getString(R.string.level) + " " + curBuilding.getLvl());

            }
        }
    }
}
