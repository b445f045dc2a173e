package com.alibaba.alimei.restfulapi.response.data.gateway;

import com.alibaba.alimei.restfulapi.request.data.DenyAction;

import java.util.ArrayList;
import java.util.List;

/**
 * The mail policy of an account: one decision per action.
 */
public class DecisionResult {
    public List<Entry> entries = new ArrayList<>();

    public List<Entry> getEntries() {
        return entries;
    }

    /** One action and its decision. */
    public static class Entry {
        public DenyAction key;
        public Decision decision;

        public Entry() {
        }

        public Entry(DenyAction key, Decision decision) {
            this.key = key;
            this.decision = decision;
        }

        public DenyAction getKey() {
            return key;
        }

        public Decision getDecision() {
            return decision;
        }
    }
}
