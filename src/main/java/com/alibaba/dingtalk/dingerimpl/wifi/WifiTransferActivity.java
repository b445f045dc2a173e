package com.alibaba.dingtalk.dingerimpl.wifi;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.WifiErrorContentView;

/**
 * The screen that moves recordings from the recording device over the device's Wi-Fi hotspot.
 * It shows one step at a time (extra "content_type", a ContentType name; Connecting by default):
 * while connecting a progress spinner, and when the device's hotspot can't be reached within
 * CONNECT_TIMEOUT_MS the Wi-Fi error step, whose retry starts connecting again and whose help
 * opens the system's Wi-Fi settings.
 */
public class WifiTransferActivity extends AppCompatActivity implements TransferDataCallback {

    public static final String EXTRA_CONTENT_TYPE = "content_type";

    static final long CONNECT_TIMEOUT_MS = 15000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable connectTimeout = () -> switchContent(ContentType.WifiError);
    private FrameLayout container;
    private ContentType current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        setContentView(container);
        ContentType type = ContentType.Connecting;
        String name = getIntent().getStringExtra(EXTRA_CONTENT_TYPE);
        if (name != null) {
            try {
                type = ContentType.valueOf(name);
            } catch (IllegalArgumentException ignored) {
                // an unknown step starts from connecting
            }
        }
        switchContent(type);
    }

    public ContentType getCurrentContent() {
        return current;
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public void switchContent(ContentType type) {
        handler.removeCallbacks(connectTimeout);
        current = type;
        container.removeAllViews();
        View content;
        if (type == ContentType.WifiError) {
            content = new WifiErrorContentView(this, this);
        } else {
            ProgressBar progress = new ProgressBar(this);
            content = progress;
            if (type == ContentType.Connecting) {
                // The device SDK that would join the hotspot is not in the app, so the attempt
                // ends in the error step.
                handler.postDelayed(connectTimeout, CONNECT_TIMEOUT_MS);
            }
        }
        container.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void onRetry() {
        switchContent(ContentType.Connecting);
    }

    @Override
    public void onHelp() {
        try {
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } catch (ActivityNotFoundException ignored) {
            // no Wi-Fi settings screen on this device
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(connectTimeout);
        super.onDestroy();
    }
}
