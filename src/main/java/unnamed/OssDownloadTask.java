/*
 * Downloads an object from an OSS bucket in byte-range parts, one part per executeNextPart call.
 * Each part's bytes and client CRC64 go back through the part callback. start runs on a background
 * thread, creates the client from the endpoint and the stored credentials if it is missing, then
 * calls startDownload. Each part body is read in full by readFromStream, which gives null on any
 * short read and, while sendLocked is set, stops after two slow reads in a row.
 */
package unnamed;

import android.app.Application;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.dingtalk.fileservice.puretask.PureDownloadTaskListener;
import com.alibaba.dingtalk.fileservice.taskmgr.FileServiceException;
import com.alibaba.doraemon.utils.IOUtils;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PartETag;
import com.alibaba.sdk.android.oss.model.Range;

import java.io.IOException;
import java.io.InputStream;

public class OssDownloadTask extends BasePureDownloadTask {
    public OSS oss;
    public final String bucket;
    public final String endPoint;
    public final String storeId;
    public final OssCredentialProvider credentials;

    public OssDownloadTask(@NonNull final OssDownloadParams host, PureDownloadTaskListener callback) {
        super(host, callback);
        this.bucket = host.bucket;
        this.endPoint = host.endPoint;
        this.storeId = host.storeId;
        // Credentials are built once from the key pair in the params and reused by the client that
        // initOss creates.
        this.credentials = new OssCredentialProvider(host.accessKeyId, host.accessKeySecret);
        logInfo("new instance, params:%s", this.host.toString());
    }

    @Override
    public void logDebug(String format, Object... args) {
        // Every log line starts with a fixed tag and the task key, so lines from different tasks
        // can be told apart.
        FileLog.debug(StringUtils.concat("[PureDownloadCdnTaskPureDownloadOSSTask]taskKey:", host.taskKey, ", ", format), args);
    }

    @Override
    public void logInfo(String format, Object... args) {
        FileLog.info(StringUtils.concat("[PureDownloadCdnTaskPureDownloadOSSTask]taskKey:", host.taskKey, ", ", format), args);
    }

    public final void initOss() {
        if (oss != null) {
            return;
        }

        Application context = AppContextHolder.getInstance().getApplication();
        ClientConfiguration conf = new ClientConfiguration();
        // 连接超时
        conf.setConnectionTimeout(4000);
        // socket超时
        conf.setSocketTimeout(15 * 1000);
        // 最大并发请求数
        conf.setMaxConcurrentRequest(10);
        // 单个目标地址最大请求数
        conf.setMaxConcurrentRequestPerHost(3);
        // 失败后最大重试次数
        conf.setMaxErrorRetry(2);
        conf.setHttpDnsEnable(false);
        conf.setUseCustomDns(true);
        // executeNextPart uses oss directly, so initOss must run first; start keeps that order on
        // the background thread.
        oss = new OSSClient(context, endPoint, credentials, conf);
    }

    @Override
    public void start() {
        BasePureDownloadTask.runInBackground(new Runnable() {
            @Override
            public void run() {
                initOss();
                startDownload();
            }
        });
    }

