/*
 * Presents a wave card through the CardInfo interface by reading from the WaveCardParam and
 * WaveCardModel given at construction. Most data getters look up a string in the model's
 * cardViewData map by key, and return null (or 0 for the format status) when that map is absent.
 * Two of them parse the string into JSON. The app id, widget name, card id and create time come
 * straight from model getters, and the param supplies only the space context. getWaveCardModel and
 * getWaveCardParam return the wrapped objects themselves.
 */
package com.alibaba.android.dingtalk.wave.card;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalk.interactivecard.CardInfo;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.dingtalk.nest.wave_card.WaveCardModel;
import com.dingtalk.nest.wave_card.WaveCardParam;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.CardInfoDefaults;
import unnamed.ConvertUtils;
import unnamed.JsonUtils;

public class WaveCardInfo implements CardInfo, Serializable {
    private static transient ISurgeon $surgeonFlag;
    @NonNull
    private WaveCardModel mWaveCardModel;
    @NonNull
    private WaveCardParam mWaveCardParam;

    public WaveCardInfo(@NonNull WaveCardParam param, @NonNull WaveCardModel model) {
        this.mWaveCardParam = param;
        this.mWaveCardModel = model;
    }

    @Override
    public String getAppId() {
        ISurgeon iSurgeon = $surgeonFlag;
        // Each method first asks InstrumentAPI whether a handler is registered for its own id
        // string. If one is, the result of surgeon$dispatch is cast and returned instead of
        // running the local body.
        if (InstrumentAPI.support(iSurgeon, "23782824")) {
            return (String) iSurgeon.surgeon$dispatch("23782824", new Object[]{this});
        }
        return this.mWaveCardModel.getMiniAppId();
    }

    @Override
    public String getData() {
        HashMap<String, String> cardViewData;
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "167621012")) {
            cardViewData = this.mWaveCardModel.getCardViewData();
            // Reads the "cardData" entry; a model without cardViewData yields null rather than an
            // exception.
            return cardViewData == null ? null : cardViewData.get("cardData");
        }
        return (String) iSurgeon.surgeon$dispatch("167621012", new Object[]{this});
    }

    @Override
    public String getFormatData() {
        HashMap<String, String> cardViewData;
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "703563115")) {
            cardViewData = this.mWaveCardModel.getCardViewData();
            return cardViewData == null ? null : cardViewData.get("formatData");
        }
        return (String) iSurgeon.surgeon$dispatch("703563115", new Object[]{this});
    }

    @Override
    public int getFormatStatus() {
        HashMap<String, String> cardViewData;
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-1150360576")) {
            cardViewData = this.mWaveCardModel.getCardViewData();
            if (cardViewData == null) {
                return 0;
            }
            // A missing map returns 0 before any parse. A present map passes the "formatStatus"
            // string to ConvertUtils.toInt, with 0 as the fallback argument.
            return ConvertUtils.toInt(cardViewData.get("formatStatus"), 0);
        }
        return ((Integer) iSurgeon.surgeon$dispatch("-1150360576", new Object[]{this})).intValue();
    }

    @Override
    public String getLocalData() {
        HashMap<String, String> cardViewData;
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "1738042689")) {
            cardViewData = this.mWaveCardModel.getCardViewData();
            return cardViewData == null ? null : cardViewData.get("localData");
        }
        return (String) iSurgeon.surgeon$dispatch("1738042689", new Object[]{this});
    }

    @Override
    public String getPrivateData() {
        HashMap<String, String> cardViewData;
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "379936537")) {
            cardViewData = this.mWaveCardModel.getCardViewData();
            // The private data is stored under "cardPrivateData", the same key LocalUpdateRunnable
            // reads when building its listener payload.
            return cardViewData == null ? null : cardViewData.get("cardPrivateData");
        }
        return (String) iSurgeon.surgeon$dispatch("379936537", new Object[]{this});
    }

    @Override
    public Object getPullConfigModel() {
        HashMap<String, String> cardViewData;
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-465655200")) {
            String str = null;
            cardViewData = this.mWaveCardModel.getCardViewData();
            if (cardViewData != null) {
                str = cardViewData.get("pullConfigModel");
            }
            // TextUtils.isEmpty covers both a missing key and an empty string, so neither reaches
            // JsonUtils.parseObject. Otherwise the caller gets the parsed object, not the raw
            // string.
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            return JsonUtils.parseObject(str);
        }
        return iSurgeon.surgeon$dispatch("-465655200", new Object[]{this});
    }

    @Override
    public Object getUniqueKeyMetaList() {
        HashMap<String, String> cardViewData;
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "495695439")) {
            String str = null;
            cardViewData = this.mWaveCardModel.getCardViewData();
            if (cardViewData != null) {
                // The key is "uniqKeyMetaList", spelled differently from the method name. Its
                // value is parsed as a JSON array after the same empty check as
                // getPullConfigModel.
                str = cardViewData.get("uniqKeyMetaList");
            }
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            return JsonUtils.parseArray(str);
        }
        return iSurgeon.surgeon$dispatch("495695439", new Object[]{this});
    }

    @Override
    public String getWidgetName() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "509829401")) {
            return (String) iSurgeon.surgeon$dispatch("509829401", new Object[]{this});
        }
        return this.mWaveCardModel.getWidgetName();
    }

    @Override
    public String getAppId(String str) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1626478366")) {
            return (String) iSurgeon.surgeon$dispatch("1626478366", new Object[]{this, str});
        }
        return this.mWaveCardModel.getMiniAppId();
    }

    @Override
    public String getWidgetName(String str) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-719914929")) {
            return (String) iSurgeon.surgeon$dispatch("-719914929", new Object[]{this, str});
        }
        return this.mWaveCardModel.getWidgetName();
    }

    @Override
    public Map getAtIdMapping() {
        // Delegates to CardInfoDefaults with this instance; no card view data is read here.
        return CardInfoDefaults.getAtIdMapping(this);
    }

    @Override
    public long getCardId() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1176940545")) {
            return ((Long) iSurgeon.surgeon$dispatch("-1176940545", new Object[]{this})).longValue();
        }
        // The card id reported is the model's card instance id.
        return this.mWaveCardModel.getCardInstanceId();
    }

    @Override
    public long getCardVersion() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1868814688")) {
            return ((Long) iSurgeon.surgeon$dispatch("-1868814688", new Object[]{this})).longValue();
        }
        // Neither the model nor the param supplies a version here, so the local path always
        // reports 0.
        return 0;
    }

    @Override
    public Object getContext() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-505541875")) {
            return iSurgeon.surgeon$dispatch("-505541875", new Object[]{this});
        }
        // This is the only value taken from the param rather than the model.
        return this.mWaveCardParam.getSpaceContext();
    }

    @Override
    public long getCreateTime() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2033824033")) {
            return ((Long) iSurgeon.surgeon$dispatch("2033824033", new Object[]{this})).longValue();
        }
        return this.mWaveCardModel.getCreateTime();
    }

    @Override
    public Map getExtension() {
        return CardInfoDefaults.getExtension(this);
    }

    public WaveCardModel getWaveCardModel() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1925037186")) {
            return (WaveCardModel) iSurgeon.surgeon$dispatch("-1925037186", new Object[]{this});
        }
        return this.mWaveCardModel;
    }

    public WaveCardParam getWaveCardParam() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2042374070")) {
            return (WaveCardParam) iSurgeon.surgeon$dispatch("2042374070", new Object[]{this});
        }
        return this.mWaveCardParam;
    }
}
