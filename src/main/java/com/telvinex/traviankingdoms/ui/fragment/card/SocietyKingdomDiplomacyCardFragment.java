/*
 * Shows a kingdom's treaties as four sections in one merged list: pending offers, then the BND,
 * NAP and WAR treaties. It also adds a button that opens the offer popup and an overlay with two
 * action buttons. startDataLoading registers for KINGDOM models, and each load takes the first
 * kingdom and rebuilds the per-section lists via fillAdapter. Tapping any row goes through
 * selectTreaty, which keeps one shared selection mirrored by all four adapters and shows the
 * overlay for it. The overlay buttons send an accept, cancel or deny request for whatever is
 * selected at click time. fillMergeAdapter must run before any load result arrives, because
 * fillAdapter and selectTreaty use the adapters and overlay it creates without checking for null.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.view.View;
import android.widget.Button;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.kingdomtreaty.KingdomTreatyController;
import com.telvinex.traviankingdoms.connection.controllers.kingdomtreaty.KingdomTreatyRequest;
import com.telvinex.traviankingdoms.model.extensions.KingdomTreatyKt;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Kingdom;
import com.telvinex.traviankingdoms.model.gen.KingdomTreaty;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;
import com.telvinex.traviankingdoms.ui.adapter.KingdomTreatyAdapter;
import com.telvinex.traviankingdoms.ui.custom.popup.KingdomOfferTreatyPopup;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.SocietyKingdomDiplomacyOverlayFragment;

import java.util.ArrayList;
import java.util.List;

public class SocietyKingdomDiplomacyCardFragment extends BaseMergeAdapterCardFragment {
    /**
     * Created in fillMergeAdapter and used unchecked by selectTreaty and initOverlayData.
     */
    private SocietyKingdomDiplomacyOverlayFragment mOverlay;

    private KingdomTreatyAdapter mOpenTreatiesAdapter;
    private KingdomTreatyAdapter mBNDsAdapter;
    private KingdomTreatyAdapter mNAPsAdapter;
    private KingdomTreatyAdapter mWarsAdapter;

    /**
     * Single selection shared by all four sections; null means nothing is selected and the overlay
     * is hidden.
     */
    private KingdomTreaty mSelectedTreaty;

    private Kingdom mKingdom;

    /**
     * fillAdapter swaps in freshly built lists on each load rather than editing these in place.
     */
    private ArrayList<KingdomTreaty> mOpenTreaties = new ArrayList<>();
    private ArrayList<KingdomTreaty> mBNDs = new ArrayList<>();
    private ArrayList<KingdomTreaty> mNAPs = new ArrayList<>();
    private ArrayList<KingdomTreaty> mWars = new ArrayList<>();

    private Button mOfferTreatyButton;
    private KingdomOfferTreatyPopup mKingdomOfferTreatyPopUp;

    /**
     * Only the most recent accept, cancel or deny request is held here, since each click
     * overwrites it; stopDataLoading cleans up this one.
     */
    private KingdomTreatyRequest mKingdomTreatyRequest;

    @Override
    protected void fillMergeAdapter() {
        addSpacer();
        addHeader("Kingdom_Diplomacy_OpenTreaties");
        // This section is built with null instead of a TreatyType because fillAdapter fills it
        // with offers of every type.
        addAdapter(mOpenTreatiesAdapter = new KingdomTreatyAdapter(getActivity(), null));
        mOpenTreatiesAdapter.setOnItemClickListener(new KingdomTreatyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int itemPosition) {
                // Every section passes toggle=true, so tapping the row that is already selected
                // clears the selection.
                mSelectedRowNr = getRowNr(mOpenTreatiesAdapter, itemPosition);
                KingdomTreaty treaty = mOpenTreatiesAdapter.getItem(itemPosition);
                selectTreaty(treaty, true);
            }
        });
        // Each section is a header, an adapter and this footer, added in that order.
        addView(mInflater.inflate(R.layout.merge_cell_parent_footer, null, false));

        addHeader("Kingdom_Diplomacy_BNDs");
        addAdapter(mBNDsAdapter = new KingdomTreatyAdapter(getActivity(), KingdomTreaty.TreatyType.BND));
        mBNDsAdapter.setOnItemClickListener(new KingdomTreatyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int itemPosition) {
                mSelectedRowNr = getRowNr(mBNDsAdapter, itemPosition);

                KingdomTreaty treaty = mBNDsAdapter.getItem(itemPosition);
                selectTreaty(treaty, true);
            }
        });
        addView(mInflater.inflate(R.layout.merge_cell_parent_footer, null, false));

        addHeader("Kingdom_Diplomacy_NAPs");
        addAdapter(mNAPsAdapter = new KingdomTreatyAdapter(getActivity(), KingdomTreaty.TreatyType.NAP));
        mNAPsAdapter.setOnItemClickListener(new KingdomTreatyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int itemPosition) {
                mSelectedRowNr = getRowNr(mNAPsAdapter, itemPosition);

                KingdomTreaty treaty = mNAPsAdapter.getItem(itemPosition);
                selectTreaty(treaty, true);
            }
        });
        addView(mInflater.inflate(R.layout.merge_cell_parent_footer, null, false));

        addHeader("Kingdom_Diplomacy_Wars");
        addAdapter(mWarsAdapter = new KingdomTreatyAdapter(getActivity(), KingdomTreaty.TreatyType.WAR));
        mWarsAdapter.setOnItemClickListener(new KingdomTreatyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int itemPosition) {
                mSelectedRowNr = getRowNr(mWarsAdapter, itemPosition);

                KingdomTreaty treaty = mWarsAdapter.getItem(itemPosition);
                selectTreaty(treaty, true);
            }
        });
        addView(mInflater.inflate(R.layout.merge_cell_parent_footer, null, false));

        addSpacer();

        View view = mInflater.inflate(R.layout.cell_king_offer_treaty, null, false);
        mOfferTreatyButton = (Button) view.findViewById(R.id.offer_treaty_button);
        mOfferTreatyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is built fresh on each tap with the current kingdom and the activity's
                // global tick; mKingdom stays null until the first KINGDOM load, so a tap before
                // that passes null.
                mKingdomOfferTreatyPopUp = new KingdomOfferTreatyPopup(getView(), SocietyKingdomDiplomacyCardFragment.this, mKingdom, ((AbstractTravianActivity) getActivity()).getGlobalTick());
                mKingdomOfferTreatyPopUp.showWithAnimation();
            }
        });

        addView(view);

        // The overlay is registered after all rows; selectTreaty later shows or hides it.
        mOverlay = new SocietyKingdomDiplomacyOverlayFragment();
        addOverlayFragment(mOverlay);
    }

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("kingdom diplomacy card");
    }

    @Override
    protected void startDataLoading() {
        // Only the KINGDOM model is requested, and mDataModelListener receives every result for
        // it.
        TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.IModelType[]{
                TravianLoaderManager.ModelType.KINGDOM}, mDataModelListener);
    }

    @Override
    protected void stopDataLoading() {
        // The listener is dropped first so that no late load calls fillAdapter; then the pending
        // treaty request, if any, is cleaned up.
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(
                mDataModelListener);

        if (mKingdomTreatyRequest != null)
            mKingdomTreatyRequest.cleanup();
    }

    //region # TravianLoaderListener
    TravianLoaderManager.TravianLoaderListener mDataModelListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType modelType, List<? extends CacheModel> data) {
            // Other model types and null or empty results are ignored, so the last shown lists
            // stay in place.
            if (modelType == TravianLoaderManager.ModelType.KINGDOM
                    && data != null && data.size() > 0) {
                List<Kingdom> dataList = TravianLoaderManager.filterModels(data, Kingdom.class);
                // Only the first kingdom in the filtered list is used; any further ones are
                // ignored.
                mKingdom = dataList.get(0);

                fillAdapter();
            }
        }

        @Override
        public void onAllLoadersFinished() {

        }

        @Override
        public void onLoaderReset() {

        }
    };
    //endregion

    // region # private methods
    private void fillAdapter() {
        // Without diplomacy data nothing is rebuilt, and the adapters keep their previous lists.
        if (mKingdom.getDiplomacy() != null) {
            ArrayList<KingdomTreaty> bnds = new ArrayList<>();
            ArrayList<KingdomTreaty> naps = new ArrayList<>();
            ArrayList<KingdomTreaty> wars = new ArrayList<>();
            ArrayList<KingdomTreaty> openTreaties = new ArrayList<>();

            for (KingdomTreaty treaty : mKingdom.getDiplomacy().getTreaties()) {
                // Only BND, NAP and WAR have cases, so a treaty of any other type lands in no
                // section.
                switch (treaty.getType()) {
                    case BND:
                        bnds.add(treaty);
                        break;

                    case NAP:
                        naps.add(treaty);
                        break;

                    case WAR:
                        wars.add(treaty);
                        break;
                }
            }

            // Offers from both sides share one list, foreign offers first; for example, two
            // foreign offers and one own offer give a three-row list in that order.
            for (KingdomTreaty treaty : mKingdom.getDiplomacy().getForeignOffers()) {
                openTreaties.add(treaty);
            }

            for (KingdomTreaty treaty : mKingdom.getDiplomacy().getOwnOffers()) {
                openTreaties.add(treaty);
            }

            // Each empty section gets one placeholder row so it still renders a row; the
            // open-offers placeholder is created without a type. A tapped placeholder reaches
            // selectTreaty like any other row.
            if (openTreaties.size() == 0)
                openTreaties.add(KingdomTreatyKt.createEmptyKingdomTreaty());

            if (bnds.size() == 0)
                bnds.add(KingdomTreatyKt.createEmptyKingdomTreaty(KingdomTreaty.TreatyType.BND));

            if (naps.size() == 0)
                naps.add(KingdomTreatyKt.createEmptyKingdomTreaty(KingdomTreaty.TreatyType.NAP));

            if (wars.size() == 0)
                wars.add(KingdomTreatyKt.createEmptyKingdomTreaty(KingdomTreaty.TreatyType.WAR));

            // The fields are replaced only after all four lists are complete, so the adapters
            // never receive a partly built list.
            mBNDs = bnds;
            mNAPs = naps;
            mWars = wars;

            mOpenTreaties = openTreaties;

            mOpenTreatiesAdapter.setTreaties(mOpenTreaties);
            mBNDsAdapter.setTreaties(mBNDs);
            mNAPsAdapter.setTreaties(mNAPs);
            mWarsAdapter.setTreaties(mWars);
        }
    }

    private void selectTreaty(KingdomTreaty treaty, boolean toggle) {
        // The second button's listener is cleared on every selection change and set again only by
        // initOverlayData, which runs only when the overlay is shown.
        mOverlay.setSecondButtonListener(null);

        // A null treaty clears the selection. With toggle, an equal treaty (compared with equals)
        // clears it and any other treaty replaces it. For example, tapping A selects A, tapping A
        // again clears it, and tapping B then selects B.
        if (treaty == null) {
            mSelectedTreaty = null;
        } else if (toggle) {
            if (mSelectedTreaty != null && mSelectedTreaty.equals(treaty)) {
                mSelectedTreaty = null;
            } else {
                mSelectedTreaty = treaty;
            }
        } else {
            mSelectedTreaty = treaty;
        }

        // Every adapter is told about the new selection, so no section keeps an earlier one.
        if (mBNDsAdapter != null)
            mBNDsAdapter.setSelectedTreaty(mSelectedTreaty);

        if (mNAPsAdapter != null)
            mNAPsAdapter.setSelectedTreaty(mSelectedTreaty);

        if (mWarsAdapter != null)
            mWarsAdapter.setSelectedTreaty(mSelectedTreaty);

        if (mOpenTreatiesAdapter != null)
            mOpenTreatiesAdapter.setSelectedTreaty(mSelectedTreaty);

        // A status of -1 is handled like no selection and hides the overlay. Otherwise the buttons
        // are rebuilt on every change, but setShowOverlays(true) is called only when the overlay
        // is not already shown.
        if (mSelectedTreaty != null && mSelectedTreaty.getStatus() != -1) {
            initOverlayData();
            if (!mShowOverlay) setShowOverlays(true);
        } else setShowOverlays(false);
    }

    private void initOverlayData() {
        // The second button chooses its request by status: ACCEPTED or CANCELLED send
        // cancelTreaty, FOREIGN_OFFERED or OWN_OFFERED send denyTreaty, and any other status sends
        // nothing. The overlay is hidden in every case.
        mOverlay.setSecondButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is read when the button is clicked, not when the listener was
                // built.
                KingdomTreaty treaty = getSelectedTreaty();
                if (treaty != null) {
                    switch (KingdomTreaty.TreatyStatus.fromValue(treaty.getStatus())) {
                        case ACCEPTED:
                        case CANCELLED:
                            mKingdomTreatyRequest = new KingdomTreatyController().cancelTreaty((long) treaty.getId(), new RequestListener() {
                                @Override
                                public void onErrorResponse(BaseRequest request, List<ResponseDirect.Error> errors) {
                                }

                                @Override
                                public void onResponse(BaseRequest request, _ResponseBase data) {
                                }
                            });
                            break;

                        case FOREIGN_OFFERED:
                        case OWN_OFFERED:
                            mKingdomTreatyRequest = new KingdomTreatyController().denyTreaty((long) treaty.getId(), new RequestListener() {
                                @Override
                                public void onErrorResponse(BaseRequest request, List<ResponseDirect.Error> errors) {
                                }

                                @Override
                                public void onResponse(BaseRequest request, _ResponseBase data) {
                                }
                            });
                            break;
                    }
                }

                setShowOverlays(false);
            }
        });

        // The first button sends acceptTreaty for any selected treaty, whatever its status, then
        // hides the overlay.
        mOverlay.setFirstButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KingdomTreaty treaty = getSelectedTreaty();
                if (treaty != null) {
                    mKingdomTreatyRequest = new KingdomTreatyController().acceptTreaty((long) treaty.getId(), new RequestListener() {
                        @Override
                        public void onErrorResponse(BaseRequest request, List<ResponseDirect.Error> errors) {
                        }

                        @Override
                        public void onResponse(BaseRequest request, _ResponseBase data) {
                        }
                    });
                }

                setShowOverlays(false);
            }
        });

        // Passes the current selection to the overlay so its buttons can match that treaty.
        mOverlay.updateTreatyButtons(getSelectedTreaty());
    }
    // endregion

    // region # getter
    public KingdomTreaty getSelectedTreaty() {
        // Returns null when nothing is selected.
        return mSelectedTreaty;
    }
    // endregion
}
