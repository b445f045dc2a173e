package unnamed;

import com.alibaba.aether.rpc.merge.IRPCTask;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sends tasks, sharing one request among the tasks that ask the same thing while it is under
 * way: a task whose key is already being asked only adds its listener to that request.
 */
public class RpcExecutor {
    private final Map<Object, RpcRequest> inFlight = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public void execute(final IRPCTask task) {
        if (task == null) {
            return;
        }
        final Object key = task.getUniKey();
        synchronized (inFlight) {
            RpcRequest pending = key == null ? null : inFlight.get(key);
            if (pending != null) {
                pending.bind(task.getAPIEventListener());
                return;
            }
            RpcRequest request = task.getRPCRequest();
            if (request == null) {
                return;
            }
            request.bind(task.getAPIEventListener());
            request.bind(new ApiEventListener<Object>() {
                @Override
                public void onDataReceived(Object data) {
                    release(key);
                }

                @Override
                public void onException(String code, String reason) {
                    release(key);
                }

                @Override
                public void onProgress(Object data, int progress) {
                }
            });
            if (key != null) {
                inFlight.put(key, request);
            }
            task.onExecute(request);
        }
    }

    private void release(Object key) {
        if (key != null) {
            inFlight.remove(key);
        }
    }
}
