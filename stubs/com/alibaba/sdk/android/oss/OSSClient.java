/*
 * Stand-in for the storage service (OSS) client (outside code, not served by any registry). It
 * downloads objects with plain HTTP GETs from the endpoint it was made with: path-style
 * (endpoint/bucket/key) for an address or localhost, else bucket.endpoint/key; the request carries
 * the range, the date and the credentials' signature of "GET\n\n\n<date>\n/<bucket>/<key>". A
 * failure on the way is tried again up to the configured retry count; an error status answers as a
 * ServiceException.
 */
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class OSSClient implements OSS {
    private final String endpoint;
    private final OSSCredentialProvider credentials;
    private final ClientConfiguration conf;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentials, ClientConfiguration conf) {
        this.endpoint = endpoint.contains("://") ? endpoint : "http://" + endpoint;
        this.credentials = credentials;
        this.conf = conf == null ? new ClientConfiguration() : conf;
    }

    @Override
    public OSSAsyncTask<GetObjectResult> asyncGetObject(final GetObjectRequest request,
            final OSSCompletedCallback<GetObjectRequest, GetObjectResult> callback) {
        return new OSSAsyncTask<>(() -> {
            IOException failure = null;
            for (int attempt = 0; attempt <= conf.getMaxErrorRetry(); attempt++) {
                HttpURLConnection connection = null;
                try {
                    connection = open(request);
                    int status = connection.getResponseCode();
                    if (status >= 300) {
                        String code = connection.getHeaderField("x-oss-ec");
                        connection.disconnect();
                        // The error here carries only the HTTP status, a message of the form
                        // "status 404" and the x-oss-ec header as its error code; the SDK's client
                        // instead reads the error code and message from the XML body the server
                        // sends with an error status.
                        callback.onFailure(request, null, new ServiceException(status, "status " + status, code));
                        return;
                    }
                    String crc = connection.getHeaderField("x-oss-hash-crc64ecma");
                    long serverCrc = crc == null ? 0L : Long.parseUnsignedLong(crc.trim());
                    callback.onSuccess(request, new GetObjectResult(connection.getContentLengthLong(),
                            connection.getInputStream(), serverCrc, request.getCRC64() == OSSRequest.CRC64Config.YES));
                    return;
                } catch (IOException | RuntimeException e) {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    failure = e instanceof IOException ? (IOException) e : new IOException(e);
                }
            }
            callback.onFailure(request, new ClientException(failure.getMessage(), failure), null);
        });
    }

    private HttpURLConnection open(GetObjectRequest request) throws IOException {
        URI base = URI.create(endpoint);
        String host = base.getHost();
        boolean pathStyle = host == null || "localhost".equals(host) || host.matches("[0-9.]+") || host.contains(":");
        String authority = pathStyle ? base.getRawAuthority() : request.getBucketName() + "." + base.getRawAuthority();
        String path = (pathStyle ? "/" + request.getBucketName() : "") + "/" + request.getObjectKey();
        URL url = new URL(base.getScheme() + "://" + authority + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(conf.getConnectionTimeout());
        connection.setReadTimeout(conf.getSocketTimeout());
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date());
        connection.setRequestProperty("Date", date);
        if (request.getRange() != null) {
            connection.setRequestProperty("Range", request.getRange().toString());
        }
        if (credentials instanceof OSSCustomSignerCredentialProvider) {
            String toSign = "GET\n\n\n" + date + "\n/" + request.getBucketName() + "/" + request.getObjectKey();
            connection.setRequestProperty("Authorization", ((OSSCustomSignerCredentialProvider) credentials).signContent(toSign));
        }
        return connection;
    }
}
