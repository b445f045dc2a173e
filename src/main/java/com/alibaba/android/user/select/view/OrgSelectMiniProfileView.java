/*
 * Renders a compact profile panel with the avatar, nickname and badge icons, a person-status row,
 * optional feature entries and either a legacy entry list or a four-column entry grid. Its layout
 * switches on feature flags. initView inflates the layout and binds views and entries, then calls
 * refreshAll, which runs again on each attach to the window. Profile, status and work-record data
 * come from shared user, status and API services into fields such as userProfile and personObject,
 * which later steps read. A local broadcast receiver is registered while the view is attached and
 * patches the nickname, avatar and status in place. Every click that leaves the panel ends in
 * hideContainer2, which asks the host listener to close it.
 */
package com.alibaba.android.user.select.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.model.PersonStatusObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalk.userbase.vip365.DingVipInterface;
import com.alibaba.android.dingtalk.userbase.vip365.VipIconDisplayType;
import com.alibaba.android.dingtalk.userbase.vip365.VipIconImageView;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.PersonStatusView;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.PersonStatusShowParamObject;
import com.alibaba.android.user.contact.utils.UserUtils;
import com.alibaba.android.user.model.SWPersonObject;
import com.alibaba.android.user.profile.namecard.v5.view.NameAndIconsView;
import com.alibaba.android.user.select.model.MiniProfileMineEntryProvider;
import com.alibaba.android.user.select.model.RestMomentDataProvider;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;

import java.util.List;

import org.json.JSONObject;

import unnamed.ResourceUtils;
import unnamed.R;
import unnamed.DensityUtils;
import unnamed.ProfileLayoutHelper;
import unnamed.ControlTracker;
import unnamed.AiSkinEntry;
import unnamed.FeatureFlags3;
import unnamed.PersonStatusCache;
import unnamed.AvatarConstants;
import unnamed.Logger5;
import unnamed.DressingCenterMenuItem;
import unnamed.PageNavigator;
import unnamed.MultiLoginEntry;
import unnamed.ViewSpanWrapper;
import unnamed.AiIconSpan;
import unnamed.EmojiDrawable;
import unnamed.CenteredImageSpan;
import unnamed.ApiRequester;
import unnamed.PreferenceUtils2;
import unnamed.RestMomentData;
import unnamed.SpanBuilder;
import unnamed.DeviceFeature;
import unnamed.LuckyThemeEntry;
import unnamed.ViewUtils2;

public class OrgSelectMiniProfileView extends LinearLayout implements View.OnClickListener{

    /**
     * Static hook checked at the start of each method: when InstrumentAPI.support reports a
     * handler for the method's key, the call goes through surgeon$dispatch and the normal body is
     * skipped.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * Set by the host through setMiniProfileListener; hideContainer2 does nothing while it is
     * null.
     */
    public IMiniProfileListener miniProfileListener;
    public AvatarImageView avatarView;
    public NameAndIconsView nameAndIconsView;
    public ViewGroup userInfoContainer;
    public ViewGroup statusContainer;
    public PersonStatusView statusIconView;
    public PersonStatusView statusTextView;
    public View resetMomentContainer;
    public TextView resetMomentText;
    public IconFontTextView resetMomentIcon;
    public View aiSkinContainer;
    public View dressingCenterContainer;
    public View luckyThemeContainer;

    public Activity activity;

    /**
     * Stays null until loadWorkRecord's callback stores the server result; it is then passed to
     * the grid entry provider and to the legacy profile pages.
     */
    public SWPersonObject personObject;
    public MultiLoginEntry multiLoginEntry;
    public DressingCenterMenuItem dressingCenterEntry;
    public AiSkinEntry aiSkinEntry;
    public BroadcastReceiver profileReceiver;

    public LuckyThemeEntry luckyThemeEntry;
    /**
     * Cached copy of the current user's profile; loadUserProfile and some broadcasts replace it,
     * and PROFILE_CHANGED edits its avatarMediaId in place.
     */
    public UserProfileExtensionObject userProfile;
    /**
     * Holds the inserted digital-twin row; being non-null stops addDigitalTwinEntry from adding a
     * second one and sets the grid's top margin to zero.
     */
    public View digitalTwinEntry;
    public ProfileLayoutHelper profileLayoutHelper;

    public View nameContainer;
    public View qrcodeHeader;
    public GridLayout mineEntryGrid;
    public View legacyEntryContainer;

    /**
     * Read once per instance during field initialization, which runs after the LinearLayout super
     * constructor and before initView, so the reset-moment setup and every later update see the
     * same value.
     */
    public final boolean featureEnabled = FeatureFlags3.isRestMomentEnabled();

    /**
     * Implemented by the host so the panel can close itself after a navigation or entry click.
     */
    public interface IMiniProfileListener {
        public void hideContainer();
    }

    /**
     * Reads the "digitalTwin" extension as JSON and returns its "status" field. A missing profile,
     * a missing map, an empty value, malformed JSON or an absent key all give 0; for example
     * {"status":1} gives 1, which addDigitalTwinEntry treats as activated.
     */
    private int getDigitalTwinStatus() {
        if(InstrumentAPI.support($surgeonFlag,"438639848")){
            return (Integer) $surgeonFlag.surgeon$dispatch("438639848",new Object[]{this});
        }else if (userProfile == null || userProfile.extensionMap == null) {
            return 0;
        } else {
            String digitalTwin = userProfile.extensionMap.get("digitalTwin");
            if (TextUtils.isEmpty(digitalTwin)) {
                return 0;
            }
            try {
                JSONObject json = new JSONObject(digitalTwin);
                return json.optInt("status", 0);
            } catch (Exception e) {
                return 0;
            }
        }
    }

    /**
     * Code-only constructor; delegates with no attributes.
     */
    public OrgSelectMiniProfileView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Inflation constructor; delegates with a zero default style.
     */
    public OrgSelectMiniProfileView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each constructor ends here, so initView (and its refreshAll) runs for every instance; the
     * context must be an Activity because initView casts it.
     */
    public OrgSelectMiniProfileView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Builds a span whose characters are the icon-font glyph text of the arrow resource, covered
     * by a CenteredImageSpan of the drawn icon. If createIconDrawable returns null, the result is
     * an empty builder and no arrow appears.
     */
    private SpannableStringBuilder getNickRightArrowIcon() {
        if (InstrumentAPI.support($surgeonFlag, "-773223779")) {
            return (SpannableStringBuilder) $surgeonFlag.surgeon$dispatch("-773223779", new Object[]{this});
        } else {
            int resId = R.string.ding_icons_RightArrow_L_outlined;
            // The arrow is drawn lighter in merge mode and darker in the legacy layout.
            int mColor = FeatureFlags3.isMineEntryMergeEnabled() ? R.color.ui_common_level3_base_color : R.color.ui_common_level2_base_color;
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            Drawable drawable = ViewUtils2.createIconDrawable(resId, mColor, R.dimen.dp14, R.dimen.dp14);

            int size = DensityUtils.dp2px(getContext(), 14.0F);
            int leftMargin = DensityUtils.dp2px(getContext(), 2.0F);
            if (drawable != null) {
                // The bounds are shifted right by the margin instead of padding the text; for
                // instance if dp2px gives 42 for size and 6 for margin, the bounds are (6, 0, 48,
                // 42).
                drawable.setBounds(leftMargin, 0, leftMargin + size, size);
                CenteredImageSpan iconSpan = new CenteredImageSpan(drawable, 0, 0);
                String arrowText = this.getContext().getString(resId);
                SpannableString arrowString = new SpannableString(arrowText);
                arrowString.setSpan(iconSpan, 0, arrowText.length(), 33);
                ssb.append(arrowString);
            }

            return ssb;
        }
    }

