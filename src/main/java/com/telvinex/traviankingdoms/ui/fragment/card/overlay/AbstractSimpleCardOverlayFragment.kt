/*
 * Base overlay fragment that shows a title, content, an optional message, a slider and an action
 * button, all from one inflated layout. Each setter stores its value in a field and also applies
 * it to the view when one exists, so calls made before the view is created still take effect.
 * onCreateView builds the layout through createLayoutOverride and then replays every stored value.
 * Views are reached only through a ViewOverrides instance, so a subclass can supply a different
 * layout with the same roles.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.telvinex.traviankingdoms.databinding.OvSimpleBinding
import com.telvinex.traviankingdoms.ui.custom.widget.button.CountdownButton
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider
import com.telvinex.traviankingdoms.util.localization.Loca

abstract class AbstractSimpleCardOverlayFragment : Fragment() {
    private var rootView: View? = null
    private var viewOverrides: ViewOverrides? = null

    private var sliderListener: TravianSlider.OnValueChangeListener? = null
    private var actionClickListener: View.OnClickListener? = null
    /**
     * True when the last message was non-empty or was made visible directly. Together with
     * contentVisible, it decides whether the message container shows.
     */
    private var hasMessage: Boolean = false
    /**
     * This field and the three after it are kept even without views, so onCreateView can apply
     * them again.
     */
    private var actionText: String? = null
    private var actionEnabled: Boolean = true
    private var actionVisible: Boolean = true
    private var contentVisible: Boolean = true
    private var messageText: String? = null
    private var titleText: String? = null
    @StringRes
    private var titleRes: Int = 0

    private var _binding: OvSimpleBinding? = null
    private val binding: OvSimpleBinding?
        get() = _binding


    private var primaryButtonVisible: Boolean = true

    fun setPrimaryButtonVisible(value: Boolean) {
        primaryButtonVisible = value
        primaryButton?.visibility = if (value) View.VISIBLE else View.GONE
    }

    /**
     * Hiding the footer also hides the content and shows the placeholder, because the value goes
     * through setContentVisible first.
     */
    fun setFooterVisible(value: Boolean) {
        setContentVisible(value)
        footerView?.visibility = if (value) View.VISIBLE else View.GONE
    }

    /**
     * The flag is always stored, but views only change when a content view exists. The placeholder
     * is always set to the opposite of content and detail.
     */
    fun setContentVisible(value: Boolean) {
        contentVisible = value
        if (contentView != null) {
            if (value) {
                contentView?.visibility = View.VISIBLE
                detailView?.visibility = View.VISIBLE
                placeholderView?.visibility = View.GONE
            } else {
                contentView?.visibility = View.GONE
                detailView?.visibility = View.GONE
                placeholderView?.visibility = View.VISIBLE
            }
        }
        refreshVisibility()
    }

    /**
     * Returns early before any view exists. For example, hidden content with an empty message
     * leaves the container GONE, while visible content shows it even with no message.
     */
    private fun refreshVisibility() {
        if (messageContainer == null) return
        messageContainer?.visibility = View.GONE
        if (contentVisible || hasMessage) {
            messageContainer?.visibility = View.VISIBLE
        }
    }

    /**
     * Slider changes arrive here from the listener set in onCreateView, and are passed on to
     * sliderListener when one is registered.
     */
    protected open fun notifyValueChanged(value: Int, fromUser: Boolean) {
        if (sliderListener != null) {
            sliderListener!!.onValueChanged(value, fromUser)
        }
    }

    open fun setTitle(title: String?) {
        titleText = title
        titleRes = 0
        titleView?.text = title
    }

    open fun setTitleRes(@StringRes resId: Int) {
        titleRes = resId
        titleText = null
        titleView?.setText(resId)
    }

    fun setActionText(text: String?) {
        actionText = text
        actionButton?.text = actionText
    }

    /**
     * The text is resolved once and cached as a string, so replaying it in onCreateView needs no
     * further lookup.
     */
    fun setActionTextRes(@StringRes resId: Int) {
        actionText = Loca.getString(resId)
        actionButton?.text = actionText
    }

    open fun setSliderValue(value: Int) {
        slider?.value = value
    }

    open fun getSliderValue(): Int {
        // Uses the live slider when present, then the overrides' getSliderValue, then 0.
        return slider?.value ?: (viewOverrides?.getSliderValue() ?: 0)
    }

    fun setMessage(message: String?) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one clears hasMessage and
        // hides the hint view.
        messageText = message
        hasMessage = !TextUtils.isEmpty(message)
        setMessageVisible(hasMessage)
        messageView?.text = message
    }

    fun setMessageRes(@StringRes resId: Int) {
        setMessage(Loca.getString(resId))
    }

    open fun setMessageVisible(value: Boolean) {
        hasMessage = value
        // The hint is the overrides' secondary view; the message container is then re-evaluated.
        hintView?.visibility = if (hasMessage) View.VISIBLE else View.GONE
        refreshVisibility()
    }

    fun setActionVisible(isVisible: Boolean) {
        actionVisible = isVisible
        if (actionButton != null) {
            // A hidden button is also disabled, and showing it enables it only if
            // setActionEnabled stored true.
            actionButton!!.visibility = if (isVisible) View.VISIBLE else View.GONE
            actionButton!!.isEnabled = isVisible && actionEnabled
        }
    }

    fun setActionEnabled(isEnabled: Boolean) {
        actionEnabled = isEnabled
        actionButton?.isEnabled = actionEnabled
    }

    open fun setActionClickListener(onClickListener: View.OnClickListener?) {
        actionClickListener = onClickListener
        actionButton?.setOnClickListener(actionClickListener)
    }

    fun setSliderListener(onSliderValueChangeListener: TravianSlider.OnValueChangeListener?) {
        // Only stored here; the slider's own listener reaches this through notifyValueChanged.
        sliderListener = onSliderValueChangeListener
    }

    // The views are taken from the binding once, when the overrides are created.
    private inner class SimpleOverlayViewOverrides : ViewOverrides {
        /**
         * These initializers read binding, so an instance must be built only after _binding is
         * assigned.
         */
        private val primary: View? = binding?.cellOverlay
        private val content: View? = binding?.cellContent
        private val placeholder: View? = binding?.ovContentPlaceholder
        private val detail: View? = binding?.cellDetailHeaderBox
        private val seekBar: TravianSlider? = binding?.ovSlider
        private val title: TextView? = binding?.ovTitle
        private val secondary: View? = binding?.ovDivider
        private val message: TextView? = binding?.ovWarningTv
        private val messageContainerView: View? = binding?.ovWarningContainer
        private val countdownButton: CountdownButton? = binding?.ovOkBtn
        private val button: Button? = binding?.cellHeroItemInfoBtn

        override fun getContentView(): View? = content
        override fun getDetailView(): View? = detail
        override fun getButton(): Button? = button
        override fun getSlider(): TravianSlider? = seekBar
        override fun getMessageView(): TextView? = message
        override fun getActionButton(): CountdownButton? = countdownButton
        override fun getPrimaryView(): View? = primary
        override fun getTitleView(): TextView? = title
        override fun getPlaceholderView(): View? = placeholder
        override fun getSecondaryView(): View? = secondary
        override fun getMessageContainer(): View? = messageContainerView
    }

    /**
     * Subclasses can override this to return their own root and ViewOverrides. The default
     * inflates without attaching to the parent and sets _binding before building the overrides
     * that read it.
     */
    protected open fun createLayoutOverride(inflater: LayoutInflater, parent: ViewGroup?): LayoutOverride {
        _binding = OvSimpleBinding.inflate(inflater, parent, false)
        return LayoutOverride(binding?.root!!, SimpleOverlayViewOverrides())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // viewOverrides must be set before any view getter is used below, since all of them go
        // through it.
        val layoutOverride = createLayoutOverride(inflater, container)
        rootView = layoutOverride.rootView
        viewOverrides = layoutOverride.viewOverrides
        if (slider != null) {
            val segCount: Int = viewOverrides?.getSliderValue() ?: 0
            // Both bounds start at the same value from the overrides' getSliderValue.
            slider!!.setRange(segCount, segCount)

            slider!!.setOnValueChangeListener(object : TravianSlider.OnValueChangeListener {
                override fun onValueChanged(value: Int, byUser: Boolean) = notifyValueChanged(value, byUser)
            })
        }
        // Replays the state stored before the view existed. setActionVisible runs after
        // setActionEnabled, so a visible button ends up enabled only if it was meant to be.
        setActionClickListener(actionClickListener)
        setSliderListener(sliderListener)

        setActionEnabled(actionEnabled)
        setActionText(actionText)
        setActionVisible(actionVisible)
        setPrimaryButtonVisible(primaryButtonVisible)

        // Both calls end in refreshVisibility, so the message container matches the combined
        // content and message state.
        setContentVisible(contentVisible)
        setMessageVisible(hasMessage)
        messageText?.let { messageView?.text = it }
        if (titleRes != 0) {
            setTitleRes(titleRes)
        } else if (titleText != null) {
            setTitle(titleText)
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding, the view overrides and the root view are released; onCreateView sets them
        // again.
        _binding = null
        viewOverrides = null
        rootView = null
    }

    /**
     * This getter and the ones below return null until onCreateView assigns viewOverrides.
     */
    val slider: TravianSlider? get() = viewOverrides?.getSlider()
    protected val primaryButton: Button? get() = viewOverrides?.getButton()
    val actionButton: CountdownButton? get() = viewOverrides?.getActionButton()

    protected val contentView: View? get() = viewOverrides?.getContentView()

    protected val detailView: View? get() = viewOverrides?.getDetailView()

    protected val messageView: TextView? get() = viewOverrides?.getMessageView()

    protected val titleView: TextView? get() = viewOverrides?.getTitleView()

    /**
     * Replaces the view source, and every later getter and setter uses the new one.
     */
    protected fun setViewOverrides(overrides: ViewOverrides?) {
        this.viewOverrides = overrides
    }

    protected val placeholderView: View? get() = viewOverrides?.getPlaceholderView()

    protected val footerView: View? get() = viewOverrides?.getPrimaryView()

    protected val hintView: View? get() = viewOverrides?.getSecondaryView()

    protected val messageContainer: View? get() = viewOverrides?.getMessageContainer()

    /**
     * Pairs the root returned from onCreateView with the view lookup used by all setters.
     */
    protected data class LayoutOverride(val rootView: View, val viewOverrides: ViewOverrides)

    /**
     * Any getter may return null; the setters then skip that view.
     */
    protected interface ViewOverrides {
        fun getContentView(): View?

        fun getButton(): Button?

        fun getDetailView(): View?

        fun getSlider(): TravianSlider?

        fun getSliderValue(): Int {
            // By default the value comes from ViewIdResolver, applied to this overrides instance.
            return ViewIdResolver.getSeekBarValue(this)
        }

        fun getMessageView(): TextView?

        fun getActionButton(): CountdownButton?

        fun getPrimaryView(): View?

        fun getTitleView(): TextView?

        fun getPlaceholderView(): View?

        fun getSecondaryView(): View?

        fun getMessageContainer(): View?
    }

    /**
     * Reads values from the views that a ViewOverrides instance supplies.
     */
    private object ViewIdResolver {
        /**
         * The current value of the overrides' slider, or 0 when there is no slider.
         */
        fun getSeekBarValue(viewOverrides: ViewOverrides): Int = viewOverrides.getSlider()?.value ?: 0
    }
}
