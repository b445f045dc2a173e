/*
 * Copies a card request's instance id and business type into a new WaveCardParam, together with
 * the given space context and extension maps.
 */
package unnamed;

import com.alibaba.android.dingtalk.interactivecard.datacenter.models.CardRequestObject;
import com.dingtalk.nest.wave_card.WaveCardParam;

import java.util.HashMap;

/** Turns a card request into the param the card core fetches by. */
public final class CardParamBuilder {
    private CardParamBuilder() {
    }

    public static WaveCardParam buildParam(CardRequestObject request, HashMap<String, String> spaceContext,
            HashMap<String, String> ext) {
        WaveCardParam param = new WaveCardParam();
        // A null request leaves the id and type unset; the two maps are assigned either way, null
        // included, and the param holds the callers' maps themselves, not copies.
        if (request != null) {
            param.cardInstanceId = request.cardInstanceId;
            param.bizType = request.bizType;
        }
        param.spaceContext = spaceContext;
        param.ext = ext;
        return param;
    }
}
