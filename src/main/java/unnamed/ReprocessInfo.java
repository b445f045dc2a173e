/*
 * Carries a description and a reprocessable flag, which fastjson binds to the JSON keys
 * "description" and "reprocessable".
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

public class ReprocessInfo {
    @JSONField(name = "description")
    public CharSequence description;
    @JSONField(name = "reprocessable")
    public boolean reprocessable;
}
