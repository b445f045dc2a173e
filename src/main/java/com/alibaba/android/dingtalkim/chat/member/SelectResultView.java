/*
 * Shows the members chosen so far as a horizontal row of avatars, with a count text and a confirm
 * button labelled with selected and maximum counts. setData copies the selection into
 * selectedList, which backs the adapter, and decides whether the button is enabled.
 * setSelectedOrgList should run before setData because that decision uses the size of
 * selectedOrgIds. A click on the button hands selectedList to the ensure listener, while clicks on
 * the view, the list or an avatar open a result dialog fragment, or a side variant when sideMode
 * is on. Removals made in those dialogs come back through a wrapper that edits selectedList and
 * forwards to the remove listener.
 */
package com.alibaba.android.dingtalkim.chat.member;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkim.chat.member.fragment.MemberSelectResultDialogFragment;
import com.alibaba.android.dingtalkim.chat.member.fragment.MemberSelectResultSideDialogFragment;
import com.alibaba.android.dingtalkui.widget.button.DtButton;
import com.google.android.material.R;
import com.taobao.taopai.business.image.edit.tag.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.AvatarConstants;
import unnamed.FeatureSwitches;
import unnamed.FeatureSwitch2;
import unnamed.AbTestFlags;
import unnamed.FeatureSwitches2;
import unnamed.GroupMember;
import unnamed.ListUtils3;

public class SelectResultView extends LinearLayout implements View.OnClickListener {
    /**
     * Backs the adapter and is the same instance passed to the ensure listener and edited by the
     * remove wrapper.
     */
    public final List<GroupMember> selectedList = new ArrayList<>();
    /**
     * Replaced only by a non-empty set; its size raises the minimum selection needed to enable the
     * button, and a copy is sent to the dialogs.
     */
    public final HashSet<Long> selectedOrgIds = new HashSet<>();
    public String conversationId;
    public TextView selectedCountView;
    public DtButton okButton;
    public int maxCount;
    /**
     * Size given to the last setData call; onClick opens a dialog only when it is non-zero.
     */
    public int selectedCount;
    public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    public RemoveClickListener removeListener;
    public EnsureClickListener ensureListener;
    /**
     * Read once at construction; it selects the smaller content height and the side dialog.
     */
    public final boolean sideMode = FeatureSwitch2.isAtGroupOutsideMemberEnabled();
    /**
     * Chooses the v8 layout, and in side mode also the reduced root margins.
     */
    public final boolean useV8Layout = AbTestFlags.isUiV8BubbleEnabled();

    public SelectResultView(Context context) {
        this(context, null);
    }

