package unnamed;

import com.alibaba.android.teleconf.mozi.v3.video.vbackground.model.TeleVBCardType;

/** A card whose picture is downloaded by its file key on first use. */
public class DownloadableVBCard extends VBCard {
    public final String fileKey;
    public String localPath;
    public boolean downloading;
    public boolean downloaded;

    public DownloadableVBCard(TeleVBCardType type, String name, String title, String fileKey) {
        super(type, name, title);
        this.fileKey = fileKey;
    }

    @Override
    public String getPath() {
        return localPath;
    }
}
