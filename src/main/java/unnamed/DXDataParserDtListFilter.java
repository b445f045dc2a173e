package unnamed;

import com.taobao.android.dinamicx.expression.parser.IDXDataParser;

/**
 * The card templates' expression function dtListFilter, registered with the template engine under that name.
 */
public class DXDataParserDtListFilter implements IDXDataParser {
}
