/*
 * Shows an alliance's internal statistics and its internal description text in one merged card.
 * onInflateView takes an Alliance from the fragment arguments and fills the description right
 * away. startDataLoading subscribes to ALLIANCE and ALLIANCE_FIGHT_VALUES, but only when the
 * player's alliance id is positive. Each load then refreshes either the description or the offence
 * and defence rows. Both update methods write into the two row views that fillMergeAdapter
 * inflates, so those views must exist before data arrives.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Alliance;
import com.telvinex.traviankingdoms.model.gen.AllianceDescription;
import com.telvinex.traviankingdoms.model.gen.AllianceFightvalues;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SocietyAllianceInternCardFragment extends BaseMergeAdapterCardFragment
{
    /**
     * Argument key under which a serializable Alliance is expected; onInflateView casts the value
     * it reads to Alliance.
     */
    public static final String EXTRA_ALLIANCE_ID = "EXTRA_ALLIANCE_ID";

    private View mAllianceStatisticsView;
    private View mAllianceDescriptionView;

    private Alliance mAlliance;

    @Override
    protected void setContentDescription()
    {
        getView().setContentDescription("alliance intern card");
    }


    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onInflateView(inflater, container, savedInstanceState);

        // If the argument is absent, mAlliance becomes null and updateDescriptionView leaves the
        // text as it is.
        mAlliance = (Alliance)getArguments().getSerializable(EXTRA_ALLIANCE_ID);
        updateDescriptionView();
    }

    TravianLoaderManager.TravianLoaderListener mDataModelListener = new TravianLoaderManager.TravianLoaderListener()
    {
        @Override public void onLoadFinished(TravianLoaderManager.IModelType cacheLoaderModelType, List<? extends CacheModel> data)
        {
            if (cacheLoaderModelType == TravianLoaderManager.ModelType.ALLIANCE)
            {
                if (data != null && data.size() > 0)
                {
                    List<Alliance> alliances = TravianLoaderManager.filterModels(data, Alliance.class);
                    mAlliance = alliances.get(0);
                    updateDescriptionView();
                }
            }
            else if (cacheLoaderModelType == TravianLoaderManager.ModelType.ALLIANCE_FIGHT_VALUES)
            {
                if (data != null && data.size() > 0)
                {
                    List<AllianceFightvalues> list = TravianLoaderManager.filterModels(data, AllianceFightvalues.class);

                    updateFightvalues(list);
                }
            }
        }

        @Override public void onLoaderReset()
        {
        }

        @Override public void onAllLoadersFinished()
        {
        }
    };

    @Override
    protected void startDataLoading()
    {
        //Stop existing Data Loading (if any)
        stopDataLoading();

        // A player whose alliance id is zero or less loads nothing, so the card keeps whatever
        // alliance came from the arguments.
        if (PlayerHelper.getPlayer().getAllianceId() > 0)
        {
            TravianLoaderManager.getInstance().loadModels(
                    new TravianLoaderManager.IModelType[]{
                        TravianLoaderManager.ModelType.ALLIANCE,
                        TravianLoaderManager.ModelType.ALLIANCE_FIGHT_VALUES
                    },
                    mDataModelListener
            );
        }
    }

    @Override
    protected void stopDataLoading()
    {
        TravianLoaderManager.getInstance().unregisterAllModels(mDataModelListener);
    }

    @Override
    protected void fillMergeAdapter()
    {
        addSpacer();

        addView(mAllianceStatisticsView = mInflater.inflate(R.layout.society_alliance_intern_row_statistics, null, false));

        //Add Description afterwards
        addView(mAllianceDescriptionView = mInflater.inflate(R.layout.society_alliance_intern_row_description, null, false));
    }

    /**
     * Reads today's value from each fight-value entry, using Calendar's DAY_OF_WEEK (1 is Sunday
     * through 7 Saturday). On a Tuesday, for example, dayOfWeek is 3 and getValue(3) is used. If
     * several entries share a type, the last one wins; a missing type keeps its initial 0.
     */
    private void updateFightvalues(List<AllianceFightvalues> list)
    {
        if (list != null)
        {
            Long offStrength = 0L;
            Long defStrength = 0L;

            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);

            for (AllianceFightvalues fightvalues : list)
            {
                if (fightvalues.isOfType(AllianceFightvalues.FightvalueType.OFF_STRENGTH))
                {
                    offStrength = fightvalues.getValue(dayOfWeek);
                }
                else if (fightvalues.isOfType(AllianceFightvalues.FightvalueType.DEF_STRENGTH))
                {
                    defStrength = fightvalues.getValue(dayOfWeek);
                }
            }

            ((KeyValueView) ButterKnife.findById(mAllianceStatisticsView, R.id.row_stats_offstrenght)).setValue(TravianNumberFormat.Format_3.format(offStrength));
            ((KeyValueView) ButterKnife.findById(mAllianceStatisticsView, R.id.row_stats_defstrenght)).setValue(TravianNumberFormat.Format_3.format(defStrength));
        }
    }

    /**
     * Joins internal infos 1 and 2 with a newline and turns null parts into empty strings, so only
     * a first part "Rules" gives "Rules\n". With no alliance or no description, the text view is
     * not changed.
     */
    private void updateDescriptionView()
    {
        if (mAlliance != null)
        {
            TextView infosAbout = (TextView) ButterKnife.findById(mAllianceDescriptionView, R.id.society_alliance_intern_infos_about);
            infosAbout.clearComposingText();

            AllianceDescription description = mAlliance.getDescription();
            if (description != null)
            {
                String text = "";

                String desc1 = description.getInternalInfos1();
                if (desc1 == null)
                    desc1 = "";
                String desc2 = description.getInternalInfos2();
                if (desc2 == null)
                    desc2 = "";

                text += desc1 + "\n" + desc2;

                infosAbout.setText(text);
            }
        }
   }
}
