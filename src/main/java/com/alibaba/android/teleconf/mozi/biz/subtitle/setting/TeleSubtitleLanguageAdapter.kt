/*
 * Shows subtitle languages in a RecyclerView, one row per language, with a check mark on the row
 * whose type matches selectedType. Full binds set each row's text from the holder's bind, then the
 * check, then a background chosen by position. setSelectedType notifies only the old and new rows
 * with a selection payload, so the payload overload toggles the check without rebinding text or
 * background. Row and tips clicks go to the caller's callbacks, and a click does not change the
 * selection by itself.
 */
package com.alibaba.android.teleconf.mozi.biz.subtitle.setting

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.mozisdk.conf.subtitle.SubtitleInfo
import unnamed.ConfigManager2
import unnamed.R

class TeleSubtitleLanguageAdapter(
    private val languages: List<SubtitleInfo.Language>,
    private val showNativeName: Boolean,
    private val onItemClick: (SubtitleInfo.Language) -> Unit,
    private val onTipsClick: (String) -> Unit
) : RecyclerView.Adapter<TeleSubtitleLanguageAdapter.LanguageViewHolder>() {

    /**
     * Read once, when the adapter is constructed.
     */
    private val showRoundedCorners = ConfigManager2.getInstance().isUiStyleV1Enabled()
    /**
     * Null means no row is checked.
     */
    private var selectedType: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_tele_subtitle_language_item_lite, parent, false)
        return LanguageViewHolder(view)
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val language = languages[position]
        holder.bind(language, showNativeName, onTipsClick)
        // Recomputed on every full bind so a recycled holder never keeps another row's check mark.
        holder.setCheckVisible(language.type == selectedType)
        holder.setBackgroundForPosition(position, itemCount, showRoundedCorners)

        // The caller must call setSelectedType to move the check after a click.
        holder.itemView.setOnClickListener {
            onItemClick.invoke(language)
        }
    }

    override fun onBindViewHolder(
        holder: LanguageViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A selection change only needs the check mark refreshed
        if (payloads.contains(PAYLOAD_SELECTION)) {
            // Any payload list containing the selection marker takes this path, even if it holds
            // other payloads; an empty list falls through to a full bind.
            holder.setCheckVisible(languages[position].type == selectedType)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun getItemCount(): Int = languages.size

    fun setSelectedType(type: String?) {
        // Also returns for null to null, so no notify is sent.
        if (selectedType == type) return
        // Both lookups use the old value before it is overwritten. With types en, zh and en
        // selected, passing zh notifies rows 0 and 1; passing null notifies only row 0.
        val oldPosition = indexOfType(selectedType)
        val newPosition = indexOfType(type)
        selectedType = type
        if (oldPosition >= 0) {
            notifyItemChanged(oldPosition, PAYLOAD_SELECTION)
        }
        if (newPosition >= 0) {
            notifyItemChanged(newPosition, PAYLOAD_SELECTION)
        }
    }

    /**
     * Gives -1 both for null and for a type not in the list. With duplicate types only the first
     * index is returned, although every matching row shows a check on a full bind.
     */
    fun indexOfType(type: String?): Int {
        if (type == null) return RecyclerView.NO_POSITION
        return languages.indexOfFirst { it.type == type }
    }

    class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nativeNameView: TextView = itemView.findViewById(R.id.tv_native_name)
        private val displayNameView: TextView = itemView.findViewById(R.id.tv_display_name)
        private val extraInfoView: TextView = itemView.findViewById(R.id.extra_info)
        private val checkView: View = itemView.findViewById(R.id.tv_check)

        fun bind(
            language: SubtitleInfo.Language,
            showNativeName: Boolean,
            onTipsClick: (String) -> Unit
        ) {
            val tips = language.tips
            // Tips take priority over the native name: the row shows the display name plus the
            // tips view, and a click on that view passes the tips text.
            if (!TextUtils.isEmpty(tips)) {
                nativeNameView.text = language.displayName
                displayNameView.visibility = View.GONE
                extraInfoView.visibility = View.VISIBLE
                extraInfoView.setOnClickListener {
                    onTipsClick(language.tips)
                }
            } else if (showNativeName && !language.nativeLangName.isNullOrEmpty()) {
                nativeNameView.text = language.nativeLangName
                displayNameView.text = language.displayName
                displayNameView.visibility = View.VISIBLE
                extraInfoView.visibility = View.GONE
            } else {
                nativeNameView.text = language.displayName
                displayNameView.visibility = View.GONE
                extraInfoView.visibility = View.GONE
            }
        }

        fun setCheckVisible(visible: Boolean) {
            // INVISIBLE keeps the check's space, so the row's text does not shift when selection
            // changes.
            checkView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }

        fun setBackgroundForPosition(position: Int, itemCount: Int, showRoundedCorners: Boolean) {
            val bgRes = when {
                // The single-row case is tested first, so a one-row list gets the fully rounded
                // shape rather than the top one. With three rows, row 0 is top, row 1 plain and
                // row 2 bottom.
                itemCount == 1 -> if (showRoundedCorners) {
                        R.drawable.ui_common_cell_fg_z1_rounded_v1
                    } else {
                        R.drawable.ui_common_cell_fg_z1_rounded
                    }
                position == 0 -> if (showRoundedCorners) {
                        R.drawable.ui_common_cell_fg_z1_rounded_top_v1
                    } else {
                        R.drawable.ui_common_cell_fg_z1_rounded_top
                    }
                position == itemCount - 1 -> if (showRoundedCorners) {
                        R.drawable.ui_common_cell_fg_z1_rounded_bottom_v1
                    } else {
                        R.drawable.ui_common_cell_fg_z1_rounded_bottom
                    }
                else -> R.drawable.ui_common_cell_fg_z1
            }
            // Set on every full bind because a recycled holder can move between first, middle and
            // last positions.
            itemView.setBackgroundResource(bgRes)
        }
    }

    companion object {
        private const val PAYLOAD_SELECTION = "payload_selection"
    }
}
