/*
 * Shows the player's alliance treaties in one merged card with four sections: open offers, BNDs,
 * NAPs and wars. startDataLoading subscribes to the ALLIANCE model, and each non-empty load keeps
 * the first alliance. fillAdapter then sorts that alliance's diplomacy into new lists and hands
 * them to the adapters that fillMergeAdapter created. Tapping a row selects or toggles that treaty
 * in all four adapters. When the selected treaty has a status, the overlay's buttons are armed to
 * send change, respond or reject requests through the alliance controller. stopDataLoading
 * unregisters the listener and cleans up the latest request.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.view.View;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.alliance.AllianceRequest;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Alliance;
import com.telvinex.traviankingdoms.model.gen.AllianceTreaty;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;
import com.telvinex.traviankingdoms.ui.adapter.AllianceTreatyAdapter;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.SocietyAllianceDiplomacyOverlayFragment;

import java.util.ArrayList;
import java.util.List;

public class SocietyAllianceDiplomacyCardFragment extends BaseMergeAdapterCardFragment
{
    /**
     * Set only by the loader listener, and then only from a non-empty ALLIANCE result; stays null
     * until then.
     */
    private Alliance mAlliance;
    /**
     * Holds only the latest request sent from an overlay button, since each click overwrites it,
     * so stopDataLoading can clean up just that one.
     */
    private AllianceRequest mAllianceRequest;
    /**
     * Created in fillMergeAdapter; selectTreaty and initOverlayData use it without a null check,
     * so they rely on fillMergeAdapter having run first.
     */
    private SocietyAllianceDiplomacyOverlayFragment mOverlay;

    /**
     * These four lists are replaced wholesale by fillAdapter rather than mutated in place.
     */
    private ArrayList<AllianceTreaty> mOpenTreaties = new ArrayList<AllianceTreaty>();
	private AllianceTreatyAdapter mOpenTreatiesAdapter;

    private ArrayList<AllianceTreaty> mBNDs = new ArrayList<AllianceTreaty>();
	private AllianceTreatyAdapter mBNDsAdapter;

    private ArrayList<AllianceTreaty> mNAPs = new ArrayList<AllianceTreaty>();
	private AllianceTreatyAdapter mNAPsAdapter;

    private ArrayList<AllianceTreaty> mWars = new ArrayList<AllianceTreaty>();
	private AllianceTreatyAdapter mWarsAdapter;

	/**
	 * One selection is shared by all four sections; null means nothing is selected and the overlay
	 * is hidden.
	 */
	private AllianceTreaty mSelectedTreaty;

    @Override
    protected void setContentDescription()
    {
        getView().setContentDescription("alliance diplomacy card");
    }

    TravianLoaderManager.TravianLoaderListener mDataModelListener = new TravianLoaderManager.TravianLoaderListener()
    {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType cacheLoaderModelType, List<? extends CacheModel> data)
        {
            // Results for any other model type are ignored.
            if (cacheLoaderModelType == TravianLoaderManager.ModelType.ALLIANCE)
            {
                if (data != null && data.size() > 0)
                {
                    List<Alliance> alliances = TravianLoaderManager.filterModels(data, Alliance.class);
                    // Only the first alliance is used, and fillAdapter writes to the adapters
                    // built in fillMergeAdapter, so this path relies on the merge adapter being
                    // filled before data arrives.
                    mAlliance = alliances.get(0);
                    fillAdapter();
                }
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
    protected void startDataLoading()
    {
        TravianLoaderManager.getInstance().loadModels(
                new TravianLoaderManager.IModelType[]{
                        TravianLoaderManager.ModelType.ALLIANCE,
                },
                mDataModelListener
        );
    }

    @Override
    protected void stopDataLoading()
    {
        TravianLoaderManager.getInstance().unregisterAllModels(mDataModelListener);
        // Stays null until an overlay button has sent a request.
        if(mAllianceRequest != null)
            mAllianceRequest.cleanup();
    }

    /**
     * When the alliance has no diplomacy, nothing here changes and the adapters keep their
     * previous lists.
     */
    private void fillAdapter()
    {
        if (mAlliance.getDiplomacy() != null)
        {
            ArrayList<AllianceTreaty> bnds = new ArrayList<AllianceTreaty>();
            ArrayList<AllianceTreaty> naps = new ArrayList<AllianceTreaty>();
            ArrayList<AllianceTreaty> wars = new ArrayList<AllianceTreaty>();
            ArrayList<AllianceTreaty> openTreaties = new ArrayList<AllianceTreaty>();

            // fill treaties
            for (AllianceTreaty treaty : mAlliance.getDiplomacy().getTreaties())
            {
                // A treaty whose type is none of these three cases is left out of the type
                // sections.
                switch (treaty.getType())
                {
                    case TYPE_BND:
                        bnds.add(treaty);
                        break;
                    case TYPE_NAP:
                        naps.add(treaty);
                        break;
                    case TYPE_WAR:
                        wars.add(treaty);
                        break;
                }
            }

            // An empty section gets one blank treaty so it still shows a row; for example, an
            // alliance with no wars gets a single placeholder row under the wars header.
            if (bnds.size() == 0)
                bnds.add(new AllianceTreaty());

            if (naps.size() == 0)
                naps.add(new AllianceTreaty());

            if (wars.size() == 0)
                wars.add(new AllianceTreaty());

            // fill open treaties
            for (AllianceTreaty treaty : mAlliance.getDiplomacy().getForeignOffers())
                openTreaties.add(treaty);
            for (AllianceTreaty treaty : mAlliance.getDiplomacy().getOwnOffers())
                openTreaties.add(treaty);

            if (openTreaties.size() == 0)
                openTreaties.add(new AllianceTreaty());

            mBNDs = bnds;
            mNAPs = naps;
            mWars = wars;
            mOpenTreaties = openTreaties;

            // The adapters receive the same list objects that the fields now hold.
            mOpenTreatiesAdapter.setTreaties(mOpenTreaties);
			mBNDsAdapter.setTreaties(mBNDs);
			mNAPsAdapter.setTreaties(mNAPs);
			mWarsAdapter.setTreaties(mWars);
        }
    }

    /**
     * Builds the sections in a fixed order (open, BND, NAP, war), each as a header, an adapter and
     * a spacer, and adds the overlay last.
     */
    @Override
    protected void fillMergeAdapter()
    {
        addSpacer();

		/*
		 * alliance diplomacy open treaties adapter
		 */
		addHeader("Alliance_Diplomacy_OpenTreaties");
		// The open-offers adapter gets a null type because it mixes offers of any type, while the
		// other three are given their treaty type.
		addAdapter(mOpenTreatiesAdapter = new AllianceTreatyAdapter(getActivity(), null));
		mOpenTreatiesAdapter.setItemClickListener(new AllianceTreatyAdapter.OnItemClickListener()
		{
			@Override
			public void onItemClick(View view, int position)
			{
                // The row for this click is stored before selectTreaty runs; the same two steps
                // repeat in each section's listener.
                mSelectedRowNr = SocietyAllianceDiplomacyCardFragment.this.getRowNr(mOpenTreatiesAdapter, position);
				selectTreaty(mOpenTreatiesAdapter.getTreaty(position), true);
			}
		});

		/*
		 * spacer
		 */
		addView(mInflater.inflate(R.layout.get_item_spacer, null, false));


		/*
		 * alliance diplomacy BNDs Adapter
		 */
		addHeader("Alliance_Diplomacy_BNDs");
		addAdapter(mBNDsAdapter = new AllianceTreatyAdapter(getActivity(), AllianceTreaty.AllianceTreatyType.TYPE_BND));
		mBNDsAdapter.setItemClickListener(new AllianceTreatyAdapter.OnItemClickListener()
		{
			@Override
			public void onItemClick(View view, int position)
			{
                mSelectedRowNr = SocietyAllianceDiplomacyCardFragment.this.getRowNr(mBNDsAdapter, position);
				selectTreaty(mBNDsAdapter.getTreaty(position), true);
			}
		});

		/*
		 * spacer
		 */
		addView(mInflater.inflate(R.layout.get_item_spacer, null, false));


		/*
		 * alliance diplomacy NAPs adapter
		 */
		addHeader("Alliance_Diplomacy_NAPs");
		addAdapter(mNAPsAdapter = new AllianceTreatyAdapter(getActivity(), AllianceTreaty.AllianceTreatyType.TYPE_NAP));
		mNAPsAdapter.setItemClickListener(new AllianceTreatyAdapter.OnItemClickListener()
		{
			@Override
			public void onItemClick(View view, int position)
			{
                mSelectedRowNr = SocietyAllianceDiplomacyCardFragment.this.getRowNr(mNAPsAdapter, position);
                selectTreaty(mNAPsAdapter.getTreaty(position), true);
			}
		});

		/*
		 * spacer
		 */
		addView(mInflater.inflate(R.layout.get_item_spacer, null, false));


		/*
		 * alliance diplomacy Wars adapter
		 */
		addHeader("Alliance_Diplomacy_Wars");
		addAdapter(mWarsAdapter = new AllianceTreatyAdapter(getActivity(), AllianceTreaty.AllianceTreatyType.TYPE_WAR));
		mWarsAdapter.setItemClickListener(new AllianceTreatyAdapter.OnItemClickListener()
		{
			@Override
			public void onItemClick(View view, int position)
			{
                mSelectedRowNr = SocietyAllianceDiplomacyCardFragment.this.getRowNr(mWarsAdapter, position);
				selectTreaty(mWarsAdapter.getTreaty(position), true);
			}
		});

		/*
		 * spacer
		 */
		addView(mInflater.inflate(R.layout.get_item_spacer, null, false));


        // Each fill creates a new overlay, and the selection and button logic below always talks
        // to this one.
        mOverlay = new SocietyAllianceDiplomacyOverlayFragment();
        addOverlayFragment(mOverlay);
    }

	/**
	 * With reselect true, tapping the treaty that is already selected clears the selection; with
	 * false, the given treaty is always selected, and null always clears it. For example, tapping
	 * BND A selects A, tapping A again clears it and hides the overlay, and tapping NAP B then
	 * selects B.
	 */
	private void selectTreaty(AllianceTreaty treaty, boolean reselect)
	{
        // clear the previous primary click listener
        mOverlay.setPrimaryClickListener((View.OnClickListener)null);

		if (treaty == null)
			mSelectedTreaty = null;
		else
		{
			if (reselect)
			{
				// Uses equals, so the toggle depends on AllianceTreaty's equality rather than on
				// identity.
				if(mSelectedTreaty != null && mSelectedTreaty.equals(treaty))
					mSelectedTreaty = null;
				else
					mSelectedTreaty = treaty;
			}
			else
				mSelectedTreaty = treaty;
		}

		// The null checks let a selection happen even before the adapters exist; each adapter gets
		// the same treaty and can mark its own matching row.
		if(mBNDsAdapter != null)
			mBNDsAdapter.setSelectedTreaty(mSelectedTreaty);
		if(mNAPsAdapter != null)
			mNAPsAdapter.setSelectedTreaty(mSelectedTreaty);
		if(mWarsAdapter != null)
			mWarsAdapter.setSelectedTreaty(mSelectedTreaty);
		if(mOpenTreatiesAdapter != null)
			mOpenTreatiesAdapter.setSelectedTreaty(mSelectedTreaty);

		// The overlay is shown only for a selected treaty with a non-null status; any other case
		// hides it.
		if (mSelectedTreaty != null && mSelectedTreaty.getStatus() != null)
		{
            initOverlayData();

            // initOverlayData runs on every qualifying selection, so the buttons follow the new
            // treaty even when the overlay is already visible.
            if (!mShowOverlay)
                setShowOverlays(true);
		}
		else
			setShowOverlays(false);
	}

    /**
     * Both button listeners read the selection when they are clicked, not when they are set, so
     * they act on whatever treaty is selected at that moment.
     */
    private void initOverlayData()
    {
        mOverlay.setPrimaryClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AllianceTreaty treaty = getSelectedTreaty();

                // For a status outside the four cases below, no request is sent, but the overlay
                // is still hidden.
                if(treaty != null)
                    switch(treaty.getStatus())
                    {
                        case STATUS_ACCEPTED:
                        case STATUS_CANCELLED:
                            // Nothing in this fragment reacts to the reply; the lists change only
                            // through a later ALLIANCE load.
                            mAllianceRequest = TravianController.getAllianceController().changeTreaty(treaty.getId(), new RequestListener()
                            {
                                @Override
                                public void onResponse(BaseRequest mBaseRequest, _ResponseBase obj)
                                {}

                                @Override
                                public void onErrorResponse(BaseRequest mBaseRequest, List<ResponseDirect.Error> errors)
                                {}
                            });
                            break;
                        case STATUS_FOREIGN_OFFERED:
                        case STATUS_OWN_OFFERED:
                            // Both offer directions go through the same call, keyed only by the
                            // treaty id.
                            mAllianceRequest = TravianController.getAllianceController().respondToTreatyOffer(treaty.getId(), new RequestListener()
                            {
                                @Override
                                public void onResponse(BaseRequest mBaseRequest, _ResponseBase obj)
                                {}

                                @Override
                                public void onErrorResponse(BaseRequest mBaseRequest, List<ResponseDirect.Error> errors)
                                {}
                            });
                            break;
                    }

                // hide the overlay
                setShowOverlays(false);
            }
        });
        // The secondary button sends a reject for any selected treaty, whatever its status.
        mOverlay.setSecondaryClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AllianceTreaty treaty = getSelectedTreaty();

                if(treaty != null)
                    mAllianceRequest = TravianController.getAllianceController().rejectTreaty(treaty.getId(), new RequestListener()
                    {
                        @Override
                        public void onResponse(BaseRequest mBaseRequest, _ResponseBase obj) {}

                        @Override
                        public void onErrorResponse(BaseRequest mBaseRequest, List<ResponseDirect.Error> errors) {}
                    });

                // hide the overlay
                setShowOverlays(false);
            }
        });

        // The overlay is given the treaty's status after both listeners are set.
        mOverlay.applyTreatyStatus(getSelectedTreaty());
    }

	public AllianceTreaty getSelectedTreaty()
	{
		return mSelectedTreaty;
	}
}
