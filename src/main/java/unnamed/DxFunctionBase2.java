package unnamed;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.parser.IDXDataParser;

/**
 * A function of the card templates' expressions that the engine calls with its evaluated
 * arguments; known to the engine by its name.
 */
public abstract class DxFunctionBase2 implements IDXDataParser {

    public abstract Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext);

    public abstract String getDxFunctionName();
}
