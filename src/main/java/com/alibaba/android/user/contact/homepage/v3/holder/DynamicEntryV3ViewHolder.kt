/*
 * Holds and fills one dynamic-entry row of a list from a SubBranchModel. bindViews looks up the
 * root, list item and divider views in the layout named by getLayoutId. When the new-style flag is
 * on, bindViews also fixes the row height and resets its paddings and margins. bindData then
 * writes the icon, weights, title, unread badge, right-hand text, click handler and divider
 * visibility. bindViews must run first, because bindData reads the lateinit fields it sets.
 */
package com.alibaba.android.user.contact.homepage.v3.holder

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.dingtalkbase.dingui.grouplist.DtBizListItemView
import com.alibaba.android.user.contact.homepage.v3.model.SubBranchModel
import com.alibaba.android.user.contact.homepage.v3.view.BaseViewHolder
import unnamed.FeatureFlags3
import unnamed.IconDrawableFactory
import unnamed.R
import unnamed.ListUtil
import unnamed.ToastUtils3
import unnamed.ViewUtils2

class DynamicEntryV3ViewHolder(itemView: View) : BaseViewHolder<SubBranchModel>(itemView) {
    companion object {

        /**
         * The inflated layout must contain root_view, item_view and divider_line, which bindViews
         * looks up by id.
         */
        @JvmStatic
        fun getLayoutId(): Int {
            return R.layout.contact_item_dynamic_entry_v3
        }
    }

    /**
     * These stay uninitialized if bindViews gets null, and a later bindData would then throw on
     * first access.
     */
    lateinit var rootView: View
    lateinit var listItemView: DtBizListItemView
    lateinit var divider: View

    override fun bindViews(itemView: View?) {
        itemView?.let {
            rootView = it.findViewById(R.id.root_view)
            listItemView = it.findViewById(R.id.item_view)
            // New style: a fixed 56dp row, no start padding, 22dp spacing around the icon, a 16dp
            // end margin on the action view and a divider indented 68dp.
            if (FeatureFlags3.isNewStyleEnabled()) {
                divider = it.findViewById(R.id.divider_line)

                // Setting both the minimum height and the layout height holds the row at exactly
                // 56dp.
                listItemView.minimumHeight = ToastUtils3.dp2px(it.context, 56f)

                listItemView.layoutParams.also { layoutParams ->
                    layoutParams.height = ToastUtils3.dp2px(it.context, 56f)
                    listItemView.layoutParams = layoutParams
                }

                // Only the start padding is cleared; top, end and bottom keep their current
                // values.
                listItemView.setPaddingRelative(0, listItemView.paddingTop, listItemView.paddingEnd, listItemView.paddingBottom)

                // ConstraintLayout applies gone margins only when the view the content is
                // constrained to is GONE, so the content then keeps a 22dp inset; the cast
                // requires ConstraintLayout params.
                listItemView.contentView.layoutParams.also { layoutParams ->
                    (layoutParams as ConstraintLayout.LayoutParams).also { policyLayoutParams ->
                        policyLayoutParams.goneLeftMargin = ToastUtils3.dp2px(it.context, 22f)
                        policyLayoutParams.goneStartMargin = ToastUtils3.dp2px(it.context, 22f)
                        listItemView.contentView.layoutParams = policyLayoutParams
                    }

                }
                // Only the right margin changes, to 22dp here against 16dp in the old style; left,
                // top and bottom are kept.
                listItemView.commonImageView.layoutParams.also { layoutParams ->
                    (layoutParams as ViewGroup.MarginLayoutParams).also { marginLayoutParams ->
                        marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, ToastUtils3.dp2px(it.context, 22f), marginLayoutParams.bottomMargin)
                        listItemView.commonImageView.layoutParams = marginLayoutParams
                    }

                }

                // With no actionView no margin is set; otherwise both the relative and the
                // absolute end margin get 16dp.
                listItemView.actionView?.let { actionView ->
                    actionView.layoutParams.also { layoutParams ->
                        (layoutParams as ViewGroup.MarginLayoutParams).also { marginLayoutParams ->
                            marginLayoutParams.marginEnd = ToastUtils3.dp2px(it.context, 16f)
                            marginLayoutParams.rightMargin = ToastUtils3.dp2px(it.context, 16f)
                            actionView.layoutParams = marginLayoutParams
                        }
                    }
                }



                divider.layoutParams.also { layoutParams ->
                    (layoutParams as ViewGroup.MarginLayoutParams).also { marginLayoutParams ->
                        marginLayoutParams.marginStart = ToastUtils3.dp2px(it.context, 68f)
                        divider.layoutParams = marginLayoutParams
                    }
                }

            } else {
                listItemView.commonImageView.layoutParams.also { layoutParams ->
                    (layoutParams as ViewGroup.MarginLayoutParams).also { marginLayoutParams ->
                        marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin, ToastUtils3.dp2px(listItemView.commonImageView.context, 16f), marginLayoutParams.bottomMargin)
                        listItemView.commonImageView.layoutParams = marginLayoutParams
                    }
                }
                // In the old style the divider keeps the margins from the layout.
                divider = it.findViewById(R.id.divider_line)
            }
        }
    }

    /**
     * Null data leaves the row untouched. Any other model rewrites weights, title, badge, action
     * text, click handler and divider, so a recycled row shows the new values for these.
     */
    override fun bindData(data: SubBranchModel?) {
        data?.let {
            val context = rootView.context ?: return

            // With a null config the icon's type, drawable and size stay as they were.
            it.iconDrawableConfig?.let { iconDrawableConfig ->
                val size = ToastUtils3.dp2px(context, iconDrawableConfig.sizeDp).toFloat()

                listItemView.setCommonImageType(2)
                listItemView.setCommonImageDrawable(
                    IconDrawableFactory.Builder.build(context, iconDrawableConfig, size)
                )
                // The same pixel size builds the drawable and sets both width and height, so the
                // image view is square.
                listItemView.commonImageView.layoutParams.also { layoutParams ->
                    layoutParams.height = size.toInt()
                    layoutParams.width = size.toInt()
                    listItemView.commonImageView.layoutParams = layoutParams
                }
            }

            // Give the content more room when there is no right-hand text
            if (it.rightText.isNullOrEmpty()) {
                // A 4:1 ratio gives the content four fifths of the shared space; the 3:2 below
                // gives it three fifths.
                listItemView.setContentLayoutWeight(4f)
                listItemView.setActionLayoutWeight(1f)
            } else {
                listItemView.setContentLayoutWeight(3f)
                listItemView.setActionLayoutWeight(2f)
            }

            listItemView.setTitleText(it.title)
            // titleMain may be null; when present, the title is capped at one line.
            listItemView.titleMain?.maxLines = 1
            listItemView.adsView.setUnread(it.unRead)
            listItemView.setActionTitle(it.rightText)
            // itemStyle comes from BaseViewHolder.
            ListUtil.applyPositionStatus(listItemView, it.positionStatus, itemStyle)
            // The listener is replaced on each bind and passes the clicked view to the current
            // model's onClick.
            listItemView.setOnClickListener { view ->
                it.onClick(view)
            }
            // Set in both cases, so a recycled row never keeps the previous model's divider state.
            ViewUtils2.setVisibility(divider, if (it.isHasDivider) View.VISIBLE else View.GONE)
        }
    }
}
