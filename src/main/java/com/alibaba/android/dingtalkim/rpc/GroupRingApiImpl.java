/*
 * Sends group-ring requests to a GroupRingIService looked up through ServiceLocator2. listRing
 * fetches the ring configuration as a string, and setGroupRing assigns a ring to a conversation
 * id. Both methods wrap the caller's ApiEventListener in an ApiCallbackBase; the setGroupRing
 * callback also logs success and failure together with the cid and ringId. A missing service is
 * reported straight to the listener with code 404, and each method first offers the call to
 * $surgeonFlag through InstrumentAPI.
 */
package com.alibaba.android.dingtalkim.rpc;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.models.idl.service.GroupRingIService;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.AppLogger;
import unnamed.ApiCallbackBase;
import unnamed.ServiceLocator2;

public class GroupRingApiImpl implements GroupRingAPI {
    private static transient ISurgeon $surgeonFlag;
    public static volatile GroupRingApiImpl instance;

    /**
     * Double-checked locking: the volatile field and the second null check inside the class lock
     * let only one instance be created, and later calls skip the lock entirely.
     */
    public static GroupRingApiImpl getInstance() {
        if (InstrumentAPI.support($surgeonFlag, "105138349")) {
            return (GroupRingApiImpl) $surgeonFlag.surgeon$dispatch("105138349", new Object[0]);
        }
        if (instance == null) {
            synchronized (GroupRingApiImpl.class) {
                if (instance == null) {
                    instance = new GroupRingApiImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void listRing(ApiEventListener<String> eventListener) {
        if (InstrumentAPI.support($surgeonFlag, "1027563376")) {
            $surgeonFlag.surgeon$dispatch("1027563376", new Object[]{this, eventListener});
            return;
        }
        GroupRingIService groupRingIService = ServiceLocator2.get(GroupRingIService.class);
        if (groupRingIService != null) {
            ApiCallbackBase callback = new ApiCallbackBase<String, String>(eventListener) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public String convertDo(String model) {
                    return InstrumentAPI.support($surgeonFlag, "447224555") ? (String) $surgeonFlag.surgeon$dispatch("447224555", new Object[]{this, model}) : model;
                }
            };
            // The first argument is 0 on every call, and convertDo passes the configuration string
            // to the listener unchanged.
            groupRingIService.getGroupRingConfig(0, callback);
            return;
        }
        eventListener.onException("404", "service is null");
    }

    @Override
    public void setGroupRing(final String cid, final String ringId, ApiEventListener<Void> eventListener) {
        if (InstrumentAPI.support($surgeonFlag, "-1151516869")) {
            $surgeonFlag.surgeon$dispatch("-1151516869", new Object[]{this, cid, ringId, eventListener});
        } else if (eventListener != null) {
            // A null or empty cid is rejected before the service lookup; a null ringId is not
            // rejected but is sent to the service as an empty string.
            if (TextUtils.isEmpty(cid)) {
                eventListener.onException("404", "param is invalid");
                return;
            }
            GroupRingIService groupRingIService = ServiceLocator2.get(GroupRingIService.class);
            if (groupRingIService != null) {
                groupRingIService.setGroupRing(cid, ringId == null ? "" : ringId, new ApiCallbackBase<Void, Void>(eventListener) {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onException(String code, String message, Throwable th) {
                        if (InstrumentAPI.support($surgeonFlag, "1480613671")) {
                            $surgeonFlag.surgeon$dispatch("1480613671", new Object[]{this, code, message, th});
                            return;
                        }
                        // super is called first, so the listener receives the failure before the
                        // log line is written.
                        super.onException(code, message, th);
                        AppLogger.log("im", null, StringUtils.concat("setGroupRing rpc fail s:", code, " s1:", message, " cid:", cid, " ringId:", ringId));
                    }

                    @Override
                    public Void convertDo(Void model) {
                        if (InstrumentAPI.support($surgeonFlag, "845032170")) {
                            return (Void) $surgeonFlag.surgeon$dispatch("845032170", new Object[]{this, model});
                        }
                        // Logging happens inside the conversion step, so the success line is
                        // written just before the model is handed back to the listener.
                        AppLogger.log("im", null, StringUtils.concat("setGroupRing rpc suc cid:", cid, " ringId:", ringId));
                        return model;
                    }
                });
            } else {
                eventListener.onException("404", "service is null");
            }
        }
    }

    /**
     * Private, so instances are created only through getInstance.
     */
    private GroupRingApiImpl() {
    }
}
