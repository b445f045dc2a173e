/*
 * Handles IM meeting events by opening the chat for a conversation id carried in a send-meeting
 * event. handle drops null events and events without a type, and passes only SEND_MEETING on to
 * handleSendMeeting. That method asks ConversationService for the conversation by its cid
 * parameter and reacts in a callback. On success the chat opens in the event's own context; on
 * failure the code and message are logged.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkim.base.chat.event.MeetingEvent;
import com.alibaba.android.dingtalkim.base.chat.event.ModuleType;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

public class MeetingEventHandler extends EventHandler2<MeetingEvent> {
    // Hotfix hook: when a patch is installed, calls are dispatched to it instead.
    private static transient ISurgeon $surgeonFlag;

    public MeetingEventHandler() {
    }

    @Override
    public void handle(MeetingEvent event) {
        if (InstrumentAPI.support($surgeonFlag, "-396424267")) {
            $surgeonFlag.surgeon$dispatch("-396424267", new Object[]{this, event});
        } else {
            if (event == null) {
                return;
            }

            if (event.getEventType() == null) {
                return;
            }

            // Any other event type is ignored without logging.
            if (event.getEventType() == MeetingEvent.MeetingEventType.SEND_MEETING) {
                this.handleSendMeeting(event);
            }

        }
    }

    /**
     * event is final so the anonymous callback can still read its context when the callback runs.
     */
    public final void handleSendMeeting(final MeetingEvent event) {
        if (InstrumentAPI.support($surgeonFlag, "-1236753148")) {
            $surgeonFlag.surgeon$dispatch("-1236753148", new Object[]{this, event});
        } else {
            // Nothing happens without params; the cid value is cast to String, so a cid of another
            // type throws ClassCastException, and a missing cid passes null on.
            if (event.getParams() != null) {
                IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
                    // The anonymous callback has its own patch hook, separate from the outer
                    // class's field.
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onProgress(Conversation conversation, int progress) {
                        // Progress updates are ignored unless a patch handles them.
                        if (InstrumentAPI.support($surgeonFlag, "1815051329")) {
                            $surgeonFlag.surgeon$dispatch("1815051329", new Object[]{this, conversation, progress});
                        }

                    }

                    @Override
                    public void onSuccess(Conversation conversation) {
                        if (InstrumentAPI.support($surgeonFlag, "-1781663584")) {
                            $surgeonFlag.surgeon$dispatch("-1781663584", new Object[]{this, conversation});
                        } else {
                            if (conversation != null) {
                                // A null conversation on success is skipped without logging.
                                ChatNavigator2.openChat(event.getContext(), conversation);
                            }

                        }
                    }

                    @Override
                    public void onException(String code, String message) {
                        if (InstrumentAPI.support($surgeonFlag, "-108476908")) {
                            $surgeonFlag.surgeon$dispatch("-108476908", new Object[]{this, code, message});
                        } else {
                            AppLogger.f("im", null, StringUtils.concat("sendMeeting-->getConversation exception, code:  ", code, ", msg: ", message));
                        }

                    }
                }, (String)event.getParams().get("cid"));
            }

        }
    }

    @Override
    public boolean acceptsModuleType(ModuleType type) {
        // Only MEETING matches; a null type or any other module returns false.
        return InstrumentAPI.support($surgeonFlag, "-1896268301") ? (Boolean)$surgeonFlag.surgeon$dispatch("-1896268301", new Object[]{this, type}) : type == ModuleType.MEETING;
    }
}
