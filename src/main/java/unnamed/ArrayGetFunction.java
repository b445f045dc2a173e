/*
 * Declares a function subclass whose reported name is the string array_get.
 */
package unnamed;

public class ArrayGetFunction extends DxFunctionBase {

    @Override
    public String getDxFunctionName() {
        return "array_get";
    }
}
