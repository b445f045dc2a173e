/*
 * Holds image media data for an industry-tips entry. fromModel copies the id and URL from the
 * model and converts its height and width through LongParser.parseInt, after the usual ISurgeon
 * dispatch check.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.model.ContentIndustryTipsModel;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class IndustryTipsMedia {
    private static transient ISurgeon $surgeonFlag;

    public String mediaId;

    public String url;

    public int height;

    public int width;

    public static IndustryTipsMedia fromModel(ContentIndustryTipsModel model) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1198792237")) {
            return (IndustryTipsMedia) surgeon.surgeon$dispatch("-1198792237", new Object[]{model});
        } else if (model == null) {
            return null;
        } else {
            IndustryTipsMedia media = new IndustryTipsMedia();
            media.mediaId = model.mediaId;
            media.url = model.url;
            media.height = LongParser.parseInt(model.height);
            media.width = LongParser.parseInt(model.width);
            return media;
        }
    }
}
