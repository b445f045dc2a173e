/*
 * Coordinates a footer panel under a RichEditToolbar with the soft keyboard. footerRequested marks
 * a pending request to show the footer. refreshFooter later either shows the footer or clears the
 * request, and every hide or reset path clears the flag as well. Whenever Logger2.isDayMode is
 * true, the input mode is reset and the footer is not shown. footerHeight is the stored height;
 * the toolbar only receives it through the update calls.
 */
package unnamed

import android.view.View
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditToolbar

class ToolbarFooterController(private val toolbar: RichEditToolbar) {
    private var inputPanelMode = false
    private var footerVisible = false
    private var inCallback = false
    private var footerRequested = false
    /**
     * The initial height comes from the provider for the toolbar's context; setFooterHeight
     * replaces it later.
     */
    private var footerHeight: Int = HeightProviderFactory.getProvider(toolbar.context).provide()

    fun applyFooterHeight() {
        toolbar.updateInputFooterHeight(footerHeight)
        updateFooterOffset()
    }

    fun refreshFooter() {
        if (!footerRequested) {
            return
        }
        // The day-mode branch and the fallback branch do the same reset, so the footer is shown
        // only when inputPanelMode is set and day mode is off.
        val inDayMode = Logger2.isDayMode(toolbar.context, true)
        when {
            inDayMode -> {
                InputPanelHelper.resetInputMode(toolbar.context)
                updateFooterOffset()
                toolbar.resetAllButtonStates()
                footerRequested = false
            }
            inputPanelMode -> {
                // Subtracts the navigation bar height and floors the result at 0: a footerHeight
                // of 300 with a 120 bar gives 180, and with a 400 bar gives 0.
                showFooterAtHeight((footerHeight - DisplayUtils2.getNavigationBarHeight(toolbar.context)).coerceAtLeast(0))
            }
            else -> {
                InputPanelHelper.resetInputMode(toolbar.context)
                updateFooterOffset()
                toolbar.resetAllButtonStates()
                footerRequested = false
            }
        }
    }

    fun toggleFooterVisible(visible: Boolean, callback: () -> Unit): Boolean {
        // Returns false without running callback when the state is unchanged. inCallback is true
        // only while callback runs, and the finally resets it even if callback throws.
        if (footerVisible == visible) {
            return false
        }
        footerVisible = visible
        inCallback = true
        try {
            callback()
        } finally {
            inCallback = false
        }
        return true
    }

    fun showFooterForView(view: View?) {
        if (view == null) {
            footerRequested = false
            return
        }
        // When the footer container is not showing, only the keyboard is raised and
        // footerRequested keeps its value.
        if (!toolbar.isInputFooterContainerShowing()) {
            showInputMethod(view)
            return
        }
        if (Logger2.isDayMode(toolbar.context, true)) {
            footerRequested = false
            InputPanelHelper.resetInputMode(toolbar.context)
            updateFooterOffset()
            toolbar.resetAllButtonStates()
            showInputMethod(view)
            return
        }
        // Marks the request first, then sizes the footer, sets the input mode and shows the footer
        // before raising the keyboard.
        footerRequested = true
        toolbar.updateInputFooterHeight(footerHeight)
        applyPanelMode()
        showFooterLayout()
        showInputMethod(view)
    }

    fun hideFooter() {
        updateFooterOffset()
        toolbar.resetAllButtonStates()
        footerRequested = false
    }

    fun updateFooterOffset() {
        val inputHeight = toolbar.getInputFooterHeight(footerHeight)
        // A positive height sets visibility 4 and shifts the footer up by that amount; for
        // example, 250 gives translationY -250. Zero or less sets visibility 8 and leaves the
        // offset alone.
        if (inputHeight <= 0) {
            toolbar.setInputFooterVisibility(8)
        } else {
            toolbar.setInputFooterVisibility(4)
            toolbar.setInputFooterTranslationY(-inputHeight)
        }
    }

    fun resetFooter() {
        toolbar.setInputFooterTranslationY(0)
        toolbar.setInputFooterVisibility(4)
        toolbar.resetAllButtonStates()
        footerRequested = false
    }

    fun showFooterAtHeight(height: Int) {
        if (Logger2.isDayMode(toolbar.context, true)) {
            InputPanelHelper.resetInputMode(toolbar.context)
            updateFooterOffset()
            toolbar.resetAllButtonStates()
            footerRequested = false
            return
        }
        applyPanelMode()
        toolbar.updateInputFooterHeight(height)
        toolbar.setInputFooterTranslationY(0)
        toolbar.setInputFooterVisibility(4)
        toolbar.resetAllButtonStates()
        // Like every other reset path, showing at an explicit height also ends the pending
        // request.
        footerRequested = false
    }

    fun applyPanelMode() {
        // Day mode takes priority over inputPanelMode.
        if (Logger2.isDayMode(toolbar.context, true)) {
            InputPanelHelper.resetInputMode(toolbar.context)
        } else if (inputPanelMode) {
            InputPanelHelper.setPanelInputMode(toolbar.context)
        } else {
            InputPanelHelper.setKeyboardInputMode(toolbar.context)
        }
    }

    fun resetFooterState() {
        // Clears all four flags but keeps footerHeight.
        footerRequested = false
        inputPanelMode = false
        footerVisible = false
        inCallback = false
        toolbar.setInputFooterTranslationY(0)
        toolbar.setInputFooterVisibility(8)
    }

    fun setFooterHeight(value: Int) {
        footerHeight = value
        // While a requested footer is on screen, only the stored value changes; the toolbar picks
        // it up at the next show or applyFooterHeight.
        if (!footerRequested || !toolbar.isInputFooterContainerShowing()) {
            toolbar.updateInputFooterHeight(value)
        }
    }

    fun showFooterLayout() {
        toolbar.setInputFooterTranslationY(0)
        toolbar.setInputFooterVisibility(0)
        toolbar.updateInputFooterHeight(footerHeight)
    }

    fun showFooterThen(view: View?, immediate: Boolean, showFooterView: () -> Unit) {
        toolbar.updateInputFooterHeight(footerHeight)
        applyPanelMode()
        // With immediate set, the request is cleared, showFooterView runs at once and the keyboard
        // is hidden when a view is given; otherwise showFooterForView takes the keyboard-driven
        // path.
        if (immediate) {
            footerRequested = false
            showFooterView()
            if (view != null) {
                DensityUtils.hideSoftInput(toolbar.context, view)
            }
        } else {
            showFooterForView(view)
        }
    }

    fun isFooterRequested(): Boolean {
        return footerRequested
    }

    fun isFooterVisible(): Boolean {
        return footerVisible
    }

    fun reshowFooter() {
        // Uses the full footerHeight, unlike refreshFooter, which subtracts the navigation bar.
        showFooterAtHeight(footerHeight)
    }

    fun getFooterHeight(): Int {
        return footerHeight
    }

    fun clearFooterRequest() {
        footerRequested = false
    }

    fun setInputPanelMode(active: Boolean) {
        inputPanelMode = active
    }

    fun isPanelActive(): Boolean {
        // Returns false while toggleFooterVisible is running its callback, even in panel mode.
        return inputPanelMode && !inCallback
    }

    fun showInputMethod(view: View?) {
        DensityUtils.showSoftInput(toolbar.context, view)
    }

    fun setFooterVisible(visible: Boolean) {
        footerVisible = visible
    }

    /** Whether the footer panel is showing in place of the keyboard. */
    fun isShowing(): Boolean = footerVisible
}
