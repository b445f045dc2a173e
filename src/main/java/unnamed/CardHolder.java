package unnamed;

import com.alibaba.android.dingtalkim.views.InteractiveCardViewContainer;

/**
 * Where and how a card is shown: the id that makes the rendered card unique and the scene it is
 * shown in (a holder without a unique id is not bound to a card yet), and the layout the card
 * gets: its width limit and height (dp), whether its height follows its content, the height limit
 * (px, 0 for none), the render mode, the key its size reports carry and the card's data.
 */
public class CardHolder {
    public String uniqueId;
    public String scene;

    public boolean heightAdaptive;
    public float maxWidth;
    public float height;
    public int maxHeight;
    /** 0 renders the card as it is; 2 renders a long card that may be folded. */
    public int renderMode;
    public String renderKey;
    public String cardData;
    public String templateId;
    public String publicData;
    public String privateData;
    /** Asked first when the card is long-pressed; null lets the card handle it. */
    public InteractiveCardViewContainer.OnLongClickInterceptor longClickInterceptor;

    /** The mini app and widget that render the card and the size it is drawn in. */
    public String appId;
    public String widgetName;
    /** The sender of the card message. */
    public long senderId;
    public float width;
    /** 2: the card is rendered by a mini app, which takes its data as parsed JSON. */
    public int mode;
    /** The context (JSON text) the card is rendered in, and the rule its clicks are tracked by. */
    public String renderContext;
    public String trackingRule;
    public com.alibaba.lightapp.runtime.miniapp.DXHandlerEventInterceptor eventInterceptor;

    public boolean isJsonMode() {
        return mode == 2;
    }

    public boolean isValid() {
        return uniqueId != null && !uniqueId.isEmpty();
    }
}
