/*
 * Shows one game world entry of the lobby: the avatar's own statistics, the world's statistics,
 * and the sitter and dual accounts linked to the avatar, with buttons to enter the world, add or
 * remove sitters and duals, or go back. Data arrives from three TravianLoaderManager listeners for
 * player, game world and avatar information, registered in onResume, and from two LoaderManager
 * loaders with ids 0 and 1 for sitters and duals. Each arrival stores its model in a field and
 * calls updateViews, which redraws only the sections whose data is non-null, so arrival order does
 * not matter. The sitter field, read from the "EXTRA_SITTER" argument, changes the login path, the
 * remove button and whether the lists are drawn. onPause unregisters every listener and destroys
 * both loaders, and a successful removal from a list row calls onResume to reload all of it.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.SessionManager;
import com.telvinex.traviankingdoms.connection.errors.ResponseError;
import com.telvinex.traviankingdoms.connection.lobby.AvatarImageListener;
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyController;
import com.telvinex.traviankingdoms.connection.lobby.controllers.extensions.CacheControllerKt;
import com.telvinex.traviankingdoms.connection.mellon.MellonController;
import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.databinding.FrMellonGameworldOverviewBinding;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.lobby.enums.SitterType;
import com.telvinex.traviankingdoms.model.lobby.gen.AvatarInformation;
import com.telvinex.traviankingdoms.model.lobby.gen.GameWorld;
import com.telvinex.traviankingdoms.model.lobby.gen.Player;
import com.telvinex.traviankingdoms.model.lobby.gen.Sitter;
import com.telvinex.traviankingdoms.ui.activity.MellonLoginActivity;
import com.telvinex.traviankingdoms.ui.custom.popup.TravianStandardDialog;
import com.telvinex.traviankingdoms.ui.fragment.BaseFragment;
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.Sitter_Duals.AddGuestAccountFragment;
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.Sitter_Duals.SitterRightsFragment;
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.base.BaseMellonFragment;
import com.telvinex.traviankingdoms.util.DateUtilsKt;
import com.telvinex.traviankingdoms.util.ErrorUtilsKt;
import com.telvinex.traviankingdoms.util.LobbyUtilsKt;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.TravianDate;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.BitmapUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * Relies on getLoginActivity, inherited from its base class, to reach the hosting activity for the
 * game world data, back navigation, login and loading state, so it must be hosted by that login
 * activity.
 */
public class GameWorldOverviewFragment extends BaseMellonFragment {

    /**
     * Stays null until avatarInfoListener delivers a non-empty list, and updateViews skips the
     * whole avatar statistics block while it is null.
     */
    private AvatarInformation avatarInformation = null;
    /**
     * Set by gameWorldListener from the first loaded element; while it is null the world name,
     * speed, age and player counts are left untouched.
     */
    private GameWorld gameWorld = null;
    /**
     * First copied from the login activity in onAttach, then replaced in gameWorldListener by
     * SessionManager.buildGameWorldData, which receives the current value alongside the new
     * GameWorld. reloadSitters and the add buttons read it, so they expect it to be non-null by
     * then.
     */
    private MellonController.V12.GameWorldData gameWorldData;
    private LayoutInflater inflater;
    /**
     * Holds the confirmation dialog opened from the delete icon of the first entry in either list,
     * so the async response callback can dismiss the same instance.
     */
    private TravianStandardDialog sitterDialog;
    /**
     * Holds the confirmation dialog opened from the delete icon of the second entry in either
     * list, sitter or dual, for the same reason as sitterDialog.
     */
    private TravianStandardDialog dualDialog;
    /**
     * Only the row delete icons assign this; onPause calls cleanup on the latest one so its
     * response does not reach a paused screen. The remove button's dialog does not store its
     * request here.
     */
    private BaseRequest pendingRequest;
    /**
     * When set, login goes through loginToGameWorldById, the remove button appears, and its type
     * decides whether the sitter and dual lists are drawn at all.
     */
    private Sitter sitter;
    /**
     * Replaced by the loader with id 0 and reset to a new empty list on every onResume, so stale
     * entries are never drawn before a fresh load. Only SITTER entries are displayed from it.
     */
    private List<Sitter> sitters = new ArrayList<>();
    /**
     * Replaced by the loader with id 1 and reset on every onResume like sitters; entries of type
     * SITTER and OWNER are filtered out when it is drawn.
     */
    private List<Sitter> dualSitters = new ArrayList<>();
    /**
     * True only after a bitmap has been shown; it keeps the spinner from reappearing on later
     * avatar reloads and is reset to false when the default avatar is used.
     */
    boolean avatarLoaded = false;

    // UI Elements
    private ImageView avatarImage;
    private TextView avatarNameText;
    private ProgressBar loadingProgress;
    private Button worldNameButton;
    private Button confirmButton;

    private TextView populationText;
    private TextView signupDaysText;
    private TextView buildingQueueText;
    private TextView lastActivityText;
    private TextView lastLoginText;
    private TextView worldAgeText;
    private TextView incomingAttacksText;
    private TextView specialRulesText;
    private TextView activePlayersText;
    private TextView villagesText;
    private TextView speedText;
    private TextView rankingText;
    private TextView playersOnlineText;

    /**
     * Made visible only when updateViews decides to draw the lists; nothing in this code hides it
     * again.
     */
    private LinearLayout sitterListContainer;
    private TextView sitterSectionTitle;
    /**
     * Contains both sitter slots, looked up by id in updateSitters; hidden on view creation and on
     * every onResume until sitter data is drawn.
     */
    private RelativeLayout firstSitterRow;
    private RelativeLayout sitterSectionRow;
    private Button addSitterButton;
    private TextView sitterHeaderText;

    private TextView dualHeaderText;
    /**
     * Contains both dual slots, looked up by id in updateDualSitters; hidden the same way as
     * firstSitterRow.
     */
    private RelativeLayout dualSitterRow;
    private RelativeLayout dualSectionRow;
    private Button addDualButton;
    private TextView dualSectionLabel;

    /**
     * Shown only while a sitter is set; its label follows the sitter type in updateViews and
     * tapping it opens showRemoveDialog.
     */
    private Button removeSitterButton;

