/*
 * Checks RichText.hasRichContent over spanned text. Text from an EditText counts as plain, even
 * with a selection and a composing underline. A bold StyleSpan counts as rich, while an
 * EmotionImageSpan over its bracketed code does not.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** What the chat input sends as rich text: only text with marked-up parts. */
@RunWith(RobolectricTestRunner.class)
public class RichTextTest {

    @Test
    public void textTypedInAnEditorIsPlain() {
        EditText editor = new EditText(RuntimeEnvironment.getApplication());
        editor.setText("Ship it on Friday");
        // Setting a selection adds selection spans to the editor's text; these must not count as
        // markup.
        editor.setSelection(4);
        SpannableStringBuilder text = new SpannableStringBuilder(editor.getText());
        // The keyboard's composing underline marks no markup either.
        text.setSpan(new UnderlineSpan(), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE | Spanned.SPAN_COMPOSING);

        // Both the editor's own Editable and the copy carrying the composing span are checked, so
        // neither the editor's internal spans nor the composing flag make text rich.
        assertFalse(new RichText(editor.getText()).hasRichContent());
        assertFalse(new RichText(text).hasRichContent());
    }

    @Test
    public void styledTextIsRichButAnEmotionStaysItsCode() {
        SpannableStringBuilder styled = new SpannableStringBuilder("Ship it");
        styled.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder emotion = new SpannableStringBuilder("[Smile]");
        emotion.setSpan(new EmotionImageSpan(new android.graphics.drawable.ColorDrawable()), 0, 7,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        assertTrue(new RichText(styled).hasRichContent());
        // Text whose only span is an emotion image keeps its plain code.
        assertFalse(new RichText(emotion).hasRichContent());
    }
}
