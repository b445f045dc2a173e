/*
 * Filters a caller-supplied list of search models in place, keeping only the message models whose
 * content type appears in locationTypes. Models that do not implement IMsgModelExt are left
 * untouched. Message models with a null message or null content are removed. The list is logged
 * before and after filtering, and process returns without logging when CollectionUtils.isEmpty
 * reports the list empty.
 */
package unnamed;

import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.model.IMsgModelExt;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.im.Message;

import java.util.Iterator;
import java.util.List;

/**
 * message content type is location message
 */

public class MsgContentTypeFilter {
    private static transient ISurgeon $surgeonFlag;
    public final List<BaseModel> models;
    /**
     * These are the codes compared against messageContent().type(); adding a code here widens what
     * survives process.
     */
    public static final int[] locationTypes = { 104 };

    public MsgContentTypeFilter(List<BaseModel> models) {
        this.models = models;
    }

    public void process() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "270777427")) {
            surgeon.surgeon$dispatch("270777427", new Object[]{this});
            return;
        }
        if (CollectionUtils.isEmpty(models)) {
            return;
        }

        ProcessLogger.info("MsgContentTypeLocationFilterTask before process : msg=%s", CollectionUtils.summarize(models));
        // Removal goes through the iterator so the list can change during the walk. The
        // constructor's list is modified directly, so it must support remove.
        for (Iterator<BaseModel> it = models.iterator(); it.hasNext(); ) {
            BaseModel model = it.next();
            if (model instanceof IMsgModelExt) {
                if (!isLocationMessage(((IMsgModelExt) model).getMessage())) {
                    it.remove();
                }
            }
        }
        ProcessLogger.info("MsgContentTypeLocationFilterTask after process : msg=%s", CollectionUtils.summarize(models));
    }

    public final boolean isLocationMessage(Message msg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1985948856")) {
            return (Boolean) surgeon.surgeon$dispatch("-1985948856", new Object[]{this, msg});
        }
        // A missing message or missing content counts as not matching, so such models are dropped.
        if (msg == null || msg.messageContent() == null) {
            return false;
        }
        // intercept only the specified message
        int type = msg.messageContent().type();
        // Example: content type 104 returns true and the model is kept; any other type returns
        // false and the model is removed.
        for (int locationType : locationTypes) {
            if (type == locationType) {
                return true;
            }
        }
        return false;
    }
}