    /** Listener for avatar information of the current player. */
    private final TravianLoaderManager.TravianLoaderListener avatarInfoListener = new TravianLoaderManager.SimpleTravianLoaderListener() {
        // Ignores other model types; from a non-empty result only the first element is used, and
        // an empty result just ends the loading state.
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType modelType, List data) {
            if (modelType == TravianLoaderManager.ModelType.LOBBY_AVATAR_INFORMATION) {
                if (!data.isEmpty()) {
                    setAvatarInformation((AvatarInformation) data.get(0));

                    // gets the most recent timestamp
                    if (getAvatarInformation() != null && getAvatarInformation().getLastLogin() != null && getAvatarInformation().getLastClick() != null) {
                        TravianDate timestamp;
                        if (getAvatarInformation().getLastLogin().getServerTimeUTC() >= getAvatarInformation().getLastClick().getServerTimeUTC()) {
                            timestamp = getAvatarInformation().getLastLogin();
                        }
                        else {
                            timestamp = getAvatarInformation().getLastClick();
                        }

                        // The label is derived from the difference between the chosen timestamp
                        // and a new TravianDate taken now, so it only refreshes when avatar
                        // information is loaded again.
                        getLastActivityText().setText(DateUtilsKt.getTimeLabelForDifference(timestamp, new TravianDate()));
                    }

                    // The spinner is shown only while no real avatar bitmap has been displayed
                    // yet, so reloads after a successful image keep the picture without a spinner
                    // over it.
                    if (!avatarLoaded) {
                        getLoadingProgress().setVisibility(View.VISIBLE);
                    }

                    // With no activity, that is while detached, the image fetch is skipped but the
                    // text views are still refreshed by updateViews below.
                    Activity activity = getActivity();
                    if (activity != null) {
                        // The image is fetched by the avatar's user account identifier, and
                        // exactly one of the two callbacks decides between the real bitmap and the
                        // default drawable.
                        BitmapUtil.getAvatarImage(activity, getAvatarInformation().getUserAccountIdentifier(), new AvatarImageListener() {

                            // Falls back to the default avatar drawable and hides the spinner; a
                            // NullPointerException while setting the drawable is reported to
                            // Crashlytics instead of crashing, and avatarLoaded goes back to false
                            // so the next load shows the spinner.
                            private void showDefaultAvatar(Activity activity) {
                                avatarLoaded = false;
                                try {
                                    getAvatarImage().setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ic_lobby_avatar_default, null));
                                } catch (NullPointerException e) {
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                }
                                getLoadingProgress().setVisibility(View.GONE);
                            }

                            @Override
                            public void onReceiveBitmap(final Bitmap avatarImage) {
                                final Activity activity = getActivity();
                                if (isAdded() && activity != null){
                                    activity.runOnUiThread(() -> showBitmap(avatarImage));
                                }
                            }

                            // Marks the avatar as loaded before showing it, so later reloads
                            // through startLoading skip the spinner.
                            private void showBitmap(Bitmap avatarImage) {
                                avatarLoaded = true;
                                getAvatarImage().setImageBitmap(avatarImage);
                                getLoadingProgress().setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                final Activity activity = getActivity();
                                if (activity != null) {
                                    activity.runOnUiThread(() -> {
                                        showDefaultAvatar(activity);
                                    });
                                }
                            }
                        });
                    }
                    // Runs right after the image request starts rather than after it finishes, so
                    // the statistics appear without waiting for the bitmap.
                    updateViews();
                }
                else {
                    // disable loading bar, because no avatar received
                    getLoadingProgress().setVisibility(View.GONE);
                    // Tells the login activity that this load ended, since no avatar information
                    // arrived to continue with.
                    getLoginActivity().updateLoadingState();
                }
            }
        }
    };

    /** Listener for gameworld data */
    private final TravianLoaderManager.TravianLoaderListener gameWorldListener = new TravianLoaderManager.SimpleTravianLoaderListener() {
        // Only a non-empty LOBBY_GAMEWORLD result is handled; an empty one leaves every previous
        // value in place.
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType modelType, List data) {
            if (modelType == TravianLoaderManager.ModelType.LOBBY_GAMEWORLD) {
                if (data.size() > 0) {
                    setGameWorld((GameWorld) data.get(0));
                    // Passes the existing gameWorldData so the builder can combine it with the
                    // freshly loaded GameWorld.
                    setGameWorldData(SessionManager.buildGameWorldData(getGameWorld(), getGameWorldData()));

                    // The expansion id set here is read later by reloadSitters and by
                    // confirmSelection when logging in through a sitter, so both depend on this
                    // listener having fired at least once.
                    TravianLoaderManager.getInstance().setCurrentExpansionId(getGameWorldData().getAvatarIdentifier());
                    // Overwrites the game world id that onAttach may have set from the avatar
                    // count.
                    TravianLoaderManager.getInstance().setCurrentGameWorldId(getGameWorldData().getGameWorldInstanceId());

                    updateViews();
                }
            }
        }
    };

    /** Listener for player instance updates */
    private final TravianLoaderManager.TravianLoaderListener playerListener = new TravianLoaderManager.SimpleTravianLoaderListener() {
        // A non-empty player result triggers a new avatar information load through startLoading
        // before redrawing; an empty one only hides the spinner.
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType modelType, List data) {
            if (modelType == TravianLoaderManager.ModelType.LOBBY_PLAYER) {
                if (data.size() > 0) {
                    startLoading();
                    updateViews();
                }
                else {
                    getLoadingProgress().setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Copies the binding's views into fields, so every update method can use them directly; it
     * must run before updateViews, onResume or any listener touches a view.
     */
    private void bindViews(FrMellonGameworldOverviewBinding binding) {

        this.avatarImage = binding.iv_playerImage;
        this.loadingProgress = binding.imageProgress;
        this.confirmButton = binding.b_gameworldPlayNow;
        this.worldNameButton = binding.lobby_menu_back;

        this.avatarNameText = binding.avatarName;

        this.populationText = binding.inhabitantsValue;
        this.villagesText = binding.villagesValue;
        this.lastLoginText = binding.lastLoginValue;
        this.rankingText = binding.rankingValue;
        this.buildingQueueText = binding.buildingQueueValue;
        this.incomingAttacksText = binding.incomingAttacksValue;

        this.speedText = binding.speedValue;
        this.specialRulesText = binding.rulesValue;
        this.activePlayersText = binding.registeredPlayersValue;
        this.playersOnlineText = binding.playersOnlineValue;
        this.worldAgeText = binding.serverStartValue;

        this.signupDaysText = binding.joinedServerValue;
        this.lastActivityText = binding.lastActivityValue;

        this.sitterListContainer = binding.gameworldDualSitterLayout;
        this.sitterSectionTitle = binding.gameworldOverview_sitterDescription;
        this.firstSitterRow = binding.gameworldOverview_sitterContainer;
        this.sitterSectionRow = binding.gameworldOverview_addSitter;
        this.addSitterButton = binding.gameworldOverview_addSitter_button;

        this.sitterHeaderText = binding.gameworldOverview_sitterHeader;
        this.dualHeaderText = binding.gameworldOverview_dualsHeader;
        this.dualSitterRow = binding.gameworldOverview_dualsContainer;
        this.dualSectionRow = binding.gameworldOverview_addDual;
        this.addDualButton = binding.gameworldOverview_addDual_button;
        this.dualSectionLabel = binding.gameworldOverview_dualDescription;

        this.removeSitterButton = binding.gameworldOverview_sitterCancelButton;
    }


    /**
     * The world name button acts as the back button of this screen.
     */
    private void onBackClicked(View button) {
        navigateBack();
    }


    private void onConfirmClicked(View button) {
        confirmSelection();
    }


    private void onRemoveClicked(View button) {
        showRemoveDialog();
    }


    /**
     * Routes through the activity's back dispatcher, so any registered back callbacks run the same
     * way as on a hardware back press.
     */
    private void navigateBack() {
        getLoginActivity().getOnBackPressedDispatcher().onBackPressed();
    }


    /**
     * Disables confirm until setLoadingState re-enables it. Without a sitter it relogs into
     * gameWorldData; with a sitter it logs in by id using the current expansion id, which
     * gameWorldListener set to the avatar identifier.
     */
    private void confirmSelection() {
        // disable confirm button, because of waiting state
        confirmButton.setEnabled(false);
        if (sitter == null) {
            getLoginActivity().reloginToGameWorld(this.gameWorldData);
        } else {
            getLoginActivity().loginToGameWorldById(this.gameWorldData, TravianLoaderManager.getInstance().getCurrentExpansionId());
        }
    }


    /**
     * Needs a sitter, because both the texts and the removal request depend on its type; without
     * one nothing is shown.
     */
    private void showRemoveDialog() {

        if (this.sitter == null) {
            return;
        }


        final TravianStandardDialog dialog = TravianStandardDialog.newInstance(true);
        // Captured once, so the button listener below sends the request matching the type the
        // dialog was built for, even if the sitter field changes on a later resume.
        final SitterType type = this.sitter.getType();

        // DUAL gets its own texts; SITTER and every other type share the second pair.
        if (type == SitterType.DUAL) {
            dialog.setTitle(Loca.getString(2131956453));
            dialog.setMessage(Loca.getString(2131956452));
        }
        else {
            dialog.setTitle(Loca.getString(2131956455));
            dialog.setMessage(Loca.getString(2131956454));
        }

        dialog.setSecondButton(Loca.getString(2131952621), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == SitterType.DUAL) {
                    // On success the dialog closes and the screen navigates back through the
                    // dispatcher instead of reloading, leaving this overview.
                    LobbyController.dualController().remove(sitter.getAvatarIdentifier(), sitter.getSittedByUserAccountIdentifier()).executeAsync(new SimpleRequestListener<Boolean>() {
                        @Override
                        public void onResponse(Boolean response) {
                            dialog.dismiss();
                            getLoginActivity().getOnBackPressedDispatcher().onBackPressed();
                        }

                        @Override
                        public void onErrorResponse(List<ResponseError> errors) {
                            // Each error is localized and null results are dropped; the rest are
                            // joined with the platform line separator and shown inside the
                            // still-open dialog. Example: two errors that both localize give two
                            // lines, while a null or empty list shows an empty string.
                            final List<CharSequence> errorList = new ArrayList<>();
                            if (errors != null) {
                                for (ResponseError error : errors) {
                                    CharSequence localizedError = ErrorUtilsKt.getLocalizedError(error);
                                    if (localizedError != null) {
                                        errorList.add(localizedError);
                                    }
                                }
                            }
                            dialog.setAltMessage(TextUtils.join(System.getProperty("line.separator"), errorList.toArray()));
                        }
                    });
                }
                else {
                    // Every type other than DUAL is removed through the sitter controller, with
                    // the same success and error handling as the dual branch.
                    LobbyController.sitterController().remove(sitter.getAvatarIdentifier(), sitter.getSittedByUserAccountIdentifier()).executeAsync(new SimpleRequestListener<Boolean>() {
                        @Override
                        public void onResponse(Boolean response) {
                            dialog.dismiss();
                            getLoginActivity().getOnBackPressedDispatcher().onBackPressed();
                        }

                        @Override
                        public void onErrorResponse(List<ResponseError> errors) {
                            final List<CharSequence> errorList = new ArrayList<>();
                            if (errors != null) {
                                for (ResponseError error : errors) {
                                    CharSequence localizedError = ErrorUtilsKt.getLocalizedError(error);
                                    if (localizedError != null) {
                                        errorList.add(localizedError);
                                    }
                                }
                            }
                            dialog.setAltMessage(TextUtils.join(System.getProperty("line.separator"), errorList.toArray()));
                        }
                    });
                }
            }
        });

        // The first button only closes the dialog without sending any request.
        dialog.setFirstButton(Loca.getString(2131952627), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.showIn(getActivity());
    }


    @Override
    public void setLoadingState(boolean stateLoadingDone) {
        confirmButton.setEnabled(stateLoadingDone);
    }


    @Override
    public void setPlayer(Player player) {
    }


    /**
     * Casts the host to MellonLoginActivity, so another host would throw ClassCastException; the
     * false flag opens the add screen for a sitter, where addDualClickListener passes true.
     */
    View.OnClickListener addSitterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            MellonLoginActivity _loginActivity = (MellonLoginActivity) getActivity();
            _loginActivity.showFragment(new AddGuestAccountFragment(getGameWorldData(), false));
        }
    };


    View.OnClickListener addDualClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            MellonLoginActivity _loginActivity = (MellonLoginActivity) getActivity();
            _loginActivity.showFragment(new AddGuestAccountFragment(getGameWorldData(), true));
        }
    };

    // ###################################
    // ############ LIFECYCLE ############
    // ###################################

    @Override
    public void onAttach(Activity activity) {

        // Runs before any view exists, so it only copies the activity's game world data and, when
        // a numeric game world id is available, stores it as the current game world id until
        // gameWorldListener replaces it.
        super.onAttach(activity);
        this.gameWorldData = getLoginActivity().getGameWorldData();
        if (this.gameWorldData != null && this.gameWorldData.getNumericGameWorldId() != null) {
            TravianLoaderManager.getInstance().setCurrentGameWorldId(this.gameWorldData.getNumericGameWorldId());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflater is kept in a field; the binding itself is not stored, because bindViews
        // copies every view it needs.
        this.inflater = inflater;
        FrMellonGameworldOverviewBinding binding = FrMellonGameworldOverviewBinding.inflate(inflater, container, false);
        bindViews(binding);

        // Hide the sitter rows while no sitters are known
        if (sitters.isEmpty()) {
            firstSitterRow.setVisibility(View.GONE);
        }

        if (dualSitters.isEmpty()) {
            dualSitterRow.setVisibility(View.GONE);
        }

        // Set onClickListeners
        worldNameButton.setOnClickListener(this::onBackClicked);
        // Method references keep the click handlers in small named methods, which only forward to
        // navigateBack, confirmSelection and showRemoveDialog.
        confirmButton.setOnClickListener(this::onConfirmClicked);
        removeSitterButton.setOnClickListener(this::onRemoveClicked);


        return binding.getRoot();
    }


    @Override
    public void onPause() {
        // Destroying loaders 0 and 1 and unregistering all three listeners stops any later load
        // from calling updateViews on a paused fragment; super.onPause runs last, after the
        // cleanup.
        getLoaderManager().destroyLoader(0);
        getLoaderManager().destroyLoader(1);
        TravianLoaderManager.getInstance().unregisterAllModels(playerListener);
        TravianLoaderManager.getInstance().unregisterAllModels(avatarInfoListener);
        TravianLoaderManager.getInstance().unregisterAllModels(gameWorldListener);
        if (pendingRequest != null) {
            pendingRequest.cleanup();
        }
        super.onPause();
    }


    @Override
    public void onResume() {

        super.onResume();

        // The sitter is read again on each resume; when the argument key is absent, the previously
        // set sitter stays.
        if (getArguments() != null) {
            if (getArguments().containsKey("EXTRA_SITTER")) {
                sitter = (Sitter) getArguments().getSerializable("EXTRA_SITTER");
            }
        }

        // Resetting the lists and hiding both rows makes each resume, including the ones triggered
        // after a successful removal, rebuild the lists only from freshly loaded data.
        sitters = new ArrayList<>();
        dualSitters = new ArrayList<>();
        firstSitterRow.setVisibility(View.GONE);
        dualSitterRow.setVisibility(View.GONE);

        // The three loads are requested independently and each listener redraws on its own, so
        // whichever answers first is shown first.
        TravianLoaderManager.getInstance().loadModels(
                new TravianLoaderManager.IModelType[]{TravianLoaderManager.ModelType.LOBBY_PLAYER},
                playerListener
        );

        TravianLoaderManager.getInstance().loadModels(
                new TravianLoaderManager.IModelType[]{TravianLoaderManager.ModelType.LOBBY_GAMEWORLD},
                gameWorldListener
        );

        TravianLoaderManager.getInstance().loadModels(
                new TravianLoaderManager.IModelType[]{TravianLoaderManager.ModelType.LOBBY_AVATAR_INFORMATION},
                avatarInfoListener
        );

        // Starts loaders 0 and 1, whose results also end in updateViews.
        reloadSitters();
        // Draws whatever is already known, for example the gameWorldData copied in onAttach,
        // before any load returns.
        updateViews();
    }


    // ##################################
    // ############# VIEWS ##############
    // ##################################

    private void startLoading() {
        // Removes the earlier registration of avatarInfoListener and requests avatar information
        // again through the same listener, with the spinner shown meanwhile.
        getLoadingProgress().setVisibility(View.VISIBLE);

        TravianLoaderManager.getInstance().unregisterAllModels(avatarInfoListener);
        TravianLoaderManager.getInstance().loadModels(
                new TravianLoaderManager.IModelType[]{
                        TravianLoaderManager.ModelType.LOBBY_AVATAR_INFORMATION
                },
                avatarInfoListener
        );
    }

    /**
     * Every section is guarded by its own null check, so it can run whenever any single source
     * arrives; all view fields must already be bound.
     */
    private void updateViews() {
        boolean hasSitters = false;

        /*********************
         * Avatar
         *********************/
        if (gameWorldData != null) {
            // An empty avatar name is written as an empty string; the name itself is expected to
            // be non-null.
            if (this.gameWorldData.getAvatarName().isEmpty()) {
                avatarNameText.setText("");
            } else {
                avatarNameText.setText(this.gameWorldData.getAvatarName());
            }
        }


        /*********************
         * Gameworld data
         *********************/
        if (gameWorld != null) {
            worldNameButton.setText(gameWorld.getWorldName());
            // Fills the speedGame and speedTroops placeholders of the localized template with both
            // speeds formatted as floats.
            speedText.setText(Loca.getSpannableString(2131954775, new Object[]{"speedGame", TravianNumberFormat.Format.format(Float.valueOf(gameWorld.getSpeedGame())), "speedTroops", TravianNumberFormat.Format.format(Float.valueOf(gameWorld.getSpeedTroops()))}));


            if (gameWorld.getWorldStartTime() != null) {
                // Counts calendar days between the start date and today rather than elapsed
                // 24-hour spans. Example: a start late yesterday with now early today gives 1,
                // even though only a few hours passed.
                Days days = Days.daysBetween(new LocalDate(gameWorld.getWorldStartTime().getServerTimeUTC()), LocalDate.fromDateFields(new java.util.Date()));
                worldAgeText.setText(TravianNumberFormat.Format.format(Integer.valueOf(days.getDays())));
            } else {
                // Without a start time the localized fallback text is shown instead of a count.
                worldAgeText.setText(Loca.getString(2131957543));
            }

            specialRulesText.setText(LobbyUtilsKt.getSpecialRulesText(gameWorld));

            activePlayersText.setText(TravianNumberFormat.Format.format(Integer.valueOf(gameWorld.getPlayersActive())));

            playersOnlineText.setText(TravianNumberFormat.Format.format(Integer.valueOf(gameWorld.getPlayersOnline())));
        }

        /*********************
         * Avatar information
         *********************/
        if (avatarInformation != null) {

            // A missing population, like missing villages and incoming attacks below, is shown as
            // a formatted 0 rather than left blank.
            if (avatarInformation.getPopulation() != null) {
                populationText.setText(TravianNumberFormat.Format.format(avatarInformation.getPopulation()));
            } else {
                populationText.setText(TravianNumberFormat.Format.format(Integer.valueOf(0)));
            }

            if (avatarInformation.getVillages() != null) {
                villagesText.setText(TravianNumberFormat.Format.format(avatarInformation.getVillages()));
            } else {
                villagesText.setText(TravianNumberFormat.Format.format(Integer.valueOf(0)));
            }

            rankingText.setText(TravianNumberFormat.Format.format(Integer.valueOf(avatarInformation.getRanking())));

            if (avatarInformation.getIncomingAttacks() != null) {
                incomingAttacksText.setText(TravianNumberFormat.Format.format(avatarInformation.getIncomingAttacks()));
            } else {
                incomingAttacksText.setText(TravianNumberFormat.Format.format(Integer.valueOf(0)));
            }

            if (avatarInformation.getLastLogin() != null){
                // Formats the UTC milliseconds as a short month/day/year date using the device's
                // default time zone; a missing login shows the date of time 0.
                lastLoginText.setText(new SimpleDateFormat("M/d/yy").format(new Date(avatarInformation.getLastLogin().getServerTimeUTC())));
            } else {
                lastLoginText.setText(new SimpleDateFormat("M/d/yy").format(new Date(0)));
            }


            if (avatarInformation.getSignupTime() != null) {
                try {
                    // Same calendar-day count as the world age, measured from signup; a
                    // NumberFormatException falls back to the localized text.
                    Days days = Days.daysBetween(new LocalDate(avatarInformation.getSignupTime().getServerTimeUTC()), LocalDate.fromDateFields(new java.util.Date()));
                    signupDaysText.setText(TravianNumberFormat.Format.format(Integer.valueOf(days.getDays())));
                } catch (NumberFormatException e) {
                    signupDaysText.setText(Loca.getString(2131957543));
                }
            } else {
                // A missing signup time shows time 0 in the long date-time pattern, unlike the day
                // count shown in the other case.
                signupDaysText.setText(new SimpleDateFormat("MMM d, yyyy HH:mm:ss aaa").format(new Date(0)));
            }

            // Both queue values must be present to be passed through as they are; otherwise both
            // placeholders get a formatted 0.
            if(avatarInformation.getBuildingQueue() != null && avatarInformation.getBuildingQueueMaster() != null){
                buildingQueueText.setText(Loca.getSpannableString(2131954759, new Object[]{"buildingValue", avatarInformation.getBuildingQueue(), "buildmasterValue", avatarInformation.getBuildingQueueMaster()}));
            }
            else {
                buildingQueueText.setText(Loca.getSpannableString(2131954759, new Object[]{"buildingValue", TravianNumberFormat.Format.format(Integer.valueOf(0)), "buildmasterValue", TravianNumberFormat.Format.format(Integer.valueOf(0))}));
            }
        }

        /*********************
         * Sitter
         *********************/
        if (sitter != null) {
            // Decides whether the lists are drawn. Opened as SITTER: sitter removal label and no
            // lists. Opened as DUAL: dual removal label and lists drawn. Any other type: no lists
            // and the label unchanged. No sitter at all: lists drawn and the remove button hidden.
            final SitterType type = sitter.getType();
            if (type == SitterType.SITTER) {
                removeSitterButton.setText(Loca.getString(2131956455));
                hasSitters = false;
            }
            else if (type == SitterType.DUAL) {
                removeSitterButton.setText(Loca.getString(2131956453));
                hasSitters = true;
            }
            else {
                hasSitters = false;
            }
        }
        else {
            hasSitters = true;
        }

        // Visibility depends only on whether a sitter is set, independent of the type checks
        // above.
        removeSitterButton.setVisibility(sitter != null ? View.VISIBLE : View.GONE);

        // When false the lists are neither redrawn nor hidden, so sitterListContainer keeps its
        // previous visibility.
        if (hasSitters) {
            updateSitters();
            updateDualSitters();
            sitterListContainer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fills at most two dual slots from dualSitters and sets the add button's label and action.
     * dualEditable controls the delete icons and the add button, and dualSection limits the list
     * to the current account's own entries.
     */
    private void updateDualSitters() {

        // Prepare views
        TextView dualOne;
        TextView dualTwo;
        ImageView dualOneImageView;
        ImageView dualTwoImageView;

        boolean dualEditable = true;
        boolean dualSection = false;

        final TextView labelText = dualSectionLabel;

        if (sitter != null) {
            final SitterType type = sitter.getType();
            // Editing is allowed when no sitter is set, or when the sitter type's numeric type is
            // 0; any other value hides the edit controls.
            dualEditable = type.getType() == 0;
            dualSection = type == SitterType.DUAL;
        }

        dualOne = dualSitterRow.findViewById(R.id.textView_dual_first);
        dualOneImageView = dualSitterRow.findViewById(R.id.icon_dual_first);
        // Both icons are reset on every call, because the same views are reused across redraws and
        // could otherwise keep an earlier state.
        dualOneImageView.setVisibility(View.INVISIBLE);

        dualTwo = dualSitterRow.findViewById(R.id.textView_dual_second);
        dualTwoImageView = dualSitterRow.findViewById(R.id.icon_dual_second);
        dualTwoImageView.setVisibility(View.INVISIBLE);

        dualSitterRow.setVisibility(View.VISIBLE);
        labelText.setVisibility(View.VISIBLE);

        if (dualSitters != null && !dualSitters.isEmpty()) {
            // Filter non dual
            List<Sitter> dualSittersUnmodified = new ArrayList<>();
            for (final Sitter sitter : this.dualSitters) {

                final SitterType type = sitter.getType();
                // SITTER and OWNER entries belong elsewhere and are skipped. When opened as DUAL,
                // only entries sitted by the current account are kept, and entries without an
                // account name are dropped in every case.
                if (type != SitterType.SITTER && type != SitterType.OWNER) {
                    // when logged in as dual, only entries of the own account are listed
                    if (!dualSection || sitter.getSittedByUserAccountIdentifier() == SessionManager.getMellonAccount().getAccountId()) {
                        if (sitter.getSittedByAccountName() != null) {
                            dualSittersUnmodified.add(sitter);
                        }
                    }
                }
            }

            // Process unmodified dual sitters
            if (dualSittersUnmodified.size() > 0) {
                // Only the first two filtered entries are shown; any others are ignored.
                final Sitter first = dualSittersUnmodified.get(0);

                // Process dualOne
                if (first != null) {
                    // Get the last seen string
                    String lastSeen = Loca.getString(2131955159);
                    // The default last-seen text stays unless the last click time is positive; the
                    // last click itself is expected to be non-null.
                    if (first.getLastClick().getServerTimeUTC() > 0) {
                        lastSeen = Loca.getDateTimeFormat(first.getLastClick(), 3, 3, true);
                    }

                    // Build the string
                    String dualAsString = first.getSittedByAccountName() + " - " + lastSeen;

                    dualOne.setText(dualAsString);
                    // Without edit rights the icon is GONE rather than INVISIBLE, so it takes no
                    // space in the row.
                    dualOneImageView.setVisibility(dualEditable ? View.VISIBLE : View.GONE);

                    // The delete icon opens a confirmation dialog. Confirming removes this dual
                    // and, on success, runs onResume to reload everything; an error is logged and
                    // shown inside the still-open dialog.
                    dualOneImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sitterDialog = TravianStandardDialog.newInstance(false);

                            sitterDialog.setTitle(Loca.getString(2131956451));
                            sitterDialog.setMessage(Loca.getString(2131956450));

                            sitterDialog.setSecondButton(Loca.getString(2131957703), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Stored in pendingRequest so onPause can call cleanup on it
                                    // if the screen pauses before the response arrives.
                                    pendingRequest = LobbyController.dualController().remove(first.getAvatarIdentifier(), first.getSittedByUserAccountIdentifier()).executeAsync(new SimpleRequestListener<Boolean>() {
                                        @Override
                                        public void onResponse(Boolean response) {
                                            sitterDialog.dismiss();
                                            onResume();
                                        }

                                        @Override
                                        public void onErrorResponse(List<ResponseError> errors) {
                                            final List<CharSequence> errorList = new ArrayList<>();
                                            if (errors != null) {
                                                for (ResponseError error : errors) {
                                                    TRLog.e(getClass(), "ERROR: " + error.getMessage());
                                                    CharSequence localizedError = ErrorUtilsKt.getLocalizedError(error);
                                                    if (localizedError != null) {
                                                        errorList.add(localizedError);
                                                    }
                                                }
                                            }
                                            sitterDialog.setAltMessage(TextUtils.join(System.getProperty("line.separator"), errorList.toArray()));
                                        }
                                    });
                                }
                            });
                            sitterDialog.setFirstButton(Loca.getString(2131955158), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sitterDialog.dismiss();
                                }
                            });
                            sitterDialog.showIn(getActivity());
                            TRLog.e(getClass(), "Erase touched!!!!");
                        }
                    });
                }


                // Process dualTwo
                if (dualSittersUnmodified.size() > 1) {
                    // The second slot is filled only when at least two entries survived the
                    // filter; otherwise it keeps its earlier text.
                    final Sitter second = dualSittersUnmodified.get(1);

                    if (second != null) {
                        // Get the last seen string
                        String lastSeen = Loca.getString(2131955159);
                        if (second.getLastClick().getServerTimeUTC() > 0) {
                            lastSeen = Loca.getDateTimeFormat(second.getLastClick(),
                                    3,
                                    3,
                                    true);
                        }

                        // Build the string
                        String dualAsString = second.getSittedByAccountName() + " - " + lastSeen;

                        dualTwo.setText(dualAsString);
                        dualTwoImageView.setVisibility(dualEditable ? View.VISIBLE : View.GONE);

                        dualTwoImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TRLog.e(getClass(), "Erase touched!!!!");
                                dualDialog = TravianStandardDialog.newInstance(false);

                                dualDialog.setTitle(Loca.getString(2131956451));
                                dualDialog.setMessage(Loca.getString(2131956450));

                                dualDialog.setSecondButton(Loca.getString(2131957703), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Same removal flow as the first dual, but tracked through
                                        // dualDialog so each slot dismisses its own dialog.
                                        pendingRequest = LobbyController.dualController().remove(second.getAvatarIdentifier(), second.getSittedByUserAccountIdentifier()).executeAsync(new SimpleRequestListener<Boolean>() {
                                            @Override
                                            public void onResponse(Boolean response) {
                                                dualDialog.dismiss();
                                                onResume();
                                            }

                                            @Override
                                            public void onErrorResponse(List<ResponseError> errors) {
                                                final List<CharSequence> errorList = new ArrayList<>();
                                                if (errors != null) {
                                                    for (ResponseError error : errors) {
                                                        TRLog.e(getClass(), "ERROR: " + error.getMessage());
                                                        CharSequence localizedError = ErrorUtilsKt.getLocalizedError(error);
                                                        if (localizedError != null) {
                                                            errorList.add(localizedError);
                                                        }
                                                    }
                                                }
                                                dualDialog.setAltMessage(TextUtils.join(System.getProperty("line.separator"), errorList.toArray()));
                                            }
                                        });
                                    }
                                });

                                dualDialog.setFirstButton(Loca.getString(2131955158), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dualDialog.dismiss();
                                    }
                                });
                                dualDialog.showIn(getActivity());
                            }
                        });
                    }
                }

            } // END dualSittersUnmodified.size() > 0


            // With two duals already listed, the button switches to another label and loses its
            // listener, so taps do nothing. Example: one dual keeps the "+" label and the add
            // action.
            if (dualSittersUnmodified.size() > 1) {
                // Already two dual additions
                addDualButton.setText(Loca.getString(2131960907));
                addDualButton.setOnClickListener(null);
            }
            else {
                addDualButton.setText("+ " + Loca.getString(2131957733));
                addDualButton.setOnClickListener(addDualClickListener);
            }

        } // END dual sitters
        else {
            // With no dual data, both slots show the placeholder text and adding stays available.
            dualOne.setText(Loca.getString(2131960758));
            dualTwo.setText(Loca.getString(2131960758));

            // Add dual
            addDualButton.setText("+ " + Loca.getString(2131957733));
            addDualButton.setOnClickListener(addDualClickListener);
        }


        // Last state
        addDualButton.setVisibility(dualEditable ? View.VISIBLE : View.GONE);
        dualHeaderText.setVisibility(View.VISIBLE);
        dualSectionRow.setVisibility(View.VISIBLE);
    }




    /**
     * Fills at most two sitter slots from entries of type SITTER. Unlike duals, the delete icons
     * and the add button are always shown, and tapping a row opens that sitter's rights screen.
     */
    private void updateSitters() {

        // Prepare view
        TextView sit1;
        ImageView sit1ImageView;
        TextView sit2;
        ImageView sit2ImageView;
        View sitterOne;
        View sitterTwo;

        sitterOne = this.firstSitterRow.findViewById(R.id.sitter_first);
        sit1 = this.firstSitterRow.findViewById(R.id.textView_first);
        sit1ImageView = this.firstSitterRow.findViewById(R.id.icon_first);
        sit1ImageView.setVisibility(View.INVISIBLE);
        // Clearing the row listeners first means a slot that now has no entry no longer opens the
        // sitter it showed before.
        sitterOne.setOnClickListener(null);

        sitterTwo = this.firstSitterRow.findViewById(R.id.sitter_second);
        sit2 = this.firstSitterRow.findViewById(R.id.textView_second);
        sit2ImageView = this.firstSitterRow.findViewById(R.id.icon_second);
        sit2ImageView.setVisibility(View.INVISIBLE);
        sitterTwo.setOnClickListener(null);

        firstSitterRow.setVisibility(View.VISIBLE);
        sitterHeaderText.setVisibility(View.VISIBLE);

        if (sitters != null && !sitters.isEmpty()) {
            List<Sitter> validSitters = new ArrayList<>();
            for (Sitter sitter : this.sitters) {

                // Do not add dual sitters (this section is for sitters)
                if (sitter.getType() == SitterType.SITTER) {
                    validSitters.add(sitter);
                }
            }

            // Process validSitter
            if (validSitters.size() > 0) {
                final Sitter first = validSitters.get(0);

                // Process first sitter
                if (first != null) {
                    // Get the last seen string
                    String lastSeen = Loca.getString(2131955159);
                    // The same last-seen rule as for duals: a positive last click time replaces
                    // the default text.
                    if (first.getLastClick().getServerTimeUTC() > 0) {
                        lastSeen = Loca.getDateTimeFormat(first.getLastClick(), 3, 3, true);
                    }

                    // Build the string
                    String sitterAsString = first.getSittedByAccountName() + " - " + lastSeen;

                    sit1.setText(sitterAsString);
                    sit1ImageView.setVisibility(View.VISIBLE);

                    // The delete icon confirms with the sitter texts and removes through the
                    // sitter controller; success dismisses the dialog and reloads through
                    // onResume, while errors are only logged.
                    sit1ImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sitterDialog = TravianStandardDialog.newInstance(false);

                            sitterDialog.setTitle(Loca.getString(2131956457));
                            sitterDialog.setMessage(Loca.getString(2131956456));

                            sitterDialog.setSecondButton(Loca.getString(2131957703), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Stored in pendingRequest so onPause can call cleanup on it.
                                    pendingRequest = LobbyController.sitterController().remove(first.getAvatarIdentifier(), first.getSittedByUserAccountIdentifier()).executeAsync(new SimpleRequestListener<Boolean>() {
                                        @Override
                                        public void onResponse(Boolean response) {
                                            sitterDialog.dismiss();
                                            onResume();
                                        }

                                        @Override
                                        public void onErrorResponse(List<ResponseError> errors) {
                                            if (errors != null) {
                                                for (ResponseError error : errors) {
                                                    TRLog.e(getClass(), "ERROR: " + error.getMessage());
                                                }
                                            }
                                        }
                                    });
                                }
                            });

                            sitterDialog.setFirstButton(Loca.getString(2131955158), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sitterDialog.dismiss();
                                }
                            });

                            sitterDialog.showIn(getActivity());
                            TRLog.e(getClass(), "Erase touched!!!!");

                        }
                    });

                    // Tapping the row opens SitterRightsFragment for this sitter, whose lifecycle
                    // listener reacts only to its stop.
                    sitterOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Open sitter config
                            SitterRightsFragment _frSitterRights = new SitterRightsFragment(first);
                            _frSitterRights.setLifecycleListener(new BaseFragment.BaseFragmentLifecycleListener() {
                                @Override
                                public void onFragmentStart() {
                                }


                                @Override
                                public void onFragmentResume() {
                                }


                                // When the rights screen stops, the sitter and dual lists
                                // reload, but only while the activity is not finishing, because
                                // the loaders need a running host.
                                @Override
                                public void onFragmentStop() {
                                    // Reload only in case the activity is still running
                                    if (!isActivityFinished()) {
                                        reloadSitters();
                                    }
                                }


                                @Override
                                public void onFragmentPause() {
                                }
                            });

                            ((MellonLoginActivity) getActivity()).showFragment(_frSitterRights);
                        }
                    });
                }


                // Process second sitter
                if (validSitters.size() > 1) {
                    // The second sitter is handled like the first, using dualDialog for its
                    // confirmation dialog.
                    final Sitter second = validSitters.get(1);

                    if (second != null) {
                        // Get the last seen string
                        String lastSeen = Loca.getString(2131955159);
                        if (second.getLastClick().getServerTimeUTC() > 0) {
                            lastSeen = Loca.getDateTimeFormat(second.getLastClick(),
                                    3,
                                    3,
                                    true);
                        }

                        // Build the string
                        String sitterAsString = second.getSittedByAccountName() + " - " + lastSeen;

                        sit2.setText(sitterAsString);
                        sit2ImageView.setVisibility(View.VISIBLE);

                        sit2.setText(sitterAsString);
                        sit2ImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TRLog.e(getClass(), "Erase touched!!!!");
                                dualDialog = TravianStandardDialog.newInstance(false);

                                dualDialog.setTitle(Loca.getString(2131956457));
                                dualDialog.setMessage(Loca.getString(2131956456));

                                dualDialog.setSecondButton(Loca.getString(2131957703), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // The same sitter removal as for the first slot, with its
                                        // response dismissing dualDialog.
                                        pendingRequest = LobbyController.sitterController().remove(second.getAvatarIdentifier(), second.getSittedByUserAccountIdentifier()).executeAsync(new SimpleRequestListener<Boolean>() {
                                            @Override
                                            public void onResponse(Boolean response) {
                                                dualDialog.dismiss();
                                                onResume();
                                            }

                                            @Override
                                            public void onErrorResponse(List<ResponseError> errors) {
                                                if (errors != null) {
                                                    for (ResponseError error : errors) {
                                                        TRLog.e(getClass(), "ERROR: " + error.getMessage());
                                                    }
                                                }
                                            }
                                        });
                                    }
                                });

                                dualDialog.setFirstButton(Loca.getString(2131955158), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dualDialog.dismiss();
                                    }
                                });

                                dualDialog.showIn(getActivity());

                            }
                        });

                        // Like the first row, this opens the rights screen for the second sitter
                        // and reloads the lists when that screen stops.
                        sitterTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Open sitter config
                                SitterRightsFragment _frSitterRights = new SitterRightsFragment(second);
                                _frSitterRights.setLifecycleListener(new BaseFragment.BaseFragmentLifecycleListener() {
                                    @Override
                                    public void onFragmentStart() {
                                    }


                                    @Override
                                    public void onFragmentResume() {
                                    }


                                    @Override
                                    public void onFragmentStop() {
                                        // Reload only in case the activity is still running
                                        if (!isActivityFinished()) {
                                            reloadSitters();
                                        }
                                    }


                                    @Override
                                    public void onFragmentPause() {
                                    }
                                });

                                ((MellonLoginActivity) getActivity()).showFragment(_frSitterRights);
                            }
                        });
                    }
                }
            } // END validSitters.size() > 0

            // Check if we could have more sitters
            if (validSitters.size() > 1) {
                // Already two sitters
                addSitterButton.setText(Loca.getString(2131960907));
                // With two sitters already shown, the button gets the limit label and no listener,
                // so taps do nothing; with fewer it offers adding through addSitterClickListener.
                addSitterButton.setOnClickListener(null);
            }
            else {
                addSitterButton.setText("+ " + Loca.getString(2131957734));
                addSitterButton.setOnClickListener(addSitterClickListener);
            }

        } // END sitters
        else {
            // With no sitter data, both slots show the placeholder and adding stays available.
            sit1.setText(Loca.getString(2131960759));
            sit2.setText(Loca.getString(2131960759));

            // Add sitter
            addSitterButton.setText("+ " + Loca.getString(2131957734));
            addSitterButton.setOnClickListener(addSitterClickListener);
        }

        // Last state
        addSitterButton.setVisibility(View.VISIBLE);
        sitterSectionTitle.setVisibility(View.VISIBLE);
        sitterSectionRow.setVisibility(View.VISIBLE);
    }

    // ##########################################
    // ############ GETTER & SETTER #############
    // ##########################################

    AvatarInformation getAvatarInformation() {
        return this.avatarInformation;
    }

    TravianStandardDialog getSitterDialog() {
        return this.sitterDialog;
    }

    TravianStandardDialog getDualDialog() {
        return this.dualDialog;
    }

    ProgressBar getLoadingProgress() {
        return this.loadingProgress;
    }

    ImageView getAvatarImage() {
        return this.avatarImage;
    }

    TextView getLastActivityText() {
        return this.lastActivityText;
    }

    GameWorld getGameWorld() {
        return gameWorld;
    }

    MellonController.V12.GameWorldData getGameWorldData() {
        return gameWorldData;
    }

    Sitter getSitter() {
        return sitter;
    }

    private void setAvatarInformation(AvatarInformation avatarInformation) {
        this.avatarInformation = avatarInformation;
    }

    /**
     * Takes a raw List straight from the loader; a null result is stored as is, and
     * updateDualSitters checks for null before reading it.
     */
    private void setDualSitters(List dualSitters) {
        this.dualSitters = dualSitters;
    }

    private void setGameWorld(GameWorld gameWorld) {
        this.gameWorld = gameWorld;
    }

    private void setGameWorldData(MellonController.V12.GameWorldData gameWorldData) {
        this.gameWorldData = gameWorldData;
    }

    /**
     * Stores the loader result as is; updateSitters treats null like an empty list and shows
     * placeholders.
     */
    private void setSitters(List sitters) {
        this.sitters = sitters;
    }


    /**
     * Discards any existing loaders 0 and 1 before handing over new callbacks, so each call builds
     * its loaders again from the current game world country and expansion id. It runs from
     * onResume and after a rights screen is closed.
     */
    private void reloadSitters() {

        if (getLoaderManager().getLoader(0) != null) {
            getLoaderManager().destroyLoader(0);
        }

        // Passes id 0 and the sitter callbacks to e.
        getLoaderManager().initLoader(0, null, new LoaderManager.LoaderCallbacks<List<Sitter>>() {
            @NonNull
            @Override
            public Loader<List<Sitter>> onCreateLoader(int id, @Nullable Bundle args) {
                // Needs gameWorldData to be non-null and uses whatever expansion id is current,
                // which gameWorldListener may update later.
                return CacheControllerKt.getSittedCollection(getGameWorldData().getGameWorldCountry(), TravianLoaderManager.getInstance().getCurrentExpansionId());
            }

            @Override
            public void onLoadFinished(@NonNull Loader<List<Sitter>> loader, List<Sitter> data) {
                // Checks the id so that only the sitter loader writes into sitters before
                // redrawing.
                if (loader.getId() == 0) {
                    setSitters(data);
                    updateViews();
                }

            }

            @Override
            public void onLoaderReset(@NonNull Loader<List<Sitter>> loader) {

            }
        });


        if (getLoaderManager().getLoader(1) != null) {
            getLoaderManager().destroyLoader(1);
        }

        // Passes id 1 and the dual callbacks to e, matching the id that onPause destroys.
        getLoaderManager().initLoader(1, null, new LoaderManager.LoaderCallbacks<List<Sitter>>() {
            @NonNull
            @Override
            public Loader<List<Sitter>> onCreateLoader(int id, @Nullable Bundle args) {
                // Loads the dual collection for the same country and expansion id as the sitter
                // loader.
                return CacheControllerKt.getDualsSittedCollection(getGameWorldData().getGameWorldCountry(), TravianLoaderManager.getInstance().getCurrentExpansionId());
            }

            @Override
            public void onLoadFinished(@NonNull Loader<List<Sitter>> loader, List<Sitter> data) {
                // Only the dual loader writes into dualSitters, after which the whole screen is
                // redrawn.
                if (loader.getId() == 1) {
                    setDualSitters(data);
                    updateViews();
                }
            }

            @Override
            public void onLoaderReset(@NonNull Loader<List<Sitter>> loader) {

            }
        });


    }
}
