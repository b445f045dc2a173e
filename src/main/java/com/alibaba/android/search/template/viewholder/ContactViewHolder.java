/*
 * Binds one contact search result to a list row: names, title, person status, an expandable
 * description with its expand button, a second description, a tag or explanation badge, and
 * profile and call buttons. bindModel runs the bind steps in a fixed order, and only for a
 * NormalizedContactModel. The description state is kept in collapsedStatus, keyed by model id; the
 * map can be supplied through setCollapsedStatus or is created on first bind. With fold enabled, a
 * button click goes through toggleFold, which flips the stored state and rebinds, and
 * updateExpandButton sets the button. Otherwise a click stores false, rebinds, and asks the
 * ExpandableTextView to expand, and the widget's callbacks drive the button.
 */
package com.alibaba.android.search.template.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.PersonStatusObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.ExpandableTextView;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.search.SearchParams;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.model.IShortDescModel;
import com.alibaba.android.search.model.NewRetailMemberModel;
import com.alibaba.android.search.model.NormalizedContactModel;
import com.alibaba.android.search.utils.SearchUtils;
import com.alibaba.android.search.utils.log.SearchBaselineUtils;
import com.alibaba.android.search.utils.log.SearchEventLogger;
import com.alibaba.android.search.utils.log.SearchLogConsts;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.dingtalk.telebase.models.TelQuickStartSource;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.DensityUtils;
import unnamed.DescTextUtils;
import unnamed.R;
import unnamed.FoldStateUtils;
import unnamed.ModelFilterUtils;
import unnamed.ModelPredicates;
import unnamed.PersonStatusIconUtils;
import unnamed.ContactTextUtils;
import unnamed.SearchResultTracker;
import unnamed.SearchRecallHalfPanelHelper;
import unnamed.TagLayoutRenderer;
import unnamed.TextTransformUtils;

public class ContactViewHolder extends BaseChooseTemplateViewHolder implements ICollapsibleViewHolder {
    /**
     * Checked at the start of each non-constructor method: when InstrumentAPI.support accepts that
     * method's id, the call and its arguments go to surgeon$dispatch and the method's own body is
     * skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    public AvatarImageView avatarView;

    public TextView nameView;
    public TextView subNameView;

    public TextView titleView;

    public ImageView personStatusIcon;
    public TextView personStatusText;

    public ExpandableTextView descView;

    public TextView desc2View;
    public View callButton, profileButton, userTagParent;

    public TextView tagView, explainView;

    public View expandButton;
    public View textContentView;

    /**
     * Reset to false on every bindDesc and set true only when the expanded branch found a
     * non-empty short description; the non-fold listener and updateExpandButton read it, and click
     * logging reports it.
     */
    public boolean isShortDesc = false;  // 是否显示的是简短desc

    /**
     * Maps a model id to a Boolean: absent or true selects the short-description branch in
     * bindDesc and counts as expanded in isExpanded(), while false selects the full description.
     * It is also passed to ExpandableTextView.setText together with the id.
     */
    public Map<Object, Boolean> collapsedStatus;

    public final boolean isYoungStyle;
    /**
     * Fixed at construction by FoldStateUtils from the style and the default flag, and it chooses
     * between the two expand-button behaviours in every listener.
     */
    public final boolean isFoldEnabled;

    /**
     * When true, both descriptions go through TextTransformUtils.simplify before display; nothing
     * in this class sets it.
     */
    public boolean useSimplifiedText = false;

    public View youngPressView;
    public LinearLayout tagLayout;

    public boolean isCompactLayout;  //是否是紧凑型布局
    public ImageMagician imageMagician;

    /**
     * Defaults to the non-young style and, through the next constructor, to the fold default from
     * SearchParams.
     */
    public ContactViewHolder(@NonNull Activity context, @NonNull View view) {
        this(context, view, false);
    }

    public ContactViewHolder(@NonNull Activity context, @NonNull View view, boolean isYoungStyle) {
        this(context, view, isYoungStyle, SearchParams.isFoldDefaultEnabled());
    }

