/*
 * Hands the preloader the page's displayed conversations by position and warms the image cache
 * with each one's group icon. getCount and getItem read page.displayList on every call, so they
 * follow the list the page holds at that moment, and an out-of-range position gives null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.session.v7.page.SessionListPage;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.impl.image.RecyclerViewPreLoader;

/** Preloading for a session page: a row's conversation icon is fetched into the image cache. */
public class ListPreloadCallback implements RecyclerViewPreLoader.PreloadCallback<DingtalkConversation> {

    private final SessionListPage page;

    public ListPreloadCallback(SessionListPage page) {
        this.page = page;
    }

    @Override
    public int getCount() {
        return page.displayList == null ? 0 : page.displayList.size();
    }

    @Override
    public DingtalkConversation getItem(int position) {
        return position >= 0 && position < getCount() ? page.displayList.get(position) : null;
    }

    @Override
    public void preload(Context context, DingtalkConversation item) {
        // A row with no underlying conversation, or with an empty icon address, is skipped.
        String icon = item.mConversation == null ? null : item.mConversation.groupIcon();
        if (TextUtils.isEmpty(icon)) {
            return;
        }
        ImageMagician magician = (ImageMagician) Doraemon.getArtifact(ImageMagician.IMAGE_ARTIFACT);
        // Downloads only when the image service exists and the icon is not cached yet, so rows
        // scrolled past again are not refetched.
        if (magician != null && !magician.hasImageCache(icon)) {
            magician.preDownloadImage(icon, true, null);
        }
    }
}
