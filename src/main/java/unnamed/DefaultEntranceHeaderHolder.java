package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.session.dingkitbar.more.DingKitEditActivity;

/**
 * The quick-tools entrance header when the tools bar is off: one line that opens the page where
 * the user chooses the tools.
 */
public class DefaultEntranceHeaderHolder extends SearchHeaderHolder {

    @Override
    public HeaderTypeIds getHeaderType() {
        return HeaderTypeIds.DING_KIT_ENTRANCE;
    }

    @Override
    public View onCreateView(final Context context, ViewGroup parent) {
        TextView entry = new TextView(context);
        int padding = DensityUtils.dipToPixel(context, 12.0f);
        entry.setPadding(padding, padding, padding, padding);
        entry.setGravity(Gravity.CENTER_VERTICAL);
        entry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        entry.setText(R.string.dt_settings_custom_layout_efficiency_tools);
        entry.setOnClickListener(v -> context.startActivity(new Intent(context, DingKitEditActivity.class)));
        return entry;
    }
}
