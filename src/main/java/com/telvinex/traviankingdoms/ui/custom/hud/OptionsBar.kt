/*
 * Runs the bottom heads-up bar of the game screen: a horizontally scrolling row of toggle buttons
 * that open cards, switch between village, resources and map views, and show counts on badges.
 * Data comes in from three sources. Loader callbacks for notifications and quests fill the report
 * and quest badges. A view model fed by the chat cache drives the chat badge and the gold button.
 * Event-bus events keep the selected button in step with the current view. The scroll touch
 * listener and gesture listener call back through the IOptionsBar interfaces to page or snap the
 * row, using the item width, page count and target index that updateLayout recomputes on each
 * global layout.
 */
package com.telvinex.traviankingdoms.ui.custom.hud

import android.animation.Animator
import com.telvinex.traviankingdoms.model.cache.CacheModel
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ToggleButton
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.type.EndOfGameWorldCardType
import com.telvinex.traviankingdoms.card.type.handler.CardTypeHandler
import com.telvinex.traviankingdoms.config.ViewAnimConfig
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getNotifications
import com.telvinex.traviankingdoms.connection.controllers.extensions.getQuestCollection
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener
import com.telvinex.traviankingdoms.databinding.CcOptionsbarBinding
import com.telvinex.traviankingdoms.event.AbstractEvent
import com.telvinex.traviankingdoms.event.GameEvent
import com.telvinex.traviankingdoms.event.HudEvent
import com.telvinex.traviankingdoms.event.PlaygroundEvent
import com.telvinex.traviankingdoms.loader.ChatCacheListener
import com.telvinex.traviankingdoms.loader.ChatCacheLoaderManager
import com.telvinex.traviankingdoms.loader.ChatCacheModelType
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.IModelType
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.ModelType
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.SimpleTravianLoaderListener
import com.telvinex.traviankingdoms.loader.withListener
import com.telvinex.traviankingdoms.model.UserSettings
import com.telvinex.traviankingdoms.model.enums.NotificationDisplayType
import com.telvinex.traviankingdoms.model.enums.NotificationType
import com.telvinex.traviankingdoms.model.extensions.NotificationTypes
import com.telvinex.traviankingdoms.model.extensions.id2Coord
import com.telvinex.traviankingdoms.model.gen.ChatInbox
import com.telvinex.traviankingdoms.model.gen.Gameworld
import com.telvinex.traviankingdoms.model.gen.Notifications
import com.telvinex.traviankingdoms.model.gen.Quest
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.model.responses.ranking.GetWorldEndStatsResponse
import com.telvinex.traviankingdoms.model.types.IntegerOrString
import com.telvinex.traviankingdoms.modules.quests.card.type.QuestBookCardType
import com.telvinex.traviankingdoms.modules.tutorial.TutorialAnimationManager
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.compose.composables.OptionsBarIndicatorBadgeView
import com.telvinex.traviankingdoms.ui.custom.hud.viemodel.OptionsBarViewModel
import com.telvinex.traviankingdoms.ui.custom.hud.viemodel.base.IOptionsBarViewModel
import com.telvinex.traviankingdoms.ui.custom.hud.viemodel.factory.OptionsBarViewModelFactory
import com.telvinex.traviankingdoms.ui.custom.widget.scrollview.LockableHorizontalScrollView
import com.telvinex.traviankingdoms.util.EventBusManager
import com.telvinex.traviankingdoms.util.GlobalTick
import com.telvinex.traviankingdoms.util.collectWhileStarted
import com.telvinex.traviankingdoms.util.ui.IPremiumShopDataManager
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.launch

/**
 * Fragment hosting the bar, and also the callback target for OptionsBarScrollViewTouchListener and
 * OptionsBarGestureListener, which read its item width, scroll offset, lock flag and fling
 * velocity and call its scroll methods.
 */
class OptionsBar : Fragment(), OptionsBarScrollViewTouchListener.IOptionsBar, OptionsBarGestureListener.IOptionsBar {
    /**
     * Read from the root view on every access, so it needs the view to exist. onLayoutChanged
     * compares it with lastLayoutDirection to detect a switch of layout direction.
     */
    private val layoutDirection: Int
        get() = ViewCompat.getLayoutDirection(requireView())

    /**
     * Holds the running slide animation so that a new visibility change can cancel it before
     * starting another.
     */
    private var animator: ObjectAnimator? = null
    private var lastLayoutDirection = 0
    /**
     * Width of the root view at the last updateLayout. Zero forces the next updateLayout to
     * recompute item metrics.
     */
    private var lastContentWidth = 0
    private lateinit var scrollViewTouchListener: OptionsBarScrollViewTouchListener
    /**
     * Obtained in onCreate and passed to the chat cache to register and unregister chatListener.
     */
    private lateinit var lManager: LoaderManager