    @Override
    public void executeNextPart(PartETag partETag, final BasePureDownloadTask.PartCallback callback) {
        if (isCanceled()) {
            return;
        }

        logInfo("executeNextPart, mBucket=%s, mEndPoint=%s, mStoreId=%s", bucket, endPoint, storeId);
        GetObjectRequest request = new GetObjectRequest(bucket, storeId);
        request.setCRC64(OSSRequest.CRC64Config.YES);
        // HTTP byte ranges are inclusive, so the end is offset + size - 1. For example, offset
        // 1048576 and size 1048576 request bytes 1048576 through 2097151.
        request.setRange(new Range(partETag.getOffset(), partETag.getOffset() + partETag.getPartSize() - 1));
        oss.asyncGetObject(request,
                new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                    @Override
                    public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                        if (isCanceled()) {
                            return;
                        }

                        // Once the task is marked failed, this result is dropped and the part
                        // callback is not called.
                        if (isFailure()) {
                            logInfo("executeNextPart asyncGetObject#onSuccess() isFailure");
                            return;
                        }

                        if (result != null && result.getContentLength() > 0) {
                            logInfo("executeNextPart Download entry with content length: %d", result.getContentLength());
                            byte[] bytes = readFromStream(result.getObjectContent(), (int) result.getContentLength());
                            // A zero client CRC or a failed read is only logged here, together
                            // with the part's position; the outcome is decided below.
                            if (result.getClientCRC() == 0 || bytes == null) {
                                PartETag partETag = callback.getPartETag();
                                if (partETag != null) {
                                    logInfo("executeNextPart Part %d: offset=%d, size=%d, crc64=%d, bytes=%d",
                                            partETag.getPartNumber(), partETag.getOffset(), partETag.getPartSize(), result.getClientCRC(),
                                            bytes == null ? 0 : bytes.length);
                                }
                            }
                            // With sendLocked set, a failed read marks the part as failed.
                            // Otherwise the callback gets the bytes, which may be null, and the
                            // client CRC, and the server CRC is stored in the inherited field.
                            if (sendLocked && bytes == null) {
                                callback.onPartFailed();
                            } else {
                                callback.onPartSuccess(bytes, result.getClientCRC());
                                serverCrc = result.getServerCRC();
                            }
                        } else {
                            // A null result or a non-positive content length fails the whole task
                            // with an IO error, not just this part.
                            logInfo("executeNextPart mOSS.asyncGetObject Download entry and get an empty response!!!");
                            onFailed(FileServiceException.build(FileServiceException.Error.IOError));
                        }
                    }


                    @Override
                    public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        if (isCanceled()) {
                            return;
                        }

                        logInfo("executeNextPart mOSS.asyncGetObject error=%s", clientException != null ? clientException.getMessage() : null);
                        // A client error takes precedence over a service error; when neither is
                        // present, a generic OSS error is reported.
                        if (clientException != null) {
                            onFailed(FileServiceException.build(clientException));
                        } else if (serviceException != null) {
                            onFailed(FileServiceException.build(serviceException));
                        } else {
                            onFailed(FileServiceException.build(FileServiceException.Error.OSS_OTHER_EXCEPTION));
                        }
                    }
                }).startSync();
    }

    public final byte[] readFromStream(InputStream stream, int total) {
        if (isCanceled()) {
            IOUtils.close(stream);
            return null;
        }

        int nextOffset = 0;
        // The buffer is sized from the reported content length, which the caller casts to int.
        // Reads fill it from nextOffset until it is full or the loop stops on EOF, cancel, an IO
        // error or a timeout.
        byte[] bytes = new byte[total];
        long now = System.currentTimeMillis();
        long past = now;
        // start of the whole read, used to average the earlier reads
        final long startTime = now;
        int times = 0;
        int totalBytes = 0;
        int nextTimeoutCount = 0;
        try {
            while (nextOffset < total) {
                if (isCanceled()) {
                    break;
                }

                int bytesRead = stream.read(bytes, nextOffset, total - nextOffset);
                now = System.currentTimeMillis();
                long readBytesDuration = now - past;
                times++;
                // EOF before total bytes arrive leaves totalBytes short, so the method returns
                // null below.
                if (bytesRead == -1) {
                    logInfo("readFromInputStream Attachment load reached EOF");
                    break;
                } else {
                    nextOffset += bytesRead;
                    totalBytes += bytesRead;
                }
                past = now;

                // Slow-read checks run only when sendLocked is set. Any read that is not slow
                // resets the counter, so only consecutive slow reads count.
                if (sendLocked) {
                    if (isReadTimeout(readBytesDuration, now, startTime, times)) {
                        nextTimeoutCount++;
                        if (nextTimeoutCount >= 2) {
                            logInfo("readFromInputStream read bytes timeout over 2 times continuously");
                            break;
                        }
                    } else {
                        nextTimeoutCount = 0;
                    }
                }
            }
        } catch (IOException e) {
            Throwable throwable = e.getCause() != null ? e.getCause() : e;
            logInfo("readFromInputStream exception: %s", throwable.getMessage());
        } finally {
            // The stream is closed on every path, and the cancel check above closes it too.
            IOUtils.close(stream);
        }

        // Cancel, an IO error and a timeout break also leave the count short, so a partial read
        // returns null instead of a truncated array.
        if (totalBytes != total) {
            logInfo("readFromInputStream read bytes failed: length=%d,totalRead=%d", total, totalBytes);
            return null;
        }
        return bytes;
    }

    /**
     * A read counts as slow if it took at least 1000 ms and it is either the first read or took at
     * least 20 times the mean of the earlier reads. Example: 5 reads over 1300 ms, the last taking
     * 1000 ms, give a mean of (1300-1000)/4=75 ms; 1000 < 1500, so the read is not slow. The
     * integer mean can be 0, and then any read of 1000 ms or more counts as slow.
     */
    public final boolean isReadTimeout(long readBytesDuration, long now, long startTime, int times) {
        if (readBytesDuration < 1000) {
            return false;
        } else {
            if (times <= 1) {
                return true;
            }
            long averageDuration = (now - startTime - readBytesDuration) / (times - 1);
            if (readBytesDuration >= 20 * averageDuration) {
                logInfo("read bytes timeout: readBytesDuration=%d,averageDuration=%d", readBytesDuration, averageDuration);
                return true;
            }
        }
        return false;
    }
}
