/*
 * Binds a fixed list of FlashWidgetGuideItem values to guide cards for a pager. onCreateViewHolder
 * inflates a card shell, and CardViewHolder.bind inflates the item's own guide layout into the
 * card's FrameLayout and then sets the title. The container's tag remembers which layout is
 * inside, so a recycled holder rebuilds its content only when the next item uses a different
 * layout. For the quick-tool layout, each bind also fills the brand line and today's date and
 * styles the title by language.
 */
package com.alibaba.android.flash.widget

import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.DensityUtils
import unnamed.FlashWidgetGuideItem
import unnamed.R

/**
 * 小挂件引导卡片 Adapter。
 * items 中存储 FlashWidgetGuideItem，每项对应一张卡片。
 */
class FlashSmallWidgetCardAdapter(
    private val items: List<FlashWidgetGuideItem>
) : RecyclerView.Adapter<FlashSmallWidgetCardAdapter.CardViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        // attachToRoot is false because RecyclerView attaches the card itself; the parent is
        // passed only so the card's layout params resolve.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_flash_small_widget_guide_card, parent, false)
        return CardViewHolder(view)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Holds one inflated guide layout at a time, and its tag stores the id of that layout.
         */
        private val guideContainer: FrameLayout = itemView.findViewById(R.id.fl_guide)
        private val widgetName: TextView = itemView.findViewById(R.id.tv_widget_name)

        fun bind(item: FlashWidgetGuideItem) {
            // 按需 inflate guide 引导布局
            if (guideContainer.tag != item.layoutId) {
                // This runs on the first bind, when the tag is null, or when a recycled card held
                // another layout. The old views are cleared before inflating, so two guides never
                // stack in the container.
                guideContainer.removeAllViews()
                LayoutInflater.from(itemView.context).inflate(item.layoutId, guideContainer, true)
                // The tag is set after inflating so the next bind with the same layout id skips
                // the rebuild and reuses the existing child views.
                guideContainer.tag = item.layoutId
            }
            // 填充快捷工具头部动态文案（仅快捷工具引导布局）
            if (item.layoutId == R.layout.view_flash_widget_guide_quick_tool) {
                // This runs on every bind, not only after inflation, so a reused quick-tool card
                // still gets the current date.
                updateHeaderViews()
            }
            // 更新 widget name
            widgetName.text = item.getTitle()
        }

        /** 填充快捷工具挂件头部动态文案：品牌名、日期，并设置标题样式。 */
        private fun updateHeaderViews() {
            val ctx = itemView.context
            // 品牌名：中文环境显示带应用名的文案，其他语言显示通用标题
            val brandText = if (DensityUtils.isLanguageZhCN() || DensityUtils.isLanguageZhTW()) {
                val appName = ctx.getString(R.string.app_name)
                ctx.getString(R.string.dt_flash_at_ai_minutes, appName)
            } else {
                ctx.getString(R.string.dt_conf_ai_minutes_title)
            }
            // The ?. leaves the text unchanged when the inflated guide layout has no such view.
            guideContainer.findViewById<TextView>(R.id.tv_guide_brand)?.text = brandText

            // The format gives a two-digit month, a slash, a two-digit day and the full weekday
            // name in the default locale. A new SimpleDateFormat is built per call, so no
            // formatter instance is shared.
            val dateText = SimpleDateFormat("MM/dd EEEE", Locale.getDefault()).format(Date())
            guideContainer.findViewById<TextView>(R.id.tv_guide_date)?.text = dateText

            // 中文环境下标题加粗、字号加大
            guideContainer.findViewById<TextView>(R.id.tv_guide_title)?.apply {
                if (DensityUtils.isLanguageZhCN() || DensityUtils.isLanguageZhTW()) {
                    typeface = Typeface.DEFAULT_BOLD
                    // The size is in dip, not sp, so the title does not follow the system font
                    // scale.
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.5f)
                } else {
                    typeface = Typeface.DEFAULT
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f)
                }
            }
        }
    }
}
