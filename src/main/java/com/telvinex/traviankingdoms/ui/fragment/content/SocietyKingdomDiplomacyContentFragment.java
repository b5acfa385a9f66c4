/*
 * Shows the kingdom's diplomacy in four sections of a merged list: offers, BND, NAP and war
 * treaties. Kingdom models from the loader are sorted into the sections, and a placeholder entry
 * fills any section that would be empty. A king can select a treaty, which highlights it in every
 * section and opens an overlay. The overlay's buttons accept, deny or cancel the treaty through
 * the treaty controller and then close it. Only a king sees the button that opens the popup for
 * offering a new treaty.
 */
package com.telvinex.traviankingdoms.ui.fragment.content;

import android.view.View;
import android.widget.Button;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.extensions.KingdomTreatyKt;
import com.telvinex.traviankingdoms.model.gen.Kingdom;
import com.telvinex.traviankingdoms.model.gen.KingdomTreaty;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.adapter.KingdomTreatyAdapter;
import com.telvinex.traviankingdoms.ui.custom.popup.KingdomOfferTreatyPopup;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.SocietyKingdomDiplomacyOverlayFragment;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseMergeAdapterContentFragment;

import java.util.ArrayList;
import java.util.List;

public class SocietyKingdomDiplomacyContentFragment extends BaseMergeAdapterContentFragment {

    private SocietyKingdomDiplomacyOverlayFragment overlayFragment;

    /**
     * Holds only the last treaty request started; onStop cleans up this one.
     */
    private BaseRequest request;

    // Adapters
    private KingdomTreatyAdapter offersAdapter;
    private KingdomTreatyAdapter bndAdapter;
    private KingdomTreatyAdapter napAdapter;
    private KingdomTreatyAdapter warAdapter;

    private Kingdom kingdom;

    /**
     * The selected treaty is shared by all four adapters and the overlay, and it changes only
     * through selectTreaty.
     */
    private KingdomOfferTreatyPopup offerPopup;

    private KingdomTreaty selectedTreaty;

