package unnamed;

import com.alibaba.android.dingtalkim.grouptag.GroupTagUnifyService;

/**
 * The state tag of the agent device ("claw") beside a chat's title: which device the peer's
 * agent runs on and whether it is online. Until a state is told, the tag does not show.
 */
public class ClawStateShowHelper {
    private int deviceType;
    private boolean online;
    private boolean known;
    private boolean viewShown = true;

    private final GroupTagUnifyService.ClawStateOptIntercept intercept = new GroupTagUnifyService.ClawStateOptIntercept() {
        @Override
        public boolean isShow() {
            return known && viewShown;
        }

        @Override
        public boolean isDeviceOnline() {
            return online;
        }

        @Override
        public int getDeviceType() {
            return deviceType;
        }

        @Override
        public void hideView() {
            viewShown = false;
        }

        @Override
        public void showView() {
            viewShown = true;
        }
    };

    public ClawStateShowHelper(ChatMsgContext msgContext) {
    }

    /** The agent's device (1 to 4, see GroupTagUnifyService.getDeviceIconRes) and whether it is online. */
    public void setState(int deviceType, boolean online) {
        this.deviceType = deviceType;
        this.online = online;
        this.known = true;
    }

    /** What the title's tags read the agent state from. */
    public GroupTagUnifyService.ClawStateOptIntercept getOptIntercept() {
        return intercept;
    }

    public void release() {
        known = false;
    }
}
