package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.dingtalk.interactivecard.Callback;
import com.alibaba.android.dingtalk.interactivecard.datacenter.models.InteractiveCardObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The cards kept on this device, by card instance id; queries run off the main thread and answer
 * on it.
 */
public class InteractiveCardStore {
    private final Map<Long, InteractiveCardObject> cards = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void saveCard(InteractiveCardObject card) {
        if (card != null) {
            cards.put(card.cardInstanceId, card);
        }
    }

    /** Answers the stored card, or null when none is kept under cardId. */
    public void queryCard(final long cardId, final Callback<InteractiveCardObject> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final InteractiveCardObject card = cards.get(cardId);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(card);
                        }
                    }
                });
            }
        });
    }
}
