/*
 * Hosts the game playground: it swaps the village, resources and map fragments behind a transition
 * overlay, keeps the player's village list and the selected village, and drives the HUD made of
 * the info bar, options bar, build and troop queues and side buttons. Bus events arrive in
 * onEventMainThread and go to the inner EventHandler, which moves the transition flags
 * (transitioning, pendingViewState, currentViewState) forward and reacts to card, HUD, playground
 * and game events. Village data flows from TravianLoaderManager listeners into setVillages and
 * changeVillage, which post a delayed task that ends in loadVillage. onCreate must complete its
 * session branch first, because the lifecycle methods and the two controller getters depend on the
 * fields it fills.
 */
package com.telvinex.traviankingdoms.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.view.DisplayCutoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.card.CardManager;
import com.telvinex.traviankingdoms.card.type.ChampionsGalleryCardType;
import com.telvinex.traviankingdoms.card.type.ChatCardType;
import com.telvinex.traviankingdoms.card.type.CommunityChallengesCardType;
import com.telvinex.traviankingdoms.card.type.HealingTentCardType;
import com.telvinex.traviankingdoms.card.type.KingdomInfoCardType;
import com.telvinex.traviankingdoms.card.type.KingdomInvitationCardType;
import com.telvinex.traviankingdoms.card.type.PremiumShopCardType;
import com.telvinex.traviankingdoms.card.type.ReportsCardType;
import com.telvinex.traviankingdoms.card.type.SocietyCardType;
import com.telvinex.traviankingdoms.card.type.handler.CardTypeHandler;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.config.ViewAnimConfig;
import com.telvinex.traviankingdoms.connection.OKHttpRequestHandler;
import com.telvinex.traviankingdoms.connection.RequestHandler;
import com.telvinex.traviankingdoms.connection.SessionManager;
import com.telvinex.traviankingdoms.connection.SocketIO;
import com.telvinex.traviankingdoms.connection.base.ConnectionObserver;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.CacheControllerKt;
import com.telvinex.traviankingdoms.connection.errors.ClientError;
import com.telvinex.traviankingdoms.connection.parser.ConnectionResponse;
import com.telvinex.traviankingdoms.databinding.AcPlaygroundForegroundBinding;
import com.telvinex.traviankingdoms.event.AbstractEvent;
import com.telvinex.traviankingdoms.event.CardEvent;
import com.telvinex.traviankingdoms.event.GameEvent;
import com.telvinex.traviankingdoms.event.HudEvent;
import com.telvinex.traviankingdoms.event.PlaygroundEvent;
import com.telvinex.traviankingdoms.event.ViewTransitionEvent;
import com.telvinex.traviankingdoms.fcm.TravianFCMService;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.map.GameWorldDetails;
import com.telvinex.traviankingdoms.map.KingdomsMapBridge;
import com.telvinex.traviankingdoms.model.custom.time.VillageStorageWrapper;
import com.telvinex.traviankingdoms.model.extensions.BuildingKt;
import com.telvinex.traviankingdoms.model.extensions.PlayerKt;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.BuildingQueue;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.QueueHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.modules.base.ModuleService;
import com.telvinex.traviankingdoms.modules.notifcations.ui.FlashNotificationHandler;
import com.telvinex.traviankingdoms.modules.quests.QuestsModuleInfo;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialAnimationManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.ui.fragment.tutorial.base.BaseTutorialDialogFragment;
import com.telvinex.traviankingdoms.paynet.IPaynetController;
import com.telvinex.traviankingdoms.paynet.PaynetController;
import com.telvinex.traviankingdoms.paynet.UserInformationEncryptionHelper;
import com.telvinex.traviankingdoms.rating.AppRatingManager;
import com.telvinex.traviankingdoms.tracking.TrackingManager;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.custom.dragmenu.QueueItemActionMenu;
import com.telvinex.traviankingdoms.ui.custom.hud.InfoBar;
import com.telvinex.traviankingdoms.ui.custom.hud.OptionsBar;
import com.telvinex.traviankingdoms.ui.custom.hud.queue.AbstractQueue;
import com.telvinex.traviankingdoms.ui.custom.hud.queue.BuildQueueRework;
import com.telvinex.traviankingdoms.ui.custom.hud.queue.TroopsQueue;
import com.telvinex.traviankingdoms.ui.custom.playground.PlaygroundButton;
import com.telvinex.traviankingdoms.ui.custom.playground.TransitionView;
import com.telvinex.traviankingdoms.ui.custom.popup.BanPopup;
import com.telvinex.traviankingdoms.ui.custom.popup.ConnectivityLostPopup;
import com.telvinex.traviankingdoms.ui.custom.popup.TravianStandardDialog;
import com.telvinex.traviankingdoms.ui.fragment.BaseFragment;
import com.telvinex.traviankingdoms.ui.fragment.playground.AbstractPlaygroundFragment;
import com.telvinex.traviankingdoms.ui.fragment.playground.MapViewFragment;
import com.telvinex.traviankingdoms.ui.fragment.playground.ResourceViewFragment;
import com.telvinex.traviankingdoms.ui.fragment.playground.VillageViewFragment;
import com.telvinex.traviankingdoms.util.DatabaseWorker;
import com.telvinex.traviankingdoms.util.EventBusManager;
import com.telvinex.traviankingdoms.util.LifecycleOwnerUtilsKt;
import com.telvinex.traviankingdoms.util.ParsingCache;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.TravianDate;
import com.telvinex.traviankingdoms.util.billing.InAppPurchasesRefreshHelper;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.services.TravianService;
import com.telvinex.traviankingdoms.util.ui.HealingTentUtil;
import com.telvinex.traviankingdoms.util.ui.IPremiumShopDataManager;
import com.telvinex.traviankingdoms.util.ui.IPremiumShopDataManagerProvider;
import com.telvinex.traviankingdoms.util.ui.OpenPremiumShopHelper;
import com.telvinex.traviankingdoms.util.ui.PopulationWarningManager;
import com.telvinex.traviankingdoms.util.ui.PremiumShopDataManager;
import com.telvinex.traviankingdoms.util.ui.ResourceDisplayUtil;
import com.telvinex.traviankingdoms.util.ui.SettlingWarningManager;
import com.telvinex.traviankingdoms.util.ui.ViewUtil;
import com.vk.api.sdk.VK;
import com.vk.api.sdk.auth.VKAuthenticationResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import org.json.JSONObject;

/**
 * Abstract so a subclass can supply its own layout through getLayoutId; that layout must still
 * contain every id looked up in onCreate. The IPremiumShopDataManagerProvider contract is served
 * by getPremiumShopDataManager.
 */
