/*
 * Stores one SyncDocument per account as a JSON string in the default preferences.
 * SettingRecordStore builds a base key from its namespace and name, and accountKey adds the
 * account id to it. load reads the string (an empty string when nothing is stored) and parses it
 * with the same namespace and name. save writes the document's JSON under that same key. Both go
 * through accountKey, so a non-positive account id throws before preferences are touched.
 */
package com.alibaba.android.dingtalkbase.settings.service.gaea;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.PreferenceUtils2;
import unnamed.SyncDocument;

interface GaeaGrayLocalStore {
    SyncDocument load(long accountId);

    void save(long accountId, SyncDocument document);

    final class SettingRecordStore implements GaeaGrayLocalStore {
        private static transient ISurgeon $surgeonFlag;
        public final String name;
        public final String namespace;
        public final String storageKey;

        public SettingRecordStore(String namespace, String name) {
            this.namespace = namespace;
            this.name = name;
            // For namespace "a" and name "b" this gives "gaea_setting_record_v1:a:b".
            this.storageKey = "gaea_setting_record_v1:" + namespace + ":" + name;
        }

        @Override // com.alibaba.android.dingtalkbase.settings.service.gaea.GaeaGrayLocalStore
        public SyncDocument load(long accountId) {
            // When a replacement is registered for this method id, the call and its arguments go
            // to it and the code below is skipped.
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "627862169")) {
                return (SyncDocument) surgeon.surgeon$dispatch("627862169", new Object[]{this, accountId});
            }
            // The namespace and name are passed back in so the parsed document carries the
            // identity of this store.
            return SyncDocument.fromJson(PreferenceUtils2.getDefaultString(accountKey(this.storageKey, accountId), ""), this.namespace, this.name);
        }

        @Override // com.alibaba.android.dingtalkbase.settings.service.gaea.GaeaGrayLocalStore
        public void save(long accountId, SyncDocument document) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "-1673588608")) {
                surgeon.surgeon$dispatch("-1673588608", new Object[]{this, accountId, document});
                return;
            }
            PreferenceUtils2.putDefaultString(accountKey(this.storageKey, accountId), document.toJson());
        }

        public final String accountKey(String baseKey, long accountId) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1119977631")) {
                return (String) surgeon.surgeon$dispatch("1119977631", new Object[]{this, baseKey, accountId});
            } else if (accountId > 0) {
                // Continuing the example, account 42 gives
                // "gaea_setting_record_v1:a:b:account:42", so accounts never share an entry.
                return baseKey + ":account:" + accountId;
            } else {
                // Zero and negative ids are rejected rather than mapped to a shared key.
                throw new IllegalArgumentException("invalid accountId: " + accountId);
            }
        }
    }
}
