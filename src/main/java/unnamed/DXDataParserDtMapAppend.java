package unnamed;

import com.taobao.android.dinamicx.expression.parser.IDXDataParser;

/**
 * The card templates' expression function dtMapAppend, registered with the template engine under that name.
 */
public class DXDataParserDtMapAppend implements IDXDataParser {
}
