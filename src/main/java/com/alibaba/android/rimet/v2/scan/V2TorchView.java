package com.alibaba.android.rimet.v2.scan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.R;

/**
 * The torch switch shown on the scan area when it is dark: its text tells whether a tap turns the
 * torch on or off. The host switches the torch and sets the state shown.
 */
public class V2TorchView extends AppCompatTextView {
    /** Hears taps on the switch. */
    public interface OnTorchClickListener {
        void onTorchStateSwitch();
    }

    private OnTorchClickListener listener;
    private boolean torchOn;

    public V2TorchView(Context context) {
        this(context, null);
    }

    public V2TorchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onTorchStateSwitch();
            }
        });
        setTorchState(false);
    }

    public void setOnTorchClickListener(OnTorchClickListener listener) {
        this.listener = listener;
    }

    public void setTorchState(boolean on) {
        torchOn = on;
        setText(on ? R.string.scan_torch_turn_off : R.string.scan_torch_turn_on);
        setSelected(on);
    }

    public void showTorch() {
        setVisibility(VISIBLE);
    }

    /** Hides the switch unless the torch is on, so it can still be turned off. */
    public void hideTorch() {
        if (!torchOn) {
            setVisibility(GONE);
        }
    }
}
