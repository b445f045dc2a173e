/*
 * Binds an external contact search result into a selectable list row: avatar, name, description,
 * owner line, colored labels, and profile and call buttons. The constructor runs initViews, which
 * also fills the checkbox and divider fields inherited from the base class. bindModel runs the
 * base binding first and then fills the views. Only SearchTpExternalContactModel instances get the
 * owner line and labels, and bindActions always runs last. The buttons appear only in choose mode
 * 2 and only when the model carries a user identity. Label child views stay inside the label
 * layout between binds and are reused.
 */
package com.alibaba.android.search.template.viewholder;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalk.userbase.model.LabelObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.views.label.ColorLabelTextView;
import com.alibaba.android.dingtalkbase.widgets.views.label.LabelLayout;
import com.alibaba.android.search.SearchParams;
import com.alibaba.android.search.SearchUserIconObject;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.template.model.SearchTpExternalContactModel;
import com.alibaba.android.search.utils.SearchUtils;
import com.alibaba.android.search.utils.log.SearchLogConsts;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.dingtalk.telebase.models.TelQuickStartSource;

import java.util.List;

import unnamed.R;
import unnamed.ToastUtils3;

public class ExternalContactViewHolder extends BaseChooseTemplateViewHolder {
    public TextView nameView;
    public TextView descView;
    public TextView ownerView;
    public AvatarImageView avatarView;
    public LabelLayout labelView;
    public View profileButton;
    public View callButton;

    public ExternalContactViewHolder(@NonNull final Activity activity, @NonNull View itemView) {
        super(activity, itemView);
        // Runs after super, so assignments to the inherited active and dividerLine fields are not
        // overwritten by the base constructor.
        initViews(itemView);
    }

    public void initViews(View itemView) {
        // With a null view every field stays null, and later binds would throw on first use.
        if (itemView == null) {
            return;
        }
        active = (CheckBox) itemView.findViewById(R.id.checkbox);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        descView = (TextView) itemView.findViewById(R.id.tv_desc);
        ownerView = (TextView) itemView.findViewById(R.id.tv_owner);
        avatarView = (AvatarImageView) itemView.findViewById(R.id.tv_avatar);
        labelView = (LabelLayout) itemView.findViewById(R.id.label_layout);
        profileButton = itemView.findViewById(R.id.iv_profile);
        callButton = itemView.findViewById(R.id.iv_call);
        dividerLine = itemView.findViewById(R.id.divider_line);
    }

    @Override
    public void bindModel(final BaseModel model) {
        super.bindModel(model);
        // A null model still goes through base binding, but every view here keeps its previous
        // content.
        if (model == null) {
            return;
        }

        List<SearchUserIconObject> avatars = model.getAvatar();
        // Only the first avatar is used; a null or empty list leaves the avatar view showing
        // whatever it showed before.
        if (avatars != null && avatars.size() > 0) {
            SearchUserIconObject avatar = avatars.get(0);
            SearchUtils.bindAvatar(avatarView, avatar, null);
        }
        bindText(nameView, model.getName());

        bindText(descView, model.getDesc(context));

        if (model instanceof SearchTpExternalContactModel) {
            SearchTpExternalContactModel contactModel = (SearchTpExternalContactModel) model;
            // A null or empty owner name hides the line; otherwise the name is inserted into the
            // in-charge string resource.
            if (TextUtils.isEmpty(contactModel.getOwnerName())) {
                ownerView.setVisibility(View.GONE);
            } else {
                ownerView.setVisibility(View.VISIBLE);
                ownerView.setText(context.getString(unnamed.R.string.dt_external_at_incharge, contactModel.getOwnerName()));
            }

            // Other model types skip this, so their label layout keeps its previous state.
            bindLabels(labelView, contactModel.getLabelList());
        }

        bindActions(model);
    }

