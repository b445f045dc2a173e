/*
 * Returns the start of the day, at midnight in the default time zone, for a timestamp taken from
 * the first argument, or for the current time when no usable timestamp is given.
 */
package unnamed;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dinamicx.DXRuntimeContext;

import java.util.Calendar;

public class DayStartTimeFunction extends DxFunctionBase2 {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        ISurgeon iSurgeon = $surgeonFlag;
        // When support reports a handler for this id, that handler's result is returned and the
        // code below is skipped.
        if (InstrumentAPI.support(iSurgeon, "298204145")) {
            return iSurgeon.surgeon$dispatch("298204145", new Object[]{this, args, dxRuntimeContext});
        }
        Object arg = (args == null || args.length <= 0) ? null : args[0];
        long millis = System.currentTimeMillis();
        try {
            if (arg instanceof Number) {
                millis = ((Number) arg).longValue();
            } else if (arg instanceof String) {
                // A string is parsed as a double and then truncated, so "1.5e12" gives
                // 1500000000000; a string that does not parse falls through to the catch, which
                // uses the current time.
                millis = new Double((String) arg).longValue();
            }
        } catch (Throwable e) {
            millis = System.currentTimeMillis();
        }
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(millis);
        // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so zeroing them all
        // gives midnight.
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        return Long.valueOf(instance.getTimeInMillis());
    }

    @Override
    public String getDxFunctionName() {
        ISurgeon iSurgeon = $surgeonFlag;
        return InstrumentAPI.support(iSurgeon, "633448771") ? (String) iSurgeon.surgeon$dispatch("633448771", new Object[]{this}) : "dtDayStartTime";
    }
}
