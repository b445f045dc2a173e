/*
 * Detects bursts of buffer loads for one business type. The interval and limit come from
 * ConfigAdapterHolder's adapter. A missing adapter, an unparsable value or a value of zero or less
 * falls back to 15000 ms and 5.
 */
package unnamed;

import android.os.SystemClock;

import com.taobao.dd.adapter.ConfigAdapter;

public class BufferLoadCounter {
	public int intervalMillis = 15000;
	public int countLimit = 5;

	public long lastLoadTime = 0;
	public int loadCount = 0;

	public BufferLoadCounter(String bizType) {
		try {
			ConfigAdapter configAdapter = ConfigAdapterHolder.configAdapter;
			String timeIntervalString = configAdapter != null
					? configAdapter.getConfig(bizType, "BufferLoadCountTimeIntervalMilliseconds", "15000") : "15000";
			intervalMillis = Integer.parseInt(timeIntervalString);
		} catch (NumberFormatException ne) {
			intervalMillis = 15000;
		}
		// 未配置或者配置为小于等于0 置为默认值
		if (intervalMillis <= 0) {
			intervalMillis = 15000;
		}
		try {
			ConfigAdapter configAdapter = ConfigAdapterHolder.configAdapter;
			String limitString = configAdapter != null
					? configAdapter.getConfig(bizType, "BufferLoadCountLimit", "5") : "5";
			countLimit = Integer.parseInt(limitString);
		} catch (NumberFormatException e) {
			countLimit = 5;
		}
		if (countLimit <= 0) {
			countLimit = 5;
		}
	}
	/**
	 * With limit 5 and interval 15000, five calls each under 15 s apart return true on the fifth.
	 * A gap over 15 s sets the count to 0 rather than 1, so that call plus five more are needed.
	 */
	public boolean isLoadCountReached() {
		long now = SystemClock.elapsedRealtime();
		// 小于间隔 启用累计 否则置为0
		if (lastLoadTime == 0) {
			loadCount += 1;
		} else if (now - lastLoadTime > intervalMillis) {
			loadCount = 0;
		} else {
			loadCount += 1;
		}
		// The gap is measured from the previous call, not from the start of the burst.
		lastLoadTime = now;
		if (loadCount >= countLimit) {
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
		return "BufferLoadCounter{" +
				"bufferLoadCountTimeInterval=" + intervalMillis +
				", bufferLoadCountLimit=" + countLimit +
				'}';
	}
}