    private lateinit var viewModel: IOptionsBarViewModel
    /**
     * When true, the gold button shows end-of-world stats instead of opening the shop.
     */
    private var isWorldEnded = false

    //View Binding
    private var _binding: CcOptionsbarBinding? = null

    /**
     * Throws if used before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding: CcOptionsbarBinding
        get() = _binding!!

    /**
     * Set in onViewCreated. animateVisibility dereferences it with !!, so it must not run earlier.
     */
    private var userSettings: UserSettings? = null
    private var gestureDetector: GestureDetector? = null
    /**
     * Maximum scaled fling velocity from ViewConfiguration, set in onViewCreated and exposed to
     * the gesture helpers.
     */
    var flingVelocity = 0f
        private set
    /**
     * Page last scrolled to. scrollToNext and scrollToPrevious step from here, and scrollToItem resets
     * it to targetIndex / itemsPerPage.
     */
    private var currentIndex = 0
    /**
     * Page used by scrollToPage when the scroll mode is not SNAP_TO_ITEM. updateLayout resets it
     * to 0 when there are more than two pages.
     */
    private var mScrollPage = 0
    /**
     * Width of one full page of items, compared with the root width to decide whether an initial
     * target item is chosen.
     */
    private var contentWidth = 0
    private var targetIndex = 0
    private var itemWidth = 0
    /**
     * Starts at 1 and is reset to the child count whenever updateLayout sees a new width.
     * hideAllItems, showAllItems and showItem also change it.
     */
    private var itemCount = 1
    private var itemsPerPage = 6
    /**
     * Item index scrolled to on each layout while the bar is untouched. It is set to the resources
     * button's index, mirrored for right-to-left.
     */
    private var targetPage = 0
    /**
     * Index of the resources button among scrollContent's children, captured once in onViewCreated
     * in the original child order.
     */
    private var resourcesIndex = 0
    /**
     * Resting top of the root view: shown means y == baseY, and hidden means y == baseY + height.
     */
    private var baseY = 0f
    /**
     * Last scroll target set by scrollToPage or scrollToItem, not the live scroll position.
     * getTargetScrollX returns it.
     */
    private var scrollX = 0f
    /**
     * Once true, updateLayout stops auto-scrolling to targetPage, so layout passes no longer move
     * the row.
     */
    private var hasBeenTouched = false

    /**
     * property indicates, if the scroll position on the option bar is locked currently
     */
    var isScrollLocked = false
    /**
     * True only around the animateVisibility call in onLayoutChanged, which lets that call reapply
     * the position even when visibility is unchanged.
     */
    private var layoutInProgress = false
    /**
     * returns if the option bar is currently shown
     * @return boolean true if the option bar is shown, false otherwise
     */
    /**
     * property indicates, if the options bar is shown or not
     */
    var isShown = true
        /**
         * Updated as soon as animateVisibility runs, not when its animation ends.
         */
        private set

    /**
     *
     * @return enum value of which direction was swiped last
     */
    // direction swiped last
    private var scrollDirection = ScrollDirection.LEFT
    /**
     * Fixed at SNAP_TO_ITEM, so updateLayout always takes the targetPage path through
     * scrollToItem.
     */
    private val scrollMode = ScrollMode.SNAP_TO_ITEM
    /**
     * Report notification types seen in the last notifications load. openReports deletes
     * notifications of these types.
     */
    private val notificationTypes = ArrayList<NotificationType>()
    /**
     * Open quests and open daily quests. The quest badge shows the sum of the two list sizes.
     */
    private val quests = ArrayList<Quest>()
    private val dailyQuests = ArrayList<Quest>()

    private var pageCount = 1
    /**
     * Remembered so that unrelated events can reapply the current selection.
     */
    private var selectedButtonId = R.id.btnVillage

    private val optionsBarBg: ImageView
        get() = binding.optionsBarBackground
    private val scrollContent: ViewGroup
        get() = binding.scrollContent

    val scrollView: LockableHorizontalScrollView
        get() = binding.scrollView

    /**
     * Gets this fragment so that detected gestures can call back into the scroll methods.
     */
    private val gestureListener: GestureDetector.SimpleOnGestureListener = OptionsBarGestureListener(this)

    private val mapOverlayButton: ImageView
        get() = binding.mapButtonOverlay

    private val buyGoldButton: ToggleButton
        get() = binding.buyGoldButton

    private val chatIndicatorBadge: OptionsBarIndicatorBadgeView
        get() = binding.chatIndicatorBadge

    private val questsIndicatorBadge: OptionsBarIndicatorBadgeView
        get() = binding.questsIndicatorBadge

    private val reportsIndicatorBadge: OptionsBarIndicatorBadgeView
        get() = binding.reportsIndicatorBadge

