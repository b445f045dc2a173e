package unnamed;

import com.taobao.android.dinamicx.expression.parser.IDXDataParser;

/**
 * The card templates' expression function dtMapKeys, registered with the template engine under that name.
 */
public class DXDataParserDtMapKeys implements IDXDataParser {
}