    TravianLoaderManager.TravianLoaderListener loaderListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType modelType, List models) {
            // Only the first kingdom in the load is used; an empty or null load keeps the previous
            // kingdom and the current section contents.
            if (modelType == TravianLoaderManager.ModelType.KINGDOM) {
                if (models != null && models.size() > 0) {
                    List<Kingdom> tmpModels = TravianLoaderManager.filterModels(models, Kingdom.class);

                    kingdom = tmpModels.get(0);

                    updateAdapters();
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

    private void onWarItemClick(View view, int position) {
        KingdomTreaty k = warAdapter.getItem(position);

        // Only a valid player who is king can select, and entries with status -1 are ignored. The
        // merged-list position is saved in scrollPosition before the overlay opens.
        if (PlayerHelper.isValid() && PlayerHelper.isKing() && k.getStatus() != -1) {
            scrollPosition = getAdapterItemPosition(warAdapter, position);
            selectTreaty(k, true);
        }
    }

    private void onOfferTreatyClick(View view) {
        offerPopup = new KingdomOfferTreatyPopup(getView(), this, kingdom, ((AbstractTravianActivity) getActivity()).getGlobalTick());
        offerPopup.showWithAnimation();
    }

    private void onTreatyPrimaryClick(View view) {
        KingdomTreaty treaty = getSelectedTreaty();

        if (treaty != null) {
            // Accepted and cancelled treaties are both sent as cancel, offered ones are sent as
            // deny, and any other status sends nothing. The overlay closes in every case, even
            // with no treaty selected.
            switch (KingdomTreaty.TreatyStatus.fromValue(treaty.getStatus())) {
                case ACCEPTED:
                case CANCELLED:
                    request = TravianController.getKingdomTreatyController().cancel(treaty.getId()).executeAsync(null);
                    break;
                case FOREIGN_OFFERED:
                case OWN_OFFERED:
                    request = TravianController.getKingdomTreatyController().deny(treaty.getId()).executeAsync(null);
                    break;
                default:
                    break;
            }
        }
        setShowOverlay(false);
    }

    private void onTreatySecondaryClick(View view) {
        KingdomTreaty treaty = getSelectedTreaty();

        if (treaty != null) {
            // Accept is sent whatever the treaty's status; the overlay closes afterwards either
            // way.
            request = TravianController.getKingdomTreatyController().accept(treaty.getId()).executeAsync(null);
        }
        setShowOverlay(false);
    }

    /**
     * With toggle set, selecting the treaty that is already selected clears the selection. The new
     * selection, which may be null after a toggle, goes to every adapter, so no section keeps an
     * earlier one. The overlay is open while a treaty is selected and closed otherwise.
     */
    private void selectTreaty(KingdomTreaty selectedTreaty, boolean toggle) {
        // The second button's listener is cleared on every call; bindOverlay sets it again only
        // while a treaty stays selected.
        overlayFragment.setSecondButtonListener(null);

        if (selectedTreaty == null) {
            this.selectedTreaty = null;
        } else if (toggle) {
            if (this.selectedTreaty != null && this.selectedTreaty.equals(selectedTreaty)) {
                this.selectedTreaty = null;
            } else {
                this.selectedTreaty = selectedTreaty;
            }
        } else {
            this.selectedTreaty = selectedTreaty;
        }

        if (bndAdapter != null) {
            bndAdapter.setSelectedTreaty(this.selectedTreaty);
        }

        if (napAdapter != null) {
            napAdapter.setSelectedTreaty(this.selectedTreaty);
        }

        if (warAdapter != null) {
            warAdapter.setSelectedTreaty(this.selectedTreaty);
        }

        if (offersAdapter != null) {
            offersAdapter.setSelectedTreaty(this.selectedTreaty);
        }

        if (this.selectedTreaty != null) {
            bindOverlay();
            if (!isShowingOverlay()) {
                setShowOverlay(true);
            }
        } else {
            setShowOverlay(false);
        }
    }

    private void updateAdapters() {
        // Without diplomacy data the adapters keep their earlier lists.
        if (kingdom.getDiplomacy() != null) {

            List<KingdomTreaty> bnd = new ArrayList<>();
            List<KingdomTreaty> nap = new ArrayList<>();
            List<KingdomTreaty> war = new ArrayList<>();
            List<KingdomTreaty> offers = new ArrayList<>();

            for (KingdomTreaty k : kingdom.getDiplomacy().getTreaties()) {
                // Treaties of any type other than BND, NAP or WAR are left out of every section.
                switch (k.getType()) {
                    case BND:
                        bnd.add(k);
                        break;
                    case NAP:
                        nap.add(k);
                        break;
                    case WAR:
                        war.add(k);
                        break;
                    default:
                        break;
                }
            }

            // Foreign offers come before the kingdom's own offers in the offers section.
            for (KingdomTreaty k : kingdom.getDiplomacy().getForeignOffers()) {
                offers.add(k);
            }

            for (KingdomTreaty k : kingdom.getDiplomacy().getOwnOffers()) {
                offers.add(k);
            }

            // add placeholder if no offer was submitted yet
            if (offers.size() == 0) {
                offers.add(KingdomTreatyKt.createEmptyKingdomTreaty());
            }

            // Each typed section gets a placeholder of its own type, so every section shows at
            // least one row.
            if (bnd.size() == 0) {
                bnd.add(KingdomTreatyKt.createEmptyKingdomTreaty(KingdomTreaty.TreatyType.BND));
            }
            if (nap.size() == 0) {
                nap.add(KingdomTreatyKt.createEmptyKingdomTreaty(KingdomTreaty.TreatyType.NAP));
            }
            if (war.size() == 0) {
                war.add(KingdomTreatyKt.createEmptyKingdomTreaty(KingdomTreaty.TreatyType.WAR));
            }

            offersAdapter.setTreaties(offers);
            bndAdapter.setTreaties(bnd);
            napAdapter.setTreaties(nap);
            warAdapter.setTreaties(war);
        }
    }

    private void bindOverlay() {
        // The second button runs the cancel or deny action and the first runs accept. The buttons
        // shown depend on the selected treaty, through updateTreatyButtons.
        overlayFragment.setSecondButtonListener((v) -> {
                onTreatyPrimaryClick(v);
        });

        overlayFragment.setFirstButtonListener((v) -> {
                onTreatySecondaryClick(v);
        });

        overlayFragment.updateTreatyButtons(getSelectedTreaty());
    }

    private void onOffersItemClick(View view, int position) {
        KingdomTreaty k = offersAdapter.getItem(position);

        if (PlayerHelper.isValid() && PlayerHelper.isKing() && k.getStatus() != -1) {
            scrollPosition = getAdapterItemPosition(offersAdapter, position);
            selectTreaty(k, true);
        }
    }

    private void onBndItemClick(View view, int position) {
        KingdomTreaty k = bndAdapter.getItem(position);

        if (PlayerHelper.isValid() && PlayerHelper.isKing() && k.getStatus() != -1) {
            scrollPosition = getAdapterItemPosition(bndAdapter, position);
            selectTreaty(k, true);
        }
    }

    private void onNapItemClick(View view, int position) {
        KingdomTreaty k = napAdapter.getItem(position);

        if (PlayerHelper.isValid() && PlayerHelper.isKing() && k.getStatus() != -1) {
            scrollPosition = getAdapterItemPosition(napAdapter, position);
            selectTreaty(k, true);
        }
    }

    @Override
    protected void initContent() {
        addSpacer();

        // Offers
        addParentHeader(R.string.alliance_diplomacy_offers);

        addListAdapter(offersAdapter = new KingdomTreatyAdapter(getActivity(), null));

        offersAdapter.setOnItemClickListener((view, position) -> onOffersItemClick(view, position));

        addView(inflater.inflate(R.layout.merge_cell_parent_footer, null, false));

        // Bnds

        addParentHeader(R.string.bnds);

        addListAdapter(bndAdapter = new KingdomTreatyAdapter(getActivity(), KingdomTreaty.TreatyType.BND));

        bndAdapter.setOnItemClickListener((view, position) -> onBndItemClick(view, position));

        addView(inflater.inflate(R.layout.merge_cell_parent_footer, null, false));

        // Nap

        addParentHeader(R.string.nap);

        addListAdapter(napAdapter = new KingdomTreatyAdapter(getActivity(), KingdomTreaty.TreatyType.NAP));

        napAdapter.setOnItemClickListener((view, position) -> onNapItemClick(view, position));

        addView(inflater.inflate(R.layout.merge_cell_parent_footer, null, false));

        // War

        addParentHeader(R.string.war_state);

        addListAdapter(warAdapter = new KingdomTreatyAdapter(getActivity(), KingdomTreaty.TreatyType.WAR));

        warAdapter.setOnItemClickListener((view, position) -> onWarItemClick(view, position));

        addView(inflater.inflate(R.layout.merge_cell_parent_footer, null, false));

        if (PlayerHelper.isValid() && PlayerHelper.isKing()) {
            addSpacer();

            View offerTreatyCell = inflater.inflate(R.layout.cell_king_offer_treaty, null, false);

            Button offerTreatyButton = (Button) offerTreatyCell.findViewById(R.id.offer_treaty_button);
            offerTreatyButton.setOnClickListener((v) -> {
                onOfferTreatyClick(v);
            });

            addView(offerTreatyCell);
        }

        overlayFragment = new SocietyKingdomDiplomacyOverlayFragment();
        setOverlayFragment(overlayFragment);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Kingdom loads from this subscription refill the adapters; onStop removes it and cleans
        // up the last treaty request.
        TravianLoaderManager.getInstance().subscribeOrDefer(new TravianLoaderManager.IModelType[] {
            TravianLoaderManager.ModelType.KINGDOM,
        }, loaderListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        TravianLoaderManager.getInstance().unsubscribeAll(loaderListener);
        if (request != null) {
            request.cleanup();
        }
    }

    public KingdomTreaty getSelectedTreaty() {
        return selectedTreaty;
    }

}
