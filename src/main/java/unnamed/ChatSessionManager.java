package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.menu.IChatMenu;
import com.alibaba.android.dingtalkim.selectcopy.OnRichTextSelectListener;
import com.alibaba.android.dingtalkim.selectcopy.SelectCopyManager;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The text selection session of the chat list: which message each row shows, the text selected
 * in a message, and the small copy menu above it. One session at a time; dismissPanels() ends it.
 * A rich text shown on its own (the zoomed message) takes part through showMenu: a long press
 * selects text in it, its registered selection listeners hear of the selection, and the select
 * menu attached for it opens above it.
 */
public final class ChatSessionManager {
    private static final ChatSessionManager INSTANCE = new ChatSessionManager();

    private final Map<ViewGroup, Message> boundMessages = new WeakHashMap<>();
    /** The rich text messages taking part in the session (their presenters). */
    private final Set<Object> presenters = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());
    private PopupWindow menu;
    /** The rich text holding the selection made by a long press, and that selection. */
    private View selectionView;
    private SelectionInfo selection;
    private IChatMenu selectMenu;
    private float lastTouchX;
    private float lastTouchY;

    private ChatSessionManager() {
    }

    public static ChatSessionManager getInstance() {
        return INSTANCE;
    }

    /** A row now shows the message; a session on the row's old message ends. */
    public void onBindMessage(Message message, ViewGroup parent) {
        if (parent == null) {
            return;
        }
        Message previous = boundMessages.put(parent, message);
        if (previous != null && previous != message
                && previous == SelectCopyManager.getInstance().getSelectedMessage()) {
            dismissPanels();
        }
    }

    /** Selects the text of the view and shows the copy menu above it. */
    public void showTextMenu(TextView textView, ViewGroup parent, SelectionPositioner<?> helper) {
        startSelectionWithOffset(textView, parent, helper, 0);
    }

    public void startSelection(TextView textView, ViewGroup parent, SelectionPositioner<?> helper) {
        startSelectionWithOffset(textView, parent, helper, 0);
    }

    /**
     * Selects the texts of a view that is no text view (a card): the copy menu for all of its
     * selectable text is shown above it.
     */
    public void startSelection(View container, ViewGroup parent, SelectionPositioner<?> helper) {
        if (container instanceof TextView) {
            startSelection((TextView) container, parent, helper);
            return;
        }
        if (container == null || helper == null) {
            return;
        }
        SelectionContext state = helper.getSelectionState();
        String text = state != null ? helper.getTextContent(state) : null;
        if (text == null || text.isEmpty()) {
            return;
        }
        SelectCopyManager.getInstance().dismiss();
        showCopyMenu(container, text, 0);
    }

    /** As startSelection, with the menu raised by yOffset pixels more. */
    public void startSelectionWithOffset(TextView textView, ViewGroup parent, SelectionPositioner<?> helper,
            int yOffset) {
        if (textView == null || helper == null) {
            return;
        }
        SelectionContext state = helper.getSelectionState();
        String text = state != null ? helper.getTextContent(state) : null;
        if (text == null || text.isEmpty()) {
            return;
        }
        int color = Color.argb(0x55, 0x33, 0x99, 0xFF);
        if (!SelectCopyManager.getInstance().createSelection(textView, helper.getMessage(), color)) {
            return;
        }
        showCopyMenu(textView, text, yOffset);
    }

    /**
     * Lets the interceptor take the long presses of the view (a text of a row in container),
     * which starts the row's text menu.
     */
    public void addInterceptor(View view, ViewGroup container, View.OnLongClickListener interceptor) {
        if (view == null) {
            return;
        }
        view.setOnLongClickListener(interceptor);
        view.setLongClickable(interceptor != null);
    }

    /**
     * The menu of a rich text (view) in parent. A long press at a point of it (TouchMenuParams)
     * selects the text there, the paragraph under the finger, and tells the registered selection
     * listeners; no text under the finger selects nothing. Otherwise the select menu attached for
     * the rich text's selection opens just above the selected text.
     */
    public void showMenu(View view, ViewGroup parent, RichTextMenuParams params) {
        if (view == null || params == null) {
            return;
        }
        if (params instanceof TouchMenuParams) {
            startRichTextSelection(view, (TouchMenuParams) params);
            return;
        }
        IChatMenu select = selectMenu;
        if (select == null || selectionView != view || selection == null) {
            return;
        }
        if (menu != null) {
            menu.dismiss();
            menu = null;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        Rect area = selection.rect != null ? selection.rect : new Rect(0, 0, view.getWidth(), view.getHeight());
        select.show(view, location[0] + area.left,
                Math.max(0, location[1] + area.top - DensityUtils.dp2px(view.getContext(), 40f)));
    }

    /** The menu that showMenu opens for the current selection of a rich text. */
    public void attachSelectMenu(IChatMenu selectMenu) {
        this.selectMenu = selectMenu;
    }

    private void startRichTextSelection(View view, TouchMenuParams params) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup richText = (ViewGroup) view;
        int textChildren = 0;
        TextView hit = null;
        int hitIndex = -1;
        for (int i = 0; i < richText.getChildCount(); i++) {
            View child = richText.getChildAt(i);
            if (!(child instanceof TextView) || child.getVisibility() != View.VISIBLE) {
                continue;
            }
            textChildren++;
            if (params.offsetX >= child.getLeft() && params.offsetX < child.getRight()
                    && params.offsetY >= child.getTop() && params.offsetY < child.getBottom()) {
                hit = (TextView) child;
                hitIndex = i;
            }
        }
        dismissPanels();
        if (hit == null || hit.getText() == null || hit.getText().length() == 0) {
            return;
        }
        int color = Color.argb(0x55, 0x33, 0x99, 0xFF);
        if (!SelectCopyManager.getInstance().createSelection(hit, params.message, color)) {
            return;
        }
        String text = hit.getText().toString();
        SelectionInfo info = new SelectionInfo();
        info.text = text;
        info.start = 0;
        info.end = text.length();
        info.message = params.message;
        info.startChildIndex = hitIndex;
        info.endChildIndex = hitIndex;
        info.startCharOffset = 0;
        info.endCharOffset = text.length();
        info.allSelected = textChildren == 1;
        info.handleVisible = true;
        info.rect = new Rect(hit.getLeft(), hit.getTop(), hit.getRight(), hit.getBottom());
        selectionView = view;
        selection = info;
        for (Object presenter : new ArrayList<>(presenters)) {
            if (presenter instanceof OnRichTextSelectListener) {
                ((OnRichTextSelectListener) presenter).onCreateSelection(view, info);
            }
        }
    }

    /** The screen turned or resized: the menu would stand in the wrong place, so it ends. */
    public void notifyConfigurationChanged() {
        dismissPanels();
    }

    /** A rich text message takes part in the session (its selection ends with the session). */
    public void register(Object presenter) {
        if (presenter != null) {
            presenters.add(presenter);
        }
    }

    public void unregister(Object presenter) {
        presenters.remove(presenter);
    }

    /** Where the last touch went down on screen, for placing a menu opened by it. */
    public void recordTouchDown(MotionEvent event) {
        if (event != null) {
            lastTouchX = event.getRawX();
            lastTouchY = event.getRawY();
        }
    }

    public float getLastTouchX() {
        return lastTouchX;
    }

    public float getLastTouchY() {
        return lastTouchY;
    }

    /** Ends the session as dismissPanels does. */
    public void clear() {
        dismissPanels();
    }

    /** Ends the session: the selection and its menu go away. */
    public void dismissPanels() {
        if (menu != null) {
            menu.dismiss();
            menu = null;
        }
        if (selectMenu != null) {
            IChatMenu select = selectMenu;
            selectMenu = null;
            select.dismiss();
        }
        SelectCopyManager.getInstance().dismiss();
        View ended = selectionView;
        if (ended != null) {
            selectionView = null;
            selection = null;
            for (Object presenter : new ArrayList<>(presenters)) {
                if (presenter instanceof OnRichTextSelectListener) {
                    ((OnRichTextSelectListener) presenter).onDestroySelection(ended);
                }
            }
        }
    }

    private void showCopyMenu(final View anchor, final String text, int yOffset) {
        if (menu != null) {
            menu.setOnDismissListener(null);
            menu.dismiss();
        }
        final Context context = anchor.getContext();
        TextView copy = new TextView(context);
        copy.setText(R.string.im_msg_menu_copy);
        copy.setTextColor(Color.WHITE);
        copy.setBackgroundColor(Color.DKGRAY);
        int padding = DensityUtils.dp2px(context, 10f);
        copy.setPadding(padding, padding / 2, padding, padding / 2);
        copy.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
            }
            dismissPanels();
        });
        menu = new PopupWindow(copy, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menu.setOutsideTouchable(true);
        menu.setOnDismissListener(() -> SelectCopyManager.getInstance().dismiss());
        if (anchor.getWindowToken() != null) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            menu.showAtLocation(anchor, Gravity.TOP | Gravity.START, location[0],
                    Math.max(0, location[1] - DensityUtils.dp2px(context, 40f) - yOffset));
        }
    }
}
