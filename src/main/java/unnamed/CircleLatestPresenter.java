/*
 * Fetches the newest circle post for the current organization and reports its author's nick and
 * avatar to a listener. fetchLatest throttles calls by a configurable interval kept in the shared
 * static lastFetchTime, checks the org id, and then requests posts since a cached sequence. A post
 * not written by the current user goes through deliverLatestPost to fillLatestAuthor, which uses
 * the author data on the post or looks up the profile when either field is empty. Errors reach the
 * listener's onGetLatestError.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.circlebase.CircleInterface;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNUserObject;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

public class CircleLatestPresenter {

    /**
     * Shared by all callers, and updated only when throttling is on and a fetch is let through.
     */
    public static long lastFetchTime = 0;

    public static void fillLatestAuthor(SNPostObject postObject, final CircleInterface.OnGetLatestPostListener listener) {
        final SNUserObject author = postObject.author;
        // No listener call is made here, so the caller hears nothing for a post without an author.
        if (author == null) {
            Preconditions2.reportFailure("postObject = null");
            return;
        }

        if (TextUtils.isEmpty(author.nick) || TextUtils.isEmpty(author.avatarMediaId)) {
            ContactInterface.getInstance().getUserProfile(author.uid, new ApiEventListener<UserProfileObject>() {

                @Override
                public void onException(String errorCode, String errorMsg) {
                    listener.onGetLatestError(errorCode, errorMsg);
                    Preconditions2.reportRpcFailure("LatestPresenter doOnGetLatestPosts", errorCode, errorMsg);
                }

                @Override
                public void onDataReceived(UserProfileObject userProfileObject) {
                    // A null profile ends the flow with no callback.
                    if (userProfileObject != null) {
                        listener.onGetLatestUsr(postObject.postId, userProfileObject.nick, userProfileObject.avatarMediaId);
                    }
                }

                @Override
                public void onProgress(Object progress, int percent) {
                }

            });
        } else {
            listener.onGetLatestUsr(postObject.postId, author.nick, author.avatarMediaId);
        }
    }

    public static void fetchLatest(final CircleInterface.OnGetLatestPostListener listener) {
        if (listener == null) {
            return;
        }

        String intervalStr = MainModuleInterface.getInstance().getConfigValue("circle", "fetch_latest_interval", "0");
        long interval = BooleanUtils.toLong(intervalStr, 0);
        // An interval of 0 or below turns throttling off.
        if (interval > 0) {
            long now = System.currentTimeMillis();
            // With an interval of 5000 and the last fetch at 1000, a call at 6000 (a gap of
            // exactly 5000) is still rejected, while one at 6001 proceeds.
            if (now - lastFetchTime <= interval) {
                listener.onGetLatestError("0", "too fast");
                return;
            } else {
                lastFetchTime = now;
            }
        }

        long orgId = OrgManager.getInstance().getCurrentOrgId();
        // -1 is treated as no valid org and stops before any request is sent.
        if (orgId == -1) {
            listener.onGetLatestError("-1", "no valid orgId");
            return;
        }

        final String orgIdStr = String.valueOf(orgId);
        long sinceSeq = CircleSeqCache.getInstance().getSinceSeq(orgIdStr);
        
        ApiEventListener<SNPostObject> apiEventListener = new ApiEventListener<SNPostObject>() {
            @Override
            public void onDataReceived(SNPostObject postObject) {
                // Posts by the current user and null results are dropped silently, with no
                // listener call.
                if (postObject != null && !postObject.isPostByMySelf()) {
                    deliverLatestPost(postObject, listener);
                }
            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                listener.onGetLatestError(errorCode, errorMsg);
                Preconditions2.reportRpcFailure("LatestPresenter fetchLatest", errorCode, errorMsg);
            }

            @Override
            public void onProgress(Object progress, int percent) {
            }
        };
        CirclePostRpc.getInstance().getPostService(0)
                .fetchLatestPost(orgIdStr, 0, sinceSeq, apiEventListener);
    }

    public static void deliverLatestPost(SNPostObject postObject, final CircleInterface.OnGetLatestPostListener listener) {
        fillLatestAuthor(postObject, listener);
    }
}
