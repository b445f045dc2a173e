package com.alibaba.android.dingtalkim.chat.input.pilot;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkim.base.model.InputPilotContext;
import com.alibaba.android.dingtalkim.base.model.InputPilotParam;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Connects the input pilot (the writing assistant page) with the chat pages that host it: each
 * chat page registers its input helper under its own page id, and the pilot finds the helper of
 * the page it was opened from by that id to read the input context and write its result back.
 */
public final class InputPilotApi {

    /** What a chat page offers to the input pilot. */
    public interface InputPilotListener {
        /** Puts the pilot's result into the page's input box. */
        void useInputPilot(@NonNull Context context, @NonNull InputPilotParam param);

        /** The current input of the page: conversation, replied message, rich text, quote. */
        @NonNull
        InputPilotContext getInputPilotContext(@NonNull InputPilotParam param);

        /** Closes the pilot page opened over the chat page. */
        void closeInputPilotPage(@NonNull Context context);
    }

    private static final InputPilotApi INSTANCE = new InputPilotApi();

    private final Map<String, InputPilotListener> listeners = new ConcurrentHashMap<>();

    private InputPilotApi() {
    }

    public static InputPilotApi getInstance() {
        return INSTANCE;
    }

    /** Registers the page's listener; a later registration under the same id replaces it. */
    public void registerListener(@Nullable String pageId, @Nullable InputPilotListener listener) {
        if (pageId == null || listener == null) {
            return;
        }
        listeners.put(pageId, listener);
    }

    public void removeListener(@Nullable String pageId) {
        if (pageId != null) {
            listeners.remove(pageId);
        }
    }
}
