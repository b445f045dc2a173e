package unnamed;

import com.taobao.android.dinamicx.expression.parser.IDXDataParser;

/**
 * The card templates' expression function dtUrlEncode, registered with the template engine under that name.
 */
public class DXDataParserDtUrlEncode implements IDXDataParser {
}
