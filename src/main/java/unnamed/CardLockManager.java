/*
 * Tracks each card's lock as a counter plus an expiry time, in one shared instance. updateCardLock
 * needs a JSON params object with a "locked" flag. It takes the card from the manager's cache or,
 * failing that, queries the card store asynchronously, then passes it to applyLockState.
 * applyLockState adds or removes one lock and stores the record under the card's instance id,
 * which isCardLocked later reads. Both public checks return false while ImCardConfig's card
 * animation switch is off.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalk.interactivecard.Callback;
import com.alibaba.android.dingtalk.interactivecard.datacenter.models.InteractiveCardObject;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class CardLockManager {
    public static final class CardLock {
        @NonNull
        public AtomicInteger lockCount = new AtomicInteger();
        /**
         * Absolute time at which the lock lapses; zero once the count drops to zero.
         */
        public long expireTime;

        private CardLock() { }
    }

    /**
     * Keyed by card instance id; this class never removes entries, it only resets them to a zero
     * count.
     */
    public Map<Long, CardLock> lockRecords = new ConcurrentHashMap<>();

    /**
     * Returns true as soon as the switch is on and a "locked" key is present, even while the store
     * query is pending or if it later fails, so true means accepted, not applied.
     */
    public boolean updateCardLock(InteractiveCardManager cardManager, final long cardId, @NonNull final JSONObject params) {
        if (!ImCardConfig.isCardAnimEnabled()) {
            return false;
        }

        if (!params.containsKey("locked")) {
            return false;
        }

        InteractiveCardObject cardObject = cardManager.getCachedCard(cardId);
        if (cardObject == null) {
            CardTraceUtil.logCard("CardLockRefreshManager", "get card from local, id:", String.valueOf(cardId));
            cardManager.getCardStore().queryCard(cardId, new Callback<InteractiveCardObject>() {
                @Override
                public void onSuccess(InteractiveCardObject object) {
                    if (object == null) {
                        CardTraceUtil.logCard("CardLockRefreshManager", "get card from local is null, id:", String.valueOf(cardId));
                        return;
                    }

                    applyLockState(object, params);
                }

                @Override
                public void onFail(String errorCode, String errorMsg) {
                    CardTraceUtil.logCard("CardLockRefreshManager", "get card fail code:", errorCode, ", reason:", errorMsg);
                }
            });
        } else {
            applyLockState(cardObject, params);
        }

        return true;
    }

    /**
     * Synchronized so that the lookup, the count change and the put run as one step across
     * concurrent updates.
     */
    public final synchronized void applyLockState(@NonNull InteractiveCardObject cardObject, @NonNull JSONObject params) {
        CardLock cardLock = lockRecords.get(cardObject.cardInstanceId);
        if (cardLock == null) {
            cardLock = new CardLock();
        }
        try {
            boolean lock = params.getBooleanValue("locked");
            if (lock) {
                cardLock.lockCount.incrementAndGet();
                // Each new lock replaces the expiry: with the current time 1000 and
                // lockExpiredTime 500 it becomes 1500. A missing lockExpiredTime reads as 0, so
                // the lock expires at once.
                cardLock.expireTime = DisplayUtils.getCurrentTime() + params.getLongValue("lockExpiredTime");
            } else {
                cardLock.lockCount.decrementAndGet();
            }

            // An unlock with no lock held would leave -1; clamping to 0 keeps that stray unlock
            // from cancelling the next lock, so count 0, unlock, then lock gives 1.
            if (cardLock.lockCount.get() <= 0) {
                cardLock.lockCount.set(0);
                cardLock.expireTime = 0;
            }

            CardTraceUtil.logCard("CardLockRefreshManager", "id, ", String.valueOf(cardObject.cardInstanceId), ", lock:", String.valueOf(lock),
                    ", lock count:", String.valueOf(cardLock.lockCount), ", expire time:", String.valueOf(cardLock.expireTime));

            // Putting after the change also registers a record created just above.
            lockRecords.put(cardObject.cardInstanceId, cardLock);
        } catch (Exception e) {
            CardTraceUtil.logCard("CardLockRefreshManager", "json error,", e.getMessage());
        }
    }

    public boolean isCardLocked(long id) {
        if (!ImCardConfig.isCardAnimEnabled()) {
            return false;
        }

        CardLock cardLock = lockRecords.get(id);
        if (cardLock == null) {
            return false;
        }

        CardTraceUtil.logCard("CardLockRefreshManager", "id:", String.valueOf(id), ", count:", String.valueOf(cardLock.lockCount),
                ", expire time:", String.valueOf(cardLock.expireTime),
                ", isExpire:", String.valueOf(DisplayUtils.getCurrentTime() < cardLock.expireTime));

        // Locked only while at least one lock is outstanding and the expiry is still ahead; an
        // expired record stays in the map but reads as unlocked.
        return cardLock.lockCount.get() != 0 && DisplayUtils.getCurrentTime() < cardLock.expireTime;
    }

    /**
     * Initialization-on-demand holder: the instance is created when this holder class is first
     * used.
     */
    public static final class InstanceHolder {
        public static final CardLockManager INSTANCE = new CardLockManager();

        private InstanceHolder() {}

        public static CardLockManager getInstance() {
            return INSTANCE;
        }
    }

    public static CardLockManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private CardLockManager() {
    }
}
