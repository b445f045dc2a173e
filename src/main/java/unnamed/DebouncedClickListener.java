/*
 * Accepts a click only when more than 500 ms have passed since the last accepted one and passes it
 * to onClickDebounced, which subclasses override.
 */
package unnamed;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Calendar;

/**
 * Click listener that ignores clicks coming within 500 ms of the last accepted one.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    private static transient ISurgeon $surgeonFlag;
    public long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        ISurgeon surgeon = $surgeonFlag;
        // When the surgeon flag supports this method id, the call is handed to it and the timing
        // check is skipped.
        if (InstrumentAPI.support(surgeon, "-1921045511")) {
            surgeon.surgeon$dispatch("-1921045511", new Object[]{this, view});
            return;
        }
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        // Dropped clicks leave lastClickTime alone, so the window runs from the last accepted
        // click: with one at 1000 ms, 1400 is dropped and 1501 passes. A gap of exactly 500 ms is
        // dropped, and since lastClickTime starts at 0 the first click passes.
        if (timeInMillis - this.lastClickTime > 500) {
            this.lastClickTime = timeInMillis;
            onClickDebounced(view);
        }
    }

    public void onClickDebounced(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2132127187")) {
            surgeon.surgeon$dispatch("2132127187", new Object[]{this, view});
        }
    }
}
