/*
 * Holds one request about a space whose fields are final and are filled only through the nested
 * Builder, whose chained setters collect values until build() passes the builder to the
 * constructor. Any field never set keeps its Java default: zero for id and orgId, null for the
 * strings and extras.
 */
package unnamed;

import java.util.HashMap;

/**
 * A request about one space: its id, type code, space id, organisation and extra values.
 */
public class SpaceRequest {

    public final long id;
    public final String spaceTypeCode;
    public final String spaceId;
    public final long orgId;
    public final HashMap<String, String> extras;

    /**
     * Copies the builder's values once, so later setter calls on that builder leave this request
     * unchanged; extras is the same map object, not a copy.
     */
    SpaceRequest(Builder<?> builder) {
        this.id = builder.id;
        this.spaceTypeCode = builder.spaceTypeCode;
        this.spaceId = builder.spaceId;
        this.orgId = builder.orgId;
        this.extras = builder.extras;
    }

    /** Builds a {@link SpaceRequest}. */
    public static class Builder<T> {
        long id;
        String spaceTypeCode;
        String spaceId;
        long orgId;
        HashMap<String, String> extras;

        public Builder<T> setId(long id) {
            this.id = id;
            return this;
        }

        public Builder<T> setSpaceTypeCode(String spaceTypeCode) {
            this.spaceTypeCode = spaceTypeCode;
            return this;
        }

        public Builder<T> setSpaceId(String spaceId) {
            this.spaceId = spaceId;
            return this;
        }

        public Builder<T> setOrgId(long orgId) {
            this.orgId = orgId;
            return this;
        }

        public Builder<T> setExtras(HashMap<String, String> extras) {
            this.extras = extras;
            return this;
        }

        /**
         * Each call makes a new request from the builder's current values, so one builder can
         * produce several requests.
         */
        public SpaceRequest build() {
            return new SpaceRequest(this);
        }
    }
}