    public SelectResultView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectResultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The shorter constructors chain here, so every instance inflates its layout during
        // construction.
        initView();
    }

    public final void initView() {
        // Inflates into this view, so adjustLayoutSize and the lookups below can find the layout's
        // ids.
        View.inflate(getContext(), useV8Layout ? R.layout.layout_multi_select_result_v8 : R.layout.layout_multi_select_result, this);
        adjustLayoutSize();
        okButton = findViewById(R.id.btn_ok);
        selectedCountView = findViewById(R.id.tv_selected_count);
        RecyclerView rvSelectedList = findViewById(R.id.rv_selected_list);
        rvSelectedList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // This view, the list and the button all share one handler; onClick tells the button apart
        // by its id.
        setOnClickListener(this);
        rvSelectedList.setOnClickListener(this);
        okButton.setOnClickListener(this);
        rvSelectedList.addItemDecoration(new SpaceItemDecoration(AvatarConstants.ITEM_SPACING));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Items are built in code at a fixed avatar size, and a click on any avatar also
                // opens the result dialog.
                AvatarImageView imgAvatar = new AvatarImageView(getContext());
                imgAvatar.setTextSize(8);
                imgAvatar.setLayoutParams(new RecyclerView.LayoutParams(AvatarConstants.AVATAR_SIZE, AvatarConstants.AVATAR_SIZE));
                imgAvatar.setOnClickListener(SelectResultView.this);
                return new RecyclerView.ViewHolder(imgAvatar) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                AvatarImageView imgAvatar = (AvatarImageView) holder.itemView;
                // Positions index selectedList directly, so the item count and the bound members
                // come from the same list.
                GroupMember groupMember = selectedList.get(position);
                imgAvatar.setAvatar(groupMember.getDisplayName(), groupMember.getAvatarMediaId());
            }

            @Override
            public int getItemCount() {
                return selectedList.size();
            }
        };
        rvSelectedList.setAdapter(adapter);
    }

    /**
     * Runs only in side mode: it shortens the content area, and with the v8 layout also reduces
     * the root's top and bottom margins. Missing views or layout params are skipped.
     */
    public final void adjustLayoutSize() {
        if (!sideMode) {
            return;
        }
        View contentView = findViewById(R.id.layout_multi_select_result_content);
        ViewGroup.LayoutParams lp = contentView != null ? contentView.getLayoutParams() : null;
        if (lp != null) {
            lp.height = getResources().getDimensionPixelSize(R.dimen.im_at_multi_select_result_content_height_small);
            contentView.setLayoutParams(lp);
        }

        if (!useV8Layout) {
            return;
        }
        View rootView = findViewById(R.id.layout_multi_select_result_root);
        ViewGroup.LayoutParams rootLp = rootView != null ? rootView.getLayoutParams() : null;
        // The instanceof test also rejects a null value, so a missing root view is ignored.
        if (rootLp instanceof MarginLayoutParams) {
            MarginLayoutParams rootMarginLp = (MarginLayoutParams) rootLp;
            rootMarginLp.topMargin = getResources().getDimensionPixelSize(R.dimen.im_at_multi_select_result_margin_top_small);
            rootMarginLp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.im_at_multi_select_result_margin_bottom_small);
            rootView.setLayoutParams(rootLp);
        }
    }

    public void setSelectedOrgList(HashSet<Long> orgIds) {
        // A null or empty set leaves the previous ids in place, so this method cannot clear them.
        if (orgIds == null || orgIds.isEmpty()) {
            return;
        }
        selectedOrgIds.clear();
        selectedOrgIds.addAll(orgIds);
    }

    public void setEnsureClickListener(EnsureClickListener listener) {
        this.ensureListener = listener;
    }

    public void setRemoveClickListener(RemoveClickListener removeListener) {
        this.removeListener = removeListener;
    }

    /**
     * Example: with 3 members, 1 org id and a maximum of 5, the button reads "(3/5)" after the
     * confirm label and is enabled because 3 > 1 and 3 <= 5. With 1 member and 1 org id, or with 6
     * members, it is disabled.
     */
    public void setData(String conversationId, List<GroupMember> selected, int maxCount) {
        this.conversationId = conversationId;
        this.maxCount = maxCount;
        this.selectedList.clear();
        // A null selection counts as 0, so the label still shows a count such as "(0/5)".
        this.selectedCount = selected != null ? selected.size() : 0;
        this.okButton.setText(String.format("%s(%d/%d)", AppContextHolder.getInstance().getContext().getString(R.string.sure), this.selectedCount, maxCount));

        // A null or empty selection shows the hint text and disables confirming.
        if (ListUtils3.isEmpty(selected)) {
            this.selectedCountView.setText(getResources().getString(R.string.dt_choose_kit_select_hint));
            this.okButton.setEnabled(false);
        } else {
            this.selectedCountView.setText(getResources().getString(R.string.dt_im_at_selected_count, selected.size()));
            this.selectedList.addAll(selected);
            // The non-short-circuit & evaluates both comparisons and gives the same result as &&.
            this.okButton.setEnabled(selected.size() > selectedOrgIds.size() & selected.size() <= maxCount);
        }
        // Refreshes the whole row, because the list contents were replaced.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            if (this.ensureListener != null) {
                ensureListener.onClick(v, selectedList);
            }
        } else if (selectedCount != 0) {
            if (getContext() instanceof DingtalkBaseActivity) {
                FragmentActivity activity = (FragmentActivity) getContext();
                if (sideMode) {
                    showSideDialog(activity);
                } else {
                    showDialog(activity);
                }
            }
        }
    }

    /**
     * The dialog gets the same ensure listener, so confirming inside it reaches the caller
     * directly, while removals go through the wrapper.
     */
    public final void showDialog(FragmentActivity activity) {
        MemberSelectResultDialogFragment dialogFragment = new MemberSelectResultDialogFragment();
        dialogFragment.setArguments(buildBundle());
        dialogFragment.setEnsureClickListener(ensureListener);
        dialogFragment.setRemoveClickListener(createRemoveListener());
        dialogFragment.show(activity.getSupportFragmentManager(), "MemberSelectResultDialogFragment");
    }

    public final void showSideDialog(FragmentActivity activity) {
        MemberSelectResultSideDialogFragment sideFragment = new MemberSelectResultSideDialogFragment();
        sideFragment.setArguments(buildSideBundle());
        if (sideMode) {
            // Passes a copy of the members, so the fragment's list is separate from selectedList;
            // removals still arrive through createRemoveListener.
            sideFragment.setRequestMembers(new ArrayList<>(selectedList));
        }
        sideFragment.setEnsureClickListener(ensureListener);
        sideFragment.setRemoveClickListener(createRemoveListener());
        sideFragment.show(activity.getSupportFragmentManager(), "MemberSelectResultSideDialogFragment");
    }

    /**
     * Removes the member from selectedList with List.remove(Object) before forwarding it, so the
     * outer listener sees the list without that member.
     */
    public final RemoveClickListener createRemoveListener() {
        return new RemoveClickListener() {
            @Override
            public void remove(GroupMember groupMember) {
                selectedList.remove(groupMember);
                if (removeListener != null) {
                    removeListener.remove(groupMember);
                }
            }
        };
    }

    /**
     * Collects the uid of each non-null member and adds the org ids and the conversation id under
     * the keys the dialogs read.
     */
    public final Bundle buildBundle() {
        Bundle bundle = new Bundle();
        ArrayList<Long> openIds = new ArrayList<>();
        for (GroupMember member : selectedList) {
            if (member == null) {
                continue;
            }
            long mid = member.getUid();
            openIds.add(mid);
        }
        // Uses a fresh set, so the bundle does not share selectedOrgIds.
        HashSet<Long> requestList = new HashSet<>(selectedOrgIds);
        bundle.putSerializable("intent_key_request_list", requestList);
        bundle.putString("cid", conversationId);
        bundle.putSerializable("intent_key_at_select_list", openIds);
        return bundle;
    }

    public final Bundle buildSideBundle() {
        // Extends the common bundle with the maximum count and the panel bounds that only the side
        // dialog uses.
        Bundle bundle = buildBundle();
        bundle.putInt(MemberSelectResultSideDialogFragment.KEY_MAX_SIZE, maxCount);
        putSheetBounds(bundle);
        return bundle;
    }

    /**
     * Stores the height and screen top of the enclosing bottom sheet, or else of the first root view found.
     */
    public final void putSheetBounds(Bundle bundle) {
        View current = this;
        int fallbackHeight = 0;
        int[] fallbackTop = null;
        // Walks up the parents until one is not a View, which ends the loop at the top of the
        // hierarchy.
        while (current != null) {
            // A sheet whose height is 0, for example one not yet laid out, is passed over.
            if (current.getId() == R.id.design_bottom_sheet && current.getHeight() > 0) {
                putBottomSheetBounds(bundle, current);
                return;
            }
            // The fallbackHeight <= 0 test keeps the innermost root_view found, not an outer one.
            if (current.getId() == R.id.root_view && current.getHeight() > 0 && fallbackHeight <= 0) {
                fallbackHeight = current.getHeight();
                fallbackTop = new int[2];
                current.getLocationOnScreen(fallbackTop);
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        // If neither view was found with a height, the bundle gets no bounds keys.
        if (fallbackHeight > 0) {
            bundle.putInt(MemberSelectResultSideDialogFragment.KEY_PANEL_HEIGHT, fallbackHeight);
            if (fallbackTop != null) {
                bundle.putInt(MemberSelectResultSideDialogFragment.KEY_PANEL_TOP, fallbackTop[1]);
            }
        }
    }

    public final void putBottomSheetBounds(Bundle bundle, View bottomSheet) {
        int[] location = new int[2];
        // location[1] is the sheet's top edge in screen coordinates, stored as the panel's top.
        bottomSheet.getLocationOnScreen(location);
        bundle.putInt(MemberSelectResultSideDialogFragment.KEY_PANEL_HEIGHT, bottomSheet.getHeight());
        bundle.putInt(MemberSelectResultSideDialogFragment.KEY_PANEL_TOP, location[1]);
    }

}
