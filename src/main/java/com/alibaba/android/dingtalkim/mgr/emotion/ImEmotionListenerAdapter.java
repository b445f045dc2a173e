package com.alibaba.android.dingtalkim.mgr.emotion;

/** An emotion listener that ignores every event; subclasses take the ones they need. */
public class ImEmotionListenerAdapter implements ImEmotionManager.ImEmotionListener {

    @Override
    public void onTopicResultSuccess() {
    }

    @Override
    public void onTopicResultUpdated() {
    }

    @Override
    public void onServerIconRedPointVerChanged() {
    }

    @Override
    public void onLocalReadIconRedPointVerUpdated() {
    }

    @Override
    public void onQuickPraiseUpdated() {
    }

    @Override
    public void onDefaultEmotionUpdated() {
    }

    @Override
    public void onCelebrateEmotionUpdated() {
    }

    @Override
    public void onGifEmotionIconUpdated() {
    }

    @Override
    public void onHotwordsUpdated() {
    }

    @Override
    public void onLoadFromLocalSucceed() {
    }
}
