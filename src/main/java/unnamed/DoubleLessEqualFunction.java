/*
 * Expression function that returns true when the first argument, parsed as a double, is at most
 * the second within a tolerance of 1e-9. A wrong argument count or an unparsable value gives
 * false.
 */
package unnamed;

import java.util.List;

public class DoubleLessEqualFunction extends ExpressionFunction {

	public DoubleLessEqualFunction() {
	}

	@Override
	public Object evalWithArgs(List args, EvalContext context) {

		Logger10.log("DoubleLessEqual");
		if (args == null || args.size() != 2) {
			return false;
		}
		double left;
		double right;
		try {
			left = Double.parseDouble(args.get(0).toString());
			right = Double.parseDouble(args.get(1).toString());
		} catch (NumberFormatException e) {
			Logger10.log("double cast error!");
			return false;
		}
		double res = right - left;
		double deta = 0.000000001d;

		return (Boolean) (res >= deta || Math.abs(res) < deta);

	}
}
