/*
 * Buffers tokens from an ANTLR token stream so a parser can peek at the i-th upcoming token,
 * counted from 1, pulling tokens only when needed. Each mark call queues one consume, which is
 * applied at the next peek. While guessing, this moves the index and keeps the tokens buffered;
 * otherwise it removes them from the front of the buffer.
 */
package unnamed;

import antlr.TokenStream;
import antlr.TokenStreamException;

public class TokenLookahead {
    public TokenBuffer buffer;
    public int guessing = 0;
    public int index = 0;
    public int markerCount = 0;
    public TokenStream input;
    public TokenLookahead(TokenStream tokenStream) {
        this.input = tokenStream;
        this.buffer = new TokenBuffer(1);
    }

    public final int LA(int i) throws TokenStreamException {
        fill(i);
        // The position is 0-based: with index 2, LA(1) reads buffer slot 2.
        return this.buffer.get((this.index + i) - 1).type;
    }

    public final TokenItem LT(int i) throws TokenStreamException {
        fill(i);
        return this.buffer.get((this.index + i) - 1);
    }

    public final void fill(int i) throws TokenStreamException {
        // Pending consumes are applied first, so the index and buffer count below reflect them.
        syncConsume();
        while (true) {
            TokenBuffer tokenBuffer = this.buffer;
            // The loop stops once the buffer holds index + i tokens; for example, index 0 with i 3
            // pulls tokens until three are held.
            if (tokenBuffer.count >= this.index + i) {
                return;
            }
            tokenBuffer.append(this.input.nextToken());
        }
    }

    public final void syncConsume() {
        while (this.markerCount > 0) {
            if (this.guessing > 0) {
                this.index++;
            } else {
                this.buffer.removeFirst();
            }
            this.markerCount--;
        }
    }

    public final void mark() {
        this.markerCount++;
    }
}
