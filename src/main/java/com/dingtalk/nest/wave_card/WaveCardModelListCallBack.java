/*
 * Callback for a multi-card fetch: onSucceed gets the models found, onFailure the error.
 */
package com.dingtalk.nest.wave_card;

import com.dingtalk.nest.core.NestError;

import java.util.ArrayList;

/** Result of fetching several cards. */
public interface WaveCardModelListCallBack {
    void onSucceed(ArrayList<WaveCardModel> models);

    void onFailure(NestError error);
}
