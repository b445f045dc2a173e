package com.alibaba.android.dingtalkim.activities;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.IMBaseActivity;

import unnamed.R;

/**
 * A message's text shown on its own page, to read and select it at full size. A tap on the text
 * closes the page; a conversation that forbids screenshots forbids them here too.
 */
public class ExpandMsgActivity extends IMBaseActivity {
    public static final String EXTRA_CONTENT = "expand_content";
    public static final String EXTRA_FORBID_SCREENSHOT = "k_forbiden_screen_shot";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EXTRA_FORBID_SCREENSHOT, false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_expand_msg);
        TextView content = findViewById(R.id.tv_expand_content);
        content.setText(getIntent().getStringExtra(EXTRA_CONTENT));
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setOnClickListener(v -> finish());
    }
}
