package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkbase.widgets.views.richinput.IInputPanel;

/**
 * The emotion footer under an input: its delete key removes the character before the caret of the
 * input panel it is bound to, and is enabled only while there is text.
 */
public class EmotionFooterView extends LinearLayout implements IEmotionFooter {

    private final ImageView deleteButton;

    private IInputPanel inputPanel;

    public EmotionFooterView(Context context) {
        this(context, null);
    }

    public EmotionFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        int size = Math.round(44 * getResources().getDisplayMetrics().density);
        deleteButton = new ImageView(context);
        deleteButton.setImageResource(android.R.drawable.ic_input_delete);
        deleteButton.setScaleType(ImageView.ScaleType.CENTER);
        deleteButton.setEnabled(false);
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteBackward();
            }
        });
        addView(deleteButton, new LayoutParams(size, size));
    }

    @Override
    public void setInputPanel(IInputPanel inputPanel) {
        this.inputPanel = inputPanel;
    }

    public void setDeleteEnabled(boolean enabled) {
        deleteButton.setEnabled(enabled);
        deleteButton.setAlpha(enabled ? 1f : 0.4f);
    }

    private void deleteBackward() {
        IInputPanel panel = inputPanel;
        if (panel == null) {
            return;
        }
        CharSequence text = panel.getText();
        int end = panel.getSelectionStart();
        if (text == null || end <= 0 || end > text.length()) {
            return;
        }
        // One code point back, so an emoji made of a surrogate pair goes at once.
        int start = Character.offsetByCodePoints(text, end, -1);
        panel.delete(start, end);
    }
}
