package com.alibaba.android.dingtalkim.preload.task;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;

import unnamed.CardProcessTask;
import unnamed.FeatureSwitch2;
import unnamed.Logger;
import unnamed.MsgProcessCallback;
import unnamed.StorageGuideTask;

/**
 * Runs a chat's message-processing steps over each batch of messages loaded for it, one step after
 * the other, before the batch is shown: the card step, and the message storage guide where it is
 * switched on. The steps are made once per chat, so what a step remembers lasts as long as the chat.
 * The batch is handed on when every step has reported, or when the processing timeout (milliseconds)
 * has passed; a step that reports after that is not waited for.
 */
public class MsgProcessTaskRunner {
    private static final String TAG = "MsgProcessTaskRunner";
    private static final long DEFAULT_TIMEOUT = 300L;

    private final List<IMsgProcessTask> tasks = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MsgProcessTaskRunner() {
        tasks.add(new CardProcessTask());
        if (FeatureSwitch2.isDingProMsgGuideEnabled()) {
            tasks.add(new StorageGuideTask());
        }
    }

    /** Runs the steps over the batch (which they may change) and then calls done once. */
    public void process(final List<Message> messages, final IMsgProcessHost host, final Runnable done) {
        final Run run = new Run(messages, host, done);
        handler.postDelayed(run, timeout());
        run.next();
    }

    private static long timeout() {
        try {
            return Long.parseLong(FeatureSwitch2.getMsgProcessTimeout());
        } catch (NumberFormatException e) {
            return DEFAULT_TIMEOUT;
        }
    }

    /** One pass of the steps over one batch; run() is its timeout. */
    private final class Run implements Runnable {
        private final List<Message> messages;
        private final IMsgProcessHost host;
        private final Runnable done;
        private int index;
        private boolean finished;

        Run(List<Message> messages, IMsgProcessHost host, Runnable done) {
            this.messages = messages;
            this.host = host;
            this.done = done;
        }

        void next() {
            if (finished) {
                return;
            }
            if (index >= tasks.size()) {
                finished = true;
                handler.removeCallbacks(this);
                done.run();
                return;
            }
            final int step = index;
            tasks.get(step).process(messages, host, new MsgProcessCallback() {
                @Override
                public void onComplete(String taskName) {
                    advance(step);
                }

                @Override
                public void onException(String taskName, String code, String reason) {
                    Logger.e(TAG, "task " + taskName + " failed code=" + code + " reason=" + reason);
                    advance(step);
                }
            });
        }

        /** A step's one report moves on to the next step; a repeated or late report does not. */
        private void advance(int step) {
            if (finished || step != index) {
                return;
            }
            index++;
            next();
        }

        @Override
        public void run() {
            if (!finished) {
                Logger.i(TAG, "process timeout at task " + tasks.get(index).getName());
                finished = true;
                done.run();
            }
        }
    }
}
