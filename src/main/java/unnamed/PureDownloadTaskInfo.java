/*
 * Plain holder for one download task's identity, target path, status and progress. Its toString
 * quotes the string fields. Fields are public with no checks, so null strings print as null.
 */
package unnamed;

public class PureDownloadTaskInfo {
    public String taskKey;
    public String spaceId;
    public String fileId;
    public String version;
    public String localPath;
    public int status;
    public long downloadedSize;
    /** The whole file's size in bytes. */
    public long fileSize;

    @Override
    public String toString() {
        return "PureDownloadTaskInfo{" +
                "taskKey='" + taskKey + '\'' +
                ", spaceId='" + spaceId + '\'' +
                ", fileId='" + fileId + '\'' +
                ", version='" + version + '\'' +
                ", localPath='" + localPath + '\'' +
                ", status=" + status +
                ", downloadedSize=" + downloadedSize +
                ", fileSize=" + fileSize +
                '}';
    }
}
