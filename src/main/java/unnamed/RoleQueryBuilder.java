package unnamed;

import java.util.List;

/**
 * Describes one query to {@link MemberRoleQueryService}: the group (or resource) it is about, the
 * kind of scene data wanted (a SceneContextType) and the fields to return. T is the type of the
 * scene data the query answers with.
 */
public class RoleQueryBuilder<T> {
    private String cgCode;
    private String sceneType;
    private String resourceCode;
    private String contextKey;
    private List<String> basicFields;
    private List<String> extraFields;

    public RoleQueryBuilder<T> setCid(String cid) {
        resourceCode = cid;
        return this;
    }

    public RoleQueryBuilder<T> setSceneType(String sceneType) {
        this.sceneType = sceneType;
        return this;
    }

    public RoleQueryBuilder<T> setContextKey(String contextKey) {
        this.contextKey = contextKey;
        return this;
    }

    public RoleQueryBuilder<T> setBasicFields(List<String> fields) {
        basicFields = fields;
        return this;
    }

    public RoleQueryBuilder<T> setExtraFields(List<String> fields) {
        extraFields = fields;
        return this;
    }

    public RoleQueryBuilder<T> cgCode(String code) {
        cgCode = code;
        return this;
    }

    public RoleQueryBuilder<T> contextResourceType(String sceneType) {
        return setSceneType(sceneType);
    }

    public RoleQueryBuilder<T> contextResourceCode(String code) {
        return setCid(code);
    }

    public String getCgCode() {
        return cgCode;
    }

    public String getSceneType() {
        return sceneType;
    }

    public String getResourceCode() {
        return resourceCode;
    }

    public String getContextKey() {
        return contextKey;
    }

    public List<String> getBasicFields() {
        return basicFields;
    }

    public List<String> getExtraFields() {
        return extraFields;
    }
}
