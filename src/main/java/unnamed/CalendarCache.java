/*
 * Hands out one Calendar per thread, kept in a per-thread SoftReferenceProxy so repeated calls on
 * a thread can reuse an instance instead of building a new one. On a thread's first access, the
 * ThreadLocal builds a proxy whose creator supplies Calendar.getInstance(). getCalendar reads that
 * proxy and builds a fresh Calendar whenever the proxy or its content is missing.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkbase.performance.SoftReferenceProxy;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarCache {
    /**
     * Each $surgeonFlag holds an instrumentation hook: when InstrumentAPI.support accepts the
     * method's id, the call and its arguments go to the hook, and its result is returned in place
     * of the method body.
     */
    private static transient ISurgeon $surgeonFlag;

    @NonNull public static final ThreadLocal<SoftReferenceProxy<Calendar>> calendars = new ThreadLocal<SoftReferenceProxy<Calendar>>() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        @NonNull
        public SoftReferenceProxy<Calendar> initialValue() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1653316")) {
                return (SoftReferenceProxy) surgeon.surgeon$dispatch("1653316", new Object[] {this});
            }
            SoftReferenceProxy<Calendar> proxy = new SoftReferenceProxy<Calendar>();
            proxy.setCreator(new SoftReferenceProxy.Creator() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public Object create() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "304863676")) {
                        return surgeon.surgeon$dispatch("304863676", new Object[] {this});
                    }
                    return Calendar.getInstance();
                }
            });
            return proxy;
        }
    };

    public static Calendar getCalendar() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "793344797")) {
            return (Calendar) surgeon.surgeon$dispatch("793344797", new Object[0]);
        }
        // 如果获得软引用失败，则返回一个新的实例变量
        Calendar calendar;
        // Falls back to a new, uncached Calendar if the ThreadLocal yields no proxy or the proxy
        // yields no Calendar, so callers always get an instance.
        SoftReferenceProxy<Calendar> calendarSoftReferenceProxy = calendars.get();
        if (calendarSoftReferenceProxy == null) {
            calendar = Calendar.getInstance();
        } else {
            calendar = calendarSoftReferenceProxy.get();
            if (calendar == null) {
                calendar = Calendar.getInstance();
            } else {
                // A cached instance may still carry values set by an earlier caller on this
                // thread. Only the time zone is reset, to the current default; the time and any
                // other fields are left as they were.
                calendar.setTimeZone(TimeZone.getDefault());
            }
        }

        return calendar != null ? calendar : Calendar.getInstance();
    }
}
