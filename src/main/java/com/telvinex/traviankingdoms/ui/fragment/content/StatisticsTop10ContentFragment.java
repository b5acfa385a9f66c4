/*
 * Shows the weekly top-10 categories for either players or kingdoms. The ranking type comes from
 * the fragment arguments in onViewCreated. On start, the singleton loader manager is asked for the
 * matching top-10 model, and the first loaded item is handed to the categories adapter. On stop,
 * the listener is unregistered so late results are dropped.
 */
package com.telvinex.traviankingdoms.ui.fragment.content;

import android.os.Bundle;
import android.view.View;

import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.enums.RankingType;
import com.telvinex.traviankingdoms.model.gen.StatsWeeklyTop;
import com.telvinex.traviankingdoms.ui.adapter.StatisticsTop10CategoriesAdapter;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseMergeAdapterContentFragment;

import java.util.List;

public class StatisticsTop10ContentFragment extends BaseMergeAdapterContentFragment {

    private StatisticsTop10CategoriesAdapter categoriesAdapter;
    private StatsWeeklyTop weeklyTop;

    private RankingType rankingType;

    /**
     * Ignores results of other model types and empty or null lists, and uses only the first
     * element of a list.
     */
    private final TravianLoaderManager.TravianLoaderListener loaderListener = new TravianLoaderManager.SimpleTravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List data) {

            if ((type == TravianLoaderManager.ModelType.STATS_TOP10_PLAYER || type == TravianLoaderManager.ModelType.STATS_TOP10_KINGDOM)
                    && data != null && data.size() != 0) {
                setWeeklyTop((StatsWeeklyTop) data.get(0));
            }
        }
    };

    @Override
    protected void initContent() {

        addSpacer();

        categoriesAdapter = new StatisticsTop10CategoriesAdapter(this, getActivity(), getRankingType());
        addListAdapter(categoriesAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Other ranking types load nothing, so the adapter gets no weekly data.
        if (getRankingType() == RankingType.PLAYER) {
            TravianLoaderManager.getInstance().loadModels(new TravianLoaderManager.IModelType[]{TravianLoaderManager.ModelType.STATS_TOP10_PLAYER}, loaderListener);
        } else if (getRankingType() == RankingType.KINGDOM) {
            TravianLoaderManager.getInstance().loadModels(new TravianLoaderManager.IModelType[]{TravianLoaderManager.ModelType.STATS_TOP10_KINGDOM}, loaderListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        TravianLoaderManager.getInstance().unregisterAllModels(loaderListener);
    }

    /**
     * Compares references, so the adapter is updated only when a different instance arrives. The
     * null check covers data that arrives before initContent has built the adapter.
     */
    private void setWeeklyTop(StatsWeeklyTop weeklyTop) {
        if (weeklyTop != this.weeklyTop) {
            this.weeklyTop = weeklyTop;

            if (categoriesAdapter != null) {
                categoriesAdapter.setStats(weeklyTop);
                // A list detached from the window (its ViewPager2 page off screen) does not observe
                // its adapter and is not laid out again when re-attached unless a layout is requested.
                expandableListView.requestLayout();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, rankingType stays null and onStart loads no model.
            setRankingType((RankingType) args.getSerializable("EXTRA_RANKING_TYPE"));
        }
    }

    public RankingType getRankingType() {
        return rankingType;
    }

    public void setRankingType(RankingType rankingType) {
        this.rankingType = rankingType;
    }
}
