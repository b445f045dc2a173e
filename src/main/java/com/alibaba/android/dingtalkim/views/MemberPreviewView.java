/*
 * Shows a full-screen popup that previews the members for a list of user ids, with a confirm and a
 * cancel button. show() collapses the popup, fills in the texts, starts an asynchronous profile
 * fetch and centers the popup on the parent. When the profiles arrive, a grid shows up to four of
 * them. If there are more, tapping the member area switches to a sub-view listing everyone. The
 * back arrow and handleBackPressed both return from that list to the grid before anything
 * dismisses the popup.
 */
package com.alibaba.android.dingtalkim.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindow;
import com.alibaba.android.dingtalkbase.widgets.views.WrapGridView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiListenerProxies;
import unnamed.AppLogger;
import unnamed.DensityUtils;
import unnamed.R;
import unnamed.MemberGridAdapter;
import unnamed.MemberListAdapter;

/**
 * 成员预览超出多少行，显示查看更多
 *
 */
public class MemberPreviewView extends DDPopupWindow {
    /**
     * Adapters and the listener proxy are only created when this is an Activity; with any other
     * Context the grid and list stay empty.
     */
    public final Context context;
    public final TextView titleView;
    public final TextView contentView;
    public final TextView subTitleView;
    public final WrapGridView gridView;
    public final ListView listView;
    public final RelativeLayout memberContainer;
    public final RelativeLayout subContainer;
    public final RelativeLayout horizontalMemberContainer;
    public final ImageView arrowView;
    public final ViewGroup bottomOperationView;
    public final View bottomDivider;
    public MemberGridAdapter gridAdapter;
    public MemberListAdapter listAdapter;
    /**
     * Null until a profile fetch succeeds, and replaced on each success.
     */
    public List<UserProfileObject> users;
    public final List<Long> uids;
    public MemberPreviewListener listener;
    /**
     * Set only through setExpanded, and read by handleBackPressed to choose between collapsing and
     * dismissing.
     */
    public boolean subViewShown;
    public String title;
    public String content;
    public String subTitle;

