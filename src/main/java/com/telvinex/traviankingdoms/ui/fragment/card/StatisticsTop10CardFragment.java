/*
 * Shows the weekly top-10 categories for one ranking type. onInflateView reads the type from the
 * arguments before the base inflation, and fillMergeAdapter adds a spacer and a category adapter
 * built for that type. For PLAYER rankings only, startDataLoading subscribes to the top-10 loader.
 * The first cached StatsWeeklyTop it delivers is handed to the adapter, and stopDataLoading
 * unsubscribes.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.enums.RankingType;
import com.telvinex.traviankingdoms.model.gen.StatsWeeklyTop;
import com.telvinex.traviankingdoms.ui.adapter.StatisticsTop10CategoriesAdapter;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.content.StatisticsTop10ContentFragment;

import java.util.List;

/**
 * {@link BaseMergeAdapterCardFragment} subclass.
 */
public class StatisticsTop10CardFragment extends BaseMergeAdapterCardFragment {

    /**
     * Created in fillMergeAdapter; null until then, so setStatisticsData checks for it.
     */
    private StatisticsTop10CategoriesAdapter mStatisticsTop10CategoriesAdapter;
    private RankingType mRankingType;
    /**
     * Last stats object passed to the adapter, used to skip repeated deliveries of the same
     * object.
     */
    private StatsWeeklyTop mWeeklyTop10Stats;

    @Override
    protected void setContentDescription() {
        if (getView() != null) {
            getView().setContentDescription("statistics top 10 card");
        }
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The type is assigned before the super call. With no arguments, or no
        // "EXTRA_RANKING_TYPE" key, it stays null.
        Bundle bundle = getArguments();

        if (bundle != null) {
            setRankingType((RankingType) bundle.getSerializable("EXTRA_RANKING_TYPE"));
        }

        super.onInflateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void fillMergeAdapter() {
        addSpacer();

        // The adapter reads the ranking type from the content fragment it was written for.
        StatisticsTop10ContentFragment rankingHolder = new StatisticsTop10ContentFragment();
        rankingHolder.setRankingType(getRankingType());
        mStatisticsTop10CategoriesAdapter = new StatisticsTop10CategoriesAdapter(rankingHolder, getActivity(), getRankingType());
        addAdapter(mStatisticsTop10CategoriesAdapter);
    }

    public RankingType getRankingType() {
        return mRankingType;
    }

    public void setRankingType(RankingType rankingType) {
        this.mRankingType = rankingType;
    }

    /**
     * Callback from TravianLoaderManager
     */
    TravianLoaderManager.TravianLoaderListener mDataModelListener = new TravianLoaderManager.TravianLoaderListener() {

        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType modelType, List<? extends CacheModel> result) {
            if (modelType == TravianLoaderManager.ModelType.STATS_TOP10_PLAYER) {
                // Null or empty results are ignored, and only the first element is used.
                if (result != null && result.size() != 0) {
                    setStatisticsData((StatsWeeklyTop) result.get(0));
                }
            }
        }

        @Override
        public void onAllLoadersFinished() {

        }

        @Override
        public void onLoaderReset() {
        }
    };

    private void setStatisticsData(StatsWeeklyTop statsWeeklyTop) {
        // A reference comparison, so the same object delivered again does not reach the adapter a
        // second time.
        if (statsWeeklyTop != mWeeklyTop10Stats) {
            mWeeklyTop10Stats = statsWeeklyTop;
            if (mStatisticsTop10CategoriesAdapter != null)
                mStatisticsTop10CategoriesAdapter.setStats(mWeeklyTop10Stats);
        }
    }

    @Override
    protected void startDataLoading() {
        // Other ranking types register no listener, so no stats are ever set for them.
        if (getRankingType() == RankingType.PLAYER) {
            TravianLoaderManager.getInstance().registerListener(
                    new TravianLoaderManager.IModelType[]{
                            TravianLoaderManager.ModelType.STATS_TOP10_PLAYER
                    },
                    mDataModelListener
            );
        }
    }

    @Override
    protected void stopDataLoading() {
        // Unregisters even when startDataLoading registered nothing.
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataModelListener);
    }
}
