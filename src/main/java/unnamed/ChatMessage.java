/*
 * Reads a chat message's own fields from a PacketReader after the base-class fields, and formats
 * the message as a single tagged log line.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class ChatMessage extends BaseMessage {
    public String msgId;
    public String body;
    public int code;
    public int flags;

    public Map<String, Object> extras = new HashMap<>();

    @Override
    public void decode(PacketReader in) {
        // The reader is sequential, so the base fields must be consumed before this message's own
        // fields.
        super.decode(in);

        msgId = in.readString();
        body = in.readString();
        code = in.readInt();
        flags = in.readInt();
        // A count followed by that many key-value pairs; the map is not cleared first, and a
        // repeated key keeps its last value.
        int s = in.readInt();
        for (int i = 0; i < s; i++) {
            KeyValue kv = in.readKeyValue();
            extras.put(kv.key, kv.value);
        }
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append(prefixTag());
        b.append(headerTag());
        b.append("[P:").append(priority).append("]");
        b.append("[T:").append(type).append("]");
        b.append(extraTag());
        b.append("[ID:").append(msgId).append("]");
        b.append("<").append(code).append(">");
        b.append("{").append(body).append("}");
        if (extras != null && !extras.isEmpty()) {
            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                b.append("[").append(entry.getKey()).append("=").append(entry.getValue()).append("]");
            }
        }
        b.append("\n");
        return b.toString();
    }
}
