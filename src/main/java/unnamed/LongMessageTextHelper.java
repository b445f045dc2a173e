/*
 * Positions text selection in one TextView that shows a long message, possibly folded.
 * getFoldedHeight checks whether the laid-out text is taller than the view. getVisibleHeight caps
 * the inherited visible height by that fold. getCollapsedTextEnd turns the capped height into the
 * offset where the last visible line ends. The selection state, the handle check and the highlight
 * range all use that offset, so selection spans offset 0 to the folded end.
 */
package unnamed;

import android.graphics.Rect;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkim.longmessage.LongMessageFoldState;
import com.alibaba.wukong.im.Message;

/**
 * 长消息折叠态下的文本选择助手。
 *
 * @see LongMessageFoldState
 */
public class LongMessageTextHelper extends SelectionPositioner<TextView> {

  /**
   * Both switches are read once per instance; folding needs both of them on.
   */
  public final boolean supportsFoldLayout = FeatureSwitch2.isAccountFeatureEnabled();
  public final boolean supportsLineLimit = FeatureSwitch2.isLongMessageCollapseExpandEnabled();
  /**
   * Disables multi-select when true and is copied into every SelectionInfo this helper builds.
   */
  public final boolean expandFully;

  public LongMessageTextHelper(TextView view, Message message) {
    this(view, message, false);
  }

  public LongMessageTextHelper(TextView view, Message message, boolean disableFolding) {
    super(view, message);
    expandFully = disableFolding;
  }

  @Override
  public View getChildView(int position) {
    return view;
  }

  @Override
  public int[] getHighlightRange(int targetStart, int targetEnd) {
    int end = getCollapsedTextEnd();
    // Returns the whole visible span [0, end] whenever the target starts after 0 or runs past that
    // end; null means the target already fits. For example, with end 120, target 0..80 gives null
    // and target 10..80 gives {0, 120}.
    if (targetStart > 0 || targetEnd > end) {
      return new int[]{0, end};
    }
    return null;
  }

  @Override
  public int getChildOffset(int line) {
    return 0;
  }

  @Override
  public boolean supportsMultiSelect() {
    // Multi-select applies only while folding is allowed, a fold height exists and the fold state
    // is not expanded.
    return !expandFully && getFoldedHeight() > 0
        && !LongMessageFoldState.isExpandedState(message, false);
  }

  public final int getFoldedHeight() {
    // Without both switches, a view and a text message there is no fold, signalled by -1.
    boolean notFolded = !supportsFoldLayout || !supportsLineLimit
        || view == null || !MessageHelper.isTextMessage(message);

    if (notFolded) {
      return -1;
    }

    // 文本高度超出视图高度时，以视图高度作为折叠高度
    final Layout layout = view.getLayout();
    final int lines = view.getLineCount();
    final int maxLineHeight = view.getHeight();
    if (layout != null && lines > 0 && maxLineHeight > 0) {
      // Text height includes the compound paddings. For example, a last-line bottom of 900 plus 20
      // of padding gives 920, which is above a view height of 600, so the fold height is 600.
      int textHeight = layout.getLineBottom(lines - 1)
          + view.getCompoundPaddingTop() + view.getCompoundPaddingBottom();
      if (textHeight > maxLineHeight) {
        return maxLineHeight;
      }
    }
    return -1;
  }

  public final int getCollapsedTextEnd() {
    if (view == null) {
      return 0;
    }

    int visibleHeight = getVisibleHeight();
    final Layout layout = view.getLayout();
    // Without a usable height or layout, the whole text counts as visible.
    if (visibleHeight < 0 || layout == null || layout.getLineCount() <= 0) {
      return TextLayoutUtils2.getTextEnd(view);
    }

    // The visible height is measured from the view top, so the top padding is removed to get
    // layout coordinates. For example, 600 minus 20 leaves 580.
    visibleHeight -= view.getTotalPaddingTop();
    if (visibleHeight <= 0) {
      return 0;
    }

    // Probing at height minus 1 picks the line holding the last visible pixel, so a height that
    // lands exactly on a line boundary does not select the hidden line below it.
    int line = layout.getLineForVertical(Math.max(0, visibleHeight - 1));
    int width = view.getWidth() - view.getTotalPaddingLeft() - view.getTotalPaddingRight();
    return TextLayoutUtils2.getLineEnd(layout, line, width);
  }

  @Override
  public SelectionContext getSelectionState() {
    if (view == null) {
      return null;
    }

    SelectionContext context = new SelectionContext();
    context.startView = view;
    context.startPosition = 0;
    context.startOffset = 0;
    context.endPosition = 0;
    context.endView = view;
    // The selection covers exactly the visible part of the text.
    context.endOffset = getCollapsedTextEnd();

    return context;
  }

  @Override
  public boolean isHandleVisible(@NonNull SelectionContext state) {
    if (view == null) {
      return false;
    }

    // Handles show only for the exact full visible range built by getSelectionState.
    if (state.startPosition != 0 || state.startOffset != 0 || state.endPosition != 0
        || state.endOffset != getCollapsedTextEnd()) {
      return false;
    }

    return true;
  }

  @Override
  public int getVisibleHeight() {
    int height = super.getVisibleHeight();
    int foldedHeight = getFoldedHeight();
    // 不存在折叠区域
    if (foldedHeight < 0) {
      return height;
    }

    // 可见高度不超过折叠高度
    return height < 0 ? foldedHeight : Math.min(height, foldedHeight);
  }

  @Override
  public SelectionInfo createSelectionInfo(@NonNull SelectionContext context,
                                           @NonNull Rect cursorRectInView) {
    SelectionInfo info = super.createSelectionInfo(context, cursorRectInView);
    info.expandFully = expandFully;
    return info;
  }

  @Override
  public String getTextContent(@NonNull SelectionContext context) {
    if (view == null || view.getText() == null) {
      return null;
    }

    CharSequence text = view.getText();

    if (text == null) {
      return null;
    }

    int start = context.startOffset;
    int end = context.endOffset;
    // Reversed or out-of-range offsets give null instead of letting subSequence throw.
    if (start < 0 || end < 0 || start > end || end > text.length()) {
      return null;
    }

    return view.getText().subSequence(context.startOffset, context.endOffset).toString();
  }
}
