/*
 * Builds an embassy card that shows either the player's kingdom standing or a list of secret
 * societies, chosen by the CardType passed in the fragment arguments. fillMergeAdapter lays out a
 * header, a description or society list, info and tip cells, and a footer button. Model data then
 * arrives through mDataModelListener (player, current village and, for society cards, the society
 * list), alongside a separate treasury-slot request. Each arrival stores its model in a field and
 * re-runs the display methods that depend on it, and those methods read whatever fields are filled
 * so far, so they must cope with nulls. The footer button's label, enabled state and click action
 * are rebuilt on every redraw, and mIsDestroyed, set in stopDataLoading, keeps the treasury, tick,
 * countdown and cancel callbacks from redrawing afterwards.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.SimpleRequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.building.BuildingController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.CacheControllerKt;
import com.telvinex.traviankingdoms.connection.controllers.kingdom.KingdomController;
import com.telvinex.traviankingdoms.connection.controllers.kingdom.KingdomRequest;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.jni.SocketIO;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.loader.base.ModelLoader;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.Kingdom;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.Society;
import com.telvinex.traviankingdoms.model.gen.GroupMember;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses.BuildingTransformingCountResponse;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.adapter.SecretSocietyAdapter;
import com.telvinex.traviankingdoms.ui.custom.popup.AbedicatePopup;
import com.telvinex.traviankingdoms.ui.custom.popup.FoundKingdomTagPopup;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.util.GlobalTick;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements GlobalTick.OnTickListener so that a global tick can trigger a footer redraw;
 * onGlobalTick removes the listener on that same tick.
 */
public class EmbassyCommunitiesCardFragment extends BaseMergeAdapterCardFragment implements GlobalTick.OnTickListener {

    /**
     * Selects which of the two layouts and data sets the card uses; every branch on the type
     * compares against these two constants.
     */
    public enum CardType {
		TYPE_KINGDOM("kingdom"),
        TYPE_SECRET_SOCIETY("secretSociety");

        public final String name;
        CardType(String name) {
            this.name = name;
        }
	}

    /**
     * Argument key under which onInflateView reads the CardType with getSerializable, so callers
     * must store the enum constant itself.
     */
    public static String EXTRA_CARD_TYPE;
    /**
     * Ids for the kingdom loader and the king-player loader. KINGDOM_LOADER_ID keeps the int
     * default of 0 and PLAYER_LOADER_ID is 1, so the two loaders stay apart in the fragment's
     * LoaderManager.
     */
    private static int KINGDOM_LOADER_ID;
    private static int PLAYER_LOADER_ID = 1;

    private ContentBoxView mBoxView;
    private TextView mDetailsDescriptionTextView;
    private Button mCommunityButton;
    private SecretSocietyAdapter mSocietyAdapter;
    private CountdownTextView mAdditionalInfoTextView;
    private View mAdditionalInfoContainer;
    private TextView mSocietyAdditionalInfoTextView;
    private View mErrorInfoContainer;
    private TextView mErrorInfoTextView;
    private View mGovernorTipContainer;
    private TextView mGovernorTipTextView;
    private ImageView mCommunityIconImageView;
    /**
     * These models are filled in by the loader listener and the treasury request, and any of them
     * may still be null when a display method runs.
     */
    private Player mPlayer;
    private Kingdom mKingdom;
    private List<Society> mSocieties;
    private Village mCurrentVillage;
    private BuildingTransformingCountResponse mTransformingCountResponse;
    /**
     * Set in stopDataLoading and cleared in onInflateView; async callbacks check it before
     * touching views.
     */
    private boolean mIsDestroyed = false;
    /**
     * Request handed back by a popup when an abdication or a coronation is started, kept so that
     * stopDataLoading can call cleanup on it.
     */
    private KingdomRequest mKingdomRequest;
    private CardType mCardType;
    private AbedicatePopup abedicatePopup;
    private FoundKingdomTagPopup foundKingdomTagPopup;

