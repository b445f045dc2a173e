package unnamed;

import com.taobao.android.dinamicx.expression.parser.IDXDataParser;

/**
 * The card templates' expression function dtMapMerge, registered with the template engine under that name.
 */
public class DXDataParserDtMapMerge implements IDXDataParser {
}
