/*
 * Shows at most one list row: a placeholder for the current user's outgoing message, holding a
 * fixed prompt string in an outgoing-style bubble. show and hide flip the showing flag, store or
 * clear the message and spacing, then report an insert or removal at position 0, and getItemCount
 * turns the flag into 1 or 0. Holder finds and caches its views once when it is built, and also
 * inflates the prompt layout into the content stub at that point. On each bind it uses the stored
 * message to decide whether the row continues the user's previous message. It then sizes the
 * avatar decoration, the bubble's top margin and the status area, the last from ViewSpacing.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.DynamicAvatarImageView;
import com.alibaba.android.dingtalkim.adapters.continuity.MessageSequence;
import com.alibaba.wukong.im.Message;

import unnamed.BubbleInfo;
import unnamed.ChatBubbleDrawables;
import unnamed.ChatFeatureSwitches;
import unnamed.DensityUtils;
import unnamed.R;
import unnamed.MessageAvailability;
import unnamed.MessageUtils;

/**
 * 最下方直接发送的消息 View 显示器
 */
public class DirectSendLoadingAdapter extends RecyclerView.Adapter<DirectSendLoadingAdapter.Holder> {

    /**
     * Sole source of the item count; show and hide return early when it already has the wanted
     * value, so repeated calls send no duplicate insert or remove notifications.
     */
    public boolean showing;
    /**
     * Set only by show and cleared by hide; it may still be null while showing, since show accepts
     * null, and bind then treats the row as not continuous.
     */
    public Message message;
    /**
     * Read on every bind to size the status area; null means the status view is hidden with GONE.
     */
    public ViewSpacing spacing;

    public DirectSendLoadingAdapter() {
        super();
        // Stable ids let RecyclerView match the single row across notifications; getItemId returns
        // one constant for it.
        setHasStableIds(true);
    }

    public void hide() {
        if (!showing) {
            return;
        }
        // State is cleared before the removal is reported, so getItemCount already returns 0 when
        // RecyclerView asks.
        showing = false;
        message = null;
        spacing = null;
        notifyItemRemoved(0);
    }

    /**
     * While already showing, the new message and spacing are ignored; to replace them, call hide
     * and then show.
     */
    public void show(@Nullable Message message, @Nullable ViewSpacing spacing) {
        if (showing) {
            return;
        }
        this.message = message;
        this.spacing = spacing;
        // The flag is set before the insert is reported so that the count reads 1 at that moment.
        showing = true;
        notifyItemInserted(0);
    }

    public boolean isShowing() {
        return showing;
    }

    @Override
    public void onBindViewHolder(@NonNull DirectSendLoadingAdapter.Holder holder, int position) {
        holder.bind(message, spacing);
    }

