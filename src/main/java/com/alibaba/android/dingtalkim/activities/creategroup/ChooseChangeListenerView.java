/*
 * Drives a recommendation panel inside a member picker. When the chosen members change, it reloads
 * the unified member list through the adapter, deduplicates it and splits it into robot and
 * non-robot uids. It then asks CreateGroupHelper for a group-type recommendation and switches the
 * inflated views between empty, requesting, success, failed and error states. A generation
 * counter, advanced by nextGeneration, lets member-list and recommendation callbacks see that a
 * newer request has replaced them. confirmDisabled and the IOnConfirmDisableChanged listener tell
 * the host whether its confirm action may be used. Selections and the group name live in
 * CreateGroupPresenterV4, whose state is packed into a Bundle for the create-group page or used to
 * create the group directly.
 */
package com.alibaba.android.dingtalkim.activities.creategroup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.IChooseChangeListenerView;
import com.alibaba.android.dingtalk.userbase.IUnifiedUserDataAdapter;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.GroupModeType;
import com.alibaba.android.dingtalkim.chat.BaseLifecycleObserverWrapper;
import com.alibaba.android.dingtalkim.grouptag.GroupTagConfig;
import com.alibaba.android.dingtalkim.grouptag.GroupTagView;
import com.alibaba.android.dingtalkim.models.ChannelSearchableOptionObject;
import com.alibaba.android.dingtalkim.models.GroupCategoryObject;
import com.alibaba.android.dingtalkim.models.GroupIntelligentEntranceObject;
import com.alibaba.android.dingtalkim.models.GroupIntelligentEntranceReqObject;
import com.alibaba.android.dingtalkim.models.GroupModeObject;
import com.alibaba.android.dingtalkim.models.GroupTemplateObject;
import com.alibaba.android.dingtalkim.models.OrgOptionObject;
import com.alibaba.android.dingtalkim.models.OrgOptionsForCreateResponseObject;
import com.alibaba.android.dingtalkui.dialog.DtAlertDialogFragment;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.dingtalkui.tooltip.DtToolTipPopup;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;
import com.google.android.flexbox.FlexboxLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ChatConversationUtils;
import unnamed.ChatNavigator2;
import unnamed.ControlTracker;
import unnamed.CreateGroupHelper;
import unnamed.CreateGroupMonitor;
import unnamed.DensityUtils;
import unnamed.DeviceFeature;
import unnamed.FeatureSwitches2;
import unnamed.FeatureSwitch2;
import unnamed.GroupTypeRecommendResult;
import unnamed.ImAbilityProvider;
import unnamed.ImGrayConfig;
import unnamed.ImRpcServiceProvider;
import unnamed.JsonUtils;
import unnamed.R;
import unnamed.ListUtils3;
import unnamed.Logger;
import unnamed.MainHandler3;
import unnamed.PreferenceUtils2;
import unnamed.ResourceUtils;
import unnamed.ScreenUtils;
import unnamed.ViewPaddingUtils;

/**
 * Implements IChooseChangeListenerView and observes the host activity's lifecycle through
 * BaseLifecycleObserverWrapper, so onResume and onDestroy only fire when the constructor
 * registered it as an observer.
 */
