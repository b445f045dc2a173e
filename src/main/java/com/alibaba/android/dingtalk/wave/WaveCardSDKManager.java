package com.alibaba.android.dingtalk.wave;

import com.dingtalk.nest.wave_card.ServiceWaveCard;
import com.dingtalk.nest.wave_card.WaveCardEventCallBack;
import com.dingtalk.nest.wave_card.WaveCardEventInfo;
import com.dingtalk.nest.wave_card.WaveCardModelChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry to the card core for the app: hands out its card service and keeps the listeners that
 * want to hear about card changes.
 */
public class WaveCardSDKManager {

    /** Takes a card's event before the card core does; true when it has taken it. */
    public interface TriggerCardEventHandler {
        boolean onTriggerCardEvent(WaveCardEventInfo waveCardEventInfo, WaveCardEventCallBack waveCardEventCallBack);
    }
    private static final WaveCardSDKManager INSTANCE = new WaveCardSDKManager();

    private final ServiceWaveCard serviceWaveCard = new ServiceWaveCard();
    private final List<WaveCardModelChangeListener> changeListeners = new CopyOnWriteArrayList<>();

    public static WaveCardSDKManager getInstance() {
        return INSTANCE;
    }

    public ServiceWaveCard getServiceWaveCard() {
        return serviceWaveCard;
    }

    public void addWaveCardModelChangeListener(WaveCardModelChangeListener listener) {
        if (listener != null && !changeListeners.contains(listener)) {
            changeListeners.add(listener);
        }
    }
}
