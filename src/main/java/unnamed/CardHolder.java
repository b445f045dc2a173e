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

    public boolean isValid() {
        return uniqueId != null && !uniqueId.isEmpty();
    }
}
