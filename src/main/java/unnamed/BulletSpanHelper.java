package unnamed;

import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;

import java.util.List;

/**
 * The span batch of a list applier, in the applier's words: prepare, clear a paragraph's old
 * spans, attach its new one, commit.
 */
public class BulletSpanHelper extends ParagraphSpanBatch {
    public void prepare() {
        begin();
    }

    public void clearSpans(List<?> spans, Paragraph paragraph) {
        recordExisting(spans, paragraph);
    }

    public void attach(Object span, Paragraph paragraph) {
        recordAdded(span, paragraph);
    }
}
