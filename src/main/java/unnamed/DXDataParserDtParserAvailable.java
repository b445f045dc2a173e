package unnamed;

import com.taobao.android.dinamicx.expression.parser.IDXDataParser;

/**
 * The card templates' expression function dtParserAvailable, registered with the template engine under that name.
 */
public class DXDataParserDtParserAvailable implements IDXDataParser {
}
