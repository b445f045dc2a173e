package com.alibaba.android.user.devset;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.android.user.UserBaseActivity;

import unnamed.R;

/**
 * The developer settings: the OAuth address that account checks ask (empty for the default). The
 * address holds for this run of the app.
 */
public class DevSettingActivity extends UserBaseActivity {
    /** The address set here, or null for the default. */
    public static String oauthUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        final EditText urlView = new EditText(this);
        urlView.setId(R.id.et_oauth_url);
        urlView.setHint(R.string.dev_setting_oauth_url_hint);
        urlView.setText(oauthUrl);
        content.addView(urlView);
        Button save = new Button(this);
        save.setId(R.id.btn_submit);
        save.setText(R.string.ok);
        save.setOnClickListener(v -> {
            String url = urlView.getText().toString().trim();
            oauthUrl = TextUtils.isEmpty(url) ? null : url;
            finish();
        });
        content.addView(save);
        setContentView(content);
    }
}
