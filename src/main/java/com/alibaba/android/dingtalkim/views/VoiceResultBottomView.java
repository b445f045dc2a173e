package com.alibaba.android.dingtalkim.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import unnamed.R;

/**
 * The bar under the voice input's result: the switch between the polished and the original text,
 * the polish style setting, the VIP sign and the free tries left. A change of the switch by the
 * user, a tap on the setting or on the VIP sign goes to the listener; a state set from code is
 * not reported back.
 */
public class VoiceResultBottomView extends LinearLayout {

    public interface BottomViewListener {
        void onCheckedChange(@NonNull View buttonView, boolean isChecked);

        void onSettingClick();

        void onVipSignClick();
    }

    private final CheckBox toggleView;
    private final TextView tryOutView;
    private final View vipSignView;
    private final View settingView;
    private BottomViewListener listener;
    private boolean settingChecked;

    public VoiceResultBottomView(Context context) {
        this(context, null);
    }

    public VoiceResultBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.dt_voice_result_bottom_view, this, true);
        toggleView = findViewById(R.id.voice_result_toggle);
        tryOutView = findViewById(R.id.voice_result_try_out);
        vipSignView = findViewById(R.id.voice_result_vip);
        settingView = findViewById(R.id.voice_result_setting);
        toggleView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!settingChecked && listener != null) {
                listener.onCheckedChange(buttonView, isChecked);
            }
        });
        settingView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSettingClick();
            }
        });
        vipSignView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onVipSignClick();
            }
        });
    }

    public void setBottomViewListener(BottomViewListener listener) {
        this.listener = listener;
    }

    /** Sets the switch without telling the listener. */
    public void setChecked(boolean checked) {
        settingChecked = true;
        toggleView.setChecked(checked);
        settingChecked = false;
    }

    /** The switch's words (which text a tap shows), possibly with an icon in them. */
    public void setToggleText(CharSequence text) {
        toggleView.setText(text);
    }

    public void setVipSignVisible(boolean visible) {
        vipSignView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The free polish tries left; none hides the count. */
    public void setTryOut(long count) {
        tryOutView.setText(getResources().getString(R.string.dt_voice_result_try_out, count));
        tryOutView.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    /** Whether polishing is on a free trial. */
    public void setTryOut(boolean tryOut) {
        tryOutView.setText(R.string.dt_voice_result_try_out_free);
        tryOutView.setVisibility(tryOut ? VISIBLE : GONE);
    }
}
