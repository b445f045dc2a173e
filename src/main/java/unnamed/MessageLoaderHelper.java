package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.wave.card.CardI18Manager;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The card texts of one chat screen: the translations its cards use, and who is told when they
 * change. There is one per activity until it is released.
 */
public class MessageLoaderHelper extends CardI18Manager {
    private static final Map<Activity, MessageLoaderHelper> HELPERS = new WeakHashMap<>();

    private final WeakReference<Activity> activityRef;
    private CardI18Manager.ICardI18TextChangeListener textChangeListener;

    private MessageLoaderHelper(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /** The helper of the screen, made on first use; null for no screen. */
    public static synchronized MessageLoaderHelper from(Activity activity) {
        if (activity == null) {
            return null;
        }
        MessageLoaderHelper helper = HELPERS.get(activity);
        if (helper == null) {
            helper = new MessageLoaderHelper(activity);
            HELPERS.put(activity, helper);
        }
        return helper;
    }

    /**
     * The card texts of the screen: with existingOnly, only the helper the chat page made (when
     * card translations are on for it), else null; otherwise as from.
     */
    public static synchronized MessageLoaderHelper getCardI18Manager(Activity activity, boolean existingOnly) {
        if (!existingOnly) {
            return from(activity);
        }
        return activity == null ? null : HELPERS.get(activity);
    }

    public void setTextChangeListener(CardI18Manager.ICardI18TextChangeListener listener) {
        this.textChangeListener = listener;
    }

    /** Takes new translations of a card template and tells the listener. */
    public void updateTranslations(String key, Map<String, String> texts) {
        putTranslations(key, texts);
        if (textChangeListener != null) {
            textChangeListener.onAllCardI18TextChange();
        }
    }

    /** Forgets the translations, the listener and the screen's helper. */
    @Override
    public void release() {
        super.release();
        textChangeListener = null;
        synchronized (MessageLoaderHelper.class) {
            Activity screen = activityRef.get();
            if (screen != null) {
                HELPERS.remove(screen);
            }
        }
        activityRef.clear();
    }
}
