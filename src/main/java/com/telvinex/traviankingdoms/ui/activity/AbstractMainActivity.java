/*
 * Drives login from a game world choice to the next screen. The public login methods sign in
 * through SessionManager. On success, loadGameWorldData or prepareVillageLoad start the config
 * load and the model loaders, whose listeners set a group of readiness flags.
 * startNextScreenIfReady runs whenever a flag may have changed, and once per cycle it launches
 * either the tribe picker or the playground when all flags hold. onResume resets the flags and
 * global game state so each visit starts fresh, while onPause and onStop detach the loader
 * listeners. Subclasses supply the layout and the loading indicator through getLayoutResource and
 * setLoading.
 */
package com.telvinex.traviankingdoms.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.card.CardManager;
import com.telvinex.traviankingdoms.config.AbstractConnectionConfig;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.SessionManager;
import com.telvinex.traviankingdoms.connection.SocketIO;
import com.telvinex.traviankingdoms.connection.base.ConnectionObserver;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.PlayerControllerKt;
import com.telvinex.traviankingdoms.connection.errors.ResponseError;
import com.telvinex.traviankingdoms.connection.mellon.MellonController;
import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.connection.request.BaseRequestListener;
import com.telvinex.traviankingdoms.event.GameEvent;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.map.KingdomsMapBridge;
import com.telvinex.traviankingdoms.model.base.UniversalGameWorld;
import com.telvinex.traviankingdoms.model.custom.PlaygroundHistoryManager;
import com.telvinex.traviankingdoms.model.gen.Gameworld;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.Session;
import com.telvinex.traviankingdoms.model.gen.Settings;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.lobby.gen.GameWorld;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.activity.tutorial.TribePickerActivity;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;
import com.telvinex.traviankingdoms.util.EventBusManager;
import com.telvinex.traviankingdoms.util.KeyChain;
import com.telvinex.traviankingdoms.util.LifecycleOwnerUtilsKt;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.services.MapService;
import com.telvinex.traviankingdoms.util.ui.WinterHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public abstract class AbstractMainActivity extends AbstractTravianActivity {

    /**
     * Network state, set from the active NetworkInfo in onCreate and checkNetworkAndInit, and from
     * ConnectionObserver in onResume.
     */
    protected boolean connected;
    private Player player = null;
    /**
     * World chosen for login; autoLogin and autoLoginWithBundle treat a null value as the cue to
     * run checkNetworkAndInit first.
     */
    protected MellonController.V12.GameWorldData gameWorldData;

    /**
     * Kept so onStop can call cleanup on the pending getAll request.
     */
    private BaseRequest getAllRequest;

    /**
     * Readiness flags read by startNextScreenIfReady; all of them except loading are set back to
     * false in onResume.
     */
    protected boolean playerLoaded = false;
    protected boolean villagesLoaded = false;
    /**
     * Set when a next screen is started, so later callbacks that reach startNextScreenIfReady
     * return early instead of opening a second activity.
     */
    protected boolean launching = false;
    protected boolean worldEnded = false;
    protected boolean constantsReady = false;
    protected boolean loadersFinished = false;
    protected boolean sessionLoaded = false;
    protected boolean loading;

    /**
     * Counts villages as loaded only for a non-empty list; a null or empty result leaves
     * villagesLoaded unchanged, so a player with a tribe keeps waiting.
     */
    private final TravianLoaderManager.TravianLoaderListener villageLoaderListener = new TravianLoaderManager.SimpleTravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List data) {
            if (data != null && data.size() > 0) {
                int villageCount = data.size();
                TRLog.i(AbstractLoginActivity.class, "(TRLoaderManager) villages loaded: " + villageCount);
                villagesLoaded = true;
                startNextScreenIfReady();
            }
        }
    };

    private final TravianLoaderManager.TravianLoaderListener dataLoaderListener = new TravianLoaderManager.SimpleTravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List data) {
            // Dispatches by model type; each branch ignores null or empty data and first items of
            // an unexpected class.
            if (type == TravianLoaderManager.ModelType.GAME_WORLD) {
                if (data != null && data.size() > 0) {
                    if (data.get(0) instanceof Gameworld) {
                        // worldEnded is later passed to the playground as ExtraWorldEnded.
                        worldEnded = ((Gameworld) data.get(0)).getStatus() == Gameworld.GameworldStatus.ENDED;
                    }
                }
            } else if (type == TravianLoaderManager.ModelType.PLAYER) {
                if (data != null && data.size() > 0) {
                    if (data.get(0) instanceof Player) {
                        TRLog.i(TribePickerActivity.class, "(TRLoaderManager) player loaded");
                        player = (Player) data.get(0);
                        playerLoaded = true;
                        // player is assigned before playerLoaded becomes true, which lets
                        // startNextScreenIfReady read the tribe id without a null check.
                        PlayerHelper.init(player);

                        // isPunished returns a Boolean, so the null test has to come before
                        // unboxing.
                        if (player.isPunished() != null && player.isPunished()) {
                            TRLog.i(AbstractLoginActivity.class, "(TRLoaderManager) player punished");
                            EventBusManager.eventBus.post(new GameEvent(GameEvent.Types.PLAYER_BANNED, null, null));
                        }

                        loading = false;
                    }
                }
            } else if (type == TravianLoaderManager.ModelType.SESSION) {
                if (data != null && data.size() > 0) {
                    if (data.get(0) instanceof Session) {
                        // sessionLoaded only counts as ready after the Session has been stored in
                        // SessionManager.
                        SessionManager.setSession(((Session) data.get(0)));
                        sessionLoaded = true;
                    }
                }
            } else if (type == TravianLoaderManager.ModelType.SETTINGS) {
                if (data != null && data.size() > 0) {
                    if (data.get(0) instanceof Settings) {
                        WinterHelper.setWinterThemeSetting(((Settings) data.get(0)).getShowSeasonalTheme());
                    }
                }
            }
        }

        @Override
        public void onAllLoadersFinished() {
            loading = false;
            loadersFinished = true;
            PlaygroundHistoryManager.reset();
            startNextScreenIfReady();
        }

    };

    private final MellonController.MellonErrorListener mellonErrorListener = new MellonController.SimpleMellonErrorListener() {
        @Override
        public void onError(int errorCode) {
            // Logs the localized message for every error code, but only code 6000 clears the back
            // stack and raises SERVER_ERROR.
            TRLog.e(this, Loca.getStringWithPostfix("MellonError", errorCode));
            setBusy(true);

            if (errorCode == 6000) {
                // The back stack is changed inside runOnUiThread so the fragment work runs on the
                // main thread, whatever thread delivers the error.
                runOnUiThread(() -> {
                    resetFragmentStack();
                });
                EventBusManager.eventBus.post(new GameEvent(GameEvent.Types.SERVER_ERROR, null, this));
            }
        }

        private void resetFragmentStack() {
            // Qualified with the outer instance because this code sits inside the anonymous
            // listener.
            AbstractMainActivity.this.clearFragmentBackStack();
        }
    };

    private void clearFragmentBackStack() {
        FragmentManager fm = getSupportFragmentManager();
        for(int i = 0; i < fm.getBackStackEntryCount(); ++i) {
            fm.popBackStack();
        }
    }

    /**
     * Loads player, session and settings but not the game world; reached after a fresh login
     * through prepareVillageLoad.
     */
    private void loadPlayerData() {
        TravianLoaderManager.getInstance().loadModels(new TravianLoaderManager.IModelType[]{
                TravianLoaderManager.ModelType.PLAYER,
                TravianLoaderManager.ModelType.SESSION,
                TravianLoaderManager.ModelType.SETTINGS
        }, dataLoaderListener);
    }

    /**
     * Unlike markConstantsReady this does not check readiness itself; the posted player load ends
     * in onAllLoadersFinished, which does.
     */
    private void onConstantsReadyAsync() {
        constantsReady = true;
        TravianApplication.postRunnable(this::loadPlayerData);
    }

    private void markConstantsReady() {
        constantsReady = true;
        startNextScreenIfReady();
    }

    /**
     * Returns Unit so it can be passed as a Kotlin lambda to doInIOContext; sends the session id,
     * the platform string and the device's ANDROID_ID to MellonController's logout.
     */
    private Unit loginWithDeviceId(String sessionId) {
        String deviceId = android.provider.Settings.Secure.getString(getApplicationContext().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        MellonController.getInstance().logout(
                sessionId,
                "android",
                deviceId,
                errorCode -> { });
        return Unit.INSTANCE;
    }


    /**
     * Marks villages as already loaded, so this path needs only constants, player, session and the
     * finished loaders before launching.
     */
    private void prepareVillageLoad() {
        villagesLoaded = true;
        TravianConstants.loadConfig(this, this::onConstantsReadyAsync);
    }

    /**
     * Clears launching so a new cycle can launch, reconnects the socket, then runs the config load
     * and the getAll request side by side; either may finish first because both lead back to
     * startNextScreenIfReady.
     */
    private void loadGameWorldData() {
        launching = false;

        SocketIO.getInstance().reconnect();
        TravianConstants.loadConfig(this, this::markConstantsReady);

        getAllRequest = PlayerControllerKt.getAll(TravianController.getPlayerController())
                .executeAsync(new BaseRequestListener<Unit>() {
                    @Override
                    public void onResponse(Unit unit) {
                        // The village listener is registered only after getAll succeeds, so on
                        // this path villagesLoaded cannot be set before the server data is
                        // fetched.
                        TravianLoaderManager.getInstance().registerVillageCollectionListener(villageLoaderListener);

                        TravianLoaderManager.getInstance().loadModels(new TravianLoaderManager.IModelType[]{
                                TravianLoaderManager.ModelType.GAME_WORLD,
                                TravianLoaderManager.ModelType.HERO_FACE,
                                TravianLoaderManager.ModelType.PLAYER,
                                TravianLoaderManager.ModelType.SESSION,
                                TravianLoaderManager.ModelType.SETTINGS
                        }, dataLoaderListener);
                    }

                    @Override
                    public void onErrorResponse(List<ResponseError> error) {
                        TRLog.d(this, "getAll::onErrorResponse");
                        for (ResponseError error1 : error) {
                            // Only the playerSuspended and playerLocked messages raise
                            // PLAYER_BANNED; every error, banned or not, then falls through to the
                            // busy and loading calls.
                            if (error1.getMessage().equals("playerSuspended") || error1.getMessage().equals("playerLocked")) {
                                EventBusManager.eventBus.post(new GameEvent(GameEvent.Types.PLAYER_BANNED, null, error1));
                            }
                        }

                        setBusy(true);
                        setLoading(true);
                    }

                    @Override
                    public void onGlobalErrorResponse() {
                        // A global error is treated as an ended world, and the flag goes to the
                        // playground if it still launches.
                        worldEnded = true;
                    }
                });
    }

    /**
     * A null list gets a localized Crouton message; an empty or filled list goes straight to the
     * busy and loading calls, which the null-world branch of loginToGameWorld relies on.
     */
    private void handleLoginFailure(List<?> errors) {
        if (errors == null) {
            Crouton.showText(this, Loca.getString(2131953519), Style.ALERT);
        }
        setBusy(true);
        setLoading(true);
    }

    private void startNextScreenIfReady() {
        if (launching) {
            return;
        }

        // Example: for tribe id 0, villagesLoaded is forced true below, so the tribe picker starts
        // as soon as player, loaders, constants and session are ready. For tribe id 3 the call
        // returns until the village listener sets villagesLoaded and calls in again.
        if (playerLoaded &&
                loadersFinished &&
                constantsReady &&
                sessionLoaded) {

            // For players without tribe wait only for player info
            if (player.getTribeId() == 0) {
                villagesLoaded = true;
            }

            if (villagesLoaded) {
                // Set before starting the activity so a re-entrant call from another callback
                // returns at the top check.
                launching = true;
                if (player.getTribeId() == 0) {
                    startTribePickerActivity();
                } else {
                    startPlaygroundActivity();
                }
            }
        }
    }

    /**
     * Called with false before each login attempt, and with true after failures and auto-login
     * results.
     */
    abstract protected void setLoading(boolean shouldDelay);

    /**
     * True from showProgress at the start of a login attempt until setBusy(true) reports that the
     * attempt has ended; like setLoading, the flag passed is true for "done".
     */
    private boolean busy = false;

    public boolean isBusy() {
        return busy;
    }

    protected void setBusy(boolean done) {
        busy = !done;
        if (done) {
            loading = false;
            hideProgress();
        }
    }

    @Override
    public void showProgress() {
        busy = true;
        loading = true;
        super.showProgress();
    }

    protected void startLoading() {
        loading = true;
    }

    /**
     * A lost connection ends the running attempt, so the next CONNECTION_AVAILABLE can start anew.
     */
    protected void handleConnectionLost() {
        setBusy(true);
    }

    protected void trackEvent(String action) {
        FirebaseCrashlytics.getInstance().log(action);
    }

    public void autoLogin() {
        // Each login entry point returns without effect while isBusy() is true.
        if (isBusy()) return;

        // A null world means setup may not have run, so base URLs and MellonController are
        // initialized first; with no network that call returns early.
        if (gameWorldData == null) {
            checkNetworkAndInit();
        }

        // Old listeners are removed before a new attempt so callbacks from an earlier attempt
        // cannot set flags for this one.
        unregisterLoaderListeners();
        setLoading(false);
        showProgress();

        SessionManager.OnAutoMellonLoginListener loginListener = new SessionManager.OnAutoMellonLoginListener() {
            @Override
            public void onAutoLoginSuccess(GameWorld world) {
                setBusy(true);
                // Selecting a world stores its data and then opens MellonLoginActivity when a
                // session id exists; plain success only sets loading.
                gameWorldData = SessionManager.getGameWorldData(new UniversalGameWorld(world));
                onAutoLoginResult(true);
            }

            @Override
            public void onAutoLoginFailed() {
                setBusy(true);
                onAutoLoginResult(false);
            }
        };

        SessionManager.autoLoginWithMellon(loginListener);
    }

    /**
     * Works like autoLogin, except that a selected world forwards the given extras through
     * onLoginSucceeded so MellonLoginActivity receives the notification data.
     */
    public void autoLoginWithBundle(final Bundle extras) {
        if (isBusy()) return;

        if (gameWorldData == null) {
            checkNetworkAndInit();
        }

        unregisterLoaderListeners();
        setLoading(false);
        showProgress();

        SessionManager.OnAutoMellonLoginListener loginListener = new SessionManager.OnAutoMellonLoginListener() {
            @Override
            public void onAutoLoginSuccess(GameWorld world) {
                setBusy(true);
                gameWorldData = SessionManager.getGameWorldData(new UniversalGameWorld(world));
                onLoginSucceeded(extras);
            }

            @Override
            public void onAutoLoginFailed() {
                setBusy(true);
                onAutoLoginResult(false);
            }
        };

        SessionManager.autoLoginWithMellon(loginListener);
    }

    public void loginToGameWorld(MellonController.IGameWorld clickedWorld) {
        if (isBusy()) return;

        unregisterLoaderListeners();
        setGameWorld(clickedWorld);
        setLoading(false);
        showProgress();

        MellonController.V12.GameWorldData selectedGameWorld =
                SessionManager.getGameWorldData(clickedWorld);

        // Null world data skips the server login and reports failure with an empty list, so no
        // Crouton is shown.
        if (selectedGameWorld != null) {
            SessionManager.loginToGameWorld(selectedGameWorld, getSessionId(), false, mellonErrorListener, new SessionManager.OnGameWorldLoginListener() {
                @Override
                public void onLoginSuccess() {
                    // A fresh login takes the prepareVillageLoad path, which skips getAll and the
                    // village wait.
                    prepareVillageLoad();
                }

                @Override
                public void onLoginError(List<?> errors) {
                    handleLoginFailure(errors);
                }
            });
        } else {
            TRLog.e(AbstractMainActivity.class, "Selected selectedGameWorld is null", new NullPointerException());
            handleLoginFailure(new ArrayList<>());
        }
    }

    public void reloginToGameWorld(MellonController.IGameWorld gameWorld) {
        String sessionId = getSessionId();
        // Unlike the other entry points, this one needs a stored session id and does nothing
        // without it.
        if (sessionId == null || isBusy()) return;

        unregisterLoaderListeners();
        setGameWorld(gameWorld);
        setLoading(false);
        showProgress();

        String action = "AbstractMainActivity_doLoginToSelectedGameWorld";

        trackEvent(action);

        SessionManager.OnGameWorldLoginListener loginListener = new SessionManager.OnGameWorldLoginListener() {
            @Override
            public void onLoginSuccess() {
                // Re-login and guest login both take the loadGameWorldData path, which fetches all
                // player data and waits for villages.
                loadGameWorldData();
            }

            @Override
            public void onLoginError(List<?> errors) {
                handleLoginFailure(errors);
            }
        };

        SessionManager.loginToGameWorld(gameWorld, sessionId, false, mellonErrorListener, loginListener);
    }

    public void loginToGameWorldById(MellonController.IGameWorld gameWorld, Integer worldId) {
        if (isBusy()) return;

        unregisterLoaderListeners();
        setGameWorld(gameWorld);
        setLoading(false);
        showProgress();

        SessionManager.OnGameWorldLoginListener loginListener = new SessionManager.OnGameWorldLoginListener() {
            @Override
            public void onLoginSuccess() {
                loadGameWorldData();
            }

            @Override
            public void onLoginError(List<?> errors) {
                handleLoginFailure(errors);
            }
        };

        SessionManager.loginToGameWorldAsGuest(gameWorld, worldId, getSessionId(), loginListener);
    }

    public String getSessionId() {
        // Read from KeyChain under MELLON_SESSIONID; callers treat both null and empty as no
        // session.
        return KeyChain.getInstance().get("MELLON_SESSIONID");
    }

    public Player getGamePlayer() {
        return player;
    }

    public MellonController.V12.GameWorldData getGameWorldData() {
        return gameWorldData;
    }

    /**
     * Clears the stored account, token, avatar and login data, then sends the device logout on an
     * IO context bound to this activity's lifecycle if a session id is still stored.
     */
    public void logout() {
        if (isBusy()) return;

        unregisterLoaderListeners();

        // read before clearMellonLoginData removes it from KeyChain
        String sessionId = getSessionId();
        SessionManager.setAvatarIdentifier(0);
        SessionManager.setMellonAccount(null);
        SessionManager.setMellonToken("");
        SessionManager.clearMellonLoginData(this);

        if (!TextUtils.isEmpty(sessionId)) {
            LifecycleOwnerUtilsKt.doInIOContext(this, () -> loginWithDeviceId(sessionId));
        }
    }

    protected void onLoginSucceeded(final Bundle bundle) {
        String session = getSessionId();
        // Opens MellonLoginActivity only with a non-empty session; setLoading(true) runs either
        // way.
        if (session != null && !session.isEmpty()) {
            startMellonLoginActivity(bundle);
        }
        setLoading(true);
    }

    protected void onAutoLoginResult(boolean gameWorldSelected) {
        if (gameWorldSelected) {
            String session = getSessionId();
            if (session != null && !session.isEmpty()) {
                startMellonLoginActivity(null);
            }
        }
        setLoading(true);
    }

    protected abstract int getLayoutResource();

    public void setGameWorld(MellonController.IGameWorld selectedGameWorld) {
        gameWorldData = SessionManager.getGameWorldData(selectedGameWorld);
    }

    protected void startMellonLoginActivity(Bundle bundle) {
        Intent startIntent = new Intent(this, MellonLoginActivity.class);

        if (bundle != null) {
            // tapAction must be a decimal integer string, since Integer.parseInt throws otherwise;
            // a missing key becomes -1.
            startIntent.putExtra("tapAction", Integer.parseInt(bundle.getString("tapAction", "-1")));
            startIntent.putExtra("notificationData", bundle);
        }

        startActivity(startIntent);
    }

    protected void startPlaygroundActivity() {
        Intent startIntent = new Intent(this, PlaygroundActivity.class);
        startIntent.putExtra("ExtraPlayerBundle", player);
        startIntent.putExtra("ExtraWorldEnded", worldEnded);

        // Intent.getExtras returns a copy, so extras and extras2 are separate bundles: the first
        // is forwarded, and the second is written back without the notification keys.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("tapAction")) {
            Bundle extras = getIntent().getExtras();

            // If the intent carried tapAction without a nested notificationData, a copy of all its
            // extras is nested under that key, so the playground always gets a notificationData
            // bundle.
            if (!extras.containsKey("notificationData")) {
                extras.putBundle("notificationData", getIntent().getExtras());
            }

            startIntent.putExtra("notificationData", extras);

            Bundle extras2 = getIntent().getExtras();
            extras2.remove("tapAction");
            extras2.remove("notificationData");
            // Dropping the keys from this activity's intent keeps a later launch from forwarding
            // the same notification again.
            getIntent().replaceExtras(extras2);
        }
        startActivity(startIntent);
    }

    protected void startTribePickerActivity() {
        Intent startIntent = new Intent(this, TribePickerActivity.class);
        startActivity(startIntent);
    }

    /**
     * Removes both listeners from every model type; called before each login and in onPause,
     * onStop and logout.
     */
    protected void unregisterLoaderListeners() {
        TravianLoaderManager.getInstance().unregisterAllModels(villageLoaderListener);
        TravianLoaderManager.getInstance().unregisterAllModels(dataLoaderListener);
    }

    @Override
    public void finish() {
        // Every finish also runs logout, which clears the stored login data unless isBusy() is
        // true.
        super.finish();
        logout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutResource());

        TravianController.init(getApplicationContext());

        // activeNetwork is null when no network is up, and that is the only case treated as
        // disconnected.
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        connected = activeNetwork != null;

        // Runs the same check again and, when connected, initializes MellonController.
        checkNetworkAndInit();

    }

    @Override
    protected void onPause() {
        unregisterLoaderListeners();
        TravianApplication.getInstance().setCurrentActivity(null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Connected unless ConnectionObserver reports connection type 6.
        connected = ConnectionObserver.getInstance().getConnectionType() != 6;

        TravianLoaderManager trm = TravianLoaderManager.getInstance();
        // Binds the loader manager to this activity's LoaderManager, then drops player, cards,
        // player id, socket and map state so a new login starts from nothing.
        trm.init(LoaderManager.getInstance(this));
        PlayerHelper.release();
        CardManager.clearState();
        SessionManager.setPlayerId(0);
        SocketIO.getInstance().disconnectSocket();
        MapService.cleanup();
        KingdomsMapBridge.doCleanup();

        TravianApplication.getInstance().setCurrentActivity(this);

        // Resetting the flags here lets a return to this screen run a full new login cycle;
        // loading is left as it was.
        playerLoaded = false;
        villagesLoaded = false;
        launching = false;
        worldEnded = false;
        constantsReady = false;
        loadersFinished = false;
        sessionLoaded = false;

        TutorialManager.getInstance().resetInstance();
    }

    @Override
    protected void onStop() {
        // Detaches SessionManager's listener and cleans up the getAll request so no response
        // reaches a stopped activity.
        SessionManager.clearRequestListener();
        if (getAllRequest != null) {
            getAllRequest.cleanup();
        }
        setBusy(true);
        unregisterLoaderListeners();
        super.onStop();
    }

    protected void checkNetworkAndInit() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null;
        this.connected = isConnected;
        if (!isConnected) {
            return;
        }
        // Falls back to the QA base URLs only when none are stored.
        if (SessionManager.getBaseUrls() == null) {
            SessionManager.setBaseUrls(AbstractConnectionConfig.BaseUrls.QA);
        }
        // Skipped when there is no network, so MellonController is only initialized after a
        // connection was seen.
        MellonController.initInstance(TravianApplication.getInstance().getOkHttpClient());
    }
}
