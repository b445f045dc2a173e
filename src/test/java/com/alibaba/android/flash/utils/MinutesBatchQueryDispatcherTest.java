/*
 * Tests a singleton dispatcher that merges single-id minutes queries into one batch request. setUp
 * saves the dispatcher's batch switch provider and transport and forces the switch on; tearDown
 * puts both back, because the singleton's state outlives each test. recordTransport swaps in a
 * transport that stores each request and its callback without answering, so a test can inspect
 * what went out and reply by hand. Timing is driven through the Robolectric main looper.
 */
package com.alibaba.android.flash.utils;

import com.alibaba.android.flash.idl.model.BatchQueryBizMinutesRequestModel;
import com.alibaba.android.flash.idl.model.BatchQueryBizMinutesResponseModel;
import com.alibaba.android.flash.idl.model.PortalTaskModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import unnamed.LoadCallback;
import unnamed.ServiceLocator2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Minutes lookups by business id, as list rows ask for them one id at a time. */
@RunWith(RobolectricTestRunner.class)
public class MinutesBatchQueryDispatcherTest {
    /**
     * Requests handed to the recorded transport, in send order.
     */
    private final List<BatchQueryBizMinutesRequestModel> sent = new ArrayList<>();
    /**
     * Callbacks of those requests at matching indexes, left unanswered until a test calls one.
     */
    private final List<LoadCallback<BatchQueryBizMinutesResponseModel>> pending = new ArrayList<>();

    /**
     * Keeps the last success result or error code given to one query; a field stays null if that
     * outcome never arrives.
     */
    private static final class Answer extends LoadCallback<BatchQueryBizMinutesResponseModel> {
        BatchQueryBizMinutesResponseModel result;
        String errorCode;

        @Override
        public void onLoadSuccess(BatchQueryBizMinutesResponseModel result) {
            this.result = result;
        }

        @Override
        public void onException(String code, String reason, Throwable error) {
            errorCode = code;
        }
    }

    /**
     * Saved in setUp and restored in tearDown so that later tests see the dispatcher as it was.
     */
    private kotlin.jvm.functions.Function0<Boolean> originalSwitch;
    private kotlin.jvm.functions.Function2<BatchQueryBizMinutesRequestModel,
            LoadCallback<BatchQueryBizMinutesResponseModel>, Unit> originalTransport;

    @Before
    public void setUp() {
        originalSwitch = MinutesBatchQueryDispatcher.INSTANCE.getBatchSwitchProvider();
        originalTransport = MinutesBatchQueryDispatcher.INSTANCE.getTransport();
        // Forces batching on, whatever the provider would normally answer.
        MinutesBatchQueryDispatcher.INSTANCE.setBatchSwitchProvider(() -> true);
    }

    @After
    public void tearDown() {
        MinutesBatchQueryDispatcher.INSTANCE.setBatchSwitchProvider(originalSwitch);
        MinutesBatchQueryDispatcher.INSTANCE.setTransport(originalTransport);
    }

    private void recordTransport() {
        MinutesBatchQueryDispatcher.INSTANCE.setTransport((request, callback) -> {
            sent.add(request);
            pending.add(callback);
            return Unit.INSTANCE;
        });
    }

    /**
     * Builds a request for the given ids with biz type 1 and full-text summary set; the single-id
     * form is what the dispatcher merges.
     */
    private static BatchQueryBizMinutesRequestModel request(String... bizIds) {
        BatchQueryBizMinutesRequestModel request = new BatchQueryBizMinutesRequestModel();
        request.bizType = Collections.singletonList(1);
        request.needFullTextSummary = true;
        request.bizIdList = Arrays.asList(bizIds);
        return request;
    }

    private static PortalTaskModel task(String bizId, String uuid) {
        PortalTaskModel task = new PortalTaskModel();
        task.bizId = bizId;
        task.uuid = uuid;
        return task;
    }

    @Test
    public void rowsAskingWithinTheWindowShareOneCallAndEachGetsItsOwnMinutes() {
        recordTransport();
        Answer first = new Answer();
        Answer second = new Answer();
        Answer unknown = new Answer();
        MinutesBatchQueryDispatcher.query(request("a"), first);
        MinutesBatchQueryDispatcher.query(request("b"), second);
        MinutesBatchQueryDispatcher.query(request("c"), unknown);
        // Nothing has been sent yet, because the three queries are waiting for the batch window.
        assertTrue(sent.isEmpty());

        // Advancing the looper 200 ms sends one request that carries a, b and c in query order,
        // with no task uuids.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(1, sent.size());
        assertEquals(Arrays.asList("a", "b", "c"), sent.get(0).bizIdList);
        assertNull(sent.get(0).taskUuids);

        BatchQueryBizMinutesResponseModel response = new BatchQueryBizMinutesResponseModel();
        // The response holds two tasks for a, one for b and one with no biz id. Split per caller,
        // first gets t1 and t3 in response order and second gets t2. The null-id task goes to no
        // caller, and c gets empty lists rather than null.
        response.itemList = Arrays.asList(task("a", "t1"), task("b", "t2"), task("a", "t3"), task(null, "t4"));
        pending.get(0).onLoadSuccess(response);
        assertEquals(Arrays.asList("t1", "t3"), uuids(first.result.itemList));
        assertEquals(Collections.singletonList("t2"), uuids(second.result.itemList));
        assertTrue(unknown.result.itemList.isEmpty());
        assertTrue(unknown.result.invalidItemList.isEmpty());
    }

    @Test
    public void tenDistinctIdsGoOutAtOnceAndABatchRequestIsNotHeldBack() {
        recordTransport();
        // The tenth distinct id sends the batch at once, with no looper idling.
        for (int i = 0; i < 10; i++) {
            MinutesBatchQueryDispatcher.query(request("id" + i), new Answer());
        }
        assertEquals(1, sent.size());
        assertEquals(10, sent.get(0).bizIdList.size());

        BatchQueryBizMinutesRequestModel alreadyBatched = request("x", "y");
        // A request that already names two ids reaches the transport as the same object, without
        // waiting or merging.
        MinutesBatchQueryDispatcher.query(alreadyBatched, new Answer());
        assertEquals(2, sent.size());
        assertTrue(sent.get(1) == alreadyBatched);
    }

    @Test
    public void withoutANetworkEveryWaitingRowHearsTheFailure() {
        // No recording transport is set here, so the one saved in setUp handles the batch. After
        // the window fires, the extra idle lets its failure arrive, and each waiting query gets
        // the ServiceLocator2 error code.
        Answer first = new Answer();
        Answer second = new Answer();
        MinutesBatchQueryDispatcher.query(request("a"), first);
        MinutesBatchQueryDispatcher.query(request("b"), second);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals(ServiceLocator2.ERROR_CODE, first.errorCode);
        assertEquals(ServiceLocator2.ERROR_CODE, second.errorCode);
    }

    /**
     * Lists task uuids in order, for comparing the split results.
     */
    private static List<String> uuids(List<PortalTaskModel> tasks) {
        List<String> out = new ArrayList<>();
        for (PortalTaskModel task : tasks) {
            out.add(task.uuid);
        }
        return out;
    }
}
