package com.telvinex.traviankingdoms.ui.fragment.card.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.enums.RankingSubType;
import com.telvinex.traviankingdoms.model.enums.RankingType;
import com.telvinex.traviankingdoms.ui.adapter.StatisticsAdapter;
import com.telvinex.traviankingdoms.ui.custom.AutocompleteSearchView;
import com.telvinex.traviankingdoms.ui.custom.popup.AutoCompletionDialog;

/**
 * This abstraction gives a listview with a header that holds the search field and is prepared to show the results cell.
 * The Fragment subtype can be binded to a specific {@link RankingType} and {@link RankingSubType}.
 */
public abstract class BaseStatisticsCardFragment<A extends StatisticsAdapter>
        extends BaseMergeAdapterCardFragment {

    public static final String EXTRA_RANKING_TYPE = "EXTRA_RANKING_TYPE";
    public static final String EXTRA_RANKING_SUBTYPE = "EXTRA_RANKING_SUBTYPE";

    /**
     * Not read or written anywhere in this class.
     */
    private int mLastSelectionIndex = -1;
    private AutocompleteSearchView mAutocompleteSearchView;

    private A mStatisticsAdapter;
    private Class<A> mStatisticsAdapterClazz;
    private RankingType mRankingType;
    private RankingSubType mRankingSubtype;

    public BaseStatisticsCardFragment() {
        super();
        setLoadDataOnCardStackExpanded(false);
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must precede the super call. getAdapter creates the adapter once with whatever type and
        // subtype are set at that moment. Missing arguments leave both null.
        Bundle args = getArguments();
        if (args != null) {
            mRankingType = (RankingType) args.getSerializable(EXTRA_RANKING_TYPE);
            mRankingSubtype = (RankingSubType) args.getSerializable(EXTRA_RANKING_SUBTYPE);
        }

        super.onInflateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void fillMergeAdapter() {
        View mWgAutocomplete = mInflater.inflate(R.layout.merge_cell_autocompletesearch, null, false);
        addHeaderView(mWgAutocomplete);
        mAutocompleteSearchView = ButterKnife.findById(mWgAutocomplete, R.id.cell_search_view);

        // Tapping the field opens a dialog instead of typing in place. The dialog reuses the
        // view's listener, filter options and hint.
        View mAutocompleteLayout = ButterKnife.findById(mAutocompleteSearchView, R.id.wg_searchview);
        mAutocompleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoCompletionDialog autocompletionDialog = new AutoCompletionDialog(getActivity(),
                        getAutocompleteSearchView().getOnAutocompleteSearchListener());

                autocompletionDialog.setFilterFlags(getAutocompleteSearchView().getFilterOptions());
                autocompletionDialog.setSearchHint(getAutocompleteSearchView().getSearchHint());
                autocompletionDialog.show();
            }
        });
        mAutocompleteSearchView.setNumberSearchVisible(true);

        addAdapter(getAdapter());
        // Rows are not selectable.
        mContentList.setChoiceMode(ListView.CHOICE_MODE_NONE);
    }

    @Override
    public void onCardDeactivated() {
        // Focus is cleared before the base deactivation runs.
        getAutocompleteSearchView().resetSearchFocus();
        super.onCardDeactivated();
    }

    /**
     * Creates an adapter that belongs to a ranking type and subtype. Will not be created when a
     * adapter already exists
     * @return The Adapter.
     */
    public StatisticsAdapter getAdapter() {
        // Created once. Later type or subtype changes do not rebuild it. The cast to A is
        // unchecked at runtime.
        if (mStatisticsAdapter == null) {
            mStatisticsAdapter = (A) createAdapter(getActivity(), getRankingType(), getRankingSubtype());
        }
        return mStatisticsAdapter;
    }

    public AutocompleteSearchView getAutocompleteSearchView() {
        return mAutocompleteSearchView;
    }

    public RankingType getRankingType() {
        return mRankingType;
    }

    public RankingSubType getRankingSubtype() {
        return mRankingSubtype;
    }

    /**
     * Create a ranking type and subtype related adapter.
     * @param context The Context the adapter is created with.
     * @param statsType The Ranking type for a BaseStatisticsCardFragment
     * @param statsSubType The Ranking SubType for a BaseStatisticsCardFragment
     * @return The adapter with or without a given ranking subtype.
     */
    protected abstract StatisticsAdapter createAdapter(Context context, RankingType statsType, RankingSubType statsSubType);

}
