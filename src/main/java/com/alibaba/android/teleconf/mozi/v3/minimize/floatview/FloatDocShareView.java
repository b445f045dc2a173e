/*
 * Floating-window content for a conference session during document sharing. Whenever the view is
 * shown or its state changes, it asks ConfFloatViewManager to rebuild the session's floating view.
 * Between show() and hide() it listens for dark-theme broadcasts and for collaborative-state
 * changes. Each of these triggers refreshSession, which unbinds and then rebinds the session. The
 * visible flag is shared between the show and hide paths and the posted callbacks.
 */
package com.alibaba.android.teleconf.mozi.v3.minimize.floatview;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.teleconf.mozi.v3.conf.collaborative.manager.ICollaborativeManager;
import com.alibaba.android.teleconf.mozi.v3.minimize.floatview.operate.FloatOperateLayout;

import unnamed.ResourceUtils;
import unnamed.R;
import unnamed.ConfCollaborativeManager;
import unnamed.ViewSizeUtils;
import unnamed.AppContextHolder;
import unnamed.ConfFloatViewManager;
import unnamed.MainHandler2;
import unnamed.CollaborativeState;

public class FloatDocShareView extends AbstractFloatContentView implements ICollaborativeManager.CollaborativeChangedListener {

  public final IConfSession confSession;

  /**
   * Set by show and cleared by hide; read by the posted collaborative callback to skip refreshes
   * once the view is hidden.
   */
  public boolean visible;
  public BroadcastReceiver darkThemeReceiver;
  public final View contentView;
  public final FloatOperateLayout operateLayout;

  @SuppressLint("InflateParams")
  public FloatDocShareView(@NonNull Context context, IConfSession confSession) {
    this.confSession = confSession;
    //添加layout
    this.contentView = LayoutInflater.from(context).inflate(R.layout.layout_conf_doc_share_float_v4, null);
    operateLayout = contentView.findViewById(R.id.float_operate_layout);
    operateLayout.initConfSession(confSession);

    //设定内容宽高
    View viewContent  = contentView.findViewById(R.id.content);
    // Sets the inner content to the standard floating-window size from dimension resources, since
    // the layout was inflated without a parent.
    ViewSizeUtils.setSize(viewContent, ResourceUtils.getDimension(R.dimen.conf_float_window_width),
      ResourceUtils.getDimension(R.dimen.conf_float_window_height));
    contentView.setBackground(null);
    operateLayout.setBackground(null);
  }

  @Override
  public void hide() {
    super.hide();
    visible = false;
    // Stops both the theme receiver and the collaborative listener before hiding the operate
    // layout.
    unregisterReceiver2();
    operateLayout.hide();
  }

  @Override
  public void show() {
    super.show();
    visible = true;
    operateLayout.show();

    // Clears any earlier registration first, so repeated show calls do not leave two receivers or
    // listeners in place.
    unregisterReceiver2();
    darkThemeReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        if ("com.workapp.action.darkthemechange".equals(intent.getAction())) {
          // A theme change rebuilds the whole floating view, so colours are picked up again.
          refreshSession();
        }
      }
    };
    IntentFilter intentFilter = new IntentFilter("com.workapp.action.darkthemechange");
    LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).registerReceiver(darkThemeReceiver, intentFilter);
    ConfCollaborativeManager manager = ConfCollaborativeManager.from(confSession);
    if (null != manager) {
      manager.addChangedListener(this);
    }
  }

  public final void refreshSession() {
    // Unbind must come before bind so the session is bound again from scratch.
    ConfFloatViewManager.getInstance().unbind(confSession);
    ConfFloatViewManager.getInstance().bind(confSession);
  }

  /**
   * Removes both registrations; safe to call when nothing is registered, because the receiver is
   * null-checked and the manager may be absent.
   */
  public final void unregisterReceiver2() {
    if (null != darkThemeReceiver) {
      LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).unregisterReceiver(darkThemeReceiver);
      darkThemeReceiver = null;
    }
    ConfCollaborativeManager manager = ConfCollaborativeManager.from(confSession);
    if (null != manager) {
      manager.removeChangedListener(this);
    }
  }

  @Override
  public boolean isFloatable() {
    return true;
  }

  @Override
  public TeleFloatStyle getStyle() {
    return TeleFloatStyle.FloatConf;
  }

  @Override
  public View getView(ViewGroup container) {
    return contentView;
  }

  @Override
  public void onColChanged(CollaborativeState previous, CollaborativeState current) {
    // The change may arrive off the main thread; the refresh is posted there and checks visibility
    // when it runs, since hide may have happened in between.
    MainHandler2.getHandler().post(new Runnable() {
      @Override
      public void run() {
        if (visible) {
          refreshSession();
        }
      }
    });
  }

}
