/*
 * Handles joining a conference found by password. joinByPassword queries the conference info, and
 * on success showJoinDialog builds a dialog that bindJoinDialog fills with title, status line and
 * a slide-to-join control. The static passwordDialogShowing flag is set when a dialog is shown and
 * cleared by its dismiss listener. While the flag is set, canShowPasswordJoin refuses a second
 * dialog, and it also checks for an ongoing conference, an incoming call and a feature switch. The
 * text helpers return null for null info and choose ended, locked or normal wording in that order.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.teleconf.mozi.api.MoziConfInfoObjectImpl;
import com.alibaba.android.teleconf.service.incoming.IncomingCallManager;
import com.alibaba.android.teleconf.widget.BlurImageView;
import com.alibaba.android.teleconf.widget.SlideToAcceptView;
import com.alibaba.dingtalk.telebase.models.MoziConfInfoObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.List;

public class PasswordJoinDialogHelper {
    private static transient ISurgeon $surgeonFlag;
    /**
     * While true, canShowPasswordJoin returns false. showJoinDialog sets it and the dismiss
     * listener clears it through setDialogShowing.
     */
    public static boolean passwordDialogShowing = false;

    /**
     * Returns its argument so the call can be used inline.
     */
    public static boolean setDialogShowing(boolean showing) {
        passwordDialogShowing = showing;
        return showing;
    }

    public static String truncateCallerNick(String callerNick) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "906676851")) {
            return (String) surgeon.surgeon$dispatch("906676851", new Object[]{callerNick});
        }
        // Null becomes an empty string, so the status line shows no placeholder text for a missing
        // nick. Other names go to StringUtils.truncate with limit 10.
        if (callerNick == null) {
            return "";
        }
        return StringUtils.truncate(callerNick, 10);
    }

    public static String getDialogTitle(MoziConfInfoObject moziConfInfoObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1959751196")) {
            return (String) surgeon.surgeon$dispatch("-1959751196", new Object[]{moziConfInfoObject});
        }
        return AppContextHolder.getInstance().getContext().getString(R.string.dt_conf_join_from_password_title);
    }

    public static String getConfStatusText(MoziConfInfoObject moziConfInfoObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1135549313")) {
            return (String) surgeon.surgeon$dispatch("-1135549313", new Object[]{moziConfInfoObject});
        }
        int memberCount;
        if (moziConfInfoObject == null) {
            return null;
        }
        // confStatus 1 is checked before lockStatus 1, so info with both values shows the
        // terminated text framed by dashes.
        if (moziConfInfoObject.confStatus == 1) {
            return StringUtils.concat("- ", ResourceUtils.getString(R.string.conf_txt_terminated), " -");
        }
        if (moziConfInfoObject.lockStatus == 1) {
            return StringUtils.concat("- ", ResourceUtils.getString(R.string.dt_mozi_conf_locked), " -");
        }
        // Otherwise the host label, ':', the truncated nick, '|', the member count and the running
        // text go to TextJoinUtils.join in that order. A null member list counts as 0.
        String[] parts = new String[6];
        parts[0] = ResourceUtils.getString(R.string.conf_txt_conference_compere_title);
        parts[1] = ":";
        parts[2] = truncateCallerNick(moziConfInfoObject.callerNick);
        parts[3] = "|";
        List<Long> list = moziConfInfoObject.activeConfMembers;
        if (list != null) {
            memberCount = list.size();
        } else {
            memberCount = 0;
        }
        parts[4] = String.valueOf(memberCount);
        parts[5] = ResourceUtils.getString(R.string.dt_conference_video_running_des_tip);
        return TextJoinUtils.join(parts);
    }

    public static String getJoinHint(MoziConfInfoObject moziConfInfoObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1507537120")) {
            return (String) surgeon.surgeon$dispatch("-1507537120", new Object[]{moziConfInfoObject});
        }
        if (moziConfInfoObject == null) {
            return null;
        }
        // Same precedence as getConfStatusText, so the hint and the status line describe the same
        // state.
        if (moziConfInfoObject.confStatus == 1) {
            return ResourceUtils.getString(R.string.dt_mozi_join_conf_ended_tips);
        }
        if (moziConfInfoObject.lockStatus == 1) {
            return ResourceUtils.getString(R.string.dt_mozi_join_conf_locked_tips);
        }
        return ResourceUtils.getString(R.string.dt_conf_slide_to_join);
    }

    public static void bindJoinDialog(final Activity activity, final Dialog dialog, final MoziConfInfoObject moziConfInfoObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1935635372")) {
            surgeon.surgeon$dispatch("1935635372", new Object[]{activity, dialog, moziConfInfoObject});
            return;
        }
        // If any argument is null the dialog stays unbound.
        if (activity != null && dialog != null && moziConfInfoObject != null) {
            TextView dialogTitleView = (TextView) dialog.findViewById(R.id.join_dialog_title);
            TextView confTitleView = (TextView) dialog.findViewById(R.id.conf_title);
            BlurImageView blurImageView = (BlurImageView) dialog.findViewById(R.id.join_dialog_bg);
            blurImageView.setImage(CorpIdProvider.getBlurBackground());
            dialogTitleView.setText(getDialogTitle(moziConfInfoObject));
            confTitleView.setText(moziConfInfoObject.title);
            ((TextView) dialog.findViewById(R.id.conf_status)).setText(getConfStatusText(moziConfInfoObject));
            SlideToAcceptView slideToAcceptView = (SlideToAcceptView) dialog.findViewById(R.id.conf_slide_to_accept);
            slideToAcceptView.setHintText(getJoinHint(moziConfInfoObject));
            // isJoinEnabled alone decides whether the slider accepts input.
            slideToAcceptView.setEnabled(moziConfInfoObject.isJoinEnabled());
            slideToAcceptView.setAcceptCallback(new SlideToAcceptView.AcceptCallback() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onAccept() {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "-222480078")) {
                        innerSurgeon.surgeon$dispatch("-222480078", new Object[]{this});
                        return;
                    }
                    // Joins with the confId of the info captured at bind time, then dismisses. For
                    // dialogs built by showJoinDialog, the dismiss clears the showing flag.
                    ConfLauncher.getInstance().joinConf(activity, moziConfInfoObject.confId);
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.join_dialog_close).setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View view) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "419376937")) {
                        innerSurgeon.surgeon$dispatch("419376937", new Object[]{this, view});
                        return;
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    public static void showJoinDialog(AppCompatActivity appCompatActivity, MoziConfInfoObject moziConfInfoObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1391007810")) {
            surgeon.surgeon$dispatch("1391007810", new Object[]{appCompatActivity, moziConfInfoObject});
            return;
        }
        // Needs a live activity, non-null info and canShowPasswordJoin. Otherwise nothing is shown
        // and the flag stays unchanged.
        if (DensityUtils.isActivityAlive(appCompatActivity) && moziConfInfoObject != null && canShowPasswordJoin()) {
            DDDialog dDDialog = new DDDialog(appCompatActivity, R.style.DtTheme_Widget_Dialog_Alert);
            // ColorDrawable(0) is fully transparent, so only the layout's own background is
            // visible.
            dDDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dDDialog.setContentView(R.layout.layout_conf_join_password_conf);
            // Touches outside do not close the dialog. It closes through join, the close button or
            // back.
            dDDialog.setCanceledOnTouchOutside(false);
            bindJoinDialog(appCompatActivity, dDDialog, moziConfInfoObject);
            // Raised before show, so a call arriving in between is refused by canShowPasswordJoin.
            passwordDialogShowing = true;
            dDDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-1861161023")) {
                        surgeon.surgeon$dispatch("-1861161023", new Object[]{this, dialogInterface});
                        return;
                    }
                    PasswordJoinDialogHelper.setDialogShowing(false);
                }
            });
            dDDialog.show();
        }
    }

    public static boolean canShowPasswordJoin() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-121573516")) {
            return (Boolean) surgeon.surgeon$dispatch("-121573516", new Object[0]);
        }
        // All four must hold: no password dialog showing, not in a conference, no current incoming
        // call and the join-with-password switch on.
        return !passwordDialogShowing && !ConfStateChecker.isInConference() && IncomingCallManager.getInstance().getCurrentIncoming() == null && FeatureFlags4.isJoinWithPasswordEnabled();
    }

    public static void joinByPassword(final AppCompatActivity appCompatActivity, String password) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-968161966")) {
            surgeon.surgeon$dispatch("-968161966", new Object[]{appCompatActivity, password});
            return;
        }
        // TextUtils.isEmpty rejects null or empty passwords before any query. showJoinDialog
        // checks canShowPasswordJoin again, because state can change while the query runs.
        if (DensityUtils.isActivityAlive(appCompatActivity) && !TextUtils.isEmpty(password) && canShowPasswordJoin()) {
            ConfInfoFetcher.queryConfInfo(password, true, new DDCallback<MoziConfInfoObjectImpl>() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSuccess(MoziConfInfoObjectImpl moziConfInfoObjectImpl) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "1986345349")) {
                        innerSurgeon.surgeon$dispatch("1986345349", new Object[]{this, moziConfInfoObjectImpl});
                        return;
                    }
                    // A null result still reaches showJoinDialog, which then shows nothing. The
                    // unsupported-conference handler runs only when MemberNodeChecks.isEmpty is
                    // false for extInfo.
                    if (moziConfInfoObjectImpl == null || MemberNodeChecks.isEmpty(moziConfInfoObjectImpl.extInfo)) {
                        PasswordJoinDialogHelper.showJoinDialog(appCompatActivity, moziConfInfoObjectImpl);
                    } else {
                        NodeFormatter.handleUnsupportedConf();
                    }
                }

                @Override
                public void onFail(ErrorInfo errorInfo) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "-1358221666")) {
                        surgeon.surgeon$dispatch("-1358221666", new Object[]{this, errorInfo});
                        return;
                    }
                    // The failure is logged with the error details and shown as a toast, with the
                    // timeout string resource passed along.
                    DDLog.error("PasswordJoinConfDialog", "failed to join conf " + ErrorInfo.toLogString(errorInfo));
                    NodeFormatter.showErrorToast(errorInfo, R.string.dt_error_lwp_timeout);
                }
            });
        }
    }
}
