/*
 * A two-state preference that a click can switch on but never off, and that restyles its row from
 * the checked state. Text colors and the unchecked background are resolved lazily from theme
 * attributes through small provider classes and kept for the life of the preference. Every bind
 * runs updateViewHolder. It shows the indicator, description and summary only when checked, and
 * swaps title color, icon tint and row background between the checked and unchecked styles.
 */
package com.bravolia.module.kernel.widget.preference

import android.R
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.TwoStatePreference
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceViewHolder
import com.melmevan.markup.annotable.R as AppR
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.IconicsDrawable

/**
 * The superclass gets 0 as its style attribute plus the style resource, while the description
 * lookup below also uses defStyle.
 */
class CheckStatePreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = AppR.style.checkStatePreference):
    TwoStatePreference(context, attrs, 0, defStyleRes) {

    /**
     * Each lazy value is resolved from the theme on first read and then kept, so later theme
     * changes do not reach it.
     */
    val checkedColor by lazy(CheckedColorProvider(context))

    /**
     * Derived from checkedColor by getTranslucentColor with alpha 40 of 255, so a checked color of
     * 0xFF2196F3 gives 0x282196F3.
     */
    val checkedBackgroundColor by lazy(CheckedBackgroundProvider(this))

    val uncheckedColor by lazy(UncheckedColorProvider(context))

    val uncheckedBackground by lazy(UncheckedBackgroundProvider(context))

    /**
     * 描述文本可见时，点击它会触发此回调。
     */
    var clickListener:View.OnClickListener? = null

    /**
     * Read once at construction, and the TypedArray is recycled right after taking the string.
     * Null means no description.
     */
    private val description = context.obtainStyledAttributes(
        attrs,
        AppR.styleable.CheckStatePreference,
        defStyle,
        defStyleRes
    ).let { ta ->
        ta.getString(AppR.styleable.CheckStatePreference_description).also { ta.recycle() }
    }

    /**
     * 类似 RecyclerView#ViewHolder，Preference 可以使用此方法将该 Preference 绑定到 表示它的整个 Layout。
     *
     * @param holder 缓存所有视图查询的 Preference 视图
     */
    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        updateViewHolder(holder)
    }

    /**
     * @see [onBindViewHolder]
     */
    fun updateViewHolder(holder:PreferenceViewHolder) {
        holder.findViewById(AppR.id.checkedIndicator)?.also {
            it.visibility = if (isChecked) View.VISIBLE else View.GONE
        }

        (holder.findViewById(AppR.id.description) as? TextView)?.also {
            it.text = description.orEmpty()
            it.visibility = if (isChecked && !description.isNullOrEmpty()) View.VISIBLE else View.GONE
            // The listener is set only while the description is visible and cleared otherwise, so
            // a hidden or recycled row keeps no stale handler.
            it.setOnClickListener(it.visibility.takeIf { it == View.VISIBLE }?.let { clickListener })
        }

        holder.findViewById(R.id.summary)?.also {
            it.visibility = if (isChecked && !summary.isNullOrEmpty()) View.VISIBLE else View.GONE
        }


        if (isChecked) {
            (holder.findViewById(R.id.title) as? TextView)?.also {
                it.setTextColor(checkedColor)
            }

            ((holder.findViewById(R.id.icon) as? ImageView)?.drawable as? IconicsDrawable)?.also {
                it.colorInt = checkedColor
            }

            // setBackgroundColor replaces the row's background drawable. That is why the unchecked
            // branch must reassign the drawable on every bind of a recycled view.
            holder.itemView.setBackgroundColor(checkedBackgroundColor)

        } else {
            (holder.findViewById(R.id.title) as? TextView)?.also {
                it.setTextColor(uncheckedColor)
            }

            ((holder.findViewById(R.id.icon) as? ImageView)?.drawable as? IconicsDrawable)?.also {
                it.colorInt = uncheckedColor
            }
            holder.itemView.background = uncheckedBackground
        }
    }

    override fun callChangeListener(newValue: Any?): Boolean {
        // Turning off is always refused, so a click on a checked item changes nothing. Turning on
        // needs the preference's own listener to accept. Then, if the parent group implements
        // OnPreferenceChangeListener, the parent must accept too; with no such parent the own
        // listener decides.
        if (newValue == false) return false
        return super.callChangeListener(newValue).takeIf { it }?.let {
            (parent as? Preference.OnPreferenceChangeListener)?.onPreferenceChange(this, newValue) ?: true
        } ?: false
    }


    /**
     * 内部类：选中状态下的背景色提供者
     */
    private class CheckedBackgroundProvider(private val preference: CheckStatePreference) : () -> Int {
        override fun invoke(): Int {
            return getTranslucentColor(preference)
        }
    }

    /**
     * 内部类：未选中状态下的文字颜色提供者
     */
    private class UncheckedColorProvider(private val context: Context) : () -> Int {
        override fun invoke(): Int {
            return resolveUncheckedColor(context)
        }
    }

    /**
     * 内部类：未选中状态下的背景提供者
     */
    private class UncheckedBackgroundProvider(private val context: Context) : () -> Drawable?{
        override fun invoke(): Drawable? {
            return getDefaultBackground(context)
        }
    }

    /**
     * 内部类：选中状态下的文字颜色提供者
     */
    private class CheckedColorProvider(private val context: Context) : () -> Int {
        override fun invoke(): Int = resolveCheckedColor(context)
    }

    companion object {

        fun getDefaultBackground(context: Context): Drawable? {
            val ta = TypedValue().also {
                context.theme.resolveAttribute(AppR.attr.uncheckedBackground, it, true)
            }
            // The theme must define this attribute as a drawable reference, because resourceId
            // stays 0 when it is missing.
            return ContextCompat.getDrawable(context, ta.resourceId)
        }

        // 选中文字颜色的半透明版本
        fun getTranslucentColor(pref: CheckStatePreference) = Color.argb(40, Color.red(pref.checkedColor), Color.green(pref.checkedColor), Color.blue(pref.checkedColor))

        fun resolveCheckedColor(context:Context): Int {
            val value = TypedValue()
            context.theme.resolveAttribute(AppR.attr.checkedTextColor, value, true)
            // Only resourceId is used, so the attribute must point to a color resource; an inline
            // color literal leaves it 0.
            return ContextCompat.getColor(context, value.resourceId)
        }

        fun resolveUncheckedColor(context:Context): Int {
            val value = TypedValue()
            context.theme.resolveAttribute(AppR.attr.uncheckedTextColor, value, true)
            return ContextCompat.getColor(context, value.resourceId)
        }
    }
}
