package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * What the rich text input of the chat page can handle in this build. Markdown is part of the
 * rich input, so it is supported unless a stored value of the "im" group turns it off.
 */
public final class RichInputEnv {
    private RichInputEnv() {
    }

    public static boolean isMarkdownSupported() {
        return GaeaConfigInterface.getInstance().getBoolean("im", "rich_input_markdown_support_android", true);
    }
}