    init {
        // Keeps this fragment instance across activity recreation, so fields such as the quest
        // lists and scroll state survive while the views are rebuilt.
        retainInstance = true
    }

    /**
     * Registered with the chat cache in onStart and removed in onStop. Each inbox update is
     * forwarded to the view model.
     */
    private val chatListener: ChatCacheListener<ChatInbox> = object : ChatCacheListener<ChatInbox> {
        override fun onLoadedData(data: List<ChatInbox>) = onChatInboxesChanged(data)
    }

    /**
     * Requests end-of-world stats asynchronously and, on a response, shows them as a card on the
     * hosting activity. Only onResponse is handled here.
     */
    private fun loadEndOfGameStats() {
        TravianController.getRankingController().getWorldEndStats().executeAsync(object : SimpleRequestListener<GetWorldEndStatsResponse>() {
            override fun onResponse(response: GetWorldEndStatsResponse) {
                val activity = activity as AbstractTravianActivity? ?: return
                val card = EndOfGameWorldCardType(response)
                card.show(activity)
            }
        })
    }

    /**
     * Builds the view model through the factory, scoped to this fragment, then starts two
     * collectors: the chat count updates the chat badge, and the promo flag picks the gold button
     * background. collectWhileStarted ties collection to the started state.
     */
    private fun initViewModel(gameTick: GlobalTick, premiumShopDataManager: IPremiumShopDataManager) {
        val factory = OptionsBarViewModelFactory(premiumShopDataManager, gameTick)
        viewModel = ViewModelProvider(this, factory)[OptionsBarViewModel::class.java]

        lifecycleScope.launch {
            this@OptionsBar.collectWhileStarted(viewModel.getOptionsState()) { chatCount: Int ->
                updateChatIndicator(chatCount)
            }
        }

        lifecycleScope.launch {
            this@OptionsBar.collectWhileStarted(viewModel.getNotificationState()) { showPromoOnGoldButton: Boolean ->
                updateGoldButton(showPromoOnGoldButton)
            }
        }
    }

    private fun updateGoldButton(showPromoOnGoldButton: Boolean) {
        buyGoldButton.setBackgroundResource(
            if (showPromoOnGoldButton)
                R.drawable.sel_optionsbar_buy_gold_promo
            else
                R.drawable.sel_optionsbar_buy_gold
        )
    }

    /**
     * Zero hides the badge and resets its count. Any other value shows the badge with that count.
     */
    private fun updateChatIndicator(unreadChatCount: Int) {
        if (unreadChatCount == 0) {
            chatIndicatorBadge.indicatedCount = 0
            chatIndicatorBadge.visibility = View.GONE
        } else {
            chatIndicatorBadge.indicatedCount = unreadChatCount
            chatIndicatorBadge.visibility = View.VISIBLE
        }
    }

    /**
     * Shows open quests plus open daily quests, e.g. 2 + 1 gives 3. The badge is hidden when both
     * lists are empty.
     */
    private fun updateQuestIndicator() {
        val count = quests.size + dailyQuests.size
        if (count == 0) {
            questsIndicatorBadge.indicatedCount = 0
            questsIndicatorBadge.visibility = View.GONE
        } else {
            questsIndicatorBadge.indicatedCount = count
            questsIndicatorBadge.visibility = View.VISIBLE
        }
    }

    /**
     * The view model turns the inboxes into an unread count that the optionsState collector in
     * initViewModel applies. viewModel must already be initialized when this runs.
     */
    private fun onChatInboxesChanged(items: List<ChatInbox>) {
        // setup new chat unreadChatCount
        lifecycleScope.launch {
            viewModel.updateChatInboxes(items)
        }
    }

    /**
     * Returns the item width measured in updateLayout, for the scroll helpers.
     */
    override fun getItemWidth2(): Int {
        return itemWidth
    }

    override fun getItemWidth(): Float = itemWidth.toFloat()

    override fun isLocked(): Boolean = isScrollLocked

    override fun getScrollDirection(): ScrollDirection = scrollDirection

    override fun setDirection(left: ScrollDirection) {
        scrollDirection = left
    }

    override fun getScrollMode(): ScrollMode = scrollMode

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lManager = LoaderManager.getInstance(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false, so the fragment manager adds the root itself.
        _binding = CcOptionsbarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views. The retained instance outlives them, and the binding getter throws
        // until the next onCreateView. The badges' listener, registered in onViewCreated, goes too.
        TravianLoaderManager.instance.unregisterAllModels(travianListener)
        _binding = null
    }

