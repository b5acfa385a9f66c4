/*
 * Hosts one card screen: it inflates a layout skeleton named by the "description" argument, then
 * fills it with content once the enter animation ends. Its header shows either the default content
 * or a detail fragment pushed on the child back stack. Shared UI state lives in the view model:
 * showDetailFragment, removeDetailFragment and the header setters change that state, and the state
 * collector then updates visibility, padding, the back-button animation and which back callback is
 * enabled. A separate overlay fragment can be attached and then slid in or out with
 * setShowOverlay. Two back callbacks drive predictive-back visuals for closing the card and for
 * leaving a detail.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.base

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.BackEventCompat
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.FragmentDescription
import com.telvinex.traviankingdoms.card.viewmodel.BaseCardFragmentViewModel
import com.telvinex.traviankingdoms.card.viewmodel.base.IBaseCardFragmentViewModel
import com.telvinex.traviankingdoms.card.viewmodel.base.IBaseCardFragmentViewModel.BaseFragmentState
import com.telvinex.traviankingdoms.card.viewmodel.factory.BaseCardFragmentViewModelFactory
import com.telvinex.traviankingdoms.databinding.FrBaseCardBinding
import com.telvinex.traviankingdoms.event.CardEvent
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.animation.AnimatorEndListener
import com.telvinex.traviankingdoms.ui.compose.premiumshop.ShopPromoBannerView
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.util.AndroidSdkUtil
import com.telvinex.traviankingdoms.util.EventBusManager
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.collectWhileStarted
import kotlinx.coroutines.launch

/**
 * Subclasses supply the content fragments and header text. The activity reports popup stack
 * changes here, and the card's interaction state follows them.
 */
abstract class BaseCardFragment : Fragment(), AbstractTravianActivity.PopupStackChangeListener {