    /**
     * Sets the style and fold flags before initViews, because initViews reads isYoungStyle for the
     * avatar corners and the click listener reads isFoldEnabled; context comes from super, so
     * super must run first.
     */
    public ContactViewHolder(@NonNull Activity context, @NonNull View view, boolean isYoungStyle, boolean isFoldDefaultEnabled) {
        super(context, view);

        this.isYoungStyle = isYoungStyle;
        this.isFoldEnabled = FoldStateUtils.isFoldEnabled(isYoungStyle, isFoldDefaultEnabled);
        isCompactLayout = DensityUtils.isCompactScreen();
        imageMagician  = (ImageMagician) Doraemon.getArtifact("IMAGE");

        initViews(view);

        // In the young style, if the layout has the press overlay, clicks and long clicks move
        // from the row itself to that overlay, with this holder handling both; getPressView then
        // returns the overlay.
        if (isYoungStyle) {
            youngPressView = view.findViewById(R.id.search_young_contact_item_press);
            if (youngPressView != null) {
                view.setOnClickListener(null);
                view.setOnLongClickListener(null);

                youngPressView.setOnClickListener(this);
                youngPressView.setOnLongClickListener(this);
            }
        }
    }

    /**
     * Runs the base bind first, then the contact steps; for any model that is not a
     * NormalizedContactModel, only the base bind and the young-style padding happen, and the
     * contact views are left as they were.
     */
    @Override
    public void bindModel(BaseModel model) {
        if (InstrumentAPI.support($surgeonFlag, "684956993")) {
            $surgeonFlag.surgeon$dispatch("684956993", new Object[]{this, model});
            return;
        }
        super.bindModel(model);

        if (isYoungStyle && itemView != null) {
            // Overrides only the bottom padding, to 8dp, on every bind; the other three sides keep
            // their current values.
            itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(), DensityUtils.dpToPx(context, 8.0F));
        }

