package unnamed;

import com.taobao.android.dinamicx.expression.parser.IDXDataParser;

/**
 * The class the card templates name for the expression function dtMediaHeight; no behaviour of its
 * own under the stand-in template engine.
 */
public class DXDataParserDtMediaHeight implements IDXDataParser {
}
