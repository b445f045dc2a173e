package unnamed;

import com.alibaba.android.teleconf.mozi.v3.video.vbackground.model.TeleVBCardType;

/** A card of a picture kept on the device that the user may delete (an own or an assistant's picture). */
public class RemovableVBCard extends VBCard {
    public final String localPath;

    public RemovableVBCard(TeleVBCardType type, String localPath, String title) {
        super(type, new java.io.File(localPath).getName(), title);
        this.localPath = localPath;
    }

    @Override
    public String getPath() {
        return localPath;
    }
}
