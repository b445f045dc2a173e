package unnamed;

import android.util.Base64;

import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs the storage service's requests with an access key: "OSS <key id>:<signature>", the
 * signature being the Base64 of the HMAC-SHA1 of the request's string to sign under the secret.
 */
public class OssCredentialProvider extends OSSCustomSignerCredentialProvider {
    private final String accessKeyId;
    private final String accessKeySecret;

    public OssCredentialProvider(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }

    @Override
    public String signContent(String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(accessKeySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] signature = mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return "OSS " + accessKeyId + ":" + Base64.encodeToString(signature, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("cannot sign", e);
        }
    }
}
