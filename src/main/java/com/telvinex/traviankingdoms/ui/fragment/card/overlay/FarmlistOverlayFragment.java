/*
 * Shows a card overlay for a farm list or a village list, with a five-column troop table, a set of
 * action buttons and one combined warning text. The host pushes state in through setters: raid
 * permission, night peace, vacation, requested troops, local troops, selected id and mode. Button
 * and table clicks wired by the binding class are forwarded to a FarmlistOverviewListener, and
 * move, copy and delete also pass the selected id. setTroopsData, setLocalTroops and toggleAttack
 * all end in updateTroops, which compares requested with available units and rebuilds the warning.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.UnitModelHelper;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.HashMap;

public class FarmlistOverlayFragment extends AbstractSimpleCardOverlayFragment {


    /**
     * Forwarded unchanged to the move, copy and delete callbacks; it stays null until
     * setSelectedId is called.
     */
    private Long mSelectedId;

    /**
     * Selects which buttons updateOptionButtons shows: farm list mode shows edit list, and village
     * list mode shows move and copy instead.
     */
    public enum FarmlistOverlayMode {
        MODE_FARMLIST,
        MODE_VILLAGELIST

    }

    /**
     * Applied once the views exist in onCreateView, and again on every setOverlayMode call.
     */
    private FarmlistOverlayMode mOverlayMode = FarmlistOverlayMode.MODE_FARMLIST;


    /**
     * Columns 0 to 4 show unit ids 1, 2, 3 (4 for Gauls), 5 and 6, both for icons and for amounts.
     */
    public TravianInfoTable mTroopTable;
    ImageButton btnSendRaid;
    ImageButton btnMultiSelection;
    ImageButton btnEditList;
    ImageButton btnMoveVillage;
    ImageButton btnCopyVillage;
    ImageButton btnDelete;

    private Context mContext;
    private FarmlistOverviewListener mListener;
    /**
     * Combined with a positive troop sum in setTroopsData to enable the send button; onHideOverlay
     * resets it to false.
     */
    private boolean isRaidAllowed;
    private boolean isNightPeace;
    private boolean isVacationMode;
    private boolean mMultiSelectionModeEnabled = false;
    /**
     * Requested amount per unit id; it starts as an empty map so the setTroopsData call in
     * onCreateView has something to read.
     */
    private Collections.IntIntMap mTroopData = new Collections.IntIntMap();
    private Troops mLocalTroops;
    /**
     * These two flags and the two above are only read by updateTroops, so a change shows up on the
     * next call that runs it.
     */
    private boolean isNotAllVillagesNightPeace;
    private boolean isNotAllVillagesVacationMode;

    @Override
    protected int getLayoutResId() {
        return R.layout.ov_farmlist;
    }

    /**
     * These setters only store the flag; nothing on screen changes until setTroopsData,
     * toggleAttack or setLocalTroops runs updateTroops.
     */
    public void setRaidAllowed(boolean isRaidAllowed) {
        this.isRaidAllowed = isRaidAllowed;
    }

    public void setNightPeace(boolean isNightPeace) {
        this.isNightPeace = isNightPeace;
    }

    public void setVacationMode(boolean isVacationMode) {
        this.isVacationMode = isVacationMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Stored before the early return because setTroopsData and updateTroops need it for text
        // appearances.
        mContext = inflater.getContext();

        // Without a player or a known tribe the unit icons can't be chosen, so the view is
        // returned with no icons, amounts or button mode applied.
        if (PlayerHelper.getPlayer() == null || PlayerHelper.getTribeId() == -1) {
            TRLog.d(FarmlistOverlayFragment.class, "Player::" + PlayerHelper.getPlayer());
            return v;
        }

        mTroopTable.setCellCount(5);
        mTroopTable.setIcon(0, UnitModelHelper.getUnitIconDrawableId(mContext, PlayerHelper.getTribeId(), 1L));
        mTroopTable.setIcon(1, UnitModelHelper.getUnitIconDrawableId(mContext, PlayerHelper.getTribeId(), 2L));
        // Gauls use their fourth unit in the third column
        if (PlayerHelper.getTribe() == TravianConstants.TribeId.GAULS) {
            mTroopTable.setIcon(2, UnitModelHelper.getUnitIconDrawableId(mContext, PlayerHelper.getTribeId(), 4L));
        } else {
            mTroopTable.setIcon(2, UnitModelHelper.getUnitIconDrawableId(mContext, PlayerHelper.getTribeId(), 3L));
        }
        mTroopTable.setIcon(3, UnitModelHelper.getUnitIconDrawableId(mContext, PlayerHelper.getTribeId(), 5L));
        mTroopTable.setIcon(4, UnitModelHelper.getUnitIconDrawableId(mContext, PlayerHelper.getTribeId(), 6L));
        // Renders the current amounts, which also sets the send button and runs the shortage
        // check.
        setTroopsData(mTroopData);

        // Applied here because a setOverlayMode call made before the buttons were bound could not
        // change them.
        updateOptionButtons(mOverlayMode);

        return v;
    }

    /**
     * Leaves multi-selection, clears raid permission and re-enables the four buttons that
     * multi-selection disables; the listener is not notified and the send button is not touched.
     */
    public void onHideOverlay() {
        mMultiSelectionModeEnabled = false;
        isRaidAllowed = false;
        btnMultiSelection.setSelected(false);
        btnEditList.setEnabled(true);
        btnMoveVillage.setEnabled(true);
        btnCopyVillage.setEnabled(true);
        btnDelete.setEnabled(true);
    }

    /**
     * Callbacks to the host; the move, copy and delete callbacks receive mSelectedId as it is at
     * click time.
     */
    public interface FarmlistOverviewListener {
        void onSendRaidButtonClicked();

        void onEditTroopsClicked();

        void onEditListButtonClicked();

        void onMultiSelectionClicked(boolean enabled);

        void onMoveVillageButtonClicked(Long mSelectedId);

        void onCopyVillageButtonClicked(Long mSelectedId);

        void onDeleteButtonClicked(Long id);
    }

    public void setOverlayListener(FarmlistOverviewListener listener) {
        this.mListener = listener;
    }

    /**
     * The null checks in updateOptionButtons let this be called before the view is bound.
     */
    public void setOverlayMode(FarmlistOverlayMode mode) {
        this.mOverlayMode = mode;
        updateOptionButtons(mOverlayMode);
    }

    public void setSelectedId(Long selectedId) {
        this.mSelectedId = selectedId;
    }

    public Long getSelectedId() {
        return mSelectedId;
    }

    /**
     * Unlike updateOptionButtons, these touch the views directly, so the view must already be
     * bound.
     */
    public void setDeleteButtonEnabled(boolean enabled) {
        btnDelete.setEnabled(enabled);
    }

    public void setEditTroopsEnabled(boolean enabled) {
        mTroopTable.setEnabled(enabled);
    }

    /**
     * The shortage check runs against whatever mTroopData holds at this moment.
     */
    public void setLocalTroops(Troops troops) {
        this.mLocalTroops = troops;
        updateTroops();
    }

    public synchronized void setTroopsData(Collections.IntIntMap troopsData) {
        mTroopData = troopsData;
        // Example: raid allowed with requested {1:5} gives sum 5 and enables the button; all
        // zeros, or raid not allowed, disables it.
        btnSendRaid.setEnabled(isRaidAllowed && mTroopData.getSum() > 0);

        mTroopTable.setText(0, TravianNumberFormat.Format_1.format(mTroopData.get(1), "0"));
        mTroopTable.setText(1, TravianNumberFormat.Format_1.format(mTroopData.get(2), "0"));
        if (PlayerHelper.getTribe() == TravianConstants.TribeId.GAULS) {
            // For Gauls the third column reads key 3 + 1 = 4, matching the fourth-unit icon.
            mTroopTable.setText(2, TravianNumberFormat.Format_1.format(mTroopData.get(3 + 1), "0"));
        } else {
            mTroopTable.setText(2, TravianNumberFormat.Format_1.format(mTroopData.get(3), "0"));
        }
        // Columns 3 and 4 read keys 5 and 6, matching the icons set for units 5 and 6.
        mTroopTable.setText(3, TravianNumberFormat.Format_1.format(mTroopData.get(4 + 1), "0"));
        mTroopTable.setText(4, TravianNumberFormat.Format_1.format(mTroopData.get(5 + 1), "0"));

        // All five cells are reset to the positive style here, so updateTroops only has to mark
        // the shortages.
        mTroopTable.setTextAppearance(0, mContext, R.style.text_style2_positive);
        mTroopTable.setTextAppearance(1, mContext, R.style.text_style2_positive);
        mTroopTable.setTextAppearance(2, mContext, R.style.text_style2_positive);
        mTroopTable.setTextAppearance(3, mContext, R.style.text_style2_positive);
        mTroopTable.setTextAppearance(4, mContext, R.style.text_style2_positive);

        updateTroops();
    }

    /**
     * For each column, marks the cell negative when the local count is below the requested count.
     * Example: local {1:3} and requested {1:5} gives 3 < 5, so column 0 turns negative and the
     * shortage notice is added. A column is skipped if either map lacks its key, and the whole
     * method returns without touching the warning while local troops are unknown.
     */
    private void updateTroops() {
        if (mLocalTroops == null || mLocalTroops.getUnits() == null) {
            return;
        }

        boolean notEnoughTroops = false;
        HashMap<Integer, Integer> localUnits = mLocalTroops.getUnits();
        if (localUnits.containsKey(1) && mTroopData.containsKey(1)) {
            if (localUnits.get(1).compareTo(mTroopData.get(1)) < 0) {
                notEnoughTroops = true;
                mTroopTable.setTextAppearance(0, mContext, R.style.text_style2_negative);
            }
        }
        if (localUnits.containsKey(2) && mTroopData.containsKey(2)) {
            if (localUnits.get(2).compareTo(mTroopData.get(2)) < 0) {
                notEnoughTroops = true;
                mTroopTable.setTextAppearance(1, mContext, R.style.text_style2_negative);
            }
        }
        if (PlayerHelper.getTribe() == TravianConstants.TribeId.GAULS) {
            if (localUnits.containsKey(3 + 1) && mTroopData.containsKey(3 + 1)) {
                if (localUnits.get(3 + 1).compareTo(mTroopData.get(3 + 1)) < 0) {
                    notEnoughTroops = true;
                    mTroopTable.setTextAppearance(2, mContext, R.style.text_style2_negative);
                }
            }
        } else {
            if (localUnits.containsKey(3) && mTroopData.containsKey(3)) {
                if (localUnits.get(3).compareTo(mTroopData.get(3)) < 0) {
                    notEnoughTroops = true;
                    mTroopTable.setTextAppearance(2, mContext, R.style.text_style2_negative);
                }
            }
        }
        if (localUnits.containsKey(4 + 1) && mTroopData.containsKey(4 + 1)) {
            if (localUnits.get(4 + 1).compareTo(mTroopData.get(4 + 1)) < 0) {
                notEnoughTroops = true;
                mTroopTable.setTextAppearance(3, mContext, R.style.text_style2_negative);
            }
        }
        if (localUnits.containsKey(5 + 1) && mTroopData.containsKey(5 + 1)) {
            if (localUnits.get(5 + 1).compareTo(mTroopData.get(5 + 1)) < 0) {
                notEnoughTroops = true;
                mTroopTable.setTextAppearance(4, mContext, R.style.text_style2_negative);
            }
        }

        // Notices are added in a fixed order: shortage, night peace, vacation, not all villages in
        // night peace, some targets on vacation. The line separator goes only between entries, so
        // shortage plus vacation gives exactly two lines.
        String warningText = "";
        if (notEnoughTroops) {
            warningText = warningText + Loca.getString(R.string.FarmList_Notice_notEnoughTroops);
        }

        if (isNightPeace) {
            if (warningText.length() > 0) {
                warningText = warningText + System.getProperty("line.separator");
            }
            warningText = warningText + Loca.getString(R.string.FarmList_Tooltip_NightPeaceWarning_1);
        }

        if (isVacationMode) {
            if (warningText.length() > 0) {
                warningText = warningText + System.getProperty("line.separator");
            }
            warningText = warningText + Loca.getString(R.string.FarmList_Tooltip_VacationMode);
        }

        if (isNotAllVillagesNightPeace) {
            if (warningText.length() > 0) {
                warningText = warningText + System.getProperty("line.separator");
            }
            warningText = warningText + Loca.getString(R.string.FarmList_Tooltip_NightPeaceWarning_2);
        }

        if (isNotAllVillagesVacationMode) {
            if (warningText.length() > 0) {
                warningText = warningText + System.getProperty("line.separator");
            }
            warningText = warningText + Loca.getString(R.string.FarmList_Tooltip_SomeTargetOnVacation);
            setWarning(R.string.FarmList_Tooltip_SomeTargetOnVacation);
        }

        // An empty string is passed when none of the conditions hold.
        setWarning(warningText);
    }

    /**
     * Enables the send button straight from the flag, without the troop-sum check that
     * setTroopsData applies, and shows the warning area whenever attacking is not allowed.
     */
    public void toggleAttack(boolean canAttack) {
        setRaidAllowed(canAttack);
        btnSendRaid.setEnabled(canAttack);

        boolean show = !canAttack;
        showWarning(show);
        updateTroops();
    }

    /**
     * Like the flag below, this takes effect only on the next updateTroops run.
     */
    public void notAllVillagesNightPeaceWarning(boolean show) {
        isNotAllVillagesNightPeace = show;
    }

    public void notAllVillagesVacationMode(boolean show) {
        isNotAllVillagesVacationMode = show;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showWarning(boolean visible) {
        super.showWarning(visible);

        if (visible) {
            mDivider.setVisibility(View.VISIBLE);
        }
    }


    /**********************
     * CLICK LISTENER
     **********************/
    public void onEditTroopsClicked() {
        if (mListener != null) {
            mListener.onEditTroopsClicked();
        }
    }

    public void onSendRaidButtonClicked() {
        if (mListener != null) {
            mListener.onSendRaidButtonClicked();
        }
    }

    public void onEditListButtonClicked() {
        if (mListener != null) {
            mListener.onEditListButtonClicked();
        }
    }

    /**
     * While enabled, edit, move, copy and delete are disabled, and the listener is told the new
     * state.
     */
    public void onMultiSelectionButtonClicked() {
        mMultiSelectionModeEnabled = !mMultiSelectionModeEnabled;
        btnMultiSelection.setSelected(mMultiSelectionModeEnabled);
        btnEditList.setEnabled(!mMultiSelectionModeEnabled);
        btnMoveVillage.setEnabled(!mMultiSelectionModeEnabled);
        btnCopyVillage.setEnabled(!mMultiSelectionModeEnabled);
        btnDelete.setEnabled(!mMultiSelectionModeEnabled);

        if (mListener != null) {
            mListener.onMultiSelectionClicked(mMultiSelectionModeEnabled);
        }
    }

    public void onMoveVillageButtonClicked() {
        if (mListener != null) {
            mListener.onMoveVillageButtonClicked(mSelectedId);
        }
    }

    public void onCopyVillageButtonClicked() {
        if (mListener != null) {
            mListener.onCopyVillageButtonClicked(mSelectedId);
        }
    }

    public void onDeleteButtonClicked() {
        if (mListener != null) {
            mListener.onDeleteButtonClicked(mSelectedId);
        }
    }

    /**
     * Each field is null-checked because setOverlayMode may run before binding. Farm list hides
     * move and copy, village list hides edit list, and the other buttons are visible in both; any
     * other value, including null, changes nothing.
     */
    private void updateOptionButtons(FarmlistOverlayMode mode) {
        if (mode == FarmlistOverlayMode.MODE_FARMLIST) {
            if (btnSendRaid != null) {
                btnSendRaid.setVisibility(View.VISIBLE);
            }
            if (btnMultiSelection != null) {
                btnMultiSelection.setVisibility(View.VISIBLE);
            }
            if (btnEditList != null) {
                btnEditList.setVisibility(View.VISIBLE);
            }
            if (btnMoveVillage != null) {
                btnMoveVillage.setVisibility(View.GONE);
            }
            if (btnCopyVillage != null) {
                btnCopyVillage.setVisibility(View.GONE);
            }
            if (btnDelete != null) {
                btnDelete.setVisibility(View.VISIBLE);
            }
        } else if (mode == FarmlistOverlayMode.MODE_VILLAGELIST) {
            if (btnSendRaid != null) {
                btnSendRaid.setVisibility(View.VISIBLE);
            }
            if (btnMultiSelection != null) {
                btnMultiSelection.setVisibility(View.VISIBLE);
            }
            if (btnEditList != null) {
                btnEditList.setVisibility(View.GONE);
            }
            if (btnMoveVillage != null) {
                btnMoveVillage.setVisibility(View.VISIBLE);
            }
            if (btnCopyVillage != null) {
                btnCopyVillage.setVisibility(View.VISIBLE);
            }
            if (btnDelete != null) {
                btnDelete.setVisibility(View.VISIBLE);
            }
        }
    }

}
