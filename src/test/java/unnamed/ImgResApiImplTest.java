/*
 * Checks ImgResApiImpl's singleton through a Recorder listener that logs "data" or "error:" plus
 * the code. A like-emotion request with version 0 reaches the service and comes back with
 * ServiceLocator2.ERROR_CODE. A negative or null version, and a custom emotion with an empty
 * second argument, are rejected with err_parameter. Each test drains the main looper before
 * reading, so listener calls posted there are counted.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.models.idl.LikeEmotionRequestModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ImgResApiImplTest {

    /**
     * Progress calls are ignored; data and error calls are logged in the order they arrive.
     */
    private static final class Recorder<T> implements ApiEventListener<T> {
        final List<String> heard = new ArrayList<>();

        @Override
        public void onDataReceived(T data) {
            heard.add("data");
        }

        @Override
        public void onException(String code, String reason) {
            heard.add("error:" + code);
        }

        @Override
        public void onProgress(Object data, int progress) {
        }
    }

    /**
     * Builds a request with only version set, the field these tests vary.
     */
    private static LikeEmotionRequestModel since(Long version) {
        LikeEmotionRequestModel request = new LikeEmotionRequestModel();
        request.version = version;
        return request;
    }

    @Test
    public void praiseEmotionsAreAskedOfTheServiceWhichAnswersOffline() {
        Recorder<LikeEmotionResult> listener = new Recorder<>();

        ImgResApiImpl.getInstance().getLikeEmotionsV2(since(0L), listener);
        ShadowLooper.idleMainLooper();

        // singletonList also proves the listener was called exactly once and never got data.
        assertEquals(Collections.singletonList("error:" + ServiceLocator2.ERROR_CODE), listener.heard);
    }

    @Test
    public void praiseEmotionsWithoutAValidVersionAreRejected() {
        Recorder<LikeEmotionResult> negative = new Recorder<>();
        Recorder<LikeEmotionResult> missing = new Recorder<>();

        ImgResApiImpl.getInstance().getLikeEmotionsV2(since(-1L), negative);
        // A null version is rejected the same way as a negative one.
        ImgResApiImpl.getInstance().getLikeEmotionsV2(since(null), missing);
        ShadowLooper.idleMainLooper();

        assertEquals(Collections.singletonList("error:err_parameter"), negative.heard);
        assertEquals(Collections.singletonList("error:err_parameter"), missing.heard);
    }

    @Test
    public void addingACustomEmotionWithoutItsImageIsRejected() {
        Recorder<CustomEmotionAddResultObject> listener = new Recorder<>();

        // Only the empty second argument differs from a valid call, so it is what gets the
        // rejection.
        ImgResApiImpl.getInstance().addEmotion("extra", "", listener);
        ShadowLooper.idleMainLooper();

        assertEquals(Collections.singletonList("error:err_parameter"), listener.heard);
    }
}
