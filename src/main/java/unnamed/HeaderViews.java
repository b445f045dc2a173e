package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.utils.UrlUtil;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;

/**
 * Binds the header of the widget folder settings (V2): the tip about the home screen widget and
 * the link to its guide, hidden under the same rule as the list header of the first version.
 */
public final class HeaderViews {
    private HeaderViews() {
    }

    public static void bindHeader(final Activity activity, View header) {
        if (header == null) {
            return;
        }
        if (CalendarConfig.shouldHideWidgetGuide() && !DensityUtils.isWidgetGuideSupported()) {
            TextStyleUtils.setVisibility(header, View.GONE);
            return;
        }
        TextStyleUtils.setText((TextView) header.findViewById(R.id.widget_guide_tip),
                ResourceUtils.getString(R.string.dt_calendar_widget_setting_tips));
        View action = header.findViewById(R.id.widget_guide_action);
        if (action != null) {
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle params = new Bundle();
                    params.putString("url", DensityUtils.useFirstGuideUrl()
                            ? UrlUtil.formatUrl("https://docs.calendar.example/guide/widget-a")
                            : UrlUtil.formatUrl("https://docs.calendar.example/guide/widget-b"));
                    LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, params);
                    WeatherTracker.trackWidgetGuideClick();
                }
            });
        }
    }
}
