/*
 * Describes the emotion-list toolbar entry: a main-toolbar tool with a red-dotted icon, style keys
 * "emotionList" and "list", and EmotionListPropertyPanel as its panel. Its state comes from
 * ToolbarStates under the "emotionList" key, and isSelected is derived from that state. Each
 * overridden method first lets the surgeon hook answer when it supports that method's key.
 */
package unnamed;

import com.alibaba.android.dingtalk.doccore.toolbar.model.AbstractToolDescriptor;
import com.alibaba.android.dingtalk.doccore.toolbar.model.ToolbarIcon;
import com.alibaba.android.dingtalk.doccore.toolbar.ui.toolpanel.impl.EmotionListPropertyPanel;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

/**
 * @ClassName: EmotionListToolDescriptor
 */
public class EmotionListToolDescriptor extends AbstractToolDescriptor {
    private static transient ISurgeon $surgeonFlag;

    /**
     * getIcon() returns this same instance, so changes made to it, such as the red dot, show on later
     * reads.
     */
    public ToolbarIcon icon;

    /**
     * The red dot is switched on at construction, so a new descriptor shows it until code holding
     * the shared icon turns it off.
     */
    public EmotionListToolDescriptor() {
        icon = new ToolbarIcon(ToolbarIconRes.icon_XDS_list2);
        icon.setShowRedDot(true);
        setToolbarType(ToolbarType.TypeMain);
    }

    @Override
    public int getState() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1588315315")) {
            return (Integer) surgeon.surgeon$dispatch("-1588315315", new Object[]{this});
        }
        // Looks up the current value in ToolbarStates, passing the inherited styleStates with the
        // "emotionList" key.
        return ToolbarStates.getState("emotionList",styleStates);
    }

    @Override
    public String[] getStyleKeys() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1616209706")) {
            return (String[]) surgeon.surgeon$dispatch("-1616209706", new Object[]{this});
        }
        // A new array is built on every call, so a caller can modify it without affecting later
        // results.
        return new String[]{"emotionList","list"};
    }

    @Override
    public Class<EmotionListPropertyPanel> getPanelClass() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-321966144")) {
            return (Class) surgeon.surgeon$dispatch("-321966144", new Object[]{this});
        }
        return EmotionListPropertyPanel.class;
    }

    // 返回工具栏图标
    @Override
    public ToolbarIcon getIcon() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-998912944")) {
            return (ToolbarIcon) surgeon.surgeon$dispatch("-998912944", new Object[]{this});
        }
        return icon;
    }

    // 决定toolEntry的选取态的UI
    @Override
    public boolean isSelected() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1761684124")) {
            return (Boolean) surgeon.surgeon$dispatch("1761684124", new Object[]{this});
        }
        // The entry shows as selected only when getState() returns exactly 1. Any other value shows it
        // unselected.
        return getState() == 1;
    }
}