    /**
     * handles events from the event bus
     * @param event abstract event to be handled
     */
    fun onEventMainThread(event: AbstractEvent) {
        // Map scrolling reveals the map overlay button. Switching to village, resources or map
        // selects that button and hides the overlay button. Any other event only reapplies
        // selectedButtonId. Only HudEvent is checked by class; the rest are matched by their
        // eventType value.
        if (event is HudEvent) {
            if (event.type == HudEvent.Types.MAPVIEW_SCROLLED) {
                mapOverlayButton.visibility = View.VISIBLE
            }
        } else if (event.type == PlaygroundEvent.types.SHOW_VILLAGE) {
            selectButton(R.id.btnVillage)
            mapOverlayButton.visibility = View.GONE
        } else if (event.type == PlaygroundEvent.types.SHOW_RESOURCES) {
            selectButton(R.id.btnRes)
            mapOverlayButton.visibility = View.GONE
        } else if (event.type == PlaygroundEvent.types.SHOW_MAP) {
            selectButton(R.id.btnMap_layout)
            mapOverlayButton.visibility = View.GONE
        } else {
            selectButton(selectedButtonId)
        }
    }

    override fun onPause() {
        if (EventBusManager.eventBus.isRegistered(this)) {
            EventBusManager.eventBus.unregister(this)
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        EventBusManager.eventBus.register(this)
    }

    /**
     * Chat listener registration follows the started state and is paired with the unregister in
     * onStop.
     */
    override fun onStart() {
        super.onStart()
        lifecycleScope.launch {
            ChatCacheLoaderManager.getInstance().registerListeners(lManager, ChatCacheModelType.ChatInboxes.withListener(chatListener))
        }
    }

    override fun onStop() {
        super.onStop()
        lifecycleScope.launch {
            ChatCacheLoaderManager.getInstance().unregisterListeners(lManager, chatListener)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view model needs the playground activity's shop data manager and tick, so it is
        // built in a coroutine once the lifecycle is at least created. The premium data is
        // reloaded before the view model is built.
        lifecycleScope.launchWhenCreated {
            val activity = requireActivity() as AbstractPlaygroundActivity

            val premiumShopDataManager = activity.premiumShopDataManager

            premiumShopDataManager.reloadData()

            initViewModel(activity.globalTick, premiumShopDataManager)
        }

        // Must be set before any visibility change, since animateVisibility dereferences it.
        userSettings = UserSettings.getInstance(activity)
        binding.accountButton.setOnClickListener { view: View -> openPlayerInfo(view) }
        binding.statsButton.setOnClickListener { view: View -> openStats(view) }
        binding.buyGoldButton.setOnClickListener { view: View -> openShop(view) }
        binding.chatButton.setOnClickListener { view: View -> openChat(view) }
        binding.villageButton.setOnClickListener { view: View -> showVillage(view) }
        binding.resButton.setOnClickListener { view: View -> showResources(view) }
        binding.mapButton.setOnClickListener { view: View -> showMap(view) }
        binding.reportsButton.setOnClickListener { view: View -> openReports(view) }
        binding.questsButton.setOnClickListener { view: View -> openQuestBook(view) }
        binding.adventuresButton.setOnClickListener { view: View -> openAdventures(view) }
        binding.logoutButton.setOnClickListener { view: View -> backToLobby(view) }
        // The same detector is handed to the scroll touch listener, which feeds it the scroll
        // view's touches.
        gestureDetector = GestureDetector(activity, gestureListener)
        scrollViewTouchListener =
            OptionsBarScrollViewTouchListener(this, scrollView, scrollContent, gestureDetector)
        scrollView.setOnTouchListener(scrollViewTouchListener)
        flingVelocity =
            ViewConfiguration.get(requireContext()).scaledMaximumFlingVelocity.toFloat()
        // Taken in the current child order. Afterwards updateLayout mirrors the index for
        // right-to-left instead of reading it again after a reversal.
        resourcesIndex = scrollContent.indexOfChild(scrollContent.findViewById(R.id.btnRes))
        // Shows the retained quest counts on the new view.
        updateQuestIndicator()
        val observer = view.viewTreeObserver
        // Every global layout calls onLayoutChanged, which recomputes metrics and handles
        // direction changes.
        observer?.addOnGlobalLayoutListener { onLayoutChanged() }
        // Registers travianListener for notifications and quests, then requests normal
        // notifications and both quest collections through the cache controller.
        TravianLoaderManager.instance.loadModels(
            arrayOf(
                ModelType.NOTIFICATIONS,
                ModelType.QUESTS
            ), travianListener
        )
        TravianController.getCacheController().getNotifications(NotificationDisplayType.TYPE_NORMAL)
        TravianController.getCacheController().getQuestCollection()
        TravianController.getCacheController().getQuestCollection(true)
    }

    /**
     * Dispatches on the loaded model type by identity and updates a badge or the world-ended flag.
     * Each list branch rebuilds its list from scratch.
     */
    private val travianListener: SimpleTravianLoaderListener = object : SimpleTravianLoaderListener() {
        override fun onLoadFinished(modelType: IModelType?, data: List<CacheModel>) {
            if (modelType === ModelType.NOTIFICATIONS) {
                val notificationsList: List<Notifications> =
                    TravianLoaderManager.filterModels(data, Notifications::class.java)
                notificationTypes.clear()

                // Sums counts of own-report types only. For example, counts 40 and then 70 give
                // 110, which is capped at 99; later types are still added to notificationTypes.
                var newReportCount = 0
                for (i in notificationsList.indices) {
                    val type = notificationsList[i].type
                    // Only integer types can be mapped to a NotificationType; string types are
                    // skipped.
                    if (type.isInteger) {
                        val notificationType = NotificationType.fromValue(type.asInteger)
                        if (listOf(*NotificationTypes.ownReportNotificationTypes)
                                .contains(notificationType)
                        ) {
                            newReportCount += notificationsList[i].count
                            notificationTypes.add(notificationType)
                            if (newReportCount >= 99) {
                                newReportCount = 99
                            }
                        }
                    }
                }
                if (newReportCount == 0) {
                    reportsIndicatorBadge.indicatedCount = 0
                    reportsIndicatorBadge.visibility = View.GONE
                } else {
                    reportsIndicatorBadge.indicatedCount = newReportCount
                    reportsIndicatorBadge.visibility = View.VISIBLE
                }
            } else if (modelType === ModelType.QUESTS) {
                // filter for open quests
                val questList = TravianLoaderManager.filterModels(data, Quest::class.java)
                // The old size is kept so that the badge updates only when the number of open
                // quests changes, not when the contents change at the same size.
                val size = quests.size
                quests.clear()
                for (i in questList.indices) {
                    val statusCurrentQuest = questList[i].status
                    // Keeps quests that are activatable or done and whose questGiver is not 11.
                    if (questList[i].questGiver != 11 && (statusCurrentQuest == Quest.QuestStatus.ACTIVATABLE
                                || statusCurrentQuest == Quest.QuestStatus.DONE)
                    ) {
                        quests.add(questList[i])
                    }
                }

                // update view if change is detected
                if (size != quests.size) {
                    updateQuestIndicator()
                }
            } else if (modelType === ModelType.DAILY_QUESTS) {
                // filter for open daily quests
                val dailyQuestList = TravianLoaderManager.filterModels(data, Quest::class.java)
                // Same filter and size-change check as for regular quests, applied to the daily
                // list.
                val dailyQuestSize = dailyQuests.size
                dailyQuests.clear()
                for (i in dailyQuestList.indices) {
                    val statusCurrentQuest = dailyQuestList[i].status
                    if (dailyQuestList[i].questGiver != 11 && (statusCurrentQuest == Quest.QuestStatus.ACTIVATABLE
                                || statusCurrentQuest == Quest.QuestStatus.DONE)
                    ) {
                        dailyQuests.add(dailyQuestList[i])
                    }
                }

                // update view if change is detected
                if (dailyQuestSize != dailyQuests.size) {
                    updateQuestIndicator()
                }
            } else if (modelType === ModelType.GAME_WORLD) {
                // The last element is taken as the world. setWorldEnded is called only when the
                // ended status differs from the stored one.
                if (data != null && data.isNotEmpty()) {
                    val world = data[data.size - 1] as Gameworld
                    val worldEnded = world.status == Gameworld.GameworldStatus.ENDED
                    if (worldEnded != isWorldEnded) {
                        setWorldEnded(worldEnded)
                    }
                }
            }
        }
    }

    private fun openPlayerInfo(view: View) {
        CardTypeHandler.openCardType(
            activity as AbstractPlaygroundActivity?, CardTypeHandler.CardTypes.PLAYER_INFO
        )
    }

    private fun openAdventures(view: View) {
        CardTypeHandler.openCardType(
            activity as AbstractPlaygroundActivity?, CardTypeHandler.CardTypes.ADVENTURES
        )
    }

    private fun openShop(view: View) {
        // Once the world has ended, the gold button loads end stats instead of the purchase card.
        // The null check skips opening when the fragment has no activity.
        if (isWorldEnded) {
            loadEndOfGameStats()
        } else {
            val activity = activity as AbstractTravianActivity?
            if (activity != null) {
                CardTypeHandler.openCardType(activity, CardTypeHandler.CardTypes.IN_APP_PURCHASE)
            }
        }
    }

    private fun openChat(view: View) {
        CardTypeHandler.openCardType(activity as AbstractPlaygroundActivity?, CardTypeHandler.CardTypes.CHAT)
    }

    private fun showVillage(view: View?) {
        // Does nothing while a card is open. Otherwise it selects the village button and, if the
        // village is not already shown, aborts any active overlay and posts SHOW_VILLAGE, which
        // onEventMainThread also handles by reselecting and hiding the map overlay button.
        if (!CardManager.isCardShown()) {
            selectButton(R.id.btnVillage)
            val activity = activity as AbstractPlaygroundActivity
            if (activity.getCurrentViewState() != AbstractPlaygroundActivity.ViewStates.VILLAGE) {
                activity.currentFragment?.longPressMenu?.abortShown(true)
                EventBusManager.eventBus.post(
                    PlaygroundEvent(
                        PlaygroundEvent.types.SHOW_VILLAGE, this
                    )
                )
            }
        }
    }

    /**
     * Show the village view.
     */
    fun openVillageView() {
        // showVillage does not read its view argument, so null is passed.
        showVillage(null)
    }

    private fun showResources(view: View) {
        // Same flow as showVillage, for the resources view.
        if (!CardManager.isCardShown()) {
            selectButton(R.id.btnRes)
            val activity = activity as AbstractPlaygroundActivity
            if (activity.getCurrentViewState() != AbstractPlaygroundActivity.ViewStates.RESOURCES) {
                activity.currentFragment?.longPressMenu?.abortShown(true)
                EventBusManager.eventBus.post(
                    PlaygroundEvent(
                        PlaygroundEvent.types.SHOW_RESOURCES, this
                    )
                )
            }
        }
    }

    private fun showMap(view: View) {
        // Unlike village and resources, SHOW_MAP is posted even when the map is already shown.
        // Centering on the current village and aborting the overlay happen only when switching to
        // the map.
        if (!CardManager.isCardShown()) {
            selectButton(R.id.btnMap_layout)
            val activity = activity as AbstractPlaygroundActivity
            if (activity.getCurrentViewState() != AbstractPlaygroundActivity.ViewStates.MAP) {
                // Set as the map's initial location before SHOW_MAP is posted, so the map opens
                // centred on the current village.
                activity.mapViewFragment?.setInitialLocation(id2Coord(VillageModelHelper.getCurrentVillageId()))
                activity.currentFragment?.longPressMenu?.abortShown(true)
            }
            EventBusManager.eventBus.post(PlaygroundEvent(PlaygroundEvent.types.SHOW_MAP, this))
        }
    }

    private fun openReports(view: View) {
        // Works on a snapshot of the types, so a notifications load that clears notificationTypes
        // during the loop does not affect it. Each type's delete request is sent with no listener
        // before the reports card opens.
        val localTypes = CopyOnWriteArrayList(notificationTypes)
        // delete the report notifications
        for (i in localTypes.indices) {
            TravianController.getPlayerController()
                .deleteNotification(
                    IntegerOrString(localTypes[i].type),
                    NotificationDisplayType.TYPE_NORMAL.type
                )
                .executeAsync(null)
        }
        CardTypeHandler.openCardType(
            activity as AbstractPlaygroundActivity?, CardTypeHandler.CardTypes.REPORTS
        )
    }

    private fun openStats(view: View) {
        CardTypeHandler.openCardType(activity as AbstractPlaygroundActivity?, CardTypeHandler.CardTypes.STATS)
    }

    private fun openQuestBook(view: View) {
        // Stops tutorial animations first, then opens the quest book in the state the tutorial
        // manager reports.
        TutorialAnimationManager.getInstance().hide()
        val card = QuestBookCardType(TutorialManager.getInstance().isActive)
        card.show(activity as AbstractPlaygroundActivity)
    }

    /**
     * Checks exactly one toggle. Layout-container children are mapped to their inner toggle
     * button, but the match uses the child's own id, so the map is selected with
     * R.id.btnMap_layout, not R.id.btnMap. Every other child must itself be a ToggleButton, or the
     * cast throws.
     */
    fun selectButton(buttonId: Int) {
        selectedButtonId = buttonId
        for (i in 0 until scrollContent.childCount) {
            var item = scrollContent.getChildAt(i)
            val id = item.id
            when (id) {
                R.id.btnChat_layout ->
                    item = binding.chatButton
                R.id.btnReports_layout ->
                    item = binding.reportsButton
                R.id.btnQuests_layout ->
                    item = binding.questsButton
                R.id.btnMap_layout ->
                    item = binding.mapButton
            }
            if (id == buttonId) {
                (item as ToggleButton).isChecked = true
            } else {
                (item as ToggleButton).isChecked = false
            }
        }
    }

    /**
     * Clamps the page to 0..pageCount-1. The first and last pages align to the edges, and middle
     * pages center their middle item. E.g. 14 items, 6 per page, 3 pages: page 1 gives min(1*6+3,
     * 14-3-1=10) = 9, at least 3, so item 9 is centered.
     */
    override fun scrollToPage(page: Int) {
        currentIndex = page

        // stay within index bounds
        if (page >= pageCount) {
            currentIndex = pageCount - 1
        } else if (page < 0) {
            currentIndex = 0
        }

        // scroll to position
        if (currentIndex == 0) {
            scrollX = 0f
            scrollView.smoothScrollTo(scrollX.toInt(), 0)
        } else if (currentIndex == pageCount - 1) {
            // last page -> scroll to end
            scrollX = (scrollContent.width - scrollView.width).toFloat()
            scrollView.smoothScrollTo(scrollX.toInt(), 0)
        } else {
            // middle pages -> scroll to center of page
            val minIndex = itemsPerPage / 2
            val maxIndex = itemCount - itemsPerPage / 2 - 1
            val scrollToIndex = max(min(currentIndex * itemsPerPage + itemsPerPage / 2, maxIndex), minIndex)
            scrollToItem(scrollToIndex)
        }
    }

    /**
     * Clamps the index to 0..itemCount-1, records its page, and scrolls so that the item's center
     * lands at the view's center. E.g. item width 100, view width 600, index 9: 900 + 50 - 300 =
     * 650, and the page becomes 9 / 6 = 1.
     */
    override fun scrollToItem(index: Int) {
        targetIndex = index
        if (targetIndex >= itemCount) {
            targetIndex = itemCount - 1
        } else if (targetIndex < 0) {
            targetIndex = 0
        }
        currentIndex = targetIndex / itemsPerPage
        val scrollTo = targetIndex * itemWidth + itemWidth / 2 - scrollView.width / 2
        scrollView.smoothScrollTo(scrollTo, 0)
        scrollX = scrollTo.toFloat()
    }

    /**
     * makes the whole option bar invisible and disables it
     */
    fun hideAllItems() {
        for (i in 0 until scrollContent.childCount) {
            scrollContent.getChildAt(i).visibility = View.INVISIBLE
        }
        optionsBarBg.visibility = View.INVISIBLE
        // Children become INVISIBLE, not GONE, so they keep their space and widths. Only the count
        // and the scroll lock change.
        itemCount = 0
        isScrollLocked = true
    }

    /**
     * Scrolls the bar back to its first page, where the village, resources and map buttons are.
     */
    fun collapseMenu() {
        scrollToPage(0)
    }

    /**
     * In tutorial mode the bar cannot be scrolled; leaving it unlocks scrolling again.
     */
    fun setTutorialMode(enabled: Boolean) {
        isScrollLocked = enabled
    }

    fun showOptionsBarBg() {
        optionsBarBg.visibility = View.VISIBLE
    }

    /**
     * make the whole option bar visible and enables it
     */
    fun showAllItems() {
        // Recounts all children while showing and enabling them. isScrollLocked is left as it was.
        itemCount = 0
        showOptionsBarBg()
        for (i in 0 until scrollContent.childCount) {
            scrollContent.getChildAt(i).visibility = View.VISIBLE
            scrollContent.getChildAt(i).isEnabled = true
            itemCount++
        }
    }

    /**
     * makes a single item of the option bar visible
     * @param resId id of the resource of the desired item
     */
    fun showItem(resId: Int) {
        // itemCount grows by one per call, so after hideAllItems it counts only the items shown
        // this way. The id must exist in scrollContent, or the visibility access throws.
        val item = scrollContent.findViewById<View>(resId)!!
        item.visibility = View.VISIBLE
        itemCount++
    }

    override fun setDragging(value: Boolean) {
        hasBeenTouched = value
    }

    fun setWorldEnded(value: Boolean) {
        isWorldEnded = value
    }

    /**
     * scroll to the next page, but stay within bounds of the page count
     */
    override fun scrollToNext() {
        // scrollToPage clamps currentIndex, so stepping past either end stays on the edge page.
        scrollToPage(currentIndex + 1)
    }

    /**
     * scroll to the previous page, but stay within bounds of the page count
     */
    override fun scrollToPrevious() {
        scrollToPage(currentIndex - 1)
    }

    /**
     * changes the visibility of the option bar with an animation
     * @param visible true if the option bar is supposed to be shown, false otherwise
     */
    fun setVisible(visible: Boolean) {
        // Uses the slide duration from ViewAnimConfig.
        animateVisibility(visible, ViewAnimConfig.slideDuration)
    }

    /**
     * animates the visibility of the option bar
     * @param visible true if the option bar is supposed to be shown, false otherwise
     */
    fun animateVisibility(visible: Boolean, duration: Int) {
        // Returns early when visibility would not change, unless onLayoutChanged forces a reapply
        // through layoutInProgress. Any running animation is cancelled, and the new one starts
        // from the current y.
        if (!layoutInProgress && visible == isShown) return
        if (animator != null) animator!!.cancel()
        // With animations disabled in user settings, y is set directly. The hidden position is
        // baseY plus the view's height, just below the resting place.
        if (userSettings!!.isAnimationsEnabled) {
            if (visible) {
                animator =
                    ObjectAnimator.ofFloat(requireView(), "y", requireView().y, baseY)
                // The tutorial manager is notified again when the slide-in ends, in addition to
                // the immediate call after the animation starts.
                animator!!.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        TutorialManager.getInstance().onOptionsBarAttached(this@OptionsBar)
                        super.onAnimationEnd(animation)
                    }
                })
            } else {
                animator = ObjectAnimator.ofFloat(
                    requireView(), "y", requireView().y, baseY + requireView().height
                )
            }
            animator!!.duration = duration.toLong()
            animator!!.start()
        } else {
            if (visible) {
                requireView().y = baseY
            } else {
                requireView().y = baseY + requireView().height
            }
        }
        isShown = visible
        TutorialManager.getInstance().onOptionsBarAttached(this)
    }

    private fun onLayoutChanged() {
        // Runs on every global layout and waits until the root has a positive width. On a
        // direction change it reverses the child order and zeroes lastContentWidth to force a
        // recompute. It then reapplies the shown or hidden position with zero duration and lays
        // out again.
        val oldLayoutDirection = lastLayoutDirection
        lastLayoutDirection = layoutDirection
        // wait until the view has been laid out
        if (requireView().width <= 0) return
        updateLayout(requireView().left, requireView().top, requireView().right, requireView().bottom)
        if (oldLayoutDirection != lastLayoutDirection) {
            // reverse childViews[]
            val reversedContent: MutableList<View> = ArrayList()
            for (i in 0 until scrollContent.childCount) {
                reversedContent.add(scrollContent.getChildAt(i))
            }
            scrollContent.removeAllViews()
            reversedContent.reverse()
            for (i in reversedContent.indices) {
                scrollContent.addView(reversedContent[i])
            }
            lastContentWidth = 0
            layoutInProgress = true
            animateVisibility(isShown, 0)
            layoutInProgress = false
            updateLayout(
                requireView().left,
                requireView().top,
                requireView().right,
                requireView().bottom
            )
        }
    }

    private fun updateLayout(left: Int, top: Int, right: Int, bottom: Int) {
        // baseY follows the root's top, so the show and hide positions track layout moves.
        if (baseY != top.toFloat()) baseY = top.toFloat()

        // if the width changed recalculate item width and item count
        if (lastContentWidth != right - left) {
            itemCount = scrollContent.childCount
            if (itemCount > 0) {
                itemWidth = scrollContent.getChildAt(0).measuredWidth
                itemsPerPage = requireView().measuredWidth / itemWidth
                // Both branches set 6, so itemsPerPage is always 6 after this point. For example,
                // 14 items give ceil(14 / 6.0) = 3 pages.
                if (itemsPerPage > 6) {
                    itemsPerPage = 6
                } else if (itemsPerPage < 6) {
                    itemsPerPage = 6
                }
                pageCount = ceil(itemCount.toFloat() / itemsPerPage).toInt()
                contentWidth = itemWidth * itemsPerPage
                // When a page of items does not exactly fill the root and there are more than
                // itemsPerPage + 1 items, the initial target becomes the resources button. With
                // layout direction 1 its index is mirrored, e.g. 14 items and index 2 give 11.
                if (contentWidth != requireView().measuredWidth) {
                    if (scrollMode === ScrollMode.SNAP_TO_ITEM) {
                        if (itemCount > itemsPerPage + 1) {
                            targetPage = if (lastLayoutDirection == 1) {
                                itemCount - resourcesIndex - 1
                            } else {
                                resourcesIndex
                            }
                        }
                    } else if (pageCount > 2) {
                        mScrollPage = 0
                    }
                }
            }
        }

        // if the scroll position is not touched, scroll to last position
        if (!hasBeenTouched) {
            if (scrollMode === ScrollMode.SNAP_TO_ITEM) {
                scrollToItem(targetPage)
            } else {
                scrollToPage(mScrollPage)
            }
        }
        lastContentWidth = right - left
    }

    private fun backToLobby(view: View?) {
        // Posts a BACK_TO_LOBBY GameEvent with this fragment as its source.
        EventBusManager.eventBus.post(GameEvent(GameEvent.Types.BACK_TO_LOBBY, this))
    }

    override fun getTargetScrollX(): Float {
        // Returns the last target offset stored by scrollToPage or scrollToItem.
        return scrollX
    }

    enum class ScrollDirection {
        LEFT, RIGHT
    }

    /**
     * scrollMode is fixed at SNAP_TO_ITEM; updateLayout checks it to choose between item snapping
     * and page scrolling.
     */
    enum class ScrollMode {
        SNAP_TO_ITEM, SNAP_TO_PAGE, PAGINATE
    }
}