public abstract class AbstractPlaygroundActivity extends AbstractTravianActivity
		implements IPremiumShopDataManagerProvider {
	/**
	 * Receives the VK login result forwarded by onVkAuthResult; only one listener is held, and
	 * setVkAuthListener replaces it.
	 */
	public interface VKAuthenticationResultListener {
		void onResult(VKAuthenticationResult result);
	}

	/**
	 * The three playground screens. Transitions compare the enum constants themselves; type only
	 * carries a fixed integer per constant (VILLAGE 0, RESOURCES 1, MAP 2).
	 */
	public enum ViewStates {
		VILLAGE(0), RESOURCES(1), MAP(2);

		public final int type;

		private ViewStates(final int type) {
			this.type = type;
		}
	}

	public interface DisplayCutoutListener {
		void onDisplayCutoutChanged(DisplayCutoutCompat cutout);
	}

	/**
	 * Built in a field initializer so the launcher exists before onCreate runs; launchVkAuth
	 * starts it and each result is handed to onVkAuthResult.
	 */
	private final ActivityResultLauncher vkLauncher = VK.login(this, this::onVkAuthResult);

	/**
	 * One cache per activity instance, handed out through getParsingCache.
	 */
	private final ParsingCache parsingCache = new ParsingCache();
	public ParsingCache getParsingCache() { return parsingCache; }

	/**
	 * Set only by updateCurrentFragment, so it stays null until the first onResume;
	 * startFragmentHide and the building-tap branches dereference it without a null check.
	 */
	protected AbstractPlaygroundFragment currentFragment;

	protected OptionsBar optionsBar;
	protected InfoBar infoBar;
	protected BuildQueueRework buildQueue;
	protected TroopsQueue troopsQueue;
	private ViewGroup sideBarLayout;
	private FrameLayout mapButtonLayout;
	private FrameLayout villageButtonLayout;

	/**
	 * Registered through registerGlobalDatabaseCacheListener in onResume.
	 */
	private final DatabaseWorker.DatabaseCacheListener databaseCacheListener = new DatabaseWorker.DatabaseCacheListener() {
		@Override
		public void onStart(String journalId, int size) {
		}

		@Override
		public void onProgress(String journalId, float progress, int cacheIndex) {
		}

		@Override
		public void onFinished(String journalId, int cacheIndex) {
		}
	};
	private IPremiumShopDataManager premiumShopDataManager;
	private InAppPurchasesRefreshHelper inAppPurchasesRefreshHelper;

	/**
	 * True from transitionToState or a GFX loading event until TRANSITION_END is handled; while it
	 * holds, onPlaygroundEvent drops all screen-switch and building requests.
	 */
	public boolean isTransitioning() {
		return transitioning;
	}

	@Override
	public IPremiumShopDataManager getPremiumShopDataManager() {
		// Assigned in onCreate only on the branch that finds a session, so a caller on an activity
		// that finished early gets the exception instead of a null.
		if (premiumShopDataManager == null) {
			throw new IllegalStateException("getPremiumShopDataManager may only be called after onCreate");
		} else {
			return premiumShopDataManager;
		}
	}

	private boolean transitioning;
	private Player player;
	/**
	 * Read from the player passed in the ExtraPlayerBundle extra; stays false when that extra is
	 * absent.
	 */
	private boolean inTutorial;
	/**
	 * Set when TUTORIAL_FINISHED arrives; cleared and acted on either at once, when that event
	 * carries Boolean true, or at the next HIDE_CARD, and in both cases only while one of the four
	 * community events is running.
	 */
	private boolean communityIntroPending = false;

	public AppRatingManager getAppRatingManager() {
		return appRatingManager;
	}

	public BuildQueueRework getBuildQueue() {
		return buildQueue;
	}

	public void setDisplayCutoutListener(DisplayCutoutListener displayCutoutListener) {
		this.displayCutoutListener = displayCutoutListener;
	}

	public AbstractPlaygroundFragment getCurrentFragment() {
		return currentFragment;
	}

	/**
	 * infoBar is null when onCreate bailed out. Passing a null listener turns off village
	 * switching and the hero card from the info bar until this is called with true again.
	 */
	public void setInfoBarClickable(boolean clickable) {
		if (infoBar == null)
			return;
		if (clickable)
			infoBar.setClickListener(infoBarClickListener);
		else
			infoBar.setClickListener(null);
	}

	public Village getDisplayedVillage() {
		return displayedVillage;
	}

	private DisplayCutoutCompat displayCutout;
	private DisplayCutoutListener displayCutoutListener;
	public DisplayCutoutCompat getDisplayCutout() {
		return displayCutout;
	}

	public InfoBar getInfoBar() {
		return infoBar;
	}

	public OptionsBar getOptionsBar() {
		return optionsBar;
	}

	public interface VillageChangeDoneListener {
		void onChangeDone();
	}

	/**
	 * Linear search by id. If villages is still null or no village matches, nothing changes and
	 * the listener is never called.
	 */
	public void selectVillage(int villageId, final VillageChangeDoneListener listener) {
		if (villages != null) {
			for (Village village : villages) {
				if (village.getVillageId() == villageId) {
					changeVillage(village, listener);
					return;
				}
			}
		}
	}
	/**
	 * Passed to setContentView in onCreate; an overriding layout must keep layer_foreground,
	 * transitionView, bgImg, infoBar, optionsBar, buildQueueRework, troopsQueue, fragmentContainer
	 * and notificationContainer.
	 */
	protected int getLayoutId() {
		return R.layout.ac_playground;
	}

	private PopulationWarningManager populationWarningManager;
	private SettlingWarningManager settlingWarningManager;
	private UserInformationEncryptionHelper userInfoEncryptionHelper;
	private PaynetController paynetController;
	private OpenPremiumShopHelper openPremiumShopHelper;
	private VKAuthenticationResultListener vkAuthListener;
	private LoaderManager loaderManager;

	public MapViewFragment getMapViewFragment() {
		return mapViewFragment;
	}

	protected void showMapView() {
		transitionToState(ViewStates.MAP);
	}

	protected void showResourcesView() {
		transitionToState(ViewStates.RESOURCES);
	}

	protected void showVillageView() {
		transitionToState(ViewStates.VILLAGE);
	}

	/**
	 * Returns -1 when either the list or the selection is missing, which the next and previous
	 * selectors turn into index 0 or the last index.
	 */
	private int getCurrentVillageIndex() {
		if (villages != null && currentVillage != null) {
			return villages.indexOf(currentVillage);
		} else {
			return -1;
		}
	}

	/**
	 * Filled by onCreate next to the premium shop manager, so the same early-finish case throws
	 * here.
	 */
	public IPaynetController getPaynetController() {
		if (paynetController == null) {
			throw new IllegalStateException("getPaynetControllerProvider may only be called after onCreate");
		} else {
			return paynetController;
		}
	}

	/**
	 * Wraps at the end: with three villages and the current one at index 2, newIndex becomes 3 and
	 * resets to 0. With no current village, -1 + 1 picks index 0.
	 */
	public void selectNextVillage() {
		if (villages != null) {
			int newIndex = getCurrentVillageIndex() + 1;
			if (newIndex >= villages.size()) {
				newIndex = 0;
			}
			setCurrentVillage(villages.get(newIndex));
		}
	}

	/**
	 * Wraps at the start: at index 0, newIndex -1 becomes size - 1, so with three villages it is
	 * 2. With no current village, -1 - 1 = -2 is below zero and also selects the last village.
	 */
	public void selectPreviousVillage() {
		if (villages != null) {
			int newIndex = getCurrentVillageIndex() - 1;
			if (newIndex < 0) {
				newIndex = villages.size() - 1;
			}
			setCurrentVillage(villages.get(newIndex));
		}
	}

	/**
	 * A result that arrives while no listener is set is dropped.
	 */
	private void onVkAuthResult(VKAuthenticationResult result) {
		if (vkAuthListener != null) {
			vkAuthListener.onResult(result);
		}
	}

	private void restoreDefaultView() {
		if (currentFragment != null) {
			currentFragment.restoreDefaultView();
		}
	}

	/**
	 * Matches the click-listener shape used by the cancel button in showLogoutDialog; the view is
	 * not used.
	 */
	private static void dismissDialog(TravianStandardDialog dialog, View v) {
		dialog.dismiss();
	}

	/**
	 * Case-insensitive name order used by setVillages, so "alpha" sorts before "Beta".
	 */
	private static int compareVillagesByName(Village a, Village b) {
		return a.getName().compareToIgnoreCase(b.getName());
	}

	/**
	 * Expects the extras to hold a "notificationData" bundle carrying an int "tapAction" and an
	 * inner "notificationData" bundle whose ids are strings. Runs from onResume, so it reacts
	 * again on each resume while those extras stay on the intent. A missing "tapAction" key reads
	 * as 0 from getInt, so only an explicit -1 skips the switch. Ids are read with
	 * Integer.parseInt, which throws NumberFormatException on a null or non-numeric string.
	 */
	public void handleNotificationTap() {
		if (getIntent().getExtras() != null) {
			Bundle notificationData = getIntent().getExtras().getBundle("notificationData");

			if (notificationData != null) {
				int tapAction = notificationData.getInt("tapAction");
				if (tapAction != -1) {
					Bundle notification = notificationData.getBundle("notificationData");
					if (notification != null) {
						TravianFCMService.PushNotificationAction action = TravianFCMService.fromValue(tapAction);
						switch (action) {
							case OPEN_GAMEWORLD:
								// Defers the village switch until the village list has loaded; see
								// showVillageFromExtra.
								showVillageFromExtra(notification);
								break;
							case OPEN_PRIVATE_CHAT: {
								String playerId = notification.getString("playerId");
								String roomId = notification.getString("roomId");
								// Each chat branch goes through openChat, which also strips the
								// tap extras from the intent.
								openChat(new ChatCardType.ChatTab.Private(Integer.parseInt(playerId), roomId));
								break;
							}
							case OPEN_KINGDOM_CHAT: {
								String kingdomId = notification.getString("kingdomId");
								String roomId = notification.getString("roomId");
								openChat(new ChatCardType.ChatTab.Kingdom(Integer.parseInt(kingdomId), roomId));
								break;
							}
							case OPEN_SECRET_SOCIETY_CHAT: {
								String societyId = notification.getString("societyId");
								String roomId = notification.getString("roomId");
								openChat(new ChatCardType.ChatTab.Society(Integer.parseInt(societyId), roomId));
								break;
							}
							case OPEN_INVITATION:
								String invitationId = notification.getString("invitationId");
								// The id passes through String.valueOf before parsing, so a null
								// id reaches parseInt as the text "null".
								new KingdomInvitationCardType(Integer.parseInt(String.valueOf(invitationId))).show(this);
								break;
							case OPEN_REPORT: {
								String reportId = notification.getString("reportId");
								new ReportsCardType(ReportsCardType.Fragments.OWN, reportId).showInActivity(this);
								break;
							}
							case OPEN_PREMIMUM_SHOP:
								String featureName = notification.getString("featureName");
								openPremiumShopHelper.openFragmentForProductId(featureName);
								break;
							case OPEN_GOLD_SHOP:
								new PremiumShopCardType(PremiumShopCardType.Fragment.BUY_GOLD).show(this);
								break;
							case OPEN_HEALING_TENT:
								// Two independent paths start here: the village switch waits for
								// the village list, while openHealingTent starts its own building
								// loader for the given village id at once.
								showVillageFromExtra(notification);
								String villageId = notification.getString("villageId");
								openHealingTent(Integer.parseInt(villageId));
								break;
							case OPEN_KINGDOM_PROFILE: {
								String kingdomIdString = notification.getString("kingdomId");
								int kingdomId = Integer.parseInt(kingdomIdString);
								// The player's own kingdom opens the society card on its
								// kingdom-info tab; any other kingdom id opens the stand-alone
								// kingdom info card.
								if (PlayerHelper.isValid() && PlayerHelper.getPlayer().getKingdomId() == kingdomId) {
									new SocietyCardType(SocietyCardType.Fragment.KINGDOM_INFO).openCard(this);
								} else {
									new KingdomInfoCardType(kingdomId).show(this);
								}
								break;
							}
							case OPEN_COMMUNITIES:
								CardTypeHandler.openCardType(this, CardTypeHandler.CardTypes.COMMUNITIES);
								break;
							default:
								break;
						}
					} else {
						TRLog.e(AbstractPlaygroundActivity.class, "There was a tapAction but no notification data!");
					}
				}
			}
		}
	}

	/**
	 * Non-static, so every handler reads and writes the activity's HUD, transition and village
	 * fields directly.
	 */
	private class EventHandler {
		/**
		 * Drives a transition in this order: TRANSITION_START shows the overlay and blocks input;
		 * VIEW_FROM_TRANSITION_START shows the spinner; VIEW_FROM_TRANSITION_END adopts
		 * pendingViewState and swaps the fragment; VIEW_TO_TRANSITION_END sends TRANSITION_END and
		 * unblocks tutorial input; TRANSITION_END re-enables the playground and clears
		 * transitioning.
		 */
		public void onViewTransitionEvent(ViewTransitionEvent event) {
			ViewTransitionEvent.types type = (ViewTransitionEvent.types) event.getType();
			switch (type) {
				case TRANSITION_START:
					transitionView.showView();
					setPlaygroundEnabled(false);
					setFragmentNavigationEnabled(false);
					TutorialManager.getInstance().onHudEnabledChanged(false);
					break;
				case VIEW_FROM_TRANSITION_START:
					setProgressVisible(true);
					break;
				case VIEW_FROM_TRANSITION_END:
					showTransitionView();

					// currentViewState changes only here, so during the old fragment's hide
					// animation it still names the old screen while pendingViewState already names
					// the new one.
					currentViewState = pendingViewState;
					// The fragment is swapped only while a transition is flagged; if
					// TRANSITION_END has already cleared the flag, the state still updates but the
					// container is left for onResume to sync.
					if (transitioning) {
						updateCurrentFragment();
					}
					break;
				case VIEW_TO_TRANSITION_END:
					// The source passed is this EventHandler instance, not the activity.
					EventBusManager.eventBus.post(new ViewTransitionEvent(ViewTransitionEvent.types.TRANSITION_END, this));
					setProgressVisible(false);
					TutorialManager.getInstance().onHudEnabledChanged(true);
					break;
				case TRANSITION_END:
					// The side rail, foreground rail and event button sit directly under the info
					// bar, so they take its current height as their Y offset once the new screen
					// is in place.
					sideBarLayout.setY(infoBar.getCollapsedHeight());
					foregroundLayout.setY(infoBar.getCollapsedHeight());
					eventButtonLayout.setY(infoBar.getCollapsedHeight());
					if (hudVisible && !TutorialManager.getInstance().isActive()) {
						sideBarLayout.setVisibility(View.VISIBLE);
					} else {
						sideBarLayout.setVisibility(View.GONE);
					}
					setPlaygroundEnabled(true);
					transitioning = false;

					transitionView.setShown(false);
					// Navigation is re-enabled only when no card is showing, so a card opened
					// during the transition keeps the playground gesture-locked.
					setFragmentNavigationEnabled(!CardManager.isCardShown());
					break;
				// A graphics load also counts as a transition even when no screen switch was
				// started, which blocks onPlaygroundEvent until TRANSITION_END. The start time in
				// milliseconds is recorded each time.
				case GFX_LOADING_START:
					if (!transitioning) {
						transitioning = true;
						setProgressVisible(true);
					}
					gfxLoadStartTime = System.currentTimeMillis();
					break;
				case GFX_LOADING_END:
					if (!transitioning) {
						transitioning = true;
						setProgressVisible(true);
					}
					break;
				case CANVAS_INITIALLY_DRAWN:
					// onTransitionComplete runs 250 ms after the first draw of the canvas.
					TravianApplication.postRunnableDelayed(this::onTransitionComplete, 250);
					break;
				case VIEW_TRANSITION_PROGRESS:
					setPlaygroundEnabled(false);
					setFragmentNavigationEnabled(false);
					TutorialManager.getInstance().onHudEnabledChanged(false);
					break;
				default:
					break;
			}
		}

		/**
		 * If a transition is still flagged, marks the overlay shown and then calls hideView on it;
		 * otherwise it only clears the overlay's shown flag.
		 */
		private void onTransitionComplete() {
			if (transitioning) {
				showTransitionView();
				transitionView.hideView();
			} else {
				hideTransitionView();
			}
		}

		/**
		 * A card hides the HUD and locks fragment navigation. Hiding it restores the HUD,
		 * playground and tutorial input, then shows a community intro held back since the tutorial
		 * ended, if an event is running.
		 */
		private void onCardEvent(final CardEvent event) {
			if (event.getType() == CardEvent.Types.SHOW_CARD) {
				setHudVisible(false);

				setFragmentNavigationEnabled(false);
			} else if (event.getType() == CardEvent.Types.HIDE_CARD) {
				setHudVisible(true);
				setPlaygroundEnabled(true);

				setFragmentNavigationEnabled(true);

				TutorialManager.getInstance().onHudEnabledChanged(true);

				if (communityIntroPending &&
						(TravianConstants.specialRuleConfig.isHalloweenActive() || TravianConstants.specialRuleConfig.isBirthdayActive()
								|| TravianConstants.specialRuleConfig.isMayhemActive() || TravianConstants.specialRuleConfig.isDynastyActive())) {
					communityIntroPending = false;
					showCommunityIntro();
				}
			}
		}

		private void onHudEvent(final HudEvent event) {
			if (event.getType() == HudEvent.Types.SHOW_HUD) {
				setHudVisible(true);
			} else if (event.getType() == HudEvent.Types.HIDE_HUD) {
				setHudVisible(false);
			} else if (event.getType() == HudEvent.Types.CLOSE_QUEUES) {
				// Only OPEN queues are closed, so HIDDEN queues stay hidden.
				for (AbstractQueue queue : queues) {
					if (queue.getState() == AbstractQueue.State.OPEN) {
						queue.animateToState(AbstractQueue.State.CLOSED);
					}
				}
			}
		}

		/**
		 * Building tap and long-press requests reach only the village or resource fragment; while
		 * the map is current they are ignored. The event data must be a Building.BuildingType.
		 */
		private void onPlaygroundEvent(final PlaygroundEvent event) {
			if (isTransitioning()) {
				return;
			}

			if (event.getType() == PlaygroundEvent.types.SHOW_MAP) {
				showMapView();
			} else if (event.getType() == PlaygroundEvent.types.SHOW_RESOURCES) {
				showResourcesView();
			} else if (event.getType() == PlaygroundEvent.types.SHOW_VILLAGE) {
				showVillageView();
			} else if(event.getType() == PlaygroundEvent.types.SINGLE_TAP_BUILDING){
				if (currentFragment.equals(villageViewFragment)) {
					Building.BuildingType type = (Building.BuildingType)event.getData();
					villageViewFragment.triggerBuildingOfType(type);
				}else if(currentFragment.equals(resourceViewFragment)) {
					Building.BuildingType type = (Building.BuildingType)event.getData();
					resourceViewFragment.upgradeBuildingOfType(type);
				}
			} else if(event.getType() == PlaygroundEvent.types.LONG_CLICK_BUILDING) {
				if (currentFragment.equals(villageViewFragment)) {
					Building.BuildingType type = (Building.BuildingType) event.getData();
					villageViewFragment.showMenuForBuildingType(type);
				} else if (currentFragment.equals(resourceViewFragment)) {
					Building.BuildingType type = (Building.BuildingType) event.getData();
					resourceViewFragment.showUpgradeMenuForType(type);
				}
			}
		}

		private void onGameEvent(GameEvent event) {
			// isPopupOfClassShown keeps repeated loss events from stacking popups; the RequestHandler
			// instance is replaced each time a popup is opened.
			if (event.getType().equals(GameEvent.Types.GAMESERVER_LOST)) {
				if (!isPopupOfClassShown(ConnectivityLostPopup.class)) {
					RequestHandler.Companion.replaceInstance(TravianApplication.getApplication().getOkHttpClient());
					new ConnectivityLostPopup(getWindow().getDecorView(), AbstractPlaygroundActivity.this).showWithAnimation();
				}
			} else if (event.getType().equals(GameEvent.Types.GAMESERVER_AVAILABLE)) {
				// Unlike the loss case, recovery calls initInstance rather than
				// replaceInstance.
				RequestHandler.Companion.initInstance(TravianApplication.getApplication().getOkHttpClient());
			} else if (event.getType().equals(GameEvent.Types.BACK_TO_LOGIN)) {
				if (travianService != null) {
					travianService.release();
				}

				Intent newIntent = new Intent(AbstractPlaygroundActivity.this, LoginActivity.class);
				startActivity(newIntent);
				finish();

			} else if (event.getType().equals(GameEvent.Types.BACK_TO_LOBBY)) {

				if (travianService != null) {
					travianService.release();
				}

				TutorialManager.getInstance().cancelPendingRunnables();

				SessionManager.clearSession();

				Intent newIntent = new Intent(AbstractPlaygroundActivity.this, MellonLoginActivity.class);
				newIntent.putExtra("TC_SHOWPOPUP", false);
				startActivity(newIntent);
				finish();
			} else if (event.getType().equals(GameEvent.Types.TUTORIAL_FINISHED)) {

				TutorialManager.getInstance().cancelPendingRunnables();

				// Quests resume and the tutorial is marked inactive before the HUD is reapplied,
				// so the forced call shows the side bar, which applyHudVisibility keeps hidden
				// while the tutorial is active.
				ModuleService.getInstance().resumeModules(AbstractPlaygroundActivity.this, QuestsModuleInfo.class);

				TutorialManager.getInstance().deactivate();

				// forceBarChanges is true because hudVisible may already be true, in which case
				// the unforced call would change nothing.
				applyHudVisibility(hudVisible, true);

				communityIntroPending = true;

				TrackingManager.tutorialCompleted(AbstractPlaygroundActivity.this);
				// Data of Boolean true shows the community intro at once; any other data leaves it
				// pending until the next card closes.
				if (event.getData() != null &&
						event.getData() instanceof Boolean && (boolean) event.getData()) {
					if (communityIntroPending &&
							(TravianConstants.specialRuleConfig.isHalloweenActive() || TravianConstants.specialRuleConfig.isBirthdayActive()
									|| TravianConstants.specialRuleConfig.isMayhemActive() || TravianConstants.specialRuleConfig.isDynastyActive())) {
						communityIntroPending = false;
						showCommunityIntro();
					}
				}
			} else if (event.getType().equals(GameEvent.Types.SERVER_MAINTENANCE)) {

				// The data must be a ClientError. Its body is parsed as a JSON array, and the
				// "data" object of the first element supplies the title and text.
				ClientError clientError = (ClientError) event.getData();
				ConnectionResponse connectionResponse = new ConnectionResponse(clientError.getJsonResult());

				JSONObject response = connectionResponse.getCacheArray().optJSONObject(0);
				JSONObject data = response.optJSONObject("data");

				String headerMessage = data.optString("messageTitle");
				String bodyMessage = data.optString("messageText");

				final TravianStandardDialog dialog = TravianStandardDialog.newInstance(false);
				dialog.setTitle(Loca.getString(R.string.popup_game_maintenance_title));

				// Title and text are joined by two platform line separators, so "Maintenance" and
				// "Back soon" become "Maintenance\n\nBack soon" on Android.
				final String dialogMessage = headerMessage + System.getProperty("line.separator") +
						System.getProperty("line.separator") + bodyMessage;
				dialog.setMessage(dialogMessage);

				dialog.setSecondButton(Loca.getString(R.string.common_ok), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Inside the anonymous listener, this is the listener itself, which
						// becomes the event source.
						EventBusManager.eventBus.post(new GameEvent(GameEvent.Types.BACK_TO_LOBBY, this));
						dialog.dismiss();
					}
				});

				dialog.showIn(AbstractPlaygroundActivity.this);

			} else if (event.getType().equals(GameEvent.Types.AUTHENTIFICATION_FAILED)) {

				// The only way out offered by this dialog is the BACK_TO_LOBBY event; the dialog
				// is created with false like the other dialogs here.
				final TravianStandardDialog dialog = TravianStandardDialog.newInstance(false);
				dialog.setTitle(Loca.getString(R.string.str_authentication_failed_title));
				dialog.setMessage(Loca.getString(R.string.str_authentication_failed_message));

				dialog.setSecondButton(Loca.getString(R.string.str_authentication_failed_back_to_lobby), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						EventBusManager.eventBus.post(new GameEvent(GameEvent.Types.BACK_TO_LOBBY, this));
						dialog.dismiss();
					}
				});

				dialog.showIn(AbstractPlaygroundActivity.this);

			} else if (event.getType().equals(GameEvent.Types.PLAYER_BANNED)) {

				Player player = PlayerHelper.getPlayer();
				// Both flags must hold: the player is punished and the deletion time lies before
				// the current TravianDate; otherwise no popup is shown.
				boolean punished = player.isPunished() != null && player.isPunished();
				Date now = new TravianDate();
				boolean deleted = player.getDeletionTime() != null && player.getDeletionTime().getTime() < now.getTime();

				if (punished &&
						deleted) {
					// The popup is anchored to the current fragment's view, then to the focused
					// view; with neither available the activity finishes.
					if (getCurrentFragment().getView() != null) {
						new BanPopup(PlayerHelper.getPlayer(), getCurrentFragment().getView(), AbstractPlaygroundActivity.this).showWithAnimation();
					} else if (getCurrentFocus() != null) {
						new BanPopup(PlayerHelper.getPlayer(), getCurrentFocus(), AbstractPlaygroundActivity.this).showWithAnimation();
					} else {
						finish();
					}
				}

			} else if (event.getType().equals(GameEvent.Types.WORLD_ENDED)) {
				// Both bars are told about the ended world here, and onCreate sets the same flag
				// from the ExtraWorldEnded extra.
				getInfoBar().updateWorldEnded(true);
				getOptionsBar().setWorldEnded(true);
			}
		}
	}

	/**
	 * Created in onCreate; onEventMainThread dereferences it without a check.
	 */
	protected EventHandler eventHandler;
	/**
	 * Id of the village shown before the latest change, or 0 when none was. It picks the switch
	 * delay in changeVillage and decides in onVillageChanged whether a reload is needed.
	 */
	private long previousVillageId;
	/**
	 * Null until the first village load; setVillages sorts it by name in place.
	 */
	private List<Village> villages;
	private Village currentVillage;
	/**
	 * Set to currentVillage only when the building loaders finish, so it lags behind
	 * currentVillage during a switch; updateCurrentFragment binds this one.
	 */
	private Village displayedVillage;

	/**
	 * Created during activity construction on the main thread, so the village-change tasks posted
	 * to it run on the main thread.
	 */
	private final Handler handler = new Handler();

	/**
	 * Created enabled; on API 34 and above updateBackPressState toggles it. During the tutorial
	 * with an empty back stack it goes straight to the logout dialog; otherwise it walks the back
	 * stack for a fragment that takes the press, then tries the tutorial dialog, the top popup and
	 * the card stack in that order.
	 */
	private final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
		@Override
		public void handleOnBackPressed() {
			if (isDestroyed()) {
				return;
			}

			FragmentManager fm = getSupportFragmentManager();

			if (fm.getBackStackEntryCount() == 0 && TutorialManager.getInstance().isActive()) {
				showLogoutDialog();
			} else {
				TutorialAnimationManager.getInstance().reset();
				// Walks from the newest entry down: with three entries it checks names at index 2,
				// 1, then 0. A fragment is found only if it was added with a tag equal to its back
				// stack entry name.
				for (int i = fm.getBackStackEntryCount(); i > 0; i--) {
					Fragment frag = fm.findFragmentByTag(fm.getBackStackEntryAt(i - 1).getName());
					if (frag instanceof BaseFragment) {
						BaseFragment fragment = (BaseFragment) frag;
						if (fragment.isBackHandled()) {
							fragment.onBackPressed();
							return;
						}
					}
				}

				// Reached when no fragment took the press, so during the tutorial the logout
				// dialog replaces every other back action.
				if (TutorialManager.getInstance().isActive()) {
					showLogoutDialog();

				} else {
					fm.executePendingTransactions();

					// The first argument of dismissTopPopup is true and the second false; a popup
					// that is closed ends the handling.
					if (AbstractPlaygroundActivity.this.dismissTopPopup(true, false)) {
						return;
					}

					if (CardManager.handleBackPress(getSupportFragmentManager())) {
						return;
					} else {
						// When nothing else took the press, the HUD is hidden and this callback
						// disables itself before calling onBackPressed() on the dispatcher, so it does
						// not catch that call or later presses until re-enabled.
						setHudVisible(false);
						setEnabled(false);
						getOnBackPressedDispatcher().onBackPressed();
					}
				}
			}
		}
	};

	/**
	 * Any change in card visibility changes whether this activity intercepts back presses.
	 */
	private final CardManager.CardVisibilityListener cardVisibilityListener = new CardManager.CardVisibilityListener() {
		@Override
		public void onCardVisibilityChanged(boolean isAnyVisible) {
			updateBackPressState();
		}

		@Override
		public void onCardShown() {
			updateBackPressState();
		}
	};

	/**
	 * A missing villageId does nothing. Otherwise selection is deferred through waitUntilThen with
	 * 10L until hasVillages returns true, for villages that arrive after the intent.
	 */
	private void showVillageFromExtra(Bundle data) {
		String villageId = data.getString("villageId");
		if (villageId == null) return;

		LifecycleOwnerUtilsKt.waitUntilThen(this, 10L, this::hasVillages, () -> selectVillageById(villageId));
	}

	/**
	 * Boxed return so it can be passed as the condition to the Kotlin helper.
	 */
	private Boolean hasVillages() {
		return villages != null;
	}

	/**
	 * On a match the village's buildings are loaded at once and then the selection goes through
	 * the delayed changeVillage path. No match leaves everything unchanged, and a non-numeric id
	 * throws NumberFormatException. Unit is returned for the Kotlin lambda.
	 */
	private Unit selectVillageById(String villageIdString) {
		for (Iterator iterator = villages.iterator(); iterator.hasNext(); ) {
			Village village = (Village) iterator.next();
			if (village.getVillageId() == Integer.parseInt(villageIdString)) {
				loadVillage(Integer.parseInt(villageIdString));
				setCurrentVillage(village);
			}
		}
		return Unit.INSTANCE;
	}

	/**
	 * Touches every HUD part created in onCreate, so it must not run on an instance that finished
	 * before setting them up.
	 */
	private void setPlaygroundEnabled(final boolean enabled) {
		ViewUtil.setViewGroupEnabled(enabled, optionsBar.getView());
		optionsBar.getScrollView().setScrollingEnabled(enabled);
		infoBar.setEnabled(enabled);
		ViewUtil.setViewGroupEnabled(enabled, buildQueue.getView());
		ViewUtil.setViewGroupEnabled(enabled, troopsQueue.getView());
		ViewUtil.setViewGroupEnabled(enabled, getNotificationContainer());
		vipShopButton.setContainerEnabled(enabled);
		championsButton.setContainerEnabled(enabled);
		eventButton.setContainerEnabled(enabled);
		ViewUtil.setViewGroupEnabled(enabled, mapButtonLayout);
		ViewUtil.setViewGroupEnabled(enabled, villageButtonLayout);
	}

	/**
	 * Uses loader id -1000000 for this and for onStop. The callbacks load the village's building
	 * collection from the cache controller, and a card opens only if HealingTentUtil returns a
	 * tent; a null result does nothing.
	 */
	private void openHealingTent(final int villageId) {
		loaderManager.destroyLoader(-1000000);
		loaderManager.initLoader(-1000000, null, new LoaderManager.LoaderCallbacks<List<Building>>() {
			@Override
			public Loader onCreateLoader(final int loaderId, final Bundle bundle) {
				return CacheControllerKt.getVillageBuildingCollection(TravianController.getCacheController(), villageId, false);
			}

			@Override
			public void onLoadFinished(final Loader loader, final List data) {
				final Building healingTentBuilding = HealingTentUtil.getHealingTentToOpenOrNull(data);
				if (healingTentBuilding != null) {
					new HealingTentCardType(healingTentBuilding).bindActivity(AbstractPlaygroundActivity.this);
				}
			}

			@Override
			public void onLoaderReset(final Loader loader) {
			}
		});
	}

	/**
	 * Attached in onCreate and again whenever setInfoBarClickable(true) runs.
	 */
	private final InfoBar.InfoBarClickListener infoBarClickListener = new InfoBar.InfoBarClickListener() {
		@Override
		public void onVillageSelected(Village village) {
			setCurrentVillage(village);
		}

		@Override
		public void onNextVillage() {
			selectNextVillage();
		}

		@Override
		public void onPreviousVillage() {
			selectPreviousVillage();
		}

		@Override
		public void onHeroClicked() {
			CardTypeHandler.openCardType(AbstractPlaygroundActivity.this, CardTypeHandler.CardTypes.HERO);
		}
	};

	// Queues

	private ArrayList<AbstractQueue> queues;
	/**
	 * Created in onCreate and attached to the window's decor view, so it is drawn above the whole
	 * layout.
	 */
	private QueueItemActionMenu queueActionMenu;

	/**
	 * Keeps at most one queue open: dragging or opening a queue closes every other queue that is
	 * not HIDDEN. The shared action menu goes to the queue that is opening; only BuildQueueRework
	 * keeps it after closing.
	 */
	private final AbstractQueue.QueueStateListener queueStateListener = new AbstractQueue.QueueStateListener() {
		@Override
		public void onQueueClosed(AbstractQueue queue) {
			queue.setActionMenu(null);

			// Enable fragment navigation when there is no other queue OPEN
			boolean navigationDisabled = false;
			for (AbstractQueue q : queues) {
				if (q.getState() == AbstractQueue.State.OPEN) {
					navigationDisabled = true;
					break;
				}
			}

			if (!navigationDisabled) {
				setFragmentNavigationEnabled(true);
			}

			// The build queue gets the menu back even when closed, while other queues lose it
			// until they open again.
			if (queue instanceof BuildQueueRework) {
				queue.setActionMenu(queueActionMenu);
			}
		}

		@Override
		public void onQueueOpening(AbstractQueue queue) {
			// Shares the single queueActionMenu created in onCreate.
			queue.setActionMenu(queueActionMenu);
		}

		@Override
		public void onQueueHidden(AbstractQueue queue) {
			queue.setActionMenu(null);
		}

		@Override
		public void onQueueDragged(AbstractQueue openQueue, float percentageVisible) {
			for (AbstractQueue queue : queues) {
				if (queue != openQueue) {
					// HIDDEN queues are skipped so that dragging one queue does not bring a hidden
					// one back as CLOSED.
					if (queue.getState() != AbstractQueue.State.HIDDEN) {
						queue.animateToState(AbstractQueue.State.CLOSED);
					}
				}
			}
		}

		@Override
		public void onQueueOpened(AbstractQueue openQueue) {
			for (AbstractQueue queue : queues) {
				if (queue != openQueue) {
					if (queue.getState() != AbstractQueue.State.HIDDEN) {
						queue.animateToState(AbstractQueue.State.CLOSED);
					}
				}
			}
		}
	};

	// LoaderListeners

	private final TravianLoaderManager.TravianLoaderListener villageLoaderListener = new TravianLoaderManager.TravianLoaderListener() {
		// Only the first element's player id is checked against the session's player; a list for
		// another player or an empty list leaves villages as they were.
		@Override
		public void onLoadFinished(TravianLoaderManager.IModelType modelType, List data) {
			if (data != null && data.size() > 0) {
				if (((Village) data.get(0)).getPlayerId() == SessionManager.getPlayerId()) {
					int count = data.size();
					TRLog.i(AbstractPlaygroundActivity.class, "(TRLoaderManager) villages loaded: " + count);
					// filterModels keeps only Village entries before the list is handed to
					// setVillages.
					setVillages(TravianLoaderManager.filterModels(data, Village.class));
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

	private final TravianLoaderManager.TravianLoaderListener buildingLoaderListener = new TravianLoaderManager.TravianLoaderListener() {
		@Override
		public void onLoadFinished(TravianLoaderManager.IModelType modelType, List data) {
			// All buildings of the current village go into VillageModelHelper's static storage,
			// where other code looks them up by type.
			if (modelType == TravianLoaderManager.ModelType.CURRENT_BUILDINGS_ALL) {
				List<Building> allBuildings = TravianLoaderManager.filterModels(data, Building.class);
				VillageModelHelper.setAllBuildings(allBuildings);

				if (inTutorial) {
					Building wallMainBuilding = null;
					// Tribes other than Gauls, Romans and Teutons leave wallMainBuilding null, so
					// the tutorial wall step below is skipped.
					TravianConstants.TribeId tribeId = PlayerHelper.getTribe();
					if (tribeId == TravianConstants.TribeId.GAULS) {
						wallMainBuilding = VillageModelHelper.getBuilding(Building.BuildingType.WALL_GAULS);
					} else if (tribeId == TravianConstants.TribeId.ROMANS) {
						wallMainBuilding = VillageModelHelper.getBuilding(Building.BuildingType.WALL_ROMANS);
					} else if (tribeId == TravianConstants.TribeId.TEUTONS) {
						wallMainBuilding = VillageModelHelper.getBuilding(Building.BuildingType.WALL_TEUTONS);
					}

					if (TutorialManager.getInstance().isActive() &&
							wallMainBuilding != null &&
							wallMainBuilding.getLvl() != 1) {
						int wallIndex = allBuildings.indexOf(wallMainBuilding);
						if (wallIndex >= 0) {
							List<Building> correctedBuildings = new ArrayList<>(allBuildings);
							correctedBuildings.set(wallIndex, BuildingKt.copy(wallMainBuilding, 1));
							VillageModelHelper.setAllBuildings(correctedBuildings);
						}
					}
				}

			} else if (modelType == TravianLoaderManager.ModelType.CURRENT_QUEUE_BUILDING) {
				// An empty result leaves the previous build queue in QueueHelper.
				if (data.size() > 0) {
					QueueHelper.setCurrentBuildQueue((BuildingQueue) data.get(0));
				}
			}
		}

		@Override
		public void onAllLoadersFinished() {
			// Runs after every registered model has loaded, so this is the point where the
			// displayed village catches up with the selected one and both queues switch to its id.
			displayedVillage = currentVillage;

			buildQueue.setVillageId(displayedVillage.getVillageId());
			troopsQueue.setVillageId(displayedVillage.getVillageId());
		}

		@Override
		public void onLoaderReset() {
		}
	};

	protected ViewStates currentViewState; // This is the current FULLY loaded viewstate
	protected ViewStates pendingViewState; // The current MAIN view state, is !=currentViewState when transitioning between
	public ViewStates getPendingViewState() {
		return pendingViewState;
	}
	public ViewStates getCurrentViewState() {
		return currentViewState;
	}

	/**
	 * Wall-clock milliseconds of the last GFX_LOADING_START.
	 */
	protected long gfxLoadStartTime;

	protected VillageViewFragment villageViewFragment;

	protected MapViewFragment mapViewFragment;

	/**
	 * Replaces any earlier listener; the parameter is called activity but can be any listener.
	 */
	public void setVkAuthListener(final VKAuthenticationResultListener activity) {
		this.vkAuthListener = activity;
	}

	/**
	 * The scopes are passed straight to the VK launcher; the result comes back through
	 * onVkAuthResult.
	 */
	public void launchVkAuth(Collection scopes) {
		vkLauncher.launch(scopes);
	}

	protected ResourceViewFragment resourceViewFragment;
	public ResourceViewFragment getResourceViewFragment() {
		return resourceViewFragment;
	}

	public VillageViewFragment getVillageViewFragment() {
		return villageViewFragment;
	}
	public TroopsQueue getTroopsQueue(){ return troopsQueue; }

	private ProgressBar foregroundProgressBar;
	private ProgressBar databaseProgressBar;
	public ProgressBar getForegroundProgressBar() { return foregroundProgressBar; }
	public ProgressBar getDatabaseProgressBar() { return databaseProgressBar; }
	private ViewGroup foregroundLayout;
	private FrameLayout eventButtonLayout;
	private PlaygroundButton eventButton;

	private TransitionView transitionView;

	private AcPlaygroundForegroundBinding foregroundBinding;

	/**
	 * Overlay visibility is one of the inputs to updateBackPressState, so both overlay callbacks
	 * recompute it.
	 */
	@Override
	protected void onPopupPushed(){
		super.onPopupPushed();
		updateBackPressState();
	}
	@Override
	protected void onPopupRemoved(){
		super.onPopupRemoved();
		updateBackPressState();
	}

	/**
	 * Tutorial speech dialogs are fragments added to the tutorial layer, over the playground and
	 * the cards. As with showFragment, nothing is committed once state is saved.
	 */
	public void showDialogFragment(BaseTutorialDialogFragment dialog) {
		if (!isStateSaved()) {
			getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.layer_tutorial, dialog)
					.commit();
		}
	}

	/**
	 * Removes a dialog added by showDialogFragment. A dialog that is null, was never shown or is
	 * already removed is left alone, so steps may hide their dialog more than once.
	 */
	public void removeDialogFragment(BaseTutorialDialogFragment dialog) {
		if (dialog != null && dialog.isAdded() && !isStateSaved()) {
			getSupportFragmentManager()
					.beginTransaction()
					.remove(dialog)
					.commit();
		}
	}

	/**
	 * On API 28 and above the cutout's safe insets and bounding rects are copied into a
	 * DisplayCutoutCompat. The listener is called even when displayCutout is null (older API or no
	 * cutout), and a listener set after attach is not called until the next attach.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			DisplayCutout cutout = getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
			if (cutout != null) {
				Rect safeInsets = new Rect(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(),
						cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
				displayCutout = new DisplayCutoutCompat(safeInsets, cutout.getBoundingRects());
			}
		}
		if (displayCutoutListener != null) {
			displayCutoutListener.onDisplayCutoutChanged(displayCutout);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// activity was recreated: don't restore it => finish
		if (savedInstanceState != null) {
			// finish() does not return from onCreate, so the setup below still runs for a
			// recreated instance.
			finish();
		}
		super.onCreate(savedInstanceState);

		// If application was not properly started => finish
		Boolean loaded = TravianConstants.configLoaded;
		String sessionId = SessionManager.getSessionId();
		// When startup constants or the session are missing, the activity finishes and every field
		// set below stays null; that is why the controller getters throw and onDestroy and finish
		// null-check.
		if (loaded == null || sessionId == null) {
			finish();
		} else {
			RequestHandler.Companion.initInstance(TravianApplication.getApplication().getOkHttpClient());
			boolean worldEnded = false;
			Bundle extras = getIntent().getExtras();
			// Without ExtraPlayerBundle the player stays null, the tutorial flag false and the
			// world counts as not ended.
			if (extras != null && extras.containsKey("ExtraPlayerBundle")) {
				player = (Player) extras.getSerializable("ExtraPlayerBundle");
				inTutorial = PlayerKt.isInTutorial(player);
				worldEnded = extras.getBoolean("ExtraWorldEnded");
			}
			// The map bridge needs the world URL and tutorial flag before the map fragment is
			// created further down.
			KingdomsMapBridge.setGameWorldDetails(new GameWorldDetails(SessionManager.getSelectedGameWorld().getGameWorldUrl(), inTutorial));

			// The loader manager gets this activity's LoaderManager before onStart registers the
			// village listener.
			TravianLoaderManager.getInstance().init(LoaderManager.getInstance(this));

			FlashNotificationHandler.getOrCreate(this);

			// Before setContentView: the layout's InfoBar reads the premium shop manager in its
			// onViewCreated, which runs while the layout is inflated.
			userInfoEncryptionHelper = new UserInformationEncryptionHelper(this, false);
			paynetController = new PaynetController(userInfoEncryptionHelper, this, false);
			premiumShopDataManager = new PremiumShopDataManager(this, paynetController);

			setContentView(getLayoutId());

			FrameLayout mainLayout = findViewById(R.id.layer_foreground);
			// Inflated straight into layer_foreground with attach set to true; the rails and
			// buttons below are taken from this binding.
			foregroundBinding = AcPlaygroundForegroundBinding.inflate(getLayoutInflater(), mainLayout, true);
			foregroundProgressBar = foregroundBinding.progressBar;
			databaseProgressBar = findViewById(R.id.databaseWorkerProgressBar);
			foregroundLayout = foregroundBinding.endSideRailContainer;

			// Each PlaygroundButton gets a supplier that decides whether it is enabled; a feature
			// switched off in TravianConstants also hides the button's container.
			vipShopButton = new PlaygroundButton(
					foregroundBinding.vipShopButtonContainer,
					foregroundBinding.vipShopButtonIcon,
					this::isVipShopEnabled
			);
			View vipShopButtonContainer = foregroundBinding.vipShopButtonContainer;
			vipShopButtonContainer.setOnClickListener(this::onVipShopClick);
			if (!TravianConstants.featureToggles.isVipShopEnabled()) {
				vipShopButtonContainer.setVisibility(View.GONE);
			}

			championsButton = new PlaygroundButton(
					foregroundBinding.championsButtonContainer,
					foregroundBinding.championsButtonIcon,
					this::isGoldShopEnabled
			);
			View championsButtonContainer = foregroundBinding.championsButtonContainer;
			championsButtonContainer.setOnClickListener(this::onChampionsClick);
			if (!TravianConstants.featureConfig.isChampionsEnabled()) {
				championsButtonContainer.setVisibility(View.GONE);
			}

			eventButton = new PlaygroundButton(
					foregroundBinding.communityChallengeButtonContainer,
					foregroundBinding.communityChallengeButtonIcon,
					this::isEventEnabled
			);
			eventButtonLayout = foregroundBinding.communityChallengeButtonContainer;
			eventButtonLayout.setOnClickListener(this::onCommunityChallengesClick);
			// The first running event in the order birthday, Halloween, mayhem, dynasty picks the
			// icon; with none running the layout's own icon stays.
			if (TravianConstants.specialRuleConfig.isBirthdayActive()) {
				foregroundBinding.communityChallengeButtonIcon.setImageResource(R.drawable.ic_birthday_bash);
			} else if (TravianConstants.specialRuleConfig.isHalloweenActive()) {
				foregroundBinding.communityChallengeButtonIcon.setImageResource(R.drawable.ic_halloween_hunt);
			} else if (TravianConstants.specialRuleConfig.isMayhemActive()) {
				foregroundBinding.communityChallengeButtonIcon.setImageResource(R.drawable.ic_mayhem);
			} else if (TravianConstants.specialRuleConfig.isDynastyActive()) {
				foregroundBinding.communityChallengeButtonIcon.setImageResource(R.drawable.ic_dynasty);
			}

			sideBarLayout = foregroundBinding.zoomButtonContainer;

			// The zoom-minus container triggers onPreviousClick and the zoom-plus container
			// onNextClick.
			mapButtonLayout = foregroundBinding.zoomMinusButtonContainer;
			mapButtonLayout.setOnClickListener(this::onPreviousClick);

			villageButtonLayout = foregroundBinding.zoomPlusButtonContainer;
			villageButtonLayout.setOnClickListener(this::onNextClick);

			transitionView = findViewById(R.id.transitionView);
			ImageView bgImg = findViewById(R.id.bgImg);
			transitionView.setOverlayImage(bgImg);

			FragmentManager fragmentManager = getSupportFragmentManager();
			// The HUD parts are fragments declared in the layout and found by id; the casts fail
			// if the layout holds other types under these ids.
			infoBar = (InfoBar) fragmentManager.findFragmentById(R.id.infoBar);
			infoBar.updateWorldEnded(worldEnded);
			infoBar.getView().setClickable(false);
			optionsBar = (OptionsBar) fragmentManager.findFragmentById(R.id.optionsBar);
			optionsBar.setWorldEnded(worldEnded);
			buildQueue = (BuildQueueRework) fragmentManager.findFragmentById(R.id.buildQueueRework);

			troopsQueue = (TroopsQueue) fragmentManager.findFragmentById(R.id.troopsQueue);

			// Info bar and both queues are refreshed by the activity's ticker.
			getGlobalTick().addOnTickListener(infoBar);
			getGlobalTick().addOnTickListener(buildQueue);
			getGlobalTick().addOnTickListener(troopsQueue);

			// Set before any applyHudVisibility call, so an early setHudVisible(true) changes
			// nothing.
			hudVisible = true;

			eventHandler = new EventHandler();

			// Both paths set currentViewState and pendingViewState to the same value, so no
			// transition is pending at start; the tutorial always starts on the map.
			if (inTutorial) {
				setViewState(ViewStates.MAP);
			} else {
				restoreViewState();
			}
			// load fragments
			resourceViewFragment = new ResourceViewFragment();
			// The three fragments are only created here; updateCurrentFragment attaches one of
			// them on the first onResume.
			villageViewFragment = new VillageViewFragment();
			mapViewFragment = new MapViewFragment();

			infoBar.setClickListener(infoBarClickListener);

			// Queues
			this.queues = new ArrayList<>();
			// Build queue first and troops queue second; every queue loop here iterates this list.
			this.queues.add(buildQueue);
			this.queues.add(troopsQueue);
			buildQueue.setStateListener(queueStateListener);
			troopsQueue.setStateListener(queueStateListener);

			// Added to the decor view so the drag menu can be drawn over every other view.
			this.queueActionMenu = new QueueItemActionMenu(this);
			((ViewGroup) getWindow().getDecorView()).addView(queueActionMenu);

			// The spinner shows and the HUD stays disabled until onResume hides the spinner and
			// TRANSITION_END enables the playground.
			setProgressVisible(true);
			setPlaygroundEnabled(false);

			travianService = new TravianService(LifecycleOwnerKt.getLifecycleScope(this));

			populationWarningManager = new PopulationWarningManager(findViewById(android.R.id.content), this);
			settlingWarningManager = new SettlingWarningManager(findViewById(android.R.id.content), this);

			// Built in dependency order: the encryption helper feeds the paynet controller, which
			// feeds the premium shop manager, which the purchase refresher and shop opener both
			// use.
			inAppPurchasesRefreshHelper = new InAppPurchasesRefreshHelper(new InAppPurchasesRefreshHelper.Activity.GameWorld(this, premiumShopDataManager), paynetController);
			openPremiumShopHelper = new OpenPremiumShopHelper(this, premiumShopDataManager);

			loaderManager = LoaderManager.getInstance(this);

			appRatingManager = new AppRatingManager(this);

			// Bound to this activity's lifecycle, so the dispatcher drops the callback when the
			// activity is destroyed.
			getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
			CardManager.addVisibilityListener(cardVisibilityListener);

			ResourceDisplayUtil.initColors(this);
		}
	}

	@Override
	protected void onDestroy() {
		// Cleared first so an info bar animation that ends after destruction skips repositioning
		// in applyHudVisibility's onOpened.
		foregroundBinding = null;
		dismissTopPopup(false, true);
		FlashNotificationHandler.releaseInstance();
		// Null checks because onCreate may have finished before these were created.
		if (paynetController != null) {
			paynetController.shutdown();
		}
		if (appRatingManager != null) {
			appRatingManager.clearTrigger();
		}
		if (travianService != null) {
			travianService.release();
			travianService = null;
		}

		CardManager.removeVisibilityListener(cardVisibilityListener);
		super.onDestroy();
	}

	/**
	 * Routes by runtime type in a fixed order, so an event matching several branches reaches only
	 * the first; other event types are ignored. Needs eventHandler from onCreate.
	 */
	public void onEventMainThread(AbstractEvent event) {
		if (event instanceof ViewTransitionEvent) {
			eventHandler.onViewTransitionEvent((ViewTransitionEvent) event);
		} else if (event instanceof PlaygroundEvent) {
			eventHandler.onPlaygroundEvent((PlaygroundEvent) event);
		} else if (event instanceof CardEvent) {
			eventHandler.onCardEvent((CardEvent) event);
		} else if (event instanceof HudEvent) {
			eventHandler.onHudEvent((HudEvent) event);
		} else if (event instanceof GameEvent) {
			eventHandler.onGameEvent((GameEvent) event);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// The new intent replaces the old one, so the handleNotificationTap run on the following
		// resume reads its extras.
		setIntent(intent);

		if (getIntent().getExtras() != null) {
			// Unlike the notification path, this reads villageId from the top-level extras, not
			// from the nested bundle.
			showVillageFromExtra(getIntent().getExtras());
		}
	}

	@Override
	public void onPause() {
		// Popups are dismissed on every pause, so none survives going to the background.
		dismissTopPopup(false, true);

		if (travianService != null) {
			travianService.onPause();
		}

		ModuleService.getInstance().detachModules();

		// Tells onResumeFragments that the tutorial is resuming rather than starting fresh.
		if (inTutorial) {
			tutorialPaused = true;
		}

		TravianApplication.getDatabaseWorker().cleanup();
		if (databaseProgressBar != null) {
			databaseProgressBar.setVisibility(View.GONE);
		}

		TutorialAnimationManager.getInstance().hideLayer();

		super.onPause();
	}

	@Override
	public void onResume() {
		// Registered with the application before super.onResume, so code run during resume can
		// already reach this instance.
		TravianApplication.getApplication().setPlaygroundActivity(this);

		super.onResume();

		// if session is lost OR player is unknown
		if (SessionManager.getPlayerId() == 0 || SessionManager.getSessionId().isEmpty()) {
			// A player id of 0 or an empty session id ends the playground.
			finish();
		} else {
			PlayerHelper.init();
			ConnectionObserver.getInstance().scheduleConnectionCheck();

			if (transitionView.isShown()) {
				transitionView.setShown(true);
			}

			// On the first resume this attaches the fragment for currentViewState; it always
			// rebinds displayedVillage, which is still null before the building loaders have
			// finished once.
			updateCurrentFragment();

			setProgressVisible(false);

			// A card left open keeps the playground gesture-locked after resume.
			setFragmentNavigationEnabled(!CardManager.isCardShown());

			transitionView.refresh(this::invalidateTransitionView);

			TravianApplication.getDatabaseWorker().registerGlobalDatabaseCacheListener(databaseCacheListener);

			//register for tutorial
			TutorialManager.getInstance().attachActivity(this);

			TutorialManager.getInstance().setPlayer(player);

			TutorialAnimationManager.getInstance().showLayer();

			if (travianService != null) {
				travianService.onResume();
			}

			// Posted with a 1 ms delay so the tap is handled in a later main-thread message, after
			// the current resume pass has returned.
			new Handler().postDelayed(this::handleNotificationTap, 1L);

			updateBackPressState();
		}
	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
		// Receives tutorialPaused before it is cleared below, so a resume after onPause continues
		// the tutorial instead of restarting it.
		AbstractPlaygroundActivityKt.startTutorial(
				this,
				inTutorial,
				tutorialPaused
		);
		// Modules are detached in onPause and attached again here on every resume.
		ModuleService.getInstance().attachModules(this);

		tutorialPaused = false;
	}

	@Override
	public void onStart() {
		super.onStart();

		if (!EventBusManager.eventBus.isRegistered(this)) {
			EventBusManager.eventBus.register(this);
		}

		// The village listener is added on each start and removed in onStop.
		registerVillageLoader();

		// currentVillage is only set here when restarting, since villages load asynchronously;
		// reloading also re-adds the building listener that onStop removed.
		if (currentVillage != null) {
			loadVillage(currentVillage.getVillageId());
		}

		// Rails are placed under the info bar again, since its height may have changed while
		// stopped.
		this.foregroundLayout.setY(infoBar.getCollapsedHeight());
		this.eventButtonLayout.setY(infoBar.getCollapsedHeight());
		this.sideBarLayout.setY(infoBar.getCollapsedHeight());

		if (travianService != null) {
			travianService.release();
		}

		populationWarningManager.onStart();
		settlingWarningManager.onStart();
		userInfoEncryptionHelper.startDataLoading();
		inAppPurchasesRefreshHelper.refreshPurchases();

		appRatingManager.registerAsCardListener();
	}

	@Override
	public void onStop() {
		// Both listeners are removed so loader results arriving while stopped do not reach the
		// village or building handling.
		TravianLoaderManager.getInstance().unregisterAllModels(villageLoaderListener);
		TravianLoaderManager.getInstance().unregisterAllModels(buildingLoaderListener);

		// Uses the same loader id as openHealingTent.
		loaderManager.destroyLoader(-1000000);

		if (EventBusManager.eventBus.isRegistered(this)) {
			EventBusManager.eventBus.unregister(this);
		}

		// Marks the overlay shown so it covers the playground when the activity comes back, until
		// the next transition completes.
		showTransitionView();

		if (travianService != null) {
			travianService.release();
		}

		populationWarningManager.onStop();
		settlingWarningManager.onStop();
		userInfoEncryptionHelper.stopDataLoading();

		appRatingManager.unregisterAsCardListener();

		super.onStop();
	}

	/**
	 * Tracks the state last passed to applyHudVisibility; the button enablement suppliers also
	 * read it.
	 */
	protected boolean hudVisible;

	public void setHudVisible(boolean visible) {
		this.applyHudVisibility(visible, false);
	}

	/**
	 * Changes nothing unless visibility actually changes or forceBarChanges is true. Showing
	 * closes all queues and hiding hides them; the rails are moved after the info bar animation,
	 * and the foregroundBinding check skips this once the activity is destroyed. The side bar
	 * shows only with a visible HUD and an inactive tutorial.
	 */
	public void applyHudVisibility(boolean visible, boolean forceBarChanges) {
		if (visible != hudVisible || forceBarChanges) {
			if (visible) {
				setAllQueuesState(AbstractQueue.State.CLOSED);
			} else {
				setAllQueuesState(AbstractQueue.State.HIDDEN);
			}

			optionsBar.setVisible(visible);

			infoBar.setOpenWithListener(visible, new InfoBar.InfoBarAnimationListener() {
				@Override
				public void onAnimationFinished(boolean visible) {
					if (foregroundBinding != null) {
						eventButtonLayout.setY(infoBar.getCollapsedHeight());
						sideBarLayout.setY(infoBar.getCollapsedHeight());
						foregroundLayout.setY(infoBar.getCollapsedHeight());
					}
				}

				@Override
				public void onAnimationStarted(boolean visible) {
				}
			});

			hudVisible = visible;

			if (hudVisible && !TutorialManager.getInstance().isActive()) {
				sideBarLayout.setVisibility(View.VISIBLE);
			} else {
				sideBarLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Wired to the zoom-minus button; asks the current fragment to run onVillageUnloaded, and does
	 * nothing before a fragment is attached.
	 */
	private void onPreviousClick(View v) {
		if (currentFragment != null) {
			currentFragment.onVillageUnloaded();
		}
	}

	/**
	 * Wired to the zoom-plus button; asks the current fragment to run onVillageLoaded.
	 */
	private void onNextClick(View v) {
		if (currentFragment != null) {
			currentFragment.onVillageLoaded();
		}
	}

	private void invalidateTransitionView() {
		this.transitionView.invalidate();
	}

	private void showTransitionView() {
		if (transitionView != null) {
			transitionView.setShown(true);
		}
	}

	public AbstractQueue.QueueStateListener getQueueStateListener() {
		return queueStateListener;
	}

	private void hideTransitionView() {
		if (transitionView != null) {
			transitionView.setShown(false);
		}
	}

	/**
	 * Needs a current fragment, so a screen switch requested before the first onResume would
	 * throw.
	 */
	private void startFragmentHide() {
		currentFragment.startHideTransition();
	}

	/**
	 * Passed to bindVillage by loadVillage. During a screen transition it leaves the spinner and
	 * navigation alone, since TRANSITION_END restores them.
	 */
	private void onTransitionFinished() {
		if (!transitioning) {
			setProgressVisible(false);
			setFragmentNavigationEnabled(true);
		}
	}

	/**
	 * Showing is instant. Hiding only acts if the bar is visible: it fades with fade_out_imgview
	 * and sets GONE when the animation ends, or at once if the animation cannot be loaded.
	 */
	private void setProgressVisible(boolean visible) {
		if (visible) {
			foregroundProgressBar.setVisibility(View.VISIBLE);
		} else if (foregroundProgressBar.getVisibility() == View.VISIBLE) {
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out_imgview);
			if (animation != null) {
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationEnd(Animation animation) {
						foregroundProgressBar.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationStart(Animation animation) {
					}
				});
				foregroundProgressBar.startAnimation(animation);
			} else {
				foregroundProgressBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Runs from the delayed task posted by changeVillage. Switching from village 12 to 15 leaves
	 * previousVillageId at 12, so village 15 loads and the listener is called; if both ids match,
	 * neither happens.
	 */
	private void onVillageChanged(final VillageChangeDoneListener listener) {
		if (currentVillage.getVillageId() != previousVillageId) {
			loadVillage(currentVillage.getVillageId());

			if (listener != null) {
				listener.onChangeDone();
			}
		}
	}

	/**
	 * The old building listener is removed before the new id is set, so results for the previous
	 * village stop reaching VillageModelHelper. The global id is set before the CURRENT_ model
	 * types are registered. Navigation stays locked until the fragment's bind callback runs
	 * onTransitionFinished.
	 */
	private void loadVillage(int villageId) {
		TravianLoaderManager.getInstance().unregisterAllModels(buildingLoaderListener);
		if (currentFragment != null) {
			currentFragment.clearContent();
		}
		VillageModelHelper.setCurrentVillageId(villageId);
		if (currentFragment != null) {
			setProgressVisible(currentFragment.needsLoadingIndicator());
			setFragmentNavigationEnabled(false);
			currentFragment.bindVillage(currentVillage, this::onTransitionFinished);
		}
		TravianLoaderManager.getInstance().loadModels(new TravianLoaderManager.ModelType[]{
				TravianLoaderManager.ModelType.CURRENT_BUILDINGS_ALL,
				TravianLoaderManager.ModelType.CURRENT_QUEUE_BUILDING}, buildingLoaderListener);
	}

	/**
	 * The last posted village-change task; changeVillage removes it when another village is chosen
	 * before it runs, so only the latest choice is loaded.
	 */
	private Runnable pendingVillageChange = null;

	public int getVillageCount() {
		if (villages == null) {
			return 0;
		}
		return villages.size();
	}

	private void setVillages(List villages) {
		// Keeps the list passed in and sorts that list in place by name.
		this.villages = villages;

		// Reset cached village
		VillageStorageWrapper.getInstance().setVillage(null);

		// Sort villages by name
		Collections.sort(this.villages, AbstractPlaygroundActivity::compareVillagesByName);

		// get current village
		boolean currentVillageIsInServerVillageList = false;
		// Checks the globally stored current id, not currentVillage, to decide whether the
		// selection survives a reload.
		for (Iterator iterator = this.villages.iterator(); iterator.hasNext(); ) {
			Village village = (Village) iterator.next();
			if (village.getVillageId() == VillageModelHelper.getCurrentVillageId()) {
				currentVillageIsInServerVillageList = true;
				break;
			}
		}

		// reloading villages but still have village id saved
		if (currentVillage != null && currentVillageIsInServerVillageList) {
			for (Iterator iterator = villages.iterator(); iterator.hasNext(); ) {
				Village village = (Village) iterator.next();
				if (village.getVillageId() == currentVillage.getVillageId()) {
					// The fresh object has the same id but usually a different hash, so
					// changeVillage takes its update path and refreshes the fragment without
					// reloading.
					setCurrentVillage(village);
					break;
				}
			}
		} else {
			// search for the main village
			boolean mainVillageFound = false;
			for (Iterator iterator = villages.iterator(); iterator.hasNext(); ) {
				Village village = (Village) iterator.next();
				if (village.isMainVillage()) {
					setCurrentVillage(village);
					mainVillageFound = true;
					break;
				}
			}
			if (!mainVillageFound) {
				// no main village found, take the first available
				if (villages.size() > 0) {
					// Fallback when no village is marked as main: the alphabetically first one,
					// because the list was sorted above.
					setCurrentVillage((Village) villages.get(0));
				} else {
					// no current village and no villages, getting out
					finish();
				}
			}
		}

		// Update VillageList for static access
		VillageModelHelper.setAllVillages(this.villages);

		// The info bar list is refreshed after the static list is set, so it reads the sorted
		// villages.
		infoBar.updateVillageNavigation();
	}

	private void showCommunityIntro() {
		new CommunityChallengesCardType(CommunityChallengesCardType.Fragment.INTRO).show(this);
	}

	/**
	 * Cancel only closes the dialog; confirming goes through onLogoutConfirmed to logout.
	 */
	private void showLogoutDialog() {
		final TravianStandardDialog dialog = TravianStandardDialog.newInstance(false);

		dialog.setTitle(Loca.getString(R.string.popup_back_to_lobby_title));
		dialog.setMessage(Loca.getString(R.string.popup_back_to_lobby_description));
		dialog.setFirstButton(Loca.getString(R.string.common_cancel), view -> dismissDialog(dialog, view));
		dialog.setSecondButton(Loca.getString(R.string.str_game_concede_lobby), view -> onLogoutConfirmed(view));
		dialog.showIn(this);
	}

	private void onLogoutConfirmed(View v) {
		logout();
	}

	/**
	 * Stops pending tutorial work, releases the service and disconnects the socket before
	 * finishing, so none of them outlives the playground.
	 */
	private void logout() {
		// Cancel pending tutorial runnables
		TutorialManager.getInstance().cancelPendingRunnables();

		if (travianService != null) {
			travianService.release();
		}

		SocketIO.getInstance().disconnectSocket();
		finish();
	}


	private boolean tutorialPaused = false;

	/**
	 * For a new state this sets the flag and the pending state, sends TRANSITION_START and starts
	 * hiding the current fragment; the rest follows from the transition events. Asking for the
	 * state already shown, such as VILLAGE while on the village, resets that fragment's view
	 * instead.
	 */
	private void transitionToState(ViewStates state) {
		if (currentViewState != state) {
			transitioning = true;

			EventBusManager.eventBus.post(new ViewTransitionEvent(ViewTransitionEvent.types.TRANSITION_START, this));

			pendingViewState = state;

			startFragmentHide();
		} else {
			restoreDefaultView();
		}
	}

	/**
	 * Read by the VIP shop PlaygroundButton: enabled only with a visible HUD, no tutorial in
	 * progress and the feature switched on.
	 */
	private Boolean isVipShopEnabled() {
		return hudVisible && !TutorialManager.getInstance().isActive() && TravianConstants.featureToggles.isVipShopEnabled();
	}

	private void onVipShopClick(View view) {
		new PremiumShopCardType(PremiumShopCardType.Fragment.VIP_SHOP).show(this);
	}

	private PlaygroundButton vipShopButton;

	/**
	 * Same rule as the VIP shop button but gated by the champions gallery switch.
	 */
	private Boolean isGoldShopEnabled() {
		return hudVisible && !TutorialManager.getInstance().isActive() && TravianConstants.featureConfig.isChampionsEnabled();
	}

	private void onChampionsClick(View view) {
		new ChampionsGalleryCardType().show(this);
	}

	private PlaygroundButton championsButton;

	/**
	 * Unlike the shop buttons, this checks the inTutorial flag from the intent rather than
	 * TutorialManager, and needs one of the four community events to be running.
	 */
	private Boolean isEventEnabled() {
		return hudVisible &&
				(TravianConstants.specialRuleConfig.isHalloweenActive() ||
						TravianConstants.specialRuleConfig.isBirthdayActive() ||
						TravianConstants.specialRuleConfig.isMayhemActive() ||
						TravianConstants.specialRuleConfig.isDynastyActive()) &&
				!inTutorial;
	}

	private void onCommunityChallengesClick(View view) {
		openCommunityChallenges();
	}

	private void openCommunityChallenges() {
		CardTypeHandler.openCardType(this, CardTypeHandler.CardTypes.COMMUNITY_CHALLENGES);
	}

	/**
	 * Defaults to VILLAGE. The "PlaygroundState" extra can be "resources", "village" or "map"; any
	 * other string keeps VILLAGE and selects no options-bar button.
	 */
	private void restoreViewState() {
		currentViewState = pendingViewState = ViewStates.VILLAGE;

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String viewState = extras.getString("PlaygroundState");
			if (viewState != null) {
				switch (viewState) {
					case "resources":
						optionsBar.selectButton(R.id.btnRes);
						currentViewState = pendingViewState = ViewStates.RESOURCES;
						break;
					case "village":
						optionsBar.selectButton(R.id.btnVillage);
						currentViewState = pendingViewState = ViewStates.VILLAGE;
						break;
					case "map":
						optionsBar.selectButton(R.id.btnMap_layout);
						currentViewState = pendingViewState = ViewStates.MAP;
						break;
				}
			}
		}
	}

	/**
	 * Selects the matching options-bar button and sets both view states equal, so no transition is
	 * pending afterwards.
	 */
	private void setViewState(ViewStates state) {
		if (state == ViewStates.RESOURCES) {
			optionsBar.selectButton(R.id.btnRes);
		}
		if (state == ViewStates.MAP) {
			optionsBar.selectButton(R.id.btnMap_layout);
		}
		if (state == ViewStates.VILLAGE) {
			optionsBar.selectButton(R.id.btnVillage);
		}
		currentViewState = pendingViewState = state;
	}


	public TravianService getTravianService() {
		return travianService;
	}

	private TravianService travianService;

	/**
	 * Chooses the fragment from currentViewState, so during a transition it follows only once
	 * VIEW_FROM_TRANSITION_END has adopted the pending state. The container is replaced only when
	 * the fragment changes, but the displayed village is always bound again without a callback.
	 */
	private void updateCurrentFragment() {
		AbstractPlaygroundFragment oldFragment = currentFragment;

		// Get current fragment depending on new state
		if (currentViewState == ViewStates.RESOURCES) {
			currentFragment = resourceViewFragment;
		} else if (currentViewState == ViewStates.VILLAGE) {
			currentFragment = villageViewFragment;
		} else if (currentViewState == ViewStates.MAP) {
			currentFragment = mapViewFragment;
		}

		if (currentFragment != oldFragment) {
			// Load current fragment to the container
			getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.fragmentContainer, currentFragment)
					.commit();
		}

		currentFragment.bindVillage(displayedVillage, null);
	}

	/**
	 * Applied to every queue, including HIDDEN ones, unlike the per-queue listener.
	 */
	private void setAllQueuesState(AbstractQueue.State state) {
		for (AbstractQueue queue : queues) {
			queue.animateToState(state);
		}
	}

	/**
	 * Toggles only the current fragment's playground view and does nothing before a fragment with
	 * such a view is attached.
	 */
	private void setFragmentNavigationEnabled(boolean enabled) {
		if (currentFragment != null && currentFragment.getPlaygroundView() != null) {
			currentFragment.getPlaygroundView().setEnabled(enabled);
		}
	}

	private void registerVillageLoader() {
		TravianLoaderManager.getInstance().registerVillageCollectionListener(villageLoaderListener);
	}

	private void setCurrentVillage(final Village village) {
		changeVillage(village, null);
	}

	/**
	 * Always updates VillageStorageWrapper. A different id cancels any pending task, records the
	 * previous id, updates the info bar and posts a delayed load; the first selection has previous
	 * id 0 and loads at once. The same id with a different hash only updates the fragment; the
	 * same id and hash only calls the listener.
	 */
	private void changeVillage(final Village village, final VillageChangeDoneListener listener) {
		VillageStorageWrapper.getInstance().setVillage(village);
		final boolean areSameId = currentVillage != null && village != null && village.getVillageId() == currentVillage.getVillageId();
		final boolean areSameObject = currentVillage != null && village != null && village.hashCode() == currentVillage.hashCode();

		if (currentVillage == null || !areSameId || !areSameObject) {
			if (!areSameId) {
				if (pendingVillageChange != null) {
					handler.removeCallbacks(pendingVillageChange);
				}

				previousVillageId = currentVillage != null ? currentVillage.getVillageId() : 0;
			}

			currentVillage = village;
			infoBar.setVillage(village);

			if (!areSameId) {
				// delay the switch only when another village was shown before
				final int delay = previousVillageId != 0 ? ViewAnimConfig.shortDuration : 0;
				pendingVillageChange = createVillageChangeTask(listener);
				handler.postDelayed(pendingVillageChange, delay);
			} else {
				if (currentFragment != null) {
					currentFragment.updateVillage(currentVillage);
				}

				if (listener != null) {
					listener.onChangeDone();
				}
			}
		} else if (listener != null) {
			listener.onChangeDone();
		}
	}

	private Runnable createVillageChangeTask(final VillageChangeDoneListener listener) {
		// The listener is captured so it is called once the delayed load has started.
		return () -> onVillageChanged(listener);
	}

	private void openChat(ChatCardType.ChatTab type) {
		new ChatCardType(type).show(this);

		// Removing the intent's top-level "notificationData" extra drops the whole nested bundle,
		// so the chat does not reopen on the next resume.
		getIntent().removeExtra("tapAction");
		getIntent().removeExtra("notificationData");
	}

	public PopulationWarningManager getPopulationWarningManager() {
		return populationWarningManager;
	}

	public SettlingWarningManager getSettlingWarningManager() {
		return settlingWarningManager;
	}

	private AppRatingManager appRatingManager;

	/**
	 * Every exit path runs this: popups are dismissed, the application no longer refers to this
	 * activity, and both request handlers are rebuilt on the shared OkHttp client.
	 */
	@Override
	public void finish() {
		dismissTopPopup(false, true);
		TravianApplication.getApplication().setPlaygroundActivity(null);
		RequestHandler.Companion.replaceInstance(TravianApplication.getApplication().getOkHttpClient());
		OKHttpRequestHandler.Companion.initInstance(TravianApplication.getApplication().getOkHttpClient());
		super.finish();
	}

	@Override
	public void onFragmentRemoved(final BaseFragment fragment) {
		super.onFragmentRemoved(fragment);

		// The HUD comes back whenever a BaseFragment is removed, undoing the hide done for cards.
		setHudVisible(true);
	}

	/**
	 * Looked up on every call; setPlaygroundEnabled uses it to lock the notification area during
	 * transitions.
	 */
	public View getNotificationContainer() {
		return findViewById(R.id.notificationContainer);
	}

	/**
	 * Only on API 34 and above: the callback is enabled while the tutorial is active, a card is
	 * shown or an overlay is up. Below API 34 it keeps its last state.
	 */
	private void updateBackPressState(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			backPressedCallback.setEnabled(TutorialManager.getInstance().isActive() || CardManager.isCardShown() || hasPopups());
		}
	}
}
