/*
 * Shows a list dialog whose rows are the items of all given action groups, flattened in group
 * order, and runs an item's action when its row is tapped. The title comes from buildTitle, which
 * appends the non-empty group titles to the content through a localized template. An optional
 * callback runs when the dialog is dismissed.
 */
package unnamed

import android.content.Context

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog

object ActionListDialog {
    fun show(
        context: Context,
        content: String,
        configs: List<ActionGroup>,
        onDismiss: (() -> Unit)? = null
    ) {
        val allActions = configs.flatMap { it.items }
        // With no items in any group, no dialog is shown and onDismiss is never called.
        if (allActions.isEmpty()) {
            return
        }

        val title = buildTitle(context, content, configs)
        val labels = allActions.map { it.label }.toTypedArray()

        val builder = DDAppCompatAlertDialog.Builder(context)
            .setTitle(title)
            .setItems(labels) { _, which ->
                if (which < 0 || which >= allActions.size) {
                    // An index outside the flattened list is ignored instead of throwing.
                    return@setItems
                }
                allActions[which].action.run()
            }

        if (onDismiss != null) {
            builder.setOnDismissListener {
                onDismiss.invoke()
            }
        }

        builder.show()
    }

    /**
     * Builds the dialog title from the content and the non-empty group titles.
     */
    fun buildTitle(
        context: Context,
        content: String,
        configs: List<ActionGroup>
    ): String {
        // Empty group titles are dropped, so groups titled only with empty strings give back the
        // plain content.
        val enabledGroupTitles = configs.map { it.title }.filter { it.isNotEmpty() }
        if (enabledGroupTitles.isEmpty()) {
            return content
        }

        val separatorSymbol = context.getString(R.string.dt_text_panel_separator)
        // A separator starting with a CJK character is joined without surrounding spaces
        val firstChar = separatorSymbol.firstOrNull()
        // The first character is tested against two Unicode ranges. For a separator "|", titles A
        // and B join as "A | B". A separator whose first character falls in either range joins
        // them with no spaces.
        val containsCjkSeparator = firstChar != null &&
            (firstChar in '\u2e80'..'\u9fff' || firstChar in '\uf900'..'\ufaff')
        val separatorText = if (containsCjkSeparator) separatorSymbol else " $separatorSymbol "
        val panelInfo = enabledGroupTitles.joinToString(separator = separatorText)

        return context.getString(R.string.dt_text_panel_title_template, content, panelInfo)
    }
}
