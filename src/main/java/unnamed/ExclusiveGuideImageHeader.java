/*
 * Shows an org-specific guide in the session header, either as a single trial image (source 1) or
 * as a looping banner carousel (source 2). bindData reads the banner data for the current org and
 * chooses a renderer, which depends on the views found in initViews. For carousels, page changes
 * schedule a delayed exposure check, and a VIEW event is recorded at most once per task id until
 * reset clears the tracking state. Closing removes the header and passes the shown data to
 * RealmInterface.showBanner.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkim.session.header.ISessionHeaderManager;
import com.alibaba.android.dingtalkim.views.banner.AdBannerPagerAdapter;
import com.alibaba.android.dingtalkim.views.banner.BannerView;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.rimet.realm.model.ExclusiveBannerData;
import com.alibaba.android.rimet.realm.model.ExclusiveBannerItem;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.impl.MediaIdManagerWrapper;
import com.alibaba.laiwang.photokit.rules.TFSImageStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ExclusiveGuideImageHeader extends SearchHeaderHolder implements View.OnClickListener {

    public ImageView image;
    public FrameLayout closeLayout;
    public FrameLayout container;
    public BannerView bannerView;
    public View chattingCardView;
    public View chattingCardBannerView;
    public ExclusiveBannerData bannerData;
    /**
     * Index-aligned with the carousel pages, so a pager position or item index looks up the
     * matching banner item.
     */
    public List<ExclusiveBannerItem> items = Collections.emptyList();
    /**
     * Set by refresh and cleared by reset; exposure is only scheduled while it is true.
     */
    public boolean started;
    /**
     * Task id of the item waiting for its delayed exposure check, or null when nothing is pending.
     */
    public String pendingTaskId;
    /**
     * Task ids already reported as VIEW since the last start, so each task is recorded once per
     * visible session.
     */
    public final Set<String> recordedTaskIds = new HashSet<>();
    /**
     * A single shared Runnable, so removeCallbacks can cancel whichever exposure check is pending.
     */
    public final Runnable exposureTask = new Runnable() {
        @Override
        public void run() {
            recordPendingExposure();
        }
    };

    @Override
    public HeaderTypeIds getHeaderType() {
        return HeaderTypeIds.EXCLUSIVE_GUIDE_IMAGE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_session_image_guide_header;
    }

    @Override
    public void initViews() {
        this.image = rootView.findViewById(R.id.image);
        this.image.setOnClickListener(this);
        this.closeLayout = rootView.findViewById(R.id.layout_close);
        this.closeLayout.setOnClickListener(this);
        this.container = rootView.findViewById(R.id.container);
        this.bannerView = rootView.findViewById(R.id.banner_view);
        this.chattingCardView = rootView.findViewById(R.id.chatting_card_view);
        this.chattingCardBannerView = rootView.findViewById(R.id.chatting_card_banner_view);
    }

    @Override
    public void bindData() {
        long orgId = ContactInterface.getInstance().getCurrentOrgId();
        ExclusiveBannerData newData = RealmInterface.getInstance().getBannerData(orgId);
        // A switch to another org clears the tracking state, so exposures recorded for the old
        // org's tasks do not suppress the new ones.
        if (bannerData != null && newData != null && bannerData.orgId != newData.orgId) {
            reset();
        }
        bannerData = newData;
        if (bannerData == null || bannerData.items == null || bannerData.items.isEmpty()) {
            hideGuide("empty exclusive banner data");
            return;
        }
        // Source 1 renders only the first item; any further items are ignored.
        if (bannerData.source == 1) {
            renderTrial(bannerData.items.get(0));
        } else if (bannerData.source == 2) {
            renderBanners(bannerData.items);
        } else {
            hideGuide("unknown exclusive banner source=" + bannerData.source);
        }
    }

    public final void renderTrial(ExclusiveBannerItem item) {
        // Clears exposure tracking and stops the carousel loop, since trial mode records no events
        // and shows no carousel.
        reset();
        items = Collections.singletonList(item);
        chattingCardView.setVisibility(View.VISIBLE);
        image.setVisibility(View.VISIBLE);
        chattingCardBannerView.setVisibility(View.GONE);
        bannerView.stopLoop();

        // The image width is the screen width minus 32dp of margins, and the same value is passed
        // as both width and height to buildUrl.
        float width = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 32f);
        final String url = resolveImageUrl(item.mediaId, (int) width);
        if (TextUtils.isEmpty(url)) {
            hideGuide("invalid trial mediaId");
            return;
        }
        ImageMagician.DrawableLoadCallback callback = CallbackProxy.wrap(new ImageMagician.DrawableLoadCallback() {
            @Override
            public void onException(String s, String s1) {
                Logger.e("EXCLUSIVE_GUIDE_IMAGE", "trial image load failed, code=" + s + ", reason=" + s1);
                closeBanner();
            }

            @Override
            public void onSuccess(Drawable drawable) {
                // A null drawable is treated like a load failure: the whole header is closed
                // rather than shown empty.
                if (drawable == null) {
                    closeBanner();
                } else {
                    com.alibaba.wireless.security.aopsdk.replace.android.widget.ImageView.setImageDrawable(image, drawable);
                    // The container becomes visible only after the image has loaded, so a failed
                    // load never shows a blank header.
                    container.setVisibility(View.VISIBLE);
                }
            }
        }, ImageMagician.DrawableLoadCallback.class, context);
        ImageMagician magician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        magician.loadImageDrawable(url, 0, false, null, null, callback);
    }

    public final void renderBanners(List<ExclusiveBannerItem> source) {
        // Carousel pages use the screen width minus 16dp.
        float width = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 16f);
        List<BannerView.BannerItem> bannerItems = new ArrayList<>(source.size());
        List<ExclusiveBannerItem> renderItems = new ArrayList<>(source.size());
        int standardHeight = 0;
        // Null items and items without a resolvable URL are skipped in both lists together, so
        // bannerItems and renderItems stay aligned by index.
        for (ExclusiveBannerItem item : source) {
            if (item == null) {
                continue;
            }
            String url = resolveImageUrl(item.mediaId, (int) width);
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            BannerView.BannerItem bannerItem = new BannerView.BannerItem();
            bannerItem.imageUrl = url;
            bannerItem.linkUrl = item.url;
            bannerItems.add(bannerItem);
            renderItems.add(item);
            try {
                ImageInfo info = MediaIdManagerWrapper.transferToMediaIdObj(item.mediaId);
                if (info != null && info.getWidth() > 0) {
                    // The height the image would have when scaled to the page width. For example,
                    // a width of 1048 and a 750x375 image give 1048 / 750 * 375 = 524. The tallest
                    // item wins.
                    standardHeight = Math.max(standardHeight, (int) (width / info.getWidth() * info.getHeight()));
                }
            } catch (Exception e) {
                Logger.e("EXCLUSIVE_GUIDE_IMAGE", "read media size failed: " + e.getMessage());
            }
        }
        if (bannerItems.isEmpty()) {
            hideGuide("no renderable operation banner items");
            return;
        }
        items = renderItems;
        chattingCardView.setVisibility(View.GONE);
        image.setVisibility(View.GONE);
        chattingCardBannerView.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams lp = bannerView.getLayoutParams();
        int maxHeight = DensityUtils.dp2px(context, 300f);
        // Falls back to 300dp when no size could be read (0) or when the tallest image would reach
        // that cap. For example, 524 is kept if the cap is 900px.
        lp.height = standardHeight <= 0 || standardHeight >= maxHeight ? maxHeight : standardHeight;
        bannerView.setLayoutParams(lp);
        // Starts from the first item's duration, with a floor of 1000 ms.
        bannerView.setLoopTime(Math.max(1000, renderItems.get(0).duration));
        bannerView.setBannerPageSelectedListener(new BannerView.BannerPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                if (position >= 0 && position < items.size()) {
                    // Each page applies its own duration, with the same 1000 ms floor, and
                    // restarts the loop timer.
                    bannerView.setLoopTime(Math.max(1000, items.get(position).duration));
                    bannerView.restartLoop();
                }
                // Runs even for an out-of-range position, so any pending check for the previous
                // page is still cancelled.
                scheduleExposure(position);
            }
        });
        BannerView.BaseBannerPagerAdapter adapter = new AdBannerPagerAdapter(context, bannerView, bannerItems);
        adapter.setBannerItemClickListener(new BannerView.BannerItemClickListener() {
            @Override
            public void onBannerAdClick(View adImage, int position) {
                // Guards against positions that fall outside the rendered items.
                if (position < 0 || position >= items.size()) {
                    return;
                }
                ExclusiveBannerItem item = items.get(position);
                if (TextUtils.isEmpty(item.url)) {
                    return;
                }
                reportItemEvent(position, "CLICK");
                openUrl(item.url);
            }
        });
        bannerView.setAdapter(adapter);
        // Begins exposure tracking for the page that is initially shown.
        refresh();
    }

    /**
     * Returns null for an empty media id or when conversion throws; callers treat an empty result
     * as an unrenderable item.
     */
    public final String resolveImageUrl(String mediaId, int width) {
        if (TextUtils.isEmpty(mediaId)) {
            return null;
        }
        try {
            String httpUrl = MediaIdManagerWrapper.transferToHttpUrl(mediaId);
            return TFSImageStrategy.getInstance().buildUrl(httpUrl, width, width, true);
        } catch (Exception e) {
            Logger.e("EXCLUSIVE_GUIDE_IMAGE", "adapt mediaId failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Only the first start after a reset clears the recorded set. Repeated refreshes keep it, so
     * items already seen are not reported again.
     */
    public void refresh() {
        if (!started) {
            started = true;
            recordedTaskIds.clear();
        }
        scheduleExposure(getCurrentIndex());
    }

    /**
     * Cancels any pending check and forgets recorded task ids, so exposures count afresh after the
     * next refresh.
     */
    public void reset() {
        started = false;
        MainHandler.getHandler().removeCallbacks(exposureTask);
        pendingTaskId = null;
        recordedTaskIds.clear();
    }

    /**
     * The previous pending check is always cancelled first, so only a page that stays selected for
     * the full delay can be recorded.
     */
    public final void scheduleExposure(int position) {
        MainHandler.getHandler().removeCallbacks(exposureTask);
        pendingTaskId = null;
        if (!started || bannerData == null || bannerData.source != 2) {
            return;
        }
        if (position < 0 || position >= items.size()) {
            return;
        }
        ExclusiveBannerItem item = items.get(position);
        if (item == null || TextUtils.isEmpty(item.taskId) || recordedTaskIds.contains(item.taskId)) {
            return;
        }
        pendingTaskId = item.taskId;
        // If the page changes within 500 ms, the next scheduleExposure call cancels this check.
        MainHandler.getHandler().postDelayed(exposureTask, 500L);
    }

    // Records a VIEW event once the scheduled banner is still the visible page after the delay.
    public final void recordPendingExposure() {
        // The pending id is taken and cleared up front, so each scheduled check can record at most
        // once.
        String taskId = pendingTaskId;
        pendingTaskId = null;
        if (TextUtils.isEmpty(taskId) || bannerData == null || bannerData.source != 2
                || !DensityUtils.isActive(context) || !container.isShown()) {
            return;
        }
        if (recordedTaskIds.contains(taskId)) {
            return;
        }
        // Re-reads the current page so a VIEW is recorded only if the scheduled item is still the
        // one shown.
        int currentIndex = getCurrentIndex();
        if (currentIndex < 0 || currentIndex >= items.size()) {
            return;
        }
        ExclusiveBannerItem item = items.get(currentIndex);
        if (item != null && TextUtils.equals(item.taskId, taskId)) {
            recordedTaskIds.add(taskId);
            reportItemEvent(currentIndex, "VIEW");
        }
    }

    public final int getCurrentIndex() {
        if (bannerView == null || bannerView.getPager() == null || items == null || items.isEmpty()) {
            return -1;
        }
        // The modulo maps any pager position onto an item index. For example, pager item 7 with 3
        // items gives index 1.
        return bannerView.getPager().getCurrentItem() % items.size();
    }

    public final void reportItemEvent(int position, String eventType) {
        // Only carousel items (source 2) are reported, and only for valid positions.
        if (bannerData == null || bannerData.source != 2
                || position < 0 || position >= items.size()) {
            return;
        }
        ExclusiveBannerItem item = items.get(position);
        // The event is saved keyed by org id and task id.
        RealmInterface.getInstance().saveRealmInfo(bannerData.orgId, item.taskId, eventType);
        Logger.e("EXCLUSIVE_GUIDE_IMAGE", "record " + eventType + ", taskId=" + item.taskId
                + ", activityIndex=" + item.activityIndex + ", guideIndex=" + item.guideIndex);
    }

    public final void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The link opens in the common web view, passed under the "url" key.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(context, bundle);
    }

    public final void hideGuide(String reason) {
        // Exposure tracking is cleared before the container is hidden, so no pending check fires
        // for a hidden guide.
        reset();
        Logger.e("EXCLUSIVE_GUIDE_IMAGE", reason);
        container.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Cancels the pending exposure check before stopping the carousel and running the parent
        // teardown.
        reset();
        if (bannerView != null) {
            bannerView.stopLoop();
        }
        super.onDestroy();
    }

    @Override
    public void onVisibilityChanged(boolean isStart) {
        // Becoming visible resumes exposure tracking, and becoming hidden cancels it and clears
        // the recorded ids.
        if (isStart) {
            refresh();
        } else {
            reset();
        }
    }

    @Override
    public void onClick(View view) {
        if (null == bannerData) {
            return;
        }
        // The image opens a link only in trial mode. The close button works in both modes.
        if (view.getId() == R.id.image && bannerData.source == 1
                && !bannerData.items.isEmpty()) {
            openUrl(bannerData.items.get(0).url);
        }
        if (view.getId() == R.id.layout_close) {
            closeBanner();
        }
    }

    public final void closeBanner() {
        // In trial mode the stored data is passed on unchanged. In carousel mode a new object is
        // built holding only the items that were actually rendered.
        ExclusiveBannerData remove = bannerData;
        if (bannerData != null && bannerData.source == 2) {
            remove = new ExclusiveBannerData();
            remove.source = bannerData.source;
            remove.orgId = bannerData.orgId;
            // Copies the list, so later changes to items do not alter the data handed over.
            remove.items = new ArrayList<>(items);
        }
        ISessionHeaderManager manager = headerManager;
        // With no header manager the header stays in place, but the data is still passed on.
        if (manager != null) {
            manager.removeHeaderView(HeaderTypeIds.EXCLUSIVE_GUIDE_IMAGE);
        }
        if (remove != null) {
            RealmInterface.getInstance().showBanner(remove);
        }
    }
}
