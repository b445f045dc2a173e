/*
 * Supplies the group workbench entry for the conversation settings menu, shown only while the
 * group workbench feature switch is on; a click records a tracking event and opens the group's
 * workbench.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

@RegisterPlugin(cacheType = PluginCacheType.NO_CACHE, description = "群设置里面的群工作台菜单插件", value = "im_conversationSetting_menu_work_bench_plugin")
public class WorkbenchMenuPlugin extends BaseMenuPlugin {
    @Override
    public View createView() {
        // With the switch off no view is built, matching isAvailable.
        if (!FeatureSwitch2.isGroupWorkBenchEnabled()) {
            return null;
        }
        // The view is inflated once and reused on later calls.
        if (this.inputPanel != null) {
            return this.inputPanel;
        }
        // The next line reads inputPanel, so inflateView must have set it.
        inflateView(getItemLayoutId());
        ((TextView) this.inputPanel.findViewById(R.id.menu_item_title)).setText(R.string.dt_im_group_workbench);
        this.inputPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until settingContext has been set.
                if (WorkbenchMenuPlugin.this.settingContext == null) {
                    return;
                }
                ControlTracker.getTracker().uploadClickPropsWithSpmD("WorkBench");
                ChatNavigator2.openGroupWorkbench(WorkbenchMenuPlugin.this.settingContext.activity, WorkbenchMenuPlugin.this.settingContext.conversation);
            }
        });
        return this.inputPanel;
    }

    @Override
    public int getItemLayoutId() {
        // useV8Style chooses between the two item layouts.
        if (useV8Style) {
            return R.layout.con_setting_menu_item_anchor_v8;
        }
        return R.layout.con_setting_menu_item_anchor;
    }

    @Override
    public boolean isAvailable() {
        return FeatureSwitch2.isGroupWorkBenchEnabled();
    }
}
