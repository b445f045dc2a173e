/*
 * Lets the user pick two different languages on two NumberPicker wheels inside a parent dialog,
 * then reports both codes. The language list, the conflicting pairs and the result callback live
 * in companion fields and are read when the view is created. Changing the first wheel rebuilds the
 * second wheel's list and restores its previous choice where possible. Changing either wheel
 * re-checks whether confirm is enabled. Confirm passes both codes to the callback and dismisses
 * the hosting DialogFragment.
 */
package com.alibaba.android.teleconf.mozi.biz.language.si

import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment
import com.alibaba.android.dingtalkui.widget.button.DtButton
import unnamed.LanguageItem
import unnamed.R

class SiSelectLanguageFragment : DingtalkBaseFragment() {

    /**
     * Companion fields are shared by every instance, so a caller sets them before showing the
     * fragment and they persist afterwards.
     */
    companion object {
        var languages: List<LanguageItem> = listOf()
        var conflictingPairs: List<Pair<String, String>> = listOf()
        var callback: ((type1: String, type2: String) -> Unit)? = null
    }

    var firstPicker: NumberPicker? = null
    var secondPicker: NumberPicker? = null
    var confirmButton: DtButton? = null
    /**
     * Holds the list shown on the second wheel; that wheel's value indexes into this list, not
     * into languages.
     */
    var secondLanguages: List<LanguageItem> = listOf()

    override fun getLayoutId(): Int = R.layout.fragment_conf_si_select_language

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn_close)?.setOnClickListener {
            dismissDialog()
        }
        firstPicker = view.findViewById(R.id.picker_language1)
        secondPicker = view.findViewById(R.id.picker_language2)
        initPicker(firstPicker)
        initPicker(secondPicker)
        setupPicker(firstPicker, languages.map { it.getDisplayName() }, 0)
        firstPicker?.setOnValueChangedListener { _, _, _ -> refreshSecondPicker() }
        secondPicker?.setOnValueChangedListener { _, _, _ -> updateConfirmEnabled() }
        // The confirm button is looked up only on the next line, so the enable check inside this
        // call does not change it; the button keeps its inflated state until a wheel moves.
        refreshSecondPicker()
        confirmButton = view.findViewById(R.id.btn_confirm)
        confirmButton?.setOnClickListener {
            confirmSelection()
        }
    }

    fun initPicker(picker: NumberPicker?) {
        picker ?: return
        picker.wrapSelectorWheel = false
        stylePicker(picker)
    }

    fun stylePicker(picker: NumberPicker) {
        val selectedColor = ContextCompat.getColor(picker.context, R.color.ui_common_level1_base_color)
        val normalColor = ContextCompat.getColor(picker.context, R.color.ui_common_level3_base_color)
        val lineColor = ContextCompat.getColor(picker.context, R.color.ui_common_line_hard_color)
        // The divider has no public setter, so its hidden fields are set by reflection
        try {
            val dividerField = NumberPicker::class.java.getDeclaredField("mSelectionDivider")
            dividerField.isAccessible = true
            dividerField.set(picker, ColorDrawable(lineColor))
            val dividerHeightField = NumberPicker::class.java.getDeclaredField("mSelectionDividerHeight")
            dividerHeightField.isAccessible = true
            // The height field is an int in pixels.
            dividerHeightField.set(picker, 2)
        } catch (ignored: Exception) {
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(selectedColor)
            // This setter takes pixels, so 18 is scaled by density; at density 3 that gives 54 px.
            picker.textSize = 18 * resources.displayMetrics.density
        } else {
            // Before API 29 the wheel text is styled through its internal Paint and child views
            try {
                val paintField = NumberPicker::class.java.getDeclaredField("mSelectorWheelPaint")
                paintField.isAccessible = true
                val paint = paintField.get(picker) as? Paint
                paint?.color = normalColor
                paint?.textSize = 16 * resources.displayMetrics.density
            } catch (ignored: Exception) {
            }
            for (i in 0 until picker.childCount) {
                val child = picker.getChildAt(i)
                if (child is TextView) {
                    child.setTextColor(selectedColor)
                    // TextView.setTextSize(float) uses sp, so no density scaling is applied here.
                    child.textSize = 18f
                }
            }
        }
        picker.invalidate()
    }

    fun refreshSecondPicker() {
        val first = languages.getOrNull(firstPicker?.value ?: 0)?.code
        // Example: languages zh, en, ja with first = zh and a conflicting pair (ja, zh): available
        // is en, ja, and filtered is en.
        val availableLangs = languages.filter { it.code != first }
        val filteredLangs =
            availableLangs.filter { !isConflictingPair(first, it.code) }
        // Read with the old list before it is replaced, because the second wheel's index still
        // refers to the old entries.
        val secondValue = secondLanguages.getOrNull(secondPicker?.value ?: 0)?.code
        // If every remaining language conflicts, the list falls back to the unfiltered one; it is
        // empty only when languages has at most one entry.
        secondLanguages = if (filteredLangs.isNotEmpty()) filteredLangs else availableLangs
        val index = secondLanguages.indexOfFirst { it.code == secondValue }
        // indexOfFirst returns -1 when the earlier choice is gone, so the wheel moves to the first
        // entry.
        val safeIndex = index.coerceAtLeast(0)
        setupPicker(
            secondPicker,
            secondLanguages.map { it.getDisplayName() },
            safeIndex
        )
        updateConfirmEnabled()
    }

    fun updateConfirmEnabled() {
        val first = languages.getOrNull(firstPicker?.value ?: 0)?.code
        val second = secondLanguages.getOrNull(secondPicker?.value ?: 0)?.code
        // Enabled only when both wheels resolve to non-empty codes.
        confirmButton?.isEnabled = !(first.isNullOrEmpty() || second.isNullOrEmpty())
    }

    fun confirmSelection() {
        // If either code cannot be resolved, nothing is reported and the dialog stays open.
        val first = languages.getOrNull(firstPicker?.value ?: 0)?.code ?: return
        val second = secondLanguages.getOrNull(secondPicker?.value ?: 0)?.code ?: return
        callback?.invoke(first, second)
        dismissDialog()
    }

    fun isConflictingPair(type1: String?, type2: String?): Boolean {
        if (type1.isNullOrEmpty() || type2.isNullOrEmpty()) {
            return false
        }
        // Pairs match in either order, so (a, b) also rules out b with a.
        return conflictingPairs.any {
            (type1 == it.first && type2 == it.second) ||
                (type1 == it.second && type2 == it.first)
        }
    }

    fun setupPicker(picker: NumberPicker?, items: List<String>, currentValue: Int) {
        picker ?: return
        if (items.isEmpty()) {
            return
        }
        // Clearing the labels and value first lets the range change freely; displayedValues must
        // have at least maxValue - minValue + 1 entries, which holds once the new range is set.
        picker.displayedValues = null
        picker.value = 0
        picker.minValue = 0
        picker.maxValue = items.size - 1
        picker.displayedValues = items.toTypedArray()
        // Clamped so that an out-of-range index lands on the nearest end.
        picker.value = currentValue.coerceIn(0, items.size - 1)
        picker.invalidate()
    }

    /**
     * Does nothing when the parent fragment is not a DialogFragment.
     */
    fun dismissDialog() {
        (parentFragment as? DialogFragment)?.dismissAllowingStateLoss()
    }

    fun LanguageItem.getDisplayName(): String {
        // Falls back from name to code, then to an empty string.
        return this.name ?: this.code ?: ""
    }
}
