/*
 * Feeds a RecyclerView with one row per like followed by a single footer row. getItemViewType
 * marks only the last position as the footer, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it. Tapping a like row opens that user's profile through the activity
 * given to setActivity, and tapping the footer runs the action given to setFooterClickListener.
 * Footer visibility is read at bind time and the callbacks at click time, so they should be set
 * before rows are bound or tapped.
 */
package com.alibaba.android.user.profile.namecard.v5

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.dingtalk.userbase.ContactInterface
import com.alibaba.android.dingtalk.userbase.model.LikeProfileObject
import com.alibaba.android.user.widget.RoundAvatarImageView
import java.text.SimpleDateFormat
import java.util.Locale
import unnamed.ControlTracker
import unnamed.R

class LikeItemAdapter(private var likes: List<LikeProfileObject>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val simpleName = LikeItemAdapter::class.java.simpleName
    /**
     * Both view type codes are negative, and only likeViewType is matched in onCreateViewHolder,
     * so any other type gets the footer layout.
     */
    private val likeViewType = -2
    private val footerViewType = -3
    /**
     * Read only in onBindViewHolder, so a change through setFooterVisible shows once the footer is
     * rebound.
     */
    private var footerVisible = true
    private var activity: Activity? = null
    /**
     * Formats the like's timestamp as month-day hour:minute in the device locale.
     */
    private val dateFormat = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
    private var footerClickAction: (() -> Unit)? = null

    class LikeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentLayout: ConstraintLayout
        val avatar: RoundAvatarImageView
        val nickView: TextView
        val dateView: TextView
        val coverItem: View

        init {
            contentLayout = itemView.findViewById<ConstraintLayout>(R.id.ll_like_content)
            avatar = itemView.findViewById<RoundAvatarImageView>(R.id.iv_avatar)
            nickView = itemView.findViewById<TextView>(R.id.tv_nick)
            dateView = itemView.findViewById<TextView>(R.id.tv_date)
            coverItem = itemView.findViewById<View>(R.id.ll_cover_like_item)
        }
    }

    /**
     * Does nothing unless the like has a positive uid and setActivity was called, and the click is
     * tracked only when the profile is opened.
     */
    private fun openProfile(index: Int, v: View) {
        val item = likes[index]
        val uid: Long = item.optUid
        val activity = activity
        if (uid > 0 && activity != null) {
            ContactInterface.getInstance().showUserProfile(activity, uid)
            ControlTracker.getInstance().ctrlClicked("Page_Like_Details", "Others_Profile", null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == likeViewType) {
            val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.item_cover_like, parent, false)
            return LikeViewHolder(itemView)
        } else {
            val footerView: View = LayoutInflater.from(parent.context).inflate(R.layout.item_cover_like_footer, parent, false)
            return LikeViewFooterHolder(footerView)
        }
    }

    override
    fun getItemViewType(position: Int): Int {
        // With three likes the count is 4, so positions 0 to 2 are likes and position 3 is the
        // footer.
        if (position == getItemCount() - 1) {
            return footerViewType
        }
        return likeViewType
    }

    class LikeViewFooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val moreView: TextView
        val coverItem: View

        init {
            moreView = itemView.findViewById<TextView>(R.id.tv_more)
            coverItem = itemView.findViewById<View>(R.id.ll_cover_like_item)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With no likes the count is still 1, but that lone footer is left unbound, so no
        // visibility or click action is applied to it.
        if (likes.isEmpty()) {
            return
        }
        val viewType = getItemViewType(position)
        if (viewType == footerViewType) {
            if (holder is LikeViewFooterHolder) {
                if (footerVisible) {
                    holder.moreView.setVisibility(View.VISIBLE)
                } else {
                    holder.moreView.setVisibility(View.GONE)
                }
                // The whole footer cover stays clickable even when the more text is hidden, and a
                // null action makes the tap a no-op.
                holder.coverItem.setOnClickListener { v -> footerClickAction?.invoke() }
            }
        } else if (viewType == likeViewType) {
            if (holder is LikeViewHolder) {
                // Nick and avatar are set from the like; an empty nick clears the nick text.
                if (!TextUtils.isEmpty(likes[position].optNick)) {
                    holder.nickView.setText(likes[position].optNick)
                    holder.avatar.loadAvatar(likes[position].optNick, likes[position].optAvatarMediaId)
                } else {
                    holder.nickView.setText("")
                    holder.avatar.loadAvatar(likes[position].optNick, likes[position].optAvatarMediaId)
                }
                // createTimestamp goes through DateFormat.format(Object), which reads a number as
                // epoch milliseconds.
                holder.dateView.setText(dateFormat.format(likes[position].createTimestamp))
                // The lambda captures the position at bind time, and openProfile indexes likes
                // with it.
                holder.coverItem.setOnClickListener { v -> openProfile(position, v) }
            }
        }
    }

    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    fun setFooterVisible(footerVisible: Boolean) {
        this.footerVisible = footerVisible
    }

    fun setFooterClickListener(action: () -> Unit) {
        this.footerClickAction = action
    }

    override
    fun getItemCount(): Int {
        return likes.size + 1
    }
}
