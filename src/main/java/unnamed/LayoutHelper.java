/*
 * Maps between character offsets and positions in the Android Layout held by a TextLineInfo, for
 * cursor and selection handling. getLineEndOffset and getLineBoundaryOffset feed findLineBoundary
 * with the layout width. The other methods each resolve a line for an offset or a point, and
 * adjust when an offset sits at the start of a wrapped line, which can also read as the end of the
 * previous line. Cursor coordinates are shifted by the TextLineInfo's x and y offsets. Every
 * method except computeCharRange first lets the instrumentation hook take the call when it
 * supports that method's key.
 */
package unnamed;

import android.text.Layout;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public final class LayoutHelper {
    private static transient ISurgeon $surgeonFlag;

    private LayoutHelper() {
    }

    /**
     * Passes the text length as the offset with endSide false, so the result is the visible
     * boundary reached from the end of the text.
     */
    public static int getLineEndOffset(@NonNull TextLineInfo textLineInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "38066237")) {
            return (Integer) surgeon.surgeon$dispatch("38066237", new Object[]{textLineInfo});
        }
        return getLineBoundaryOffset(textLineInfo, textLineInfo.getText().length(), false);
    }

    /**
     * Returns the offset unchanged when it lies before its line's visible end, or equals that end
     * with endSide false. With endSide true and the offset at or past the visible end, it returns
     * the next line's start, or the visible end on the last line. Otherwise it calls itself with
     * the visible end as the new offset and endSide false.
     */
    public static int findLineBoundary(int recursiveDepth, @NonNull Layout layout, int offset, int maxWidth, boolean endSide) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-453510553")) {
            return (Integer) surgeon.surgeon$dispatch("-453510553", new Object[]{recursiveDepth, layout, offset, maxWidth, endSide});
        }
        int boundary;
        // Depth above 3 stops the recursion, so at most five calls run (depths 0 to 4). An offset
        // at the first line's start also returns at once.
        if (recursiveDepth > 3 || offset == layout.getLineStart(0)) {
            return offset;
        }
        int lineIndex = TextLayoutUtils2.getLineForOffset(layout, offset, endSide);
        int boundaryOffset = TextLayoutUtils2.getVisibleLineEnd(layout, lineIndex, maxWidth);
        // Example: offset 20 with a visible end of 18 fails this check. With endSide false the
        // call recurses on 18, and that call returns 18 if the line of 18 ends visibly at 18 or
        // later.
        if (offset < boundaryOffset || (boundaryOffset == offset && !endSide)) {
            return offset;
        }
        if (endSide) {
            // The last line has no next start, so its visible end is the result.
            if (lineIndex < layout.getLineCount() - 1) {
                boundary = layout.getLineStart(lineIndex + 1);
            } else {
                boundary = boundaryOffset;
            }
            return boundary;
        }
        // Follow the boundary into the previous line, limited in depth
        return findLineBoundary(recursiveDepth + 1, layout, boundaryOffset, maxWidth, false);
    }

    public static int getLineBoundaryOffset(@NonNull TextLineInfo textLineInfo, int offset, boolean endSide) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "734175827")) {
            return (Integer) surgeon.surgeon$dispatch("734175827", new Object[]{textLineInfo, offset, endSide});
        }
        // The layout's full width serves as maxWidth for the visible-end calculation.
        return findLineBoundary(0, textLineInfo.getLayout(), offset, textLineInfo.getLayout().getWidth(), endSide);
    }

    public static int getOffsetAtPoint(@NonNull TextLineInfo textLineInfo, int x2, int y2, int selectionEnd) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "197703311")) {
            return (Integer) surgeon.surgeon$dispatch("197703311", new Object[]{textLineInfo, x2, y2, selectionEnd});
        }
        Layout layout = textLineInfo.getLayout();
        int line = layout.getLineForVertical(y2);
        // When selectionEnd starts a wrapped line, it moves back one if x2 lies past the midpoint
        // between the previous character's x and the right edge of the touched line. Example:
        // character at 100 and right edge at 300 give a threshold of 200, so x2 = 201 moves it
        // back.
        if (TextLayoutUtils2.isAtLineStart(layout, selectionEnd)) {
            int primaryWidthToStartOffset = (int) layout.getPrimaryHorizontal(selectionEnd - 1);
            int primaryWidthToEndOffset = (int) layout.getLineRight(line);
            if (x2 > primaryWidthToEndOffset - (primaryWidthToEndOffset - primaryWidthToStartOffset) / 2) {
                selectionEnd--;
            }
        }
        int LineCoordinateOffset = layout.getLineForOffset(selectionEnd);
        int LineTop = layout.getLineTop(LineCoordinateOffset);
        int LineBottom = layout.getLineBottom(LineCoordinateOffset);
        int oneSection = (LineBottom - LineTop) / 2;
        // A touch on an adjacent line within half a line height of the selection's line snaps back
        // to that line. Example: top 40 and bottom 80 give a half height of 20, and y2 = 95 on the
        // next line is only 15 past the bottom, so it snaps back.
        if ((line == LineCoordinateOffset + 1 && y2 - LineBottom < oneSection) || (line == LineCoordinateOffset - 1 && LineTop - y2 < oneSection)) {
            line = LineCoordinateOffset;
        }
        int horizontalToLineOffset = layout.getOffsetForHorizontal(line, x2);
        // If the character after the hit starts a new line and x2 is in the right half between the
        // hit character and the line's right edge, the next offset is returned. A tap past the end
        // of a wrapped line thus lands after its last character.
        if (horizontalToLineOffset < textLineInfo.getText().length() - 1) {
            int next = horizontalToLineOffset + 1;
            if (TextLayoutUtils2.isAtLineStart(layout, next)) {
                int primaryHorizontal = (int) layout.getPrimaryHorizontal(horizontalToLineOffset);
                int lineRight = (int) layout.getLineRight(line);
                if (x2 > lineRight - (lineRight - primaryHorizontal) / 2) {
                    return next;
                }
            }
        }
        return horizontalToLineOffset;
    }

    public static int getLineHeightOffset(@NonNull TextLineInfo textLineInfo, int offset, boolean reverse) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1202040932")) {
            return (Integer) surgeon.surgeon$dispatch("-1202040932", new Object[]{textLineInfo, offset, reverse});
        }
        Layout layout = textLineInfo.getLayout();
        int lineForOffset = TextLayoutUtils2.getLineForOffset(layout, offset, reverse);
        int lineBottom = lineForOffset == 0 ? LayoutLineUtils.getLineBottom(layout, lineForOffset) : LayoutLineUtils.getLineBottom(layout, lineForOffset);
        return lineBottom - (lineForOffset == 0 ? layout.getLineTop(lineForOffset) : LayoutLineUtils.getLineBottom(layout, lineForOffset - 1));
    }

    /**
     * Returns {x, y} with y at the line bottom, both shifted by the TextLineInfo offsets. An
     * offset outside 0 to the text length yields {0, 0} without the shift.
     */
    @NonNull
    public static int[] getCursorCoordinates(@NonNull TextLineInfo textLineInfo, int offset, boolean checkReverseAffinity) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "454333220")) {
            return (int[]) surgeon.surgeon$dispatch("454333220", new Object[]{textLineInfo, offset, checkReverseAffinity});
        }
        int[] coordinates = new int[2];
        if (offset >= 0 && offset <= textLineInfo.getText().length()) {
            Layout layout = textLineInfo.getLayout();
            // Without checkReverseAffinity, an offset at the start of a wrapped line is placed at
            // the end of the previous line: x becomes that line's width and y that line's bottom.
            if (!checkReverseAffinity && TextLayoutUtils2.isAtLineStart(layout, offset) && offset >= 1) {
                int line = layout.getLineForOffset(offset - 1);
                coordinates[0] = (int) layout.getLineWidth(line);
                coordinates[1] = LayoutLineUtils.getLineBottom(layout, line);
            } else {
                coordinates[0] = (int) layout.getPrimaryHorizontal(offset);
                coordinates[1] = LayoutLineUtils.getLineBottom(layout, layout.getLineForOffset(offset));
            }
            coordinates[0] = coordinates[0] + textLineInfo.getOffsetX();
            coordinates[1] = coordinates[1] + textLineInfo.getOffsetY();
        }
        return coordinates;
    }

    public static boolean isSameLine(@NonNull TextLineInfo textLineInfo, int selectionStart, int selectionEnd) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "232038288")) {
            return (Boolean) surgeon.surgeon$dispatch("232038288", new Object[]{textLineInfo, selectionStart, selectionEnd});
        }
        Layout layout = textLineInfo.getLayout();
        int selectionStart2 = Math.max(0, selectionStart);
        int selectionEnd2 = Math.min(textLineInfo.getText().length(), selectionEnd);
        int startLine = layout.getLineForOffset(selectionStart2);
        int endLine = layout.getLineForOffset(selectionEnd2);
        if (TextLayoutUtils2.isAtLineStart(layout, selectionEnd2) && selectionEnd2 >= 1) {
            endLine--;
        }
        return startLine == endLine;
    }

    /** The one-character range of the text at the offset, to its left or right of it. */
    @NonNull
    public static int[] computeCharRange(@NonNull TextLineInfo textLineInfo, int offset, boolean preferLeft) {
        int length = textLineInfo.getText().length();
        // The offset is clamped to the range 0 to length. Example: with length 5, offset 9 becomes
        // 5 and both sides give {4, 5}. Empty text gives {0, 0} on either side.
        int at = Math.max(0, Math.min(offset, length));
        if (preferLeft) {
            return at > 0 ? new int[]{at - 1, at} : new int[]{0, Math.min(1, length)};
        }
        return at < length ? new int[]{at, at + 1} : new int[]{Math.max(0, length - 1), length};
    }
}
