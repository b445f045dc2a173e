/*
 * Reads the interpreter channels from the session's AiInterpreterService and shows each channel's
 * language as a row of a list dialog with a title and an OK button, where tapping a row runs no
 * action of its own.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.aiinterpreter.AiInterpreterChannel;
import com.alibaba.android.mozisdk.conf.service.aiinterpreter.AiInterpreterService;
import com.alibaba.android.mozisdk.conf.service.aiinterpreter.AiInterpreterState;

import java.util.List;

/**
 * The dialog of a meeting whose AI interpretation is already set up: it lists the configured
 * languages.
 */
public final class AiInterpreterDialogs {
    private AiInterpreterDialogs() {
    }

    public static void show(Context context, IConfSession session) {
        // Without a live Activity or a session nothing is shown.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing() || session == null) {
            return;
        }
        AiInterpreterService service = session.getAPI(AiInterpreterService.class);
        AiInterpreterState state = service == null ? null : service.getInterpreterState();
        List<AiInterpreterChannel> configs = state == null ? null : state.configs();
        // A missing service, state or list gives size 0, so the dialog still opens, with no rows.
        int size = configs == null ? 0 : configs.size();
        String[] items = new String[size];
        for (int i = 0; i < size; i++) {
            items[i] = configs.get(i).getLanguage();
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.dt_conf_ai_interpreter_title)
                .setItems(items, null)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
