package unnamed;

import com.dingtalk.nest.wave_card.WaveCardModel;

/** Checks on card models from the card core. */
public final class WaveCardModelUtils {
    private WaveCardModelUtils() {
    }

    /** A model is unusable when missing, without an instance id, or without view data. */
    public static boolean isInvalid(WaveCardModel model) {
        return model == null || model.getCardInstanceId() <= 0 || model.getCardViewData() == null;
    }
}
