/*
 * Card with a single-choice grid of items above a resource overlay whose execute button acts on
 * the chosen item. onInflateView reads either a building or a village and location id pair from
 * the arguments, inflates getInflateLayout into the card, binds the lazily created adapter and adds
 * the overlay to the card. A click stores the last selection index, marks the adapter item and
 * shows the overlays. Clicking the same item again or executing routes through
 * clearGridViewSelection, which resets the grid, the adapter and the index to -1. The empty and
 * warning labels are never shown while the progress bar is visible.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.ui.adapter.base.BaseConstructTrainResearchAdapter;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.resourcecosts.BaseResourceOverlayFragment;
import com.telvinex.traviankingdoms.util.TRLog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseGridViewCardFragment<A extends BaseConstructTrainResearchAdapter, L> extends BaseContentCardFragment {

    public static final String EXTRA_VILLAGE_ID = "EXTRA_VILLAGE_ID";
    public static final String EXTRA_LOCATION_ID = "EXTRA_LOCATION_ID";
    public static final String EXTRA_BUILDING = "EXTRA_BUILDING";

    protected BaseResourceOverlayFragment mBaseResourceOverlayFragment;

    private Building mBuilding;
    private int mVillageId;
    private int mLocationId;

    private View mRootView;
    protected GridView mCardGridView;
    private TextView mEmptyView;
    private TextView mErrorView;
    private ProgressBar mProgressBar;

    private A mAdapter;
    private final List<L> mList = new ArrayList<>();
    protected int mLastSelectionIndex = -1;

    protected abstract BaseResourceOverlayFragment createResourceOverlay();

    protected abstract BaseConstructTrainResearchAdapter createAdapter();

    /**
     * The layout holds the grid, the empty and warning labels and the progress bar.
     */
    public int getInflateLayout() {
        return R.layout.fr_ca_grid;
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            mBuilding = (Building) args.getSerializable(EXTRA_BUILDING);
            // A building carries its own ids; without one they come straight from the arguments.
            if (mBuilding == null) {
                mVillageId = args.getInt(EXTRA_VILLAGE_ID);
                mLocationId = args.getInt(EXTRA_LOCATION_ID);
            } else {
                mVillageId = mBuilding.getVillageId();
                mLocationId = mBuilding.getLocationId();
            }
        }

        mRootView = inflater.inflate(getInflateLayout(), container, false);
        container.addView(mRootView);
        mCardGridView = ButterKnife.findById(mRootView, R.id.grid_view);
        mEmptyView = ButterKnife.findById(mRootView, R.id.empty_view);
        mErrorView = ButterKnife.findById(mRootView, R.id.error_view);
        mProgressBar = ButterKnife.findById(mRootView, R.id.progress_bar);

        mCardGridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        setGridViewAdapter(mCardGridView);
        mCardGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onGridViewItemClick(parent, view, position, id);
            }
        });
        mCardGridView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                notifyCardContentChanged();
            }
        });
        mEmptyView.setVisibility(View.GONE);

        mBaseResourceOverlayFragment = createResourceOverlay();
        mBaseResourceOverlayFragment.setPrimaryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExecuteButtonClick(v);
            }
        });
        mBaseResourceOverlayFragment.setPrimaryLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onExecuteButtonLongClick(v);
                return false;
            }
        });
        addOverlayFragment(mBaseResourceOverlayFragment);
    }

    //region Getters

    public BaseResourceOverlayFragment getResourceOverlayFragment() {
        return mBaseResourceOverlayFragment;
    }

    /**
     * Created on first access and then reused; the cast to A is unchecked.
     */
    public A getAdapter() {
        if (mAdapter == null) {
            mAdapter = (A) createAdapter();
        }
        return mAdapter;
    }

    public List<L> getList() {
        return mList;
    }

    public Building getBuilding() {
        return mBuilding;
    }

    public Integer getVillageId() {
        return mVillageId;
    }

    public Integer getLocationId() {
        return mLocationId;
    }

    public View getRootView() {
        return mRootView;
    }

    public int getLastSelectionIndex() {
        return mLastSelectionIndex;
    }

    public int getCheckedItemPosition() {
        return mCardGridView.getCheckedItemPosition();
    }

    //endregion

    //region Callbacks

    /**
     * Called when the content of the card might have changed.
     */
    protected void notifyCardContentChanged() {
    }

    /**
     * Called when the underlying data of the grid adapter changes.
     */
    protected void onAdapterDataChanged() {
    }

    protected void setGridViewAdapter(GridView view) {
        mList.clear();
        view.setAdapter(getAdapter());
    }

    /**
     * Clicking the selected item again clears the selection; any other item becomes the selection
     * and shows the overlays.
     */
    protected void onGridViewItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mLastSelectionIndex == position) {
            clearGridViewSelection();
        } else {
            TRLog.i(getClass().getSimpleName(), "Selected item with position " + position);
            mLastSelectionIndex = position;
            getAdapter().setSelectedPosition(position);
            setShowOverlays(true);
            onItemSelected(parent, view, position, id);
        }
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    /** Clears the current selection and hides the overlays. */
    protected void clearGridViewSelection() {
        setShowOverlays(false);
        mCardGridView.setItemChecked(mCardGridView.getCheckedItemPosition(), false);
        mCardGridView.clearChoices();
        mLastSelectionIndex = -1;
        if (mAdapter != null) {
            mAdapter.setSelectedPosition(-1);
        }
        onClearSelection();
    }

    /** Called when the selection was cleared. */
    public void onClearSelection() {
    }

    protected void onExecuteButtonClick(View view) {
        clearGridViewSelection();
    }

    protected void onExecuteButtonLongClick(View view) {
        clearGridViewSelection();
    }

    //endregion

    //region Labels

    protected void setEmptyTextViewMessage(CharSequence message) {
        mEmptyView.setText(message);
    }

    /**
     * Showing is refused while the progress bar is visible, and nothing changes without a message.
     */
    protected void setEmptyTextViewVisibility(final int visibility) {
        if (visibility == View.VISIBLE && mProgressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        if (getActivity() != null && mEmptyView.getText().length() > 0) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mEmptyView.setVisibility(visibility);
                }
            });
        }
    }

    /**
     * Making the progress bar visible hides the empty label.
     */
    public void setProgressbarVisibility(final int visibility) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mProgressBar.setVisibility(visibility);
                    if (visibility == View.VISIBLE) {
                        mEmptyView.setVisibility(View.GONE);
                        mErrorView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    protected void setWarningMessage(CharSequence message) {
        mErrorView.setText(message);
    }

    protected void setWarningMessageVisibility(final int visibility) {
        if (visibility == View.VISIBLE && mProgressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        if (getActivity() != null && mErrorView.getText().length() > 0) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mErrorView.setVisibility(visibility);
                }
            });
        }
    }

    //endregion
}
