package com.alibaba.android.dingtalk.interactivecard.text;

import android.view.ViewGroup;
import android.widget.TextView;

import unnamed.RecognitionContext;

/**
 * Recognises links and highlights in the text of an interactive card. A render pass of the card
 * runs in a session: the session is told each text line and each rendered text block and marks
 * what it recognises in them.
 */
public interface ICardTextRecognizer {

    /** One card's recognition across its render passes. */
    interface ISession {
        void beginPass();

        void markTextLine(TextView view);

        void onRichTextRendered(ViewGroup group);

        /** The card's text changed; what was recognised before no longer applies. */
        void invalidate();
    }

    /** A session that also handles plain text views. */
    interface IPlainTextSession extends ISession {
        void onPlainTextRendered(TextView view);
    }

    /** Starts recognition for one card rendered in the context; null when nothing is to be done. */
    ISession beginSession(RecognitionContext context);
}
