package com.alibaba.android.mozisdk.mozi.client;

import com.alibaba.android.mozisdk.mozi.client.audiocontrol.AudioController;
import com.alibaba.android.mozisdk.mozi.client.render.RtcRender;
import com.alibaba.android.mozisdk.mozi.client.subscribe.Subscriber;

/**
 * The media client of a meeting session: the streams of the meeting's media server, subscribing
 * to them, and their audio gain and voice-activity notices.
 */
public interface McsClientInterface {
    /** The options the client was connected with. */
    ClientOptions getOptions();

    /** Subscribes to and unsubscribes from the meeting's streams. */
    Subscriber getSubscriber();

    /** The meeting's main mixed (MCU) stream, or null before it is known. */
    MoziRemoteStream getMcuStream();

    /** The mixed stream of the label (a language channel, say), or null when there is none. */
    MoziRemoteStream getMixedStreamByLabel(String label);

    /** Sets the audio gain of a subscribed stream, by its subscription id. */
    void setStreamVolumeGain(String subscriptionId, float gain);

    /** Turns the voice-activity notices of a subscribed stream on or off. */
    void enableStreamVadChangedNotifier(String subscriptionId, boolean enable);

    /** The id of the stream whose audio carries the SSRC, or null when no stream does. */
    String findStreamIdBySsrc(int ssrc);

    /** The audio channels of the connection: reading its audio out, feeding audio in. */
    AudioController getAudioController();

    /** The render that draws the client's video streams into views. */
    RtcRender getRender();

    /** Hears of the media client's events. */
    void addObserver(McsEventObserver observer);

    /** The options a media client is connected with. */
    class ClientOptions {
        /** The org the meeting belongs to. */
        public String orgId;
    }
}
