/*
 * Holds an immutable pair of data type and encryption algorithm. The pair is produced by a mutable
 * Builder that starts from GENERAL_DATA and AES_128_GCM and copies its current values into each
 * new instance on build. Every method first asks InstrumentAPI whether the static ISurgeon hook
 * supports that method's key; if it does, the method returns whatever surgeon$dispatch returns
 * instead of running its own body.
 */
package com.alibaba.doraemon.encrypt;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public final class EncryptionOptions {
    private static transient ISurgeon $surgeonFlag = null;

    /**
     * Built once at class initialization from an untouched Builder, so it carries the builder
     * defaults.
     */
    public static final EncryptionOptions DEFAULT = new Builder().build();
    private final DataType dataType;
    private final EncryptionAlgorithm algorithm;

    /**
     * The values are copied here, so changing the builder after build() does not alter options
     * already built.
     */
    private EncryptionOptions(Builder builder) {
        dataType = builder.dataType;
        algorithm = builder.algorithm;
    }

    @NonNull
    public EncryptionAlgorithm getAlgorithm() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1049675095")) {
            return (EncryptionAlgorithm) iSurgeon.surgeon$dispatch("-1049675095", new Object[]{this});
        }
        return algorithm;
    }

    @NonNull
    public DataType getDataType() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-770981946")) {
            return (DataType) iSurgeon.surgeon$dispatch("-770981946", new Object[]{this});
        }
        return dataType;
    }

    public static final class Builder {
        private static transient ISurgeon $surgeonFlag;
        /**
         * These apply when a caller never calls dataType() or algorithm().
         */
        private DataType dataType = DataType.GENERAL_DATA;
        private EncryptionAlgorithm algorithm = EncryptionAlgorithm.AES_128_GCM;

        @NonNull
        public EncryptionOptions build() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "-710707954")) {
                return (EncryptionOptions) iSurgeon.surgeon$dispatch("-710707954", new Object[]{this});
            }
            // Each call returns a fresh instance, so one builder can be reused to produce several
            // option sets.
            return new EncryptionOptions(this);
        }

        @NonNull
        public Builder algorithm(@NonNull EncryptionAlgorithm algorithm) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "-224504898")) {
                return (Builder) iSurgeon.surgeon$dispatch("-224504898", new Object[]{this, algorithm});
            } else if (algorithm != null) {
                this.algorithm = algorithm;
                return this;
            } else {
                throw new IllegalArgumentException("algorithm == null");
            }
        }

        @NonNull
        public Builder dataType(@NonNull DataType dataType) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "-1860272663")) {
                return (Builder) iSurgeon.surgeon$dispatch("-1860272663", new Object[]{this, dataType});
            } else if (dataType != null) {
                this.dataType = dataType;
                return this;
            } else {
                throw new IllegalArgumentException("dataType == null");
            }
        }
    }

    @NonNull
    public static Builder builder() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1369336261")) {
            return (Builder) iSurgeon.surgeon$dispatch("-1369336261", new Object[0]);
        }
        return new Builder();
    }
}
