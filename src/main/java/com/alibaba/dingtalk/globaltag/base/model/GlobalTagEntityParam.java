/*
 * An immutable tag target. The nested Builder collects values, and build() passes the builder to
 * the private constructor, which copies each value once into final fields.
 */
package com.alibaba.dingtalk.globaltag.base.model;

/** What to tag: the kind of thing, its id, the kind of message and where the tagging started. */
public class GlobalTagEntityParam {
    public final int entityType;
    public final String entityId;
    public final int subType;
    public final String source;

    /**
     * The param reads the builder's fields only here, so later builder calls do not change a param
     * that is already built.
     */
    private GlobalTagEntityParam(Builder builder) {
        this.entityType = builder.entityType;
        this.entityId = builder.entityId;
        this.subType = builder.subType;
        this.source = builder.source;
    }

    /** Builds the param. */
    public static class Builder {
        /**
         * Values left unset stay 0 or null. openTagPanel ignores a param whose entityId is null or
         * empty.
         */
        private int entityType;
        private String entityId;
        private int subType;
        private String source;

        public Builder entityType(int entityType) {
            this.entityType = entityType;
            return this;
        }

        public Builder entityId(String entityId) {
            this.entityId = entityId;
            return this;
        }

        public Builder subType(int subType) {
            this.subType = subType;
            return this;
        }

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        /**
         * Each call makes a new param from the builder's current values, so one builder can
         * produce several params.
         */
        public GlobalTagEntityParam build() {
            return new GlobalTagEntityParam(this);
        }
    }
}
