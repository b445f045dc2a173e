package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmotionItemBase;
import unnamed.EmotionSkinManager;

/**
 * Grid of emotions in the input panel. A tap sends the emotion (its chosen skin, if it has
 * skins); a long press on an emotion with skins opens the skin picker.
 */
public class EmotionGridView extends GridView {

    /** Told which emotion was tapped or picked. */
    public interface OnEmotionClickListener {

        void onEmotionClick(EmotionGridItem item);
    }

    /**
     * An emotion as the chat's emotion lists (default, VIP, quick-send) hand it out: its key, the
     * link of its picture and the emotion behind it.
     */
    public static class EmotionItem {

        public String emotionKey;

        /** The id of the emotion behind the item, as text; null for built-in ones. */
        public String emotionId;

        public String imageUrl;

        public EmotionItemBase emotionObject;
    }

    /** How a built-in emotion is shown: its id and its name (the key typed for it, such as "[smile]"). */
    public static class EmotionUIModel {

        public String emotionId;

        public String name;
    }

    /**
     * One emotion of the grid: its key, picture (resource or file), kind (0 for a plain emotion),
     * the emotion behind it and its skins (variants) with the key of the chosen one.
     */
    public static class EmotionGridItem {

        public int type;

        public String key;

        public String selectedKey;

        public int resId;

        public String path;

        public String fallbackPath;

        public String extra;

        public List<EmotionGridItem> subItems;

        /** The emotion behind the item (also read as itemBase). */
        public final EmotionItemBase emotion;

        public final EmotionItemBase itemBase;

        public EmotionGridItem(EmotionItemBase emotion) {
            this.emotion = emotion;
            this.itemBase = emotion;
        }

        /** The skins of the item (its sub-items). */
        public List<EmotionGridItem> getSkins() {
            return subItems;
        }

        public EmotionItemBase getEmotion() {
            return emotion;
        }

        /** The chosen skin, else the item itself. */
        public EmotionGridItem selectedSkin() {
            if (subItems != null && !TextUtils.isEmpty(selectedKey)) {
                for (EmotionGridItem skin : subItems) {
                    if (skin != null && TextUtils.equals(skin.key, selectedKey)) {
                        return skin;
                    }
                }
            }
            return this;
        }

        public EmotionGridItem copy() {
            EmotionGridItem copy = new EmotionGridItem(emotion);
            copy.type = type;
            copy.key = key;
            copy.selectedKey = selectedKey;
            copy.resId = resId;
            copy.path = path;
            copy.fallbackPath = fallbackPath;
            copy.extra = extra;
            copy.subItems = subItems == null ? null : new ArrayList<>(subItems);
            return copy;
        }
    }

    private final List<EmotionGridItem> items = new ArrayList<>();

    private OnEmotionClickListener listener;

    private EmotionSkinPopupWindow skinPopup;

    public EmotionGridView(Context context) {
        this(context, null);
    }

    public EmotionGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(7);
        setAdapter(new Adapter());
        setOnItemClickListener((parent, view, position, id) -> {
            EmotionGridItem item = items.get(position);
            if (listener != null) {
                listener.onEmotionClick(item.selectedSkin() == item ? item : item.selectedSkin().copy());
            }
        });
        setOnItemLongClickListener((parent, view, position, id) -> {
            EmotionGridItem item = items.get(position);
            if (item.subItems == null || item.subItems.isEmpty()) {
                return false;
            }
            showSkinPicker(view, item);
            return true;
        });
    }

    public void setOnEmotionClickListener(OnEmotionClickListener listener) {
        this.listener = listener;
    }

    /** Shows the emotions; each keeps the skin chosen last time. */
    public void setItems(List<EmotionGridItem> newItems) {
        items.clear();
        if (newItems != null) {
            for (EmotionGridItem item : newItems) {
                if (item != null) {
                    if (item.subItems != null && TextUtils.isEmpty(item.selectedKey)) {
                        item.selectedKey = EmotionSkinManager.getInstance().getSelection(item.key);
                    }
                    items.add(item);
                }
            }
        }
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
    }

    /** While the skin picker is open, the finger's moves pick a skin and lifting it confirms. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (skinPopup != null && skinPopup.isShowing() && skinPopup.onTouch(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    public EmotionSkinPopupWindow getSkinPopup() {
        return skinPopup;
    }

    private void showSkinPicker(View anchor, EmotionGridItem item) {
        if (skinPopup == null) {
            skinPopup = new EmotionSkinPopupWindow(getContext());
        }
        skinPopup.setOnEmotionClickListener(listener);
        skinPopup.showWithItem(anchor, item);
    }

    private final class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public EmotionGridItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EmotionView view = convertView instanceof EmotionView ? (EmotionView) convertView : new EmotionView(parent.getContext());
            int size = (int) (40 * parent.getResources().getDisplayMetrics().density);
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
            view.setItem(items.get(position));
            return view;
        }
    }
}
