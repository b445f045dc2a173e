package unnamed;

import com.taobao.android.dinamicx.expression.parser.IDXDataParser;

/**
 * The card templates' expression function dtMediaId2Url, registered with the template engine under that name.
 */
public class DXDataParserDtMediaId2Url implements IDXDataParser {
}
