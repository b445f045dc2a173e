/*
 * Shows a list of member actions in a small dialog, placed beside an anchor point or centred on
 * screen, and calls back with the chosen index. The constructor works out the furthest right and
 * bottom edges the dialog may reach. onCreate inflates the layout and fills the RecyclerView
 * through OperateAdapter. show() then sizes and places the window. A click on a row goes through
 * IItemCallback to the outer listener and then dismisses the dialog. Row height is set in
 * OperateHolder.bind and row count times that height is used in show(), so the two must stay in
 * step.
 */
package com.alibaba.android.teleconf.mozi.v3.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayUtils;
import unnamed.R;
import unnamed.DensityUtils;
import unnamed.MutedActionStyle;
import unnamed.DescriptionActionStyle;
import unnamed.WindowSizeUtils;
import unnamed.ThemeUtils;

/**
 * 会议成员操作弹窗
 */
public class ConfMemberOperatePadDialog extends AppCompatDialog {
  /**
   * Pixel sizes from dp, worked out once when the class loads. OFFSET_X and OFFSET_Y are margins
   * kept between the dialog and the right and bottom bounds.
   */
  public static final int DIALOG_WIDTH = DensityUtils.dp2px(null, (float) 180);
  public static final int ITEM_HEIGHT = DensityUtils.dp2px(null, (float) 48);
  public static final int OFFSET_X = DensityUtils.dp2px(null, (float) 50);
  public static final int OFFSET_Y = DensityUtils.dp2px(null, (float) 60);

  /**
   * Top-left point the dialog should start from; when null the dialog is centred.
   */
  public final Point anchor;
  public final Point maxBounds;
  public final List<DtActionSheetItemBuilder> items;
  public RecyclerView recyclerView;
  public final DialogInterface.OnClickListener listener;

  public ConfMemberOperatePadDialog(Context context, List<DtActionSheetItemBuilder> items, DialogInterface.OnClickListener listener, Point anchor) {
    super(context);
    this.items = items;
    this.listener = listener;
    this.anchor = anchor;
    // The window is taken as centred inside the screen, so its right edge is screen width minus
    // half the spare width. For example, screen 2000 and window 1600 give 2000 - 200 = 1800, and
    // maxBounds.x is 1800 - OFFSET_X. The bottom edge is worked out the same way.
    int screenWidth = DisplayUtils.getScreenWidth(context);
    int screenHeight = DisplayUtils.getScreenHeight(context);
    Point windowSize = WindowSizeUtils.getWindowSize(getContext());
    int windowWidth = windowSize.x, windowHeight = windowSize.y;
    int maxRight = screenWidth - (screenWidth - windowWidth) / 2;
    int maxBottom = screenHeight - (screenHeight - windowHeight) / 2;
    this.maxBounds = new Point(maxRight - OFFSET_X, maxBottom - OFFSET_Y);
  }

  public final void initView() {
    // Each click reaches the listener with this dialog and the row position, and then dismisses
    // the dialog, even when no listener was given.
    OperateAdapter adapter = new OperateAdapter((position) -> {
      if (listener != null) {
        listener.onClick(this, position);
      }
      dismiss();
    });
    recyclerView = findViewById(R.id.recycler_view_member_operate);
    if (recyclerView != null) {
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
      recyclerView.setLayoutManager(linearLayoutManager);
      recyclerView.setAdapter(adapter);
    }
    // Data is handed to the adapter even when the RecyclerView was not found; in that case the
    // adapter is not attached to any view.
    adapter.setData(items);
  }

  public static int getItemHeight() {
    return ITEM_HEIGHT;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initView must run after setContentView, or findViewById finds nothing.
    setContentView(R.layout.dialog_conf_member_operate_pad);
    initView();
  }

