package com.alibaba.android.dingtalkim.chat.bot;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.dingtalkim.base.model.BotModelObject;

/**
 * Fetches the bot behind a chat peer. The bot's details come from the IM server, which cannot be
 * reached here, so the listener is told, on the main thread, that no bot was found (null), as a
 * device without a network would.
 */
public final class BotInfoFetcher {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Told once with the bot, or with null when it could not be fetched. */
    public interface InfoFetchListener {
        void onBotModelFetched(BotModelObject bot);
    }

    private BotInfoFetcher() {
    }

    public static void fetchBotInfo(Activity activity, final long uid, final InfoFetchListener listener) {
        if (listener == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onBotModelFetched(null);
            }
        });
    }

    /** The line shown under a bot chat's title: what the bot does. */
    public static String getBotSubTitle(BotModelObject bot) {
        return bot == null || bot.brief == null ? "" : bot.brief;
    }
}
