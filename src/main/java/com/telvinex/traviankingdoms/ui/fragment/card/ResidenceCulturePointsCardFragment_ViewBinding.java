/*
 * Connects the card fragment's public view fields to the inflated layout; ButterKnife.bind in
 * onInflateView creates it. The constructor looks up each view by id in the source view, checks
 * its type and assigns it to the matching fragment field. unbind sets every one of those fields
 * back to null and drops the fragment reference. A second call to unbind throws.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;

public class ResidenceCulturePointsCardFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and set to null by unbind, so a null value means the bindings are
     * already cleared.
     */
    private ResidenceCulturePointsCardFragment target;

    public ResidenceCulturePointsCardFragment_ViewBinding(ResidenceCulturePointsCardFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
        // type; the quoted field name appears in that error message.
        target.mVillageCount = Utils.findRequiredViewAsType(source, R.id.ca_residence_culture_points_used_slots_village_count, "field 'mVillageCount'", TextView.class);
        target.mTownCount = Utils.findRequiredViewAsType(source, R.id.ca_residence_culture_points_used_slots_town_count, "field 'mTownCount'", TextView.class);
        target.mSlotsInUseByVillage = Utils.findRequiredViewAsType(source, R.id.ca_residence_culture_points_used_slots_slots_in_use_by_village, "field 'mSlotsInUseByVillage'", TextView.class);
        target.mSlotsInUseByTown = Utils.findRequiredViewAsType(source, R.id.ca_residence_culture_points_used_slots_slots_in_use_by_town, "field 'mSlotsInUseByTown'", TextView.class);
        target.mSlotsInUseTotal = Utils.findRequiredViewAsType(source, R.id.ca_residence_culture_points_used_slots_total, "field 'mSlotsInUseTotal'", TextView.class);
        // The slots box is the one binding typed as ContentBoxView; every other field is a
        // TextView.
        target.mSlots = Utils.findRequiredViewAsType(source, R.id.ca_residence_culture_points_slotsBox, "field 'mSlots'", ContentBoxView.class);
        target.mCpPerDayActiveVillage = Utils.findRequiredViewAsType(source, R.id.ca_residence_culture_points_culture_points_per_day_active_village, "field 'mCpPerDayActiveVillage'", TextView.class);
        target.mCpPerDayOtherVillages = Utils.findRequiredViewAsType(source, R.id.ca_residence_culture_points_culture_points_per_day_other_villages, "field 'mCpPerDayOtherVillages'", TextView.class);
        target.mCpPerDayHero = Utils.findRequiredViewAsType(source, R.id.ca_residence_culture_points_culture_points_per_day_hero, "field 'mCpPerDayHero'", TextView.class);
        target.mCpPerDayTotal = Utils.findRequiredViewAsType(source, R.id.ca_residence_culture_points_culture_points_per_day_overall, "field 'mCpPerDayTotal'", TextView.class);
        target.mNumberOfSmallCelebrations = Utils.findRequiredViewAsType(source, R.id.ca_residence_culture_points_celebrations_small_celebrations_number_of_celebrations, "field 'mNumberOfSmallCelebrations'", TextView.class);
        target.mCpBySmallCelebrations = Utils.findRequiredViewAsType(source, R.id.ca_residence_culture_points_celebrations_small_celebrations_culture_points, "field 'mCpBySmallCelebrations'", TextView.class);
        target.mNumberOfBigCelebrations = Utils.findRequiredViewAsType(source, R.id.ca_residence_culture_points_celebrations_big_celebrations_number_of_celebrations, "field 'mNumberOfBigCelebrations'", TextView.class);
        target.mCpByBigCelebrations = Utils.findRequiredViewAsType(source, R.id.ca_residence_culture_points_celebrations_big_celebrations_culture_points, "field 'mCpByBigCelebrations'", TextView.class);
        target.mCpByCelebrationsTotal = Utils.findRequiredViewAsType(source, R.id.ca_residence_culture_points_celebrations_overall, "field 'mCpByCelebrationsTotal'", TextView.class);
    }

    @Override
    public void unbind() {
        ResidenceCulturePointsCardFragment target = this.target;
        // Calling unbind a second time fails fast here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared first, and the lines below work on the local copy, so any later
        // unbind call reaches the check above.
        this.target = null;

        // After this point the fragment holds no view references, so any fragment setter that runs
        // after unbind would hit these null fields.
        target.mVillageCount = null;
        target.mTownCount = null;
        target.mSlotsInUseByVillage = null;
        target.mSlotsInUseByTown = null;
        target.mSlotsInUseTotal = null;
        target.mSlots = null;
        target.mCpPerDayActiveVillage = null;
        target.mCpPerDayOtherVillages = null;
        target.mCpPerDayHero = null;
        target.mCpPerDayTotal = null;
        target.mNumberOfSmallCelebrations = null;
        target.mCpBySmallCelebrations = null;
        target.mNumberOfBigCelebrations = null;
        target.mCpByBigCelebrations = null;
        target.mCpByCelebrationsTotal = null;
    }
}
