/*
 * Stores wrapped key records in one MMKV instance keyed by alias, opened lazily on first use and
 * then shared by every later call. get reads a record and rejects stored lengths outside 1 to 1024
 * bytes. putAndVerify checks the same bounds before writing, then reads the record back and
 * compares it. Every failure reaches the caller as a CryptoException with
 * KEY_MATERIAL_STORAGE_FAILED. Each method first asks InstrumentAPI whether its id is supported
 * and, if so, hands the whole call to the dispatcher instead of running its own body.
 */
package com.alibaba.doraemon.encrypt;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.dingtalk.nestwrap.mmkv.MMKV;

import java.security.MessageDigest;

public final class MmkvKeyMaterialStore {

    private static transient ISurgeon $surgeonFlag;
    private static final String MMKV_ID = "doraemon_encrypt_key_material";
    /**
     * Inclusive upper bound, checked on both read and write, so a 1024-byte record passes and a
     * 1025-byte record is rejected.
     */
    private static final int MAX_RECORD_SIZE_BYTES = 1024;

    /**
     * volatile so the unlocked fast-path read in getMmkv sees an instance fully published by
     * another thread.
     */
    private volatile MMKV mmkv;

    /**
     * Double-checked lazy open: a cached instance returns without locking, otherwise it locks on
     * this, rechecks and opens. Any Throwable, including the null result, leaves mmkv null, so the
     * next call tries again.
     */
    private MMKV getMmkv() throws CryptoException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-531568166")) {
            return (MMKV) surgeon.surgeon$dispatch("-531568166", new Object[]{this});
        }
        MMKV current = mmkv;
        if (current != null) {
            return current;
        }
        synchronized (this) {
            if (mmkv == null) {
                try {
                    MMKV opened = MMKV.mmkvWithID(MMKV_ID);
                    if (opened == null) {
                        throw new IllegalStateException("MMKV.mmkvWithID returned null");
                    }
                    mmkv = opened;
                } catch (Throwable throwable) {
                    throw new CryptoException(
                            CryptoError.KEY_MATERIAL_STORAGE_FAILED,
                            "MMKV must be initialized before using Crypto",
                            throwable);
                }
            }
            return mmkv;
        }
    }

    /**
     * Returns null when the alias has no entry, through the null default passed to decodeBytes. A
     * stored empty or oversize value is treated as a storage error.
     */
    public byte[] get(String keyAlias) throws CryptoException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3894598")) {
            return (byte[]) surgeon.surgeon$dispatch("3894598", new Object[]{this, keyAlias});
        }
        try {
            byte[] data = getMmkv().decodeBytes(keyAlias, null);
            if (data != null && (data.length == 0 || data.length > MAX_RECORD_SIZE_BYTES)) {
                throw new CryptoException(
                        CryptoError.KEY_MATERIAL_STORAGE_FAILED,
                        "Invalid key material record length: " + data.length);
            }
            return data;
        } catch (CryptoException e) {
            throw e;
        } catch (Throwable throwable) {
            throw new CryptoException(
                    CryptoError.KEY_MATERIAL_STORAGE_FAILED,
                    "Failed to read key material from MMKV",
                    throwable);
        }
    }

    /**
     * Rejects null, empty or oversize records before touching storage, so nothing invalid is ever
     * written.
     */
    public void putAndVerify(String keyAlias, byte[] record) throws CryptoException {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1522185271")) {
            surgeon.surgeon$dispatch("1522185271", new Object[]{this, keyAlias, record});
            return;
        }
        if (record == null || record.length == 0 || record.length > MAX_RECORD_SIZE_BYTES) {
            throw new CryptoException(
                    CryptoError.KEY_MATERIAL_STORAGE_FAILED,
                    "Refusing to persist invalid key material");
        }
        try {
            getMmkv().encode(keyAlias, record);
            // Read back to make sure the write actually landed
            byte[] reloaded = getMmkv().decodeBytes(keyAlias, null);
            // A null read-back or any byte difference means the stored value does not match what
            // was just encoded; isEqual compares the full arrays.
            if (reloaded == null || !MessageDigest.isEqual(record, reloaded)) {
                throw new CryptoException(
                        CryptoError.KEY_MATERIAL_STORAGE_FAILED,
                        "MMKV key material write verification failed");
            }
        } catch (CryptoException e) {
            throw e;
        } catch (Throwable throwable) {
            throw new CryptoException(
                    CryptoError.KEY_MATERIAL_STORAGE_FAILED,
                    "Failed to persist key material to MMKV",
                    throwable);
        }
    }

}
