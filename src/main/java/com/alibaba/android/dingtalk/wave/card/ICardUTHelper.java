package com.alibaba.android.dingtalk.wave.card;

/** Reports how a card is shown and used, for the card's usage statistics. */
public interface ICardUTHelper {
}