    @NonNull
    @Override
    public DirectSendLoadingAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return Holder.create(parent);
    }

    @Override
    public int getItemCount() {
        return showing ? 1 : 0;
    }

    @Override
    public long getItemId(int position) {
        // Every position gets the same id, which is enough because the count is never more than
        // one.
        return Long.MIN_VALUE;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final View bubbleView;

        public final View statusView;

        public final View avatarView;

        public final View decorationView;

        public Holder(@NonNull View itemView) {
            super(itemView);
            // The stub is inflated once per holder, and the layout is picked from the feature
            // switch at that time, so a switch change only reaches holders built later.
            ViewStub promptStub = itemView.findViewById(R.id.chatting_content_view_stub);
            if (promptStub != null) {
                promptStub.setLayoutResource(
                    ChatFeatureSwitches.isForwardFilterConvThreadEnabled() ? R.layout.chatting_item_to_text_v2
                        : R.layout.chatting_item_to_text_v4);
                promptStub.inflate();
            }

            TextView promptTextView = itemView.findViewById(R.id.chatting_content_tv);
            if (promptTextView != null) {
                promptTextView.setText(R.string.dt_im_voice_typing_transcribing);
                BubbleInfo info = new BubbleInfo();
                info.sequence = MessageSequence.Standalone;
                // The prompt background is set once here and bind never changes it, so it does not
                // follow the continuity result.
                promptTextView.setBackground(
                    ChatBubbleDrawables.createBubbleDrawable(itemView.getContext(), true, false, info));
            }

            // The placeholder has no time title or split separator, so both are removed from the
            // layout.
            View bubbleTimeLabel = itemView.findViewById(R.id.rl_title);
            if (bubbleTimeLabel != null) {
                bubbleTimeLabel.setVisibility(View.GONE);
            }
            View splitLabel = itemView.findViewById(R.id.layout_chatting_split);
            if (splitLabel != null) {
                splitLabel.setVisibility(View.GONE);
            }

            View avatarSignalGroup = itemView.findViewById(R.id.avatar_signal_group);
            // When the avatar group is missing, avatarView and decorationView are the same view;
            // bind then sets its height and also toggles its visibility.
            this.avatarView = avatarSignalGroup == null ? itemView.findViewById(R.id.decoration_for_avatar)
                : avatarSignalGroup;

            this.decorationView = itemView.findViewById(R.id.decoration_for_avatar);
            View bubbleContainer = itemView.findViewById(R.id.chat_bubble_container);
            // Any of these lookups may return null; bind and applyStatusLayout check each field
            // before using it.
            this.bubbleView = bubbleContainer == null ? itemView.findViewById(R.id.chatting_content_view_stub)
                : bubbleContainer;

            this.statusView = itemView.findViewById(R.id.ll_msg_status);

            // The placeholder row has no click or long-click behaviour.
            itemView.setClickable(false);
            itemView.setLongClickable(false);
        }

        public static void bindUserAvatar(@NonNull View itemView) {
            UserProfileObject profile = ContactInterface.getInstance().getCurrentUserProfile();
            // Without a current profile the avatar is left as the layout provides it.
            if (profile == null) {
                return;
            }

            View avatarView = itemView.findViewById(R.id.chattting_avatar);
            // The DynamicAvatarImageView check comes first, so a view that is both types takes the
            // showAvatar path.
            if (avatarView instanceof DynamicAvatarImageView) {
                ((DynamicAvatarImageView)avatarView)
                    .showAvatar(profile.nick, profile.avatarMediaId, profile.avatarMediaId, null);
            } else if (avatarView instanceof AvatarImageView) {
                ((AvatarImageView)avatarView).setAvatar(profile.nick, profile.avatarMediaId);
            }
        }

        public static DirectSendLoadingAdapter.Holder create(@NonNull ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chatting_item_frame_to, parent, false);
            return new DirectSendLoadingAdapter.Holder(view);
        }

        public void bind(@Nullable Message message, @Nullable ViewSpacing spacing) {
            // own message sent within the last 15 minutes: hide the avatar and shrink the spacing
            boolean continuous = MessageAvailability.isEnabled() && message != null &&
                MessageUtils.isSentByMe(message) &&
                (System.currentTimeMillis() - MessageUtils.getCreatedAt(message) < 900000L);
            // Example: continuous gives a 20dp decoration height and a 0dp bubble top margin;
            // otherwise the values are 50dp and 14dp. A null message or a disabled availability
            // switch always gives the second pair.
            int rightPadding = DensityUtils.dp2px(itemView.getContext(), continuous ? 20F : 50F);
            int topPadding = DensityUtils.dp2px(itemView.getContext(), continuous ? 0F : 14F);
            if (decorationView != null) {
                ViewGroup.LayoutParams lp = decorationView.getLayoutParams();
                // The value named rightPadding is used here as the decoration's height.
                lp.height = rightPadding;
                decorationView.setLayoutParams(lp);
            }

            if (bubbleView != null && bubbleView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)bubbleView.getLayoutParams();
                // Clearing the BELOW anchor and aligning to the parent top lets topMargin alone
                // place the bubble, since the title it would sit below is GONE.
                lp.addRule(RelativeLayout.BELOW, 0);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                lp.topMargin = topPadding;
                bubbleView.setLayoutParams(lp);
            }

            if (avatarView != null) {
                // INVISIBLE keeps the avatar's space, so the bubble stays in the same column; the
                // avatar image is loaded only when it is visible.
                avatarView.setVisibility(continuous ? View.INVISIBLE : View.VISIBLE);
                if (!continuous) {
                    bindUserAvatar(itemView);
                }
            }

            applyStatusLayout(spacing);
        }

        public final void applyStatusLayout(@Nullable ViewSpacing spacing) {
            if (statusView == null) {
                return;
            }
            // A null spacing or a height of zero or less removes the status view. Otherwise the
            // view is made INVISIBLE and reserves its height plus margins: ViewSpacing(24, 4, 4)
            // reserves 32px. The margins apply only when the params support them.
            if (spacing == null || spacing.height <= 0) {
                statusView.setVisibility(View.GONE);
            } else {
                statusView.setVisibility(View.INVISIBLE);
                ViewGroup.LayoutParams lp = statusView.getLayoutParams();
                lp.height = spacing.height;
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams)lp).topMargin = spacing.topMargin;
                    ((ViewGroup.MarginLayoutParams)lp).bottomMargin = spacing.bottomMargin;
                }
                statusView.setLayoutParams(lp);
            }
        }
    }

    /**
     * Plain pixel values, copied straight into layout params by applyStatusLayout.
     */
    public static final class ViewSpacing {
        public final int height;
        public final int topMargin;
        public final int bottomMargin;

        public ViewSpacing(int height, int topMargin, int bottomMargin) {
            this.height = height;
            this.topMargin = topMargin;
            this.bottomMargin = bottomMargin;
        }
    }
}
