package unnamed;

import com.laiwang.idl.AppName;
import com.laiwang.idl.service.SClient;

/**
 * The classroom server: records which client version a participant attends a class with.
 */
@AppName(value = "DD")
public interface ClassroomVersionIService extends SClient {

    void uploadClassroomVersion(String confId, Long uid, Integer platform, String version, LoadCallback<Void> callback);
}
