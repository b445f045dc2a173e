package unnamed;

import antlr.Token;

/**
 * A first-in first-out queue of tokens on a growing ring: append at the end, read by position
 * from the front (0 is the oldest), drop the front.
 */
public class TokenBuffer {
    /** How many tokens the queue holds. */
    public int count;

    private TokenItem[] items;
    private int offset;

    public TokenBuffer(int initialSize) {
        items = new TokenItem[Math.max(1, initialSize)];
    }

    public void append(Token token) {
        if (count == items.length) {
            TokenItem[] grown = new TokenItem[items.length * 2];
            for (int i = 0; i < count; i++) {
                grown[i] = items[(offset + i) % items.length];
            }
            items = grown;
            offset = 0;
        }
        items[(offset + count) % items.length] = new TokenItem(token);
        count++;
    }

    /** The token at the position from the front. */
    public TokenItem get(int index) {
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException("index " + index + ", count " + count);
        }
        return items[(offset + index) % items.length];
    }

    public void removeFirst() {
        if (count == 0) {
            return;
        }
        items[offset] = null;
        offset = (offset + 1) % items.length;
        count--;
    }
}