    /**
     * This callback starts disabled while the tutorial is active. Afterwards the view model's
     * interactionEnabled flow sets its enabled flag.
     */
    private val defaultOnBackPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(!TutorialManager.getInstance().isActive()) {
            // A cancelled gesture resets the root's relative height progress to zero.
            override fun handleOnBackCancelled() {
                super.handleOnBackCancelled()
                binding.root.heightRelativeY = 0.0f
            }

            // The callback disables itself before dispatching again, so that the dispatcher passes
            // this same back event to the next enabled callback and does not loop back here.
            override fun handleOnBackPressed() {
                binding.root.heightRelativeY = 0.0f
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            // The gesture progress is scaled to a quarter. For example, a back progress of 0.8
            // calls setHeightRelativeY with 0.2.
            override fun handleOnBackProgressed(backEvent: BackEventCompat) {
                super.handleOnBackProgressed(backEvent)
                binding.root.heightRelativeY = 0.25f * backEvent.progress
            }

            override fun handleOnBackStarted(backEvent: BackEventCompat) {
                super.handleOnBackStarted(backEvent)
                binding.root.heightRelativeY = 0.25f * backEvent.progress
            }
        }

    /**
     * This callback is enabled only while the state is Detail, as set by the state collector. It
     * is added after the default callback, so the dispatcher tries it first when both are enabled.
     */
    private val detailFragmentOnBackPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(false) {
            // On cancel, the detail view is restored by hiding cardContent again and making the
            // background fully opaque.
            override fun handleOnBackCancelled() {
                super.handleOnBackCancelled()
                binding.headerBackButton.isPressed = false
                binding.detailFragmentContainer.alpha = 1f
                binding.cardContent.visibility = View.GONE
            }

            // The callback disables itself and dispatches again so that the next enabled callback
            // handles the actual pop.
            override fun handleOnBackPressed() {
                binding.detailFragmentContainer.alpha = 1f
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            // The background fades as the gesture progresses. At progress 0.3 its alpha is 0.7,
            // which lets the cardContent underneath show through.
            override fun handleOnBackProgressed(backEvent: BackEventCompat) {
                super.handleOnBackProgressed(backEvent)
                binding.detailFragmentContainer.alpha = 1f - backEvent.progress
                binding.headerBackButton.isPressed = true
            }

            // At gesture start, cardContent is made visible beneath the fading background, so the
            // user previews the screen that going back returns to.
            override fun handleOnBackStarted(backEvent: BackEventCompat) {
                super.handleOnBackStarted(backEvent)
                binding.detailFragmentContainer.alpha = 1f - backEvent.progress
                binding.cardContent.visibility = View.VISIBLE
                binding.headerBackButton.isPressed = true
            }
        }

    /**
     * This is kept from onCreateView so that onInflateView, which runs later at the end of the
     * enter animation, receives the same bundle.
     */
    protected var savedInstanceState: Bundle? = null

    /**
     * This becomes true only after an enter animation ends and the content has been inflated.
     */
    var isEnterAnimationFinished = false
    private var animationListener: AnimationListener? = null

    /**
     * This guards animateHeaderBackButton so that only one shake runs at a time.
     */
    private var animatingHeaderButton: Boolean = false
    /**
     * This mirrors the last value applied by setShowOverlay, even while the slide animation is
     * still running.
     */
    var isShowingOverlay: Boolean = false
        private set
    /**
     * This keeps the latest overlay animation so a show can detach the hide animation's end
     * listener.
     */
    private var overlayAnimator: ViewPropertyAnimatorCompat? = null
    /**
     * This is the fragment last passed to setOverlayFragment. While it is null, setShowOverlay
     * does nothing.
     */
    private var overlayFragment: Fragment? = null
    private var viewModel: IBaseCardFragmentViewModel? = null
    private var _binding: FrBaseCardBinding? = null

    /**
     * Access is valid only between onCreateView and the end of the view's life. At any other time
     * the non-null assertion throws.
     */
    private val binding: FrBaseCardBinding
        get() = _binding!!

    /**
     * Shorthand to get current fragment.
     */
    protected abstract fun getCurrentContentFragment(): BaseContentFragment?

    abstract fun <T : BaseContentFragment> getFirstContentFragment(clazz: Class<T>): T?

    abstract fun onBackPressed()

    /**
     * Is called inside onAnimationEnd of enter animation. Inflate the card content into the
     * given container.
     */
    abstract fun onInflateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    )

    /**
     * Is called when the view is set up so the header text can be set.
     */
    abstract fun onSetHeaderText()

    /**
     * This hook runs after every state emission, once the base views and back callbacks have been
     * updated.
     */
    protected open fun onUpdatedState(state: BaseFragmentState) = Unit

    abstract fun registerBackPressListener(listener: BaseContentFragment)

    fun getAnimationListener(): AnimationListener? = animationListener

    fun setAnimationListener(listener: AnimationListener?) {
        this.animationListener = listener
    }

    internal val headerBackButton: ImageButton
        get() = binding.headerBackButton

    protected val cardContentWidth: Int
        get() = binding.cardContent.width

    protected val headerBackground: View
        get() = binding.headerBackground

    protected val headerBackgroundPremiumShopEnd: View
        get() = binding.headerBackgroundPremiumShopEnd

    protected val headerTitle: TextView
        get() = binding.headerTitle

    protected val headerBackgroundPremiumShopStart: View
        get() = binding.headerBackgroundPremiumShopStart

    internal val overlayContainer: FrameLayout
        get() = binding.overlayFragmentContainer

    val promoBanner: ShopPromoBannerView
        get() = binding.promoBanner

    val tabLayout: TabLayout
        get() = binding.topTierTabLayout

    protected val tabTopBarGroup: Group
        get() = binding.topTierTabTopBarGroup

    protected val tabTopBarEnd: View
        get() = binding.topTierTabTopBarEnd

    protected val tabTopBarStart: View
        get() = binding.topTierTabTopBarStart

    /**
     * Returns the detail fragment while one is shown, otherwise the current content fragment.
     */
    private fun getCurrentFragment(): BaseContentFragment? {
        // A null view model yields null. In the Detail state, the tag stored in the state is
        // looked up in the child fragment manager.
        return when (val state = viewModel?.state?.value) {
            is BaseFragmentState.Default -> getCurrentContentFragment()
            is BaseFragmentState.Detail ->
                childFragmentManager.findFragmentByTag(state.detailFragmentTag) as? BaseContentFragment

            null -> null
        }
    }

    /**
     * Both collectors are tied to the started lifecycle. The state collector is the single place
     * where detail and default visuals are applied.
     */
    private fun initViewModel() {
        val factory = BaseCardFragmentViewModelFactory()
        viewModel = ViewModelProvider(this, factory)[BaseCardFragmentViewModel::class.java]
            .also { model ->
                viewLifecycleOwner.lifecycleScope.launch {
                    collectWhileStarted(model.state) { state ->
                        headerTitle.text = state.headerText
                        when (state) {
                            is BaseFragmentState.Default -> {
                                headerBackButton.visibility = View.GONE
                                binding.cardContent.visibility = View.VISIBLE
                                binding.detailFragmentContainer.visibility = View.GONE
                            }

                            is BaseFragmentState.Detail -> {
                                headerBackButton.visibility = View.VISIBLE
                                binding.cardContent.visibility = View.GONE
                                binding.detailFragmentContainer.visibility = View.VISIBLE

                                // Removing content padding still keeps 5dp of horizontal padding,
                                // converted to pixels. Otherwise the margin_large dimension is
                                // used.
                                val paddingHorizontal = if (state.removeContentPadding) {
                                    AndroidSdkUtil.convertDpToPixel(
                                        5f,
                                        requireContext()
                                    ).toInt()
                                } else {
                                    context?.resources?.getDimensionPixelSize(R.dimen.margin_large)
                                }
                                // With no context, the dimension is null and the existing padding
                                // is left unchanged.
                                paddingHorizontal?.let {
                                    binding.detailFragmentContainer.setPadding(
                                        paddingHorizontal,
                                        0,
                                        paddingHorizontal,
                                        0
                                    )
                                }

                                // The back button shakes on each Detail emission, but only if a
                                // shake is not already running.
                                animateHeaderBackButton()
                            }
                        }

                        // This is set on every emission, so the detail back callback always
                        // matches the current state.
                        detailFragmentOnBackPressedCallback.isEnabled =
                            state is BaseFragmentState.Detail

                        onUpdatedState(state)
                    }
                }

                viewLifecycleOwner.lifecycleScope.launch {
                    collectWhileStarted(model.interactionEnabled) { enabled ->
                        defaultOnBackPressedCallback.isEnabled = enabled
                    }
                }

                // Header text is requested once the view model exists, so that setHeaderText calls
                // from subclasses reach it instead of being dropped by the null-safe call.
                onSetHeaderText()
            }
    }

    /**
     * The close button and the header back button route through CardManager and
     * removeDetailFragment, the same paths the public methods use.
     */
    private fun initViews() {
        binding.headerCloseButton.setOnClickListener {
            CardManager.onCardDestroyed(this)
        }

        binding.headerBackButton.setOnClickListener {
            removeDetailFragment()
        }
    }

    fun closeCard() {
        CardManager.onCardDestroyed(this)
    }

    /**
     * This returns null in the Default state or before the view model exists.
     */
    fun getDetailFragment(): Fragment? {
        val state = viewModel?.state?.value
        return if (state is BaseFragmentState.Detail) {
            childFragmentManager.findFragmentByTag(state.detailFragmentTag)
        } else {
            null
        }
    }

    fun isShowingDetailFragment(): Boolean {
        return viewModel?.state?.value is BaseFragmentState.Detail
    }

    /**
     * Both callbacks are tied to this fragment's lifecycle, so the dispatcher removes them when
     * the fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            defaultOnBackPressedCallback
        )

        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            detailFragmentOnBackPressedCallback
        )
    }

    /**
     * The animator resource comes from nextAnim. When there is no resource, the null animator gets
     * no listener and nothing is inflated here.
     */
    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? {
        if (nextAnim == 0) return null
        return AnimatorInflater.loadAnimator(activity, nextAnim).also { animator ->
            animator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}

                override fun onAnimationEnd(animator: Animator) {
                    // Content is built only after an enter animation, so inflation cost does not
                    // stall the transition itself.
                    if (enter) {
                        binding.skeletonContainer.removeAllViews()

                        onInflateView(
                            LayoutInflater.from(context),
                            binding.cardContent,
                            savedInstanceState
                        )

                        // The flag is set before the listener is notified, so a listener that
                        // queries it sees true.
                        isEnterAnimationFinished = true
                        animationListener?.onEnterAnimationFinished()
                    }
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
        }
    }

    /**
     * The order matters here: the binding must exist before initViews and initViewModel touch
     * views, and the skeleton is inflated last into skeletonContainer.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.savedInstanceState = savedInstanceState

        _binding = FrBaseCardBinding.inflate(inflater, container, false)

        initViews()
        initViewModel()

        // A missing argument bundle, a missing "description" key, or a description without a
        // skeleton each throw IllegalStateException.
        val bundle = arguments
            ?: throw IllegalStateException("arguments must not be null!")

        if (!bundle.containsKey("description")) {
            throw IllegalStateException("description must be set as argument!")
        }

        (bundle.getParcelable<FragmentDescription>("description"))!!
            .skeleton?.let { skeleton ->
                inflater.inflate(
                    skeleton.layoutRes, binding.skeletonContainer, true
                )
            }
            ?: throw IllegalStateException("skeleton not set!")

        return binding.root
    }

    /**
     * This undoes the listener registration made in onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        val activity = requireActivity() as AbstractTravianActivity
        activity.removePopupStackListener(this)
    }

    override fun onPause() {
        super.onPause()

        getCurrentFragment()?.onPauseFragment()
    }

    /**
     * The activity's hasPopups result is passed as-is to updateInteractionEnabled. The
     * interactionEnabled flow that results drives the default back callback.
     */
    override fun onPopupStackChanged() {
        viewModel!!.updateInteractionEnabled(
            (requireActivity() as AbstractTravianActivity).hasPopups()
        )
    }

    override fun onResume() {
        super.onResume()

        getCurrentFragment()?.onResumeFragment()
    }

    /**
     * Header text is requested again here, after the view exists, in addition to the request in
     * initViewModel.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = requireActivity() as AbstractTravianActivity
        activity.addPopupStackListener(this)

        onSetHeaderText()
    }

    /**
     * Without a view, this only logs and returns, and overlayFragment stays set.
     */
    fun removeCurrentOverlayFragment() {
        if (this.view == null) {
            TRLog.e(
                BaseCardFragment::class.java,
                "Can't remove overlay view. Card fragment view is null!"
            )
            return
        }

        // Removal looks up whatever fragment sits in the overlay container, not only the one
        // stored in overlayFragment.
        val childFragmentManager = this.childFragmentManager
        val fragment = childFragmentManager.findFragmentById(R.id.overlay_fragment_container)
        if (fragment != null) {
            childFragmentManager.beginTransaction().remove(fragment).commit()
        }

        this.overlayFragment = null
    }

    /**
     * The inclusive pop by name drops the transaction that showDetailFragment added, along with
     * anything stacked above it. The content fragment is then resumed and the header reset.
     */
    fun removeDetailFragment() {
        childFragmentManager.popBackStack(
            "detailFragmentState",
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
        getCurrentContentFragment()?.onResumeFragment()
        viewModel!!.resetHeader()
    }

    fun removeHeaderButtonListeners() {
        binding.headerCloseButton.setOnClickListener(null)
        binding.headerBackButton.setOnClickListener(null)
    }

    /**
     * The same drawable goes on both layers, so the look stays the same when the state swaps which
     * one is visible.
     */
    protected fun setCardBackground(drawableId: Int) {
        binding.cardContent.setBackgroundResource(drawableId)
        binding.detailFragmentContainer.setBackgroundResource(drawableId)
    }

    fun setHeaderText(text: String) {
        viewModel?.setHeaderText(text)
    }

    /**
     * This only attaches the fragment and leaves the container GONE, as a hidden overlay is. A
     * later setShowOverlay(true) makes it visible and slides it in.
     */
    fun setOverlayFragment(fragment: Fragment, replaceIfSameFragment: Boolean = true) {
        if (this.view == null) {
            TRLog.e(
                BaseCardFragment::class.java,
                "Can't add overlay view. Card fragment view is null!"
            )
            return
        }

        // When the same instance is passed again with replaceIfSameFragment false, nothing is
        // done.
        if (!replaceIfSameFragment) {
            if (overlayFragment == fragment) {
                return
            }
        }

        this.overlayFragment = fragment

        val childFragmentManager = this.childFragmentManager
        val overlayFragmentContainer = childFragmentManager.findFragmentById(
            R.id.overlay_fragment_container
        )

        val existingOverlayFragment = childFragmentManager.findFragmentByTag(
            fragment.fragmentTag
        )
        val childFragmentTransaction = childFragmentManager.beginTransaction()

        // Reordering lets the manager process the removal of a same-tag fragment and the replace
        // or add as one optimized operation.
        childFragmentTransaction.setReorderingAllowed(true)

        if (existingOverlayFragment != null) {
            childFragmentTransaction.remove(existingOverlayFragment)
        }

        // Replace is used when the container already holds a fragment. Add is used when it is
        // empty.
        if (overlayFragmentContainer != null) {
            childFragmentTransaction.replace(
                R.id.overlay_fragment_container,
                fragment,
                fragment.fragmentTag
            )
        } else {
            childFragmentTransaction.add(
                R.id.overlay_fragment_container,
                fragment,
                fragment.fragmentTag
            )
        }

        childFragmentTransaction.commit()

        this.overlayContainer.visibility = View.GONE
    }

    fun setShowCloseButton(show: Boolean) {
        binding.headerCloseButton.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * With no overlay fragment this returns early, and isShowingOverlay is left unchanged.
     */
    fun setShowOverlay(show: Boolean) {
        if (this.overlayFragment == null) {
            return
        }

        // Hiding slides the container down by its own height over 250 ms. Only when that finishes
        // does it become GONE and the closed event get posted.
        if (!show && this.isShowingOverlay) {
            val animator = ViewCompat.animate(this.overlayContainer)
                .translationY(this.overlayContainer.height.toFloat())
            this.overlayAnimator = animator
            animator.setDuration(250)

            animator.setListener(object : AnimatorEndListener() {
                override fun onAnimationEnd(view: View) {
                    // The listener is detached first so the animator does not call it again if it
                    // is reused.
                    animator.setListener(null)
                    overlayContainer.visibility = View.GONE
                    EventBusManager.eventBus
                        .post(CardEvent(CardEvent.Types.RESOURCE_OVERLAY_CLOSED, null))
                }
            })

        } else if (show && !this.isShowingOverlay) {
            // Clearing the pending hide listener stops an interrupted hide from later setting GONE
            // or posting a closed event over the new show.
            this.overlayAnimator?.setListener(null)
            this.overlayContainer.visibility = View.VISIBLE
            // The slide starts one overlay-view height below its rest position. For example, a 300
            // px view starts at translationY 300 and animates to 0.
            this.overlayContainer.translationY =
                overlayFragment?.view?.height?.toFloat() ?: 0.0f

            val animator = ViewCompat.animate(this.overlayContainer).translationY(0.0f)
            this.overlayAnimator = animator
            animator.setDuration(250)

            animator.setListener(object : AnimatorEndListener() {
                override fun onAnimationEnd(view: View) {
                    EventBusManager.eventBus
                        .post(CardEvent(CardEvent.Types.RESOURCE_OVERLAY_OPENED, null))
                }
            })
        }

        // A call that matches the current value changes nothing visually but still stores show.
        this.isShowingOverlay = show
    }

    /**
     * @throws IllegalStateException
     */
    @Throws(IllegalStateException::class)
    fun updateDetailFragmentHeaderText(headerText: CharSequence) {
        // This re-emits Detail with the same tag and padding flag, so only the header text
        // changes.
        when (val state = viewModel!!.state.value) {
            is BaseFragmentState.Detail -> viewModel!!.showDetail(
                headerText = headerText,
                detailFragmentTag = state.detailFragmentTag,
                removeContentPadding = state.removeContentPadding
            )

            else -> throw IllegalStateException(
                "Card fragment isn't showing detail fragment. Can't change header!"
            )
        }
    }

    /**
     * If the view model is not yet created, the string is never resolved and the call does
     * nothing.
     */
    protected fun setHeaderText(textId: Int) {
        viewModel?.let { model ->
            val text = getString(textId)
            model.setHeaderText(text)
        }
    }

    /**
     * JvmOverloads generates Java overloads that use the default header text and padding flag.
     */
    @JvmOverloads
    fun showDetailFragment(
        fragment: BaseContentFragment,
        headerText: String? = null,
        removeContentPadding: Boolean = false
    ) {
        // The order matters: the content is paused and the overlay hidden before the detail
        // transaction, and the view model state, which drives the UI, is set last.
        getCurrentContentFragment()?.onPauseFragment()
        setShowOverlay(false)
        // The tag is derived from the class, so FooFragment becomes "FooFragment-detail". Two
        // details of the same class therefore share a tag.
        val fragmentTag = fragment::class.simpleName + "-detail"
        childFragmentManager.beginTransaction()
            .replace(R.id.detail_fragment_container, fragment, fragmentTag)
            .addToBackStack("detailFragmentState")
            .commit()

        // The Detail state keeps the tag so that getCurrentFragment and getDetailFragment can find
        // the fragment later.
        viewModel!!.showDetail(
            headerText = headerText,
            detailFragmentTag = fragmentTag,
            removeContentPadding = removeContentPadding
        )
    }

    /**
     * The same keyframes drive translationX in pixels and rotation in degrees together for one
     * second. The result is a shake that decays from ±12 to rest at 0.
     */
    private fun animateHeaderBackButton() {
        if (animatingHeaderButton) {
            return
        }
        animatingHeaderButton = true

        val progress = floatArrayOf(-12f, 12f, -11f, 10f, -6f, 5f, -4f, 3f, 0f)

        val animator: ObjectAnimator =
            ObjectAnimator.ofFloat(headerBackButton, "translationX", *progress)
                .setDuration(1000)
        val animator2: ObjectAnimator =
            ObjectAnimator.ofFloat(headerBackButton, "rotation", *progress)
                .setDuration(1000)

        val animationSet = AnimatorSet()
        // play with runs both animators at the same time, with the same timing.
        animationSet.play(animator).with(animator2)

        animationSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // Both end and cancel clear the guard, so a cancelled shake does not block later
                // ones.
                animationSet.removeAllListeners()
                animatingHeaderButton = false
            }

            override fun onAnimationCancel(animation: Animator) {
                animationSet.removeAllListeners()
                animatingHeaderButton = false
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })

        animationSet.start()
    }

    /**
     * This is notified from the enter animation's end, after the content has been inflated.
     */
    interface AnimationListener {
        fun onEnterAnimationFinished()
    }
}

/*
 * Holds private constants and a fragment tag built from the fragment's class simple name and hash
 * code.
 */

private const val DETAIL_FRAGMENT_STATE = "detailFragmentState"
private const val CARD_BACK_ANIMATION_FACTOR = .25F

internal val Fragment.fragmentTag get() = "${this::class.simpleName}:${this.hashCode()}"
