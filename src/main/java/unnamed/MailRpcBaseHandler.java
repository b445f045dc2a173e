/*
 * Base callback for one mail RPC that ties the before-call and after-call logs together through a
 * single fingerprint. The constructor creates the fingerprint and passes a RequestFilter to the
 * request filter chain; when the filter runs, it hands the fingerprint to the request builder
 * under "fp", records the start time, stores the method in params and logs. onLoadSuccess and
 * onException then log with the same fingerprint and commit the elapsed cost, tagged success true
 * or false, plus a success-rate entry; the exception path also raises a VIP alarm that includes
 * the stack trace.
 */
package unnamed;

import com.alibaba.alimei.restfulapi.utils.CommonUtils;
import com.alibaba.alimei.restfulapi.utils.RandomUtils;
import com.alibaba.alimei.restfulapi.utils.VipAlarmUtils;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.laiwang.idl.client.RequestContext;
import com.laiwang.idl.client.RequestFilter;

import java.util.HashMap;
import java.util.Map;

/**
 * 封装逻辑：
 * 添加请求filter到requestFilterChain，在rpc调用之前把fp写入请求
 * 通过fp关联调用前和调用后的日志
 */
public abstract class MailRpcBaseHandler<T> extends LoadCallback<T> {
    private static transient ISurgeon $surgeonFlag;
    public String method;
    public long startTime;
    /**
     * Generated once per handler as "android_" plus an RPC id, so the filter and both outcome
     * callbacks log the same value.
     */
    public String fingerprint;
    /**
     * Receives the "method" key when the filter runs and is passed to every MonitorLogger commit.
     */
    public Map<String, String> params = new HashMap(1);

    public MailRpcBaseHandler(String method) {
        this.method = method;
        this.fingerprint = StringUtils.concat("android_", RandomUtils.generateRpcUUid());
        getRequestFilterChain().a(new RequestFilter() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void filter(RequestContext context) {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-602207712")) {
                    surgeon.surgeon$dispatch("-602207712", new Object[]{this, context});
                    return;
                }
                // A null context skips only the "fp" step; the start time, params and log are
                // still recorded.
                if (context != null) {
                    context.getRequestBuilder().c("fp", MailRpcBaseHandler.this.fingerprint);
                }
                // The cost in both outcome callbacks is measured from this moment, so it covers
                // the time after the filter ran.
                MailRpcBaseHandler.this.startTime = System.currentTimeMillis();
                params.put("method", method);
                MailLogger2.logInfo("CMailRpcBaseHandler", StringUtils.concat("before rpc call, method: ", method, ", fp: ", MailRpcBaseHandler.this.fingerprint));
            }
        });
    }

    @Override
    public void onException(String code, String reason, Throwable exception) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1885754803")) {
            surgeon.surgeon$dispatch("-1885754803", new Object[]{this, code, reason, exception});
            return;
        }
        Map tags = new HashMap();
        tags.put("success", "false");
        // Both outcomes commit the same "lwp_cost" metric, told apart only by the "success" tag.
        MonitorLogger.commitCost("lwp_cost", System.currentTimeMillis() - this.startTime, this.params, tags);
        MonitorLogger.commitFailure("lwp_success_rate", code, reason, this.params, null);
        MailLogger2.logError("CMailRpcBaseHandler", code, StringUtils.concat("after rpc call, method: ", this.method, " exception, fp: ", this.fingerprint, ", reason: ", reason), exception);
        VipAlarmUtils.alarm(this.method, code, reason, CommonUtils.getStackTrace(exception));
    }

    @Override
    public void onLoadSuccess(T result) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-526685246")) {
            surgeon.surgeon$dispatch("-526685246", new Object[]{this, result});
            return;
        }
        MailLogger2.logInfo("CMailRpcBaseHandler", StringUtils.concat("after rpc call, method: ", this.method, " success, fp: ", this.fingerprint));
        Map tags = new HashMap();
        tags.put("success", "true");
        MonitorLogger.commitCost("lwp_cost", System.currentTimeMillis() - this.startTime, this.params, tags);
        MonitorLogger.commitSuccess("lwp_success_rate", this.params, null);
    }
}
