/*
 * Runs a small state machine on the thread of a given Looper. Callers on any thread queue events
 * or state changes, and each post sends one handler message that consumes one queued item when
 * handled. Pending state changes always take precedence over pending events, so an event waiting
 * in the queue is delivered to whatever state is current at that moment. States registered with
 * addState are only looked up by key; they become current only when passed to postState.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.im.message.transfer2.state.IState;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class StateMachine<T> {
    public SparseArray<IState<T>> stateMap = new SparseArray<>();
    /**
     * Both fields are written only inside handleMessage, that is, on the Looper's thread.
     */
    public IState currentState;
    public IState previousState;
    public boolean quitting = false;

    public Handler handler;
    //事件消息队列
    public Queue<T> eventQueue = new LinkedBlockingQueue<>();
    //状态消息队列
    public Queue<IState> stateQueue = new LinkedBlockingQueue<>();

    public StateMachine(Looper looper) {
        handler = new Handler(looper) {

            @Override
            public void handleMessage(Message msg) {
                // Each message handles at most one item, and states are checked first. Every post
                // sends exactly one message, so the counts match, but order can flip. For example,
                // postEvent(A) followed by postState(S) makes the first message enter S and the
                // second deliver A to S.
                if (stateQueue.size() > 0) {
                    IState state = stateQueue.poll();
                    if (state == null) {
                        return;
                    }
                    if (Doraemon.getRunningMode() == 1) {
                        ImLogger.log("[StateMachine]", LogMessageFormatter.concat("StateMachine:MSG_CHANGE_STATE=", state.getKey()));
                    }

                    // The new state's enter() runs before the old state's exit(), so exit code
                    // already sees currentState pointing at the new state.
                    previousState = currentState;
                    currentState = state;
                    currentState.enter();
                    if (previousState != null) {
                        previousState.exit();
                    }
                } else if (eventQueue.size() > 0) {
                    final Object msgObject = eventQueue.poll();
                    if (msgObject == null) {
                        return;
                    }
                    if (Doraemon.getRunningMode() == 1) {
                        ImLogger.log("[StateMachine]", LogMessageFormatter.concat("StateMachine:MSG_STATE_EVENT=", msgObject.toString()));
                    }
                    // Events handled before any state has been entered are discarded.
                    if (currentState != null) {
                        currentState.processMessage(msgObject);
                    }
                }
            }
        };
    }

    public void postEvent(T event) {
        // Null arguments and any post made after quitting is set are dropped without sending a
        // message.
        if (event == null || quitting) {
            return;
        }
        eventQueue.offer(event);
        handler.sendMessage(handler.obtainMessage(3));
    }

    public void postState(IState<T> state) {
        if (state == null || quitting) {
            return;
        }
        stateQueue.offer(state);
        handler.sendMessage(handler.obtainMessage(3));
    }

    public void addState(@NonNull IState<T> state) {
        // SparseArray.append replaces the value for an existing key, so registering a second state
        // with the same key replaces the first.
        stateMap.append(state.getKey(), state);
    }

    public IState getState() {
        return currentState;
    }

    public IState<T> getStateByKey(int key) {
        // Gives null for a key that was never registered.
        return stateMap.get(key);
    }
}
