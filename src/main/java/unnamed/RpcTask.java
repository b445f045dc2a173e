/*
 * Runs an asynchronous RPC in steps and reports its outcome on the main thread. start() submits
 * one task to mExecutor that calls onBeforeRpc and then onExecuteRpc with a callback. That
 * callback wraps success or failure in a Result2, optionally runs onAfterRpc in a second executor
 * task, and hands the result to postEvent, which posts a ResultDispatcher to the main handler to
 * call mListener. A failure with code "408" sets mTimeout after its own result is posted, so later
 * results are dropped, while progress updates go straight to the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.wukong.Callback;

import java.util.concurrent.Executor;

/**
 * 定义的异步任务类，用于执行rpc等异步耗时操作
 * <p/>
 * 步骤如下：
 * 1、调用线程调用start方法
 * 2、子类实现onBeforeRpc方法，保证在子线程中执行
 * 3、子类实现onExecuteRpc方法，保证在子线程中执行
 * 4、根据执行结果，在主线程回调mListener
 * 5、子类可实现onAfterRpc
 *
 * @param <V> 执行参数类型
 * @param <T> 结果类型
 */
public abstract class RpcTask<V, T> {

    private static final String TAG = "IMTask";
    public static final Handler mMainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs the initial task and, when mNeedAfterRpc is set, each onAfterRpc step.
     */
    public final Executor mExecutor;
    /**
     * When false, onAfterRpc is skipped and results are posted directly from the thread that
     * invoked the callback.
     */
    public final boolean mNeedAfterRpc;
    public final Callback<? super T> mListener;
    /**
     * 标记任务是否已超时
     */
    public boolean mTimeout = false;

    public RpcTask(Callback<? super T> listener, boolean needAfterRpc, Executor executor) {
        mNeedAfterRpc = needAfterRpc;
        mListener = listener;
        mExecutor = executor;
    }

    /**
     * 任务前的参数准备工作，由子类实现，保证异步执行
     *
     * @return 返回执行所需要的参数
     */
    public V onBeforeRpc() {
        return null;
    }

    /**
     * 给子类实现，实现真正的异步操作，直接请求RPC等操作，保证异步执行
     *
     * @param value    onBeforeRpc方法的返回结果
     * @param callback 用于回调
     */
    public abstract void onExecuteRpc(V value, Callback<T> callback);

    /**
     * 请求RPC后回调给用户。
     * 子类可以在这里修改result的值，
     * 如果修改，可根据不同的值返回不同的结果给用户。
     *
     * @param result 经过初次处理后的结果
     * @return 处理后的结果。
     */
    public Result2 onAfterRpc(Result2 result) {
        return result;
    }

    /**
     * 在主线程回调结果；任务已超时时不再回调
     *
     * @param result 初始构造好的result
     */
    public synchronized void postEvent(final Result2 result) {
        // Only results arriving after a 408 are dropped; the 408 result itself gets through
        // because the flag is set after postEvent returns.
        if (mTimeout) {
            return;
        }
        mMainThreadHandler.post(new ResultDispatcher(result));
    }

