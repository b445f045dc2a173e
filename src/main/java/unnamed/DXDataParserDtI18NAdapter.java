package unnamed;

import com.taobao.android.dinamicx.expression.parser.IDXDataParser;

/**
 * The card templates' expression function dti18NAdapter, registered with the template engine under that name.
 */
public class DXDataParserDtI18NAdapter implements IDXDataParser {
}
