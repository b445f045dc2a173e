/*
 * Plays text into one fixed-width line a token at a time, like a typewriter, with a colored bar at
 * the left that shows while any text is held. Callers feed growing text through setText or
 * setTextForRound, and setTextInternal queues only the new suffix in pendingText. typeNextChar
 * runs from delayed posts on a main-thread Handler and moves tokens into displayedText until the
 * next one no longer fits; linePauseRunnable then clears the line and typing goes on. An empty
 * text starts the exit: a remainder that fits one line is shown whole by flushLine and
 * pageBreakRunnable before dismissRunnable clears everything, otherwise everything is dropped.
 * dismissImmediately blocks later text of one round id until a different id arrives.
 */
package com.alibaba.android.sharpeyes.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.BreakIterator;

import unnamed.AttrResolver;
import unnamed.SeLogger;

/**
 * 横向逐字播放引擎：
 * - 待播放文本按 token（中文单字 / 英文单词 / 数字）逐个追加到单行 TextView
 * - 行满后停顿 750 毫秒再清空当前行并继续播放
 */
public class AutoScrollTextView extends LinearLayout {
    private static final String TAG = "AutoScrollTextView";
    /**
     * Used both as the bar's width and as its top and bottom inset.
     */
    private static final int INDICATOR_MARGIN_DP = 5;

    /**
     * Every typing, pause, page and dismiss step is posted here, so each one runs on the main
     * thread where the TextView is changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView textView;
    private int lineWidth;              /** 一行所占像素宽度（autoTextView的宽度）等于lineCharCount个"中"字符的宽度 */
    private int lineCharCount = 20;     // 当前每行字符数（压缩模式为 18，普通模式为 20）
    private View indicatorView;
    /**
     * Kept so refreshIndicatorColor can recolor the bar in place without rebuilding it.
     */
    private GradientDrawable indicatorBackground;
    /**
     * Bar width plus the spacer after it; at density 2 this is 10 + 16 = 26 px.
     */
    private int indicatorSlotWidth;

    private String currentText = "";                               // 最近一次调用setText的文本
    private final StringBuilder pendingText = new StringBuilder(); // 尚未播放完的文本
    private final StringBuilder displayedText = new StringBuilder(); // 当前行已显示的文本

    /**
     * Stays true for a whole run, including 750 ms line pauses, and turns false only when
     * typeNextChar finds the queue empty or cancelScheduled runs, so text appended mid-run joins
     * the running chain instead of starting a second one.
     */
    private boolean scrollScheduled = false; // 是否有打字机回调在队列中
    private boolean dismissPending = false; // 清空退场流程进行中，dismissRunnable 待执行

    // 被 dismissImmediately 拦截的 roundId，该 roundId 的新文本会被忽略
    // 不同 roundId 的新文本到来时重置为 -1
    private int dismissedRoundId = -1;

    // 创建"递归回调"：handler.postDelayed(typeRunnable)，自己指向自己, 相当于就是一个while循环
    private final Runnable typeRunnable = new Runnable() {
        @Override
        public void run() {
            typeNextChar();
        }
    };

    // ===== 构造函数 =====
    public AutoScrollTextView(@NonNull Context context) throws Throwable {
        super(context);
        // initViews declares Throwable, so each constructor passes it on to the caller.
        initViews(context);
    }

    public AutoScrollTextView(@NonNull Context context, @Nullable AttributeSet attrs) throws Throwable {
        super(context, attrs);
        initViews(context);
    }

