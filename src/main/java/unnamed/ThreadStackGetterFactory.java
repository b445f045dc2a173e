/*
 * Picks one stack-trace getter implementation based on StackGetterConfig and shares it
 * process-wide. getInstance uses double-checked locking on the volatile field, so the first call
 * runs createGetter under the class lock and later calls just read the field.
 */
package unnamed;

import com.alibaba.android.dingtalk.anrcanary.base.log.ACLog;
import com.alibaba.android.dingtalk.anrcanary.base.stack.IAnnotatedThreadStackTraceGetter;
import com.alibaba.android.dingtalk.anrcanary.base.viability.ViabilityResult;
import com.alibaba.android.dingtalk.anrcanary.base.viability.ViabilityType;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class ThreadStackGetterFactory {
	private transient static ISurgeon $surgeonFlag;
	/**
	 * Volatile so that a thread which sees the field as non-null also sees the fully built getter.
	 */
	public static volatile IAnnotatedThreadStackTraceGetter getter;

	public static IAnnotatedThreadStackTraceGetter getInstance() {
		ISurgeon iSurgeon = $surgeonFlag;
		if (InstrumentAPI.support(iSurgeon, "1989686233")) {
			return (IAnnotatedThreadStackTraceGetter) iSurgeon.surgeon$dispatch("1989686233", new Object[0]);
		}
		if (getter == null) {
			synchronized (ThreadStackGetterFactory.class) {
				if (getter == null) {
					createGetter();
				}
			}
		}
		return getter;
	}

	/**
	 * Reads the config on every call and overwrites getter, so calling it outside getInstance
	 * replaces the shared instance without taking the lock. When empty getters are enabled, the
	 * compat variant is chosen if StackGetterCompat supports it; otherwise
	 * isAnnotatedGetterEnabled chooses between the annotated and default getters.
	 */
	public static void createGetter() {
		ISurgeon iSurgeon = $surgeonFlag;
		if (!InstrumentAPI.support(iSurgeon, "1026696584")) {
			StackGetterConfig.init();
			if (!StackGetterConfig.isEmptyGetterEnabled()) {
				if (StackGetterConfig.isAnnotatedGetterEnabled()) {
					getter = new AnnotatedThreadStackTraceGetter();
					ACLog.f("AnnotatedThreadStackTraceGetterFactory, Create AnnotatedThreadStackTraceGetter");
				} else {
					getter = new DefaultAnnotatedThreadStackTraceGetter();
					ACLog.f("AnnotatedThreadStackTraceGetterFactory, Create DefaultAnnotatedThreadStackTraceGetter");
				}
			} else {
				if (StackGetterCompat.isSupported()) {
					getter = new CompatEmptyStackTraceGetter();
				} else {
					getter = new EmptyStackTraceGetter();
				}
				ACLog.f("AnnotatedThreadStackTraceGetterFactory, Create EmptyAnnotatedThreadStackTraceGetter");
			}
			// Dead-lock detection is reported as unavailable without the annotated getter
			if (!(getter instanceof AnnotatedThreadStackTraceGetter)) {
				ViabilityReporter.getInstance().report(ViabilityType.DEAD_LOCK_DETECT, ViabilityResult.NA, 0);
				return;
			}
			return;
		}
		iSurgeon.surgeon$dispatch("1026696584", new Object[0]);
	}
}
