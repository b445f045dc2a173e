/*
 * Checks that the code block view shows the given code and language, and that an empty language is
 * shown as "javascript". Rendering twice on one view also shows that the second call replaces both
 * texts.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.code;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ParseContext;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CodeBlockViewTest {

    @Test
    public void codeIsShownWithItsLanguageAndUnlabelledCodeCountsAsJavascript() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CodeBlockView view = new CodeBlockView(activity);
        activity.setContentView(view);

        // The arguments are code, language, a fresh parse context and two empty strings.
        view.renderCode("val x = 1", "kotlin", new ParseContext<Object>(), "", "");
        assertEquals("val x = 1", view.codeTextView.getText().toString());
        assertEquals("kotlin", view.languageView.getText().toString());

        view.renderCode("let y = 2;", "", new ParseContext<Object>(), "", "");
        assertEquals("let y = 2;", view.codeTextView.getText().toString());
        // An empty language label falls back to "javascript".
        assertEquals("javascript", view.languageView.getText().toString());
    }
}
