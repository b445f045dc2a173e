/*
 * Holds the chosen audio processing as a music-mode flag plus a noise suppression type; the type
 * is never null, because every write falls back to WEAK.
 */
package unnamed;

import com.alibaba.android.teleconf.mozi.setting.data.item.EnhanceNoiseType;

/** The audio processing chosen: noise suppression strength, or high-fidelity music mode. */
public class MusicModeValue {
    /**
     * Defaults to false, and the noise type is kept unchanged while music mode is on.
     */
    private boolean musicMode;
    private EnhanceNoiseType noiseType = EnhanceNoiseType.WEAK;

    public MusicModeValue() {
    }

    public MusicModeValue(boolean musicMode, EnhanceNoiseType noiseType) {
        this.musicMode = musicMode;
        this.noiseType = noiseType != null ? noiseType : EnhanceNoiseType.WEAK;
    }

    public boolean isMusicMode() {
        return musicMode;
    }

    public void setMusicMode(boolean musicMode) {
        this.musicMode = musicMode;
    }

    public EnhanceNoiseType getNoiseType() {
        return noiseType;
    }

    /**
     * Passing null resets the type to WEAK rather than clearing it.
     */
    public void setNoiseType(EnhanceNoiseType noiseType) {
        this.noiseType = noiseType != null ? noiseType : EnhanceNoiseType.WEAK;
    }
}
