/*
 * Runs a header bar fragment that shows the current village's resource counts, production rates
 * and storage fill, the player's gold and silver, a hero button, a village spinner with
 * previous/next buttons, a kingdom button and a world-ended panel. The host activity pushes the
 * village through setVillage. A global tick re-renders it, and loader listeners registered in
 * onStart and removed in onStop deliver the gameworld, the player and the player's village list.
 * The village list starts a troops loader, and its moving troops mark villages under attack.
 * open() slides the bar between shown and hidden, either with ObjectAnimators or instantly, and
 * posts HudEvents to two listeners. Views are reached through bindings that exist only from
 * onCreateView to onDestroyView.
 */
package com.telvinex.traviankingdoms.ui.custom.hud

import android.animation.Animator
import com.telvinex.traviankingdoms.model.cache.CacheModel
import android.animation.ObjectAnimator
import android.os.Bundle
import android.util.Pair
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.type.handler.CardTypeHandler
import com.telvinex.traviankingdoms.config.ViewAnimConfig
import com.telvinex.traviankingdoms.connection.SessionManager
import com.telvinex.traviankingdoms.connection.util.LoaderResetIgnoringLoaderCallbacks
import com.telvinex.traviankingdoms.databinding.CcInfobarBinding
import com.telvinex.traviankingdoms.databinding.CellInfobarVillageInfoBinding
import com.telvinex.traviankingdoms.databinding.IncResourceDisplayItemBinding
import com.telvinex.traviankingdoms.event.HudEvent
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.loader.base.ModelLoader
import com.telvinex.traviankingdoms.loader.custom.AllTroopsLoader
import com.telvinex.traviankingdoms.model.UserSettings
import com.telvinex.traviankingdoms.model.custom.time.VillageStorageWrapper
import com.telvinex.traviankingdoms.model.enums.MovementType
import com.telvinex.traviankingdoms.model.enums.TroopsCollectionType
import com.telvinex.traviankingdoms.model.extensions.SitterPermission
import com.telvinex.traviankingdoms.model.extensions.hasSitterPermission
import com.telvinex.traviankingdoms.model.extensions.isSitter
import com.telvinex.traviankingdoms.model.gen.Gameworld
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.adapter.VillageSpinnerAdapter
import com.telvinex.traviankingdoms.ui.animation.AnimationManager
import com.telvinex.traviankingdoms.ui.custom.hero.HeroRepresentation
import com.telvinex.traviankingdoms.ui.custom.hud.viemodel.InfoBarViewModel
import com.telvinex.traviankingdoms.ui.custom.hud.viemodel.base.IInfoBarViewModel
import com.telvinex.traviankingdoms.ui.custom.hud.viemodel.factory.InfoBarViewModelFactory
import com.telvinex.traviankingdoms.ui.custom.spinner.AbstractTravianSpinnerAdapter
import com.telvinex.traviankingdoms.util.EventBusManager
import com.telvinex.traviankingdoms.util.GlobalTick
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.collectWhileStarted
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import com.telvinex.traviankingdoms.util.ui.IPremiumShopDataManager
import com.telvinex.traviankingdoms.util.ui.ViewUtil

import kotlinx.coroutines.launch

import java.util.ArrayList

/**
 * InfoBar fragment
 */
