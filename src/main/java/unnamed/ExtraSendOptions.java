package unnamed;

import com.alibaba.wukong.im.message.SendMessageParam;

/** Marks a message sent together with its automatic translation. */
public class ExtraSendOptions implements SendMessageParam.Option {
}
