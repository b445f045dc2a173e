package unnamed;

import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The messages one combined row of the chat list stands for (repeated texts, likes, keywords,
 * templates): all of them in order, those recalled since, their content type, and values the row
 * keeps with them between binds. The list keeps the model with the row's message in memory.
 */
public class ItemModel {
    /** The memory-cache key the model is kept under on the row's message. */
    public static final String KEY = "combined_item_model";

    private final int contentType;
    private final List<Message> items;
    private final Map<String, Object> extras = new HashMap<>();

    public ItemModel(int contentType, List<Message> items) {
        this.contentType = contentType;
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    /** The model kept with the message, else a new one for the message alone, then kept with it. */
    public static ItemModel of(Message message) {
        Object cached = message == null ? null : message.getMemoryCache(KEY);
        if (cached instanceof ItemModel) {
            return (ItemModel) cached;
        }
        if (message == null) {
            return new ItemModel(-1, null);
        }
        int type = message.messageContent() == null ? -1 : message.messageContent().type();
        ItemModel model = new ItemModel(type, Collections.singletonList(message));
        message.putMemoryCache(KEY, model);
        return model;
    }

    public int getContentType() {
        return contentType;
    }

    /** Every message of the row, recalled ones included, in their order. */
    public List<Message> getAllItems() {
        return Collections.unmodifiableList(items);
    }

    /** The messages of the row that are not recalled. */
    public List<Message> getMessages() {
        List<Message> result = new ArrayList<>();
        for (Message item : items) {
            if (item != null && item.recallStatus() == 0) {
                result.add(item);
            }
        }
        return result;
    }

    /** The messages of the row recalled since they were sent. */
    public List<Message> getRecalledMsgs() {
        List<Message> result = new ArrayList<>();
        for (Message item : items) {
            if (item != null && item.recallStatus() != 0) {
                result.add(item);
            }
        }
        return result;
    }

    /** The newest message of the row, or null for an empty row. */
    public Message getLastItem() {
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }

    /** Keeps a value with the row; null removes it. */
    public void putExtra(String key, Object value) {
        if (value == null) {
            extras.remove(key);
        } else {
            extras.put(key, value);
        }
    }
}
