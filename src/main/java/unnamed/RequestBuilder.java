/*
 * Builds query and space request objects from caller values. buildPageRequest and buildRequest set
 * the same fields and both turn caching off. They differ only in that the page variant also sets
 * type 1. buildSpaceRequest sets typed fields and copies most of them again as strings into an
 * extras map.
 */
package unnamed;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.HashMap;

public class RequestBuilder {

    private static transient ISurgeon $surgeonFlag;

    public QueryRequest buildPageRequest(String cid, int spaceId, int targetOrgId, HashMap<String, String> entityName, HashMap<String, String> typeCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1644969738")) {
            return ((QueryRequest) surgeon.surgeon$dispatch("1644969738", new Object[]{this, cid, spaceId, targetOrgId, entityName, typeCode}));
        }
        QueryRequest.Builder requestBuilder = new QueryRequest.Builder<>();
        requestBuilder.setCid(cid);
        // This is the only difference from buildRequest; there, type keeps the builder's own
        // default.
        requestBuilder.setType(1);
        requestBuilder.setSpaceId(spaceId);
        requestBuilder.setTargetOrgId(targetOrgId);
        requestBuilder.setUseCache(false);
        requestBuilder.setEntityName(entityName);
        requestBuilder.setTypeCode(typeCode);
        return requestBuilder.build();
    }

    public QueryRequest buildRequest(String cid, int spaceId, int targetOrgId, HashMap<String, String> entityName, HashMap<String, String> typeCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1246682454")) {
            return ((QueryRequest) surgeon.surgeon$dispatch("1246682454", new Object[]{this, cid, spaceId, targetOrgId, entityName, typeCode}));
        }
        QueryRequest.Builder requestBuilder = new QueryRequest.Builder<>();
        requestBuilder.setCid(cid);
        requestBuilder.setSpaceId(spaceId);
        requestBuilder.setTargetOrgId(targetOrgId);
        requestBuilder.setUseCache(false);
        requestBuilder.setEntityName(entityName);
        requestBuilder.setTypeCode(typeCode);
        return requestBuilder.build();
    }

    /**
     * The extras hold cid, spaceTypeCode, spaceId and orgId as text, so an orgId of 42 becomes
     * "42". id is set only on the builder, and cid appears only in the extras.
     */
    public SpaceRequest buildSpaceRequest(long id, String spaceTypeCode, String spaceId, long orgId, String cid) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-578389666")) {
            return ((SpaceRequest) surgeon.surgeon$dispatch("-578389666", new Object[]{this, id, spaceTypeCode, spaceId, orgId, cid}));
        }
        SpaceRequest.Builder spaceRequestBuilder = new SpaceRequest.Builder<>();
        spaceRequestBuilder.setId(id);
        spaceRequestBuilder.setSpaceTypeCode(spaceTypeCode);
        spaceRequestBuilder.setSpaceId(spaceId);
        spaceRequestBuilder.setOrgId(orgId);
        // A new map is created on each call, so requests never share their extras.
        HashMap<String, String> spaceMap = new HashMap<>();
        spaceMap.put("cid", cid);
        spaceMap.put("spaceTypeCode", spaceTypeCode);
        spaceMap.put("orgId", Long.toString(orgId));
        spaceMap.put("spaceId", spaceId);
        spaceRequestBuilder.setExtras(spaceMap);
        return spaceRequestBuilder.build();
    }

}
