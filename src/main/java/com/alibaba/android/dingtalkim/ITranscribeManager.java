package com.alibaba.android.dingtalkim;

import unnamed.SceneConfig;

/**
 * Runs the server side of a voice transcription: starts the session for a scene, stops it (the
 * remaining audio is sent and the session committed), and releases what it holds.
 */
public interface ITranscribeManager {

    void startButAsyncStartSession(SceneConfig config);

    void stopButAsyncStopSession();

    void release();
}