        if (model instanceof NormalizedContactModel) {
            // Created lazily so that bindDesc's collapsedStatus.get cannot fail when no map was
            // supplied from outside.
            if (collapsedStatus == null) {
                collapsedStatus = new HashMap<>();
            }

            bindAvatar(model);
            bindNames(model);
            bindTitle(model);
            bindPersonStatus(model);
            bindDesc(model);
            bindDesc2(model);
            bindTagAndExplain(model);
            bindUserActions(model);

            // The tag row is rendered only when the SearchParams flag allows it, from the
            // normalized object's tagList.
            if (SearchParams.isTagLayoutEnabled()) {
                TagLayoutRenderer.render(tagLayout, ((NormalizedContactModel) model).getContactNormalizedObject().tagList, true);
            }
        }
    }

    /**
     * Delegates to the inherited three-argument bindAvatar with avatarView and null as the third
     * argument.
     */
    public final void bindAvatar(BaseModel model) {
        if (InstrumentAPI.support($surgeonFlag, "1504782958")) {
            $surgeonFlag.surgeon$dispatch("1504782958", new Object[]{this, model});
            return;
        }
        bindAvatar(avatarView, model, null);
    }

    /**
     * Uses splitNames(model, true); only when it returns at least two entries are entry 0 and
     * entry 1 written to the name and sub-name views, so a null or one-element result leaves both
     * views unchanged.
     */
    public void bindNames(BaseModel model) {
        if (InstrumentAPI.support($surgeonFlag, "-1971465008")) {
            $surgeonFlag.surgeon$dispatch("-1971465008", new Object[]{this, model});
            return;
        }
        if (model == null) {
            return;
        }

        String[] names = ContactTextUtils.splitNames(model, true);
        if (names != null && names.length >= 2) {
            TextView nameView = this.nameView;
            bindText(nameView, names[0]);

            TextView subNameView = this.subNameView;
            bindText(subNameView, names[1]);
        }
    }

    public void bindTitle(BaseModel model) {
        if (InstrumentAPI.support($surgeonFlag, "418156846")) {
            $surgeonFlag.surgeon$dispatch("418156846", new Object[]{this, model});
            return;
        }
        if (model == null) {
            return;
        }
        // An unfiltered org contact shows its org title; otherwise a NormalizedContactModel shows
        // its own title; any other model passes null to bindText.
        if (model.isOrgContact() && !ModelFilterUtils.isFiltered(model)) {
            bindText(titleView, model.getOrgTitle());
        } else if (model instanceof NormalizedContactModel){
            bindText(titleView, ((NormalizedContactModel) model).getTitle());
        } else {
            bindText(titleView, null);
        }
    }

    /**
     * 根据展开收起状态展示状态
     */
    public final void bindDesc(BaseModel model) {
        if (InstrumentAPI.support($surgeonFlag, "-1314687498")) {
            $surgeonFlag.surgeon$dispatch("-1314687498", new Object[]{this, model});
            return;
        }
        // 获取展示文案
        isShortDesc = false;
        String desc = null;
        // Example: an id not yet in the map gives null, so the short description is tried; if it
        // is "A", isShortDesc becomes true and the button is shown and enabled; if it is empty,
        // getDesc is used instead. A stored false skips the short text, shows the full description
        // and hides the button.
        Boolean isExpanded = collapsedStatus.get(model.getId());
        if (isExpanded == null || isExpanded) {
            if (model instanceof IShortDescModel) {
                desc = ((IShortDescModel) model).getShortDesc(context);
            }
            if (TextUtils.isEmpty(desc)) {
                desc = model.getDesc(context);
            } else {
                isShortDesc = true;
            }
            expandButton.setVisibility(View.VISIBLE);
            expandButton.setEnabled(true);
        } else {
            desc = model.getDesc(context);
            expandButton.setVisibility(View.GONE);
        }

        // 无文案直接隐藏按钮
        if (TextUtils.isEmpty(desc) || ModelFilterUtils.isFiltered(model)) {
            expandButton.setVisibility(View.GONE);
        }

        // 简版文案
        if (useSimplifiedText) {
            desc = TextTransformUtils.simplify(desc);
        }

        // 执行展示逻辑
        bindExpandableText(descView, desc, model.getId());
        // In fold mode the visibility chosen above is recomputed by updateExpandButton from the
        // current isExpanded(), with GONE passed as the original visibility.
        if (isFoldEnabled) {
            updateExpandButton(isExpanded(), View.GONE);
        }
    }

    /**
     * The second description follows the same simplification rule as the first and is bound
     * without any expand handling.
     */
    public final void bindDesc2(BaseModel model) {
        if (InstrumentAPI.support($surgeonFlag, "-696576824")) {
            $surgeonFlag.surgeon$dispatch("-696576824", new Object[]{this, model});
            return;
        }
        String desc2 = model.getDesc2(context);
        if (useSimplifiedText) {
            desc2 = TextTransformUtils.simplify(desc2);
        }
        bindText(desc2View, desc2);
    }

    /**
     * A non-empty tag wins and the explanation is then never parsed; both visibilities are set at
     * the end, so a null model, or an empty tag with no parsable explanation, hides both views.
     */
    public final void bindTagAndExplain(BaseModel model) {
        if (InstrumentAPI.support($surgeonFlag, "-704188270")) {
            $surgeonFlag.surgeon$dispatch("-704188270", new Object[]{this, model});
            return;
        }
        boolean showTag = false;
        boolean showExplain = false;
        if(model != null){
            String tag = model.getTag(context);
            if(!TextUtils.isEmpty(tag)){
                showTag = true;
                tagView.setText(tag);
            }else{
                SearchInterface.ExplainResult explainType = SearchUtils.parseExplain(model.getExplain(context));
                if (explainType != null) {
                    CharSequence explain = explainType.text;
                    if(!TextUtils.isEmpty(explain)){
                        showExplain = true;
                        explainView.setText(explain);
                        // The young style always uses its own background; otherwise a SearchParams
                        // flag picks between the two contact explanation backgrounds.
                        if(this.isYoungStyle){
                            explainView.setBackgroundResource(R.drawable.bg_search_contact_young_explain);
                        }else{
                            explainView.setBackgroundResource(
                                    SearchParams.isContactExplainStyle() ?
                                            R.drawable.bg_contact_explain : R.drawable.bg_corner_3_stroke_gray);
                        }
                    }
                }
            }
        }
        tagView.setVisibility(showTag ? View.VISIBLE : View.GONE);
        explainView.setVisibility(showExplain ? View.VISIBLE : View.GONE);
    }

    /**
     * Status is shown only when the status text is non-empty; the text view is then always made
     * visible, and in all other cases icon and text are both hidden.
     */
    public void bindPersonStatus(BaseModel model) {
        if (InstrumentAPI.support($surgeonFlag, "2109250336")) {
            $surgeonFlag.surgeon$dispatch("2109250336", new Object[]{this, model});
            return;
        }

        PersonStatusObject ps = model.getPersonStatus();
        if (ps != null && !TextUtils.isEmpty(ps.status)) {
            // With the emoji feature on, the icon view is handed to IMInterface along with the
            // emoji key, or "" when ext is null, and its visibility is not set here; otherwise a
            // local icon resource is looked up and the icon is shown only for an id above zero.
            if(ContactInterface.getInstance().isPersonStatusEmojiEnabled()) {
                IMInterface.getInstance().showPersonStatus(personStatusIcon,
                        ps.ext != null ? ps.ext.emojiKey : "",
                        ps.icon,
                        ps.status,
                        false);
            } else {
                int res = PersonStatusIconUtils.getIconRes(ps.icon);
                if (res > 0) {
                    personStatusIcon.setVisibility(View.VISIBLE);
                    personStatusIcon.setImageResource(res);
                } else {
                    personStatusIcon.setVisibility(View.GONE);
                }
            }
            personStatusText.setVisibility(View.VISIBLE);
            personStatusText.setText(ps.status);
        } else {
            personStatusText.setVisibility(View.GONE);
            personStatusIcon.setVisibility(View.GONE);
        }
    }

    public void initViews(View itemView) {
        if (InstrumentAPI.support($surgeonFlag, "1934405347")) {
            $surgeonFlag.surgeon$dispatch("1934405347", new Object[]{this, itemView});
            return;
        }
        // A null view returns before any lookup, leaving every view field unset.
        if (itemView == null) {
            return;
        }

        nameView = (TextView) itemView.findViewById(R.id.tv_friend_name);
        subNameView = (TextView) itemView.findViewById(R.id.tv_sub_friend_name);
        titleView = (TextView) itemView.findViewById(R.id.tv_friend_name_2);
        personStatusIcon = (ImageView)itemView.findViewById(R.id.user_person_status_icon);
        personStatusText = (TextView)itemView.findViewById(R.id.user_person_status);

        descView = (ExpandableTextView) itemView.findViewById(R.id.layout_friend_desc);
        expandButton = itemView.findViewById(R.id.iv_expand);
        expandButton.setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onClick(View view) {
                if (InstrumentAPI.support($surgeonFlag, "705347464")) {
                    $surgeonFlag.surgeon$dispatch("705347464", new Object[]{this, view});
                    return;
                }
                // The old expanded and short-description values are captured first because
                // toggleFold rebinds, and bindDesc resets isShortDesc; the fold is reported only
                // when a toggle actually happened from the expanded state.
                if (ContactViewHolder.this.isFoldEnabled) {
                    final boolean wasExpanded = isExpanded();
                    final boolean wasShortDesc = ContactViewHolder.this.isShortDesc;

                    boolean willToggleFold = toggleFold();
                    if (willToggleFold && wasExpanded) {
                        reportFoldState(wasShortDesc);
                    }
                } else {
                    // Without fold mode, a click logs the event, stores false for this id so
                    // bindDesc takes the full-description branch and hides the button, and then
                    // expands the widget.
                    SearchEventLogger.logEventWithParams("search_contact_item_dept_fold", "is_fold", String.valueOf(false), "is_short", String.valueOf(ContactViewHolder.this.isShortDesc)); // 埋点：点击展开/收起
                    SearchResultTracker.getInstance().searchResultClick(context, 20008, model.getItemLogModel());
                    if (ContactViewHolder.this.collapsedStatus != null) {
                        ContactViewHolder.this.collapsedStatus.put(model.getId(), Boolean.FALSE);
                    }
                    bindDesc(model);
                    // expand once the new text has been laid out
                    descView.post(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            if (InstrumentAPI.support($surgeonFlag, "-1423823499")) {
                                $surgeonFlag.surgeon$dispatch("-1423823499", new Object[]{this});
                                return;
                            }
                            descView.expand();
                        }
                    });
                }
            }
        });
        tagView = (TextView) itemView.findViewById(R.id.tv_tag);
        explainView = (TextView) itemView.findViewById(R.id.tv_friend_explain);

        descView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onExpandButtonVisibilityUpdate(boolean showEmptyText, int originalVisibility) {
                if (InstrumentAPI.support($surgeonFlag, "509877087")) {
                    $surgeonFlag.surgeon$dispatch("509877087", new Object[]{this, showEmptyText, originalVisibility});
                    return;
                }

                // In fold mode the widget's report goes straight to updateExpandButton.
                if (ContactViewHolder.this.isFoldEnabled) {
                    updateExpandButton(showEmptyText, originalVisibility);
                } else {
                    // Example: with showEmptyText true, isShortDesc false and an INVISIBLE
                    // original visibility, the button ends GONE and disabled; with isShortDesc
                    // true the original visibility is forced to VISIBLE, so the button ends
                    // visible and enabled.
                    if (showEmptyText) {
                        if (ContactViewHolder.this.isShortDesc) {
                            originalVisibility = View.VISIBLE;
                        }
                        int visibility = View.GONE;
                        if (originalVisibility != View.VISIBLE) {
                            ContactViewHolder.this.expandButton.setEnabled(false);
                        } else {
                            ContactViewHolder.this.expandButton.setEnabled(true);
                            visibility = originalVisibility;
                        }
                        ContactViewHolder.this.expandButton.setVisibility(visibility);
                    } else {
                        ContactViewHolder.this.expandButton.setVisibility(View.GONE);
                        ContactViewHolder.this.expandButton.setEnabled(false);
                    }
                }
            }

            // hide the expand button before expand animation begin
            @Override
            public void onExpandStart(TextView view, boolean canExpand) {
                if (InstrumentAPI.support($surgeonFlag, "2146335227")) {
                    $surgeonFlag.surgeon$dispatch("2146335227", new Object[]{this, view, canExpand});
                    return;
                }

                // Fold mode passes the button's current visibility as the original one; otherwise
                // enabled mirrors canExpand, and a false canExpand also hides the button.
                if (ContactViewHolder.this.isFoldEnabled) {
                    updateExpandButton(canExpand, ContactViewHolder.this.expandButton.getVisibility());
                } else {
                    ContactViewHolder.this.expandButton.setEnabled(canExpand);
                    if (!canExpand) {
                        ContactViewHolder.this.expandButton.setVisibility(View.GONE);
                        ContactViewHolder.this.expandButton.setEnabled(false);
                    }
                }
            }

            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                // Only the dispatch check runs here; no other work is done on a state change.
                if (InstrumentAPI.support($surgeonFlag, "324194410")) {
                    $surgeonFlag.surgeon$dispatch("324194410", new Object[]{this, textView, isExpanded});
                }
            }
        });

        desc2View = (TextView) itemView.findViewById(R.id.tv_friend_desc2);
        // dividerLine and active are declared in the base holder and are assigned here from this
        // row's layout; active is the selection checkbox.
        dividerLine = itemView.findViewById(R.id.divider_line);
        active = (CheckBox) itemView.findViewById(R.id.checkbox);

        profileButton = itemView.findViewById(R.id.iv_profile);
        callButton = itemView.findViewById(R.id.iv_call);
        userTagParent = itemView.findViewById(R.id.fl_user_tag_parent);
        avatarView = (AvatarImageView) itemView.findViewById(R.id.tv_avatar);
        // Young-style avatars get a 12dp corner radius.
        if(isYoungStyle){
            avatarView.setViewCornerRadius(DensityUtils.dpToPx(context, 12.0F));
        }
        textContentView = itemView.findViewById(R.id.ll_text_content);
        tagLayout = (LinearLayout) itemView.findViewById(R.id.group_tag_layout);
    }

    /**
     * Counts as expanded unless the map holds Boolean.FALSE for the current id. Example: no model,
     * no map, no entry or a stored true each give true; only a stored false gives false.
     */
    public final boolean isExpanded() {
        if (InstrumentAPI.support($surgeonFlag, "2005552931")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("2005552931", new Object[]{this});
        }
        return model == null || collapsedStatus == null || !Boolean.FALSE.equals(collapsedStatus.get(model.getId()));
    }

    /**
     * Logs the fold event with the given short-description flag and reports click code 20008
     * through the tracker; it reads model, so it must run after a model is bound.
     */
    public final void reportFoldState(boolean wasShortDesc) {
        if (InstrumentAPI.support($surgeonFlag, "307541199")) {
            $surgeonFlag.surgeon$dispatch("307541199", new Object[]{this, wasShortDesc});
            return;
        }
        SearchEventLogger.logEventWithParams("search_contact_item_dept_fold", "is_fold", String.valueOf(false), "is_short", String.valueOf(wasShortDesc)); // 埋点：点击展开/收起
        SearchResultTracker.getInstance().searchResultClick(context, 20008, model.getItemLogModel());
    }

    /**
     * 设置desc字段值,收起展开状态
     */
    public void bindExpandableText(ExpandableTextView expandableTextView, String text, Object key) {
        if (InstrumentAPI.support($surgeonFlag, "-1840281328")) {
            $surgeonFlag.surgeon$dispatch("-1840281328", new Object[]{this, expandableTextView, text, key});
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            expandableTextView.setVisibility(View.VISIBLE);
            expandableTextView.setText(DescTextUtils.formatDesc(context, text), collapsedStatus, key);
        } else {
            expandableTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Buttons appear only in choose mode 2, for an unfiltered model whose identity exists and
     * whose uid is not the current user's uid; every other case hides the call button, the profile
     * button and the tag parent.
     */
    public final void bindUserActions(BaseModel model) {
        if (InstrumentAPI.support($surgeonFlag, "-826123403")) {
            $surgeonFlag.surgeon$dispatch("-826123403", new Object[]{this, model});
            return;
        }
        final UserIdentityObject obj = model.getUserIdentityObject();

        if (model.getChooseMode() == 2
                && !ModelFilterUtils.isFiltered(model)
                && obj != null && obj.uid != AppContextHolder.getInstance().getUserContext().getCurrentUid()) {
            // Robots and new-retail members keep the call button INVISIBLE, so it still takes
            // space; only robots show the tag parent.
            if (model.isRobot()) {
                callButton.setVisibility(View.INVISIBLE);
                setTagParentVisibility(View.VISIBLE);
            } else if (model instanceof NewRetailMemberModel) {
                callButton.setVisibility(View.INVISIBLE);
                setTagParentVisibility(View.GONE);
            } else {
                callButton.setVisibility(View.VISIBLE);
                setTagParentVisibility(View.GONE);
            }
            // The call button is removed entirely when the model hides calls, or when no telephony
            // implementation exists and SearchParams disables calls.
            if (ModelPredicates.isHiddenCall(model) || (!TelConfInterface.getInstance().hasImpl() && SearchParams.isTelDisabled())) {
                callButton.setVisibility(View.GONE);
            }
            profileButton.setVisibility(View.VISIBLE);
            // Listeners are created again on each bind and capture this bind's obj; a profile
            // click opens the model inside a trace, marks the click, saves the keyword, and logs
            // the position only when a click log model exists.
            profileButton.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View view) {
                    if (InstrumentAPI.support($surgeonFlag, "980107078")) {
                        $surgeonFlag.surgeon$dispatch("980107078", new Object[]{this, view});
                        return;
                    }
                    SearchEventLogger.logEvent("search_result_contactsms_click");
                    SearchBaselineUtils.startTrace("nav_to_user_profile");
                    model.onClick(context, profileButton);
                    model.markItemClick();
                    SearchBaselineUtils.endTrace("nav_to_user_profile");
                    SearchUtils.saveKeyword(context, model.getKeyword());
                    // 埋点
                    if (model.getSearchClickLogModel() != null) {
                        logPosition(SearchLogConsts.SearchPositionCode.PROFILE, model);
                    }
                }
            });
            callButton.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View view) {
                    if (InstrumentAPI.support($surgeonFlag, "-1029996763")) {
                        $surgeonFlag.surgeon$dispatch("-1029996763", new Object[]{this, view});
                        return;
                    }
                    SearchBaselineUtils.startTrace("nav_to_call");

                    // A positive uid whose source is not 1 starts a quick call through
                    // TelConfInterface; any other identity falls back to the free-call action in
                    // SearchUtils.
                    if (obj.uid > 0L && obj.source != 1) {
                        TelConfInterface.getInstance().quickStartCall(context, obj, TelQuickStartSource.SEARCH);
                    } else {
                        SearchUtils.doAction(model, context, obj, SearchUtils.ActionType.TYPE_FREE_CALL);
                    }

                    SearchUtils.saveKeyword(context, model.getKeyword());
                    SearchBaselineUtils.endTrace("nav_to_call");

                    // 埋点
                    logPosition(SearchLogConsts.SearchPositionCode.CALL, model);
                    // The call path logs the position unconditionally, unlike the profile path,
                    // and marks the click last.
                    model.markItemClick();
                }
            });
        } else {
            callButton.setVisibility(View.GONE);
            profileButton.setVisibility(View.GONE);
            setTagParentVisibility(View.GONE);
        }
    }

    /**
     * The tag parent is null-checked because its lookup in initViews can fail for layouts that
     * lack it.
     */
    public final void setTagParentVisibility(int visibility) {
        if (InstrumentAPI.support($surgeonFlag, "-914100830")) {
            $surgeonFlag.surgeon$dispatch("-914100830", new Object[]{this, visibility});
            return;
        }
        if (userTagParent != null) {
            userTagParent.setVisibility(visibility);
        }
    }

    /**
     * Returns false, changing nothing, when fold is off, no model or map exists, or the button is
     * not both visible and enabled. Otherwise it stores the opposite of isExpanded() and rebinds.
     * Example: an absent id reads as expanded, so false is stored and bindDesc switches to the
     * full description.
     */
    public boolean toggleFold() {
        if (InstrumentAPI.support($surgeonFlag, "1390847298")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("1390847298", new Object[]{this});
        }
        if (!this.isFoldEnabled) {
            return false;
        }

        if (model == null || collapsedStatus == null || expandButton.getVisibility() != View.VISIBLE
                || !expandButton.isEnabled()) {
            return false;
        }

        collapsedStatus.put(model.getId(), !isExpanded());

        bindDesc(this.model);
        return true;
    }

    public final void updateExpandButton(boolean expanded, int originalVisibility) {
        if (InstrumentAPI.support($surgeonFlag, "27855047")) {
            $surgeonFlag.surgeon$dispatch("27855047", new Object[]{this, expanded, originalVisibility});
            return;
        }

        // The button is shown and enabled only as FoldStateUtils decides from four inputs: whether
        // an unfiltered model has a visible, non-empty description, the expanded flag,
        // isShortDesc, and whether the original visibility was VISIBLE.
        boolean shouldShow = FoldStateUtils.shouldShowExpand(model != null
                        && !ModelFilterUtils.isFiltered(model) && this.descView.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(this.descView.getText()),
                expanded, isShortDesc, originalVisibility == View.VISIBLE);

        expandButton.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        expandButton.setEnabled(shouldShow);

        // The icon rotation is 0 when expanded and 180 otherwise, and the accessibility text
        // switches between the expand and collapse strings in step with it.
        expandButton.setRotation(expanded ? 0 : 180f);
        expandButton.setContentDescription(context.getString(expanded ? R.string.search_home_feed_expand : R.string.search_home_feed_collapse));
    }

    /**
     * Young style returns the press overlay when the layout has one; every other case uses the
     * base press view.
     */
    @Override
    public View getPressView() {
        if (InstrumentAPI.support($surgeonFlag, "2087123930")) {
            return (View) $surgeonFlag.surgeon$dispatch("2087123930", new Object[]{this});
        }
        if(isYoungStyle){
            return youngPressView != null ? youngPressView : super.getPressView();
        }
        return super.getPressView();
    }

    /**
     * For a contact model, the half panel is tried first and consumes the long click when it
     * opens; otherwise the base handling runs.
     */
    @Override
    public boolean onLongClick(View v) {
        if (InstrumentAPI.support($surgeonFlag, "-1083201123")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("-1083201123", new Object[]{this, v});
        }
        if (model instanceof NormalizedContactModel
                && SearchRecallHalfPanelHelper.openContactPanel(context, (NormalizedContactModel) model)) {
            return true;
        }
        return super.onLongClick(v);
    }

    /**
     * Replaces the map outright; bindModel creates its own map only when this is still null, so a
     * map set before binding is the one used.
     */
    @Override
    public void setCollapsedStatus(Map<Object, Boolean> status) {
        if (InstrumentAPI.support($surgeonFlag, "-1814384408")) {
            $surgeonFlag.surgeon$dispatch("-1814384408", new Object[]{this, status});
            return;
        }
        this.collapsedStatus = status;
    }
}
