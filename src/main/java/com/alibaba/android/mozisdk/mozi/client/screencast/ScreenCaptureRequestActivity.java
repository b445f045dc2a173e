/*
 * Carries one screen-capture request through a page of its own. start numbers the request, keeps
 * the requester under that id in a shared map and opens the page with the id in its intent. The
 * page shows the system's dialog and hands the answer to the requester it finds under its id.
 * Every answer first removes the map entry, so each request is answered at most once. forget drops
 * a requester so it is never called back.
 */
package com.alibaba.android.mozisdk.mozi.client.screencast;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A see-through page that shows the system's screen capture dialog for a
 * {@link MediaProjectionRequester} and hands the user's answer back to it.
 */
public class ScreenCaptureRequestActivity extends Activity {
    static final String EXTRA_REQUEST_ID = "screen_capture_request_id";
    private static final int REQUEST_CAPTURE = 1001;
    /**
     * Ids start at 1, so the default 0 that onCreate reads for a missing extra matches no stored
     * request.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final Map<Integer, MediaProjectionRequester> REQUESTERS = new ConcurrentHashMap<>();

    private int requestId;

    static void start(Context context, MediaProjectionRequester requester) {
        int id = NEXT_ID.getAndIncrement();
        REQUESTERS.put(id, requester);
        Intent intent = new Intent(context, ScreenCaptureRequestActivity.class).putExtra(EXTRA_REQUEST_ID, id);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static void forget(MediaProjectionRequester requester) {
        // Removes every entry holding this requester, so a page still open delivers to nobody.
        REQUESTERS.values().remove(requester);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestId = getIntent().getIntExtra(EXTRA_REQUEST_ID, 0);
        // A re-created page already has its dialog pending, so it waits for onActivityResult
        // instead of opening a second one.
        if (savedInstanceState != null) {
            return;
        }
        if (!REQUESTERS.containsKey(requestId)) {
            finish();
            return;
        }
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        try {
            startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            // No activity on the device handles screen capture, so the request is answered at once
            // as a refusal.
            deliver(RESULT_CANCELED, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE) {
            deliver(resultCode, data);
        }
    }

    /** Leaving the page without an answer counts as a refusal. */
    @Override
    protected void onDestroy() {
        // Only a finishing page answers; a page destroyed to be re-created leaves the request
        // open.
        if (isFinishing()) {
            MediaProjectionRequester requester = REQUESTERS.remove(requestId);
            if (requester != null) {
                requester.onResult(RESULT_CANCELED, null);
            }
        }
        super.onDestroy();
    }

    private void deliver(int resultCode, Intent data) {
        MediaProjectionRequester requester = REQUESTERS.remove(requestId);
        if (requester != null) {
            requester.onResult(resultCode, data);
        }
        finish();
    }
}
