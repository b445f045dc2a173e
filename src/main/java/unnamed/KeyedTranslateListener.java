/*
 * Wraps a voice translate listener and checks each callback against a transaction key before
 * forwarding it. A matching real-time piece is forwarded on its own, while a tidied batch is
 * filtered into a new list that is forwarded only if it is not empty.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.translate.listener.IVoiceTranslateListener;
import com.alibaba.android.dingtalkbase.translate.model.SpeechTidyResultModel;
import com.alibaba.android.dingtalkbase.translate.obj.RealTimeSpeechResultObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes on to a listener only the results of one transaction (the key): pieces whose transaction
 * id is another one, and tidied texts of other transactions, are dropped.
 */
public class KeyedTranslateListener extends IVoiceTranslateListener {

    private final String key;
    private final IVoiceTranslateListener listener;

    public KeyedTranslateListener(String key, IVoiceTranslateListener listener) {
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void onTranslate(RealTimeSpeechResultObject result, Source source) {
        // A null result, or one without a transaction id, passes through; only a non-null id that
        // differs from the key is dropped, and the key must be non-null.
        if (result != null && result.getTransactionId() != null && !key.equals(result.getTransactionId())) {
            return;
        }
        listener.onTranslate(result, source);
    }

    @Override
    public void onTranslateTidy(List<SpeechTidyResultModel> results) {
        List<SpeechTidyResultModel> own = new ArrayList<>();
        if (results != null) {
            for (SpeechTidyResultModel result : results) {
                // Null items are dropped and items without a translateId are kept, so [A(key),
                // B(other), C(no id)] forwards [A, C].
                if (result != null && (result.translateId == null || key.equals(result.translateId))) {
                    own.add(result);
                }
            }
        }
        // A batch that is null, empty or entirely filtered out produces no callback.
        if (!own.isEmpty()) {
            listener.onTranslateTidy(own);
        }
    }
}
