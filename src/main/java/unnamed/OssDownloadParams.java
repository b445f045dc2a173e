package unnamed;

/**
 * A download from the storage service (OSS): where the object is (endpoint, bucket and its store
 * id as the object key) and the credentials to read it, besides the task's own state.
 */
public class OssDownloadParams extends PureDownloadTaskInfo {
    public String endPoint;
    public String bucket;
    public String storeId;
    public String accessKeyId;
    public String accessKeySecret;
}