public class ChooseChangeListenerView extends BaseLifecycleObserverWrapper implements IChooseChangeListenerView {
	/**
	 * Every method, including those of the anonymous inner classes, first asks
	 * InstrumentAPI.support whether a handler exists for its key; when one does, the call goes to
	 * surgeon$dispatch and the normal body below is skipped.
	 */
	private static transient ISurgeon $surgeonFlag;
	public Activity activity;
	public List<Long> memberUids;
	public CreateGroupMonitor metricsTracker;
	public TakeOverChooseResultCallback takeOverCallback;
	public CreateGroupPresenterV4 presenter;
	public OrgOptionsForCreateResponseObject orgOptionsResponse;
	public List<Long> externalMemberUids;
	public List<Long> robotMemberUids;
	public IUnifiedUserDataAdapter userDataAdapter;
	/**
	 * Snapshot of generation taken when a debounced refresh is scheduled; the posted Runnable
	 * reads this field when it runs, so it uses the value from the most recent choose change.
	 */
	public int requestGeneration;
	/**
	 * Request counter incremented by nextGeneration; callbacks capture its value and compare it
	 * through isCurrentGeneration to drop results of requests that were superseded.
	 */
	public int generation;
	/**
	 * True until the first onChooseChange, which loads members at once instead of going through
	 * the debounced path.
	 */
	public boolean initialLoad = true;
	/**
	 * Mirrors the state last pushed to confirmDisableListener; true while a request is running,
	 * when fewer than two distinct members are chosen, or after an error.
	 */
	public boolean confirmDisabled = false;
	/**
	 * Cleared on each nextGeneration; updateExternalMemberHint shows a prompt only while this
	 * holds a response.
	 */
	public OrgOptionsForCreateResponseObject cachedOrgOptionsResponse;
	/**
	 * These feature flags are final and are read once during field initialization, before the
	 * constructor body runs, so initViews and resolveLayoutId already see their values.
	 */
	public final boolean lineSpacingEnabled = FeatureSwitches2.isRecommendLineSpacingEnabled();
	public final boolean searchableEnabled = FeatureSwitches2.isChannelSearchableEnabled();
	public final boolean channelDiscoveryEnabled = FeatureSwitches2.isChannelDiscoveryEnabled();
	public final boolean isV81Layout = DeviceFeature.isCreateGroupV81Enabled();
	public final boolean robotEnabled = FeatureSwitches2.isRobotMemberEnabled();
	public final boolean isV9Layout = FeatureSwitches2.isCreateGroupV9Enabled();
	/**
	 * Depends on isV9Layout having been initialized on the line above; field initializers run in
	 * declaration order.
	 */
	public final boolean externalMemberHintEnabled = this.isV9Layout && ImAbilityProvider.getInstance().getConfig().isCreateGroupExternalMemberHintEnable();
	@NonNull
	public final ViewGroup container;
	public View rootView;
	/**
	 * Layout params of the inflated root; the state methods mutate its height and then reapply it
	 * to rootView.
	 */
	public ViewGroup.LayoutParams rootLayoutParams;
	/**
	 * Height from the inflated layout params, used as the full success-state height and as the
	 * base for the 60% reduced height in other states.
	 */
	public int originalHeight;
	/**
	 * Initial text color of the status view, restored whenever the status leaves the red error
	 * color.
	 */
	public int recommendTextColor;
	public FlexboxLayout groupTagsContainer;
	/**
	 * Scene or mode tag chosen by applyRecommendResult for the new layout and appended last by
	 * addGroupDescTags; it keeps its previous value until applyRecommendResult assigns it again.
	 */
	public GroupTagInfo extraTag;
	public LinearLayout groupDescLayout;
	public TextView groupTypeName;
	public LinearLayout customizeGroupLayout;
	public TextView customizeGroupName;
	public GroupTagView groupPurposeTag;
	public TextView recommendStatusDesc;
	public DtIconFontTextView groupTypeTips;
	public DtIconFontTextView refreshIcon;
	public TextView groupNameEdit;
	public TextView groupNameCount;
	public View externalMemberHintLayout;
	public TextView externalMemberHintText;
	/**
	 * Layout resource passed by the caller; 0 lets resolveLayoutId choose from the feature flags.
	 */
	public final int layoutResId;
	/**
	 * True when ContactInterface reports the new create-group UI or the V9 layout is on; it
	 * chooses between the tag flexbox and the older description layout.
	 */
	public final boolean useNewLayout;
	public final boolean multiModeEnabled = ImGrayConfig.isGroupModeEnabled();
	public final boolean specificModeSupported = ImGrayConfig.isSpecificModeEnabled();
	/**
	 * Set only by setUpFromBundle from the through bundle; null means no specific mode was
	 * requested.
	 */
	@Nullable
	public GroupModeType specificModeType;
	public boolean specificModeSelected = false;
	/**
	 * Hides the status text for the empty and requesting states (types 0 and 1 in
	 * updateRecommendStatus) and hides the tag container on success.
	 */
	public final boolean hideRecommendStatus;
	public Bundle throughBundle;
	/**
	 * Created lazily on the first non-initial choose change and reused, so removeCallbacks can
	 * cancel the pending instance.
	 */
	public Runnable refreshTask;
	/**
	 * Shared callback for automatic recommendations triggered by member changes and by the refresh
	 * icon; it records metrics and then updates the panel.
	 */
	public final Callback<GroupTypeRecommendResult> recommendCallback = new Callback<GroupTypeRecommendResult>() {
		private static transient ISurgeon $surgeonFlag;

		@Override
		public void onProgress(GroupTypeRecommendResult msg, int progress) {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "93465239")) {
				surgeon.surgeon$dispatch("93465239", new Object[]{this, msg, progress});
			}
		}

		@Override
		public void onSuccess(GroupTypeRecommendResult msg) {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "1149783060")) {
				surgeon.surgeon$dispatch("1149783060", new Object[]{this, msg});
				return;
			}
			// Metrics are committed here once the recommendation finishes, closing the timing
			// started in requestGroupTypeRecommend.
			if (FeatureSwitches2.isCreateGroupMonitorEnabled() && ChooseChangeListenerView.this.metricsTracker != null) {
				ChooseChangeListenerView.this.metricsTracker.onRecommendSucceeded();
				ChooseChangeListenerView.this.metricsTracker.setRecommendEndTime(System.currentTimeMillis());
				ChooseChangeListenerView.this.metricsTracker.commit();
			}

			// forCreatePage is false, so when no custom org option exists the result is rendered
			// into the panel before the defaults are applied.
			ChooseChangeListenerView.this.handleRecommendResult(msg, false);
			ChooseChangeListenerView.this.showRecommendSuccess();
		}

		@Override
		public void onException(String code, String reason) {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "-193283775")) {
				surgeon.surgeon$dispatch("-193283775", new Object[]{this, code, reason});
				return;
			}
			if (FeatureSwitches2.isCreateGroupMonitorEnabled() && ChooseChangeListenerView.this.metricsTracker != null) {
				ChooseChangeListenerView.this.metricsTracker.onRecommendFailed(code, reason);
				ChooseChangeListenerView.this.metricsTracker.setRecommendEndTime(System.currentTimeMillis());
				ChooseChangeListenerView.this.metricsTracker.commit();
			}

			// Only this one server code, and only with robot members enabled, shows the server
			// reason as a red message with confirm disabled; any other failure goes to the
			// retryable failed state.
			if (ChooseChangeListenerView.this.robotEnabled && "400034".equals(code)) {
				ChooseChangeListenerView.this.showRecommendError(reason);
			} else {
				ChooseChangeListenerView.this.showRecommendFailed();
			}

			Logger.logStrings("ChooseChangeView", "refreshGroupTypeRecommend wrong, code:", code, ", reason:", reason);
		}
	};
	/**
	 * Host listener told whenever confirmDisabled changes; null until setOnConfirmDisableChanged
	 * supplies one.
	 */
	public IOnConfirmDisableChanged confirmDisableListener;
	@Nullable
	public ChannelSearchableOptionObject defaultSearchableOption;
	public OrgOptionObject defaultOrgOption;
	public GroupModeObject lastGroupMode;
	public GroupIntelligentEntranceObject intelligentEntrance;
	public GroupCategoryObject selectedGroupCategory;
	public GroupCategoryObject defaultGroupCategory;
	public GroupTemplateObject selectedGroupTemplate;
	public GroupTemplateObject groupTemplate;
	public OrgOptionObject selectedOrgOption;
	public GroupModeObject selectedGroupMode;
	public GroupModeObject defaultGroupMode;
	@Nullable
	public ChannelSearchableOptionObject selectedSearchableOption;
	/**
	 * Click handler for the customize-group entry; it logs the click and opens the create page at
	 * once only when both the org options and the intelligent entrance are already known.
	 */
	public final OnClickListener customizeGroupClickListener = new OnClickListener() {
		private static transient ISurgeon $surgeonFlag;

		@Override
		public void onClick(View view) {
			ISurgeon surgeon = $surgeonFlag;
			if (InstrumentAPI.support(surgeon, "-1653352202")) {
				surgeon.surgeon$dispatch("-1653352202", new Object[]{this, view});
				return;
			}
			ChooseChangeListenerView.this.trackGroupSelectSceneClick();
			// If either is missing, a recommendation is requested first and the page opens from
			// its success callback.
			if (ChooseChangeListenerView.this.orgOptionsResponse != null && ChooseChangeListenerView.this.intelligentEntrance != null) {
				ChooseChangeListenerView.this.openCreateGroupPage();
			} else {
				ChooseChangeListenerView.this.requestRecommendAndOpenCreatePage();
			}
		}
	};

	/**
	 * Delegates with layoutId 0, so resolveLayoutId picks the layout, and with the status text
	 * shown.
	 */
	public ChooseChangeListenerView(@NonNull Activity activity, @NonNull ViewGroup container) {
		this(activity, container, 0, false);
	}

	/**
	 * Order matters: the activity and container must be set before initViews inflates into the
	 * container, and the views must exist before the presenter is created and metrics start.
	 */
	public ChooseChangeListenerView(@NonNull Activity activity, @NonNull ViewGroup container, int layoutId, boolean hideRecommendStatus) {
		ContactInterface ci = ContactInterface.getInstance();
		// Operator precedence makes this (ci != null && newUi) || isV9Layout, so the V9 flag alone
		// enables the new layout even when ContactInterface is null.
		this.useNewLayout = ci != null && ci.isNewCreateGroupUiEnabled() || this.isV9Layout;
		this.layoutResId = layoutId;
		this.hideRecommendStatus = hideRecommendStatus;
		this.activity = activity;
		// Only DingtalkBaseActivity hosts get lifecycle callbacks; with other activities onResume
		// and onDestroy are never delivered to this object.
		if (activity instanceof DingtalkBaseActivity) {
			((DingtalkBaseActivity)activity).getLifecycle().addObserver(this);
		}

		this.container = container;
		this.initViews();
		this.createPresenter();
		// The monitor is created only when the metrics switch is on, which is why every metrics
		// call below also checks metricsTracker for null.
		if (FeatureSwitches2.isCreateGroupMonitorEnabled()) {
			this.metricsTracker = new CreateGroupMonitor(UserEngineInterface.getInstance().getCurrentUid());
			this.metricsTracker.start();
		}

	}

	/**
	 * Teardown bumps the generation so late callbacks are ignored (when the hint check is
	 * enabled), cancels any pending debounced refresh, and destroys the presenter.
	 */
	@Override
	public void onDestroy(@NonNull LifecycleOwner owner) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "7393560")) {
			surgeon.surgeon$dispatch("7393560", new Object[]{this, owner});
		} else {
			super.onDestroy(owner);
			this.invalidatePendingRequests();
			if (this.refreshTask != null) {
				MainHandler3.getHandler().removeCallbacks(this.refreshTask);
			}
			if (this.presenter != null) {
				this.presenter.destroy();
			}

		}
	}

	/**
	 * Each resume tells the take-over callback, if one was stored by onChooseResult, that the flow
	 * was interrupted.
	 */
	@Override
	public void onResume(@NonNull LifecycleOwner owner) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "-1410776193")) {
			surgeon.surgeon$dispatch("-1410776193", new Object[]{this, owner});
		} else {
			super.onResume(owner);
			this.notifyInterrupt();
		}
	}

	/**
	 * Advances the generation, which also clears cachedOrgOptionsResponse, and hides the external
	 * member hint so a stale prompt is not left on screen.
	 */
	public final void invalidatePendingRequests() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "-1918009468")) {
			surgeon.surgeon$dispatch("-1918009468", new Object[]{this});
		} else {
			this.nextGeneration();
			this.hideExternalMemberHint();
		}
	}

	public void setPresenter(CreateGroupPresenterV4 presenter) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1381336050")) {
			surgeon.surgeon$dispatch("1381336050", new Object[]{this, presenter});
		} else {
			this.presenter = presenter;
		}
	}

	@Override
	public View getView() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "752504663")) {
			return (View)surgeon.surgeon$dispatch("752504663", new Object[]{this});
		} else {
			return this.rootView;
		}
	}

	@Override
	public boolean isConfirmDisable() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "-309481236")) {
			return ((Boolean)surgeon.surgeon$dispatch("-309481236", new Object[]{this})).booleanValue();
		} else {
			return this.confirmDisabled;
		}
	}

	/**
	 * A null listener is ignored, so an earlier listener stays registered.
	 */
	@Override
	public void setOnConfirmDisableChanged(IOnConfirmDisableChanged disableListener) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1842190192")) {
			surgeon.surgeon$dispatch("1842190192", new Object[]{this, disableListener});
		} else {
			if (disableListener != null) {
				this.confirmDisableListener = disableListener;
			}

		}
	}

	/**
	 * The flag argument is not read; every call is treated as a selection change.
	 */
	@Override
	public void onChooseChange(boolean flag) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "-1043714048")) {
			surgeon.surgeon$dispatch("-1043714048", new Object[]{this, flag});
		} else {
			// The first call fetches members right away without showing the requesting state or
			// advancing the generation.
			if (this.initialLoad) {
				this.initialLoad = false;
				this.loadInitialMembers();
			} else {
				// showRequestingState advances the generation first, so the value copied into
				// requestGeneration on the next line is already the new one.
				this.showRequestingState();
				this.requestGeneration = this.generation;
				if (this.refreshTask == null) {
					// The Runnable reads requestGeneration when it runs rather than capturing it,
					// so after three quick changes a single fetch runs with the generation set by
					// the third.
					this.refreshTask = new Runnable() {
						private static transient ISurgeon $surgeonFlag;

						@Override
						public void run() {
							ISurgeon surgeon = $surgeonFlag;
							if (InstrumentAPI.support(surgeon, "349640825")) {
								surgeon.surgeon$dispatch("349640825", new Object[]{this});
							} else {
								ChooseChangeListenerView.this.fetchUnifiedMemberList(ChooseChangeListenerView.this.requestGeneration);
							}
						}
					};
				}

				// Debounce: only the last change within the delay triggers a member list refresh.
				MainHandler3.getHandler().removeCallbacks(this.refreshTask);
				MainHandler3.getHandler().postDelayed(this.refreshTask, 600L);
			}

		}
	}

	/**
	 * A null adapter is ignored; without an adapter neither member loader does anything.
	 */
	@Override
	public void setUnifiedUserDataAdapter(IUnifiedUserDataAdapter adapter) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "173334233")) {
			surgeon.surgeon$dispatch("173334233", new Object[]{this, adapter});
		} else {
			if (adapter != null) {
				this.userDataAdapter = adapter;
			}

		}
	}

	/**
	 * Loads the chosen users for the first time; the generation is captured before the
	 * asynchronous call so a result arriving after a newer request can be dropped.
	 */
	public final void loadInitialMembers() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "189771442")) {
			surgeon.surgeon$dispatch("189771442", new Object[]{this});
		} else {
			if (this.userDataAdapter != null) {
				final int expected = this.generation;
				if (FeatureSwitches2.isCreateGroupMonitorEnabled() && this.metricsTracker != null) {
					this.metricsTracker.setMemberListStartTime(System.currentTimeMillis());
				}

				this.userDataAdapter.getUnifiedUserList(new Callback<List<UserIdentityObject>>() {
					private static transient ISurgeon $surgeonFlag;

					@Override
					public void onProgress(List<UserIdentityObject> progressList, int progress) {
						ISurgeon surgeon = $surgeonFlag;
						if (InstrumentAPI.support(surgeon, "-1223333130")) {
							surgeon.surgeon$dispatch("-1223333130", new Object[]{this, progressList, progress});
						}
					}

					@Override
					public void onSuccess(List<UserIdentityObject> resultList) {
						ISurgeon surgeon = $surgeonFlag;
						if (InstrumentAPI.support(surgeon, "-1936929681")) {
							surgeon.surgeon$dispatch("-1936929681", new Object[]{this, resultList});
						} else if (!ChooseChangeListenerView.this.isCurrentGeneration(expected)) {
							Logger.logValues("ChooseChangeView", new Object[]{"ignore stale initial member list, generation=", expected, ", currentGeneration=", ChooseChangeListenerView.this.generation});
						} else {
							// classifyMembers must run before the presenter copy so robot users
							// already carry the isRobot extension mark when the presenter receives
							// them.
							ChooseChangeListenerView.this.classifyMembers(resultList);
							ChooseChangeListenerView.this.presenter.setSelectedUsers(resultList);
							ChooseChangeListenerView.this.memberUids = ChooseChangeListenerView.this.presenter.getSelectedUids();
							// Passing the uids through a HashSet removes duplicates but does not
							// keep order; for example, [5, 3, 5] becomes two uids in hash order.
							Set<Long> set = new HashSet(ChooseChangeListenerView.this.memberUids);
							ChooseChangeListenerView.this.memberUids = new ArrayList(set);
							if (FeatureSwitches2.isCreateGroupMonitorEnabled() && ChooseChangeListenerView.this.metricsTracker != null) {
								ChooseChangeListenerView.this.metricsTracker.setMemberCount(ChooseChangeListenerView.this.memberUids.size());
								ChooseChangeListenerView.this.metricsTracker.setMemberListEndTime(System.currentTimeMillis());
								ChooseChangeListenerView.this.metricsTracker.setDistinctMemberCount(ChooseChangeListenerView.this.memberUids.size());
							}

							// With fewer than two distinct members no recommendation is requested
							// and confirm is disabled; for example, choosing one user twice still
							// gives a size of 1.
							if (ChooseChangeListenerView.this.memberUids.size() < 2) {
								ChooseChangeListenerView.this.confirmDisabled = true;
								if (ChooseChangeListenerView.this.confirmDisableListener != null) {
									ChooseChangeListenerView.this.confirmDisableListener.onChanged(true);
								}

							} else {
								// The recommendation uses the uid list chosen by
								// getRecommendMemberUids and keeps the same generation, so a newer
								// choose change also makes this recommendation stale.
								ChooseChangeListenerView.this.requestGroupTypeRecommend(ChooseChangeListenerView.this.getRecommendMemberUids(), ChooseChangeListenerView.this.robotMemberUids, ChooseChangeListenerView.this.recommendCallback, expected);
							}
						}
					}

					@Override
					public void onException(String code, String msg) {
						ISurgeon surgeon = $surgeonFlag;
						if (InstrumentAPI.support(surgeon, "-1231015738")) {
							// Stale failures are dropped silently; current ones only record
							// metrics, and the panel keeps its current state.
							surgeon.surgeon$dispatch("-1231015738", new Object[]{this, code, msg});
						} else if (!ChooseChangeListenerView.this.isCurrentGeneration(expected)) {
						} else {
							if (FeatureSwitches2.isCreateGroupMonitorEnabled() && ChooseChangeListenerView.this.metricsTracker != null) {
								ChooseChangeListenerView.this.metricsTracker.onMemberListFailed(code, msg);
								ChooseChangeListenerView.this.metricsTracker.setMemberListEndTime(System.currentTimeMillis());
								ChooseChangeListenerView.this.metricsTracker.setDistinctMemberCount(0);
							}

						}
					}
				});
			}

		}
	}

	/**
	 * Debounced counterpart of loadInitialMembers; it does not check for fewer than two members,
	 * so the recommendation runs for any list and an empty uid list fails in
	 * requestGroupTypeRecommend.
	 */
	public final void fetchUnifiedMemberList(int generation) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "-684231579")) {
			surgeon.surgeon$dispatch("-684231579", new Object[]{this, Integer.valueOf(generation)});
		} else {
			if (this.userDataAdapter != null) {
				if (FeatureSwitches2.isCreateGroupMonitorEnabled() && this.metricsTracker != null) {
					this.metricsTracker.setMemberListStartTime(System.currentTimeMillis());
				}

				this.userDataAdapter.getUnifiedUserList(new Callback<List<UserIdentityObject>>() {
					private static transient ISurgeon $surgeonFlag;

					@Override
					public void onProgress(List<UserIdentityObject> progressList, int progress) {
						ISurgeon surgeon = $surgeonFlag;
						if (InstrumentAPI.support(surgeon, "887957239")) {
							surgeon.surgeon$dispatch("887957239", new Object[]{this, progressList, progress});
						}
					}

					@Override
					public void onSuccess(List<UserIdentityObject> resultList) {
						ISurgeon surgeon = $surgeonFlag;
						if (InstrumentAPI.support(surgeon, "-1586129744")) {
							surgeon.surgeon$dispatch("-1586129744", new Object[]{this, resultList});
						} else if (!ChooseChangeListenerView.this.isCurrentGeneration(generation)) {
							Logger.logValues("ChooseChangeView", new Object[]{"ignore stale member list, generation=", generation, ", currentGeneration=", ChooseChangeListenerView.this.generation});
						} else {
							ChooseChangeListenerView.this.classifyMembers(resultList);
							ChooseChangeListenerView.this.presenter.setSelectedUsers(resultList);
							ChooseChangeListenerView.this.memberUids = ChooseChangeListenerView.this.presenter.getSelectedUids();
							Set<Long> set = new HashSet(ChooseChangeListenerView.this.memberUids);
							ChooseChangeListenerView.this.memberUids = new ArrayList(set);
							if (FeatureSwitches2.isCreateGroupMonitorEnabled() && ChooseChangeListenerView.this.metricsTracker != null) {
								ChooseChangeListenerView.this.metricsTracker.setMemberCount(ChooseChangeListenerView.this.memberUids.size());
								ChooseChangeListenerView.this.metricsTracker.setMemberListEndTime(System.currentTimeMillis());
								ChooseChangeListenerView.this.metricsTracker.setDistinctMemberCount(ChooseChangeListenerView.this.memberUids.size());
							}

							// The generation passed in by the debounce Runnable is carried on into
							// the recommendation request.
							ChooseChangeListenerView.this.requestGroupTypeRecommend(ChooseChangeListenerView.this.getRecommendMemberUids(), ChooseChangeListenerView.this.robotMemberUids, ChooseChangeListenerView.this.recommendCallback, generation);
						}
					}

					@Override
					public void onException(String code, String msg) {
						ISurgeon surgeon = $surgeonFlag;
						if (InstrumentAPI.support(surgeon, "1138418247")) {
							surgeon.surgeon$dispatch("1138418247", new Object[]{this, code, msg});
						} else if (!ChooseChangeListenerView.this.isCurrentGeneration(generation)) {
						} else {
							// Unlike the initial load, a member-list failure here switches the
							// panel to the failed state with the refresh icon.
							ChooseChangeListenerView.this.showRecommendFailed();
							if (FeatureSwitches2.isCreateGroupMonitorEnabled() && ChooseChangeListenerView.this.metricsTracker != null) {
								ChooseChangeListenerView.this.metricsTracker.onMemberListFailed(code, msg);
								ChooseChangeListenerView.this.metricsTracker.setMemberListEndTime(System.currentTimeMillis());
								ChooseChangeListenerView.this.metricsTracker.setDistinctMemberCount(0);
							}

						}
					}
				});
			}

		}
	}

	// With the external member hint enabled, results of superseded requests are dropped.
	public final boolean isCurrentGeneration(int generation) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "826390333")) {
			return ((Boolean)surgeon.surgeon$dispatch("826390333", new Object[]{this, Integer.valueOf(generation)})).booleanValue();
		} else {
			// Example: the hint is enabled, a callback holds 4 and generation is now 5, so the
			// check returns false; with the hint disabled every generation counts as current.
			return this.externalMemberHintEnabled && generation != this.generation ? false : true;
		}
	}

	public final List<Long> getRecommendMemberUids() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "-520257438")) {
			return (List)surgeon.surgeon$dispatch("-520257438", new Object[]{this});
		} else {
			// Without robots and the hint this is the deduplicated memberUids; otherwise it is the
			// non-robot uids that classifyMembers filled, so robots are sent separately.
			return !this.robotEnabled && !this.externalMemberHintEnabled ? this.memberUids : this.externalMemberUids;
		}
	}

	/**
	 * Shows the pending state while a recommendation or member reload runs; it disables confirm
	 * and advances the generation so any response still in flight becomes stale.
	 */
	public final void showRequestingState() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "-1257957042")) {
			surgeon.surgeon$dispatch("-1257957042", new Object[]{this});
		} else {
			this.confirmDisabled = true;
			// The external hint is left in its current visibility here and only its visibility is
			// logged, unlike invalidatePendingRequests, which hides it.
			this.nextGeneration();
			if (this.externalMemberHintEnabled && this.externalMemberHintLayout != null) {
				Logger.logValues("ChooseChangeView", new Object[]{"keep external member hint while requesting, visible=", this.externalMemberHintLayout.getVisibility() == 0});
			}

			if (this.confirmDisableListener != null) {
				this.confirmDisableListener.onChanged(true);
			}

			// In the old layout the height ends at 56 dp, because the assignment two lines below
			// overrides this 60% value.
			if (!this.useNewLayout) {
				this.rootLayoutParams.height = (int)((double)this.originalHeight * 0.6D);
			}

			if (!this.useNewLayout) {
				this.rootLayoutParams.height = DensityUtils.dp2px(this.activity, 56.0F);
			}

			// In V9 the group-name field stays visible in every non-success state so the user can
			// keep typing.
			ViewPaddingUtils.setVisibility(this.groupNameEdit, this.isV9Layout ? View.VISIBLE : View.GONE);
			if (!this.useNewLayout) {
				this.rootView.setLayoutParams(this.rootLayoutParams);
			} else {
				ViewPaddingUtils.setVisibility(this.groupTagsContainer, 8);
			}

			ViewPaddingUtils.setVisibility(this.groupDescLayout, 8);
			ViewPaddingUtils.setVisibility(this.groupTypeName, 8);
			ViewPaddingUtils.setVisibility(this.groupPurposeTag, 8);
			ViewPaddingUtils.setVisibility(this.groupTypeTips, 8);
			ViewPaddingUtils.setVisibility(this.customizeGroupLayout, 8);
			// With specific modes supported, the status text comes from updateRecommendStatus type
			// 1, which picks the topic wording when the topic mode was selected.
			if (this.specificModeSupported) {
				this.updateRecommendStatus(true, 1);
			} else if (this.hideRecommendStatus) {
				ViewPaddingUtils.setVisibility(this.recommendStatusDesc, 8);
			} else {
				ViewPaddingUtils.setVisibility(this.recommendStatusDesc, 0);
				this.recommendStatusDesc.setText(R.string.dt_im_createGroup_ponding);
				this.recommendStatusDesc.setTextColor(this.recommendTextColor);
			}

			ViewPaddingUtils.setVisibility(this.refreshIcon, 8);
			this.container.invalidate();
		}
	}

	/**
	 * Used when the customize entry is tapped before the org options or the intelligent entrance
	 * are known; it requests a recommendation and opens the create page on success.
	 */
	public final void requestRecommendAndOpenCreatePage() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1689140583")) {
			surgeon.surgeon$dispatch("1689140583", new Object[]{this});
		} else {
			// Passes the current generation without advancing it and uses its own callback, so the
			// panel does not switch to the requesting state.
			this.requestGroupTypeRecommend(this.getRecommendMemberUids(), this.robotMemberUids, new Callback<GroupTypeRecommendResult>() {
				private static transient ISurgeon $surgeonFlag;

				@Override
				public void onProgress(GroupTypeRecommendResult msg, int progress) {
					ISurgeon surgeon = $surgeonFlag;
					if (InstrumentAPI.support(surgeon, "-1534868299")) {
						surgeon.surgeon$dispatch("-1534868299", new Object[]{this, msg, Integer.valueOf(progress)});
					}
				}

				@Override
				public void onSuccess(GroupTypeRecommendResult msg) {
					ISurgeon surgeon = $surgeonFlag;
					if (InstrumentAPI.support(surgeon, "951440818")) {
						surgeon.surgeon$dispatch("951440818", new Object[]{this, msg});
						return;
					}
					if (FeatureSwitches2.isCreateGroupMonitorEnabled() && ChooseChangeListenerView.this.metricsTracker != null) {
						ChooseChangeListenerView.this.metricsTracker.onRecommendSucceeded();
						ChooseChangeListenerView.this.metricsTracker.setRecommendEndTime(System.currentTimeMillis());
						ChooseChangeListenerView.this.metricsTracker.commit();
					}

					// forCreatePage is true, so with no custom org option only the presenter
					// defaults are applied before the page opens.
					ChooseChangeListenerView.this.handleRecommendResult(msg, true);
					ChooseChangeListenerView.this.openCreateGroupPage();
				}

				@Override
				public void onException(String s, String s1) {
					ISurgeon surgeon = $surgeonFlag;
					if (InstrumentAPI.support(surgeon, "2060814947")) {
						surgeon.surgeon$dispatch("2060814947", new Object[]{this, s, s1});
					} else {
						if (FeatureSwitches2.isCreateGroupMonitorEnabled() && ChooseChangeListenerView.this.metricsTracker != null) {
							ChooseChangeListenerView.this.metricsTracker.onRecommendFailed(s, s1);
							ChooseChangeListenerView.this.metricsTracker.setRecommendEndTime(System.currentTimeMillis());
							ChooseChangeListenerView.this.metricsTracker.commit();
						}

						ChooseChangeListenerView.this.showRecommendFailed();
						Logger.logStrings("ChooseChangeView", "refreshGroupTypeRecommend wrong, code:", s, ", reason:", s1);
					}
				}
			}, this.generation);
		}
	}

	/**
	 * An empty or null uid list fails at once with code "-1" through the given callback, so the
	 * caller's failure path runs without a network call.
	 */
	public final void requestGroupTypeRecommend(List<Long> memberUids, List<Long> robotMemberUids, Callback<GroupTypeRecommendResult> callback, int generation) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "-1227369554")) {
			surgeon.surgeon$dispatch("-1227369554", new Object[]{this, memberUids, robotMemberUids, callback, Integer.valueOf(generation)});
		} else if (ListUtils3.isEmpty(memberUids)) {
			callback.onException("-1", "member list is empty");
		} else {
			if (FeatureSwitches2.isCreateGroupMonitorEnabled() && this.metricsTracker != null) {
				this.metricsTracker.setRecommendStartTime(System.currentTimeMillis());
			}

			List<Long> memberUidsParam = memberUids;
			// A null robot list is replaced with an empty list before it is passed to the helper.
			List<Long> rmUids = robotMemberUids == null ? new ArrayList() : robotMemberUids;
			// The caller's callback and generation are wrapped in a GroupTypeRecommendCallback
			// before being handed to CreateGroupHelper.
			CreateGroupHelper.requestGroupTypeRecommend(this.activity, memberUidsParam, rmUids, new GroupTypeRecommendCallback(this, generation, callback));
		}
	}

	/**
	 * Triggered by the refresh icon; it enters the requesting state first, so the request carries
	 * the newly advanced generation.
	 */
	public final void refreshGroupTypeRecommend() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "662267086")) {
			surgeon.surgeon$dispatch("662267086", new Object[]{this});
		} else {
			this.showRequestingState();
			this.requestGroupTypeRecommend(this.getRecommendMemberUids(), this.robotMemberUids, this.recommendCallback, this.generation);
		}
	}

	/**
	 * Syncs the name field with the presenter's group name; in the old layout it also resizes the
	 * panel, which is why showRecommendSuccess calls it before reapplying the layout params.
	 */
	public final void refreshGroupNameHint() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "-547392740")) {
			surgeon.surgeon$dispatch("-547392740", new Object[]{this});
		} else {
			// V9 always shows the editable field and treats a null name as empty.
			if (this.isV9Layout) {
				this.groupNameEdit.setVisibility(View.VISIBLE);
				String groupName = this.presenter.getGroupName();
				if (groupName == null) {
					groupName = "";
				}

				// Setting text only when it differs avoids resetting the cursor and firing the
				// TextWatcher, which would write the same name back into the presenter.
				if (!TextUtils.equals(this.groupNameEdit.getText().toString(), groupName)) {
					this.groupNameEdit.setText(groupName);
					if (this.groupNameEdit instanceof EditText) {
						((EditText)this.groupNameEdit).setSelection(groupName.length());
					}
				}

			} else if (!TextUtils.isEmpty(this.presenter.getGroupName())) {
				this.groupNameEdit.setText(this.presenter.getGroupName());
				this.groupNameEdit.setVisibility(View.VISIBLE);
				// A non-empty name makes the old-layout panel 106 dp tall and pushes the type name
				// 36 dp down to make room for it.
				if (!this.useNewLayout) {
					this.rootLayoutParams.height = DensityUtils.dp2px(this.activity, 106.0F);
					MarginLayoutParams layoutParams = (MarginLayoutParams)this.groupTypeName.getLayoutParams();
					layoutParams.topMargin = DensityUtils.dp2px(this.activity, 36.0F);
					this.groupTypeName.setLayoutParams(layoutParams);
				}

			} else {
				// Without a name the old layout returns to its original height with a 16 dp top
				// margin on the type name.
				this.groupNameEdit.setVisibility(View.GONE);
				if (!this.useNewLayout) {
					this.rootLayoutParams.height = this.originalHeight;
					MarginLayoutParams layoutParams = (MarginLayoutParams)this.groupTypeName.getLayoutParams();
					layoutParams.topMargin = DensityUtils.dp2px(this.activity, 16.0F);
					this.groupTypeName.setLayoutParams(layoutParams);
				}

			}
		}
	}

	/**
	 * Requests the intelligent entrance for the selected org and the specific mode; msg is kept so
	 * the failure path can still render the recommendation.
	 */
	public final void fetchIntelligentEntrance(GroupTypeRecommendResult msg) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "-55347708")) {
			surgeon.surgeon$dispatch("-55347708", new Object[]{this, msg});
			return;
		}
		GroupIntelligentEntranceReqObject request = new GroupIntelligentEntranceReqObject();
		// Requires selectedOrgOption to be set, which handleRecommendResult does before calling
		// this method.
		request.orgId = this.selectedOrgOption.orgId;
		GroupModeType modeType = this.specificModeType;
		// An empty string is sent when no specific mode was set from the through bundle.
		request.mode = modeType != null ? modeType.getMode() : "";
		ApiEventListener listener = new ApiEventListener<GroupIntelligentEntranceObject>() {
			private static transient ISurgeon $surgeonFlag;

			@Override
			@SuppressLint("StringFormatInvalid")
			public void onDataReceived(GroupIntelligentEntranceObject entrance) {
				ISurgeon surgeon = $surgeonFlag;
				if (InstrumentAPI.support(surgeon, "1850807647")) {
					surgeon.surgeon$dispatch("1850807647", new Object[]{this, entrance});
					return;
				}
				// The entrance is stored even when it is null; the selections are applied only
				// when it has a category list.
				ChooseChangeListenerView.this.intelligentEntrance = entrance;
				if (ChooseChangeListenerView.this.intelligentEntrance != null
						&& ChooseChangeListenerView.this.intelligentEntrance.categories != null) {
					ChooseChangeListenerView.this.applySelectedOptions();
				}
			}

			@Override
			public void onException(String code, String reason) {
				ISurgeon surgeon = $surgeonFlag;
				if (InstrumentAPI.support(surgeon, "-2118817086")) {
					surgeon.surgeon$dispatch("-2118817086", new Object[]{this, code, reason});
					return;
				}
				// On failure the presenter defaults and the recommendation result from msg are
				// shown instead of the custom selections.
				ChooseChangeListenerView.this.applyPresenterDefaults();
				ChooseChangeListenerView.this.applyRecommendResult(msg);
				Logger.logStrings("ChooseChangeView", "getIntelligentEntrance wrong, code:", code, ", reason:", reason);
			}

			@Override
			public void onProgress(Object progressData, int progress) {
				ISurgeon surgeon = $surgeonFlag;
				if (InstrumentAPI.support(surgeon, "-1758804633")) {
					surgeon.surgeon$dispatch("-1758804633", new Object[]{this, progressData, progress});
				}
			}
		};
		// The listener is wrapped by ControlTracker.bindLifecycle with the activity before being
		// given to the group service.
		ImRpcServiceProvider.getGroupService().getIntelligentEntrance(request, ControlTracker.bindLifecycle(listener, ApiEventListener.class, this.activity));
	}

	/**
	 * Chooses between the server recommendation and the user's custom choices stored in the
	 * presenter; a non-null custom org option means custom choices exist.
	 */
	public final void handleRecommendResult(GroupTypeRecommendResult msg, boolean forCreatePage) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "715564358")) {
			surgeon.surgeon$dispatch("715564358", new Object[]{this, msg, forCreatePage});
			return;
		}
		// Without custom choices, forCreatePage decides whether the result is drawn into the
		// panel; the presenter defaults are applied in both cases.
		if (this.presenter.getCustomOrgOption() == null) {
			if (!forCreatePage) {
				this.applyRecommendResult(msg);
			}
			this.applyPresenterDefaults();
			return;
		}
		// The custom selections are copied into fields so fetchIntelligentEntrance and
		// applySelectedOptions can use them after the asynchronous call.
		this.selectedGroupCategory = this.presenter.getCustomCategory();
		this.selectedGroupTemplate = this.presenter.getCustomTemplate();
		this.selectedOrgOption = this.presenter.getCustomOrgOption();
		if (this.multiModeEnabled) {
			this.selectedGroupMode = this.presenter.getCustomGroupMode();
		}
		if (this.searchableEnabled) {
			this.selectedSearchableOption = this.presenter.getCustomSearchableOption();
		}
		// If the custom category is still allowed for the selected org, the entrance is fetched
		// and the custom options are re-applied; otherwise the recommendation and defaults replace
		// them.
		if (this.canCreateGroupType(this.selectedGroupCategory.type)) {
			this.fetchIntelligentEntrance(msg);
		} else {
			this.applyRecommendResult(msg);
			this.applyPresenterDefaults();
		}
	}

	/**
	 * Pushes the default category, template, org option and, when their features are on, the mode
	 * and searchable option into the presenter; it expects intelligentEntrance to be non-null.
	 */
	public final void applyPresenterDefaults() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "-1816405657")) {
			surgeon.surgeon$dispatch("-1816405657", new Object[]{this});
		} else {
			this.presenter.setCategories(this.intelligentEntrance.getCategories());
			this.presenter.setSelectedCategory(this.defaultGroupCategory);
			this.presenter.setSelectedTemplate(this.groupTemplate);
			this.presenter.setSelectedOrgOption(this.defaultOrgOption);
			if (this.multiModeEnabled) {
				this.presenter.setSelectedGroupMode(this.defaultGroupMode);
			}

			if (this.searchableEnabled) {
				this.presenter.setSelectedSearchableOption(this.defaultSearchableOption);
			}

		}
	}

	/**
	 * Splits members into robot and non-robot uid lists when robots or the external hint are
	 * enabled; otherwise both lists keep their earlier values.
	 */
	public final void classifyMembers(List<UserIdentityObject> identityMems) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "852763524")) {
			surgeon.surgeon$dispatch("852763524", new Object[]{this, identityMems});
		} else if (this.robotEnabled || this.externalMemberHintEnabled) {
			this.externalMemberUids = new ArrayList();
			this.robotMemberUids = new ArrayList();
			if (identityMems != null) {
				Iterator iterator = identityMems.iterator();

				while(iterator.hasNext()) {
					UserIdentityObject identity = (UserIdentityObject)iterator.next();
					if (identity != null) {
						// A user counts as a robot based on the cached contact returned by
						// ContactInterface; null identities are skipped.
						if (ChatConversationUtils.isRobot(ContactInterface.getInstance().getUserFromCache(identity.uid))) {
							this.robotMemberUids.add(identity.uid);
							// The isRobot extension is written onto the identity object itself, so
							// the presenter sees the mark when it receives the same list.
							if (this.robotEnabled) {
								if (identity.extension == null) {
									identity.extension = new HashMap();
								}

								identity.extension.put("isRobot", "1");
							}
						} else {
							this.externalMemberUids.add(identity.uid);
						}
					}
				}

				// With the hint enabled, duplicates are removed while first-seen order is kept;
				// for example, non-robot uids [1, 2, 1] become [1, 2].
				if (this.externalMemberHintEnabled) {
					this.externalMemberUids = new ArrayList(new LinkedHashSet(this.externalMemberUids));
					this.robotMemberUids = new ArrayList(new LinkedHashSet(this.robotMemberUids));
					Logger.logValues("ChooseChangeView", new Object[]{"prepare external member hint member list, memberCount=", this.externalMemberUids.size(), ", robotCount=", this.robotMemberUids.size()});
				}

			}
		}
	}

	/**
	 * Hides the hint first and shows it again only when the presenter's selected org has a
	 * positive orgId, a cached options response exists and the matching org has a non-empty
	 * prompt.
	 */
	public final void updateExternalMemberHint() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "-1374830139")) {
			surgeon.surgeon$dispatch("-1374830139", new Object[]{this});
		} else {
			this.hideExternalMemberHint();
			if (this.externalMemberHintEnabled && this.externalMemberHintLayout != null && this.externalMemberHintText != null) {
				if (this.presenter != null) {
					OrgOptionObject orgOption = this.presenter.getSelectedOrgOption();
					if (orgOption != null && orgOption.orgId > 0L && this.cachedOrgOptionsResponse != null) {
						// The lookup runs against the cached response, not orgOptionsResponse, so
						// it finds nothing until cachedOrgOptionsResponse is set again after a
						// nextGeneration.
						OrgOptionObject matchedOrgOption = CreateGroupHelper.findOrgOption(this.cachedOrgOptionsResponse.orgOptions, orgOption.orgId);
						String prompt = matchedOrgOption == null ? null : matchedOrgOption.externalMemberPrompt;
						boolean visible = !TextUtils.isEmpty(prompt);
						Logger.logValues("ChooseChangeView", new Object[]{"updateExternalMemberHint, orgId=", orgOption.orgId, ", visible=", visible});
						if (visible) {
							this.externalMemberHintText.setText(prompt);
							this.externalMemberHintLayout.setVisibility(View.VISIBLE);
						}

					}
				}
			}
		}
	}

	public final void hideExternalMemberHint() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "-1434947540")) {
			surgeon.surgeon$dispatch("-1434947540", new Object[]{this});
		} else {
			if (this.externalMemberHintLayout != null) {
				this.externalMemberHintLayout.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Shows the current length against the maximum, for example 5 of 30 when the configured limit
	 * is 30; a null sequence counts as 0.
	 */
	public final void updateGroupNameCount(CharSequence s) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1755262640")) {
			surgeon.surgeon$dispatch("1755262640", new Object[]{this, s});
		} else {
			if (this.groupNameCount != null && this.activity != null) {
				// Nothing is shown when the counter view is missing from the layout or the
				// activity is null.
				int length = s == null ? 0 : s.length();
				this.groupNameCount.setText(this.activity.getString(R.string.dt_im_group_name_length_format, new Object[]{length, this.getGroupNameMaxLength()}));
			}

		}
	}

	public int getGroupNameMaxLength() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "-584415379")) {
			return ((Integer)surgeon.surgeon$dispatch("-584415379", new Object[]{this})).intValue();
		} else {
			return FeatureSwitch2.getGroupNameMaxLength();
		}
	}

	/**
	 * Invalidates everything tied to the previous request: its callbacks fail isCurrentGeneration
	 * (when the hint is enabled) and the cached org response is dropped.
	 */
	public final void nextGeneration() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "-2025964984")) {
			surgeon.surgeon$dispatch("-2025964984", new Object[]{this});
		} else {
			++this.generation;
			this.cachedOrgOptionsResponse = null;
		}
	}

	/**
	 * Retryable failure state: confirm is enabled again, pending requests are invalidated and the
	 * refresh icon is shown.
	 */
	public final void showRecommendFailed() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "-1366455765")) {
			surgeon.surgeon$dispatch("-1366455765", new Object[]{this});
		} else {
			this.confirmDisabled = false;
			this.invalidatePendingRequests();
			if (this.confirmDisableListener != null) {
				this.confirmDisableListener.onChanged(false);
			}

			if (!this.useNewLayout) {
				this.rootLayoutParams.height = (int)((double)this.originalHeight * 0.6D);
			}

			if (!this.useNewLayout) {
				this.rootLayoutParams.height = DensityUtils.dp2px(this.activity, 56.0F);
			}

			ViewPaddingUtils.setVisibility(this.groupNameEdit, this.isV9Layout ? View.VISIBLE : View.GONE);
			if (!this.useNewLayout) {
				this.rootView.setLayoutParams(this.rootLayoutParams);
			} else {
				ViewPaddingUtils.setVisibility(this.groupTagsContainer, 8);
			}

			ViewPaddingUtils.setVisibility(this.groupDescLayout, 8);
			ViewPaddingUtils.setVisibility(this.groupTypeName, 8);
			ViewPaddingUtils.setVisibility(this.groupPurposeTag, 8);
			ViewPaddingUtils.setVisibility(this.groupTypeTips, 8);
			ViewPaddingUtils.setVisibility(this.customizeGroupLayout, 8);
			if (this.specificModeSupported) {
				this.updateRecommendStatus(true, 3);
			} else {
				ViewPaddingUtils.setVisibility(this.recommendStatusDesc, 0);
				this.recommendStatusDesc.setText(R.string.dt_im_createGroup_error);
			}

			// The refresh icon appears only in this state; the refresh click calls
			// refreshGroupTypeRecommend.
			ViewPaddingUtils.setVisibility(this.refreshIcon, 0);
			this.container.invalidate();
		}
	}

	/**
	 * Blocking error state: unlike showRecommendFailed, confirm stays disabled, the refresh icon
	 * is hidden and the text turns red.
	 */
	public final void showRecommendError(String msg) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "584938148")) {
			surgeon.surgeon$dispatch("584938148", new Object[]{this, msg});
		} else {
			this.confirmDisabled = true;
			this.invalidatePendingRequests();
			if (this.confirmDisableListener != null) {
				this.confirmDisableListener.onChanged(true);
			}

			if (!this.useNewLayout) {
				this.rootLayoutParams.height = (int)((double)this.originalHeight * 0.6D);
			}

			if (!this.useNewLayout) {
				this.rootLayoutParams.height = DensityUtils.dp2px(this.activity, 56.0F);
			}

			ViewPaddingUtils.setVisibility(this.groupNameEdit, this.isV9Layout ? View.VISIBLE : View.GONE);
			if (!this.useNewLayout) {
				this.rootView.setLayoutParams(this.rootLayoutParams);
			} else {
				ViewPaddingUtils.setVisibility(this.groupTagsContainer, 8);
			}

			ViewPaddingUtils.setVisibility(this.groupDescLayout, 8);
			ViewPaddingUtils.setVisibility(this.groupTypeName, 8);
			ViewPaddingUtils.setVisibility(this.groupPurposeTag, 8);
			ViewPaddingUtils.setVisibility(this.groupTypeTips, 8);
			ViewPaddingUtils.setVisibility(this.customizeGroupLayout, 8);
			ViewPaddingUtils.setVisibility(this.recommendStatusDesc, 0);
			// A non-empty server message takes priority; otherwise the generic error text is used,
			// picked by updateRecommendStatus when specific modes are supported.
			if (!TextUtils.isEmpty(msg)) {
				this.recommendStatusDesc.setText(msg);
			} else if (this.specificModeSupported) {
				this.updateRecommendStatus(true, 3);
			} else {
				this.recommendStatusDesc.setText(R.string.dt_im_createGroup_error);
			}

			// The color is set after updateRecommendStatus, which resets it to recommendTextColor,
			// so the red color wins in every branch.
			this.recommendStatusDesc.setTextColor(this.activity.getResources().getColor(R.color.ui_theme_danger1_color));
			ViewPaddingUtils.setVisibility(this.refreshIcon, 8);
			this.container.invalidate();
		}
	}

	/**
	 * Type 0 is the no-selection text, 1 the pending text, 2 leaves the text unchanged, and 3 the
	 * error text; types 1 and 3 switch to the topic wording when the topic mode was selected.
	 */
	public void updateRecommendStatus(boolean forceDisplay, int type) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "-246188108")) {
			surgeon.surgeon$dispatch("-246188108", new Object[]{this, forceDisplay, type});
		} else {
			if (this.recommendStatusDesc == null) {
				return;
			}

			// A false forceDisplay hides the status for every type; hideRecommendStatus hides only
			// types 0 and 1, so errors stay visible.
			if (this.hideRecommendStatus && (type == 0 || type == 1) || !forceDisplay) {
				this.recommendStatusDesc.setVisibility(View.GONE);
				return;
			}

			this.recommendStatusDesc.setVisibility(View.VISIBLE);
			this.recommendStatusDesc.setTextColor(this.recommendTextColor);
			boolean topicSelected = this.specificModeSelected && GroupModeType.TOPIC == this.specificModeType;
			int messageId = 0;
			switch (type) {
				case 0:
					messageId = R.string.dt_im_createGroup_noselect_v2;
					break;
				case 1:
					messageId = topicSelected ? R.string.dt_im_create_topic_group_ponding : R.string.dt_im_createGroup_ponding;
					break;
				case 2:
					messageId = 0;
					break;
				case 3:
					messageId = topicSelected ? R.string.dt_im_create_topic_group_error : R.string.dt_im_createGroup_error;
			}

			// messageId stays 0 for type 2 or any unknown type, and the view keeps its current
			// text.
			if (messageId > 0) {
				this.recommendStatusDesc.setText(messageId);
			}

		}
	}

	/**
	 * V9 only: vertically aligns the customize entry with the status text while a status is shown,
	 * or with the first-row anchor on success.
	 */
	public final void updateCustomizeGroupConstraint(boolean showingStatus) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "-1346744499")) {
			surgeon.surgeon$dispatch("-1346744499", new Object[]{this, showingStatus});
		} else {
			if (this.isV9Layout) {
				if (this.customizeGroupLayout != null && this.customizeGroupLayout.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
					ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)this.customizeGroupLayout.getLayoutParams();
					// -1 is ConstraintLayout's unset value, removing any top-to-bottom link so
					// only the top/bottom alignment below applies.
					layoutParams.topToBottom = -1;
					layoutParams.topMargin = 0;
					if (showingStatus) {
						layoutParams.topToTop = R.id.tv_recommend_status_desc;
						layoutParams.bottomToBottom = R.id.tv_recommend_status_desc;
					} else {
						layoutParams.topToTop = R.id.cg_first_row_anchor;
						layoutParams.bottomToBottom = R.id.cg_first_row_anchor;
					}

					this.customizeGroupLayout.setLayoutParams(layoutParams);
				}

			}
		}
	}

	/**
	 * Uses the topic title only when the topic mode was both requested and selected from the
	 * bundle; otherwise the default first-time title.
	 */
	public void updateCustomizeGroupTitle() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1382484349")) {
			surgeon.surgeon$dispatch("1382484349", new Object[]{this});
		} else {
			int resId = R.string.dt_im_customize_group_first;
			if (this.specificModeSelected && GroupModeType.TOPIC == this.specificModeType) {
				resId = R.string.dt_im_customize_topic_group;
			}

			this.customizeGroupName.setText(resId);
		}
	}

	/**
	 * Formats the resource with an empty string for its argument and checks that the text ends
	 * with the result; a null activity or an empty formatted text gives false.
	 */
	public final boolean endsWithStringRes(String text, int resId) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "-1518790279")) {
			return ((Boolean)surgeon.surgeon$dispatch("-1518790279", new Object[]{this, text, Integer.valueOf(resId)})).booleanValue();
		} else {
			String resText = this.activity != null ? this.activity.getString(resId, new Object[]{""}) : "";
			return !TextUtils.isEmpty(resText) && text.endsWith(resText);
		}
	}

	/**
	 * Priority: an explicit layout id, then the V9 layout, then the v2 layout for the old UI, then
	 * v8_1 or v8 depending on the V81 flag.
	 */
	public final int resolveLayoutId() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "-227678254")) {
			return ((Integer)surgeon.surgeon$dispatch("-227678254", new Object[]{this})).intValue();
		} else if (this.layoutResId != 0) {
			return this.layoutResId;
		} else if (this.isV9Layout) {
			return R.layout.im_create_group_recommend_v9;
		} else if (!this.useNewLayout) {
			return R.layout.im_create_group_recommend_v2;
		} else {
			return this.isV81Layout ? R.layout.im_create_group_recommend_v8_1 : R.layout.im_create_group_recommend_v8;
		}
	}

	/**
	 * Inflates the panel into the container and binds every view; it ends in the empty state, so
	 * all state methods can assume rootLayoutParams and the core views exist afterwards.
	 */
	public final void initViews() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1433836293")) {
			surgeon.surgeon$dispatch("1433836293", new Object[]{this});
		} else {
			if (this.activity != null) {
				// attachToRoot is false so the container supplies layout params for the root; the
				// root is added by hand further down.
				this.rootView = LayoutInflater.from(this.activity).inflate(this.resolveLayoutId(), this.container, false);
				this.rootLayoutParams = this.rootView.getLayoutParams();
				this.groupNameEdit = (TextView)this.rootView.findViewById(R.id.tv_edit_group_name);
				this.groupNameCount = (TextView)this.rootView.findViewById(R.id.tv_group_name_count);
				this.externalMemberHintLayout = this.rootView.findViewById(R.id.ll_external_member_hint);
				this.externalMemberHintText = (TextView)this.rootView.findViewById(R.id.tv_external_member_hint);
				// In V9 the name field enforces the configured maximum length through an input
				// filter and keeps the counter and the presenter in sync on each edit.
				if (this.isV9Layout && this.groupNameEdit != null) {
					if (this.groupNameEdit instanceof EditText) {
						((EditText)this.groupNameEdit).setFilters(new InputFilter[]{new LengthFilter(this.getGroupNameMaxLength())});
					}

					this.groupNameEdit.addTextChangedListener(new TextWatcher() {
						private static transient ISurgeon $surgeonFlag;

						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {
							ISurgeon surgeon = $surgeonFlag;
							if (InstrumentAPI.support(surgeon, "121424776")) {
								surgeon.surgeon$dispatch("121424776", new Object[]{this, s, Integer.valueOf(start), Integer.valueOf(count), Integer.valueOf(after)});
							}
						}

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							ISurgeon surgeon = $surgeonFlag;
							if (InstrumentAPI.support(surgeon, "-441875416")) {
								surgeon.surgeon$dispatch("-441875416", new Object[]{this, s, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count)});
								return;
							}
							// Each edit updates the counter and copies the text into the
							// presenter, treating null as empty.
							ChooseChangeListenerView.this.updateGroupNameCount(s);
							if (ChooseChangeListenerView.this.presenter != null) {
								ChooseChangeListenerView.this.presenter.setGroupName(s == null ? "" : s.toString());
							}

						}

						@Override
						public void afterTextChanged(Editable s) {
							ISurgeon surgeon = $surgeonFlag;
							if (InstrumentAPI.support(surgeon, "1753463195")) {
								surgeon.surgeon$dispatch("1753463195", new Object[]{this, s});
							}
						}
					});
					// Initializes the counter from any text already in the field, before the user
					// types.
					this.updateGroupNameCount(this.groupNameEdit.getText());
					if (this.activity != null) {
						// 16 is the well-known SOFT_INPUT_ADJUST_RESIZE mode, letting the window
						// resize when the keyboard opens over the name field.
						this.activity.getWindow().setSoftInputMode(16);
					}
				}

				// Read before any state method changes the height, so it keeps the layout's
				// declared height.
				this.originalHeight = this.rootLayoutParams.height;
				if (!this.useNewLayout) {
					this.groupDescLayout = (LinearLayout)this.rootView.findViewById(R.id.ll_group_desc);
				} else {
					this.groupTagsContainer = (FlexboxLayout)this.rootView.findViewById(R.id.group_tags_container);
				}

				this.groupTypeName = (TextView)this.rootView.findViewById(R.id.tv_group_type_name);
				this.customizeGroupLayout = (LinearLayout)this.rootView.findViewById(R.id.ll_customize_group);
				this.customizeGroupName = (TextView)this.rootView.findViewById(R.id.tv_customize_group_name);
				// Old layout limits the customize label to 50 dp.
				if (!this.useNewLayout) {
					this.customizeGroupName.setMaxWidth(ScreenUtils.dipToPx(this.activity, 50.0F));
				}

				this.customizeGroupLayout.setOnClickListener(this.customizeGroupClickListener);
				if (!this.useNewLayout) {
					this.groupPurposeTag = (GroupTagView)this.rootView.findViewById(R.id.tg_group_purpose_name);
				}

				this.recommendStatusDesc = (TextView)this.rootView.findViewById(R.id.tv_recommend_status_desc);
				if (this.recommendStatusDesc != null) {
					this.recommendTextColor = this.recommendStatusDesc.getCurrentTextColor();
				}

				// recommendStatusDesc is used here without the null check above, so this flag
				// requires the view to exist in the chosen layout.
				if (this.lineSpacingEnabled) {
					this.recommendStatusDesc.setLineSpacing(-2.0F, 0.9F);
				}

				if (this.useNewLayout) {
					if (this.recommendStatusDesc != null) {
						// Unit 1 is dp, so the status text is 13 dp in the new layouts.
						this.recommendStatusDesc.setTextSize(1, 13.0F);
					}

					IconFontTextView customizeGroupArrow = (IconFontTextView)this.rootView.findViewById(R.id.tv_customize_group_arrow);
					if (customizeGroupArrow != null) {
						customizeGroupArrow.setTextColor(ResourceUtils.getColor(this.activity, R.color.ui_common_level4_base_color));
					}

					// The new layouts clear the root's background.
					com.alibaba.wireless.security.aopsdk.replace.android.view.View.setBackground(this.rootView, (Drawable)null);
				}

				this.groupTypeTips = (DtIconFontTextView)this.rootView.findViewById(R.id.group_type_tips);
				this.groupTypeTips.setOnClickListener((v) -> {
					this.onGroupTypeTipsClick(v);
				});
				this.refreshIcon = (DtIconFontTextView)this.rootView.findViewById(R.id.ic_refresh);
				this.refreshIcon.setOnClickListener((v) -> {
					this.onRefreshClick(v);
				});
				// The root is attached before showRecommendEmptyState, which reapplies the layout
				// params to it.
				this.container.addView(this.rootView);
				this.showRecommendEmptyState();
				// The tip is shown once per install: it needs both switches on and the preference
				// flag still unset.
				if (FeatureSwitches2.isCustomizeGroupTipEnabled() && ImAbilityProvider.getInstance().getConfig().isShowGroupCreateCustomizeGroupEntry() && !PreferenceUtils2.getBoolean("customize_group_tip_shown", false)) {
					// Posting to the entry view delays the tip until the anchor has been laid out.
					this.customizeGroupLayout.post(new Runnable() {
						private static transient ISurgeon $surgeonFlag;

						@Override
						public void run() {
							ISurgeon surgeon = $surgeonFlag;
							if (InstrumentAPI.support(surgeon, "-1010475915")) {
								surgeon.surgeon$dispatch("-1010475915", new Object[]{this});
							} else {
								ChooseChangeListenerView.this.showCustomizeGroupTip();
							}
						}
					});
				}

			}
		}
	}

	/**
	 * Builds a tooltip anchored to the customize entry that closes when tapped or touched outside;
	 * the shown flag is stored only after show() is called.
	 */
	public final void showCustomizeGroupTip() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "-828641051")) {
			surgeon.surgeon$dispatch("-828641051", new Object[]{this});
		} else {
			final DtToolTipPopup tip = DtToolTipPopup.create(this.activity).setText(ResourceUtils.getString(this.activity, R.string.dt_im_customize_group_tip)).setBackgroundColor(ResourceUtils.getColor(this.activity, R.color.ui_common_tips_bg_color)).setAnchorView(this.customizeGroupLayout).setPosition(0).build();
			if (tip != null && tip.getPopupWindow() != null) {
				tip.getPopupWindow().setFocusable(true);
				tip.getPopupWindow().setOutsideTouchable(true);
				tip.setOnTipClickListener(new OnClickListener() {
					private static transient ISurgeon $surgeonFlag;

					@Override
					public void onClick(View view) {
						ISurgeon surgeon = $surgeonFlag;
						if (InstrumentAPI.support(surgeon, "2092095866")) {
							surgeon.surgeon$dispatch("2092095866", new Object[]{this, view});
						} else {
							tip.dismiss();
						}
					}
				});
				tip.show();
				PreferenceUtils2.putBoolean("customize_group_tip_shown", true);
			}
		}
	}

	/**
	 * Applies the user's custom selections after the intelligent entrance loaded and renders a
	 * recommendation result built locally from them.
	 */
	public final void applySelectedOptions() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1226956539")) {
			surgeon.surgeon$dispatch("1226956539", new Object[]{this});
		} else {
			boolean topicSelected = this.specificModeSelected && GroupModeType.TOPIC == this.specificModeType;
			// The built result falls back to the default searchable option, while the presenter
			// below still receives the selected one, which may be null.
			ChannelSearchableOptionObject searchOption = this.selectedSearchableOption == null ? this.defaultSearchableOption : this.selectedSearchableOption;
			GroupTypeRecommendResult msg = CreateGroupHelper.buildRecommendResult(this.activity, this.selectedOrgOption, this.selectedGroupCategory, this.selectedGroupTemplate, topicSelected, searchOption);

			// Replaces the selected org with the first choosable entry of the same orgId in the
			// org list; if none matches, the presenter keeps the original object.
			for (OrgOptionObject orgOption : this.orgOptionsResponse.orgOptions) {
				if (orgOption.orgId == this.selectedOrgOption.orgId && orgOption.canChoose) {
					this.selectedOrgOption = orgOption;
					break;
				}
			}

			this.presenter.setSelectedOrgOption(this.selectedOrgOption);
			this.presenter.setSelectedCategory(this.selectedGroupCategory);
			this.presenter.setSelectedTemplate(this.selectedGroupTemplate);
			if (this.multiModeEnabled) {
				this.presenter.setSelectedGroupMode(this.selectedGroupMode);
			}

			if (this.searchableEnabled) {
				this.presenter.setSelectedSearchableOption(this.selectedSearchableOption);
			}

			this.applyRecommendResult(msg);
		}
	}

	/**
	 * Renders a recommendation: type name, description tags and a scene or mode tag, then switches
	 * the panel to the success state.
	 */
	@SuppressLint({"StringFormatInvalid"})
	public void applyRecommendResult(GroupTypeRecommendResult msg) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2040150721")) {
			surgeon.surgeon$dispatch("2040150721", new Object[]{this, msg});
		} else {
			this.groupTypeName.setText(msg.typeName);
			// The old layout adds its description tags first and binds the purpose tag separately,
			// while the new layout computes extraTag first and adds all tags at the end so it is
			// included.
			if (!this.useNewLayout) {
				this.addGroupDescTags(msg.descTags);
			}

			GroupModeObject specificMode = this.presenter.getSelectedGroupMode();
			// With multi-mode on, a selected topic mode gets a mode tag; otherwise a scene tag is
			// shown unless the requested specific mode is the topic mode, in which case the
			// previous tag stays.
			if (this.multiModeEnabled) {
				if (specificMode != null && GroupModeType.fromValue(specificMode.mode) == GroupModeType.TOPIC) {
					if (this.useNewLayout) {
						this.extraTag = new GroupTagInfo(specificMode.descName, ResourceUtils.getColorById(R.color.ui_common_level3_base_color));
					} else if (this.groupPurposeTag != null) {
						this.groupPurposeTag.bindTag(specificMode.descName, ResourceUtils.getColorById(R.color.ui_common_level3_base_color));
					}
				} else if (this.specificModeType == null || this.specificModeType != GroupModeType.TOPIC) {
					if (this.useNewLayout) {
						this.extraTag = new GroupTagInfo(this.activity.getResources().getString(R.string.dt_im_group_scene, new Object[]{msg.sceneName}), ResourceUtils.getColorById(R.color.ui_common_level1_base_color));
					} else if (this.groupPurposeTag != null) {
						this.groupPurposeTag.bindTag(this.activity.getResources().getString(R.string.dt_im_group_scene, new Object[]{msg.sceneName}), ResourceUtils.getColorById(R.color.ui_common_level3_base_color));
					}
				}
			} else if (this.useNewLayout) {
				this.extraTag = new GroupTagInfo(this.activity.getResources().getString(R.string.dt_im_group_scene, new Object[]{msg.sceneName}), ResourceUtils.getColorById(R.color.ui_common_level1_base_color));
			} else if (this.groupPurposeTag != null) {
				this.groupPurposeTag.bindTag(this.activity.getResources().getString(R.string.dt_im_group_scene, new Object[]{msg.sceneName}), ResourceUtils.getColorById(R.color.ui_common_level3_base_color));
			}

			// Run last so addGroupDescTags sees the extraTag set above.
			if (this.useNewLayout) {
				this.addGroupDescTags(msg.descTags);
			}

			this.showRecommendSuccess();
		}
	}

	/**
	 * Rebuilds the tag row from scratch: the V9 type tag first, then each JSON tag, then extraTag
	 * in the new layout.
	 */
	public final void addGroupDescTags(List<String> descTags) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "185056342")) {
			surgeon.surgeon$dispatch("185056342", new Object[]{this, descTags});
		} else {
			if (this.useNewLayout) {
				this.groupTagsContainer.removeAllViews();
			} else {
				this.groupDescLayout.removeAllViews();
			}

			// V9 hides the type name on success and shows it here as the first tag instead.
			if (this.isV9Layout && this.groupTagsContainer != null && this.groupTypeName != null && !TextUtils.isEmpty(this.groupTypeName.getText())) {
				TextPaint textPaint = new TextPaint(1);
				textPaint.setTextSize((float)DensityUtils.dp2px(this.activity, 10.0F));
				// The available width is 120 dp minus 12 dp, so names wider than 108 dp at 10 dp
				// text size are shortened in the middle with an ellipsis.
				int maxWidth = DensityUtils.dp2px(this.activity, 120.0F) - DensityUtils.dp2px(this.activity, 12.0F);
				CharSequence ellipText = TextUtils.ellipsize(this.groupTypeName.getText().toString(), textPaint, (float)maxWidth, TruncateAt.MIDDLE);
				GroupTagView groupTypeTagView = new GroupTagView(this.activity);
				groupTypeTagView.bindTag(ellipText.toString(), this.resolveGroupTagColor());
				LayoutParams groupTypeTagLayoutParams = new LayoutParams(-2, -2);
				groupTypeTagLayoutParams.rightMargin = DensityUtils.dp2px(this.activity, 8.0F);
				groupTypeTagLayoutParams.topMargin = DensityUtils.dp2px(this.activity, 4.0F);
				this.groupTagsContainer.addView(groupTypeTagView, groupTypeTagLayoutParams);
			}

			// Each tag is a JSON string parsed into a GroupTagConfig.
			if (!ListUtils3.isEmpty(descTags)) {
				Iterator tagIterator = descTags.iterator();

				while(tagIterator.hasNext()) {
					String tag = (String)tagIterator.next();

					try {
						GroupTagConfig tagConfig = JsonUtils.parseObject(tag, GroupTagConfig.class);
						GroupTagView groupTagView = new GroupTagView(this.activity);
						groupTagView.bindTag(tagConfig.getTagName(), tagConfig.getColor());
						LayoutParams layoutParams = new LayoutParams(-2, -2);
						if (this.useNewLayout) {
							layoutParams.topMargin = DensityUtils.dp2px(this.activity, 4.0F);
						}

						layoutParams.rightMargin = DensityUtils.dp2px(this.activity, this.useNewLayout ? 8.0F : 4.0F);
						if (this.useNewLayout) {
							this.groupTagsContainer.addView(groupTagView, layoutParams);
						} else {
							this.groupDescLayout.addView(groupTagView, layoutParams);
						}
					} catch (Exception e) {
						// A tag that fails to parse or bind is logged and skipped, so the other
						// tags are still added.
						Logger.logMessage("ChooseChangeView", "addGroupDescTag wrong");
					}
				}
			}

			// extraTag is not cleared after use, so a later call adds the same tag again unless
			// applyRecommendResult replaced it.
			if (this.useNewLayout && this.extraTag != null) {
				GroupTagView groupTypeTagView = new GroupTagView(this.activity);
				groupTypeTagView.bindTag(this.extraTag.text, this.extraTag.color);
				LayoutParams groupTypeTagLayoutParams = new LayoutParams(-2, -2);
				groupTypeTagLayoutParams.rightMargin = DensityUtils.dp2px(this.activity, 8.0F);
				groupTypeTagLayoutParams.topMargin = DensityUtils.dp2px(this.activity, 4.0F);
				this.groupTagsContainer.addView(groupTypeTagView, groupTypeTagLayoutParams);
			}

		}
	}

	/**
	 * Picks the type tag color from the displayed type name first, then from the selected or
	 * default category type, with green as the fallback.
	 */
	public final int resolveGroupTagColor() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1779492381")) {
			return ((Integer)surgeon.surgeon$dispatch("1779492381", new Object[]{this})).intValue();
		} else {
			String currentGroupType = this.groupTypeName != null && this.groupTypeName.getText() != null ? this.groupTypeName.getText().toString() : "";
			// Names ending with the internal or cooperation text are blue; names ending with the
			// external text, or equal to the normal group text, are orange.
			if (!TextUtils.isEmpty(currentGroupType)) {
				if (this.endsWithStringRes(currentGroupType, R.string.dt_im_create_group_type_internal) || this.endsWithStringRes(currentGroupType, R.string.dt_im_create_group_type_coop)) {
					return ResourceUtils.getColorById(R.color.ui_common_blue1_color);
				}

				if (this.endsWithStringRes(currentGroupType, R.string.dt_im_create_group_type_external) || TextUtils.equals(currentGroupType, ResourceUtils.getString(this.activity, R.string.dt_im_group_type_normal))) {
					return ResourceUtils.getColorById(R.color.ui_common_orange1_color);
				}
			}

			// The presenter's selected category wins; the default category is used when there is
			// no presenter or no selection.
			GroupCategoryObject matchedCategory = this.presenter != null ? this.presenter.getSelectedCategory() : null;
			if (matchedCategory == null) {
				matchedCategory = this.defaultGroupCategory;
			}

			String type = matchedCategory == null ? null : matchedCategory.type;
			// internalGroup and orgSelfGroup map to blue, externalGroup and individuGroup to
			// orange, and any other or null type to green.
			if (!"internalGroup".equals(type) && !"orgSelfGroup".equals(type)) {
				if (!"externalGroup".equals(type) && !"individuGroup".equals(type)) {
					return ResourceUtils.getColorById(R.color.ui_common_green1_color);
				} else {
					return ResourceUtils.getColorById(R.color.ui_common_orange1_color);
				}
			} else {
				return ResourceUtils.getColorById(R.color.ui_common_blue1_color);
			}
		}
	}

	/**
	 * Success state: confirm is enabled, the full height is restored and the type details are
	 * shown.
	 */
	public final void showRecommendSuccess() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "-751212842")) {
			surgeon.surgeon$dispatch("-751212842", new Object[]{this});
		} else {
			this.confirmDisabled = false;
			if (this.confirmDisableListener != null) {
				this.confirmDisableListener.onChanged(false);
			}

			this.rootLayoutParams.height = this.originalHeight;
			// Must run before setLayoutParams because in the old layout it may raise the height to
			// 106 dp.
			this.refreshGroupNameHint();
			this.rootView.setLayoutParams(this.rootLayoutParams);
			if (this.useNewLayout) {
				// hideRecommendStatus also hides the tag container here.
				ViewPaddingUtils.setVisibility(this.groupTagsContainer, this.hideRecommendStatus ? View.GONE : View.VISIBLE);
			}

			ViewPaddingUtils.setVisibility(this.groupDescLayout, 0);
			// In V9 the type name and the tips icon stay hidden, since the type appears as a tag.
			ViewPaddingUtils.setVisibility(this.groupTypeName, this.isV9Layout ? View.GONE : View.VISIBLE);
			ViewPaddingUtils.setVisibility(this.groupPurposeTag, 0);
			ViewPaddingUtils.setVisibility(this.groupTypeTips, this.isV9Layout ? View.GONE : View.VISIBLE);
			ViewPaddingUtils.setVisibility(this.customizeGroupLayout, ImAbilityProvider.getInstance().getConfig().isShowGroupCreateCustomizeGroupEntry() ? 0 : 8);
			this.updateCustomizeGroupConstraint(false);
			if (this.specificModeSupported) {
				this.updateCustomizeGroupTitle();
				this.updateRecommendStatus(false, 2);
			} else {
				this.customizeGroupName.setText(R.string.dt_im_customize_group);
				ViewPaddingUtils.setVisibility(this.recommendStatusDesc, 8);
			}

			ViewPaddingUtils.setVisibility(this.refreshIcon, 8);
			// Runs last because it reads the presenter's selected org after the result was
			// applied.
			this.updateExternalMemberHint();
			this.container.invalidate();
		}
	}

	/**
	 * Initial state shown before any member is chosen; it also invalidates any request in flight.
	 */
	public final void showRecommendEmptyState() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1058555350")) {
			surgeon.surgeon$dispatch("1058555350", new Object[]{this});
		} else {
			this.confirmDisabled = false;
			this.invalidatePendingRequests();
			if (this.confirmDisableListener != null) {
				this.confirmDisableListener.onChanged(false);
			}

			// Example: with originalHeight 200 px the new layout is 120 px tall; the old layout is
			// then set to 56 dp instead.
			this.rootLayoutParams.height = (int)((double)this.originalHeight * 0.6D);
			if (!this.useNewLayout) {
				this.rootLayoutParams.height = DensityUtils.dp2px(this.activity, 56.0F);
			}

			ViewPaddingUtils.setVisibility(this.groupNameEdit, this.isV9Layout ? View.VISIBLE : View.GONE);
			this.rootView.setLayoutParams(this.rootLayoutParams);
			if (this.useNewLayout) {
				ViewPaddingUtils.setVisibility(this.groupTagsContainer, 8);
			}

			ViewPaddingUtils.setVisibility(this.groupDescLayout, 8);
			ViewPaddingUtils.setVisibility(this.groupTypeName, 8);
			ViewPaddingUtils.setVisibility(this.groupPurposeTag, 8);
			ViewPaddingUtils.setVisibility(this.groupTypeTips, 8);
			// 0 is VISIBLE and 8 is GONE; the entry follows the config switch.
			int customizeGroupVisibility = 0;
			if (!ImAbilityProvider.getInstance().getConfig().isShowGroupCreateCustomizeGroupEntry()) {
				customizeGroupVisibility = 8;
			}

			ViewPaddingUtils.setVisibility(this.customizeGroupLayout, customizeGroupVisibility);
			// Aligns the customize entry with the status text, which is shown in this state.
			this.updateCustomizeGroupConstraint(true);
			if (this.specificModeSupported) {
				this.updateCustomizeGroupTitle();
				this.updateRecommendStatus(true, 0);
			} else {
				this.customizeGroupName.setText(R.string.dt_im_customize_group_first);
				if (this.useNewLayout) {
					this.customizeGroupName.setTextSize(1, 14.0F);
				}

				ViewPaddingUtils.setVisibility(this.recommendStatusDesc, this.hideRecommendStatus ? View.GONE : View.VISIBLE);
				this.recommendStatusDesc.setText(R.string.dt_im_createGroup_noselect);
				this.recommendStatusDesc.setTextColor(this.recommendTextColor);
			}

			ViewPaddingUtils.setVisibility(this.refreshIcon, 8);
			this.container.invalidate();
		}
	}

	/**
	 * Personal and external categories are always allowed; other types need a matching org entry
	 * that is choosable, allows internal creation and has an internal or org-self category.
	 */
	public final boolean canCreateGroupType(String categoryType) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "-1001049232")) {
			return ((Boolean)surgeon.surgeon$dispatch("-1001049232", new Object[]{this, categoryType})).booleanValue();
		} else if (!categoryType.equals("individuGroup") && !categoryType.equals("externalGroup")) {
			// Reads orgOptionsResponse and selectedOrgOption, so both must be set before this is
			// called.
			Iterator orgIterator = this.orgOptionsResponse.orgOptions.iterator();

			OrgOptionObject orgOption;
			// Returns true at the first entry that passes all three checks and false when the list
			// runs out; for example, internalGroup with a matching choosable org whose
			// canCreateForInternal is false gives false.
			do {
				do {
					do {
						if (!orgIterator.hasNext()) {
							return false;
						}

						orgOption = (OrgOptionObject)orgIterator.next();
					} while(orgOption.orgId != this.selectedOrgOption.orgId);
				} while(!orgOption.canChoose);
			} while(!orgOption.canCreateForInternal || !categoryType.equals("internalGroup") && !categoryType.equals("orgSelfGroup"));

			return true;
		} else {
			return true;
		}
	}

	/**
	 * Finishes the metrics session and starts the create-group page with the presenter's
	 * selections and the cached org options in a Bundle.
	 */
	public final void openCreateGroupPage() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1067516815")) {
			surgeon.surgeon$dispatch("1067516815", new Object[]{this});
		} else {
			if (FeatureSwitches2.isCreateGroupMonitorEnabled() && this.metricsTracker != null) {
				CreateGroupMonitor.finish();
			}

			Bundle bundle = new Bundle();
			// The getGroupTypeModels result is cast to Serializable for the bundle.
			bundle.putSerializable("intent_key_im_group_type_models", (Serializable)this.presenter.getGroupTypeModels());
			bundle.putSerializable("intent_key_im_selected_type", this.presenter.getSelectedCategory());
			bundle.putSerializable("intent_key_im_selected_purpose", this.presenter.getSelectedPurpose());
			bundle.putSerializable("intent_key_im_org_list", this.orgOptionsResponse);
			bundle.putSerializable("intent_key_im_selected_org", this.presenter.getSelectedOrgOption());
			// Both branches store the group name as a String under the same key.
			if (this.isV9Layout) {
				bundle.putString("intent_key_group_name", this.presenter.getGroupName());
			} else {
				bundle.putSerializable("intent_key_group_name", this.presenter.getGroupName());
			}

			// Mode, searchable and discovery extras are added only when multi-mode is on, and they
			// read intelligentEntrance, so it must be loaded by then.
			if (this.multiModeEnabled) {
				bundle.putSerializable("intent_key_selected_group_mode", this.presenter.getSelectedGroupMode());
				bundle.putSerializable("intent_key_group_mode_list", this.intelligentEntrance.getModes());
				if (this.specificModeSupported && this.specificModeSelected && this.specificModeType != null) {
					bundle.putBoolean("bundle_key_im_create_group_with_specific_mode", true);
					bundle.putString("bundle_key_im_create_group_specific_mode", this.specificModeType.getMode());
				}

				if (this.searchableEnabled) {
					bundle.putSerializable("intent_key_selected_channel_searchable_option", this.presenter.getSelectedSearchableOption());
				}

				if (this.channelDiscoveryEnabled) {
					bundle.putSerializable("intent_key_channel_discovery_entrance", this.intelligentEntrance.channelDiscoveryEntrance);
				}
			}

			// V9 closes the keyboard opened for the name field before leaving.
			if (this.isV9Layout && this.activity != null) {
				DensityUtils.hideSoftKeyboard(this.activity, this.activity.getWindow().getDecorView());
			}

			this.launchCreateGroupActivity(this.activity, bundle);
		}
	}

	/**
	 * A null activity makes this a no-op.
	 */
	public final void launchCreateGroupActivity(Activity activity, Bundle bundle) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "-1141423725")) {
			surgeon.surgeon$dispatch("-1141423725", new Object[]{this, activity, bundle});
		} else {
			if (activity != null) {
				ChatNavigator2.openCreateGroupActivity(activity, bundle);
			}

		}
	}

	/**
	 * Shows the selected category's name and creation details with a single confirm button; only
	 * FragmentActivity hosts can show it.
	 */
	public final void showCreateGroupTypeDialog() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "723507972")) {
			surgeon.surgeon$dispatch("723507972", new Object[]{this});
		} else {
			if (this.activity instanceof FragmentActivity) {
				FragmentManager fm = ((FragmentActivity)this.activity).getSupportFragmentManager();
				DtAlertDialogFragment.Builder builder = new DtAlertDialogFragment.Builder(this.activity, fm);
				// Expects the presenter to have a selected category.
				GroupCategoryObject groupCategoryObject = this.presenter.getSelectedCategory();
				builder.setTitle(groupCategoryObject.name).setMessage(groupCategoryObject.descDetailForCreate).setPositiveButton(R.string.dt_im_cspace_save_file_tip_confirm_btn, null).show();
			}

		}
	}

	/**
	 * Takes over the picker's final result and creates the group through the presenter, carrying
	 * the through bundle along.
	 */
	@Override
	public void onChooseResult(final List<UserIdentityObject> identityMems, TakeOverChooseResultCallback callback) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "-2108580119")) {
			surgeon.surgeon$dispatch("-2108580119", new Object[]{this, identityMems, callback});
		} else if (this.presenter != null) {
			// Only the first callback is kept; later calls reuse it for notifyInterrupt.
			if (this.takeOverCallback == null) {
				this.takeOverCallback = callback;
			}

			// The presenter's users are replaced only when the list differs by equals, so an
			// identical selection keeps the presenter's current objects.
			if (!identityMems.equals(this.presenter.getSelectedUsers())) {
				this.presenter.setSelectedUsers(identityMems);
			}

			this.trackCreateGroupClick();
			// The through bundle must be handed over before createGroup runs.
			this.presenter.setThroughBundle(this.throughBundle);
			this.presenter.createGroup();
		}
	}

	/**
	 * Lets the take-over callback know the flow was interrupted; the host resuming calls this.
	 */
	public void notifyInterrupt() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "2025249140")) {
			surgeon.surgeon$dispatch("2025249140", new Object[]{this});
		} else {
			if (this.takeOverCallback != null) {
				this.takeOverCallback.onInterrupt();
			}

		}
	}

	/**
	 * Always claims the choose result, so onChooseResult handles it.
	 */
	@Override
	public boolean shouldTakeOverChooseResult() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "-1000499332")) {
			return ((Boolean)surgeon.surgeon$dispatch("-1000499332", new Object[]{this})).booleanValue();
		} else {
			return true;
		}
	}

	/**
	 * Accepts single-choice info without acting on it beyond the dispatch check.
	 */
	@Override
	public <T extends Serializable> void singleChoose(T bizInfo) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1890358639")) {
			surgeon.surgeon$dispatch("1890358639", new Object[]{this, bizInfo});
		}

	}

	/**
	 * Loading dialogs are shown only for DingtalkBaseActivity hosts; other activities get nothing.
	 */
	public void showLoading() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "-1708052855")) {
			surgeon.surgeon$dispatch("-1708052855", new Object[]{this});
		} else {
			if (this.activity instanceof DingtalkBaseActivity) {
				((DingtalkBaseActivity)this.activity).showLoadingDialog();
			}

		}
	}

	public void hideLoadingDialog() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "-257772032")) {
			surgeon.surgeon$dispatch("-257772032", new Object[]{this});
		} else {
			if (this.activity instanceof DingtalkBaseActivity) {
				((DingtalkBaseActivity)this.activity).dismissLoadingDialog();
			}

		}
	}

	// The presenter registers itself on this view through setPresenter.
	public final void createPresenter() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "611576984")) {
			surgeon.surgeon$dispatch("611576984", new Object[]{this});
		} else {
			new CreateGroupPresenterV4(this.activity, this);
		}
	}

	/**
	 * The bundle is stored for onChooseResult; it is parsed for a specific mode only when specific
	 * modes are supported.
	 */
	@Override
	public void setThroughBundle(Bundle bundle) {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "-1972758209")) {
			surgeon.surgeon$dispatch("-1972758209", new Object[]{this, bundle});
		} else {
			this.throughBundle = bundle;
			// Without specific-mode support, specificModeType stays null.
			if (this.specificModeSupported) {
				this.setUpFromBundle();
			}

		}
	}

	/**
	 * Reads the requested creation mode; a non-empty value marks the specific mode as selected,
	 * updates the titles and passes the type to the presenter.
	 */
	public final void setUpFromBundle() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "1824068694")) {
			surgeon.surgeon$dispatch("1824068694", new Object[]{this});
		} else {
			Logger.logMessage("ChooseChangeView", "set up with through bundle.");
			if (this.throughBundle != null) {
				// A missing key gives null, which TextUtils.isEmpty treats like an empty string,
				// leaving the state unchanged.
				String createMode = this.throughBundle.getString("im_create_group_mode", (String)null);
				if (!TextUtils.isEmpty(createMode)) {
					// Requires the presenter to exist, which holds once the constructor has
					// created it.
					this.specificModeType = GroupModeType.fromValue(createMode);
					this.specificModeSelected = true;
					this.updateCustomizeGroupTitle();
					this.updateRecommendStatus(true, 0);
					this.presenter.setSpecificModeType(this.specificModeType);
					Logger.logStrings("ChooseChangeView", "set up with through bundle, createMode: ", createMode + ", specificModeType: ", this.specificModeType.getMode());
				}

			}
		}
	}

	/**
	 * Records the create click with the org, type and scene; a missing org gives the string
	 * "null", because String.valueOf receives a null Long.
	 */
	public final void trackCreateGroupClick() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "-37161444")) {
			surgeon.surgeon$dispatch("-37161444", new Object[]{this});
		} else {
			Map<String, String> attributes = new HashMap();
			// Example: selected orgId 42 is recorded as "42".
			attributes.put("orgId", String.valueOf(this.presenter.getSelectedOrgOption() != null ? Long.valueOf(this.presenter.getSelectedOrgOption().orgId) : null));
			attributes.put("groupType", this.presenter.getSelectedCategory() != null ? this.presenter.getSelectedCategory().type : null);
			attributes.put("groupScene", this.presenter.getSelectedPurpose() != null ? this.presenter.getSelectedPurpose().code : null);
			ControlTracker.getStatistics().ctrlClicked("Create_Group_click", attributes);
		}
	}

	/**
	 * Records the customize-entry click with the current scene code, or null when none is
	 * selected.
	 */
	public final void trackGroupSelectSceneClick() {
		ISurgeon surgeon = $surgeonFlag;
		if (InstrumentAPI.support(surgeon, "-30497217")) {
			surgeon.surgeon$dispatch("-30497217", new Object[]{this});
		} else {
			Map<String, String> attributes = new HashMap();
			attributes.put("groupScene", this.presenter.getSelectedPurpose() != null ? this.presenter.getSelectedPurpose().code : null);
			ControlTracker.getStatistics().ctrlClicked("GroupSelectScene_click", attributes);
		}
	}

	/**
	 * Bound to the refresh icon, which is visible only in the failed state.
	 */
	private void onRefreshClick(View view) {
		this.refreshGroupTypeRecommend();
	}

	/**
	 * Bound to the type tips icon shown next to the type name.
	 */
	private void onGroupTypeTipsClick(View view) {
		this.showCreateGroupTypeDialog();
	}

	/**
	 * Text and color pair for the scene or mode tag that addGroupDescTags appends last in the new
	 * layout.
	 */
	public static class GroupTagInfo {
		public final String text;
		public final int color;

		public GroupTagInfo(String text, int color) {
			this.text = text;
			this.color = color;
		}
	}
}
