package unnamed;

import com.taobao.android.dinamicx.expression.parser.IDXDataParser;

/**
 * The class the card templates name for the expression function dti18NAdapter; no behaviour of its
 * own under the stand-in template engine.
 */
public class DXDataParserDtI18NAdapter implements IDXDataParser {
}
