/*
 * Shows a centred dialog with a title, up to four text lines and an OK button that dismisses it;
 * each text view is hidden when its string is empty. The view fields stay null until `onCreate`
 * runs, which happens when the dialog is created or shown, so `setTexts` called earlier changes
 * nothing because `setTextOrHide` returns on a null view.
 */
package com.alibaba.dingtalk.cspace.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog;

import unnamed.R;
import unnamed.ViewUtils;

public class SpaceInfoDialog extends DDDialog {

    public TextView titleView;
    public TextView firstText;
    public TextView secondText;
    public TextView thirdText;
    public TextView fourthText;
    public TextView okButton;
    public SpaceInfoDialog(Context context) {
        // Uses the `CustomDialog` theme from the app resources.
        super(context, R.style.CustomDialog);
    }

    /**
     * Arguments map in order to the `tv_tip_title`, `text`, `text1`, `textView` and `tv_text`
     * views.
     */
    public void setTexts(String title, String textStr, String textStr1, String textView, String tvText) {
        setTextOrHide(titleView, title);
        setTextOrHide(firstText, textStr);
        setTextOrHide(secondText, textStr1);
        setTextOrHide(thirdText, textView);
        setTextOrHide(fourthText, tvText);
    }

    public final void setTextOrHide(TextView view, String value) {
        if (view == null) {
            return;
        }
        // Null or "" both hide the view, so a line left out takes no space in the layout.
        if (TextUtils.isEmpty(value)) {
            ViewUtils.setVisibility(view, View.GONE);
        } else {
            ViewUtils.setVisibility(view, View.VISIBLE);
            view.setText(value);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this call comes before
        // `setContentView`.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cspace_info_dialog);

        Window window = getWindow();
        if( window != null ){
            window.setGravity(Gravity.CENTER);
        }

        titleView = (TextView) findViewById(R.id.tv_tip_title);
        firstText = (TextView) findViewById(R.id.text);
        secondText = (TextView) findViewById(R.id.text1);
        thirdText = (TextView) findViewById(R.id.textView);
        fourthText = (TextView) findViewById(R.id.tv_text);
        okButton = (TextView) findViewById(R.id.btn_ok);

        // The button only dismisses the dialog; no result is reported to the caller.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
