package com.alibaba.android.dingtalk.wave.card.durbo;

import com.alibaba.android.dingtalk.interactivecard.text.ICardTextRecognizer;
import com.alibaba.android.dingtalk.wave.card.CardI18Manager;
import com.alibaba.android.dingtalk.wave.card.durbo.opt.DurboTextProvider;

/**
 * What the nodes of one rendered card share: its translations and their key, the pool of text
 * views, the text recognition session, and the card's switches (text selection, view tags).
 */
public class DurboViewContext {
    private CardI18Manager i18Manager;
    private String i18nKey;
    private DurboTextProvider textProvider;
    private ICardTextRecognizer.ISession textRecognizerSession;
    private boolean textSelectionEnabled;
    private boolean renderViewTagEnabled;

    public CardI18Manager getI18Manager() {
        return i18Manager;
    }

    public void setI18Manager(CardI18Manager i18Manager, String i18nKey) {
        this.i18Manager = i18Manager;
        this.i18nKey = i18nKey;
    }

    public String getI18nKey() {
        return i18nKey;
    }

    public DurboTextProvider getTextProvider() {
        return textProvider;
    }

    public void setTextProvider(DurboTextProvider textProvider) {
        this.textProvider = textProvider;
    }

    public ICardTextRecognizer.ISession getTextRecognizerSession() {
        return textRecognizerSession;
    }

    public void setTextRecognizerSession(ICardTextRecognizer.ISession session) {
        this.textRecognizerSession = session;
    }

    public boolean isTextSelectionEnabled() {
        return textSelectionEnabled;
    }

    public void setTextSelectionEnabled(boolean enabled) {
        this.textSelectionEnabled = enabled;
    }

    /** Whether rendered views carry a tag back to their node (for text selection and debugging). */
    public boolean isRenderViewTagEnabled() {
        return renderViewTagEnabled;
    }

    public void setRenderViewTagEnabled(boolean enabled) {
        this.renderViewTagEnabled = enabled;
    }
}
