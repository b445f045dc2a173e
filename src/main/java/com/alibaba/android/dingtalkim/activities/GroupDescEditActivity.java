package com.alibaba.android.dingtalkim.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.dingtalkim.IMBaseActivity;

import java.io.Serializable;

import unnamed.R;

/**
 * Edits a group's description. Extras: "intent_key_group_desc" (the current text) and
 * "intent_key_group_desc_edit_action" (the GroupDescEditActionCallback told of the result).
 */
public class GroupDescEditActivity extends IMBaseActivity {
    public static final String EXTRA_DESC = "intent_key_group_desc";
    public static final String EXTRA_ACTION = "intent_key_group_desc_edit_action";

    /** What is done with the edited description; travels in the intent, so it is Serializable. */
    public interface GroupDescEditActionCallback extends Serializable {
        /** The user saved desc; true when the callback closes the page itself. */
        boolean onComplete(Activity activity, String desc);

        /** The user left without saving. */
        void onCancel(Activity activity);
    }

    private GroupDescEditActionCallback callback;
    private EditText descEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable action = getIntent().getSerializableExtra(EXTRA_ACTION);
        callback = action instanceof GroupDescEditActionCallback ? (GroupDescEditActionCallback) action : null;
        setContentView(R.layout.imimpl2_activity_group_desc_edit);
        setTitle(R.string.imimpl2_group_desc_edit_title);
        descEdit = findViewById(R.id.group_desc_edit);
        if (savedInstanceState == null) {
            String desc = getIntent().getStringExtra(EXTRA_DESC);
            if (desc != null) {
                descEdit.setText(desc);
                descEdit.setSelection(desc.length());
            }
        }
        Button saveButton = findViewById(R.id.group_desc_save);
        saveButton.setOnClickListener(v -> save());
    }

    private void save() {
        String desc = descEdit.getText().toString().trim();
        boolean handled = callback != null && callback.onComplete(this, desc);
        if (!handled) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (callback != null) {
            callback.onCancel(this);
        }
        super.onBackPressed();
    }
}