    @Override
	protected void setContentDescription() {
		getView().setContentDescription("embassy communities card");
	}

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset here, so a fragment inflated again after an earlier stopDataLoading is not left
        // flagged as destroyed.
        mIsDestroyed = false;
        // Without arguments mCardType stays null. In that case fillMergeAdapter adds the society
        // adapter but neither info cell, and displayHeader sets no icon.
        if (getArguments() != null) {
            mCardType = (CardType) getArguments().getSerializable(EXTRA_CARD_TYPE);
        }
        super.onInflateView(inflater, container, savedInstanceState);
        // displayHeader relies on mCommunityIconImageView, which is only assigned in
        // fillMergeAdapter.
        displayHeader();
    }

    @Override
	protected void fillMergeAdapter() {
		View layout = mInflater.inflate(R.layout.merge_cell_embassy_communities_header, null);
		addView(layout);
        mCommunityIconImageView = ButterKnife.findById(layout, R.id.embassy_communities_icon);

        // Kingdom cards get a ContentBoxView description, filled by displayKingdomDetails; society
        // cards get SecretSocietyAdapter rows, filled later by displayCommunityDetails.
        if (mCardType == CardType.TYPE_KINGDOM) {
            layout = mInflater.inflate(R.layout.merge_cell_description, null);
            addView(layout);

            mBoxView = ButterKnife.findById(layout, R.id.cell_description_ContentBox);
            mDetailsDescriptionTextView = ButterKnife.findById(layout, R.id.cell_description);
        } else {
            //Secret Society List
            mSocietyAdapter = new SecretSocietyAdapter(getActivity());
            addAdapter(mSocietyAdapter);
        }

        addSpacer();


        // Kingdom cards get both an additional-info cell and a governor tip cell, and both stay
        // hidden until displayKingdomFooter decides to show them. The info cell's text view is a
        // CountdownTextView, which is used for the coronation timer.
        if (mCardType == CardType.TYPE_KINGDOM) {
            mAdditionalInfoContainer = mInflater.inflate(R.layout.merge_cell_embassy_communities_additional_info, null);
            addView(mAdditionalInfoContainer);
            mAdditionalInfoTextView = ButterKnife.findById(mAdditionalInfoContainer,R.id.embassy_communities_additionalInfo);
            mAdditionalInfoContainer.setVisibility(View.GONE);

            addSpacer();

            mGovernorTipContainer = mInflater.inflate(R.layout.merge_cell_embassy_communities_governor_tip, null);
            addView(mGovernorTipContainer);
            mGovernorTipTextView = ButterKnife.findById(mGovernorTipContainer,R.id.embassy_communities_governor_tip);
            mGovernorTipContainer.setVisibility(View.GONE);
        } else if (mCardType == CardType.TYPE_SECRET_SOCIETY) {
            mAdditionalInfoContainer = mInflater.inflate(R.layout.merge_cell_embassy_secret_society_additional_info, null);
            addView(mAdditionalInfoContainer);
            mSocietyAdditionalInfoTextView = ButterKnife.findById(mAdditionalInfoContainer,R.id.embassy_communities_additionalInfo);

            addSpacer();
        }

        // The error cell reuses the kingdom additional-info layout and view id, but it is a
        // separately inflated instance, so its text view is distinct from mAdditionalInfoTextView.
        mErrorInfoContainer = mInflater.inflate(R.layout.merge_cell_embassy_communities_additional_info, null);
        addView(mErrorInfoContainer);
        mErrorInfoTextView = ButterKnife.findById(mErrorInfoContainer,R.id.embassy_communities_additionalInfo);
        mErrorInfoContainer.setVisibility(View.GONE);


		View footer = mInflater.inflate(R.layout.inc_embassy_communities_footer, null);
		addFooterView(footer);
		mCommunityButton = ButterKnife.findById(footer, R.id.embassy_communities_button);
		// Stays disabled until displayKingdomFooter or displaySocietiesFooter has enough data to
		// enable it.
		mCommunityButton.setEnabled(false);
	}

    @Override
    public void onGlobalTick(GlobalTick tick) {
        // Unregistering on the first tick turns each registration into a single footer redraw.
        tick.removeOnTickListener(this);
        if (!mIsDestroyed) {
            displayKingdomFooter();
        }
    }

    @Override
    protected void startDataLoading() {

        // Society cards also listen for the society list; both kinds need the player and the
        // current village for the footer.
        TravianLoaderManager.IModelType[] travianModelTypes;
        if (mCardType == CardType.TYPE_SECRET_SOCIETY) {
            travianModelTypes = new TravianLoaderManager.IModelType[] {
                    TravianLoaderManager.ModelType.PLAYER,
                    TravianLoaderManager.ModelType.CURRENT_VILLAGE,
                    TravianLoaderManager.ModelType.SOCIETIES
            };
        } else {
            travianModelTypes = new TravianLoaderManager.IModelType[] {
                    TravianLoaderManager.ModelType.PLAYER,
                    TravianLoaderManager.ModelType.CURRENT_VILLAGE
            };
        }

        // The transforming-count request is only sent when VillageModelHelper finds a hidden
        // treasury, and its response is later passed to AbedicatePopup. Errors are ignored, which
        // leaves mTransformingCountResponse unchanged.
        Building treasury = VillageModelHelper.getBuilding(Building.BuildingType.HIDDEN_TREASURY);
        if (treasury != null) {
            new BuildingController().countForTransformingToTreasuryFreeSlots((long) treasury.getVillageId(), treasury.getLocationId(), new SimpleRequestListener<BuildingTransformingCountResponse>() {
                @Override
                public void onResponse(BaseRequest request, BuildingTransformingCountResponse response) {
                    mTransformingCountResponse = response;
                    // The response can arrive after the view is gone, so a redraw needs both the
                    // flag and isAdded to pass.
                    if (!mIsDestroyed && isAdded()) {
                        displayCommunityDetails();
                        displayFooter();
                    }
                }

                @Override
                public void onErrorResponse(BaseRequest request, List<ResponseDirect.Error> errors) {
                }
            });
        }

        // Registered last; from here on, mDataModelListener may receive onLoadFinished for each
        // listed model type.
        TravianLoaderManager.getInstance().registerListener(travianModelTypes, mDataModelListener);
    }

    private void fetchKingdomDetails() {
        // Only a king loads the Kingdom model. For every other player mKingdom keeps its earlier
        // value, possibly null, and that value is what the abdicate popup receives.
        if(this.mPlayer.isKing()) {
            // initLoader reuses an existing loader with the same id, so calling this on each
            // player update does not start a second kingdom loader.
            getLoaderManager().initLoader(KINGDOM_LOADER_ID, null, new LoaderManager.LoaderCallbacks<List<Kingdom>>() {
                @Override
                public Loader<List<Kingdom>> onCreateLoader(int id, Bundle args) {
                    return CacheControllerKt.getKingdom(TravianController.getCacheController(), mPlayer.getKingdomId());
                }

                @Override
                public void onLoadFinished(Loader<List<Kingdom>> loader, List<Kingdom> models) {
                    // A null or empty result leaves mKingdom unchanged.
                    if (models != null && models.size() > 0) {
                        mKingdom = models.get(0);
                    }
                }

                @Override
                public void onLoaderReset(Loader<List<Kingdom>> loader) {
                }
            });
        }
    }

    @Override
    public void stopDataLoading() {
        ((AbstractTravianActivity)getActivity()).getGlobalTick().removeOnTickListener(this);
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataModelListener);

        getLoaderManager().destroyLoader(KINGDOM_LOADER_ID);

        // Releases any abdication or coronation request that a popup started.
        if (mKingdomRequest != null) {
            mKingdomRequest.cleanup();
        }
        super.onDestroy();
        // Set last. Pending treasury responses, countdown finishes, tick events and cancel clicks
        // check this flag and skip their redraw.
        mIsDestroyed = true;

    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();

        // Dismisses the tag popup if the found-kingdom button was clicked while a treasury
        // existed.
        if (foundKingdomTagPopup != null) {
            foundKingdomTagPopup.dismissAnimated(true);
        }
	}

	private void displayHeader() {
        if (mCardType == CardType.TYPE_KINGDOM) {
            mCommunityIconImageView.setImageResource(R.drawable.ic_kingdom);
        } else if(mCardType == CardType.TYPE_SECRET_SOCIETY) {
            mCommunityIconImageView.setImageResource(R.drawable.ic_secretsociety);
        }
	}

	private void displayCommunityDetails() {
        if (mCardType == CardType.TYPE_KINGDOM) {
            displayKingdomDetails();
        } else if (mCardType == CardType.TYPE_SECRET_SOCIETY) {
            // The society rows are filled only once both the player and the societies have loaded,
            // because SecretSocietyAdapter.update takes both.
            if (mPlayer != null && mSocieties != null) {
                mSocietyAdapter.update(mSocieties, mPlayer);
            }
        }
	}

    private void displayKingdomDetails() {
        // Header and description are chosen by role, checked in this order: king; vice king (read
        // from PlayerHelper, not mPlayer); no kingdom (kingdom id 0); and otherwise a member,
        // whose text names the king.
        if (mPlayer != null) {
            if (mPlayer.isKing()) {
                mBoxView.setHeader(mPlayer.getKingdomTag());
                mDetailsDescriptionTextView.setText(Loca.getString(R.string.Embassy_Communities_kingDescription));
            } else if (PlayerHelper.isViceKing()) {
                mBoxView.setHeader(mPlayer.getKingdomTag());
                mDetailsDescriptionTextView.setText(Loca.getString(R.string.Embassy_Communities_ViceKingDescription));
            } else if (mPlayer.getKingdomId() == 0) {
                mBoxView.setHeader(Loca.getString(R.string.Embassy_Communities_NoKingdomBanner_name));
                mDetailsDescriptionTextView.setText(Loca.getString(R.string.Embassy_Communities_Kingdom_noKingdom));
            } else {
                // The member case needs the LoaderManager and the activity, so it is skipped while
                // the fragment is detached.
                if (isAdded()) {
                    // Destroying first makes the initLoader below build a fresh loader for the
                    // current king id, instead of reusing the one from an earlier call.
                    getLoaderManager().destroyLoader(PLAYER_LOADER_ID);
                    // Asks the socket name service for the kingdom's name, using the kingdom id of
                    // PlayerHelper's player. The reply posts its work to the UI thread because it
                    // updates mBoxView.
                    SocketIO.nameService(String.valueOf(PlayerHelper.getPlayer().getKingdomId()),
                            "askForName", "kingdom",
                            new SocketIO.CallbackListener() {
                                @Override
                                public void onCallback(final JSONArray jsonArray) {
                                    if (isAdded() && getActivity() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.e("King name", jsonArray.toString());
                                                // Only the first element is read, and its "name"
                                                // field is passed through Loca to become the box
                                                // header.
                                                if (jsonArray.length() > 0) {
                                                    JSONObject json = jsonArray.optJSONObject(0);
                                                    String str = json.optString("name");
                                                    mBoxView.setHeader(Loca.getString(str));
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                    );

                    getLoaderManager().initLoader(PLAYER_LOADER_ID, null, new LoaderManager.LoaderCallbacks<List<Player>>() {
                        @Override
                        public ModelLoader<Player> onCreateLoader(int id, Bundle args) {
                            // Loads the king of the player's kingdom so that the description can
                            // name them.
                            return CacheControllerKt.getPlayer(TravianController.getCacheController(), mPlayer.getKingId());
                        }

                        @Override
                        public void onLoadFinished(Loader<List<Player>> loader, List<Player> data) {
                            if (data != null && data.size() > 0) {
                                Player player = data.get(0);

                                // Dukes get the duke text and every other member role here gets
                                // the governor text; both fill the king's name into the "name"
                                // placeholder.
                                if (mPlayer.getKingdomRole() == Kingdom.KingdomRole.DUKE) {
                                    mDetailsDescriptionTextView.setText(Loca.getString(R.string.Embassy_Communities_Kingdom_DukeDescription, "name", player.getName()));
                                } else {
                                    mDetailsDescriptionTextView.setText(Loca.getString(R.string.Embassy_Communities_Kingdom_governorDescription, "name", player.getName()));
                                }
                            }
                        }

                        @Override
                        public void onLoaderReset(Loader<List<Player>> loader) {
                        }
                    });
                }
            }
        }
    }

	private void displayFooter() {
        if(mCardType == CardType.TYPE_KINGDOM) {
            displayKingdomFooter();
        } else if (mCardType == CardType.TYPE_SECRET_SOCIETY) {
            displaySocietiesFooter();
        }
	}

    private void displayKingdomFooter() {
        // When player, village and king status are all present, the button is re-enabled and each
        // branch below disables or hides it as needed, so every such redraw starts from an enabled
        // button. Without that data the button keeps its previous state, which is disabled at
        // first.
        mCommunityButton.setVisibility(View.VISIBLE);
        if (mCurrentVillage != null && mPlayer != null && mPlayer.getKingstatus()!=null) {
            mCommunityButton.setEnabled(true);
            mCommunityButton.setBackgroundResource(R.drawable.sel_btn_default);

            // A positive server time in the king status means a coronation is running or finished.
            // A future time means the ceremony is still running (cancel button); a past time means
            // the player is crowned (abdicate button). Example: a status of now plus 10 minutes
            // shows the cancel button and a countdown. When the countdown ends, mCountDownListener
            // redraws, and since the status is now in the past the abdicate button is chosen.
            if (mPlayer.getKingstatus() != null && mPlayer.getKingstatus().getServerTimeUTC() > 0) {
                hideGovernorTip();

                if (mPlayer.getKingstatus().after(new Date())) {
                    mCommunityButton.setBackgroundResource(R.drawable.sel_btn_cancel);

                    showAdditionalInfo(Loca.getString(R.string.Embassy_Communities_Kingdom_FinishTime, "time", mPlayer.getKingstatus()));
                    // With this listener and suppression flag, mCountDownListener rewrites the
                    // finish-time text on each tick and redraws the footer when the time runs out.
                    mAdditionalInfoTextView.setCountdownListenerAndSuppression(mCountDownListener, true);
                    mAdditionalInfoTextView.startCountdownWithOptionalIcon(mPlayer.getKingstatus().getServerTimeUTC(), ((AbstractTravianActivity) getActivity()).getGlobalTick(), false);

                    mCommunityButton.setText(R.string.Embassy_Communities_Kingdom_AbortCoronation);
                    mCommunityButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // cancel kingdom
                            mAdditionalInfoTextView.setCountdownListener(null);
                            new KingdomController().cancelKingdom(null);
                            if (!mIsDestroyed) {
                                displayKingdomFooter();
                            }
                        }
                    });
                } else {
                    hideErrorInfo();
                    hideAdditionalInfo();

                    // A player under beginner protection is not offered abdication: the button is
                    // disabled and its label shows the protection message instead.
                    if (!mPlayer.getHasNoobProtection()) {
                        mCommunityButton.setText(R.string.Embassy_Communities_Kingdom_Button_abdicate);
                        mCommunityButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The popup receives the player, the loaded Kingdom and the
                                // treasury count, and the last two may still be null. Starting an
                                // abdication hands back the request, which is stored for cleanup
                                // in stopDataLoading.
                                abedicatePopup = new AbedicatePopup(mPlayer, mKingdom, mTransformingCountResponse, getView()) {
                                    @Override
                                    protected void onAbedicate(KingdomRequest request) {
                                        mKingdomRequest = request;
                                        this.dismissAnimated(true);
                                    }
                                };
                                abedicatePopup.showWithAnimation();
                            }
                        });
                    } else {
                        mCommunityButton.setEnabled(false);
                        mCommunityButton.setText(R.string.Embassy_Communities_Popup_AbdicateConfirmationNoobProtection);
                    }

                }
            } else {
                // With no king status, the layout depends on the kingdom role. Vice kings get no
                // button, info or tip at all.
                if (mPlayer.getKingdomRole() == Kingdom.KingdomRole.VICEKING) {

                    hideErrorInfo();
                    hideAdditionalInfo();
                    hideGovernorTip();

                    mCommunityButton.setVisibility(View.GONE);

                } else if (mPlayer.getKingdomRole() == Kingdom.KingdomRole.DUKE) {
                    // Dukes see the duke tip and, unless under beginner protection, can abdicate
                    // as duke through the same popup that kings use.
                    mCommunityButton.setVisibility(View.VISIBLE);
                    mAdditionalInfoTextView.setCountdownListener(null);
                    showGovernorTip(Loca.getString(R.string.Embassy_Communities_IsDuke));

                    hideErrorInfo();
                    hideAdditionalInfo();

                    if (!mPlayer.getHasNoobProtection()) {
                        mCommunityButton.setText(R.string.Embassy_Communities_Kingdom_abdicateAsDuke);
                        mCommunityButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                abedicatePopup = new AbedicatePopup(mPlayer, mKingdom, mTransformingCountResponse, getView()) {
                                    @Override
                                    protected void onAbedicate(KingdomRequest request) {
                                        mKingdomRequest = request;
                                        this.dismissAnimated(true);
                                    }
                                };
                                abedicatePopup.showWithAnimation();
                            }
                        });
                    } else {
                        mCommunityButton.setEnabled(false);
                        mCommunityButton.setText(R.string.Embassy_Communities_Popup_AbdicateConfirmationNoobProtection);
                    }
                } else {
                    // All remaining roles, including players without a kingdom, are offered
                    // founding a kingdom. Beginner protection is read here from PlayerHelper's
                    // player rather than from mPlayer.
                    mAdditionalInfoTextView.setCountdownListener(null);


                    if (PlayerHelper.getPlayer().getHasNoobProtection()) {
                        showAdditionalInfo(Loca.getString(R.string.Embassy_Communities_StillInNoobProtection));
                        mCommunityButton.setText(R.string.Embassy_Communities_Kingdom_Button_foundKingdom);
                        mCommunityButton.setEnabled(false);
                        mCommunityButton.setOnClickListener(null);
                        hideGovernorTip();

                    } else {
                        // Without protection, founding is offered: the description and the
                        // hidden-treasury tip are shown, and the button is disabled, with an error
                        // below, if no treasury exists.
                        showAdditionalInfo(Loca.getString(R.string.Embassy_Communities_foundKingdomDescription));
                        showGovernorTip(Loca.getString(R.string.Embassy_Communities_HiddenTreasury));

                        mCommunityButton.setText(R.string.Embassy_Communities_Kingdom_Button_foundKingdom);
                        mCommunityButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The treasury is looked up again at click time, and without one
                                // the click does nothing. The popup starts the coronation for the
                                // current village and hands back the request for cleanup.
                                Building treasury = VillageModelHelper.getBuilding(Building.BuildingType.HIDDEN_TREASURY);
                                if (treasury != null) {
                                    foundKingdomTagPopup = new FoundKingdomTagPopup((long) mCurrentVillage.getVillageId(), getView()) {
                                        @Override
                                        protected void onCoronationCeremonyStarted(KingdomRequest request) {
                                            mKingdomRequest = request;
                                            this.dismissAnimated(true);
                                        }
                                    };
                                    foundKingdomTagPopup.showWithAnimation();
                                }
                            }
                        });

                        //Check if treasury exists
                        Building treasury = VillageModelHelper.getBuilding(Building.BuildingType.HIDDEN_TREASURY);
                        // Checked at redraw time to set the error cell and the disabled state.
                        // Hiding the error container directly leaves the additional-info text
                        // untouched, unlike hideErrorInfo.
                        if (treasury == null) {
                            showErrorInfo(Loca.getString(R.string.Embassy_Communities_NoTreasury));
                            mCommunityButton.setEnabled(false);
                        } else {
                            mErrorInfoContainer.setVisibility(View.GONE);
                        }

                    }
                }
            }
        }
    }

    private void displaySocietiesFooter() {
        // Reads resources, so it returns early while the fragment is detached.
        if (!isAdded()) {
            return;
        }
        // Until both the societies and the player are loaded, the button stays disabled and no
        // info text is set.
        if (mSocieties == null || mPlayer == null) {
            mCommunityButton.setEnabled(false);
        } else {
            boolean alreadyFounded = false;
            // zeroCount only becomes 1 when the society list is empty. alreadyFounded becomes true
            // when the player appears as founder of any society. The break exits only the member
            // loop; the outer loop continues but cannot clear the flag.
            int zeroCount = 0;

            if (mSocieties.size() == 0) {
                zeroCount ++;
            } else {
                for (Society society : mSocieties) {

                    List<GroupMember> members = society.getMembers();

                    for (GroupMember member : members) {
                        if (member.getPlayerId() == mPlayer.getPlayerId() && member.isFounder()) {
                            alreadyFounded = true;
                            break;
                        }
                    }
                }
            }

            // Example: an empty list gives the no-society text, a newline and then the
            // found-society info, with the button enabled. Two societies where a founder member of
            // the second has the player's id give the already-founded text and a disabled button.
            // In any other case only the found-society info is shown.
            if (zeroCount != 0) {
                if (isAdded()) {
                    StringBuilder stringBuilder = new StringBuilder(this.getResources().getString(R.string.Embassy_Communities_SecretSociety_noSociety));
                    stringBuilder.append("\n");
                    stringBuilder.append(this.getResources().getString(R.string.Embassy_Communities_SecretSociety_foundSecretSocietyInfo));
                    showAdditionalInfo(stringBuilder.toString());
                }
            } else if (alreadyFounded) {
                showAdditionalInfo(this.getResources().getString(R.string.Embassy_Communities_SecretSociety_alreadySecretSocietyInfo));
            } else {
                showAdditionalInfo(this.getResources().getString(R.string.Embassy_Communities_SecretSociety_foundSecretSocietyInfo));
            }

            mCommunityButton.setText(R.string.Embassy_Communities_SecretSociety_Button_Found);
            mCommunityButton.setEnabled(true);
            mCommunityButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    displayNotYetImplementedAlert();

                }
            });

            // Applied after the setEnabled(true) above, so a founder ends up with a disabled
            // button.
            if (alreadyFounded) {
                mCommunityButton.setEnabled(false);
            }


        }
    }

    /**
     * Writes to the info text view that fillMergeAdapter created for the card type; the container
     * is likewise the one inflated for that type.
     */
    private void showAdditionalInfo(String info) {
        mAdditionalInfoContainer.setVisibility(View.VISIBLE);
        if (mCardType == CardType.TYPE_KINGDOM) {
            mAdditionalInfoTextView.setText(info);
        } else if (mCardType == CardType.TYPE_SECRET_SOCIETY) {
            mSocietyAdditionalInfoTextView.setText(info);
        }
    }

    private void hideAdditionalInfo() {
        mAdditionalInfoContainer.setVisibility(View.GONE);
        if (mCardType == CardType.TYPE_KINGDOM) {
            mAdditionalInfoTextView.setText("");
        } else if (mCardType == CardType.TYPE_SECRET_SOCIETY) {
            mSocietyAdditionalInfoTextView.setText("");
        }
    }

    /**
     * The governor tip cell only exists on kingdom cards, and these two helpers are only called
     * from kingdom footer code.
     */
    private void showGovernorTip(String info) {
        mGovernorTipContainer.setVisibility(View.VISIBLE);
        mGovernorTipTextView.setText(info);
    }

    private void hideGovernorTip() {
        mGovernorTipContainer.setVisibility(View.GONE);
    }

    private void showErrorInfo(String info) {
        mErrorInfoContainer.setVisibility(View.VISIBLE);
        mErrorInfoTextView.setText(Loca.getString(info));
    }

    /**
     * Hides the error cell and empties mAdditionalInfoTextView, which is the kingdom info text;
     * the error text itself is left as it was.
     */
    private void hideErrorInfo() {
        mErrorInfoContainer.setVisibility(View.GONE);
        mAdditionalInfoTextView.setText("");
    }

    private void displayNotYetImplementedAlert() {
        Crouton.showText(getActivity(), "Feature not yet implemented", Style.INFO);
    }

    /**
     * Receives each loaded model type. PLAYER and CURRENT_VILLAGE ignore null or empty results and
     * keep their last model, while SOCIETIES accepts an empty list, which displaySocietiesFooter
     * shows as having no society.
     */
    TravianLoaderManager.TravianLoaderListener mDataModelListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType modelType, List<? extends CacheModel> data) {
            if (modelType == TravianLoaderManager.ModelType.PLAYER) {
                if (data != null && data.size() > 0) {
                    // Each player update re-runs the kingdom fetch and redraws both the details
                    // and the footer, because the player's role drives both.
                    mPlayer = (Player) data.get(0);
                    if (isAdded()) {
                        fetchKingdomDetails();
                        displayCommunityDetails();
                        displayFooter();
                    }
                }
            } else if (modelType == TravianLoaderManager.ModelType.CURRENT_VILLAGE) {
                if (data != null && data.size() > 0) {
                    // The village only affects the footer, where the button needs it in order to
                    // be enabled and to found a kingdom.
                    mCurrentVillage = (Village) data.get(0);
                    if (isAdded()) {
                        displayFooter();
                    }
                }
            } else if(modelType == TravianLoaderManager.ModelType.SOCIETIES) {
                if (mCardType == CardType.TYPE_SECRET_SOCIETY && data != null) {
                    // filterModels keeps the Society entries of the data; only the society card
                    // registers for this model type.
                    mSocieties = TravianLoaderManager.filterModels(data, Society.class);
                    if (isAdded()) {
                        displayCommunityDetails();
                        displayFooter();
                    }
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

    /**
     * Drives the coronation countdown cell that displayKingdomFooter sets up.
     */
    private CountdownTextView.OnCountdownListener mCountDownListener = new CountdownTextView.OnCountdownListener() {
        @Override
        public void onCountdownTick(long timeleftMS) {
            // Each tick rewrites the finish-time text from mPlayer's king status.
            mAdditionalInfoTextView.setText(Loca.getString(R.string.Embassy_Communities_Kingdom_FinishTime, "time", mPlayer.getKingstatus()));
        }

        @Override
        public void onCountdownFinished() {
            // When the ceremony ends the footer is redrawn, and because the status now lies in the
            // past, the crowned branch with the abdicate button is chosen.
            if (!mIsDestroyed) {
                displayKingdomFooter();
            }
        }
    };
}
