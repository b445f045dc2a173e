/*
 * Builds a four-column grid of home entry tiles inside a FrameLayout. The init block makes a
 * padded RecyclerView with a GridLayoutManager and an EntryAdapter over the list from
 * HomeEntries.createEntries(). The adapter wraps each item in an EntryViewHolder, which loads the
 * icon and title, applies sizing, padding and rounded-corner clipping according to feature flags,
 * and passes taps to the entry's onClick. The V2 entries flag is read separately in init (padding
 * and row gap), on attach (top margin) and on every bind (text, padding and icon).
 */
package com.alibaba.android.teleconf.home.ui

import android.app.Activity
import android.content.Context
import android.graphics.Outline
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.ConfHomeEntranceBase
import unnamed.DensityUtils
import unnamed.R
import unnamed.EntryImageLoader
import unnamed.FeatureFlags
import unnamed.FeatureFlags4
import unnamed.HomeEntries

class HomeBizEntriesPhoneGridLayout : FrameLayout {
    val recyclerView: RecyclerView = RecyclerView(context)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // 8dp converted to pixels; it is always the horizontal padding, and also the vertical
        // padding unless V2 entries are enabled.
        val defaultPadding = DensityUtils.dp2px(context, 8F)
        val useEntriesV2 = FeatureFlags4.isConfHomeEntriesV2Enabled()
        val iconVerticalPadding = if (useEntriesV2) {
            resources.getDimensionPixelSize(R.dimen.conf_home_entries_v2_card_padding_vertical)
        } else {
            defaultPadding
        }
        // Turning off clipping lets items draw into the padding area instead of being cut at the
        // padding edge.
        recyclerView.clipToPadding = false
        recyclerView.setPadding(defaultPadding, iconVerticalPadding, defaultPadding, iconVerticalPadding)

        // WRAP_CONTENT height makes the grid as tall as its rows, plus the vertical padding.
        addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Four columns: with 6 entries, positions 0 to 3 fill the first row and positions 4 and 5
        // the second.
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        if (useEntriesV2) {
            recyclerView.addItemDecoration(
                EntriesIconV2RowGapDecoration(
                    resources.getDimensionPixelSize(R.dimen.conf_home_entries_v2_row_gap)
                )
            )
        }
        // Entries are created once, at construction, and nothing here replaces the adapter's list
        // afterwards.
        val homeEntries = HomeEntries.createEntries()
        recyclerView.adapter = EntryAdapter(homeEntries)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Outside V2, an existing top margin is left unchanged.
        if(!FeatureFlags4.isConfHomeEntriesV2Enabled()) return
        // If the parent supplies params that are not MarginLayoutParams, or none at all, no margin
        // is applied.
        val layoutParams = layoutParams as? MarginLayoutParams?:return
        val marginTop = resources.getDimensionPixelSize(R.dimen.conf_home_entries_v2_card_margin_top)
        // Layout params are reassigned only when the margin differs, so repeated attaches do not
        // request layout again.
        if (layoutParams.topMargin != marginTop) {
            layoutParams.topMargin = marginTop
            setLayoutParams(layoutParams)
        }
    }

    /**
     * Adds rowGap above every item that is not in the first row, so no gap appears at the top of
     * the grid.
     */
    class EntriesIconV2RowGapDecoration(val rowGap: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            val layoutManager = parent.layoutManager as? GridLayoutManager?:return
            // With a span count of 4, position 3 gets no offset and position 4 gets rowGap; a view
            // without an adapter position (-1) gets no offset.
            if (parent.getChildAdapterPosition(view) >= layoutManager.spanCount) {
                outRect.top = rowGap
            }
        }
    }

    /**
     * The item layout is inflated without attaching it, so the RecyclerView can add it itself.
     */
    class EntryViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_meeting_home_entry_phone_grid_item, parent, false)) {
        fun bind(entry: ConfHomeEntranceBase) {
            val imageView = itemView.findViewById<ImageView>(R.id.item_image)
            EntryImageLoader.loadImage(imageView, entry, entry.icon)

            // The icon style runs after the load has started, so later binds resize the same
            // ImageView the loader targets.
            applyIconStyle(imageView)

            val textView = itemView.findViewById<TextView>(R.id.item_text)
            textView.text = entry.title
            applyTextSize(textView)
            applyItemPadding(itemView)

            // The item's context is cast to Activity, so the grid must be inflated with an
            // Activity context or a tap throws.
            itemView.setOnClickListener {
                entry.onClick(itemView.context as Activity)
            }
        }

        /**
         * Only in V2: the pixel size from the dimension overrides the text size set in the item
         * layout.
         */
        fun applyTextSize(textView: TextView) {
            if (!FeatureFlags4.isConfHomeEntriesV2Enabled()) return
            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                textView.resources.getDimension(R.dimen.conf_home_entries_v2_text_size),
            )
        }

        /**
         * Only the vertical padding is replaced; the left and right padding from the layout are
         * kept.
         */
        fun applyItemPadding(itemView: View) {
            if (!FeatureFlags4.isConfHomeEntriesV2Enabled()) return
            val verticalPadding = itemView.resources.getDimensionPixelSize(R.dimen.conf_home_entries_v2_item_padding_vertical)
            itemView.setPadding(
                itemView.paddingLeft,
                verticalPadding,
                itemView.paddingRight,
                verticalPadding,
            )
        }

        fun applyIconStyle(imageView: ImageView) {
            val useIconV2 = FeatureFlags4.isConfHomeEntriesV2Enabled()
            // Styling applies when either flag is on. When V2 is on, its size and radius take
            // precedence over the header UI9 values.
            if (!FeatureFlags4.isConfHomeHeaderUi9Enabled() && !useIconV2) return
            val context = imageView.context
            val iconSize = if (useIconV2) {
                context.resources.getDimensionPixelSize(R.dimen.conf_home_entries_v2_icon_size)
            } else {
                DensityUtils.dp2px(context, 48F)
            }
            val layoutParams = imageView.layoutParams
            // Params are reassigned only when the size changes, which avoids a new layout pass on
            // each rebind of a recycled view.
            if (layoutParams.width != iconSize || layoutParams.height != iconSize) {
                layoutParams.width = iconSize
                layoutParams.height = iconSize
                imageView.layoutParams = layoutParams
            }
            val radius = context.resources.getDimensionPixelSize(
                if (useIconV2) R.dimen.conf_home_entries_v2_icon_corner_radius else R.dimen.conf_home_entrance_icon_corner_radius
            ).toFloat()
            imageView.outlineProvider = EntryOutlineProvider(radius)
            // Without clipToOutline the outline would only shape the shadow, and the corners of
            // the image would stay square.
            imageView.clipToOutline = true
        }

        class EntryOutlineProvider(val radius: Float) : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The view's size is read when the outline is built, so the rounded rect follows
                // the icon's size after it changes.
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
    }

    /**
     * Uses a single view type and binds items by position from a fixed list.
     */
    class EntryAdapter(val items: List<ConfHomeEntranceBase>) : RecyclerView.Adapter<EntryViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntryViewHolder {
            return EntryViewHolder(parent)
        }

        override fun onBindViewHolder(holder: EntryViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }
}
