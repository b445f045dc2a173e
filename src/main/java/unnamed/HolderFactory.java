/*
 * Maps each conversation in the session list to an integer view type, and builds the holder for
 * that type. A list calls getViewType once per row and createHolder once per type. The type is
 * chosen from the conversation's runtime class. A holder's view comes from the async preloader
 * when one is ready; otherwise it is inflated from the holder's layout. The constants tie the two
 * methods together and are the only shared state.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alibaba.android.dingtalkbase.performance.preload.AsyncViewPreLoader;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.session.v7.data.EmptyTipConversation;
import com.alibaba.android.dingtalkim.session.v7.data.FooterGuideConversation;
import com.alibaba.android.dingtalkim.session.v7.data.HeaderGuideConversation;
import com.alibaba.android.dingtalkim.session.v7.data.HeaderJumpConversation;
import com.alibaba.android.dingtalkim.session.v7.data.HeaderNoCloseTipConversation;
import com.alibaba.android.dingtalkim.session.v7.data.ItemTipConversation;
import com.alibaba.android.dingtalkim.session.v7.data.StickConvFooterConversation;
import com.alibaba.android.dingtalkim.session.v7.data.focus.FocusGridListConversation;
import com.alibaba.android.dingtalkim.session.v7.data.focus.FocusItemBaseConversation;
import com.alibaba.android.dingtalkim.session.v7.data.focus.FocusItemBottomMarginConversation;
import com.alibaba.android.dingtalkim.session.v7.data.focus.FocusItemTitleConversation;
import com.alibaba.android.dingtalkim.session.v7.holder.EmptyTipItemHolder;
import com.alibaba.android.dingtalkim.session.v7.holder.FooterGuideItemHolder;
import com.alibaba.android.dingtalkim.session.v7.holder.HeaderGuideItemHolder;
import com.alibaba.android.dingtalkim.session.v7.holder.HeaderJumpItemHolder;
import com.alibaba.android.dingtalkim.session.v7.holder.HeaderNoCloseTipItemHolder;
import com.alibaba.android.dingtalkim.session.v7.holder.ItemTipItemHolder;
import com.alibaba.android.dingtalkim.session.v7.holder.SessionItemHolder;
import com.alibaba.android.dingtalkim.session.v7.holder.SessionTextItemHolder;
import com.alibaba.android.dingtalkim.session.v7.holder.focus.FocusGridListHolder;
import com.alibaba.android.dingtalkim.session.v7.holder.focus.FocusItemBottomMarginHolder;
import com.alibaba.android.dingtalkim.session.v7.holder.focus.FocusItemImageHolder;
import com.alibaba.android.dingtalkim.session.v7.holder.focus.FocusItemTitleHolder;

/**
 * View types of the session list's rows and the holders that show them: a conversation is type 3
 * (the text row), the tip and guide rows have a type each, the pinned-section footer is 23. The
 * focus grid above the list: its title 17, each cell 18 (one column of the grid), the space under
 * it 19, the whole grid as one row 20.
 */
public final class HolderFactory {

    /**
     * Each value is both a result of getViewType and a case in createHolder. Renumbering one side
     * without the other would pair rows with the wrong holder.
     */
    public static final int TYPE_TEXT = 3;
    public static final int TYPE_EMPTY_TIP = 4;
    public static final int TYPE_HEADER_GUIDE = 5;
    public static final int TYPE_HEADER_JUMP = 6;
    public static final int TYPE_ITEM_TIP = 7;
    public static final int TYPE_HEADER_NO_CLOSE_TIP = 8;
    public static final int TYPE_FOOTER_GUIDE = 9;
    public static final int TYPE_FOCUS_TITLE = 17;
    public static final int TYPE_FOCUS_ITEM = 18;
    public static final int TYPE_FOCUS_BOTTOM_MARGIN = 19;
    public static final int TYPE_FOCUS_GRID_LIST = 20;
    public static final int TYPE_TOP_CONV_FOOTER = 23;

    private HolderFactory() {
    }

