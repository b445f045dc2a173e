package com.alibaba.android.moziapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.MemberNode;
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.render.RtcRender;
import com.alibaba.android.mozisdk.mozi.client.render.frame.FrameStubView;

import com.alibaba.android.moziapp.ui.scroll.RecyclerViewScrollStateObserver;

import owt.conference.api.IVideoRender;
import unnamed.MemberVideoRequest;
import unnamed.VideoRenderOption;

/**
 * One member's tile of the meeting: the member's video (asked for with a {@link MemberVideoRequest})
 * under a decoration. The video view comes from the render of the session's media client; without
 * a session the tile shows the decoration only.
 */
public class MoziMemberItemView extends FrameLayout {
    protected IConfSession session;
    private BaseMemberDecorView decorView;
    private MemberNode node;
    private MemberVideoRequest request;
    private boolean videoStarted;
    private boolean useFrameRender;
    private boolean renderEnabled = true;
    private boolean paused;
    private int decorViewStyle;
    private RecyclerViewScrollStateObserver scrollStateObserver;
    private IVideoRender videoRender;

    public MoziMemberItemView(Context context) {
        this(context, null);
    }

    public MoziMemberItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoziMemberItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFF1F2329);
        setMemberDecorView(new BaseMemberDecorView(context));
    }

    public void initSession(IConfSession session) {
        this.session = session;
    }

    public BaseMemberDecorView getDecorView() {
        return decorView;
    }

    /** Puts the decoration over the video, replacing the one before. */
    public void setMemberDecorView(BaseMemberDecorView view) {
        if (decorView != null) {
            removeView(decorView);
        }
        decorView = view;
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Shows the member of the node with the video asked for; null shows no one. */
    public void bindVideo(MemberNode node, MemberVideoRequest request) {
        this.node = node;
        this.request = request;
        ConfMember member = node != null ? node.getMember() : null;
        if (decorView != null) {
            String name = member == null ? null
                    : member.getAgent() != null && member.getAgent().userNick != null ? member.getAgent().userNick : member.getUid();
            decorView.setName(name);
        }
        bindRender(member);
    }

    /**
     * Shows the member's stream (by its participant id) in a view of the media client's render,
     * under the decoration; the view shown before is released. A tile of a scrolling list binds
     * its view after making it.
     */
    private void bindRender(ConfMember member) {
        String streamId = member != null && member.getAgent() != null ? member.getAgent().participantId : null;
        if (videoRender instanceof FrameStubView && streamId != null
                && streamId.equals(((FrameStubView) videoRender).getStreamId())) {
            return;
        }
        if (videoRender != null) {
            removeView(videoRender.getView());
            videoRender.release();
            videoRender = null;
        }
        McsClientInterface client = session != null ? session.getMcsClient() : null;
        RtcRender render = client != null ? client.getRender() : null;
        if (render == null || streamId == null) {
            return;
        }
        FrameStubView.RenderParam param = new FrameStubView.RenderParam(streamId, member == session.getSelf());
        videoRender = render.createVideoRender(streamId, getContext(), new VideoRenderOption(param, scrollStateObserver != null));
        if (videoRender != null) {
            addView(videoRender.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public MemberNode getMemberNode() {
        return node;
    }

    public MemberVideoRequest getVideoRequest() {
        return request;
    }

    public void startVideo() {
        videoStarted = true;
    }

    public void stopVideo() {
        videoStarted = false;
    }

    public boolean isVideoStarted() {
        return videoStarted;
    }

    /** Draws the video frame by frame (for tiles in a scrolling list) instead of on a surface. */
    public void setUseFrameRender(boolean useFrameRender) {
        this.useFrameRender = useFrameRender;
    }

    public boolean isUseFrameRender() {
        return useFrameRender;
    }

    /** The decoration's style: 0 the plain one. */
    public void setDecorViewStyle(int style) {
        this.decorViewStyle = style;
    }

    public int getDecorViewStyle() {
        return decorViewStyle;
    }

    public void setRoundCorner(boolean roundCorner) {
        setClipToOutline(roundCorner);
    }

    /** Rounds the tile's corners by the radius in pixels. */
    public void setRadiusSize(final int radius) {
        setOutlineProvider(new android.view.ViewOutlineProvider() {
            @Override
            public void getOutline(android.view.View view, android.graphics.Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
    }

    /** The list's scroll state; the video is not redrawn while the list flings. */
    public void setScrollStateObserver(RecyclerViewScrollStateObserver observer) {
        this.scrollStateObserver = observer;
    }

    public void setRenderEnabled(boolean enabled) {
        this.renderEnabled = enabled;
    }

    /** Whether the video is drawn now: rendering on, not paused, the list not flinging. */
    public boolean isRendering() {
        return renderEnabled && !paused && videoStarted
                && (scrollStateObserver == null || !scrollStateObserver.isScrolling());
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }
}