    public MemberPreviewView(Context context, List<Long> uids) {
        // MATCH_PARENT on both axes makes the popup cover the whole parent window. Every
        // findViewById below assumes the inflated layout contains that id.
        super(View.inflate(context, R.layout.popup_member_view, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.context = context;
        this.uids = uids;
        titleView = (TextView) getContentView().findViewById(R.id.tv_title);
        contentView = (TextView) getContentView().findViewById(R.id.tv_content);
        subTitleView = (TextView) getContentView().findViewById(R.id.tv_sub_title);
        gridView = (WrapGridView) getContentView().findViewById(R.id.grid_view);
        listView = (ListView) getContentView().findViewById(R.id.list_view);
        ImageView backView = (ImageView) getContentView().findViewById(R.id.img_back);
        Button sureView = (Button) getContentView().findViewById(R.id.btn_sure);
        Button cancelView = (Button) getContentView().findViewById(R.id.btn_cancel);
        memberContainer = (RelativeLayout) getContentView().findViewById(R.id.rl_view);
        subContainer = (RelativeLayout) getContentView().findViewById(R.id.rl_sub_view);
        horizontalMemberContainer = (RelativeLayout) getContentView().findViewById(R.id.rl_horizontal_member);
        arrowView = (ImageView) getContentView().findViewById(R.id.img_arrow);
        RelativeLayout rootView = (RelativeLayout) getContentView().findViewById(R.id.rl_root_view);
        bottomDivider = getContentView().findViewById(R.id.v_bottom_divider);
        bottomOperationView = (ViewGroup) getContentView().findViewById(R.id.ll_bottom_operation);
        // consumes clicks so they don't fall through the popup
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling the listener, so the callback runs with the popup
                // already closed.
                dismiss();
                if (null != listener) {
                    listener.sure();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != listener) {
                    listener.cancel();
                }

            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns from the full list to the grid without closing the popup.
                setExpanded(false);
            }
        });
    }

    /**
     * 处理后退动作
     *
     * @return 是否处理了后退动作
     */
    public boolean handleBackPressed() {
        // Returns false when hidden, so the caller can handle the back press itself.
        if (!isShowing()) return false;
        if (subViewShown) {
            setExpanded(false);
        } else {
            dismiss();
        }

        return true;
    }

    public final boolean hasOverflowUsers() {
        List<UserProfileObject> current = users;
        // The threshold of four matches the grid preview size. For example, five users returns
        // true and shows the arrow.
        return current != null && current.size() > 4;
    }

    public final void initGridView() {
        // Runs only once, so a later fetch leaves the grid showing the first preview list.
        if (gridAdapter == null && context instanceof Activity) {
            gridAdapter = new MemberGridAdapter((Activity) context);
            List<UserProfileObject> previewUsers = new ArrayList<UserProfileObject>();
            final List<UserProfileObject> current = users;
            if (current != null) {
                if (current.size() <= 4) {
                    previewUsers.addAll(current);
                } else {
                    // With ten users, only indices 0 to 3 go into the preview.
                    previewUsers.addAll(current.subList(0, 4));
                }
            }
            gridAdapter.setList(previewUsers);
            gridView.setAdapter(gridAdapter);
            // At most four items are placed across five columns, so the preview stays on one row.
            gridView.setNumColumns(5);
            // Converts 12dp to pixels for this screen's density.
            int padding = (DensityUtils.dipToPixel(context, 12.0f));
            gridView.setHorizontalSpacing(padding);
        }
        // Runs on every call; setting a listener again replaces the previous one.
        if (hasOverflowUsers()) {
            horizontalMemberContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setExpanded(true);
                    // The list adapter is created on the first expansion and takes whatever users
                    // holds at that moment.
                    initListView();
                }
            });
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    setExpanded(true);
                    initListView();
                }
            });
            arrowView.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.GONE);
        }
    }

    public final void initListView() {
        // Created once, so the list keeps the users it was first given.
        if (listAdapter == null && context instanceof Activity) {
            listAdapter = new MemberListAdapter((Activity) context);
            listAdapter.setList(users);
            listView.setAdapter(listAdapter);
        }
    }

    public final void updateTexts() {
        titleView.setText(title != null ? title : "");
        // Hides the title when it is null or empty. Content and subtitle stay visible and just
        // show empty text.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        contentView.setText(content != null ? content : "");
        subTitleView.setText(subTitle != null ? subTitle : "");
    }

    public final void loadUsers() {
        // This local variable shadows the MemberPreviewListener field of the same name.
        ApiEventListener<List<UserProfileObject>> listener = new ApiEventListener<List<UserProfileObject>>() {

            @Override
            public void onProgress(Object data, int progress) {
            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                // On failure users keeps its previous value and the grid is not rebuilt.
                DensityUtils.showApiError(errorCode, errorMsg);
                AppLogger.logError("im", null, StringUtils.concat("MemberPreview getUser fail code:", errorCode, ", reason:", errorMsg));
            }


            @Override
            public void onDataReceived(List<UserProfileObject> data) {
                users = data;
                // On the first successful fetch, this is where the grid adapter gets created.
                initGridView();
            }
        };
        if (context instanceof Activity) {
            // The listener is wrapped by ApiListenerProxies together with the Activity before
            // being passed to the fetch.
            listener = ApiListenerProxies.wrap(listener, ApiEventListener.class, (Activity) context);
        }

        // A new fetch is started every time show is called.
        ContactInterface.getInstance().fetchUserProfiles(uids, listener);
    }

    /**
     * Config preview texts.
     *
     * @param title    preview title
     * @param content  preview detail text
     * @param subTitle preview sub title text
     */
    public void setTexts(String title, String content, String subTitle) {
        // Only stores the values. They reach the views in updateTexts, which runs inside show, so
        // changes made while the popup is open appear on the next show.
        this.title = title;
        this.content = content;
        this.subTitle = subTitle;
    }

    public final void setExpanded(boolean expanded) {
        // The member area and the list sub-view are never visible together. The bottom buttons are
        // hidden while the list is open, so confirm and cancel are only reachable from the
        // collapsed state.
        this.subViewShown = expanded;
        if (expanded) {
            memberContainer.setVisibility(View.GONE);
            subContainer.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.GONE);
            bottomOperationView.setVisibility(View.GONE);
        } else {
            memberContainer.setVisibility(View.VISIBLE);
            subContainer.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.VISIBLE);
            bottomOperationView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Update preview views and display the view in a specified parent view as center layout.
     *
     * @param parent the parent view.
     */
    public void show(View parent) {
        // Always opens collapsed, even if the popup was closed while the list was showing.
        setExpanded(false);
        updateTexts();
        loadUsers();
        showAtLocation(parent, Gravity.CENTER, 0, 0);
        setAnimationStyle(R.style.member_preview_anim_style);
    }

    public void setListener(MemberPreviewListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks run after the popup has already been dismissed.
     */
    public interface MemberPreviewListener {
        void sure();

        void cancel();
    }
}
