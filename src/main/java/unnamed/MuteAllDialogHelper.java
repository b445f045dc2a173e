/*
 * Builds and shows the confirmation dialog for muting every conference participant. Check options
 * are added only when the session supports force mute. The positive listener reads the same
 * builder's options back, turns them into MuteAllParams for ControlService.muteAll and records
 * tracking events. The cancel listener only records an event.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.language.LanguageService;
import com.alibaba.android.mozisdk.conf.service.ControlService;
import com.alibaba.android.teleconf.dialog.TeleCommonAlertDialog;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class MuteAllDialogHelper {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Shows nothing unless the activity is valid and the session is non-null. When notifyFullSilence is true and
     * the session requires it, the confirm button also notifies full silence.
     */
    public static void showMuteAllDialog(AppCompatActivity appCompatActivity, final IConfSession iConfSession, final boolean notifyFullSilence) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-848807284")) {
            surgeon.surgeon$dispatch("-848807284", new Object[]{appCompatActivity, iConfSession, notifyFullSilence});
            return;
        }
        if (DensityUtils.isActivityValid(appCompatActivity) && iConfSession != null) {
            TeleCommonAlertDialog.Builder baseBuilder = TeleDialogFactory.createBuilder(appCompatActivity);
            // Kept final so the positive listener can read the check options after the user taps.
            final TeleCommonAlertDialog.Builder builder = baseBuilder.setTitle(R.string.dt_conf_mute_all);
            if (!NodeFormatter.isForceMuteUnsupported(iConfSession)) {
                // The first option is given the negation of isSelfUnmuteDisabled. On confirm, a
                // checked first option means a normal mute and an unchecked one sets forceMute.
                builder.addFirstCheckOption(!BizTypeResolver.isSelfUnmuteDisabled(iConfSession), appCompatActivity.getString(R.string.dt_conf_mute_all_subtitle));
                LanguageService languageService = iConfSession.getAPI(LanguageService.class);
                // The translator option appears only for multi-language sessions where
                // isTranslator is false. The positive listener repeats this condition, so
                // muteTranslator is set only when the option was shown.
                if (languageService.isSupportMultiLanguage() && !languageService.isTranslator()) {
                    builder.addSecondCheckOption(LanguageConfHelper.isExcludeTranslatorDefault(iConfSession, true), appCompatActivity.getString(R.string.dt_conf_mute_all_exclude_translator));
                }
            }
            builder.setMessage(R.string.dt_conf_mute_all_title).setNegativeButton(R.string.dt_common_cancel, new DialogInterface.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-238002419")) {
                        surgeon.surgeon$dispatch("-238002419", new Object[]{this, dialogInterface, i});
                        return;
                    }
                    // Nothing is sent to the session on cancel.
                    ConfTracker.track("Inmeeting_menu_bar_paticipants_mute_all_cancel");
                }
            }).setPositiveButton(R.string.dt_conf_mute_all, new DialogInterface.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "2086025420")) {
                        innerSurgeon.surgeon$dispatch("2086025420", new Object[]{this, dialogInterface, i});
                        return;
                    }
                    ConfTracker.track("muteAllConfirmed");
                    ConfTracker.track("Inmeeting_menu_bar_paticipants_mute_all_confirm");
                    MuteAllParams muteAllParams = new MuteAllParams();
                    // When force mute is unsupported no options were added, so the normal-mute
                    // path is taken whatever the builder reports.
                    if (NodeFormatter.isForceMuteUnsupported(iConfSession) || builder.isFirstOptionChecked()) {
                        ConfTracker.track("menu_mute_all");
                    } else {
                        muteAllParams.forceMute = true;
                        ConfTracker.track("menu_force_mute_all");
                    }
                    LanguageService languageService = iConfSession.getAPI(LanguageService.class);
                    if (!NodeFormatter.isForceMuteUnsupported(iConfSession) && languageService.isSupportMultiLanguage() && !languageService.isTranslator()) {
                        // A checked second option excludes translators, so muteTranslator is its
                        // negation.
                        muteAllParams.muteTranslator = !builder.isSecondOptionChecked();
                    }
                    // muteAll gets no callback, so its result is not observed here.
                    iConfSession.getAPI(ControlService.class).muteAll(muteAllParams, null);
                    // Full silence is notified after muteAll is issued, and only when the caller
                    // asked for it and the session requires it.
                    if (notifyFullSilence && NodeFormatter.shouldNotifyFullSilence(iConfSession)) {
                        ConfUiBridge.getInstance().notifyFullSilence(true, NodeFormatter.getFullSilenceParam(iConfSession, true));
                    }
                }
            }).show();
        }
    }
}
