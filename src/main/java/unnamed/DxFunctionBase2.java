package unnamed;

import com.taobao.android.dinamicx.DXRuntimeContext;

/**
 * A function of the card templates' expressions that the engine calls with its evaluated
 * arguments; known to the engine by its name.
 */
public abstract class DxFunctionBase2 {

    public abstract Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext);

    public abstract String getDxFunctionName();
}
