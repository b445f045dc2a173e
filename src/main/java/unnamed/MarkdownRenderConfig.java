package unnamed;

import com.alibaba.android.dingtalkim.mdrender.layout.MdMsgConfigs;

/**
 * What a markdown rendering is set with: the message's text style and the themed style of the
 * notices.
 */
public class MarkdownRenderConfig {
    private final MdMsgConfigs textStyle;
    private final SystemMarkdownStyle style;

    private MarkdownRenderConfig(MdMsgConfigs textStyle, SystemMarkdownStyle style) {
        this.textStyle = textStyle;
        this.style = style;
    }

    /** The config of the pair; null without a text style. */
    public static MarkdownRenderConfig create(MdMsgConfigs textStyle, SystemMarkdownStyle style) {
        return textStyle == null ? null : new MarkdownRenderConfig(textStyle, style);
    }

    public MdMsgConfigs getTextStyle() {
        return textStyle;
    }

    public SystemMarkdownStyle getStyle() {
        return style;
    }
}
