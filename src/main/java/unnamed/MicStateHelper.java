package unnamed;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.mozisdk.conf.AudioInputState;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;

/**
 * Shows how a member's voice reaches the meeting on a menu item: the phone icon (with its corner
 * mark) while the member takes part by phone, else the microphone icon. It follows the member
 * until released.
 */
public class MicStateHelper implements ConfMember.StateChangeListener {
    private ConfMember member;
    private TextView pstnIcon;
    private TextView pstnCornerIcon;
    private View micIcon;

    /**
     * Binds the views; iconSizeSp sizes the phone icon (0 keeps the layout's size). A member bound
     * before is let go.
     */
    public void bind(IConfSession session, TextView pstnIcon, TextView pstnCornerIcon, View micIcon, int iconSizeSp,
            ConfMember member) {
        release();
        this.pstnIcon = pstnIcon;
        this.pstnCornerIcon = pstnCornerIcon;
        this.micIcon = micIcon;
        this.member = member;
        if (pstnIcon != null && iconSizeSp > 0) {
            pstnIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, iconSizeSp);
        }
        if (member != null) {
            member.addStateChangeListener(this);
        }
        refresh();
    }

    public void release() {
        if (member != null) {
            member.removeStateChangeListener(this);
            member = null;
        }
    }

    @Override
    public void onStateChange(ConfMember.StateChange change) {
        if (change != null && change.getStateType() == ConfMember.StateType.AudioInputState) {
            refresh();
        }
    }

    private void refresh() {
        boolean pstn = member != null && member.getAudioInputState() == AudioInputState.Pstn;
        setVisible(pstnIcon, pstn);
        setVisible(pstnCornerIcon, pstn);
        setVisible(micIcon, !pstn);
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