  @Override
  public void show() {
    // The window is changed only after super.show(), which builds the dialog and runs onCreate, so
    // recyclerView is already set here.
    super.show();
    Window window = getWindow();
    if (null == window) {
      DDLog.info("ConfMemberOperatePadDialog", "window is null.");
      return;
    }

    int dialogWidth = DIALOG_WIDTH;
    // Height is worked out rather than measured: three items give 3 * ITEM_HEIGHT.
    int dialogHeight = items.size() * getItemHeight();
    int x = 0, y = 0, gravity = Gravity.CENTER;
    if (null != anchor) {
      gravity = Gravity.TOP | Gravity.START;
      // 宽度
      {
        x = anchor.x;
        int maxX = maxBounds.x;
        // The dialog is moved left so its right edge meets maxBounds.x. For example, anchor.x
        // 1700, width 540 and maxX 1650 give x = 1650 - 540 = 1110.
        if (x + dialogWidth > maxX) {
          x = maxX - dialogWidth;
        }
      }
      // 高度
      {
        y = anchor.y;
        int maxY = maxBounds.y;
        // The same clamp is applied on the vertical axis against maxBounds.y.
        if (y + dialogHeight > maxY) {
          y = maxY - dialogHeight;
        }
      }
    }

    if (null != recyclerView) {
      ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
      layoutParams.height = dialogHeight;
      recyclerView.setLayoutParams(layoutParams);
    }
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.gravity = gravity;
    // Negative positions from a large clamp are raised to 0, so the dialog stays on screen from
    // the top-left. With CENTER gravity x and y stay 0.
    lp.x = Math.max(x, 0);
    lp.y = Math.max(y, 0);
    lp.width = dialogWidth;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(lp);
    window.setBackgroundDrawableResource(android.R.color.transparent);
  }

  /**
   * 显示会议成员操作弹窗
   * @param context 上下文
   * @param items 操作集合
   * @param listener 操作事件监听
   */
  public static void showOperatePad(Context context, List<DtActionSheetItemBuilder> items, DialogInterface.OnClickListener listener, Point anchor) {
    // Builds a new dialog on each call and shows it at once.
    new ConfMemberOperatePadDialog(context, items, listener, anchor).show();
  }

  public interface IItemCallback {
    void onItemClick(int position);
  }

  /**
   * Keeps its own copy of the item list, so later changes to the caller's list do not show up
   * until setData runs again.
   */
  public static class OperateAdapter extends RecyclerView.Adapter<OperateHolder> {
    public final IItemCallback callback;
    public final List<DtActionSheetItemBuilder> items = new ArrayList<>();

    public OperateAdapter(IItemCallback callback) {
      this.callback = callback;
    }

    public void setData(List<DtActionSheetItemBuilder> items) {
      this.items.clear();
      this.items.addAll(items);
    }

    @Nullable
    public final DtActionSheetItemBuilder getItem(int position) {
      // Out-of-range positions, including -1, give null instead of throwing.
      return position >= 0 && position < getItemCount() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
      return items.size();
    }

    @Override
    public OperateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflated without a parent, so the row size comes from bind instead of from layout params
      // of the item root.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_conf_member_operate_pad_item, null);
      OperateHolder holder = new OperateHolder(view);
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (callback != null) {
            // The position is read at click time, so it matches the row's current place in the
            // adapter.
            callback.onItemClick(holder.getAdapterPosition());
          }
        }
      });
      return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull OperateHolder holder, int position) {
      DtActionSheetItemBuilder item = getItem(position);
      if (null != item) {
        // Only the last row hides its divider.
        holder.bind(item, position != (getItemCount() - 1));
      }
    }
  }

  public static class OperateHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final View splitView;

    public OperateHolder(View itemView) {
      super(itemView);
      titleView = itemView.findViewById(R.id.tv_operate_item);
      splitView = itemView.findViewById(R.id.view_split);
    }

    public final void bind(DtActionSheetItemBuilder item, boolean isSplitShow) {
      ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
      if (layoutParams != null) {
        // Forces each row to ITEM_HEIGHT, the same value show() uses for the list height.
        layoutParams.height = getItemHeight();
        titleView.setLayoutParams(layoutParams);
      }
      // Muted rows show the title in the level-3 colour at 17dp. Description rows show the
      // description text, not the title, in level 3 at 15dp. All other rows show the title in
      // level 1 at 17dp.
      if (item.getStyle() instanceof MutedActionStyle) {
        titleView.setTextColor(ThemeUtils.resolveColor(titleView.getContext(), R.attr.tele_ui_attr_common_level3_base,
          R.color.tele_ui_common_level3_base_dark));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleView.setText(item.getTitle());
      }
      else if (item.getStyle() instanceof DescriptionActionStyle) {
        titleView.setTextColor(ThemeUtils.resolveColor(titleView.getContext(), R.attr.tele_ui_attr_common_level3_base,
          R.color.tele_ui_common_level3_base_dark));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        titleView.setText(item.getDescription());
      }
      // 默认项
      else {
        titleView.setTextColor(ThemeUtils.resolveColor(titleView.getContext(), R.attr.tele_ui_attr_common_level1_base,
          R.color.tele_ui_common_level1_base_dark));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleView.setText(item.getTitle());
      }
      splitView.setVisibility(isSplitShow ? View.VISIBLE : View.GONE);
    }
  }
}
