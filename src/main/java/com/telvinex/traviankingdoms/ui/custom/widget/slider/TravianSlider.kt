/*
 * Lets the user pick an integer in a min..max range in multiples of stepSize, either by dragging
 * the seek bar or by typing into an optional text field, and shows the result in a localized
 * label. Seek bar moves are stored as sliderProgress and typed text as typedValue.
 * applyPendingValue then picks one of the two, depending on whether the soft keyboard is open, and
 * passes it to setValueInternal, which snaps, clamps and writes the value back to the seek bar,
 * text field and label. Typed text is debounced by a coroutine in the hosting activity's lifecycle
 * scope, and that scope is dropped once the view detaches from the window.
 */
package com.telvinex.traviankingdoms.ui.custom.widget.slider

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.WgSliderBinding
import com.telvinex.traviankingdoms.util.AndroidSdkUtil
import com.telvinex.traviankingdoms.util.KeyboardListener
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.ui.getActivity
import com.telvinex.traviankingdoms.util.ui.setTextPreservingSelection
import kotlin.math.abs
import kotlin.math.floor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A composite slider view that combines a [TravianSeekBar] and a [android.widget.TextView]
 * to provide range-based value selection with snapping behaviour and optional keyboard input.
 */
class TravianSlider(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Listener interface for receiving value update events.
     */
    fun interface OnValueChangeListener {
        /**
         * byUser is true when the change came from dragging the seek bar or from typed input. It
         * is false when the value was set through the property, the range or the step size.
         */
        fun onValueChanged(value: Int, byUser: Boolean)
    }

    //region Variables
    private var onValueChangeListener: OnValueChangeListener? = null
    /**
     * Scope for the typing debounce job. It is null after detach, which makes onInputTextChanged
     * launch nothing.
     */
    private var coroutineScope: CoroutineScope? = null
    /**
     * Pending debounce job, cancelled on every new edit, on commitInput and on detach.
     */
    private var inputJob: Job? = null

    private var leftDrawableRes: Int = 0
    private var minValue: Int = 0
    private var maxValue: Int = 0
    /**
     * Last progress reported by a user drag; every applied value also overwrites it.
     */
    private var sliderProgress: Int = 0
    /**
     * Last typed value after rounding to the step and clamping. New input is compared against it
     * so that unchanged text is not re-applied.
     */
    private var typedValue: Int = 0
    private var currentValue: Int = 0
    private var rightDrawableRes: Int = 0
    private var inputFieldVisible: Boolean = false
    /**
     * Updated by KeyboardListener. In applyPendingValue it decides whether the typed text or the
     * seek bar position wins.
     */
    private var keyboardVisible: Boolean = false

    //region Bindings
    private val label: TextView
    private val inputField: EditText
    private val seekBar: TravianSeekBar
    //endregion
    //endregion

    //region Public Getter / Setter
    var stepSize: Int = 1
        set(step) {
            if (step != field) {
                // Values below 1 become 1, so the divisions by stepSize elsewhere never divide by
                // zero. The check above compares the uncoerced argument, so setting 0 while the
                // step is already 1 still re-applies the value.
                field = step.coerceAtLeast(1)
                this.seekBar.setStepSize(field)
                // The seek bar maximum is recomputed because it must stay a multiple of the new
                // step.
                this.updateSeekBarMax(this.maxValue, field)
                this.applyPendingValue(false)
            }
        }

    /**
     * Current slider value, snapped down to [stepSize] and clamped to [min]..[max].
     */
    var value
        get() = this.currentValue
        set(value) = this.setValueInternal(value, false)

    /**
     * Upper bound for the selectable value range of the slider.
     *
     * Determines the maximum value from which the [seekBar]'s maximum is subsequently determined.
     */
    var max
        get() = this.maxValue
        set(max) = this.setRange(this.minValue, max)

    /**
     * Lower bound for the selectable value range of the slider.
     *
     * Determines the minimum value for the [seekBar]'s minimum.
     */
    var min
        get() = this.minValue
        set(min) = this.setRange(min, this.maxValue)
    //endregion

    //region Lifecycle Methods
    init {
        // region with scope
        this.coroutineScope = this.getActivity()!!.lifecycleScope

        // region with binding

        val binding = WgSliderBinding.inflate(LayoutInflater.from(context), this, true)

        this.label = binding.max
        this.inputField = binding.input

        // Lets users set the slider value by typing. A delayed check (coroutine) waits
        // until the user has stopped typing, then validates and applies the input.
        this.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) = this@TravianSlider.onInputTextChanged(s?.toString())
        })

        // Pressing Done applies the text at once instead of waiting for the debounce. Returning
        // false leaves the event unconsumed, so the editor's default Done handling still runs.
        this.inputField.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                this.commitInput()
            }

            false
        }

        this.seekBar = binding.slider

        this.seekBar.setOnProgressChangeListener(object : TravianSeekBar.OnProgressChangeListener {
            override fun onStartTrackingTouch(seekBar: TravianSeekBar) {}

            override fun onProgressChanged(progress: Int, byUser: Boolean) {
                // Only progress reported as user-made and different from the stored position is
                // taken, so repeated reports of the same position are ignored.
                if (byUser && this@TravianSlider.sliderProgress != progress) {
                    this@TravianSlider.sliderProgress = progress

                    // applyPendingValue reads sliderProgress only while the keyboard is hidden.
                    // With the keyboard open, it re-applies typedValue instead.
                    if (this@TravianSlider.sliderProgress != this@TravianSlider.value) {
                        this@TravianSlider.applyPendingValue(true)
                    }
                }
            }

            override fun onStopTrackingTouch(seekBar: TravianSeekBar) {}
        })
        ///endregion

        if (!this.isInEditMode) {
            this.updateLabel()
        }

        // Styled attributes are read after the bindings are assigned, because the setters below
        // write to label and inputField.
        if (attrs != null) {
            val types = context.obtainStyledAttributes(attrs, R.styleable.TravianSlider)

            this.setTextDrawableLeft(types.getResourceId(R.styleable.TravianSlider_ts_text_drawable_left, 0))
            this.setTextDrawableRight(types.getResourceId(R.styleable.TravianSlider_ts_text_drawable_right, 0))
            this.setInputFieldVisible(types.getBoolean(R.styleable.TravianSlider_ts_input_field_visible, false))

            types.recycle()
        }

        // Uses the same activity lookup as the coroutine scope, so building the slider where no
        // activity can be found throws during construction.
        KeyboardListener(this, this.getActivity()!!) {
            this.keyboardVisible = it
        }

        // Once the view is detached from the window, drop the coroutine scope and cancel any pending input job.
        if (this.isAttachedToWindow) {
            if (!this.isAttachedToWindow) {
                this.coroutineScope = null
                this.inputJob?.cancel()
                this.inputJob = null
            } else {
                // Already attached: on each detach, clear the scope and cancel pending input.
                // The scope is restored when the view is attached again.
                this.addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                    override fun onViewDetachedFromWindow(v: View) {
                        this@TravianSlider.coroutineScope = null
                        this@TravianSlider.inputJob?.cancel()
                        this@TravianSlider.inputJob = null
                    }

                    override fun onViewAttachedToWindow(v: View) {
                        this@TravianSlider.coroutineScope = this@TravianSlider.getActivity()?.lifecycleScope
                    }
                })
            }
        } else {
            // Not yet attached: wait for the first attach, then register the same detach
            // cleanup.
            this.addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    this@TravianSlider.removeOnAttachStateChangeListener(this)

                    if (!this@TravianSlider.isAttachedToWindow) {
                        this@TravianSlider.coroutineScope = null
                        this@TravianSlider.inputJob?.cancel()
                        this@TravianSlider.inputJob = null
                    } else {
                        this@TravianSlider.addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                            override fun onViewDetachedFromWindow(v: View) {
                                this@TravianSlider.coroutineScope = null
                                this@TravianSlider.inputJob?.cancel()
                                this@TravianSlider.inputJob = null
                            }

                            override fun onViewAttachedToWindow(v: View) {
                                this@TravianSlider.coroutineScope = this@TravianSlider.getActivity()?.lifecycleScope
                            }
                        })
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
    }
    //endregion

    //region Private
    fun setRange(min: Int, max: Int) {
        // Example: setRange(10, 5) gives 5..5, because min is lowered to max. setRange(-5, -3)
        // gives -5..-3, because max is kept as given and at least at min.
        val lowerBound = min.coerceAtMost(max)

        maxValue = max.coerceAtLeast(lowerBound)
        minValue = lowerBound

        // The bounds are stored first, because the seek bar, the input length filter and the field
        // width are all sized from maxValue. Only after that is the current value re-clamped into
        // the new range.
        this.seekBar.setMin(minValue)
        this.updateSeekBarMax(this.maxValue, stepSize)
        this.updateInputFilters()
        this.updateInputWidth()
        this.applyPendingValue(false)
    }

    /**
     * The single place that commits a value; the property setter, seek bar drags, typed text, and
     * range and step changes all end here.
     */
    private fun setValueInternal(value: Int, fromInput: Boolean) {
        val lastValue = this.value

        // Snap down to the step size, then clamp to the range.
        val offsetValue = (floor(value.toFloat() / stepSize) * stepSize).toInt()
        // Example with stepSize 5 and range 0..100: 13 gives floor(2.6)*5 = 10, while -3 gives
        // floor(-0.6)*5 = -5, which is then clamped to 0.
        val clampValue = offsetValue.coerceIn(minValue, maxValue)

        this.currentValue = clampValue
        this.sliderProgress = clampValue
        this.typedValue = clampValue

        this.seekBar.setProgress(clampValue)
        // Writing the text fires the TextWatcher, which schedules parseInputText. That later run
        // finds typedValue equal to the text and changes nothing.
        this.inputField.setTextPreservingSelection(clampValue.toString())

        // The listener fires only when the stored value actually changed, so snapping back to the
        // same value stays silent.
        if (this.value != lastValue) {
            onValueChangeListener?.onValueChanged(clampValue, fromInput)
        }

        this.updateLabel()
    }

    private fun parseInputText(text: String?) {
        // If the input is empty, clear it with 0.
        val parsedInteger = if (!text.isNullOrBlank()) {
            // Blank text counts as 0. Text that is not an integer, such as a lone minus sign,
            // leaves everything as it is.
            text.toIntOrNull() ?: return // If it cannot be parsed, do nothing
        } else {
            0
        }

        // If the entered text is longer than the parsed integer (e.g. leading zeros), the input is normalized as well.
        val includesDigitsWithZero = !text.isNullOrBlank() && text.length > parsedInteger.toString().length

        // Blank or zero-padded text, such as "007", is processed even when the number equals
        // typedValue, so the field is rewritten in plain form.
        if (this.typedValue != parsedInteger || text.isNullOrBlank() || includesDigitsWithZero) {
            val halfStepSize = this.stepSize / 2
            val roundedUpSteps = ((parsedInteger + halfStepSize) / this.stepSize)
            // Rounds to the nearest step with halves going up, unlike the floor in
            // setValueInternal. With stepSize 5, 12 gives (12+2)/5 = 2 steps = 10, and 13 gives
            // 15/5 = 3 steps = 15.
            val steppedValue = roundedUpSteps * this.stepSize
            val validValue = steppedValue.coerceIn(minValue, maxValue)

            this.typedValue = validValue

            // Goes through applyPendingValue, so the typed value takes effect only while the
            // keyboard is visible. Otherwise the seek bar position is re-applied.
            if (this.typedValue != this.value) {
                this.applyPendingValue(true)
            } else {
                // UX:
                // Once the user typed a non-multiple of the step size,
                // reset the input field to display the value that they actually got.
                this.inputField.setTextPreservingSelection(this.value.toString())
            }
        }
    }

    private fun updateLabel() {
        val value = this.value
        // When the range holds a single value or max is not above min, the label shows min as the
        // total.
        val total = if (this.maxValue <= this.minValue)
            minValue
        else
            maxValue

        this.label.text = Loca.getString(
            if (this.inputFieldVisible) {
                R.string.message_slider_label_input
            } else {
                R.string.message_slider_label_traviankingdoms
            }, arrayOf(
                "progress", value,
                "total", total
            )
        )
    }

    private fun updateInputVisibility() {
        this.inputField.visibility = if (this.inputFieldVisible) View.VISIBLE else View.GONE
    }

    private fun updateInputFilters() {
        var currentFilters = this.inputField.filters!!

        // Replaces only the previous length limit and keeps any other filters. The new limit is
        // the digit count of max, for example 4 for max 1000.
        currentFilters = currentFilters.filterNot { it is InputFilter.LengthFilter }.toTypedArray()
        currentFilters = currentFilters.plus(InputFilter.LengthFilter(abs(this.maxValue).toString().length))

        this.inputField.filters = currentFilters
    }

    /**
     * This method dynamically adjusts the width of the input field to accommodate the necessary value range.
     */
    private fun updateInputWidth() {
        val intLength = abs(this.maxValue).toString().length
        val fontScale = this.context.resources.configuration.fontScale
        // Allows 14 dp per digit, scaled by the system font scale and capped at 48 dp. At font
        // scale 1, three digits give 42 dp and four digits reach the cap.
        var inputFieldWidth = (intLength * fontScale * AndroidSdkUtil.convertDpToPixel(14f, this.context)).coerceAtMost(
            AndroidSdkUtil.convertDpToPixel(48f, this.context)
        )
        // The field must already have layout params from the inflated layout; if they are missing,
        // this throws.
        val inputLayoutParams =
            this.inputField.layoutParams ?: throw NullPointerException()
        inputLayoutParams.width = inputFieldWidth.toInt()
        this.inputField.layoutParams = inputLayoutParams
    }

    private fun updateSeekBarMax(max: Int, step: Int) {
        // Keeps the seek bar end on a step: max 23 with step 5 gives 20.
        val maxPosition = floor(max.toFloat() / step) * step
        this.seekBar.setMax(maxPosition.toInt())
    }

    /**
     * Applies the pending value (the typed value while the keyboard is visible, else the slider progress)
     * and updates all dependent UI elements (input field, seek bar, label).
     */
    private fun applyPendingValue(byUser: Boolean) {
        // While the keyboard is open the typed value wins; otherwise the seek bar position does.
        val pendingValue = if (keyboardVisible) this.typedValue else this.sliderProgress

        setValueInternal(pendingValue, byUser)
    }

    /**
     * Waits a short delay so the user can finish typing before the input is parsed and applied to the seekBar,
     * which then also corrects the linked text input.
     */
    private fun onInputTextChanged(text: String?) {
        // Each edit cancels the previous wait, so only text left unchanged for a full second is
        // parsed.
        this.inputJob?.cancel()

        inputJob = this.coroutineScope?.launch {
            delay(1000)
            parseInputText(text)
        }
    }

    /**
     * Toggles the visibility of the inputField
     */
    fun setInputFieldVisible(visible: Boolean) {
        this.inputFieldVisible = visible

        this.updateInputVisibility()
        this.updateLabel()
    }

    fun setOnValueChangeListener(listener: OnValueChangeListener?) {
        this.onValueChangeListener = listener
    }

    fun setTextDrawableLeft(drawableLeft: Int) {
        this.leftDrawableRes = drawableLeft
        this.label.setCompoundDrawablesRelativeWithIntrinsicBounds(leftDrawableRes, 0, rightDrawableRes, 0)
    }

    fun setTextDrawableRight(drawableRight: Int) {
        this.rightDrawableRes = drawableRight
        this.label.setCompoundDrawablesRelativeWithIntrinsicBounds(leftDrawableRes, 0, rightDrawableRes, 0)
    }
    //endregion

    var showZeroOutOfZeroProgressAsFull: Boolean = false
        set(show) {
            field = show
            this.seekBar.setShowZeroOutOfZeroProgressAsFull(show)
        }

    fun setSliderBarEnabled(enabled: Boolean) {
        seekBar.isEnabled = enabled
        seekBar.isActivated = enabled
        seekBar.isFocusable = enabled
    }

    fun commitInput() {
        // The user finished input, immediately apply the value.
        this.inputJob?.cancel()
        // Parses the current text without delay. The result still goes through applyPendingValue,
        // so whether it is applied depends on keyboardVisible.
        this.parseInputText(this.inputField.text.toString())
    }
}