    public final void bindLabels(LabelLayout labelLayout, List<LabelObject> labels) {
        if (labels != null && labels.size() > 0) {
            labelLayout.setVisibility(View.VISIBLE);
            int viewCount = labelLayout.getChildCount();
            int iconCount = labels.size();
            // The loop runs to the larger count so it can both fill and hide. For example, 3
            // children and 1 label give 3 passes: index 0 is reused and shown, and 1 and 2 are
            // hidden. With 1 child and 3 labels, index 0 is reused and indexes 1 and 2 are
            // created.
            int maxCount = viewCount > iconCount ? viewCount : iconCount;
            // Computed once per bind but used only on newly created views, which keep it
            // afterward.
            int padding = ToastUtils3.dp2px(context, 8.0F);
            // Reuse existing label views, create missing ones and hide the surplus
            for (int i = 0; i < maxCount; i++) {
                LabelObject label = i < iconCount ? labels.get(i) : null;
                ColorLabelTextView labelView = (ColorLabelTextView) (i < viewCount ? labelLayout.getChildAt(i) : null);

                // Surplus views are hidden, not removed, so a later bind with more labels can
                // reuse them.
                if (label == null && labelView != null) {
                    labelView.setVisibility(View.GONE);
                } else if (label != null) {
                    // New views get bold 12dip single-line text, ellipsized at the end and capped
                    // at 100dp wide.
                    if (labelView == null) {
                        labelView = new ColorLabelTextView(context);
                        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
                        labelView.setTypeface(Typeface.DEFAULT_BOLD);
                        labelView.setLines(1);
                        labelView.setEllipsize(TextUtils.TruncateAt.END);
                        labelView.setPadding(padding, 0, padding, 0);
                        labelView.setGravity(Gravity.CENTER_VERTICAL);
                        labelView.setMaxWidth(ToastUtils3.dp2px(context, 100.0F));
                        // Creation happens only once i reaches the child count, so appending keeps
                        // child index i matched to label i.
                        labelLayout.addView(labelView);
                    }
                    labelView.setVisibility(View.VISIBLE);
                    labelView.setText(label.name);
                    labelView.setTextColor(label.color);
                    labelView.requestLayout();
                }
            }
        } else {
            // A null or empty list hides the whole layout but keeps its children for reuse.
            labelLayout.setVisibility(View.GONE);
        }

    }

    public final void bindActions(final BaseModel model) {

        // Without an identity, neither button visibility nor listeners are touched, so both stay
        // as the previous bind left them.
        final UserIdentityObject userIdentityObject = model.getUserIdentityObject();
        if (userIdentityObject == null) {
            return;
        }

        // Choose mode 2 is the only mode that shows the buttons.
        if (model.getChooseMode() != 2) {
            profileButton.setVisibility(View.GONE);
            callButton.setVisibility(View.GONE);
        } else {
            profileButton.setVisibility(View.VISIBLE);
            callButton.setVisibility(View.VISIBLE);

            // The call button is hidden only when there is no telephony implementation and the
            // search params also ask to hide the call entry.
            if (!TelConfInterface.getInstance().hasImpl()) {
                if (SearchParams.shouldHideCallEntry()) {
                    callButton.setVisibility(View.GONE);
                }
            }

            // Listeners are replaced on every bind, so each click acts on the model bound most
            // recently.
            profileButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    model.onClick(context, v);
                    // The profile click is logged after the model's own click handling runs.
                    logPosition(SearchLogConsts.SearchPositionCode.PROFILE, model);
                }
            });

            callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A positive uid starts a quick call through the telephony interface; a zero
                    // or negative uid falls back to the free-call action in SearchUtils.
                    if (userIdentityObject.uid > 0) {
                        TelConfInterface.getInstance()
                                .quickStartCall(context, userIdentityObject, TelQuickStartSource.SEARCH);
                    } else {
                        SearchUtils.doAction(model, context, userIdentityObject, SearchUtils.ActionType.TYPE_FREE_CALL);
                    }
                    // Both call paths log the same CALL position code after starting.
                    logPosition(SearchLogConsts.SearchPositionCode.CALL, model);
                }
            });
        }
    }

}