    /**
     * Tests the runtime class in a fixed order and returns on the first match. A class that
     * extends another class listed here therefore takes the type of whichever check comes first. A
     * null conversation, or any class not listed, falls through to TYPE_TEXT.
     */
    public static int getViewType(DingtalkConversation conversation) {
        if (conversation instanceof StickConvFooterConversation) {
            return TYPE_TOP_CONV_FOOTER;
        }
        if (conversation instanceof EmptyTipConversation) {
            return TYPE_EMPTY_TIP;
        }
        if (conversation instanceof HeaderGuideConversation) {
            return TYPE_HEADER_GUIDE;
        }
        if (conversation instanceof HeaderJumpConversation) {
            return TYPE_HEADER_JUMP;
        }
        if (conversation instanceof ItemTipConversation) {
            return TYPE_ITEM_TIP;
        }
        if (conversation instanceof HeaderNoCloseTipConversation) {
            return TYPE_HEADER_NO_CLOSE_TIP;
        }
        if (conversation instanceof FooterGuideConversation) {
            return TYPE_FOOTER_GUIDE;
        }
        // This check comes before the focus title and bottom-margin checks. A conversation that is
        // also a FocusItemBaseConversation gets 18 even if it is one of those.
        if (conversation instanceof FocusItemBaseConversation) {
            return TYPE_FOCUS_ITEM;
        }
        if (conversation instanceof FocusItemTitleConversation) {
            return TYPE_FOCUS_TITLE;
        }
        if (conversation instanceof FocusItemBottomMarginConversation) {
            return TYPE_FOCUS_BOTTOM_MARGIN;
        }
        if (conversation instanceof FocusGridListConversation) {
            return TYPE_FOCUS_GRID_LIST;
        }
        return TYPE_TEXT;
    }

    /**
     * Expects a type from getViewType. Each holder's layout comes from its class's static layout
     * id. Any type without a case here, TYPE_TEXT among them, gets the text row holder, which
     * takes its layout from getLayoutId instead.
     */
    public static SessionItemHolder createHolder(Activity activity, Fragment fragment, ViewGroup parent, int viewType) {
        // Uses the activity's context when one is given, otherwise the parent's, so with a null
        // activity the parent must not be null.
        LayoutInflater inflater = LayoutInflater.from(activity != null ? activity : parent.getContext());
        switch (viewType) {
            case TYPE_EMPTY_TIP:
                return new EmptyTipItemHolder(inflate(inflater, EmptyTipItemHolder.getLayoutResId(), parent));
            case TYPE_HEADER_GUIDE:
                return new HeaderGuideItemHolder(inflate(inflater, HeaderGuideItemHolder.getLayoutResId(), parent));
            case TYPE_HEADER_JUMP:
                return new HeaderJumpItemHolder(inflate(inflater, HeaderJumpItemHolder.getLayoutResId(), parent));
            case TYPE_ITEM_TIP:
                return new ItemTipItemHolder(inflate(inflater, ItemTipItemHolder.getLayoutResId(), parent));
            case TYPE_HEADER_NO_CLOSE_TIP:
                return new HeaderNoCloseTipItemHolder(inflate(inflater, HeaderNoCloseTipItemHolder.getLayoutResId(), parent));
            case TYPE_FOOTER_GUIDE:
                return new FooterGuideItemHolder(inflate(inflater, FooterGuideItemHolder.getLayoutResId(), parent));
            case TYPE_FOCUS_TITLE:
                return new FocusItemTitleHolder(inflate(inflater, FocusItemTitleHolder.getLayoutResId(), parent));
            case TYPE_FOCUS_ITEM:
                return new FocusItemImageHolder(inflate(inflater, FocusItemImageHolder.getLayoutResId(), parent));
            case TYPE_FOCUS_BOTTOM_MARGIN:
                return new FocusItemBottomMarginHolder(inflate(inflater, FocusItemBottomMarginHolder.getLayoutResId(), parent));
            case TYPE_FOCUS_GRID_LIST:
                return new FocusGridListHolder(inflate(inflater, FocusGridListHolder.getLayoutResId(), parent));
            default:
                return new SessionTextItemHolder(inflate(inflater, SessionTextItemHolder.getLayoutId(), parent));
        }
    }

    private static View inflate(LayoutInflater inflater, int layoutId, ViewGroup parent) {
        // Asks the preloader tied to the inflater's context for a view of this layout built ahead
        // of time. When it has none, inflation happens below on the calling thread.
        View ready = AsyncViewPreLoader.getInstance(inflater.getContext()).obtainView(layoutId, inflater.getContext());
        // attachToRoot is false, so the parent only supplies layout params and the list adds the
        // view itself.
        return ready != null ? ready : inflater.inflate(layoutId, parent, false);
    }
}
