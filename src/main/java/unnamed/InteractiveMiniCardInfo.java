package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * An interactive card handed to a mini app: its instance id and the data envelope it renders.
 */
public class InteractiveMiniCardInfo extends MiniCardInfo {
    public long cardInstanceId;
    public JSONObject data;
}