    public void start() {
        TraceScope scope = null;
        TaskTracer.Span capturedSpan = null;
        try {
            scope = ChatLogger.begin(TAG);
            // The span measures the wait between submission and the start of the executor task,
            // and it is finished as soon as that task begins.
            if (TraceSwitch.isEnabled()) {
                capturedSpan = TaskTracer.newSpan("IMTaskSchedule");
                capturedSpan.start();
            }

            // Copied into a final local so the anonymous Runnable can capture it.
            final TaskTracer.Span span = capturedSpan;
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (span != null) {
                        span.finish();
                    }
                    // A new callback is built for each start call, and the RPC implementation
                    // reports through it from whatever thread it uses.
                    final Callback<T> callback = new Callback<T>() {
                        @Override
                        public void onException(final String code, final String reason) {
                            if (mNeedAfterRpc) {
                                TraceScope scope = null;
                                try {
                                    scope = ChatLogger.begin(TAG);
                                    // Marks the exception path in the trace scope, which is closed
                                    // in finally once the follow-up task is submitted, not when
                                    // that task finishes.
                                    scope.mark("exp");
                                    mExecutor.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            Result2 result = new Result2();
                                            result.success = false;
                                            result.code = code;
                                            result.reason = reason;
                                            // Records whether an earlier 408 had already arrived;
                                            // it is read before this result is posted, so a 408
                                            // result carries false.
                                            result.timeout = mTimeout;
                                            Result2 afterRpcResult = onAfterRpc(result);
                                            // Posting and setting the flag share one lock, so a
                                            // result from another thread cannot be posted between
                                            // them.
                                            synchronized (RpcTask.this) {
                                                postEvent(afterRpcResult);
                                                // Example: a 408 followed by a late success delivers
                                                // onException("408", ...) to the listener, while the
                                                // success sees mTimeout true and is not posted.
                                                if ("408".equals(code)) {
                                                    mTimeout = true;
                                                }
                                            }
                                        }
                                    });
                                } finally {
                                    ChatLogger.end(scope);
                                }
                            } else {
                                Result2 result = new Result2();
                                result.success = false;
                                result.code = code;
                                result.reason = reason;
                                result.timeout = mTimeout;
                                synchronized (RpcTask.this) {
                                    postEvent(result);
                                    if ("408".equals(code)) {
                                        mTimeout = true;
                                    }
                                }
                            }
                        }

                        @Override
                        public void onSuccess(final T data) {
                            if (mNeedAfterRpc) {
                                TraceScope scope = null;
                                try {
                                    scope = ChatLogger.begin(TAG);
                                    scope.mark("succ");
                                    mExecutor.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            Result2 result = new Result2();
                                            result.success = true;
                                            result.code = "200";
                                            result.data = data;
                                            result.timeout = mTimeout;
                                            Result2 afterRpcResult = onAfterRpc(result);
                                            // A success never sets mTimeout, so it is posted
                                            // unless an earlier 408 already set it.
                                            postEvent(afterRpcResult);
                                        }
                                    });
                                } finally {
                                    ChatLogger.end(scope);
                                }
                            } else {
                                Result2 result = new Result2();
                                result.success = true;
                                result.code = "200";
                                result.data = data;
                                result.timeout = mTimeout;
                                postEvent(result);
                            }
                        }

                        @Override
                        public void onProgress(final T data, final int progress) {
                            // Progress is posted without checking mTimeout, so updates still reach
                            // mListener after a 408.
                            mMainThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // With a null mListener, progress and results are discarded.
                                    if (mListener != null) {
                                        mListener.onProgress(data, progress);
                                    }
                                }
                            });
                        }
                    };

                    // 调用前的参数准备工作
                    V value = onBeforeRpc();

                    // 执行RPC请求
                    onExecuteRpc(value, callback);
                }
            });
        } finally {
            // The scope ends once the task is submitted, so it covers only the scheduling on the
            // caller thread.
            ChatLogger.end(scope);
        }

    }

    /**
     * Runs on the main thread and calls onSuccess with data or onException with code and reason,
     * chosen by the success flag.
     */
    public class ResultDispatcher implements Runnable {

        public final RpcTask<V, T>.Result2 result;

        public ResultDispatcher(RpcTask<V, T>.Result2 result) {
            this.result = result;
        }

        @Override
        public void run() {
            if (result.success) {
                if (mListener != null) {
                    mListener.onSuccess(result.data);
                }
            } else {
                if (mListener != null) {
                    mListener.onException(result.code, result.reason);
                }
            }
        }
    }

    /**
     * Carries one outcome from the callback through onAfterRpc to ResultDispatcher. A subclass can
     * change fields in onAfterRpc to change what the listener receives: setting success to false
     * on a successful call makes the listener get onException with code "200".
     */
    public class Result2 {

        /**
         * 执行是否成功
         */
        public boolean success;

        /**
         * Set to "200" on success and to the RPC's own code on failure.
         */
        public String code;

        public String reason;

        public T data;

        /**
         * 标记任务是否已超时
         */
        public boolean timeout;
    }
}
