/*
 * Binds a link card with an image, a title and a description from a CRMLinkViewModel's CRMLinkDO,
 * and opens the link's URL in a web view when the bubble is tapped. The static create inflates a
 * text-style frame by direction and returns the To or From subclass, which only choose the content
 * layout. bindItemViews finds the three views inside the bubble; bindViewModel fills them and sets
 * the click listener. The image loader is fetched on first need and kept on the holder.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkbase.models.dos.crm.CRMLinkDO;
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.ChatMsgItemViewFactory;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import org.jetbrains.annotations.NotNull;

import unnamed.CRMLinkViewModel;
import unnamed.R;
import unnamed.InitParam;
import unnamed.UserMsgViewModel;

public abstract class UserCRMLinkRVViewHolder extends UserTextRVViewHolder {
    private static transient ISurgeon $surgeonFlag;
    public ImageView imageView;
    public TextView titleText;
    public TextView descText;
    /**
     * Fetched from the Doraemon "IMAGE" artifact the first time a link with a picture URL is
     * bound, then reused for later binds.
     */
    public ImageMagician imageLoader;

    public UserCRMLinkRVViewHolder(@NonNull InitParam initParam, @NonNull View itemView) {
        super(initParam, itemView);
    }

    public static UserCRMLinkRVViewHolder create(@NonNull InitParam initParam, boolean isOutgoing) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-83303357")) {
            return (UserCRMLinkRVViewHolder) surgeon.surgeon$dispatch("-83303357", new Object[]{initParam, isOutgoing});
        } else {
            ViewGroup parentView = initParam.getParentView();

            int layoutType = isOutgoing ? UserTextToRVViewHolder.resolveLayoutType(initParam.bubbleType) :
                    UserTextFromRVViewHolder.resolveLayoutType(initParam.bubbleType);
            View itemView = ChatMsgItemViewFactory.inflateItemView(parentView.getContext(), initParam.getItemLayout(layoutType), parentView);
            // Here the direction is stored after inflating, but still before either constructor
            // receives the init param.
            initParam.setOutgoing(isOutgoing);
            // The returned subclass differs only in getLayoutRes.
            return isOutgoing ? new UserCRMLinkToRVViewHolder(initParam, itemView) : new UserCRMLinkFromRVViewHolder(initParam, itemView);
        }
    }

    @Override
    public void bindItemViews(View itemRoot) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "120515844")) {
            surgeon.surgeon$dispatch("120515844", new Object[]{this, itemRoot});
            return;
        }
        super.bindItemViews(itemRoot);

        View chattingContentView = bubbleView;
        imageView = (ImageView) chattingContentView.findViewById(R.id.chatting_content_link_img);
        titleText = (TextView) chattingContentView.findViewById(R.id.chatting_content_tv_link_title);
        descText = (TextView) chattingContentView.findViewById(R.id.chatting_content_tv_link_tips);
    }

    @Override
    public void bindViewModel(@NotNull final UserMsgViewModel viewModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1420483396")) {
            surgeon.surgeon$dispatch("1420483396", new Object[]{this, viewModel});
        } else {
            super.bindViewModel(viewModel);

            // If the model is not a CRMLinkViewModel, or carries no link, only the base binding
            // runs and the link views are left untouched.
            CRMLinkViewModel myModel = viewModel instanceof CRMLinkViewModel ? (CRMLinkViewModel) viewModel : null;
            if (myModel == null) {return;}
            final CRMLinkDO linkDO = myModel.getCrmLink();
            if (linkDO == null) {return;}

            // The description is always set. The title view is collapsed with GONE when the title
            // is null or empty.
            descText.setText(linkDO.text);
            if (TextUtils.isEmpty(linkDO.title)) {
                titleText.setVisibility(View.GONE);
            } else {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(linkDO.title);
            }
            // The default background is set in both branches, so a recycled row never shows the
            // previous link's picture while the loader handles the new URL.
            if (TextUtils.isEmpty(linkDO.picUrl)) {
                imageView.setImageResource(R.drawable.link_default_bg);
            } else {
                imageView.setImageResource(R.drawable.link_default_bg);
                if (imageLoader == null) {
                    imageLoader = (ImageMagician) Doraemon.getArtifact("IMAGE");
                }
                imageLoader.setImageDrawable(imageView, linkDO.picUrl, null);
            }

            // A new listener is made on each bind and captures this bind's linkDO, so a tap opens
            // the link of the message now shown.
            bubbleView.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View view) {
                    ISurgeon listenerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(listenerSurgeon, "309347719")) {
                        listenerSurgeon.surgeon$dispatch("309347719", new Object[]{this, view});
                    } else {
                        // Passes the link's url and title, plus the holder's activity, through the
                        // static openLink.
                        UserCRMLinkRVViewHolder.openLink(UserCRMLinkRVViewHolder.this, linkDO.url, linkDO.title, UserCRMLinkRVViewHolder.this.activity);
                    }
                }
            });
        }
    }

    /**
     * Forwards to the instance method and has no hook check of its own; the hook applies in
     * openLinkInWebView.
     */
    public static void openLink(UserCRMLinkRVViewHolder userCRMLinkRVViewHolder, String url, String title, Activity activity) {
        userCRMLinkRVViewHolder.openLinkInWebView(url, title, activity);
    }

    public final void openLinkInWebView(String url, String title, Activity activity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-380758650")) {
            surgeon.surgeon$dispatch("-380758650", new Object[]{this, url, title, activity});
        } else {
            // The URL and title are handed to the shared web view entry point as they are.
            WebViewInterface.getInstance().openUrl(activity, url, title);
        }
    }
}
