package com.alibaba.android.dingtalk.wave.card;

import com.alibaba.doraemon.usability.ZeroUsability;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class CardRenderTracker {
    private static transient ISurgeon $surgeonFlag;
    public final Map<String, ArrayDeque<RenderAttempt>> queues = new HashMap();

    public static final class RenderAttempt {
        private static transient ISurgeon $surgeonFlag;
        public Map<String, String> attributes;
        public final CardRenderTracker owner;
        public final String queueKey;

        public RenderAttempt(CardRenderTracker cardRenderTracker, String queueKey, Map<String, String> map) {
            this.owner = cardRenderTracker;
            this.queueKey = queueKey;
            this.attributes = map;
        }

        public static void release(RenderAttempt renderAttempt) {
            renderAttempt.clearAttributes();
        }

        public static String queueKeyOf(RenderAttempt renderAttempt) {
            return renderAttempt.queueKey;
        }

        public static Map attributesOf(RenderAttempt renderAttempt) {
            return renderAttempt.drainAttributes();
        }

        public final void clearAttributes() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (!InstrumentAPI.support(iSurgeon, "1434701156")) {
                this.attributes = null;
            } else {
                iSurgeon.surgeon$dispatch("1434701156", new Object[]{this});
            }
        }

        // Returns the attributes once; later calls get null so an attempt is reported only once
        public final Map<String, String> drainAttributes() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "-812245601")) {
                return (Map) iSurgeon.surgeon$dispatch("-812245601", new Object[]{this});
            }
            Map<String, String> map = this.attributes;
            this.attributes = null;
            return map;
        }

        public void finish() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (!InstrumentAPI.support(iSurgeon, "-308000640")) {
                CardRenderTracker.finishOn(this.owner, this, false);
            } else {
                iSurgeon.surgeon$dispatch("-308000640", new Object[]{this});
            }
        }
    }

    public synchronized void clearAll() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-1563072508")) {
            for (ArrayDeque<RenderAttempt> arrayDeque : this.queues.values()) {
                Iterator<RenderAttempt> it = arrayDeque.iterator();
                while (it.hasNext()) {
                    RenderAttempt.release(it.next());
                }
            }
            this.queues.clear();
            return;
        }
        iSurgeon.surgeon$dispatch("-1563072508", new Object[]{this});
    }

    public synchronized void reportFailure(String cardKey, int renderType) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-1440254536")) {
            finishLatest(cardKey, renderType, false);
        } else {
            iSurgeon.surgeon$dispatch("-1440254536", new Object[]{this, cardKey, Integer.valueOf(renderType)});
        }
    }

    public final synchronized void finishAttempt(RenderAttempt renderAttempt, boolean success) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "2026487873")) {
            ArrayDeque<RenderAttempt> arrayDeque = this.queues.get(RenderAttempt.queueKeyOf(renderAttempt));
            if (arrayDeque != null) {
                if (!arrayDeque.remove(renderAttempt)) {
                    return;
                }
                if (arrayDeque.isEmpty()) {
                    this.queues.remove(RenderAttempt.queueKeyOf(renderAttempt));
                }
                Map attributesOf = RenderAttempt.attributesOf(renderAttempt);
                if (attributesOf == null) {
                    return;
                }
                try {
                    if (success) {
                        ZeroUsability.reportSuccess("IM", "card_render_attempt", attributesOf, null);
                    } else {
                        ZeroUsability.reportFail("IM", "card_render_attempt", "render_error", "card render failed", attributesOf, null);
                    }
                } catch (Throwable unused) {
                }
            }
        } else {
            iSurgeon.surgeon$dispatch("2026487873", new Object[]{this, renderAttempt, Boolean.valueOf(success)});
        }
    }

    public final void finishLatest(String cardKey, int renderType, boolean success) {
        String renderEngine;
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-1591195500")) {
            if (renderType == 3) {
                renderEngine = "durbo";
            } else {
                renderEngine = "dx";
            }
            ArrayDeque<RenderAttempt> arrayDeque = this.queues.get(queueKey(cardKey, renderEngine));
            if (arrayDeque != null && !arrayDeque.isEmpty()) {
                finishAttempt(arrayDeque.peekFirst(), success);
                return;
            }
            return;
        }
        iSurgeon.surgeon$dispatch("-1591195500", new Object[]{this, cardKey, Integer.valueOf(renderType), Boolean.valueOf(success)});
    }

    public synchronized RenderAttempt startAttempt(String cardKey, String cardType, String renderEngine, String renderPhase, String renderRoute) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1022254302")) {
            return (RenderAttempt) iSurgeon.surgeon$dispatch("-1022254302", new Object[]{this, cardKey, cardType, renderEngine, renderPhase, renderRoute});
        }
        HashMap hashMap = new HashMap(4);
        String cardTypeValue = "normal";
        if ("a2ui".equals(cardType)) {
            cardTypeValue = "a2ui";
        }
        hashMap.put("card_type", cardTypeValue);
        hashMap.put("render_engine", renderEngine);
        hashMap.put("render_phase", renderPhase);
        hashMap.put("render_route", renderRoute);
        String queueKey = queueKey(cardKey, renderEngine);
        ArrayDeque<RenderAttempt> arrayDeque = this.queues.get(queueKey);
        if (arrayDeque == null) {
            arrayDeque = new ArrayDeque<>();
            this.queues.put(queueKey, arrayDeque);
        }
        RenderAttempt renderAttempt = new RenderAttempt(this, queueKey, hashMap);
        arrayDeque.addLast(renderAttempt);
        try {
            ZeroUsability.reportStart("IM", "card_render_attempt", hashMap, null);
        } catch (Throwable unused) {
        }
        return renderAttempt;
    }

    public synchronized void reportSuccess(String cardKey, int renderType) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-593710927")) {
            finishLatest(cardKey, renderType, true);
        } else {
            iSurgeon.surgeon$dispatch("-593710927", new Object[]{this, cardKey, Integer.valueOf(renderType)});
        }
    }

    public static void finishOn(CardRenderTracker cardRenderTracker, RenderAttempt renderAttempt, boolean success) {
        cardRenderTracker.finishAttempt(renderAttempt, success);
    }

    public static String queueKey(String cardKey, String renderEngine) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "334854014")) {
            return (String) iSurgeon.surgeon$dispatch("334854014", new Object[]{cardKey, renderEngine});
        }
        return renderEngine + '\u0000' + cardKey;
    }
}
