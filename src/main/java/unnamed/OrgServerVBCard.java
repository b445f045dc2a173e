package unnamed;

import com.alibaba.android.teleconf.mozi.v3.video.vbackground.model.TeleVBCardType;

/** A picture the organisation (or, with org id 0, the scheduled meeting) gives, known by its image key. */
public class OrgServerVBCard extends VBCard {
    public final String imageKey;
    public final long orgId;

    public OrgServerVBCard(String imageKey, long orgId, String title) {
        super(TeleVBCardType.CONF_SERVER_PIC, imageKey, title);
        this.imageKey = imageKey;
        this.orgId = orgId;
    }
}
