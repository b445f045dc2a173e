package unnamed;

import antlr.Token;

/**
 * A token read from the lexer, as the lookahead buffer keeps it: its type and text, and the
 * lexer's token itself.
 */
public class TokenItem {
    public final int type;
    public final String text;
    public final Token token;

    public TokenItem(Token token) {
        this.token = token;
        this.type = token != null ? token.getType() : Token.INVALID_TYPE;
        this.text = token != null ? token.getText() : null;
    }
}
