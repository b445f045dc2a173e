/*
 * Checks image insertion and refresh in the rich editor through `RichEditManager`. Each insert
 * queues work on the main looper, so the looper is idled before the text is read. Inserted images
 * take their own line as an object replacement character carrying a `RichImageSpan`, and the caret
 * moves past them. A refresh swaps a span's image only when its URL matches.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit;

import android.app.Activity;
import android.os.Looper;
import android.text.Editable;

import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.RichImageSpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RichEditManagerTest {

    /**
     * Every editor starts as "hello" with the caret at the end, offset 5.
     */
    private static RichEditText editor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RichEditText editText = new RichEditText(activity);
        activity.setContentView(editText);
        editText.setText("hello");
        editText.setSelection(5);
        return editText;
    }

    /**
     * The 400 by 300 size is the source size; the display width is worked out on insert.
     */
    private static RTImage image(String url) {
        RTImage image = new RTImage();
        image.setImageUrl(url);
        image.setWidth(400);
        image.setHeight(300);
        return image;
    }

    @Test
    public void insertedImageTakesItsOwnLineWithAnImageSpan() {
        RichEditText editText = editor();
        RTImage image = image("https://img.example/a.png");
        // A null option inserts with default behaviour.
        RichEditManager.INSTANCE.insertImageWithOption(editText, image, null);
        shadowOf(Looper.getMainLooper()).idle();

        Editable text = editText.getText();
        // "hello" is followed by a newline, the object replacement character and a closing
        // newline, 8 characters in all.
        assertEquals("hello\n\uFFFC\n", text.toString());
        RichImageSpan[] spans = text.getSpans(0, text.length(), RichImageSpan.class);
        assertEquals(1, spans.length);
        assertSame(image, spans[0].getImage());
        // The span starts at 6: five letters plus the newline added before the image.
        assertEquals(6, text.getSpanStart(spans[0]));
        assertTrue(image.getDisplayWidth() > 0);
        // The caret ends after the closing newline, at offset 8.
        assertEquals(text.length(), editText.getSelectionEnd());
    }

    @Test
    public void imageTooLargeForMemoryLeavesTheTextAsItWas() {
        RichEditText editText = editor();
        RTImage image = image("https://img.example/long.png");
        image.setWidth(16);
        // 16 by 1,300,000 is 20,800,000 pixels, large enough that the insert is dropped and text
        // and caret stay as they were.
        image.setHeight(1_300_000);
        RichEditManager.INSTANCE.insertImageWithOption(editText, image, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("hello", editText.getText().toString());
        assertEquals(5, editText.getSelectionEnd());
    }

    @Test
    public void imageInsertedJustBeforeAnotherImageKeepsBothImages() {
        RichEditText editText = editor();
        RTImage first = image("https://img.example/a.png");
        RichEditManager.INSTANCE.insertImageWithOption(editText, first, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Offset 6 is just before the first image's placeholder, right after the newline that
        // follows "hello".
        editText.setSelection(6);
        RTImage second = image("https://img.example/b.png");
        RichEditManager.INSTANCE.insertImageWithOption(editText, second, null);
        shadowOf(Looper.getMainLooper()).idle();

        Editable text = editText.getText();
        // Since the character before the caret is already a newline, only the placeholder and a
        // newline are added: the second image sits at 6, the first moves to 8.
        assertEquals("hello\n\uFFFC\n\uFFFC\n", text.toString());
        assertSame(second, text.getSpans(6, 7, RichImageSpan.class)[0].getImage());
        assertSame(first, text.getSpans(8, 9, RichImageSpan.class)[0].getImage());
    }

    @Test
    public void refreshOfAnotherImageLeavesTheSpanAlone() {
        RichEditText editText = editor();
        RTImage image = image("https://img.example/a.png");
        RichEditManager.INSTANCE.insertImageWithOption(editText, image, null);
        shadowOf(Looper.getMainLooper()).idle();
        Editable text = editText.getText();
        // The first image's span starts at offset 6.
        int start = text.getSpanStart(text.getSpans(0, text.length(), RichImageSpan.class)[0]);

        // A refresh with a different URL leaves the span's image as it was.
        RichEditManager.INSTANCE.refreshImage(editText, image("https://img.example/other.png"), start, 1);
        assertSame(image, text.getSpans(0, text.length(), RichImageSpan.class)[0].getImage());

        RTImage same = image("https://img.example/a.png");
        // A refresh with the same URL puts the new image object into the span.
        RichEditManager.INSTANCE.refreshImage(editText, same, start, 1);
        assertSame(same, text.getSpans(0, text.length(), RichImageSpan.class)[0].getImage());
    }
}
