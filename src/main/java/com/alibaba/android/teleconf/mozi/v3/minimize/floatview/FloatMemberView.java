/*
 * A floating-window member view that plays one conference member's video at low resolution. The
 * member is picked through LargeScreenNodeSelector. show() registers for node changes on the FLOAT
 * screen and starts video. hide() stops video and unregisters. Each FLOAT node change rebinds the
 * video to the new member.
 */
package com.alibaba.android.teleconf.mozi.v3.minimize.floatview;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.moziapp.ui.BaseMemberDecorView;
import com.alibaba.android.moziapp.ui.MoziMemberItemView;
import com.alibaba.android.mozisdk.api.ResolutionLevel;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.MemberNode;
import com.alibaba.android.teleconf.mozi.node.AbstractNodeProvider;
import com.alibaba.android.teleconf.mozi.node.FloatingNodeProvider;
import com.alibaba.android.teleconf.mozi.node.LargeScreenNodeSelector;
import com.alibaba.android.teleconf.mozi.v3.view.MoziMemberDecorView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.Logger4;
import unnamed.VideoStreamType;
import unnamed.ScreenTypes;
import unnamed.FeatureFlags4;
import unnamed.NodeFormatter;
import unnamed.MemberVideoRequest;

/**
 * 小窗成员View
 */
public class FloatMemberView extends MoziMemberItemView implements IFloatMemberView, LargeScreenNodeSelector.OnLargeNodeChangeListener {

  public FloatMemberView(Context context) {
    super(context);
  }

  public FloatMemberView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FloatMemberView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void initSession(IConfSession session) {
    super.initSession(session);
  }

  public final void bindMemberNode(MemberNode node) {
    if (FeatureFlags4.isFloatMemberLogEnabled()) {
      Logger4.info("FloatMemberView", "bindMemberNode " + NodeFormatter.format(node));
    }
    // Asks for the floating stream type at low resolution, which suits the small window.
    MemberVideoRequest request = new MemberVideoRequest(VideoStreamType.FLOATING);
    request.setResolutionLevel(ResolutionLevel.Low);
    bindVideo(node, request);
  }

  /**
   * Toggles three things together: the floating node provider, this view's node-change listener,
   * and the FLOAT screen in the selector. Nothing happens when the session has no selector.
   */
  public final void setListening(boolean listening) {
    LargeScreenNodeSelector selector = LargeScreenNodeSelector.getInstance(session);
    if (selector != null) {
      AbstractNodeProvider provider = selector.getProvider(FloatingNodeProvider.class);
      if (provider != null) {
        provider.setEnabled(listening);
      }
      if (listening) {
        selector.addNodeChangeListener(this);
      } else {
        selector.removeNodeChangeListener(this);
      }
      selector.setScreenEnabled(ScreenTypes.FLOAT, listening);
    }
  }

  @Override
  public void hide(boolean floating) {
    Logger4.info("FloatMemberView", "hide");
    // Video is stopped before listening is turned off, so no further node change rebinds it.
    stopVideo();
    setListening(false);
    MoziMemberDecorView decorView = (MoziMemberDecorView) getDecorView();
    // The caller decides whether the decor keeps its floating look after hiding.
    decorView.setFloating(floating);
  }

  @Override
  public void onNodeChange(@NotNull LargeScreenNodeSelector.Screen screen, @Nullable MemberNode previous, @Nullable MemberNode current) {
    // Changes for other screens are ignored; the current node, which may be null, is bound as
    // given.
    if (screen == ScreenTypes.FLOAT) {
      bindMemberNode(current);
    }
  }

  @Override
  public void setDecorViewIconStyle(boolean isFloat) {
    BaseMemberDecorView decorView = getDecorView();
    // Applies the icon style only when the decor is a MoziMemberDecorView.
    if (decorView != null && decorView instanceof MoziMemberDecorView) {
      ((MoziMemberDecorView) decorView).setDecorViewIconStyle(isFloat);
    }
  }

  @Override
  public void show() {
    Logger4.info("FloatMemberView", "show");
    // Listening is turned on before video starts, so the selector's FLOAT node can reach
    // bindMemberNode.
    setListening(true);
    startVideo();
    MoziMemberDecorView decorView = (MoziMemberDecorView) getDecorView();
    decorView.setFloating(true);
  }
}