    /**
     * Fetches the user's work record asynchronously and rebuilds the grid entries with it; nothing
     * is requested if the activity is gone or UserUtils.interceptIfNeeded takes over.
     */
    public final void loadWorkRecord() {
        if (InstrumentAPI.support($surgeonFlag, "444581545")) {
            $surgeonFlag.surgeon$dispatch("444581545", new Object[]{this});
        } else {
            if (!DensityUtils.isActivityAlive(activity)) {
                return;
            }
            if (UserUtils.interceptIfNeeded(this.activity, true)) {
                return;
            }
            ApiEventListener<SWPersonObject> listener = new ApiEventListener<SWPersonObject>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onDataReceived(SWPersonObject swPersonObject) {
                    if (InstrumentAPI.support($surgeonFlag, "-2050793784")) {
                        $surgeonFlag.surgeon$dispatch("-2050793784", new Object[]{this, swPersonObject});
                    } else {
                        // The grid entries are derived from personObject, so it is stored before
                        // refreshMineEntries rebuilds them.
                        personObject = swPersonObject;
                        refreshMineEntries();
                    }
                }

                @Override
                public void onProgress(Object o, int i) {
                    if (InstrumentAPI.support($surgeonFlag, "-1068674735")) {
                        $surgeonFlag.surgeon$dispatch("-1068674735", new Object[]{this, o, i});
                    }
                }

                @Override
                public void onException(String s, String s1) {
                    if (InstrumentAPI.support($surgeonFlag, "-416772052")) {
                        $surgeonFlag.surgeon$dispatch("-416772052", new Object[]{this, s, s1});
                    } else {
                        // Failures are only logged; personObject keeps its earlier value, possibly
                        // null.
                        Logger5.error("OrgSelectMiniProfileView", StringUtils.concat("Error loadWorkRecord : ", s, s1));
                    }
                }
            };
            // The listener goes through ControlTracker.wrap together with the activity before
            // being handed to the request.
            ApiRequester.loadWorkRecord(ControlTracker.wrap(listener, ApiEventListener.class, this.activity));
        }
    }

    /**
     * Shows the AI skin container only when the entry exists and reports itself visible; otherwise
     * it is GONE, so it takes no space.
     */
    public final void updateAiSkinVisibility() {
        if (InstrumentAPI.support($surgeonFlag, "-1359441159")) {
            $surgeonFlag.surgeon$dispatch("-1359441159", new Object[]{this});
        } else {
            boolean visible = aiSkinEntry != null && aiSkinEntry.isVisible();
            ViewUtils2.setVisibility(this.aiSkinContainer, visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Loads the avatar for the given nick and media id and logs both that id and the stored
     * profile id.
     */
    public final void updateProfileInfo(String nick, String mediaId) {
        if (InstrumentAPI.support($surgeonFlag, "1641165177")) {
            $surgeonFlag.surgeon$dispatch("1641165177", new Object[]{this, nick, mediaId});
        } else {
            this.avatarView.loadAvatar(nick, mediaId);
            this.logAvatarRefresh(mediaId);
        }
    }

    /**
     * Full refresh, run from initView and again on every attach. loadUserProfile comes first so
     * userProfile is current before addDigitalTwinEntry reads its status. refreshMineEntries runs
     * before addDigitalTwinEntry: it sets a 12dp grid top margin while no twin row exists, and the
     * insertion then resets it to 0 in merge mode. loadWorkRecord finishes later and rebuilds the
     * grid with the fetched personObject.
     */
    public final void refreshAll() {
        if (InstrumentAPI.support($surgeonFlag, "397374772")) {
            $surgeonFlag.surgeon$dispatch("397374772", new Object[]{this});
        } else {
            this.loadUserProfile();
            if (this.profileLayoutHelper != null) {
                this.profileLayoutHelper.refresh();
            }

            this.refreshMineEntries();
            this.addDigitalTwinEntry();
            this.updatePersonStatus();
            this.updateResetMoment();
            this.updateDressingCenterVisibility();
            this.updateAiSkinVisibility();
            this.loadWorkRecord();
            this.updateLuckyThemeVisibility();
        }
    }

    /**
     * Same visibility rule as the AI skin entry, applied to the dressing center container.
     */
    public final void updateDressingCenterVisibility() {
        if (InstrumentAPI.support($surgeonFlag, "1101974366")) {
            $surgeonFlag.surgeon$dispatch("1101974366", new Object[]{this});
        } else {
            boolean visible = dressingCenterEntry != null && dressingCenterEntry.isVisible();
            ViewUtils2.setVisibility(this.dressingCenterContainer, visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Same visibility rule, applied to the lucky theme container.
     */
    public final void updateLuckyThemeVisibility() {
        if (InstrumentAPI.support($surgeonFlag, "-853460227")) {
            $surgeonFlag.surgeon$dispatch("-853460227", new Object[]{this});
        } else {
            boolean visible = luckyThemeEntry != null && luckyThemeEntry.isVisible();
            ViewUtils2.setVisibility(luckyThemeContainer, visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Rebuilds the entry area for the current merge flag. In legacy mode it only restyles and
     * shows the legacy container and returns with an empty grid. In merge mode it refills the grid
     * from MiniProfileMineEntryProvider. Nothing happens unless both containers were found in the
     * inflated layout.
     */
    public final void refreshMineEntries() {
        if (InstrumentAPI.support($surgeonFlag, "1503371215")) {
            $surgeonFlag.surgeon$dispatch("1503371215", new Object[]{this});
        } else if(legacyEntryContainer != null && mineEntryGrid != null) {
            boolean mergeMode = FeatureFlags3.isMineEntryMergeEnabled();
            applyLayoutMode(mergeMode);
            // The QR header appears only in merge mode; in legacy mode the reset-moment container
            // sits in that spot.
            qrcodeHeader.setVisibility(mergeMode ? VISIBLE : GONE);
            if (mergeMode && this.resetMomentContainer != null) {
                this.resetMomentContainer.setVisibility(GONE);
            }

            // Re-anchors the name block to the left of whichever view holds the right side in this
            // mode. The old LEFT_OF rule is removed first so repeated refreshes never stack rules.
            if (nameContainer!=null && nameContainer.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)nameContainer.getLayoutParams();
                lp.removeRule(RelativeLayout.LEFT_OF);
                lp.addRule(RelativeLayout.LEFT_OF, mergeMode ? R.id.user_qrcode_header : R.id.reset_moment_container);
                lp.rightMargin = this.getResources().getDimensionPixelSize(R.dimen.dp12);
                nameContainer.setLayoutParams(lp);
            }

            legacyEntryContainer.setVisibility(mergeMode ? GONE : VISIBLE);
            mineEntryGrid.setVisibility(mergeMode ? VISIBLE : GONE);
            // Old children are cleared on every call, including legacy mode, so each refresh
            // rebuilds the grid from scratch.
            mineEntryGrid.removeAllViews();
            if (!mergeMode) {
                return;
            }

            // The 12dp top gap is needed only when no digital-twin row sits above the grid,
            // because that row brings its own bottom margin.
            this.setGridTopMargin(digitalTwinEntry == null ? this.getResources().getDimensionPixelSize(R.dimen.dp12) : 0);
            List<MiniProfileMineEntryProvider.MineEntry> entries = MiniProfileMineEntryProvider.getEntries(this.activity, this.personObject);
            int count = entries.size();

            for(int i = 0; i < count; ++i) {
                final MiniProfileMineEntryProvider.MineEntry entry = entries.get(i);
                View entryView;
                // The settings entry gets a variant layout with a red dot when the red-dot flag is
                // on; the dot stays visible until the preference flag is set to true.
                if (FeatureFlags3.isSettingRedDotEnabled() && "Org_Profile_Setting".equals(entry.getEventCode())) {
                    entryView = LayoutInflater.from(this.activity).inflate(R.layout.view_org_select_mine_setting_entry_with_red_dot, mineEntryGrid, false);
                    View redDot = entryView.findViewById(R.id.mine_entry_red_dot);
                    redDot.setVisibility(PreferenceUtils2.getUserBooleanWithDefault("pref_custom_layout_appearance_new_clicked", false) ? GONE : VISIBLE);
                } else {
                    entryView = LayoutInflater.from(this.activity).inflate(R.layout.view_org_select_mine_entry, mineEntryGrid, false);
                }

                TextView iconView = (IconFontTextView) entryView.findViewById(R.id.mine_entry_icon);
                TextView titleView = (TextView) entryView.findViewById(R.id.mine_entry_title);
                iconView.setText(entry.getIconResId());
                titleView.setText(entry.getTitle());
                entryView.setContentDescription(entry.getTitle());
                entryView.setOnClickListener(new View.OnClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(View v) {
                        if (InstrumentAPI.support($surgeonFlag, "-1248156043")) {
                            $surgeonFlag.surgeon$dispatch("-1248156043", new Object[]{this, v});
                        } else {
                            // The provider performs the entry's action; the panel then closes.
                            MiniProfileMineEntryProvider.onEntryClick(entry, v);
                            OrgSelectMiniProfileView.this.hideContainer2();
                        }
                    }
                });
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                // A zero width with column weight 1 shares the row evenly until
                // relayoutMineEntries assigns fixed widths.
                params.width = 0;
                params.height = this.getResources().getDimensionPixelSize(R.dimen.mini_profile_mine_merge_entry_height);
                // Entries fill row by row, four per row: with six entries, indexes 4 and 5 land in
                // row 1, columns 0 and 1.
                params.columnSpec = GridLayout.spec(i % 4, 1.0F);
                params.rowSpec = GridLayout.spec(i / 4);
                entryView.setLayoutParams(params);
                mineEntryGrid.addView(entryView);
            }

            // With fewer than four entries, invisible zero-size fillers take the empty columns of
            // row 0 so the weighted columns still split the width by four; two entries get fillers
            // in columns 2 and 3.
            for(int i = count; i < 4; ++i) {
                View filler = new View(this.activity);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = 0;
                params.height = 0;
                params.columnSpec = GridLayout.spec(i, 1.0F);
                params.rowSpec = GridLayout.spec(0);
                filler.setLayoutParams(params);
                mineEntryGrid.addView(filler);
            }

            // Runs after all children, fillers included, are added, so its index-based column
            // reassignment matches the order used above.
            this.relayoutMineEntries();
        }
    }

    /**
     * Renders the nickname line. With complete data it shows the nick plus badge icons and an
     * arrow. With incomplete data it shows a clickable hint that opens profile editing. It returns
     * early when no profile is cached.
     */
    public final void updateNickText() {
        if (InstrumentAPI.support($surgeonFlag, "-1379314962")) {
            $surgeonFlag.surgeon$dispatch("-1379314962", new Object[]{this});
        } else {
            if (userProfile == null) {
                return;
            }
            // Decides whether the badge icons are kept next to the arrow or dropped in favour of
            // the arrow alone.
            boolean hasVipIconFinal = FeatureFlags3.isNickVipArrowEnabled() && DingVipInterface.getInstance().isNickIconsVisible();
            if (userProfile.isDataComplete) {
                SpannableStringBuilder arrowIconBuilder = getNickRightArrowIcon();
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(userProfile.nick);
                SpannableStringBuilder iconBuilder;
                if (!DingVipInterface.getInstance().isVipIconVisible()) {
                    // When no VIP icon should show, a 14-unit spacing span takes its place.
                    iconBuilder = SpanBuilder.createSpacing(getContext(), 14);
                } else if (FeatureFlags3.isVipIconCompactEnabled()) {
                    VipIconImageView vipIconImageView = new VipIconImageView(this.getContext(), UserEngineInterface.getInstance().getCurrentUid(), true);
                    vipIconImageView.applyCompactStyle();
                    iconBuilder = SpanBuilder.fromViewSpan(new ViewSpanWrapper(vipIconImageView));
                } else {
                    VipIconImageView vipIconImageView = new VipIconImageView(this.getContext(), UserEngineInterface.getInstance().getCurrentUid(), true);
                    // Adjustable sizing picks BIG for the MBTI display type and MEDIUM for any
                    // other type; otherwise the view keeps its default size.
                    if (DingVipInterface.getInstance().isIconSizeAdjustable()) {
                        if (vipIconImageView.getIconType() == VipIconDisplayType.MBTI) {
                            vipIconImageView.setSizeType(VipIconImageView.SizeType.BIG);
                        } else {
                            vipIconImageView.setSizeType(VipIconImageView.SizeType.MEDIUM);
                        }
                    }

                    iconBuilder = SpanBuilder.fromViewSpan(new ViewSpanWrapper(vipIconImageView));
                }

                // The arrow is appended after the badge when icons are kept. Otherwise the badge
                // builder built above is discarded and the arrow alone follows the name.
                if (hasVipIconFinal) {
                    iconBuilder.append(arrowIconBuilder);
                    nameAndIconsView.setNameAndIcons(stringBuilder, iconBuilder);
                } else {
                    nameAndIconsView.setNameAndIcons(stringBuilder, arrowIconBuilder);
                }
            } else {
                SpannableStringBuilder namingBuilder = new SpannableStringBuilder(this.activity.getString(R.string.dt_my_page_set_nick_hint));
                namingBuilder.setSpan(new ClickableSpan() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onClick(@NonNull View widget) {
                        if (InstrumentAPI.support($surgeonFlag, "1860986254")) {
                            $surgeonFlag.surgeon$dispatch("1860986254", new Object[]{this, widget});
                        } else {
                            // Merge mode opens the self-profile page; legacy mode opens the
                            // editable profile with personObject, which may still be null if the
                            // work record has not arrived.
                            if (FeatureFlags3.isMineEntryMergeEnabled()) {
                                openProfileEditor();
                            } else {
                                PageNavigator.openUserProfileEditable(activity, personObject, true, UserUtils.getProfileSource());
                            }

                            hideContainer2();
                        }
                    }
                }, 0, namingBuilder.length(), 33);
                // The span flags given to setSpan are the same as those used for the arrow span in
                // getNickRightArrowIcon.
                namingBuilder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.ui_common_blue1_color)), 0, namingBuilder.length(), 33);
                nameAndIconsView.setNameAndIcons(namingBuilder, this.getNickRightArrowIcon());
                // Without LinkMovementMethod the ClickableSpan would not receive taps on the hint
                // text.
                nameAndIconsView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * Shows the current status from PersonStatusCache when its status text is non-empty. Otherwise
     * it shows an add-emoji icon and a prompt text in the lighter color.
     */
    public final void updatePersonStatus() {
        if (InstrumentAPI.support($surgeonFlag, "416353047")) {
            $surgeonFlag.surgeon$dispatch("416353047", new Object[]{this});
        } else {
            PersonStatusObject status = PersonStatusCache.getCurrentStatus();
            if(status != null && !TextUtils.isEmpty(status.status)) {
                PersonStatusShowParamObject showParam = PersonStatusShowParamObject.toParamObject(status);
                // The icon is hidden only when the device feature allows it and the status itself
                // asks for no icon.
                boolean disableIcon = DeviceFeature.supportsDisableIcon() && showParam.mDisableIcon;
                statusTextView.setTextColor(ResourceUtils.getColor(R.color.ui_common_level2_base_color));
                statusIconView.setVisibility(disableIcon ? GONE : VISIBLE);
                if (!disableIcon) {
                    if (FeatureFlags3.isMineEntryMergeEnabled()) {
                        // A null ext passes an empty emoji key, so the status icon is used.
                        IMInterface.getInstance().showStatusEmoji(statusIconView, status.ext != null ? status.ext.emojiKey : "", status.icon, "", true);
                    } else {
                        // showParam is blanked here for the icon call only; the text below is
                        // built from a fresh paramObject, so this edit cannot empty the status
                        // text.
                        showParam.mStatus = "";
                        IMInterface.getInstance().showStatusIcon(this.statusIconView, showParam);
                    }
                }

                PersonStatusShowParamObject paramObject = PersonStatusShowParamObject.toParamObject(status);
                // The text arrives through a callback; a null result leaves the previous text, and
                // errors are ignored without any fallback.
                IMInterface.getInstance().buildStatusText(this.activity, paramObject, new Callback<SpannableStringBuilder>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onProgress(SpannableStringBuilder spannableStringBuilder, int i) {
                        if (InstrumentAPI.support($surgeonFlag, "46072130")) {
                            $surgeonFlag.surgeon$dispatch("46072130", new Object[]{this, spannableStringBuilder, i});
                        }
                    }

                    @Override
                    public void onSuccess(SpannableStringBuilder ssb) {
                        if (InstrumentAPI.support($surgeonFlag, "-1217156021")) {
                            $surgeonFlag.surgeon$dispatch("-1217156021", new Object[]{this, ssb});
                        } else if (ssb != null) {
                            OrgSelectMiniProfileView.this.setStatusText(ssb);
                        }
                    }

                    @Override
                    public void onException(String s, String s1) {
                        if (InstrumentAPI.support($surgeonFlag, "471029296")) {
                            $surgeonFlag.surgeon$dispatch("471029296", new Object[]{this, s, s1});
                        }
                    }
                });
                // Clears drawables the placeholder branch or an earlier state may have left on the
                // text view.
                statusTextView.setCompoundDrawables(null, null, null, null);
            } else {
                Drawable drawable = new EmojiDrawable(ResourceUtils.getString(this.getContext(), R.string.ding_icons_AddEmoji_L_outlined), ResourceUtils.getColorFromContext(this.getContext(), R.color.ui_common_level3_base_color));
                int size = DensityUtils.dp2px(this.getContext(), 20.0F);
                ((EmojiDrawable) drawable).setIconWidth(size);
                ((EmojiDrawable) drawable).setIconHeight(size);
                SpannableString iconSpan = new SpannableString(" ");
                // The span bounds come from AvatarConstants.iconSize, separate from the 20dp icon
                // size set on the drawable itself.
                drawable.setBounds(0, 0, AvatarConstants.iconSize, AvatarConstants.iconSize);
                iconSpan.setSpan(new AiIconSpan(drawable), 0, iconSpan.length(), 33);
                statusIconView.setVisibility(VISIBLE);
                statusIconView.setText(iconSpan);
                statusTextView.setTextColor(ResourceUtils.getColorFromContext(this.getContext(), R.color.ui_common_level3_base_color));
                this.setStatusText(ResourceUtils.getString(this.getContext(), R.string.dt_ownness_input_v2));
            }
        }
    }

    /**
     * Does nothing unless featureEnabled. Merge mode hides the reset-moment container. Otherwise
     * it applies background, text and colors from the current RestMomentData, and a null result
     * leaves the views as they were.
     */
    public final void updateResetMoment() {
        if (InstrumentAPI.support($surgeonFlag, "1334438634")) {
            $surgeonFlag.surgeon$dispatch("1334438634", new Object[]{this});
        } else if (featureEnabled) {
            if (FeatureFlags3.isMineEntryMergeEnabled()) {
                if (resetMomentContainer != null) {
                    resetMomentContainer.setVisibility(GONE);
                }
            } else {
                RestMomentData restMomentData = RestMomentDataProvider.getCurrent();
                if (restMomentData != null) {
                    if (resetMomentContainer != null) {
                        resetMomentContainer.setBackgroundResource(restMomentData.getBackgroundRes());
                        // The data object is stored as the tag because onClick reads it back to
                        // open the matching page.
                        resetMomentContainer.setTag(restMomentData);
                    }
                    if (resetMomentText != null) {
                        resetMomentText.setText(restMomentData.getText());
                        resetMomentText.setTextColor(restMomentData.getTextColor());
                    }
                    if (resetMomentIcon != null) {
                        resetMomentIcon.setTextColor(restMomentData.getTextColor());
                    }
                }
            }
        }
    }

    /**
     * Replaces userProfile with the service's current profile. The whole user info block is hidden
     * when there is none, and the avatar and nickname are redrawn when there is one.
     */
    public final void loadUserProfile() {
        if (InstrumentAPI.support($surgeonFlag, "-1433037083")) {
            $surgeonFlag.surgeon$dispatch("-1433037083", new Object[]{this});
        } else {
            this.userProfile = UserEngineInterface.getInstance().getCurrentUserProfile();
            if (this.userProfile == null) {
                this.userInfoContainer.setVisibility(GONE);
            } else {
                this.userInfoContainer.setVisibility(VISIBLE);
                this.updateProfileInfo(this.userProfile.nick, this.userProfile.avatarMediaId);
                this.updateNickText();
            }
        }
    }

    /**
     * Writes one info log line comparing the requested media id with the id stored on the current
     * profile, noting either one when it is empty.
     */
    public final void logAvatarRefresh(String mediaId) {
        if (InstrumentAPI.support($surgeonFlag, "830429089")) {
            $surgeonFlag.surgeon$dispatch("830429089", new Object[]{this, mediaId});
        } else {
            DDStringBuilder sBuilder = DDStringBuilderProxy.getDDStringBuilder();
            sBuilder.append("DrawerAvatar refresh...");
            if (TextUtils.isEmpty(mediaId)) {
                sBuilder.append("parameter mediaId is empty");
            } else {
                sBuilder.append("parameter mediaId: ").append(mediaId);
            }

            UserProfileObject currentUser = UserEngineInterface.getInstance().getCurrentUserProfile();
            if (currentUser != null) {
                if (TextUtils.isEmpty(currentUser.avatarMediaId)) {
                    sBuilder.append("profile mediaId is empty");
                } else {
                    sBuilder.append("profile mediaId: ").append(currentUser.avatarMediaId);
                }
            }

            Logger5.info("OrgSelectMiniProfileView", sBuilder.toString());
        }
    }

    /**
     * Unregisters only when a receiver was created; called from onDetachedFromWindow to match the
     * registration in onAttachedToWindow.
     */
    public void unregisterProfileReceiver() {
        if (InstrumentAPI.support($surgeonFlag, "-66739340")) {
            $surgeonFlag.surgeon$dispatch("-66739340", new Object[]{this});
        } else {
            if (this.profileReceiver != null) {
                LocalBroadcastManager.getInstance(this.activity).unregisterReceiver(this.profileReceiver);
            }
        }
    }

    /**
     * Updates the grid's top margin and reassigns the params only when the value changes, so
     * unchanged calls trigger no new layout request.
     */
    public final void setGridTopMargin(int marginPx) {
        if (InstrumentAPI.support($surgeonFlag, "1952581625")) {
            $surgeonFlag.surgeon$dispatch("1952581625", new Object[]{this, marginPx});
        } else if (mineEntryGrid != null && mineEntryGrid.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)mineEntryGrid.getLayoutParams();
            if (params.topMargin != marginPx) {
                params.topMargin = marginPx;
                mineEntryGrid.setLayoutParams(params);
            }
        }
    }

    private Activity getActivity() {
        return this.activity;
    }

    /**
     * Opens the current user's own profile page with the cached userProfile.
     */
    public final void openProfileEditor() {
        if (InstrumentAPI.support($surgeonFlag, "1158468262")) {
            $surgeonFlag.surgeon$dispatch("1158468262", new Object[]{this});
        } else {
            PageNavigator.openSelfProfile(activity, userProfile, false);
        }
    }

    /**
     * Replaces the weighted column widths with a fixed quarter of the measured grid width for
     * every child.
     */
    public final void relayoutMineEntries() {
        if (InstrumentAPI.support($surgeonFlag, "310002515")) {
            $surgeonFlag.surgeon$dispatch("310002515", new Object[]{this});
        } else {
            // Once the grid has a width, split it evenly across four columns.
            mineEntryGrid.post(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "-1990939684")) {
                        $surgeonFlag.surgeon$dispatch("-1990939684", new Object[]{this});
                    } else {
                        int gridWidth = mineEntryGrid.getWidth();
                        // A grid that is not yet measured or is GONE reports zero width; the
                        // method then returns without retrying, leaving the weighted widths in
                        // place.
                        if (gridWidth <= 0) {
                            return;
                        }

                        // Integer division drops the remainder: a 1003px grid gives 250px cells
                        // with 3px unused.
                        int cellWidth = gridWidth / 4;

                        for(int i = 0; i < mineEntryGrid.getChildCount(); ++i) {
                            View child = mineEntryGrid.getChildAt(i);
                            GridLayout.LayoutParams params = (GridLayout.LayoutParams)child.getLayoutParams();
                            params.width = cellWidth;
                            // The column is reset without a weight, so the fixed width set above
                            // decides the size.
                            params.columnSpec = GridLayout.spec(i % 4);
                            child.setLayoutParams(params);
                        }

                    }
                }
            });
        }
    }

    /**
     * Stores the host callback that hideContainer2 calls.
     */
    public void setMiniProfileListener(IMiniProfileListener listener) {
        if (InstrumentAPI.support($surgeonFlag, "-392091284")) {
            $surgeonFlag.surgeon$dispatch("-392091284", new Object[]{this, listener});
        } else {
            miniProfileListener = listener;
        }
    }

    /**
     * Creates the receiver once from initView; registration happens separately on each attach.
     */
    public void createProfileReceiver() {
        if (InstrumentAPI.support($surgeonFlag, "1105827698")) {
            $surgeonFlag.surgeon$dispatch("1105827698", new Object[]{this});
        } else {
            profileReceiver = new BroadcastReceiver() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onReceive(Context context, Intent intent) {
                    if (InstrumentAPI.support($surgeonFlag, "1326452576")) {
                        $surgeonFlag.surgeon$dispatch("1326452576", new Object[]{this, context, intent});
                        return;
                    } else if (intent == null) {
                        return;
                    }

                    // Broadcasts that arrive after the activity is gone are dropped before any
                    // view is touched.
                    if (!DensityUtils.isActivityAlive(OrgSelectMiniProfileView.this.activity)) {
                        return;
                    }

                    String action = intent.getAction();
                    // Both status actions refresh the status row; registerProfileReceiver listens
                    // for only one of them, depending on a flag.
                    if ("UPDATE_TAGTITLE_STATUS".equals(action)) {
                        updatePersonStatus();
                    } else if ("com.workapp.did.set.dingtalk.id".equals(action)) {
                        updatePersonStatus();
                    } else if ("com.workapp.PROFILE_NICK_NAME_CHANGED".equals(action)) {
                        // The profile is re-read first so both the nickname and the avatar use the
                        // new values.
                        userProfile = UserEngineInterface.getInstance().getCurrentUserProfile();
                        updateNickText();
                        if (userProfile != null) {
                            updateProfileInfo(userProfile.nick, userProfile.avatarMediaId);
                        }
                    } else if ("com.workapp.org_employee_change".equals(action)) {
                        // Only the cached profile is refreshed; no view is redrawn for this
                        // action.
                        userProfile = UserEngineInterface.getInstance().getCurrentUserProfile();
                    } else if ("com.workapp.PROFILE_CHANGED".equals(action)) {
                        String mediaId = intent.getStringExtra("media_id");
                        if (userProfile != null) {
                            // The new media id, which may be null if the extra is absent, is
                            // written into the cached profile before the avatar reloads.
                            userProfile.avatarMediaId = mediaId;
                            updateProfileInfo(userProfile.nick, userProfile.avatarMediaId);
                        }
                    }

                }
            };
        }
    }

    /**
     * Subscribes the receiver to local broadcasts for status, nickname, employee and profile
     * changes, using the activity's LocalBroadcastManager.
     */
    public final void registerProfileReceiver() {
        if (InstrumentAPI.support($surgeonFlag, "1464846221")) {
            $surgeonFlag.surgeon$dispatch("1464846221", new Object[]{this});
        } else {
            IntentFilter filter = new IntentFilter();
            if (FeatureFlags3.isIdSetActionEnabled()) {
                filter.addAction("com.workapp.did.set.dingtalk.id");
            } else {
                filter.addAction("UPDATE_TAGTITLE_STATUS");
            }

            filter.addAction("com.workapp.PROFILE_NICK_NAME_CHANGED");
            filter.addAction("com.workapp.org_employee_change");
            filter.addAction("com.workapp.PROFILE_CHANGED");
            LocalBroadcastManager.getInstance(this.activity).registerReceiver(this.profileReceiver, filter);
        }
    }

    /**
     * Null-safe setter for the status text view.
     */
    public final void setStatusText(CharSequence text) {
        if (InstrumentAPI.support($surgeonFlag, "-1867756776")) {
            $surgeonFlag.surgeon$dispatch("-1867756776", new Object[]{this, text});
        } else {
            if (this.statusTextView != null) {
                this.statusTextView.setText(text);
            }

        }
    }

    /**
     * Each attach registers the receiver, refreshes every section and attaches the multi-login
     * entry when one exists; onDetachedFromWindow reverses the registration and the attach.
     */
    @Override
    public void onAttachedToWindow() {
        if (InstrumentAPI.support($surgeonFlag, "-1672654045")) {
            $surgeonFlag.surgeon$dispatch("-1672654045", new Object[]{this});
        } else {
            super.onAttachedToWindow();
            this.registerProfileReceiver();
            this.refreshAll();
            if (this.multiLoginEntry!=null) {
                this.multiLoginEntry.attach(this);
            }

        }
    }

    /**
     * Routes clicks by view id to telemetry and the matching page or entry handler. Every path,
     * including ids with no branch and a reset-moment click without its tag, ends by closing the
     * panel.
     */
    @Override
    public void onClick(View v) {
        if (InstrumentAPI.support($surgeonFlag, "1880386530")) {
            $surgeonFlag.surgeon$dispatch("1880386530", new Object[]{this, v});
        } else {
            if (v.getId() == R.id.my_user_info_container) {
                DoraemonUT.uploadClickPropsWithSpmD(this, "Org_Profile_Avatar", null, "Org_Profile_Avatar");
                if (FeatureFlags3.isMineEntryMergeEnabled()) {
                    this.openProfileEditor();
                } else {
                    PageNavigator.openUserProfile(this.activity, this.personObject, UserUtils.getProfileSource());
                }
            } else if (v.getId() != R.id.user_qrcode_container && v.getId() != R.id.user_qrcode_header) {
                if (v.getId() == R.id.user_setting_container) {
                    DoraemonUT.uploadClickPropsWithSpmD(this, "Org_Profile_Setting", null, "Org_Profile_Setting");
                    PageNavigator.openSettings(this.activity);
                } else if (v.getId() == R.id.user_person_status) {
                    DoraemonUT.uploadClickPropsWithSpmD(this, "Org_Profile_WorkStatus", null, "Org_Profile_WorkStatus");
                    PageNavigator.openPersonStatus(this.activity);
                } else if (v.getId() == R.id.user_multi_login_container) {
                    DoraemonUT.uploadClickPropsWithSpmD(this, "Org_Profile_DeviceStatus", null, "Org_Profile_DeviceStatus");
                    if (this.multiLoginEntry != null) {
                        this.multiLoginEntry.onClick(v);
                    }
                } else if (v.getId() == R.id.reset_moment_container) {
                    // The tag is set only by updateResetMoment, so clicks before data has loaded
                    // do nothing beyond closing.
                    if (v.getTag() instanceof RestMomentData) {
                        DoraemonUT.uploadClickPropsWithSpmD(this, "Org_Profile_RestMoment", null, "Org_Profile_RestMoment");
                        ((RestMomentData) v.getTag()).open(this.activity);
                    }
                } else if (v.getId() == R.id.user_dressing_center_container) {
                    DoraemonUT.uploadClickPropsWithSpmD(this, "Org_Profile_DressingCenter", null, "Org_Profile_DressingCenter");
                    if (this.dressingCenterEntry != null) {
                        this.dressingCenterEntry.onClick(v);
                    }
                } else if (v.getId() == R.id.user_ai_skin_container) {
                    DoraemonUT.uploadClickPropsWithSpmD(this, "Org_Profile_AiSkin", null, "Org_Profile_AiSkin");
                    if (this.aiSkinEntry != null) {
                        this.aiSkinEntry.onClick(v);
                    }
                } else if (v.getId() == R.id.user_lucky_theme_container) {
                    DoraemonUT.uploadClickPropsWithSpmD(this, "Org_Profile_LuckyTheme", null, "Org_Profile_LuckyTheme");
                    if (this.luckyThemeEntry != null) {
                        this.luckyThemeEntry.onClick(v);
                    }
                }
            } else {
                DoraemonUT.uploadClickPropsWithSpmD(this, "Org_Profile_Qrcode", null, "Org_Profile_Qrcode");
                PageNavigator.openMyQrcode(this.activity);
            }

            this.hideContainer2();
        }
    }

    /**
     * Undoes what onAttachedToWindow set up, keeping receiver registration balanced across
     * repeated attach and detach.
     */
    @Override
    public void onDetachedFromWindow() {
        if (InstrumentAPI.support($surgeonFlag, "-2012320378")) {
            $surgeonFlag.surgeon$dispatch("-2012320378", new Object[]{this});
        } else {
            super.onDetachedFromWindow();
            this.unregisterProfileReceiver();
            if (this.multiLoginEntry != null) {
                this.multiLoginEntry.detach();
            }

        }
    }

    /**
     * Applies the sizes, margins, paddings and backgrounds for merge or legacy mode to the header,
     * avatar, QR header, status row and grid. Fixed dimension resources are chosen according to
     * the flag.
     */
    public final void applyLayoutMode(boolean mergeMode) {
        if (InstrumentAPI.support($surgeonFlag, "19358983")) {
            $surgeonFlag.surgeon$dispatch("19358983", new Object[]{this, mergeMode});
        } else {
            View replyEntry = findViewById(R.id.ai_reply_status_entry);
            // Whether the AI reply entry is shown changes the status row's vertical spacing below.
            boolean replyEntryVisible = replyEntry != null && replyEntry.getVisibility() == VISIBLE;
            int sideMargin = this.getResources().getDimensionPixelSize(mergeMode ? R.dimen.dp16 : R.dimen.dp20);
            int statusPadding = this.getResources().getDimensionPixelSize(mergeMode ? R.dimen.dp16 : R.dimen.dp20);
            int headerHeight = mergeMode ? this.getResources().getDimensionPixelSize(R.dimen.mini_profile_mine_merge_header_height) : -2;
            int avatarSize = mergeMode ? this.getResources().getDimensionPixelSize(R.dimen.mini_profile_mine_merge_header_avatar_size) : this.getResources().getDimensionPixelSize(R.dimen.dp36);
            int containerTopPadding = this.getResources().getDimensionPixelSize(mergeMode ? R.dimen.dp16 : R.dimen.dp20);
            this.setPaddingRelative(this.getPaddingStart(), containerTopPadding, this.getPaddingEnd(), this.getPaddingBottom());
            if (userInfoContainer != null) {
                ViewGroup.LayoutParams layoutParams = userInfoContainer.getLayoutParams();
                layoutParams.height = headerHeight;
                // Relative and absolute margins are both set, so either can apply depending on the
                // layout direction and on which one the parent reads.
                if (layoutParams instanceof MarginLayoutParams) {
                    MarginLayoutParams params = (MarginLayoutParams)layoutParams;
                    params.setMarginStart(sideMargin);
                    params.setMarginEnd(sideMargin);
                    params.leftMargin = sideMargin;
                    params.rightMargin = sideMargin;
                }

                userInfoContainer.setLayoutParams(layoutParams);
            }

            if (avatarView != null) {
                ViewGroup.LayoutParams layoutParams = avatarView.getLayoutParams();
                layoutParams.width = avatarSize;
                layoutParams.height = avatarSize;
                avatarView.setLayoutParams(layoutParams);
            }

            if (qrcodeHeader != null && qrcodeHeader.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams params = (MarginLayoutParams)qrcodeHeader.getLayoutParams();
                params.setMarginEnd(mergeMode ? this.getResources().getDimensionPixelSize(R.dimen.dp7) : 0);
                qrcodeHeader.setLayoutParams(params);
            }

            if (statusContainer != null) {
                ViewGroup.LayoutParams layoutParams = statusContainer.getLayoutParams();
                layoutParams.height = -2;
                statusContainer.setMinimumHeight(mergeMode ? this.getResources().getDimensionPixelSize(R.dimen.dp36) : 0);
                if (layoutParams instanceof MarginLayoutParams) {
                    MarginLayoutParams params = (MarginLayoutParams)layoutParams;
                    params.setMarginStart(statusPadding);
                    params.setMarginEnd(statusPadding);
                    // Legacy mode sets only the relative margins here, so any absolute left and
                    // right margins from the layout stay as they were.
                    if (mergeMode) {
                        params.leftMargin = statusPadding;
                        params.rightMargin = statusPadding;
                    }

                    params.topMargin = this.getResources().getDimensionPixelSize(R.dimen.dp12);
                }

                int horizontalPadding = this.getResources().getDimensionPixelSize(mergeMode ? R.dimen.dp12 : R.dimen.dp8);
                // In merge mode with the reply entry hidden the padding is 6dp; in every other
                // case it is 7dp.
                int verticalPadding = this.getResources().getDimensionPixelSize(!mergeMode || replyEntryVisible ? R.dimen.dp7 : R.dimen.dp6);
                statusContainer.setPaddingRelative(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                statusContainer.setBackgroundResource(mergeMode ? R.drawable.bg_corner_select_org_mini_profile_personal_status_mine_merge : R.drawable.bg_corner_select_org_mini_profile_personal_status_v2);
                statusContainer.setLayoutParams(layoutParams);
            }

            if (statusTextView != null) {
                statusTextView.setTextSize(0, (float)this.getResources().getDimensionPixelSize(mergeMode ? R.dimen.dp13 : R.dimen.dp14));
                statusTextView.setPaddingRelative(statusTextView.getPaddingStart(), statusTextView.getPaddingTop(), statusTextView.getPaddingEnd(), mergeMode ? 0 : this.getResources().getDimensionPixelSize(R.dimen.dp1));
                View textParent = (View)statusTextView.getParent();
                if (textParent.getLayoutParams() instanceof MarginLayoutParams) {
                    MarginLayoutParams params = (MarginLayoutParams)textParent.getLayoutParams();
                    // Merge mode with no reply entry removes the 8dp gap under the text's parent;
                    // all other cases keep it.
                    params.bottomMargin = !mergeMode || replyEntryVisible ? this.getResources().getDimensionPixelSize(R.dimen.dp8) : 0;
                    textParent.setLayoutParams(params);
                }
            }

            if (statusIconView != null && statusIconView.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams params = (MarginLayoutParams)statusIconView.getLayoutParams();
                params.setMarginEnd(this.getResources().getDimensionPixelSize(mergeMode ? R.dimen.dp6 : R.dimen.dp4));
                statusIconView.setLayoutParams(params);
            }

            // The grid is inset only in merge mode; the legacy layout's grid keeps its margins.
            if (mergeMode && mineEntryGrid != null && mineEntryGrid.getLayoutParams() instanceof MarginLayoutParams) {
                int gridInset = this.getResources().getDimensionPixelSize(R.dimen.dp16);
                MarginLayoutParams params = (MarginLayoutParams)mineEntryGrid.getLayoutParams();
                params.setMarginStart(gridInset);
                params.setMarginEnd(gridInset);
                params.leftMargin = gridInset;
                params.rightMargin = gridInset;
                mineEntryGrid.setLayoutParams(params);
            }

        }
    }

    /**
     * Inflates the v2 or classic layout, looks up the shared views, wires click listeners and
     * optional entries, creates the broadcast receiver, then runs a first refreshAll.
     */
    public final void initView(Context context) {
        if (InstrumentAPI.support($surgeonFlag, "736393991")) {
            $surgeonFlag.surgeon$dispatch("736393991", new Object[]{this, context});
        } else {
            boolean v2Layout = FeatureFlags3.isMiniProfileV2Enabled();
            LayoutInflater.from(context).inflate(v2Layout ? R.layout.layout_org_select_mini_profile_v2 : R.layout.layout_org_select_mini_profile, this);
            // The context is cast to Activity; a non-Activity context throws ClassCastException
            // here.
            this.activity = (Activity) context;
            this.userInfoContainer = (ViewGroup) this.findViewById(R.id.my_user_info_container);
            this.avatarView = (AvatarImageView) this.findViewById(R.id.my_user_info_avatar);
            this.nameAndIconsView = (NameAndIconsView) this.findViewById(R.id.my_user_info_name_icon);
            this.nameContainer = this.findViewById(R.id.my_user_info_name_container);
            this.qrcodeHeader = this.findViewById(R.id.user_qrcode_header);
            this.userInfoContainer.setOnClickListener(this);
            this.qrcodeHeader.setOnClickListener(this);
            this.statusContainer = (ViewGroup)this.findViewById(R.id.user_person_status);
            this.statusIconView = (PersonStatusView) this.findViewById(R.id.user_person_status_icon);
            this.statusTextView = (PersonStatusView) this.findViewById(R.id.user_person_status_text);
            this.findViewById(R.id.user_person_status).setOnClickListener(this);
            this.resetMomentContainer = this.findViewById(R.id.reset_moment_container);
            if (featureEnabled) {
                this.resetMomentText = (TextView) this.findViewById(R.id.reset_moment_text);
                this.resetMomentIcon = (IconFontTextView) this.findViewById(R.id.reset_moment_icon);

                // If the font asset fails to load, the failure is logged and the reset-moment text
                // keeps its default typeface.
                try {
                    Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Merriweather-Italic.ttf");
                    this.resetMomentText.setTypeface(typeface);
                } catch (Exception e) {
                    Logger5.warn("OrgSelectMiniProfileView", "Font asset not found");
                }

                this.resetMomentContainer.setVisibility(VISIBLE);
                this.resetMomentContainer.setOnClickListener(this);
                // The tap area is enlarged by AvatarConstants.touchExpandSize beyond the
                // container's visible bounds.
                ViewUtils2.expandTouchArea(this.resetMomentContainer, AvatarConstants.touchExpandSize);
            }

            this.findViewById(R.id.user_qrcode_container).setOnClickListener(this);
            this.findViewById(R.id.user_setting_container).setOnClickListener(this);
            this.legacyEntryContainer = this.findViewById(R.id.legacy_mini_profile_entry_container);
            this.mineEntryGrid = (GridLayout)this.findViewById(R.id.mine_entry_grid);
            // Entries are bound before the receiver is created and before the first refresh,
            // because refreshAll reads the entry objects.
            this.bindMultiLoginEntry(this);
            this.bindDressingCenterEntry(this);
            this.bindAiSkinEntry(this);
            this.bindLuckyThemeEntry(this);
            this.createProfileReceiver();
            // The helper exists only for the v2 layout; refreshAll skips it when it is null.
            if (v2Layout) {
                this.profileLayoutHelper = new ProfileLayoutHelper(this.activity, this);
            }

            this.refreshAll();
        }
    }

    /**
     * Binds the AI skin container and creates its entry; the free hint is hidden when that flag is
     * set.
     */
    public final void bindAiSkinEntry(View view) {
        if (InstrumentAPI.support($surgeonFlag, "244564086")) {
            $surgeonFlag.surgeon$dispatch("244564086", new Object[]{this, view});
        } else {
            this.aiSkinContainer = view.findViewById(R.id.user_ai_skin_container);
            this.aiSkinEntry = new AiSkinEntry();
            if (FeatureFlags3.isAiSkinFreeHintHidden()) {
                aiSkinContainer.findViewById(R.id.user_ai_skin_free_hint).setVisibility(GONE);
            }
            ViewUtils2.setOnClickListener(this.aiSkinContainer, this);
        }
    }

    /**
     * In merge mode the multi-login container is hidden and multiLoginEntry stays null, so attach,
     * detach and click handling skip it. In legacy mode an anonymous entry supplies the found
     * views.
     */
    public final void bindMultiLoginEntry(View view) {
        if (InstrumentAPI.support($surgeonFlag, "-761568955")) {
            $surgeonFlag.surgeon$dispatch("-761568955", new Object[]{this, view});
        } else {
            final View container = view.findViewById(R.id.user_multi_login_container);
            if (FeatureFlags3.isMineEntryMergeEnabled()) {
                container.setVisibility(GONE);
            } else {
                final IconFontTextView iconView = (IconFontTextView)view.findViewById(R.id.user_multi_login_icon);
                final TextView titleView = (TextView)view.findViewById(R.id.user_multi_login_title);
                container.setOnClickListener(this);
                this.multiLoginEntry = new MultiLoginEntry() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    @NonNull
                    public IconFontTextView getIconView() {
                        if (InstrumentAPI.support($surgeonFlag, "-1158945407")) {
                            return (IconFontTextView)$surgeonFlag.surgeon$dispatch("-1158945407", new Object[]{this});
                        } else {
                            return iconView;
                        }
                    }

                    @Override
                    @NonNull
                    public TextView getTitleView() {
                        if (InstrumentAPI.support($surgeonFlag, "-1649984275")) {
                            return (TextView)$surgeonFlag.surgeon$dispatch("-1649984275", new Object[]{this});
                        } else {
                            return titleView;
                        }
                    }

                    @Override
                    @NonNull
                    public View getContainerView() {
                        if (InstrumentAPI.support($surgeonFlag, "1654299399")) {
                            return (View)$surgeonFlag.surgeon$dispatch("1654299399", new Object[]{this});
                        } else {
                            return container;
                        }
                    }
                };
                // The provider reads the activity field each time it is called, rather than
                // keeping the value it had when bound.
                this.multiLoginEntry.setActivityProvider(() -> activity);
            }
        }
    }

    /**
     * Adds the digital-twin row once, and only when the flag is on. Its activation state is read
     * only when the row is created, so later refreshes leave the color and text unchanged.
     */
    public final void addDigitalTwinEntry() {
        if (InstrumentAPI.support($surgeonFlag, "-1356227761")) {
            $surgeonFlag.surgeon$dispatch("-1356227761", new Object[]{this});
        } else if (!FeatureFlags3.isDigitalTwinEnabled()) {
        } else if (this.digitalTwinEntry != null) {
        } else {
            boolean activated = this.getDigitalTwinStatus() == 1;
            View statusView = this.findViewById(R.id.user_person_status);
            if (statusView != null && statusView.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup)statusView.getParent();
                int insertIndex = -1;

                // Finds the status row's position among its siblings; if it is not a direct child
                // there, nothing is added.
                for(int i = 0; i < parent.getChildCount(); ++i) {
                    if (parent.getChildAt(i) == statusView) {
                        insertIndex = i;
                        break;
                    }
                }

                if (insertIndex < 0) {
                } else {
                    // The entry is inserted directly after the person status row.
                    LinearLayout entryView = new LinearLayout(this.activity);
                    entryView.setOrientation(LinearLayout.HORIZONTAL);
                    entryView.setGravity(Gravity.CENTER_VERTICAL);
                    boolean mergeMode = FeatureFlags3.isMineEntryMergeEnabled();
                    // Merge mode uses 12dp horizontal and 6dp vertical padding to match the merged
                    // status row; legacy mode uses 8dp on all sides.
                    int hPadding = DensityUtils.dp2px(this.activity, mergeMode ? 12.0F : 8.0F);
                    int vPadding = DensityUtils.dp2px(this.activity, mergeMode ? 6.0F : 8.0F);
                    entryView.setPadding(hPadding, vPadding, hPadding, vPadding);
                    GradientDrawable normalBg = new GradientDrawable();
                    normalBg.setCornerRadius((float)DensityUtils.dp2px(this.activity, 16.0F));
                    normalBg.setStroke(DensityUtils.dp2px(this.activity, 0.5F), ResourceUtils.getColor(R.color.ui_common_line_hard_color));
                    GradientDrawable pressedBg = new GradientDrawable();
                    pressedBg.setCornerRadius((float)DensityUtils.dp2px(this.activity, 16.0F));
                    pressedBg.setColor(ResourceUtils.getColor(R.color.ui_common_overlay_area_hard_color));
                    StateListDrawable bg = new StateListDrawable();
                    // The first state set maps to the pressed fill and the empty state set catches
                    // all other states; the empty set must be added last because the first
                    // matching entry wins.
                    bg.addState(new int[]{16842919}, pressedBg);
                    bg.addState(new int[0], normalBg);
                    entryView.setBackground(bg);
                    IconFontTextView icon = new IconFontTextView(this.activity);
                    icon.setText(this.activity.getString(R.string.ding_icons_AImanage_L_outlined));
                    icon.setTextSize(1, 16.0F);
                    // Activated twins get a blue icon; any other status uses the secondary gray.
                    icon.setTextColor(ResourceUtils.getColor(activated ? R.color.ui_common_blue1_color : R.color.ui_common_level2_base_color));
                    LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(-2, -2);
                    entryView.addView(icon, iconLp);
                    View space = new View(this.activity);
                    LinearLayout.LayoutParams spaceLp = new LinearLayout.LayoutParams(DensityUtils.dp2px(this.activity, 4.0F), 0);
                    entryView.addView(space, spaceLp);
                    TextView statusText = new TextView(this.activity);
                    statusText.setText(activated ? R.string.dt_digital_twin_status_active : R.string.dt_digital_twin_status_pending);
                    statusText.setTextSize(1, mergeMode ? 13.0F : 14.0F);
                    statusText.setTextColor(ResourceUtils.getColor(R.color.ui_common_level2_base_color));
                    statusText.setSingleLine(true);
                    LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(-2, -2);
                    entryView.addView(statusText, textLp);
                    int margin = DensityUtils.dp2px(this.activity, mergeMode ? 16.0F : 20.0F);
                    // In merge mode the row is full width, 36dp tall and has a 12dp bottom gap;
                    // legacy mode wraps its content with no bottom margin.
                    LinearLayout.LayoutParams entryLp = new LinearLayout.LayoutParams(mergeMode ? -1 : -2, mergeMode ? DensityUtils.dp2px(this.activity, 36.0F) : -2);
                    entryLp.setMargins(margin, DensityUtils.dp2px(this.activity, 8.0F), margin, mergeMode ? DensityUtils.dp2px(this.activity, 12.0F) : 0);
                    entryView.setLayoutParams(entryLp);
                    entryView.setOnClickListener(new OnClickListener() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onClick(View v) {
                            if (InstrumentAPI.support($surgeonFlag, "1586226640")) {
                                $surgeonFlag.surgeon$dispatch("1586226640", new Object[]{this, v});
                            } else {
                                DoraemonUT.uploadClickPropsWithSpmD(v, "Org_Profile_DigitalTwin", null, "Org_Profile_DigitalTwin");
                                OrgSelectMiniProfileView.this.hideContainer2();
                                // Closes the panel first, then opens a fixed web settings page
                                // through MainModuleInterface.
                                MainModuleInterface.getInstance().openUrl(OrgSelectMiniProfileView.this.activity, Uri.parse("https://n.example/im-digital-avatar/digital-avatar-settings/index.html?dd_full_screen=true&dd_nav_translucent=true&dd_darkmode=true&dt_editor=true&dd_progress=false&dd_from=nav_profile"), null);
                            }
                        }
                    });
                    entryView.setClickable(true);
                    parent.addView(entryView, insertIndex + 1);
                    this.digitalTwinEntry = entryView;
                    if (mergeMode) {
                        // The row supplies the spacing above the grid, so the 12dp gap set by
                        // refreshMineEntries is removed.
                        this.setGridTopMargin(0);
                    }

                }
            }
        }
    }

    /**
     * Binds the dressing center container and creates its entry, routing clicks to this view's
     * onClick.
     */
    public final void bindDressingCenterEntry(View view) {
        if (InstrumentAPI.support($surgeonFlag, "119717168")) {
            $surgeonFlag.surgeon$dispatch("119717168", new Object[]{this, view});
        } else {
            this.dressingCenterContainer = view.findViewById(R.id.user_dressing_center_container);
            this.dressingCenterEntry = new DressingCenterMenuItem();
            ViewUtils2.setOnClickListener(this.dressingCenterContainer, this);
        }
    }

    /**
     * Binds the lucky theme container and creates its entry in the same way.
     */
    public final void bindLuckyThemeEntry(View view) {
        if (InstrumentAPI.support($surgeonFlag, "1434284794")) {
            $surgeonFlag.surgeon$dispatch("1434284794", new Object[]{this, view});
        } else {
            this.luckyThemeContainer = view.findViewById(R.id.user_lucky_theme_container);
            this.luckyThemeEntry = new LuckyThemeEntry();
            ViewUtils2.setOnClickListener(this.luckyThemeContainer, this);
        }
    }

    /**
     * Asks the host to close the panel; without a listener nothing happens.
     */
    public final void hideContainer2() {
        if (InstrumentAPI.support($surgeonFlag, "-1574413894")) {
            $surgeonFlag.surgeon$dispatch("-1574413894", new Object[]{this});
        } else {
            if (this.miniProfileListener != null) {
                this.miniProfileListener.hideContainer();
            }

        }
    }
}
