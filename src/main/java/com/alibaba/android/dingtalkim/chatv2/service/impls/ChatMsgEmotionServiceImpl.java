package com.alibaba.android.dingtalkim.chatv2.service.impls;

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum;
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel;
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputViewType;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgEmotionService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgInputService;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ServiceLoadRestrict;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;
import com.alibaba.android.dingtalkim.mgr.emotion.defaultemotion.DefaultEmotionHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.AbstractChatService;
import unnamed.EmotionItem2;

/**
 * The emotion board of the chat page's input: its tabs (the default emotions, which come with the
 * emotion package kept on this device) are read when the board is set up and handed to the input;
 * the input's emotion key opens and closes the board in the input panel's footer.
 */
@ServiceLoadRestrict(ServiceLoadRestrict.LoadMode.EAGER)
public class ChatMsgEmotionServiceImpl extends AbstractChatService implements ChatMsgEmotionService {
    private List<EmotionItem2> tabs;

    @Override
    public String getLogTag() {
        return "ChatMsgEmotionServiceImpl";
    }

    @Override
    public void initInputEmotionBoard() {
        tabs = null;
        ChatMsgInputService inputService = context.getService(ChatMsgInputService.class);
        if (inputService != null) {
            inputService.refreshEmotionList();
        }
    }

    /** The default emotions' tab, read from the kept emotion package the first time. */
    @Override
    public List<EmotionItem2> getEmotionTabs() {
        if (tabs == null) {
            if (DefaultEmotionHelper.getInstance().emotionUIModels.isEmpty()) {
                DefaultEmotionHelper.getInstance().refreshEmotionList2();
            }
            List<EmotionItem2> made = new ArrayList<>();
            EmotionItem2 defaultTab = EmotionUtils.getDefaultWwTabModel();
            if (defaultTab.emotionItems != null && !defaultTab.emotionItems.isEmpty()) {
                made.add(defaultTab);
            }
            tabs = made;
            log("emotion tabs: " + made.size());
        }
        return tabs;
    }

    @Override
    public void toggleEmotionBoard() {
        RichInputPanel panel = panel();
        if (panel != null) {
            panel.toggleInputView(RichInputViewType.Emotion);
        }
    }

    @Override
    public boolean onBackPressed() {
        RichInputPanel panel = panel();
        if (panel != null && panel.isEmotionPanelShowing()) {
            panel.getToolbar().hideInputFooterView();
            return true;
        }
        return false;
    }

    private RichInputPanel panel() {
        ChatMsgInputService inputService = context.getService(ChatMsgInputService.class);
        return inputService == null ? null : inputService.getInputPanel();
    }
}
