/*
 * A preference row holding a Material Slider that edits an integer kept between a minimum and a
 * maximum and persisted as an int. Values arrive from storage or the XML default through
 * onSetInitialValue, and from the slider through SliderChangeListener. Arrow keys on the row are
 * passed to the slider by SliderKeyListener. User changes go through setValueIfAccepted, which
 * lets the change listener veto them, and every stored value first passes the clamp in
 * setValueInternal. The slider and label are known only after onBindViewHolder, and SavedState
 * keeps value and range when the preference is not persistent.
 */
package com.bravolia.module.kernel.widget.preference

import android.content.Context
import android.content.res.TypedArray
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.melmevan.markup.annotable.R.style as DefaultStyles
import com.melmevan.markup.annotable.R.styleable as Styleable
import com.melmevan.markup.annotable.R.id as ViewIds
import com.google.android.material.slider.Slider
import kotlin.math.abs

/**
 * A [androidx.preference.Preference] that displays a slider
 * and returns an integer value.
 */
class SliderPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle:Int = 0, defStyleRes:Int = DefaultStyles.sliderPreference):
    Preference(context, attrs, defStyle, defStyleRes) {

    /**
     * The same listener instances are reused on every bind rather than created per view.
     */
    private val sliderListener:Slider.OnChangeListener = SliderChangeListener(this)
    private val keyListener = SliderKeyListener(this)

    private val TAG = "SliderPreference"
    /**
     * Both views stay null until bound, so updates before the first bind do nothing. valueText is
     * also null whenever showValueText is false, which makes updateValueText a no-op.
     */
    private var slider: Slider? = null
    private var valueText: TextView? = null
    private var arrowKeysEnabled = false
    private var showValueText = false
    private var suffix = ""
    /**
     * 0 means no step was configured; after a bind it takes whatever step the slider layout
     * already had.
     */
    private var stepSize = 0
    private var value = 0
    private var minValue = 0
    private var maxValue = 0

    init {
        val a = context.obtainStyledAttributes(attrs, Styleable.SliderPreference, defStyle, defStyleRes)

        // minValue is set before setMaxValue so the maximum is clamped against it. The step size
        // comes after both because it is capped to the width of the range.
        minValue = a.getInt(Styleable.SliderPreference_min, 0)
        setMaxValue(a.getInt(Styleable.SliderPreference_max, 100))
        setStepSize(a.getInt(Styleable.SliderPreference_stepSize, 0))
        arrowKeysEnabled = a.getBoolean(Styleable.SliderPreference_arrowKeysEnabled, true)
        showValueText = a.getBoolean(Styleable.SliderPreference_showValueText, false)
        suffix = a.getString(Styleable.SliderPreference_suffix)?:""
        a.recycle()
    }

    override fun onGetDefaultValue(a: TypedArray, index: Int): Any? {
        return a.getInt(index, 0)
    }

    override fun onSetInitialValue(defaultValue: Any?) {
        // getPersistedInt returns the stored int when one exists and the default otherwise, and
        // the result then goes through the clamp. Because value starts at 0, a loaded 0 changes
        // nothing and is not persisted.
        setValueAndNotify(getPersistedInt((defaultValue ?: 0) as Int))
    }

    override fun onBindViewHolder(view: PreferenceViewHolder) {
        super.onBindViewHolder(view)
        // Set key listener on the view
        view.itemView.setOnKeyListener(this.keyListener)

        // Find the SeekBar view
        val sliderView = view.findViewById(ViewIds.slider) as Slider
        slider = sliderView
        val valueView = view.findViewById(ViewIds.sliderValue) as TextView
        valueText = valueView
        if (showValueText) {
            valueView?.visibility = View.VISIBLE
        } else {
            valueView?.visibility = View.GONE
            valueText = null
        }

        slider?.also {
            it.clearOnChangeListeners()
            // Clearing first drops listeners left on a recycled slider before this preference's
            // own listener is added.
            it.addOnChangeListener(sliderListener)

            // The range is applied before the value so that the value written next falls inside
            // it.
            it.valueFrom = minValue.toFloat()
            it.valueTo = maxValue.toFloat()

            // A configured step is pushed to the slider. With none configured, the slider's own
            // step is read back into stepSize, truncated to an int.
            if (stepSize != 0) {
                it.stepSize = stepSize.toFloat()
            } else {
                stepSize = it.stepSize.toInt()
            }
            updateSliderValue(value)
            updateValueText(value)
            it.isEnabled = it.isEnabled
        } ?: Log.e(TAG, "SeekBar view is null in onBindViewHolder.")
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        // A persistent preference gets its value back from storage, so only the superclass state
        // is kept.
        if (isPersistent) {
            // No need to save instance state since it's persistent
            return superState
        }
        return SavedState(superState).apply {
            setValue(value)
            setMinValue(minValue)
            setMaxValue(maxValue)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (null == state) {
            return
        }
        // Only an exact SavedState is unpacked. Any other state, including the plain one returned
        // for persistent preferences, goes to the superclass.
        if (state.javaClass != SavedState::class.java) {
            super.onRestoreInstanceState(state)
            return
        }

        (state as SavedState).also {
            super.onRestoreInstanceState(state.superState)
            // Fields are set directly, skipping the clamp and persistence, and notifyChanged
            // rebinds the row so it shows them.
            value = state.getValue()
            minValue = state.getMinValue()
            maxValue = state.getMaxValue()
            notifyChanged()
        }
    }

    /**
     * Sets the value (and the summary text if enabled in the XML).
     *
     * @param newValue The new value to be set.
     */
    fun setValueAndNotify(newValue: Int) {
        setValueInternal(newValue, true)
    }

    /**
     * Set the value from user input if the new value is accepted by the change listener.
     *
     * @param newValue The input value.
     */
    fun setValueIfAccepted(newValue: Int) {
        // An unchanged value is ignored. On rejection, the slider and label go back to the stored
        // value: with value 30, a drag to 45 that the listener refuses returns the slider to 30.
        if (newValue != value) {
            // Listener wants to update new value if returns true
            if (callChangeListener(newValue)) {
                // No notify is needed here, since the slider already shows the value the user
                // chose.
                setValueInternal(newValue, false)
            } else {
                // Put back the original value
                updateSliderValue(value)
                updateValueText(value)
            }
        }
    }

    /**
     * Internal value setter.
     *
     * @param newValue The new value
     * @param notifyChanged Whether to notify if changed
     */
    private fun setValueInternal(newValue: Int, notifyChanged: Boolean) {
        var adjustedValue = newValue
        // Clamp the new value within range
        if (adjustedValue < minValue) {
            adjustedValue = minValue
        }
        if (adjustedValue > maxValue) {
            adjustedValue = maxValue
        }
        if (adjustedValue != value) {
            value = adjustedValue
            updateValueText(adjustedValue)
            persistInt(adjustedValue)
            if (notifyChanged) {
                notifyChanged()
            }
        }
    }

    /**
     * Sets the new max value.
     *
     * @param maxValue The new max value.
     */
    fun setMaxValue(maxValue: Int) {
        var adjustedMaxValue = maxValue
        // A max below min is raised to min, leaving a zero-width range. The current value and step
        // size are not rechecked here.
        if (adjustedMaxValue < minValue) {
            adjustedMaxValue = minValue
        }
        if (adjustedMaxValue != this.maxValue) {
            this.maxValue = adjustedMaxValue
            notifyChanged()
        }
    }

    fun setStepSize(stepSize: Int) {
        if (stepSize != this.stepSize) {
            // The sign is dropped and the step is capped at the range width: with range 10..50, -5
            // gives 5 and 60 gives 40.
            val adjustedStepSize = abs(stepSize).coerceAtMost(maxValue - minValue)
            this.stepSize = adjustedStepSize
            notifyChanged()
        }
    }

    private fun updateValueText(value: Int) {
        // With value 45 and suffix % the label reads 45%.
        valueText?.text = "$value$suffix"
    }

    fun updateSliderValue(value: Int) {
        // Does nothing before the first bind. Once bound, the slider reports the change with
        // fromUser false, which only refreshes the label.
        slider?.value = value.toFloat()
    }

    /**
     * A [Slider.OnChangeListener] that responds to changes
     * from the slider by updating the preference's value.
     */
    private class SliderChangeListener(private val preference: SliderPreference) : Slider.OnChangeListener {

        /**
         * Delegates to the companion so the handler can reach the preference's private members.
         */
        override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) = handleSliderChange(
            this@SliderChangeListener.preference, slider, value, fromUser)
    }

    /**
     * A [android.view.View.OnKeyListener] that responds to
     * key events to adjust the seek bar.
     */
    private class SliderKeyListener(private val preference: SliderPreference) : View.OnKeyListener {
        override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean = handleKeyEvent(
            this@SliderKeyListener.preference, v, keyCode, event)
    }

    /**
     * The instance state for a [SliderPreference].
     */
    class SavedState : Preference.BaseSavedState {

        private var value: Int = 0
        private var minValue: Int = 0
        private var maxValue: Int = 0

        /**
         * Constructor called on regular onSaveInstanceState.
         */
        constructor(superState: Parcelable?) : super(superState) {}

        /**
         * Constructor called on CREATOR onCreateFromParcel.
         */
        constructor(source: Parcel) : super(source) {
            value = source.readInt()
            minValue = source.readInt()
            maxValue = source.readInt()
        }

        fun getValue(): Int {
            return value
        }

        fun setValue(value: Int) {
            this.value = value
        }

        fun getMinValue(): Int {
            return minValue
        }

        fun setMinValue(minValue: Int) {
            this.minValue = minValue
        }

        fun getMaxValue(): Int {
            return maxValue
        }

        fun setMaxValue(maxValue: Int) {
            this.maxValue = maxValue
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            // Fields are written in the order value, minValue, maxValue, and the Parcel
            // constructor reads them back in the same order; both sides must keep it.
            dest.writeInt(value)
            dest.writeInt(minValue)
            dest.writeInt(maxValue)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        private fun handleSliderChange(
            preference: SliderPreference,
            slider: Slider,
            value: Float,
            fromUser: Boolean
        ) {
            // User drags go through the change listener with the float truncated, so 45.7 becomes
            // 45. Programmatic moves only refresh the label, which keeps updateSliderValue from
            // feeding back into setValueIfAccepted.
            if (fromUser) {
                preference.setValueIfAccepted(value.toInt())
            } else {
                preference.updateValueText(value.toInt())
            }
        }

        private fun handleKeyEvent(
            preference: SliderPreference,
            v: View?,
            keyCode: Int,
            event: KeyEvent
        ): Boolean {
            // Only key-down events are handled; anything else is never consumed.
            if (event.action != KeyEvent.ACTION_DOWN) {
                return false
            }

            // Arrow keys are ignored when they are disabled.
            if (!preference.arrowKeysEnabled &&
                (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                // With arrow keys disabled, only left and right are passed on unhandled; other
                // keys, including up and down, still reach the slider.
                return false
            }
            // Center and Enter are never consumed here, so they keep their default handling on the
            // row.
            if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) ||
                (keyCode == KeyEvent.KEYCODE_ENTER)) {
                return false
            }

            val seekBar = preference.slider
            return if (seekBar != null) {
                // The slider's own onKeyDown decides whether the key changes the value and is
                // consumed.
                seekBar.onKeyDown(keyCode, event)
            } else {
                Log.e(preference.TAG, "SeekBar view is null and hence cannot be adjusted.")
                false
            }

        }
    }
}
