/*
 * Lists the player's villages with their acceptance in a merged list made of a header cell, the
 * VillageAcceptanceAdapter rows, a spacer and a description cell. Village data arrives through a
 * loader listener that is registered in onStart and removed in onStop, so updates reach the
 * adapter only while the fragment is started.
 */
package com.telvinex.traviankingdoms.ui.fragment.content;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.SessionManager;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.ui.adapter.VillageAcceptanceAdapter;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseMergeAdapterContentFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

public class ResidenceAcceptanceContentFragment extends BaseMergeAdapterContentFragment
{
    // Cell Views
    private View descriptionView;

    private VillageAcceptanceAdapter acceptanceAdapter;

    @Override
    protected void initContent()
    {
        addView(inflater.inflate(R.layout.merge_cell_residence_acceptance_actual_acceptance_header, null, false));

        acceptanceAdapter = new VillageAcceptanceAdapter(getActivity());

        addListAdapter(acceptanceAdapter);

        addSpacer();
        // The description cell is kept in a field because onViewCreated fills its second text
        // line.
        descriptionView = inflater.inflate(R.layout.merge_cell_residence_acceptance_description, null, false);
        addView(descriptionView);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Paired with the unregister call in onStop so the listener never outlives the started
        // state.
        TravianLoaderManager.getInstance().registerVillageCollectionListener(loaderListener);
    }

    @Override
    public void onStop()
    {
        super.onStop();

        TravianLoaderManager.getInstance().unregisterAllModels(loaderListener);
    }

    private TravianLoaderManager.TravianLoaderListener loaderListener = new TravianLoaderManager.TravianLoaderListener()
    {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType loader, List data)
        {
            // An empty result leaves the adapter unchanged. Only the first entry's owner is
            // compared with the session player; if it matches, the whole list, reduced to Village
            // models, is shown.
            if (data.size() > 0)
            {
                Village village = (Village)data.get(0);

                // Only villages of the logged-in player are shown.
                if (village.getPlayerId() == SessionManager.getPlayerId())
                    acceptanceAdapter.setVillages(TravianLoaderManager.filterModels(data, Village.class));
            }
        }

        @Override
        public void onLoaderReset()
        {

        }

        @Override
        public void onAllLoadersFinished()
        {

        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The second description line gets its localized text from Loca at runtime.
        TextView description2 = (TextView) descriptionView.findViewById(R.id.ca_residence_acceptance_description2);
        description2.setText(Loca.getString(R.string.residence_acceptance_description3));
    }
}
