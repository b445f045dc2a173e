/*
 * Holds the parameters of an entity query in final fields filled from a Builder. Callers chain the
 * builder's setters and then call build(), which passes the builder to the package-private
 * constructor.
 */
package unnamed;

import java.util.HashMap;

/**
 * A query for the entities of a space: conversation, space, target organisation, entity names and type codes.
 */
public class QueryRequest {

    public final String cid;
    public final int type;
    public final int spaceId;
    public final int targetOrgId;
    public final boolean useCache;
    public final HashMap<String, String> entityName;
    public final HashMap<String, String> typeCode;

    /**
     * The maps are stored by reference and are not copied, so a map that is changed after building
     * also changes in the request.
     */
    QueryRequest(Builder<?> builder) {
        this.cid = builder.cid;
        this.type = builder.type;
        this.spaceId = builder.spaceId;
        this.targetOrgId = builder.targetOrgId;
        this.useCache = builder.useCache;
        this.entityName = builder.entityName;
        this.typeCode = builder.typeCode;
    }

    /** Builds a {@link QueryRequest}; the type defaults to 0 and the cache is used unless turned off. */
    public static class Builder<T> {
        String cid;
        int type;
        int spaceId;
        int targetOrgId;
        /**
         * This is the only default set here: a builder that never calls setUseCache gives useCache
         * true, while unset ints stay 0 and unset strings and maps stay null.
         */
        boolean useCache = true;
        HashMap<String, String> entityName;
        HashMap<String, String> typeCode;

        /**
         * Each setter returns this so calls can be chained, and a second call to the same setter
         * overwrites the first value.
         */
        public Builder<T> setCid(String cid) {
            this.cid = cid;
            return this;
        }

        public Builder<T> setType(int type) {
            this.type = type;
            return this;
        }

        public Builder<T> setSpaceId(int spaceId) {
            this.spaceId = spaceId;
            return this;
        }

        public Builder<T> setTargetOrgId(int targetOrgId) {
            this.targetOrgId = targetOrgId;
            return this;
        }

        public Builder<T> setUseCache(boolean useCache) {
            this.useCache = useCache;
            return this;
        }

        public Builder<T> setEntityName(HashMap<String, String> entityName) {
            this.entityName = entityName;
            return this;
        }

        public Builder<T> setTypeCode(HashMap<String, String> typeCode) {
            this.typeCode = typeCode;
            return this;
        }

        /**
         * Each call makes a new request from the builder's current values, and later setter calls
         * do not reassign fields of requests already built.
         */
        public QueryRequest build() {
            return new QueryRequest(this);
        }
    }
}
