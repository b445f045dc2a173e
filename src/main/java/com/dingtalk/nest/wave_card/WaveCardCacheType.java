package com.dingtalk.nest.wave_card;

/** Where a fetch may look: the memory cache, the local database, or the server. */
public enum WaveCardCacheType {
    MEMORY,
    LOCALDB,
    NETWORK
}