class InfoBar : Fragment(), GlobalTick.OnTickListener,
    AbstractTravianSpinnerAdapter.OnSpinnerItemClickListener<Village?> {
    /**
     * Set in onCreateView and cleared in onDestroyView; the non-null `binding` getter asserts on
     * it, so any view access outside that window throws.
     */
    private var mainBinding: CcInfobarBinding? = null
    /**
     * Inflated without a parent in onCreateView and handed to the village spinner as its displayed
     * view in onViewCreated.
     */
    private var villageInfoBinding: CellInfobarVillageInfoBinding? = null
    /**
     * Receives hero clicks, spinner selections and next/previous navigation; while null,
     * next/previous only reset the name style and do not move troop styling.
     */
    private var clickListener: InfoBarClickListener? = null
    /**
     * Replaced on every open() call, even one that returns early, so onLayoutChanged can replay
     * the latest listener.
     */
    private var animationListener: InfoBarAnimationListener? = null
    /**
     * Notified next to animationListener in both the animated and the instant path of open().
     */
    private var secondaryAnimationListener: InfoBarAnimationListener? = null
    /**
     * Loaded in onViewCreated; open() dereferences it with !!, so open() must not run before the
     * view exists.
     */
    private var userSettings: UserSettings? = null
    /**
     * Kept so the next open() can cancel a slide still in progress before starting its own.
     */
    private var slideAnimator: ObjectAnimator? = null
    private var secondarySlideAnimator: ObjectAnimator? = null
    private var heroRepresentation: HeroRepresentation? = null
    /**
     * Created in onViewCreated; updateMovingTroops dereferences it with !!, so troop updates need
     * the view to have been created once.
     */
    private var villageSpinnerAdapter: VillageSpinnerAdapter? = null
    /**
     * Last gameworld delivered by modelLoaderListener; only stored here.
     */
    private var gameworld: Gameworld? = null
    private val infoBarLayout: View
        get() = binding.infoBarLayout
    private val resourceDisplayLayout: View
        get() = binding.resourceDisplay
    private val minimisedNameView: TextView
        get() = binding.minimisedVillageName
    /**
     * Nullable because the village info binding is dropped in onDestroyView; callers that use !!
     * on it assume a live view.
     */
    private val villageNameView: TextView?
        get() = villageInfoBinding?.infoBarVillageNameTitle

    /**
     * Non-null shortcut used while wiring the spinner; it throws if called outside the view's
     * lifetime.
     */
    private val villageInfo: CellInfobarVillageInfoBinding
        get() = villageInfoBinding!!

    private val saleIndicator: ImageView
        get() = binding.goldSilverButton.saleIndicator

    /**
     * Driven by the view model's state flow, which initViewModel collects; true shows the sale
     * marker and false removes it from layout.
     */
    private fun updateSaleIndicatorVisible(showSaleIndicator: Boolean) {
        saleIndicator.visibility = if (showSaleIndicator) View.VISIBLE else View.GONE
    }

    /**
     * The four icons serve as both display and animation targets: pulses when a resource rises,
     * and particle bursts through getResourceViewPair when it falls.
     */
    private val woodIcon: ImageView
        get() = binding.woodDisplay.icon
    private val clayIcon: ImageView
        get() = binding.clayDisplay.icon
    private val ironIcon: ImageView
        get() = binding.ironDisplay.icon
    private val cropIcon: ImageView
        get() = binding.cropDisplay.icon

    /**
     * Animates the InfoBar from hidden -> open / open -> hidden with a specified delay
     * Notifies the listener after finishing the animation
     *
     * @param isOpen   If true the View will NOT be hidden, if false the View will be hidden.
     * @param interval animation duration
     */
    fun open(isOpen: Boolean, interval: Int, listener: InfoBarAnimationListener?) {
        // Stored before the early-out so even a no-op call updates the listener that a later
        // forced relayout will notify.
        animationListener = listener

        //early out if we don't need to do anything
        if (!forceUpdate && isOpen == this.isOpen) {
            // Nothing to do when the bar is already in the requested state; onLayoutChanged sets
            // forceUpdate to reposition anyway after a layout-direction change.
            return
        }
        // A running animator delivers onAnimationEnd when cancelled, so the interrupted slide
        // still runs its end callback before the new one starts.
        if (slideAnimator != null) slideAnimator!!.cancel()
        if (secondarySlideAnimator != null) secondarySlideAnimator!!.cancel()
        // Opening enables the gold button only when the tutorial allows interaction; closing
        // always disables it so a half-hidden button cannot be tapped.
        binding.goldSilverButton.root.isEnabled =
            if (isOpen) TutorialManager.getInstance().canInteract() else false
        // With animations on, both views slide over `interval` ms; otherwise their final positions
        // are set at once and the same events fire immediately.
        if (userSettings!!.isAnimationsEnabled) {
            var currentY = 0f
            try {
                // Closing starts from the current y so a close that interrupts an opening slide
                // continues from where the bar is, not from 0.
                currentY = requireView().y
            } catch (e: NullPointerException) {
                TRLog.e(javaClass, "${view}.getY == null")
            }

            if (isOpen) {
                // Opening always runs from the hidden offset to 0, regardless of where an
                // interrupted slide left the bar.
                slideAnimator =
                    ObjectAnimator.ofFloat(view, "y", hiddenTranslationY, 0f)

                // The minimised name moves the other way, by its own height. With layout height
                // 300, name height 40 and density 2, opening moves it from y 296 to 256.
                secondarySlideAnimator = ObjectAnimator.ofFloat(
                    minimisedNameView,
                    "y",
                    (infoBarLayout.measuredHeight - 2 * density),
                    (infoBarLayout.measuredHeight - minimisedNameView.measuredHeight - 2 * density)
                )
            } else {
                // Closing slides the whole fragment view up to the negative hiddenTranslationY.
                slideAnimator = ObjectAnimator.ofFloat(
                    view,
                    "y",
                    currentY,
                    hiddenTranslationY
                )

                // Reverse of the opening path: with the same numbers, the name moves from y 256
                // back to 296.
                secondarySlideAnimator = ObjectAnimator.ofFloat(
                    minimisedNameView,
                    "y",
                    (infoBarLayout.measuredHeight - minimisedNameView.measuredHeight - 2 * density),
                    (infoBarLayout.measuredHeight - 2 * density)
                )
            }

            slideAnimator!!.duration = interval.toLong()
            // Only the primary animator carries a listener, so listeners and the event bus hear
            // once per slide; the secondary animator runs silently with the same duration.
            slideAnimator!!.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // The field is read when the callback fires, so a listener swapped in by a
                    // later open() call is the one notified.
                    val animationListener = animationListener
                    animationListener?.onAnimationStarted(isOpen)
                    getSecondaryAnimationListener()?.onAnimationStarted(isOpen)

                    // INFO_BAR_OPEN or INFO_BAR_CLOSE is posted at the start of a slide; only
                    // opening gets a second, completion event in onAnimationEnd.
                    if (isOpen) {
                        EventBusManager.eventBus.post(
                            HudEvent(HudEvent.Types.INFO_BAR_OPEN, this)
                        )
                    } else {
                        EventBusManager.eventBus.post(
                            HudEvent(HudEvent.Types.INFO_BAR_CLOSE, this)
                        )
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Posts INFO_BAR_OPENED only for an opening slide, then notifies both
                    // listeners with the direction this animator was built for.
                    TRLog.d(javaClass, "InfoBar::open.onAnimationEnd for shown:$isOpen")
                    if (isOpen) {
                        EventBusManager.eventBus.post(
                            HudEvent(HudEvent.Types.INFO_BAR_OPENED, this)
                        )
                    }
                    val animationListener = animationListener
                    animationListener?.onAnimationFinished(isOpen)
                    getSecondaryAnimationListener()?.onAnimationFinished(isOpen)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            // The secondary animator is configured and started after the primary one, so both run
            // for the same interval.
            slideAnimator!!.start()

            secondarySlideAnimator!!.duration = interval.toLong()
            secondarySlideAnimator!!.start()
        } else {
            // The instant path keeps the animated order: started, then OPEN (and OPENED), then the
            // final positions, then finished.
            animationListener?.onAnimationStarted(isOpen)
            secondaryAnimationListener?.onAnimationStarted(isOpen)

            if (isOpen) {
                EventBusManager.eventBus.post(
                    HudEvent(HudEvent.Types.INFO_BAR_OPEN, this@InfoBar)
                )
                EventBusManager.eventBus.post(
                    HudEvent(HudEvent.Types.INFO_BAR_OPENED, this@InfoBar)
                )
                // y 0 is the fully shown position; hiddenTranslationY is negative and pushes the
                // bar upward.
                requireView().y = 0f
                minimisedNameView.y =
                    infoBarLayout.measuredHeight - minimisedNameView.measuredHeight - 2 * density
            } else {
                EventBusManager.eventBus.post(
                    HudEvent(HudEvent.Types.INFO_BAR_CLOSE, this@InfoBar)
                )
                requireView().y = hiddenTranslationY
                minimisedNameView.y = infoBarLayout.measuredHeight - 2 * density
            }

            animationListener?.onAnimationFinished(isOpen)
            secondaryAnimationListener?.onAnimationFinished(isOpen)
        }
        // State is updated as soon as the slide is started, not when it ends, so a repeated
        // request for the same state returns early during the animation.
        this.isOpen = isOpen
    }

    /**
     * Animates the InfoBar from hidden -> open / open -> hidden
     * Notifies the listener after finishing the animation
     *
     * @param isOpen If true the View will NOT be hidden, if false the View will be hidden.
     */
    fun setOpenWithListener(isOpen: Boolean, listener: InfoBarAnimationListener? = null) {
        // Opening uses the short configured duration and closing the medium one; both go through
        // open() with the listener given here.
        if (isOpen) {
            //open the info bar with the short animation duration
            open(isOpen, ViewAnimConfig.shortDuration, listener)
        } else {
            //hide the info bar with the medium animation duration
            open(isOpen, ViewAnimConfig.mediumDuration, listener)
        }
    }

    /**
     * clicked next resource village
     */
    private fun onNextClickHandler(view: View?) {
        // Clicks are dropped while setButtonsClickable(false) is in effect.
        if (!buttonsClickable) return
        onNextVillageClicked()
    }

    private fun onNextVillageClicked() {
        // Reset the village name's text color

        val villageNameView = villageNameView
        // The name is reset to the positive style before navigation; updateMovingTroops then
        // reapplies the negative style if an attack targets the current village.
        villageNameView!!.setTextAppearance(activity, R.style.text_style1_positive)

        // With no click listener nothing navigates, so the troop styling is left as it was.
        if (clickListener != null) {
            clickListener!!.onNextVillage()
            updateMovingTroops(movingTroops)
        }
    }

    /**
     * clicked previous resource village
     */
    private fun onPreviousClickHandler(view: View?) {
        if (!buttonsClickable) return
        onPreviousVillageClicked()
    }

    private fun onPreviousVillageClicked() {
        // Reset the village name's text color

        val villageNameView = villageNameView
        villageNameView!!.setTextAppearance(activity, R.style.text_style1_positive)

        if (clickListener != null) {
            clickListener!!.onPreviousVillage()
            updateMovingTroops(movingTroops)
        }
    }

    /**
     * Enables the village navigation if the player has more than one village
     */
    fun updateVillageNavigation() {
        // Skipped until views exist; the host activity must be an AbstractPlaygroundActivity or
        // the cast throws.
        if (viewsReady && view != null) {
            // Get the villageCount of villages
            val host = requireView().context as AbstractPlaygroundActivity
            val villageCount = host.villageCount
            // Both arrows are enabled only with two or more villages; for example, a count of 1
            // disables both.
            binding.villagePrev.isEnabled = villageCount > 1
            binding.villageNext.isEnabled = villageCount > 1
        }
    }

    /**
     * Remembered so setEnabled(true) restores the kingdom button to this value instead of enabling
     * it outright.
     */
    fun setActionsEnabled(actionsEnabled: Boolean) {
        this.actionsEnabled = actionsEnabled
        binding.kingdomButton.isEnabled = actionsEnabled
    }

    fun updateWorldEnded(isEnded: Boolean) {
        // INVISIBLE, not GONE, keeps the resource row and particle layers occupying their space
        // while the world-ended panel is shown.
        binding.worldEndedGroup.visibility = if (isEnded) View.VISIBLE else View.GONE
        resourceDisplayLayout.visibility = if (isEnded) View.INVISIBLE else View.VISIBLE
        val toolElements: MutableList<View> = mutableListOf(
            resourceDisplayLayout,
            binding.woodParticleLayer,
            binding.clayParticleLayer,
            binding.ironParticleLayer,
            binding.cropParticleLayer
        )

        for (toolElement in toolElements) {
            toolElement.visibility = if (isEnded) View.INVISIBLE else View.VISIBLE
        }
        // Remembered so setVillage skips resource animations and onViewCreated restores the
        // panel's visibility after the view is recreated.
        worldEnded = isEnded
        if (isEnded) {
            // The tag is set in onViewCreated; the gameworld listener that calls this is
            // registered in onStart, which comes after that.
            val viewHolder =
                binding.worldEndedGroup.tag as InfoBarWorldEndedViewHoder
            viewHolder.loadData()
        }
    }

    /**
     * Read by setVillage to suppress change animations and by onViewCreated to restore the panel.
     */
    private var worldEnded = false

    /**
     * Makes the button visible as well, so enabling or disabling it never leaves it hidden.
     */
    fun setGoldButtonEnabled(enabled: Boolean) {
        showGoldButton()
        binding.goldSilverButton.root.isEnabled = enabled
    }

    /**
     * Pairs each resource's icon with its particle layer for burst animations; types other than
     * the four shown resources give null and are skipped.
     */
    private fun getResourceViewPair(type: Resources.ResourcesType): Pair<ImageView, View>? {
        return when (type) {
            Resources.ResourcesType.WOOD ->
                Pair(woodIcon, binding.woodParticleLayer)

            Resources.ResourcesType.CLAY ->
                Pair(clayIcon, binding.clayParticleLayer)

            Resources.ResourcesType.IRON ->
                Pair(ironIcon, binding.ironParticleLayer)

            Resources.ResourcesType.CROP ->
                Pair(cropIcon, binding.cropParticleLayer)

            else -> null
        }
    }

    /**
     * Icon alone, used as the pulse target; other resource types give null.
     */
    private fun getResourceIcon(type: Resources.ResourcesType): ImageView? {
        return when (type) {
            Resources.ResourcesType.WOOD ->
                woodIcon

            Resources.ResourcesType.CLAY ->
                clayIcon

            Resources.ResourcesType.IRON ->
                ironIcon

            Resources.ResourcesType.CROP ->
                cropIcon

            else -> null
        }
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * fragment override functions
     * ---------------------------------------------------------------------------------------------
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The village info cell is inflated without a parent because the spinner hosts it, not
        // this layout.
        villageInfoBinding = CellInfobarVillageInfoBinding.inflate(
            inflater
        )
        mainBinding = CcInfobarBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    override fun onDestroyView() {
        // Running pulses and particle effects are cancelled on the old views before the bindings
        // are dropped, since the getters throw afterward.
        AnimationManager.getInstance().cancelAnimations(binding.silverParticleLayer)
        AnimationManager.getInstance().cancelAnimations(binding.goldParticleLayer)
        AnimationManager.getInstance().cancelAnimations(woodIcon)
        AnimationManager.getInstance().cancelAnimations(clayIcon)
        AnimationManager.getInstance().cancelAnimations(ironIcon)
        AnimationManager.getInstance().cancelAnimations(cropIcon)
        // Both bindings are cleared; the fragment instance is retained, so holding them would keep
        // the destroyed view hierarchy alive.
        mainBinding = null
        villageInfoBinding = null
        super.onDestroyView()
    }

    /**
     * Each tick re-renders the current village; updateVillageData only rewrites texts and bars
     * whose values changed.
     */
    override fun onGlobalTick(globalTick: GlobalTick) {
        if (village != null) {
            updateVillageData()
        }
    }

    override fun onStart() {
        super.onStart()

        // Renders cached state at once; passing null as the old player means no gold or silver
        // animation plays on start.
        updateVillageData()
        displayPlayerData(null)

        val manager = TravianLoaderManager.instance
        // These subscriptions are paired with the unregisterAllModels calls in onStop, so loader
        // results never reach a stopped fragment.
        manager.registerVillageCollectionListener(villageCollectionListener)
        // Requests the gameworld and player models; results arrive in modelLoaderListener, which
        // handles the world-ended state and gold/silver display.
        manager.loadModels(
            arrayOf(
                TravianLoaderManager.ModelType.GAME_WORLD,
                TravianLoaderManager.ModelType.PLAYER
            ), modelLoaderListener
        )

        // Recomputes the arrow state from the host's current village count each time the fragment
        // starts.
        updateVillageNavigation()
        heroRepresentation?.startObserving()
        lifecycleScope.launch {

        }
    }


    override fun onStop() {
        val manager = TravianLoaderManager.instance
        // Removes both subscriptions made in onStart, so loader results stop reaching the fragment
        // while it is stopped.
        manager.unregisterAllModels(villageCollectionListener)
        manager.unregisterAllModels(modelLoaderListener)
        // Tears down the moving-troops loader under id 0; the next village collection result
        // creates a new one in loadTroopsForAllVillages.
        LoaderManager.getInstance(this).destroyLoader(0)
        heroRepresentation?.stopObserving()
        super.onStop()
    }

    /**
     * Called immediately after [.onCreateView]
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     *
     * @param view               The View returned by [.onCreateView].
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Shop data is reloaded before the view model is built, so the sale indicator's state
        // comes from fresh data; the cast needs an AbstractPlaygroundActivity host.
        lifecycleScope.launch {
            val host = requireActivity() as AbstractPlaygroundActivity
            val premiumShopDataManager = host.premiumShopDataManager
            premiumShopDataManager.reloadData()
            initViewModel(host.globalTick, premiumShopDataManager)
        }
        // The spinner displays the separately inflated village info cell.
        binding.villageSpinner.setView(villageInfo.root)
        villageSpinnerAdapter = VillageSpinnerAdapter(activity)
        binding.villageSpinner.setAdapter(villageSpinnerAdapter)
        // Item clicks come back to onItemClick, which identifies this adapter by reference.
        villageSpinnerAdapter!!.setItemClickListener(this)
        // Needed by open() to choose between animated and instant sliding.
        userSettings = UserSettings.getInstance(activity)
        // Used to scale the pixel offsets in open(), onLayoutChanged and hiddenTranslationY; until
        // this line it stays 1.0.
        density = resources.displayMetrics.density
        // Each click handler checks buttonsClickable first, so the tutorial can lock these buttons
        // without removing the listeners.
        binding.villagePrev.setOnClickListener(View.OnClickListener { v: View? ->
            onPreviousClickHandler(
                v
            )
        })
        binding.villageNext.setOnClickListener(View.OnClickListener { v: View? ->
            onNextClickHandler(
                v
            )
        })
        binding.goldSilverButton.root.setOnClickListener(View.OnClickListener { v: View? ->
            openPurchaseCard(
                v
            )
        })
        //set the wood, clay, iron and crop button icons
        binding.woodDisplay.icon.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_wood,
                null
            )
        )
        binding.clayDisplay.icon.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources, R.drawable.ic_clay,
                null
            )
        )
        binding.ironDisplay.icon.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources, R.drawable.ic_iron,
                null
            )
        )
        binding.cropDisplay.icon.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_crop,
                null
            )
        )

        // Prevent click events passthrough to InfoBar's view
        this@InfoBar.view?.setOnClickListener { v: View? ->

        }

        // Runs on every layout pass for the life of the view, which lets onLayoutChanged catch
        // both the first layout and later direction changes.
        infoBarLayout.viewTreeObserver?.addOnGlobalLayoutListener { onLayoutChanged() }

        val heroLayoutBinding = binding.heroLayout
        // Hero clicks go to onHeroClickHandler, which is not gated by buttonsClickable.
        heroRepresentation = HeroRepresentation(heroLayoutBinding)
        heroRepresentation!!.setClickListener { v -> onHeroClickHandler(v) }

        binding.kingdomButton.setOnClickListener { v -> openCommunities(v) }
        // Marks views as ready for updateVillageNavigation, displayPlayerData and
        // updateVillageData.
        viewsReady = true
        // worldEnded survives view recreation because the instance is retained, so the panel state
        // is restored here.
        binding.worldEndedGroup.visibility = if (worldEnded) View.VISIBLE else View.GONE
        // The holder is parked in the tag and fetched by updateWorldEnded when the world ends.
        binding.worldEndedGroup.tag = InfoBarWorldEndedViewHoder(
            this@InfoBar.activity as AbstractPlaygroundActivity,
            binding.worldEndedWinner
        )
    }

    fun setEnabled(isEnabled: Boolean) {
        // Toggles every view in the hierarchy; re-enabling then corrects the controls that have
        // their own rules.
        ViewUtil.setViewGroupEnabled(isEnabled, view)
        // On enable, the arrows follow the village count, the kingdom button follows
        // actionsEnabled, and the gold button follows the tutorial. Disabling leaves everything
        // disabled.
        if (isEnabled) {
            updateVillageNavigation()
        }
        if (isEnabled) {
            binding.kingdomButton.isEnabled = actionsEnabled
            binding.goldSilverButton.root.isEnabled = TutorialManager.getInstance().canInteract()
        }
    }

    private fun openPurchaseCard(v: View?) {
        if (!buttonsClickable) return
        val activity = activity
        // Only an AbstractTravianActivity host can open the purchase card; with any other host, or
        // none, the click does nothing.
        if (activity != null && activity is AbstractTravianActivity) {
            CardTypeHandler.openCardType(
                activity,
                CardTypeHandler.CardTypes.IN_APP_PURCHASE
            )
        }
    }

    fun setVillage(village: Village?) {
        val didGoUp: Boolean
        // Animations play only while the world is running, for the same village id, and when its
        // storage changed. Switching villages or setting the first village just redraws.
        if (!worldEnded) {
            didGoUp = this.village != null && village != null && village.villageId == this.village!!
                .villageId && VillageModelHelper.didResourcesChange(
                this.village!!.storage,
                village.storage
            )
            if (didGoUp) {
                // For example, if wood goes from 500 to 620 and crop from 300 to 250 in the same
                // village, wood pulses and crop emits a slow burst.
                val result = VillageModelHelper.compareResources(
                    this.village!!.storage,
                    village!!.storage
                )
                animateResourceChanges(result)
            }
        }
        // The new village is stored before rendering; the attack styling is re-run because the
        // current village decides the name colour.
        this.village = village
        updateVillageData()
        updateMovingTroops(movingTroops)
    }

    private fun animateResourceChanges(
        result: Map<Resources.ResourcesType, VillageModelHelper.ResourceCompareResult>?
    ) {
        // A null or empty comparison map plays nothing; otherwise each resource type is handled on
        // its own.
        result?.takeUnless{ it.isNullOrEmpty()}?.let { result ->
            for (k in result.keys) {
                when (result[k]) {
                    VillageModelHelper.ResourceCompareResult.GREATER ->
                        AnimationManager.getInstance().pulse(getResourceIcon(k))
                    // A falling resource gets a particle burst from its icon into its own layer; a
                    // type without a pair is skipped.
                    VillageModelHelper.ResourceCompareResult.SMALLER -> {
                        val viewHost = getResourceViewPair(k)
                        if (viewHost != null) {
                            AnimationManager.getInstance().emitSlowBurst(
                                viewHost.first,
                                activity,
                                viewHost.second
                            )
                        }
                    }

                    else ->
                        Unit
                }
            }
        }

    }

    fun setVillageSpinnerEnabled(enabled: Boolean) {
        // Clickable is set along with enabled so the spinner neither opens nor reacts to taps when
        // disabled.
        val spinner = binding.villageSpinner
        spinner.isEnabled = enabled
        spinner.isClickable = enabled
    }

    /**
     * clicked info bar open button
     */
    private fun onHeroClickHandler(v: View?) {
        // With no click listener set, hero taps do nothing.
        if (clickListener != null) {
            clickListener!!.onHeroClicked()
        }
    }

    /**
     * clicked goto community
     */
    private fun openCommunities(v: View?) {
        // The cast assumes an AbstractPlaygroundActivity host.
        if (!buttonsClickable) return
        CardTypeHandler.openCardType(
            activity as AbstractPlaygroundActivity?,
            CardTypeHandler.CardTypes.COMMUNITIES
        )
    }

    /**
     * layout changed listener
     */
    private fun onLayoutChanged() {
        // Tracks layout direction between passes; the cache starts at 0, the LTR value, so the
        // first RTL layout also counts as a change.
        val previous = layoutDirectionCache
        layoutDirectionCache = getViewState()

        // Force a setOpen run if the layout direction changed.
        if (requireView().width > 0 && previous != layoutDirectionCache) {
            forceUpdate = true
            open(isOpen, 0, animationListener)
            forceUpdate = false
        }

        // One-time placement of the minimised name so it matches isOpen before any slide has run,
        // using the same formulas as open().
        if (!initialPositionSet) {
            initialPositionSet = true
            if (isOpen) {
                minimisedNameView.y =
                    infoBarLayout.measuredHeight - minimisedNameView.measuredHeight - 2 * density
            } else {
                minimisedNameView.y = infoBarLayout.measuredHeight - 2 * density
            }
        }
    }

    private fun getViewState(): Int {
        // Throws if called without a view; only onLayoutChanged calls it, from a listener on that
        // view.
        return ViewCompat.getLayoutDirection(view!!)
    }

    // sizes
    val collapsedHeight: Int
        get() = if (isOpen) infoBarLayout.height else resourceDisplayLayout.height
    private val hiddenTranslationY: Float
        get() = -(infoBarLayout.height - resourceDisplayLayout.height - 4 * density)

    // changes
    fun hideActions() {
        // The hide* helpers use INVISIBLE so hidden elements keep their space and the rest of the
        // bar does not shift.
        binding.kingdomButton.visibility = View.INVISIBLE
    }

    fun showActions() {
        binding.kingdomButton.visibility = View.VISIBLE
    }

    fun hideStatusIcon() {
        binding.villageGroup.visibility = View.INVISIBLE
    }

    fun showStatusIcon() {
        binding.villageGroup.visibility = View.VISIBLE
    }

    fun hideGoldButton() {
        binding.goldSilverButton.root.visibility = View.INVISIBLE
    }

    fun showGoldButton() {
        binding.goldSilverButton.root.visibility = View.VISIBLE
    }

    fun hideView() {
        view?.visibility = View.GONE
    }

    fun showView() {
        view?.visibility = View.VISIBLE
    }

    fun showResourceDisplay() {
        resourceDisplayLayout.visibility = View.VISIBLE
    }

    fun hideResources() {
        resourceDisplayLayout.visibility = View.INVISIBLE
    }

    fun hideProduction() {
        binding.woodDisplay.resourceProduction.visibility = View.INVISIBLE
        binding.clayDisplay.resourceProduction.visibility = View.INVISIBLE
        binding.ironDisplay.resourceProduction.visibility = View.INVISIBLE
        binding.cropDisplay.resourceProduction.visibility = View.INVISIBLE
    }

    /**
     * Dismisses the village list popup if it is showing.
     */
    fun closePopups() {
        binding.villageSpinner.popupOverlay?.dismiss()
    }

    fun setVillageListOpen(isOpen: Boolean) {
        // Does nothing if the spinner has no popup.
        val popup = binding.villageSpinner.popupOverlay ?: return
        if (isOpen) popup.show() else popup.dismiss()
    }

    /**
     * Shows or hides the village details: the village spinner with its navigation buttons.
     */
    fun setDetailsVisible(visible: Boolean) {
        binding.villageGroup.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun hideVillageName() {
        // Hides both the spinner's name and the minimised name so neither state of the bar shows
        // it.
        villageNameView?.visibility = View.INVISIBLE
        minimisedNameView.visibility = View.INVISIBLE
    }

    fun showVillageName() {
        villageNameView?.visibility = View.VISIBLE
        minimisedNameView.visibility = View.VISIBLE
    }

    fun hidePlayerButton() {
        binding.heroLayout.root.visibility = View.INVISIBLE
    }

    fun showPlayerButton() {
        binding.heroLayout.root.visibility = View.VISIBLE
    }

    fun hideVillageButton() {
        binding.villageSpinner.visibility = View.INVISIBLE
    }

    fun showVillageButton() {
        binding.villageSpinner.visibility = View.VISIBLE
    }

    /**
     * While false, the bar's buttons (village navigation, gold, kingdom) ignore clicks. The hero's
     * clicks go to the click listener alone (setClickListener), as the tutorial's treasure quest
     * sets it while these are locked.
     */
    fun setButtonsClickable(clickable: Boolean) {
        buttonsClickable = clickable
    }

    /**
     * Set false by the tutorial's treasure quest; nothing here reads it (the hero's clicks go to the
     * click listener).
     */
    var isHeroEnabled: Boolean = true

    fun setHighlighted(highlighted: Boolean) {
        // GONE removes the shine overlay from layout entirely when not highlighted.
        binding.shineOverlay.visibility = if (highlighted) View.VISIBLE else View.GONE
    }

    fun setClickListener(clickListener: InfoBarClickListener?) {
        this.clickListener = clickListener
    }

    fun setSecondaryAnimationListener(herobarPositionedListener: InfoBarAnimationListener?) {
        // The view model state drives only the sale indicator; see initViewModel.
        secondaryAnimationListener = herobarPositionedListener
    }

    /**
     * Gets the secondary animation listener
     *
     * @return secondaryAnimationListener
     */
    fun getSecondaryAnimationListener(): InfoBarAnimationListener? {
        return secondaryAnimationListener
    }

    private fun initViewModel(globalTick: GlobalTick, premiumShopDataManager: IPremiumShopDataManager){
        // The provider is scoped to this fragment, so the view model is reused as long as the
        // fragment lives; the factory gets the shop manager and the tick.
        viewModel =
            ViewModelProvider(this, InfoBarViewModelFactory(premiumShopDataManager , globalTick)).get(InfoBarViewModel::class.java)

        lifecycleScope.launch {
            // Collects only while the fragment is started; each emitted Boolean shows or hides the
            // sale indicator.
            this@InfoBar.collectWhileStarted(viewModel.getState()) {
                updateSaleIndicatorVisible(it)
            }
        }
    }

    private val binding: CcInfobarBinding
        get() = mainBinding!!

    private fun updateResourceCount(resource: Int?, resourceView: IncResourceDisplayItemBinding) {
        // A missing amount shows as 0. Text is written only when the formatted string differs, so
        // a tick with unchanged storage causes no relayout.
        val amount = resource ?: 0
        val resourceCount = resourceView.resourceCount
        // Do not change text if its the same
        val amountString = TravianNumberFormat.Format_4.format(amount)
        if (amountString != resourceCount.text)
            resourceCount.text = amountString
    }

    private fun updateProductionText(
        resource: Int?,
        productionTextView: TextView
    ) {
        // A missing rate shows as 0; nothing is written unless the formatted string changed.
        val amount = resource ?: 0
        val productionString = TravianNumberFormat.Format_2.format(amount)

        if (productionString != productionTextView.getText()) {
            productionTextView.text = productionString
            // Negative production uses the negative style; for example, a crop rate of -15 shows
            // in the negative style.
            if (amount < 0) {
                productionTextView.setTextAppearance(activity, R.style.text_style2_negative)
            } else {
                productionTextView.setTextAppearance(activity, R.style.text_style2_positive)
            }
            // Reset font size
            productionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        }
    }

    /**
     * Triggert on Item Click in the DropDown.
     *
     * @param position Item Position
     * @param adapter  Adapter
     */
    override fun onItemClick(position: Int, adapter: AbstractTravianSpinnerAdapter<*>) {
        // Identity check, since only the village adapter's clicks are handled; a click listener
        // must be set or the !! throws.
        if (adapter === villageSpinnerAdapter) {
            val village = (adapter as VillageSpinnerAdapter).getSelectedVillage()
            clickListener!!.onVillageSelected(village)
            // Hide the spinner if open
            binding.villageSpinner.popupOverlay.dismiss()
        }
    }

    /**
     * Sets the info bar to be open/closed
     *
     * @param isOpen If true the View will NOT be hidden, if false the View will be hidden.
     */
    fun setOpen(isOpen: Boolean) {
        // Passes no listener, so the stored animationListener becomes null for this and later
        // replays.
        setOpenWithListener(isOpen)
    }

    /**
     * Implemented by the host to react to the bar's hero and village navigation.
     */
    interface InfoBarClickListener {
        /**
         * called by info fragment after hero icon in the info bar is clicked.
         */
        fun onHeroClicked()

        /**
         * called by info fragment after village is selected in drop down.
         *
         * @param village selected village
         */
        fun onVillageSelected(village: Village?)

        /**
         * when next village is clicked
         */
        fun onNextVillage()

        /**
         * when prev village is clicked
         */
        fun onPreviousVillage()
    }

    /**
     * Both callbacks receive the direction of the slide; open() calls them on the primary and
     * secondary listeners alike.
     */
    interface InfoBarAnimationListener {
        fun onAnimationStarted(isOpen: Boolean)
        fun onAnimationFinished(isOpen: Boolean)
    }

    /**
     * Assigned in the coroutine started in onViewCreated after the shop data reload; reading it
     * before then throws.
     */
    private lateinit var viewModel: IInfoBarViewModel
    /**
     * True only for the duration of the open() call made by onLayoutChanged.
     */
    private var forceUpdate = false
    private var initialPositionSet = false
    /**
     * Current village; setVillage compares its storage with the incoming one to decide on
     * animations.
     */
    private var village: Village? = null
    /**
     * Latest player; the previous value is passed to displayPlayerData so gold and silver changes
     * can animate.
     */
    private var player: Player? = null
    /**
     * Target state of the bar, true at start; open() updates it when a slide begins.
     */
    private var isOpen = true
    /**
     * Last capacity percentage per resource row, keyed by row root view, so bars are touched only
     * when the value changes.
     */
    private val progressValues = HashMap<View, Int>()
    private var density = 1.0f

    //state
    private var actionsEnabled = true
    /**
     * Checked by the navigation, gold and kingdom handlers.
     */
    private var buttonsClickable = true
    private var viewsReady = true
    /**
     * Replaced as a whole by updateMovingTroops; the next/previous handlers re-run the attack
     * check with it.
     */
    private var movingTroops: List<Troops> = ArrayList()
    /**
     * The player's villages sorted by name, shared with the spinner adapter and the attack scan.
     */
    private var villages: List<Village> = ArrayList()

    private var villageCollectionListener: TravianLoaderManager.TravianLoaderListener =
        object : TravianLoaderManager.TravianLoaderListener {
            // Only non-empty lists whose first village belongs to the session player are used;
            // other players' collections are ignored.
            override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
                if (data != null && !data.isEmpty()) {
                    if ((data[0] as Village).playerId == SessionManager.getPlayerId()) {

                        villages = ArrayList()

                        synchronized(villages) {
                            // Sort the array by village name

                            villages = TravianLoaderManager.filterModels(
                                data, Village::class.java
                            )
                            (villages as MutableList).sortWith { lhs, rhs ->
                                lhs.name.compareTo(
                                    rhs.name, ignoreCase = true
                                )
                            }
                        }

                        // Each new village list restarts the moving-troops loader so it covers the
                        // current villages.
                        loadTroopsForAllVillages(villages)
                    }
                }
            }

            override fun onAllLoadersFinished() {
            }

            override fun onLoaderReset() {
            }
        }

    private val modelLoaderListener: TravianLoaderManager.TravianLoaderListener =
        object : TravianLoaderManager.TravianLoaderListener {
            override fun onAllLoadersFinished() {
                TRLog.i(
                    InfoBar::class.java, "(TRLoaderManager) all models loaded"
                )
            }

            override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
                // A gameworld result calls updateWorldEnded only when the ENDED status differs
                // from what is shown, avoiding repeated panel loads.
                if (modelType === TravianLoaderManager.ModelType.GAME_WORLD) {
                    if (data != null && !data.isEmpty()) {
                        val gameworld = data.first() as Gameworld
                        this@InfoBar.gameworld = gameworld
                        val wasWorldEnded = gameworld.status === Gameworld.GameworldStatus.ENDED
                        if (wasWorldEnded != worldEnded) {
                            updateWorldEnded(wasWorldEnded)
                        }
                    }
                } else if (modelType === TravianLoaderManager.ModelType.PLAYER) {
                    if (data != null && !data.isEmpty()) {
                        // The player seen before this result is kept so gold and silver changes
                        // can be animated against it.
                        val previousPlayer = player
                        player = data[0] as Player
                        displayPlayerData(previousPlayer)
                    }
                }
            }

            override fun onLoaderReset() {
            }
        }
    /**
     * Last seen layout direction, compared in onLayoutChanged.
     */
    private var layoutDirectionCache = 0

    /**
     * Updates the capacity bar of a resource display in the info bar
     */
    private fun updateResourceBar(
        resource: Int?,
        capacity: Int?,
        resourceView: IncResourceDisplayItemBinding
    ) {
        // A zero or missing capacity yields 0 instead of dividing by zero.
        val percentage: Double =
            if (resource != null && capacity != null && capacity != 0)
                resource / capacity.toDouble()
            else 0.0

        // Let calculate the value between 0 and 100.
        var value = (percentage * 100).toInt()
        // Clamped to 0..100. For example, 750 of 1000 gives 75, and a negative amount gives 0.
        value = Math.max(0, Math.min(value, 100))
        val lastValue = progressValues[resourceView.root] ?: 0
        if (lastValue != value) {
            val progressBar = resourceView.capacityBar
            // A full store, such as 1000 of 1000, is drawn as primary progress 100; otherwise the
            // fill uses secondary progress with primary 0.
            if (percentage >= 1) {
                progressBar.progress = 100
                progressBar.secondaryProgress = 0
            } else {
                progressBar.progress = 0
                progressBar.secondaryProgress = value
            }
            progressValues[resourceView.root] = value
        }
    }

    //-- LOADER -------------------------------------------------------------------------------------
    // movement troops loader
    private fun loadTroopsForAllVillages(villages: List<Village>) {
        val loaderManager = LoaderManager.getInstance(this)
        // initLoader reuses an existing loader with the same id, so the old one is destroyed first
        // so the new loader gets the current village list.
        loaderManager.destroyLoader(0)
        loaderManager.initLoader(
            0,
            null,
            object : LoaderResetIgnoringLoaderCallbacks<List<Troops>> {
                override fun onCreateLoader(i: Int, bundle: Bundle?): Loader<List<Troops>> {
                    // Loads moving troops for all the given villages.
                    return AllTroopsLoader(
                        villages,
                        TroopsCollectionType.COLLECTION_MOVING
                    )
                }

                override fun onLoadFinished(listLoader: Loader<List<Troops>>, allTroops: List<Troops>) {
                    // Every delivery re-runs the attack styling for the spinner and the village
                    // name.
                    updateMovingTroops(allTroops)
                }
            })
    }

    /**
     * Call this method when player or village changed.
     *
     * @param oldPLayer the previous player, used to animate gold and silver changes
     */
    private fun displayPlayerData(oldPLayer: Player?) {
        val goldView = binding.goldSilverButton.goldText
        val goldMoving = binding.goldSilverButton.goldIcon
        val silverMoving = binding.goldSilverButton.silverIcon
        // Skipped until views exist and a player has loaded.
        if (viewsReady && player != null) {
            // A sitter without permission to spend gold sees "-" instead of the gold amount;
            // silver is always shown.
            if (SessionManager.getSession()!!.isSitter() && !SessionManager.getSession()!!
                    .hasSitterPermission(SitterPermission.BUY_SPEND_GOLD)
            ) {
                goldView.setText("-")
            } else {
                goldView.setText(TravianNumberFormat.Format_4.format(player!!.gold))
            }
            val goldObserver = goldMoving.viewTreeObserver
            // One-shot listener: it removes itself, then animates after the next layout so the
            // icon has its final size and position.
            goldObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (goldObserver.isAlive) {
                        goldObserver.removeOnGlobalLayoutListener(this)
                    }
                    // No old player means no animation, as on start; otherwise, for example, gold
                    // 100 to 80 bursts and 80 to 150 pulses.
                    if (oldPLayer != null) {
                        playResourceAnimation(
                            player?.gold ?: 0, oldPLayer.gold ?: 0, goldMoving, binding.goldParticleLayer
                        )
                    }
                }
            })
            val silverView = binding.goldSilverButton.silverText
            silverView.setText(TravianNumberFormat.Format_4.format(player!!.silver))
            val silverObserver = silverMoving.viewTreeObserver
            silverObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (silverObserver.isAlive) {
                        silverObserver.removeOnGlobalLayoutListener(this)
                    }
                    if (oldPLayer != null) {
                        playResourceAnimation(
                            player?.silver ?: 0,
                            oldPLayer.silver ?: 0,
                            silverMoving,
                            binding.silverParticleLayer
                        )
                    }
                }
            })

            // Prestige
            binding.heroLayout.heroDisplayPrestigeLayout.setVisibility(View.VISIBLE)
            binding.heroLayout.heroDisplayPrestigeFirst.setSelected(false)
            binding.heroLayout.heroDisplayPrestigeSecond.setSelected(false)
            binding.heroLayout.heroDisplayPrestigeThird.setSelected(false)
        }
    }

    /**
     * Call this method when player or village changed.
     */
    private fun updateVillageData() {
        // Skipped until views exist or while no village is set.
        if (viewsReady) {
            if (village != null) {
                // Names are compared first so an unchanged name causes no text update on each
                // tick.
                if (village!!.name != villageNameView!!.getText()) {
                    villageNameView!!.setText(village!!.name)
                }
                if (village!!.name != minimisedNameView.text) {
                    minimisedNameView.text = village!!.name
                }
                val production = village!!.production
                // Current storage comes from VillageStorageWrapper rather than the raw storage
                // field; the capacity bars need both storage and capacity.
                val storage = VillageStorageWrapper.getCurrentStorage(village!!)
                val capacity = village!!.storageCapacity
                if (storage != null) {
                    updateResourceCount(
                        storage[Resources.ResourcesType.WOOD],
                        binding.woodDisplay
                    )
                    updateResourceCount(
                        storage[Resources.ResourcesType.CLAY],
                        binding.clayDisplay
                    )
                    updateResourceCount(
                        storage[Resources.ResourcesType.CROP],
                        binding.cropDisplay
                    )
                    updateResourceCount(
                        storage[Resources.ResourcesType.IRON],
                        binding.ironDisplay
                    )
                }
                if (production != null) {
                    updateProductionText(
                        production[Resources.ResourcesType.WOOD],
                        binding.woodDisplay.resourceProduction
                    )
                    updateProductionText(
                        production[Resources.ResourcesType.CLAY],
                        binding.clayDisplay.resourceProduction
                    )
                    updateProductionText(
                        production[Resources.ResourcesType.CROP],
                        binding.cropDisplay.resourceProduction
                    )
                    updateProductionText(
                        production[Resources.ResourcesType.IRON],
                        binding.ironDisplay.resourceProduction
                    )
                }
                if (storage != null && capacity != null) {
                    updateResourceBar(
                        storage[Resources.ResourcesType.WOOD],
                        capacity[Resources.ResourcesType.WOOD],
                        binding.woodDisplay
                    )
                    updateResourceBar(
                        storage[Resources.ResourcesType.CLAY],
                        capacity[Resources.ResourcesType.CLAY],
                        binding.clayDisplay
                    )
                    updateResourceBar(
                        storage[Resources.ResourcesType.CROP],
                        capacity[Resources.ResourcesType.CROP],
                        binding.cropDisplay
                    )
                    updateResourceBar(
                        storage[Resources.ResourcesType.IRON],
                        capacity[Resources.ResourcesType.IRON],
                        binding.ironDisplay
                    )
                }
            }
        }
    }

    /**
     * updates the moving troops of the current selected village.
     *
     * @param allTroops all troops which are moving.
     */
    private fun updateMovingTroops(allTroops: List<Troops>) {
        // The new list replaces the stored one and is pushed to the spinner adapter with the
        // villages before the scan.
        movingTroops = ArrayList()
        synchronized(movingTroops) { movingTroops = allTroops }
        villageSpinnerAdapter!!.updateVillages(villages, movingTroops)
        // Starts from the positive style; the scan below switches it to negative only for the
        // current village.
        if (villageNameView != null) {
            villageNameView!!.setTextAppearance(
                activity, R.style.text_style1_positive
            )
        }
        var isShowingAttack = false
        synchronized(villages) {
            for (mSplitList in villages) {
                synchronized(movingTroops) {
                    for (movingTroop in movingTroops) {
                        val movements = movingTroop.movement
                        // Only ATTACK, RAID and SIEGE movements targeting one of the player's
                        // villages count.
                        if (mSplitList != null && movements != null &&
                            movements.villageIdTarget == mSplitList.villageId &&
                            (movements.movementType === MovementType.ATTACK ||
                                    movements.movementType === MovementType.RAID ||
                                    movements.movementType === MovementType.SIEGE)
                        ) {
                            // For example, with villages 1 (current) and 2, a raid on 2 turns the
                            // spinner negative but leaves the name positive.
                            if (mSplitList.villageId == village!!.villageId) {
                                villageNameView!!.setTextAppearance(
                                    activity, R.style.text_style1_negative
                                )
                            }
                            isShowingAttack = true
                            // Leaves only the inner loop; the remaining villages are still
                            // scanned, so a hit on the current village is never missed.
                            break
                        }
                    }
                }
            }
        }
        // The spinner background turns negative when any owned village is targeted, not just the
        // current one.
        if (isShowingAttack) {
            binding.villageSpinner.view.setBackgroundResource(R.drawable.sel_btn_card_negative)
        } else {
            binding.villageSpinner.view.setBackgroundResource(R.drawable.sel_btn_card_default)
        }
    }

    /**
     * Animates the given Resource View-Pair if the value changed.
     *
     * @param newValue  New value
     * @param oldValue  Old value
     * @param particles view hosting the particles
     */
    private fun playResourceAnimation(
        newValue: Int,
        oldValue: Int,
        view: ImageView?,
        particles: View?
    ) {
        // Equal values play nothing; a gain pulses the icon and a loss emits a burst into the
        // particle layer.
        if (newValue > oldValue) {
            AnimationManager.getInstance().pulse(view)
        } else if (newValue < oldValue) {
            AnimationManager.getInstance().emitBurst(
                view,
                activity,
                particles
            )
        }
    }

    /**
     * Fields such as village, player, isOpen and worldEnded survive a configuration change, while
     * the bindings are rebuilt in onCreateView.
     */
    init {
        //retain the fragment and its references in configuration changes (i.e. rotation etc.)
        retainInstance = true
    }
}