    public AutoScrollTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) throws Throwable {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context)  throws Throwable {
        // Children are added left to right: bar, spacer, then the text line.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        float density = context.getResources().getDisplayMetrics().density;
        int indicatorMarginPx = (int) (INDICATOR_MARGIN_DP * density);
        int headerSpacingPx = (int) (8 * density);
        indicatorSlotWidth = indicatorMarginPx + headerSpacingPx;

        indicatorView = new View(context);
        indicatorBackground = new GradientDrawable();
        indicatorBackground.setCornerRadius(3 * density);
        indicatorBackground.setColor(resolveIndicatorColor(context));
        com.alibaba.wireless.security.aopsdk.replace.android.view.View.setBackground(indicatorView, indicatorBackground);
        // Starts hidden; updateVisibility shows it once any text is queued or shown.
        indicatorView.setVisibility(INVISIBLE);

        // The bar stretches to the row height, less the same margin above and below.
        LayoutParams indicatorParams = new LayoutParams(indicatorMarginPx, LayoutParams.MATCH_PARENT);
        indicatorParams.topMargin = indicatorMarginPx;
        indicatorParams.bottomMargin = indicatorMarginPx;
        addView(indicatorView, indicatorParams);

        View leftSpacer = new View(context);
        LayoutParams spacerParams = new LayoutParams(headerSpacingPx, LayoutParams.MATCH_PARENT);
        addView(leftSpacer, spacerParams);

        textView = new TextView(context);
        textView.setMaxLines(1);
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

        // 不自动省略号，也不自动换行（手动控制换行）
        textView.setSingleLine(true);

        // textView already exists here, so the width is measured with its paint at the default
        // text size.
        lineWidth = measureLineWidth(lineCharCount);

        // A fixed width rather than wrap content, so the visible line matches the width that
        // tokens are measured against.
        LayoutParams textParams = new LayoutParams(lineWidth, LayoutParams.WRAP_CONTENT);
        addView(textView, textParams);
    }

    public TextView getTextView() {
        return textView;
    }

    public void refreshIndicatorColor() {
        if (indicatorBackground != null && getContext() != null) {
            // Re-resolves the color from the current context and applies it to the same drawable.
            indicatorBackground.setColor(resolveIndicatorColor(getContext()));
        }
    }

    // ===== 公开API =====
    /** 设置新文本，追加播放 */
    public void setText(@Nullable CharSequence text) {
        // Null becomes empty, which starts the exit path if text was shown.
        String newText = text != null ? text.toString() : "";
        // 无 roundId 场景：恢复无条件行为
        handler.removeCallbacks(dismissRunnable);
        // Unlike setTextForRound, this leaves dismissedRoundId and the view's visibility as they
        // are.
        setTextInternal(newText);
    }

    /** 设置新文本，按 roundId 决定是否接受。roundId 与被拦截的 roundId 不同时恢复 View 的可见状态 */
    public void setTextForRound(@Nullable CharSequence text, int roundId) {
        String newText = text != null ? text.toString() : "";
        // -1 means no round is blocked, so ids are only compared after a dismissImmediately.
        if (dismissedRoundId >= 0) {
            if (roundId == dismissedRoundId) {
                SeLogger.log(TAG, "[setText] dismissed roundId=" + roundId + ", ignore");
                return;
            }
            SeLogger.log(TAG, "[setText] new roundId=" + roundId + " != dismissed=" + dismissedRoundId + ", clear dismiss");
            dismissedRoundId = -1;
            // dismissImmediately hid the whole view; a new round makes it visible again.
            setVisibility(VISIBLE);
        }
        // A dismiss queued by an earlier clear is dropped so it cannot wipe the new text.
        handler.removeCallbacks(dismissRunnable);
        setTextInternal(newText);
    }

    /**
     * 核心：更新待播放文本。
     * - 空字符串：有一行可播放则批准退场，无法播放则直接清空
     * - 前缀延伸：追加增量
     * - 不相容：替换
     */
    private void setTextInternal(String newText) {
        // 若上一波 Dismiss 被新文本打断（dismissRunnable 尚未执行），先强制清理
        if (dismissPending) {
            SeLogger.log(TAG, "[setText] previous dismiss interrupted, force cleanup");
            // This also empties currentText, so the incoming text is handled as a full
            // replacement.
            resetTypingState();
            dismissPending = false; // resetTypingState 已取消 dismissRunnable，确保清除标记
        }

        // Only empty text after some content starts the exit; empty text on an empty state returns
        // at the next check.
        if (newText.isEmpty() && currentText.length() > 0) {
            SeLogger.log(TAG, "[setText] clear triggered, pending=" + pendingText.length() + ", currentLine=" + displayedText.length());
            if (pendingText.length() == 0) {
                // 队列已空，直接清空（无需动画）
                resetTypingState();
                updateVisibility();
            } else if (pendingFitsLine()) {
                // 剩余内容可放入一行，批准退场并冲刷
                cancelScheduled();
                // Set before the flush so that text arriving mid-flush forces a reset first.
                dismissPending = true;
                // The remainder is placed after what is already on the line, page-breaking if
                // needed; flushLine ends by posting dismissRunnable.
                flushLine();
            } else {
                // 剩余内容超过一行容量，直接清空当前行
                SeLogger.log(TAG, "[setText] clear triggered, pending exceeds one line, drop remaining");
                resetTypingState();
                updateVisibility();
            }
            // Any later text passes the prefix test against "", but in the flushing branch
            // dismissPending forces a reset before that.
            currentText = "";
            return;
        }

        if (newText.isEmpty()) return;

        // Example: currentText "今天" and newText "今天天气" queue delta "天气" behind whatever is still
        // pending; newText "明天" fails this test and replaces everything.
        if (newText.startsWith(currentText)) {
            // 前缀延伸：只追加新部分
            String delta = newText.substring(currentText.length());
            if (!delta.isEmpty()) {
                pendingText.append(delta);
                SeLogger.log(TAG, "[setText] appended " + delta.length() + " chars");
            }
            // pendingText 已包含所有文本（之前未播放的 + 新增的）
        } else {
            // 完全不同的文本：重置
            SeLogger.log(TAG, "[setText] full reset, new text length=" + newText.length());
            resetTypingState();
            pendingText.append(newText);
        }

        currentText = newText;
        // Does nothing if a chain is already running; that chain picks up the appended delta.
        scheduleTyping();
        updateVisibility();
    }

    /** 开始自动播放（如有待播放文本） */
    public void startAutoScroll() {
        SeLogger.logInfo(TAG, "[startAutoScrollIfNeeded] pending=" + pendingText.length());
        // displayedText is kept, so typing resumes on the same line from the kept queue.
        scheduleTyping();
    }

    /** 停止自动播放，pending 文本保留在 pendingText 中，resume 后可继续 */
    public void stopAutoScroll() {
        // If called during the exit flush, dismissPending stays true, so the next text resets
        // state before it is used.
        cancelScheduled();
    }

    /** 立即清空所有内容并隐藏指示条 */
    public void clearImmediately() {
        SeLogger.log(TAG, "[clearImmediately]");
        resetTypingState();
        updateVisibility();
    }

    /**
     * 立即关闭字幕播放
     * - 中断打字机、清空内容、隐藏 View
     * - 之后按 roundId 决定是否接受新文本
     */
    public void dismissImmediately(int roundId) {
        SeLogger.log(TAG, "[dismissImmediately] interrupt typing, clear, hide view, roundId=" + roundId);
        // Recorded before the reset; setTextForRound compares incoming ids against it.
        dismissedRoundId = roundId;
        resetTypingState();
        // Hides the whole view, not just the bar; only setTextForRound with another id makes it
        // visible again.
        setVisibility(View.INVISIBLE);
    }

    /** 同步修改字号 */
    public void applyTextSize(int unit, float size) {
        if (textView != null) {
            textView.setTextSize(unit, size);
            // 字号变化后需要重新计算行宽
            updateLineWidth();
        }
    }

    /** 设置文字颜色 */
    public void setTextColor(int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    /**
     * 设置紧凑模式。
     * 开启后每行最多显示 18 个字符，关闭恢复 20 个。
     */
    public void setCompressedMode(boolean on) {
        int newLineCharCount = on ? 18 : 20;
        // Returns early so repeated calls neither re-measure nor re-break the line.
        if (newLineCharCount == lineCharCount) return;
        int oldCount = lineCharCount;
        lineCharCount = newLineCharCount;
        SeLogger.log(TAG, "[setCompressedMode] " + oldCount + " -> " + newLineCharCount);
        updateLineWidth();
        // 仅缩窄时需要处理溢出；变宽不会使已有内容越出新边界
        if (newLineCharCount < oldCount) {
            breakOverflowLine();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The queued text is kept; startAutoScroll resumes typing from it. A clear already under
        // way is finished at once.
        cancelScheduled();
        if (dismissPending) {
            dismissRunnable.run();
        }
    }

    // ===== 核心打字机逻辑 =====
    private void scheduleTyping() {
        // The guard keeps at most one typeRunnable/linePauseRunnable chain in flight.
        if (scrollScheduled) return;
        if (pendingText.length() == 0) return;

        scrollScheduled = true;

        // 根据下一个 token 类型选择时长：中文触发短节拍(175毫秒)，英文等其他token长节拍(280毫秒)
        postTypeStep(isNextCharBreak());
    }

    /** 取消所有待执行的回调 */
    private void cancelScheduled() {
        // All four runnables are removed, so no step of typing or of the exit flush survives.
        handler.removeCallbacks(typeRunnable);
        handler.removeCallbacks(linePauseRunnable);
        handler.removeCallbacks(pageBreakRunnable);
        handler.removeCallbacks(dismissRunnable);
        scrollScheduled = false;
    }

    /**     手动开关模式时触发紧急换行：立即将 displayedText 中超出 lineWidth 的部分移入 pendingText，
     *     由 scheduleTyping 在合适节奏逐字重新播放，杜绝字体越过当前行宽 */
    private void breakOverflowLine() {
        if (textView == null) return;
        String current = displayedText.toString();
        float width = textView.getPaint().measureText(current);
        if (width <= lineWidth) return;  // 未超出，无需处理
        // 找到第一个超出行宽的字符
        int breakIdx = textView.getPaint().breakText(current, true, (float) lineWidth, null);
        String overflow = current.substring(breakIdx);
        // 将超出行宽的部分插回 pendingText 开头，由 scheduleTyping 按正常节奏逐字播放
        pendingText.insert(0, overflow);
        SeLogger.log(TAG, "[triggerImmediateLineBreak] overflow " + overflow.length() + " chars pushed back to pending");
        // 清空当前行，让 typeNextChar 从空行重新开始填充
        displayedText.setLength(0);
        textView.setText("");
        // Starts a chain only if none is running; a running chain simply continues on the emptied
        // line.
        scheduleTyping();
    }

    private void postTypeStep(boolean fastTick) {
        // 175 ms when the next char is CJK or the queue is empty, 280 ms otherwise.
        long delay = fastTick ? 175 : 280;
        handler.postDelayed(typeRunnable, delay);
    }

    private void typeNextChar() {
        SeLogger.log(TAG, "[typeNextChar] pending=" + pendingText.length());
        // An empty queue ends the chain; the next scheduleTyping starts a new one.
        if (pendingText.length() == 0) {
            scrollScheduled = false;
            SeLogger.log(TAG, "[typeNextChar] no more pending chars, stopping");
            return;
        }
        if (textView == null) {
            scrollScheduled = false;
            return;
        }

        // 3. 提取下一个 token
        String token = extractNextToken();

        // 4. 检查 token 是否放入当前行（最大宽度）
        Paint paint = textView.getPaint();
        float currentLineWidth = paint.measureText(displayedText.toString());
        // Can be negative after the line width shrinks, in which case any token takes the
        // line-full branch.
        float spaceLeft = lineWidth - currentLineWidth;
        float tokenWidth = paint.measureText(token);

        // 5. Token 放不下，则当前行已满
        if (tokenWidth > spaceLeft) {
            if (displayedText.length() > 0) {
                // 5a. 当前行已满，将 token 放回并停顿后换行
                pendingText.insert(0, token);
                handler.postDelayed(linePauseRunnable, 750L);
                return;
            } else {
                // 5b. 空行且 token 无法完整放入 → 强制字符级断开
                int charIdx = findCharacterBreak(token, paint.breakText(token, true, (float) lineWidth, null));
                String partA;
                String partB;
                if (charIdx > 0) {
                    partA = token.substring(0, charIdx);
                    partB = token.substring(charIdx);
                } else {
                    // When not even one cluster fits, the first cluster is shown anyway, so the
                    // queue always shrinks and the chain cannot loop on the same token.
                    int followIdx = findFollowingBreak(token);
                    partA = token.substring(0, followIdx);
                    partB = token.substring(followIdx);
                }
                pendingText.insert(0, partB);
                token = partA;

                // 填满当前行后等待换行，再从下一行继续
                displayedText.append(token);
                textView.setText(displayedText.toString());
                SeLogger.log(TAG, "[typeNextChar] line full, pausing 750ms");
                handler.postDelayed(linePauseRunnable, 750L);
                return;
            }
        }

        // 6. Token 凑得下，追加字符并更新显示
        displayedText.append(token);
        textView.setText(displayedText.toString());
        // displayedText 不够一行，正常速度打下一个token
        postTypeStep(isNextCharBreak());
    }

    /** 行满后换行的专用 runnable */
    private final Runnable linePauseRunnable = new Runnable() {
        @Override
        public void run() {
            displayedText.setLength(0);
            if (textView != null) textView.setText("");
            SeLogger.log(TAG, "[linePause] line cleared, resuming typing");
            // Posts directly rather than through scheduleTyping, because scrollScheduled is still
            // true; an empty queue ends the chain on the next run.
            postTypeStep(isNextCharBreak());
        }
    };

    /** 批准退场生命周期就绪后清除当前内容 */
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            SeLogger.log(TAG, "[dismissRunnable] clearing all content");
            dismissPending = false;
            // This also cancels any other step and hides the bar; updateVisibility then finds
            // nothing left and keeps it hidden.
            resetTypingState();
            updateVisibility();
        }
    };

    /** 整行显示后短暂停顿，再清空并整行替换的 runnable */
    private final Runnable pageBreakRunnable = new Runnable() {
        @Override
        public void run() {
            // 清空当前行后继续冲刷下一行
            displayedText.setLength(0);
            if (textView != null) textView.setText("");
            // Each page stays on screen for 400 ms before the next replaces it.
            flushLine();
        }
    };

    /**
     * 将 pending 中能放入一行的 token 依次填入 displayedText；
     * 空行放不下单个 token 时按字符断开。
     */
    private void fillLine() {
        if (textView == null) return;
        Paint paint = textView.getPaint();

        while (pendingText.length() > 0) {
            String token = extractNextToken();

            // 放下 token 后的总宽度
            float needed = paint.measureText(displayedText.toString() + token);

            if (needed <= lineWidth) {
                displayedText.append(token);
            } else {
                // 行已满！
                if (displayedText.length() > 0) {
                    // The rejected token starts the next page.
                    pendingText.insert(0, token);
                } else {
                    // 空行且超宽 → 字符级断开
                    int lastFit = findCharacterBreak(token, paint.breakText(token, true, (float) lineWidth, null));
                    // Same split as in typeNextChar; the first-cluster fallback guarantees
                    // progress.
                    if (lastFit > 0) {
                        displayedText.append(token.substring(0, lastFit));
                        pendingText.insert(0, token.substring(lastFit));
                    } else {
                        int followIdx = findFollowingBreak(token);
                        displayedText.append(token.substring(0, followIdx));
                        pendingText.insert(0, token.substring(followIdx));
                    }
                }
                // Filling stops at the first token that does not fit, even if a shorter one
                // follows it.
                break;
            }
        }
    }

    /**
     * 整行填充：只复制一整行（直到 CJK/英文边界或超出宽度）到 displayedText，
     */
    private void flushLine() {
        if (textView == null) return;

        // pending 剩余内容已为空 → 清场批准退场
        if (pendingText.length() == 0) {
            // Nothing is left to show, so only the 400 ms exit remains.
            handler.postDelayed(dismissRunnable, 400L);
            return;
        }

        // 填充本行
        fillLine();

        if (textView != null) {
            textView.setText(displayedText.toString());
        }

        // 仍有剩余 → 停顿后换下一行；否则停顿后清场
        if (pendingText.length() > 0) {
            handler.postDelayed(pageBreakRunnable, 400L);
        } else {
            handler.postDelayed(dismissRunnable, 400L);
        }
    }

    /**
     * 从 pendingText 中提取下一个 token 并从队列中移除。
     * Token 规则：CJK 单字 + 后缀空格/标点；英文单词/数字 + 后缀空格/标点。
     */
    private String extractNextToken() {
        if (pendingText.length() == 0) return "";

        char first = pendingText.charAt(0);

        // ── CJK 字符：一个字一个 token ──
        if (isCjk(first)) {
            // Example: "hello, 世界3.5%" yields "hello, ", then "世", "界", and "3.5%".
            pendingText.deleteCharAt(0);
            StringBuilder token = new StringBuilder();
            token.append(first);
            appendTrailingPunctuation(token);
            return token.toString();
        }

        // ── 英文字母：单词 + 尾部标点 ──
        if (Character.isLetter(first)) {
            StringBuilder token = new StringBuilder();
            // CJK chars end a word; other letters outside the listed blocks, such as kana, join
            // into one word token.
            while (pendingText.length() > 0 && Character.isLetter(pendingText.charAt(0)) && !isCjk(pendingText.charAt(0))) {
                token.append(pendingText.charAt(0));
                pendingText.deleteCharAt(0);
            }
            appendTrailingPunctuation(token);
            return token.toString();
        }

        if (Character.isDigit(first)) {
            // ── 数字：数字 + 小数点，后缀标点 ──
            StringBuilder token = new StringBuilder();
            while (pendingText.length() > 0) {
                char c = pendingText.charAt(0);
                // A '.' is accepted anywhere, so "1.2.3" and "5." each stay one token.
                if (Character.isDigit(c) || c == '.') {
                    token.append(c);
                    pendingText.deleteCharAt(0);
                } else {
                    break;
                }
            }
            appendTrailingPunctuation(token);
            return token.toString();
        }

        // ── 其他（标点、符号、emoji 等）：一次提取一个 ──
        int idx = findFollowingBreak(pendingText);
        String token = pendingText.substring(0, idx);
        pendingText.delete(0, idx);
        SeLogger.log(TAG, "[extractNextToken] token=" + token);
        return token;
    }

    /** 下一个待播字符是否为 CJK（无待播文本时也返回 true），用于选择短节拍 */
    private boolean isNextCharBreak() {
        if (pendingText.length() == 0) return true;
                // An empty queue counts as CJK, so the first step after a pause uses the short
                // tick.
                return isCjk(pendingText.charAt(0));
    }

    private void appendTrailingPunctuation(StringBuilder token) {
        while (pendingText.length() > 0) {
            char next = pendingText.charAt(0);
            // Spaces and punctuation travel with the preceding token and are never split from it
            // at a line end.
            if (next == ' ' || isPunctuation(next)) {
                token.append(next);
                pendingText.deleteCharAt(0);
            } else {
                break;
            }
        }
    }

    private boolean pendingFitsLine() {
        // A null textView or an empty queue count as fitting; only the clear path calls this.
        return textView == null || pendingText.length() == 0
                || textView.getPaint().measureText(pendingText.toString()) <= lineWidth;
    }

    /** 返回不超过 maxFitting 的最近字符边界（避免拆开字素簇） */
    private static int findCharacterBreak(CharSequence text, int maxFitting) {
        if (maxFitting <= 0) return 0;
        if (maxFitting >= text.length()) return text.length();
        BreakIterator bi = BreakIterator.getCharacterInstance();
        bi.setText(text.toString());
        // An in-range index is kept if it already lies on a cluster boundary.
        if (bi.isBoundary(maxFitting)) return maxFitting;
        int prev = bi.preceding(maxFitting);
        // DONE means there is no earlier boundary, and callers read the resulting 0 as nothing
        // fitting.
        return prev != BreakIterator.DONE ? prev : 0;
    }

    /** 返回第一个字素簇之后的边界 */
    private static int findFollowingBreak(CharSequence text) {
        if (text.length() == 0) return 0;
        BreakIterator bi = BreakIterator.getCharacterInstance();
        bi.setText(text.toString());
        // following(0) is the end of the first cluster; DONE falls back to the whole length.
        int pos = bi.following(0);
        return pos == BreakIterator.DONE ? text.length() : pos;
    }

    private void resetTypingState() {
        SeLogger.log(TAG, "[resetTypingState]");
        cancelScheduled();
        currentText = "";
        pendingText.setLength(0);
        displayedText.setLength(0);
        dismissPending = false;
        if (textView != null) textView.setText("");
        // The bar is hidden directly; callers that want it restored call updateVisibility
        // afterwards.
        if (indicatorView != null) indicatorView.setVisibility(INVISIBLE);
    }

    private void updateVisibility() {
        if (indicatorView == null) return;
        // currentText counts too, so the bar stays visible after typing finishes until the text is
        // cleared.
        boolean hasContent = currentText.length() > 0 || displayedText.length() > 0 || pendingText.length() > 0;
        indicatorView.setVisibility(hasContent ? VISIBLE : INVISIBLE);
    }

    private void updateLineWidth() {
        if (textView == null) return;
        lineWidth = measureLineWidth(lineCharCount);
        // The cast holds because textView was added to this LinearLayout with its own
        // LayoutParams.
        LayoutParams params = (LayoutParams) textView.getLayoutParams();
        if (params != null) {
            params.width = lineWidth;
            textView.setLayoutParams(params);
        }
    }

    private int resolveIndicatorColor(Context context) {
        return AttrResolver.resolveColor(context, 0xFF00A4FD);
    }

    /** 一行文本的目标宽度 = lineCharCount × 单个中文字符像素宽度 */
    private int measureLineWidth(int charCount) {
        Paint paint = textView != null ? textView.getPaint() : new Paint();
        float charWidth = paint.measureText("中");
        // Example: a 39.5 px "中" gives ceil(790) = 790 px for 20 chars and ceil(711) = 711 px for
        // 18; rounding up keeps the width from falling short of lineCharCount chars.
        return (int) Math.ceil(charWidth * charCount);
    }

    // ===== CJK/标点检测工具 =====
    private static boolean isCjk(char c) {
        Character.UnicodeBlock b = Character.UnicodeBlock.of(c);
        // Full-width Latin letters and full-width punctuation fall in these blocks, so they become
        // one-character tokens with the short tick; a CJK symbol at the front of the queue is its
        // own token, but after another token it is taken as trailing punctuation.
        return b == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || b == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || b == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || b == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || b == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || b == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    private static boolean isPunctuation(char c) {
        // Any ASCII char other than letters, digits and space counts here, control chars such as
        // '\n' included.
        if (c <= 127) {
            return !Character.isLetterOrDigit(c) && c != ' ';
        }
        Character.UnicodeBlock b = Character.UnicodeBlock.of(c);
        return b == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || b == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || b == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }
}
