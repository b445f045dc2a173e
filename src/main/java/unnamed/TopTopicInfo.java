/*
 * Copies a TopTopicResult into a code and result pair, converting the code with
 * BooleanUtils.toInteger. isValid reports whether that code is positive.
 */
package unnamed;

import com.alibaba.android.dingtalk.search.base.idl.model.TopTopicResult;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class TopTopicInfo {
    private static transient ISurgeon $surgeonFlag;

    public Integer code;

    public String result;

    public static TopTopicInfo fromResult(TopTopicResult topTopicResult) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "862271991")) {
            return (TopTopicInfo) surgeon.surgeon$dispatch("862271991", new Object[]{topTopicResult});
        }
        // A null result maps to null rather than to an empty info object.
        if (topTopicResult == null) {
            return null;
        }
        TopTopicInfo info = new TopTopicInfo();
        info.code = BooleanUtils.toInteger(topTopicResult.code);
        info.result = topTopicResult.result;
        return info;
    }

    public boolean isValid() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "218431388")) {
            return (Boolean) surgeon.surgeon$dispatch("218431388", new Object[]{this});
        }
        // Zero or a negative code counts as invalid.
        return code > 0;
    }
}
