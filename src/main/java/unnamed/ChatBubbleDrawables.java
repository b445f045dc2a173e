/*
 * Picks the backgrounds, colours, corner radii and drawable resources for chat bubbles, cards,
 * system notices, toolbars and panels. Most choices hang on flags fixed at class load (isV8,
 * isNewStyle, useBubbleBg) and on isWhiteMode, which reads the chat background mode on every call.
 * Each method that opens with a surgeon guard first asks InstrumentAPI.support whether
 * $surgeonFlag takes its key; if so, it returns the dispatched value instead of running its own
 * body. Bubble requests flow through getBubbleBg or createChatBubbleBg. These end in a
 * BubbleDrawable coloured by getBubbleBgColorRes, a card shape, a plugin or config drawable, or
 * getBubbleDrawable and createRoundedBgDrawable. Static fields read resources through
 * ResourceUtils.getContext() during class initialisation, so that context must be ready before
 * this class is first touched.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkbase.domain.DDDomain;
import com.alibaba.android.dingtalkim.IChatMsgView;
import com.alibaba.android.dingtalkim.models.ConvDetailConfig;
import com.alibaba.android.dingtalkim.plugininterface.IChatBubbleBgPlugin;
import com.alibaba.android.dingtalkui.dark.ChatBackgroundMode;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class ChatBubbleDrawables {
    // Surgeon 热修复分发钩子
    private static transient ISurgeon $surgeonFlag;

    /**
     * Read once when the class loads, so a change to the flag only shows after the process
     * restarts; most style branches below test this field directly rather than isV8Style.
     */
    public static final boolean isV8 = AbTestFlags.isUiV8BubbleEnabled();
    /**
     * Pixel value from Resources.getDimension, so it is a float already scaled for the screen
     * density.
     */
    public static final float cardRadius = isV8 ? ResourceUtils.getContext().getResources().getDimension(R.dimen.im_chat_card_bg_radius_v8) : ResourceUtils.getContext().getResources().getDimension(R.dimen.im_chat_card_bg_radius);
    public static final float halfCardRadius = ResourceUtils.getContext().getResources().getDimension(R.dimen.im_chat_card_bg_half_radius);
    /**
     * Zero outside the v8 style, meaning embedded media keep square corners there.
     */
    public static final float embeddedMediaRadius = isV8 ? ResourceUtils.getContext().getResources().getDimension(R.dimen.im_chat_card_embedded_media_bg_radius_v8) : 0;
    /**
     * GradientDrawable corner pairs in the order top-left, top-right, bottom-right, bottom-left (x
     * then y), so only the top-right corner gets the half radius. It must stay below cardRadius
     * and halfCardRadius in the file, or it would read them while they are still 0.
     */
    public static final float[] cornerRadii = {cardRadius, cardRadius, halfCardRadius, halfCardRadius, cardRadius, cardRadius, cardRadius, cardRadius};

    /**
     * Unlike reading the field, going through this getter lets the surgeon dispatch supply another
     * value.
     */
    public static float getEmbeddedMediaRadius() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "505683885")) {
            return (Float) surgeon.surgeon$dispatch("505683885", new Object[0]);
        }
        return embeddedMediaRadius;
    }

    public static float getHalfCardRadius() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "185515412")) {
            return (Float) surgeon.surgeon$dispatch("185515412", new Object[0]);
        }
        return halfCardRadius;
    }


    public static boolean isV8Style() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "462750732")) {
            return (Boolean) surgeon.surgeon$dispatch("462750732", new Object[0]);
        }
        return isV8;
    }


    public static float getCardRadius() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "439255623")) {
            return (Float) surgeon.surgeon$dispatch("439255623", new Object[0]);
        }
        return cardRadius;
    }

    /**
     * Own messages get the half radius and others the full card radius; both values go through
     * their getters, so a dispatched override of either applies here too.
     */
    public static float getCardRadiusFor(boolean isOwn) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "732068685")) {
            return (Float) surgeon.surgeon$dispatch("732068685", new Object[]{isOwn});
        }
        return isOwn ? getHalfCardRadius() : getCardRadius();
    }

    /**
     * Builds the card fill each call. The white-mode own colour is used only when the message is
     * own and the chat is in white mode; any other case gets the common z1 foreground colour. All
     * four corners share one whole-pixel radius, and isV8 is not consulted.
     */
    public static Drawable createCardDrawable(Context context, boolean isOwn) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2049377286")) {
            return (Drawable) surgeon.surgeon$dispatch("-2049377286", new Object[]{context, isOwn});
        }

        int bgColorRes = (isOwn && isWhiteMode()) ? R.color.im_chat_from_message_bg_color_white_mode : R.color.ui_common_fg_z1_color;

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ResourceUtils.getColor(context, bgColorRes));
        int radius = ResourceUtils.getDimensionPixelSize(context, R.dimen.im_item_corner_radius_normal);
        drawable.setCornerRadii(new float[]{
                radius, radius,
                radius, radius,
                radius, radius,
                radius, radius});

        return drawable;
    }

    /**
     * Returns the plugin's drawable only when a plugin exists and reports itself valid; otherwise
     * it returns null, so callers must handle a missing background.
     */
    public static Drawable getPluginBubbleBg(boolean self) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-377690162")) {
            return (Drawable) surgeon.surgeon$dispatch("-377690162", new Object[]{self});
        }
        IChatBubbleBgPlugin pl = ChatPluginFactory.getInstance().getChatBubbleBgPlugin();
        if (pl != null && pl.isValid()) {
            return pl.getDingBubbleBgDrawable(self);
        }

        return null;
    }


    public static int getChatCardLayout() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-9839428")) {
            return (Integer) surgeon.surgeon$dispatch("-9839428", new Object[0]);
        }
        return isV8 ? R.drawable.fg_im_chat_card_view_v8 : R.drawable.fg_im_chat_card_view;
    }

    /**
     * Own messages map to the half-card drawable. Outside v8 that is the same resource as the full
     * card, so isOwn only changes the result in the v8 style.
     */
    public static int getCardLayout(boolean isOwn) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-304976098")) {
            return (Integer) surgeon.surgeon$dispatch("-304976098", new Object[]{isOwn});
        }
        return isOwn ? getHalfCardLayout() : getChatCardLayout();
    }

    public static int getHalfCardLayout() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "870311055")) {
            return (Integer) surgeon.surgeon$dispatch("870311055", new Object[0]);
        }
        return isV8 ? R.drawable.half_fg_im_chat_card_view_v8 : R.drawable.fg_im_chat_card_view;
    }

    /**
     * Received-side more panel background; only white mode versus gray mode decides it.
     */
    public static int getMorePanelFromBg() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "33859763")) {
            return (Integer) surgeon.surgeon$dispatch("33859763", new Object[0]);
        }
        return isWhiteMode() ? R.drawable.rich_text_more_panel_from_bg_normal_white_mode_v2 : R.drawable.rich_text_more_panel_from_bg_normal_gray_mode_v2;
    }

    /**
     * Own-side counterpart of getMorePanelFromBg, chosen the same way.
     */
    public static int getMorePanelToBg() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1767353598")) {
            return (Integer) surgeon.surgeon$dispatch("-1767353598", new Object[0]);
        }
        return isWhiteMode() ? R.drawable.rich_text_more_panel_to_bg_normal_white_mode_v2 : R.drawable.rich_text_more_panel_to_bg_normal_gray_mode_v2;
    }

    /**
     * Walks four binary choices (style, own or received, white or gray, pressed or not) to one of
     * sixteen stroke resources. For example, v8 style with an own, gray-mode, pressed message
     * gives im_chatto_stroke_bg_pressed_gray_mode_v8.
     */
    public static int getStrokeBg(boolean isOwn, boolean isPressed) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1154351583")) {
            return (Integer) surgeon.surgeon$dispatch("1154351583", new Object[]{isOwn, isPressed});
        }
        if (isV8) {
            if (isOwn) {
                if (isWhiteMode()) {
                    return isPressed ? R.drawable.im_chatto_stroke_bg_pressed_white_mode_v8 : R.drawable.im_chatto_stroke_bg_normal_white_mode_v8;
                } else {
                    return isPressed ? R.drawable.im_chatto_stroke_bg_pressed_gray_mode_v8 : R.drawable.im_chatto_stroke_bg_normal_gray_mode_v8;
                }
            } else {
                if (isWhiteMode()) {
                    return isPressed ? R.drawable.im_chatfrom_stroke_bg_pressed_white_mode_v8 : R.drawable.im_chatfrom_stroke_bg_normal_white_mode_v8;
                } else {
                    return isPressed ? R.drawable.im_chatfrom_stroke_bg_pressed_gray_mode_v8 : R.drawable.im_chatfrom_stroke_bg_normal_gray_mode_v8;
                }
            }
        } else {
            if (isOwn) {
                if (isWhiteMode()) {
                    return isPressed ? R.drawable.im_chatto_stroke_bg_pressed_white_mode : R.drawable.im_chatto_stroke_bg_normal_white_mode;
                } else {
                    return isPressed ? R.drawable.im_chatto_stroke_bg_pressed_gray_mode : R.drawable.im_chatto_stroke_bg_normal_gray_mode;
                }
            } else {
                if (isWhiteMode()) {
                    return isPressed ? R.drawable.im_chatfrom_stroke_bg_pressed_white_mode : R.drawable.im_chatfrom_stroke_bg_normal_white_mode;
                } else {
                    return isPressed ? R.drawable.im_chatfrom_stroke_bg_pressed_gray_mode : R.drawable.im_chatfrom_stroke_bg_normal_gray_mode;
                }
            }
        }
    }

    @ColorInt
    public static int getBaseColor(Context c) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1348299431")) {
            return (Integer) surgeon.surgeon$dispatch("-1348299431", new Object[]{c});
        }
        // Resolves the resource picked by getBaseColorRes, so the colour follows the useBubbleBg
        // flag.
        return ResourceHelper.getColor(c, getBaseColorRes());
    }

    /**
     * The background of the system notices of the chat: the light variant over a group theme,
     * where the theme's picture shows behind the list, else the usual one.
     */
    public static int getConvSysBgRes(ChatMsgContext context) {
        // A null context skips the group-theme check. Under a group theme the white-mode v2 asset
        // is returned whatever isWhiteMode or the style flags say.
        if (context != null && GroupThemeManager.hasGroupTheme(context.getConversation())) {
            return R.drawable.im_chat_sys_bg_white_mode_v2;
        }
        return getSysBgRes();
    }

    /** The background of the text a combined row shows once its messages were recalled. */
    public static int getRecallBackground() {
        // Shares getSysBgRes, so recalled text follows the same style and white-mode switches as
        // system notices.
        return getSysBgRes();
    }

    /** The colour of that text: the system notices' grey. */
    public static int getRecallTextColor(Context context) {
        return ResourceHelper.getColor(context, R.color.chat_recall_text_color);
    }

    /** The background behind a combined row's sender grid. */
    public static int getSenderBackground() {
        return R.drawable.chat_bubble_from_bg;
    }

    /**
     * Two style switches decide between the v2 assets and the legacy ones; white mode then picks
     * the variant inside each pair.
     */
    public static int getSysBgRes() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1080007731")) {
            return (Integer) surgeon.surgeon$dispatch("1080007731", new Object[0]);
        }
        // Either switch alone selects the v2 assets; the legacy pair is used only when both are
        // off.
        if (isV8 || ChatFeatureSwitches.isSystemMsgBackgroundV2Enabled()) {
            return isWhiteMode() ? R.drawable.im_chat_sys_bg_white_mode_v2 : R.drawable.im_chat_sys_bg_v2;
        } else {
            return getSysBgLegacyRes();
        }
    }

    public static int getSysBgLegacyRes() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-785511921")) {
            return (Integer) surgeon.surgeon$dispatch("-785511921", new Object[0]);
        }
        return isWhiteMode() ? R.drawable.im_chat_sys_bg_white_mode : R.drawable.im_chat_sys_bg;
    }

    public static int getSysBgColorV8(Context c) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "624215927")) {
            return (Integer) surgeon.surgeon$dispatch("624215927", new Object[]{c});
        }
        return ResourceHelper.getColor(c, R.color.im_chat_sys_bg_v8);
    }

    /**
     * Builds a horizontal fade that ends at baseColor. The start colour keeps the red, green and
     * blue bytes but clears alpha, so the left edge is a fully transparent copy of the same hue.
     * For example, 0xFF3366CC starts at 0x003366CC.
     */
    public static Drawable createGradientDrawable(int baseColor) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "996581451")) {
            return (Drawable) surgeon.surgeon$dispatch("996581451", new Object[]{baseColor});
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        int colorStart = (baseColor & 0x00ffffff);
        drawable.setColors(new int[]{colorStart, baseColor});
        return drawable;
    }

    @Nullable
    public static Drawable getBubbleBg(Context context, boolean isOwn, boolean pressed, @Nullable BubbleInfo bubbleInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1588521597")) {
            return (Drawable) surgeon.surgeon$dispatch("-1588521597", new Object[]{context, isOwn, pressed, bubbleInfo});
        }
        if (!isNewStyle) {
            return createChatBubbleBg(context, isOwn, pressed, bubbleInfo);
        }

        boolean isOrderContiguousMessages;
        // The flag ends up false only when continuity is on, a sequence is present and this
        // message is not its head. The first message of a run, a missing sequence or continuity
        // being off all give true.
        if (MessageAvailability.isContinuityEnabled() && bubbleInfo != null && bubbleInfo.sequence != null && !MessageAvailability.isSequenceHead(bubbleInfo.sequence)) {
            isOrderContiguousMessages = false;
        } else {
            isOrderContiguousMessages = true;
        }
        int bgColor = ResourceUtils.getColor(context, getBubbleBgColorRes(context, isOwn, pressed, bubbleInfo));

        // Passes the new-style radius, tail outset and display density read at class load,
        // together with the chosen colour and run flag.
        return new BubbleDrawable(isOwn, bgColor, cardRadiusV3, tailOutset, density, isOrderContiguousMessages);
    }

    @Nullable
    public static Drawable createChatBubbleBg(Context context, boolean isOwn, boolean pressed, BubbleInfo bubbleInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1382673572")) {
            return (Drawable) surgeon.surgeon$dispatch("-1382673572", new Object[]{context, isOwn, pressed, bubbleInfo});
        }
        boolean hasChatBg = false;

        if (bubbleInfo != null) {
            if (bubbleInfo.isCard && bubbleInfo.hasStroke) {
                // Card with a stroke: a rounded z1 fill at the card radius, edged with a light
                // line of AvatarConstants.STROKE_WIDTH.
                GradientDrawable drawable = ViewPaddingUtils.createRoundDrawable(ResourceUtils.getColor(context, R.color.ui_common_fg_z1_color), getCardRadius());
                drawable.setStroke(AvatarConstants.STROKE_WIDTH, ResourceUtils.getColor(context, R.color.ui_common_line_light_color));
                return drawable;
            } else if (bubbleInfo.isCard) {
                return ViewPaddingUtils.createRoundDrawable(ResourceUtils.getColor(context, R.color.ui_common_fg_z1_color), getCardRadius());
            }
            // For non-cards, a stroke or a hidden or disabled state means no background at all;
            // callers must accept null.
            if (bubbleInfo.hasStroke) {
                return null;
            } else if (bubbleInfo.isHidden || bubbleInfo.isDisabled) {
                return null;
            }
        }

        if (isNewStyle) {
            boolean isOrderContiguousMessages = MessageAvailability.isContinuityEnabled();
            // Same rule as in getBubbleBg, written the other way round: true unless continuity is
            // on, a sequence exists and this message is not its head.
            if (!isOrderContiguousMessages || (null == bubbleInfo || null == bubbleInfo.sequence || MessageAvailability.isSequenceHead(bubbleInfo.sequence))) {
                isOrderContiguousMessages = true;
            } else {
                isOrderContiguousMessages = false;
            }
            int bgRes = getBubbleBgColorRes(context, isOwn, pressed, bubbleInfo);

            return new BubbleDrawable(isOwn, ResourceUtils.getColor(context, bgRes), cardRadiusV3, tailOutset, density, isOrderContiguousMessages);
        }

        // Only received bubbles in white mode look at this. A chat background image pushes them
        // onto the gray-mode asset so they stand out from the picture.
        hasChatBg = useBubbleBg && hasChatBackground(context, bubbleInfo);

        int resId;

        // Example: v8, a received message, white mode, no chat background and pressed gives
        // im_chatfrom_bg_pressed_white_mode_v2_v8. useDeviceTheme is honoured only for own
        // messages in the v8 gray mode.
        if (isV8) {
            if (isOwn) {
                if (isWhiteMode()) {
                    resId = pressed ? R.drawable.im_chatto_bg_pressed_white_mode_v2_v8 : R.drawable.im_chatto_bg_normal_white_mode_v2_v8;
                } else if (bubbleInfo != null && bubbleInfo.useDeviceTheme) {
                    resId = pressed ? R.drawable.im_chatto_bg_pressed_gray_mode_odyssey : R.drawable.im_chatto_bg_normal_gray_mode_odyssey;
                } else {
                    resId = pressed ? R.drawable.im_chatto_bg_pressed_gray_mode_v2_v8 : R.drawable.im_chatto_bg_normal_gray_mode_v2_v8;
                }
            } else if (isWhiteMode() && !hasChatBg) {
                resId = pressed ? R.drawable.im_chatfrom_bg_pressed_white_mode_v2_v8 : R.drawable.im_chatfrom_bg_normal_white_mode_v2_v8;
            } else {
                resId = pressed ? R.drawable.im_chatfrom_bg_pressed_gray_mode_v2_v8 : R.drawable.im_chatfrom_bg_normal_gray_mode_v2_v8;
            }
        } else if (isOwn) {
            if (isWhiteMode()) {
                resId = pressed ? R.drawable.im_chatto_bg_pressed_white_mode_v2 : R.drawable.im_chatto_bg_normal_white_mode_v2;
            } else {
                resId = pressed ? R.drawable.im_chatto_bg_pressed_gray_mode_v2 : R.drawable.im_chatto_bg_normal_gray_mode_v2;
            }
        } else if (isWhiteMode() && !hasChatBg) {
            resId = pressed ? R.drawable.im_chatfrom_bg_pressed_white_mode_v2 : R.drawable.im_chatfrom_bg_normal_white_mode_v2;
        } else {
            resId = pressed ? R.drawable.im_chatfrom_bg_pressed_gray_mode_v2 : R.drawable.im_chatfrom_bg_normal_gray_mode_v2;
        }

        // Only an Activity context can trigger this. In a special domain, own bubbles come from
        // the conversation detail config for the current theme, which bypasses both the plugin and
        // resId.
        if (context instanceof Activity) {
            if (DomainUtils.isSpecialDomain(DDDomain.getDomain((Activity) context)) && isOwn) {
                return ((ConvDetailConfig) ConfigManager.getInstance().getConfig(1).getData())
                        .mMobileConfig.getChatBubbleBg(pressed, ThemeHelper.getCurrentTheme());
            }
        }

        // A valid plugin's drawable wins when it returns one; a null result falls back to the same
        // path used without a plugin.
        IChatBubbleBgPlugin pl = ChatPluginFactory.getInstance().getChatBubbleBgPlugin();
        if (pl != null && pl.isValid()) {
            Drawable dr = pl.getCommonChatBubbleBgDrawable(isOwn, pressed, bubbleInfo);
            return null == dr ? getBubbleDrawable(context, isOwn, pressed, bubbleInfo, resId) : dr;
        }

        return getBubbleDrawable(context, isOwn, pressed, bubbleInfo, resId);
    }

    /**
     * A hasChatBg mark on the bubble answers true at once. Otherwise only a context that
     * implements IChatMsgView is asked, so a plain Context, such as one without a chat view,
     * always yields false.
     */
    public static boolean hasChatBackground(Context context, @Nullable BubbleInfo bubbleInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1646648510")) {
            return (Boolean) surgeon.surgeon$dispatch("1646648510", new Object[]{context, bubbleInfo});
        }

        if (bubbleInfo != null && bubbleInfo.hasChatBg) {
            return true;
        }

        if (context instanceof IChatMsgView) {
            IChatMsgView chatMsgView = (IChatMsgView) context;
            return chatMsgView.hasChatBackgroundImage();
        }

        return false;
    }

    /**
     * 统一配置气泡尾巴 margin。
     *
     * <p>仅在 {@link #isNewStyle} 下生效；{@code isOwn=true} 设置 EndMargin，{@code isOwn=false} 设置 StartMargin
     */
    public static void setTailMargin(@Nullable View contentView, boolean isOwn) {
        // Only layouts whose params are MarginLayoutParams are changed. The margin on the other
        // side is left untouched, so a view reused for the opposite side keeps whatever margin it
        // had there.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "121400002")) {
            surgeon.surgeon$dispatch("121400002", new Object[]{contentView, isOwn});
            return;
        }
        if (contentView == null || !isNewStyle) {
            return;
        }

        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        if (!(lp instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
        if (isOwn) {
            mlp.setMarginEnd(tailBodyShift);
        } else {
            mlp.setMarginStart(tailBodyShift);
        }
        // Setting the params back is what makes the view pick up the new margin and lay itself out
        // again.
        contentView.setLayoutParams(mlp);
    }

    /**
     * With a sequence, the bubble is drawn as a GradientDrawable and bgId is ignored; without one,
     * bgId is loaded as is.
     */
    public static Drawable getBubbleDrawable(Context context, boolean isOwn, boolean pressed, BubbleInfo bubbleInfo, int bgId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1422399200")) {
            return (Drawable) surgeon.surgeon$dispatch("1422399200", new Object[]{context, isOwn, pressed, bubbleInfo, bgId});
        }
        if (bubbleInfo != null && bubbleInfo.sequence != null) {
            // Passed as createRoundedBgDrawable's white-mode argument. It is true only in white
            // mode, and then only for own messages, when bubble visuals are off, or when there is
            // no chat background. So a received bubble over a background image in white mode gets
            // gray-mode colours.
            boolean noBg = isWhiteMode() && (!useBubbleBg || !hasChatBackground(context, bubbleInfo) || isOwn);
            // The head of a sequence is drawn with one half-radius corner on the sender's side;
            // later messages get all corners round.
            boolean spacing = MessageAvailability.isSequenceHead(bubbleInfo.sequence);
            return createRoundedBgDrawable(context, isOwn, pressed, noBg, spacing, bubbleInfo.useDeviceTheme);
        } else {
            return ResourceHelper.getDrawable(context, bgId);
        }

    }

    /** The bubble background for a row: the style's bubble with the row's sequence and pressed state. */
    @Nullable
    public static Drawable getBubbleDrawable(Context context, boolean isOwn, boolean pressed, @Nullable BubbleInfo bubbleInfo) {
        // Every overload below without bubble settings passes null, which the new style treats as
        // the head of a run.
        return getBubbleBg(context, isOwn, pressed, bubbleInfo);
    }

    /** Same as {@link #getBubbleDrawable(Context, boolean, boolean, BubbleInfo)}. */
    @Nullable
    public static Drawable create(Context context, boolean isOwn, boolean pressed, @Nullable BubbleInfo bubbleInfo) {
        return getBubbleBg(context, isOwn, pressed, bubbleInfo);
    }

    /** Same as {@link #getBubbleDrawable(Context, boolean, boolean, BubbleInfo)}. */
    @Nullable
    /** Whether quoted pictures and videos get rounded corners (the v8 bubble style). */
    public static boolean isRoundCornerEnabled() {
        // Goes through isV8Style, so a dispatched override of the style check also applies here.
        return isV8Style();
    }

    /** The corner radius (px) of quoted pictures and videos. */
    public static float getCornerRadius() {
        // Returns the card radius in pixels, not the dp figure from getCornerRadiusDp.
        return getCardRadius();
    }

    /** Same as {@link #createChatBubbleBg}. */
    public static Drawable getBubbleBackground(Context context, boolean isOwn, boolean pressed, BubbleInfo bubbleInfo) {
        // Unlike the getBubbleBg overloads, this goes straight to createChatBubbleBg, so card,
        // stroke and hidden settings are honoured in both styles.
        return createChatBubbleBg(context, isOwn, pressed, bubbleInfo);
    }

    /**
     * Same path as getBubbleBg.
     */
    public static Drawable createBubble(Context context, boolean isOwn, boolean pressed, @Nullable BubbleInfo bubbleInfo) {
        return getBubbleBg(context, isOwn, pressed, bubbleInfo);
    }

    /** Same as {@link #getBubbleDrawable(Context, boolean, boolean, BubbleInfo)}. */
    @Nullable
    public static Drawable createBubbleDrawable(Context context, boolean isOwn, boolean pressed, @Nullable BubbleInfo bubbleInfo) {
        return getBubbleBg(context, isOwn, pressed, bubbleInfo);
    }

    /** The bubble background of a row with no sequence or bubble settings of its own. */
    @Nullable
    public static Drawable createSimpleBubbleDrawable(Context context, boolean isOwn, boolean pressed) {
        // Passing null bubble settings means no card, stroke or hidden handling, and no
        // sequence-based corners.
        return getBubbleBg(context, isOwn, pressed, null);
    }

    /** The plain, unpressed bubble background of an own or received row. */
    @Nullable
    public static Drawable getBubbleDrawable(Context context, boolean isOwn) {
        return getBubbleBg(context, isOwn, false, null);
    }

    /**
     * The new-colour switch takes precedence; white or gray mode then picks within whichever pair
     * applies.
     */
    @ColorInt
    public static int getChatBgColor(Context c) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1260006508")) {
            return (Integer) surgeon.surgeon$dispatch("1260006508", new Object[]{c});
        }
        if (FeatureSwitches.isNewChatBgColorEnabled()) {
            return ResourceHelper.getColor(c, isWhiteMode() ? R.color.im_new_chat_bg_color_white_mode : R.color.im_new_chat_bg_color_gray_mode);
        }

        return ResourceHelper.getColor(c, isWhiteMode() ?
                R.color.chat_bg_color_white_mode : R.color.chat_bg_colo_gray_mode);
    }

    /**
     * With null bubble settings, the chat background check depends only on the context
     * implementing IChatMsgView. Only received bubbles in white mode without a background get the
     * white asset.
     */
    public static Drawable getChatBgDrawable(Context context, boolean isOwn) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-60901261")) {
            return (Drawable) surgeon.surgeon$dispatch("-60901261", new Object[]{context, isOwn});
        }
        int bgRes;
        boolean white = isWhiteMode();

        boolean hasChatBg = useBubbleBg && hasChatBackground(context, null);

        if (ChatBubbleDrawables.isV8) {
            if (isOwn) {
                bgRes = white ? R.drawable.chatto_bg_white_mode_v2_v8 : R.drawable.chatto_bg_gray_mode_v2_v8;
            } else {
                bgRes = ((white && !hasChatBg) ? R.drawable.new_chatfrom_bg_white_mode_v2_v8 : R.drawable.new_chatfrom_bg_gray_mode_v2_v8);
            }
        } else {
            if (isOwn) {
                bgRes = white ? R.drawable.chatto_bg_white_mode_v2 : R.drawable.chatto_bg_gray_mode_v2;
            } else {
                bgRes = ((white && !hasChatBg) ? R.drawable.new_chatfrom_bg_white_mode_v2 : R.drawable.new_chatfrom_bg_gray_mode_v2);
            }
        }

        IChatBubbleBgPlugin pl = ChatPluginFactory.getInstance().getChatBubbleBgPlugin();
        if (pl != null && pl.isValid()) {
            // A valid plugin's selector drawable wins when it returns one; a null result falls
            // back to the chosen resource.
            Drawable dr = pl.getChatBgSelectorDrawable(isOwn);
            return null == dr ? ResourceHelper.getDrawable(context, bgRes) : dr;
        }

        return ResourceHelper.getDrawable(context, bgRes);
    }


    /**
     * Received colours do not depend on the v8 style or useDeviceTheme; useDeviceTheme changes
     * only own colours in the v8 gray mode. The isWhiteMode parameter is used here instead of the
     * live theme, so callers decide which palette applies.
     */
    public static Drawable createRoundedBgDrawable(Context context, boolean isOwn, boolean pressed, boolean isWhiteMode, boolean isOrderContiguousMessages, boolean useDeviceTheme) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-436470752")) {
            return (Drawable) surgeon.surgeon$dispatch("-436470752", new Object[]{context, isOwn, pressed, isWhiteMode, isOrderContiguousMessages, useDeviceTheme});
        }
        int bgRes;
        if (isOwn) {
            if (isV8) {
                if (isWhiteMode) {
                    bgRes = pressed ? R.color.im_chat_to_message_press_bg_color_white_mode_v8 : R.color.im_chat_to_message_bg_color_white_mode_v8;
                } else {
                    if (useDeviceTheme) {
                        bgRes = pressed ? R.color.im_chat_to_message_press_bg_color_gray_mode_odyssey : R.color.im_chat_to_message_bg_color_gray_mode_odyssey;
                    } else {
                        bgRes = pressed ? R.color.im_chat_to_message_press_bg_color_gray_mode_v8 : R.color.im_chat_to_message_bg_color_gray_mode_v8;
                    }
                }
            } else {
                if (isWhiteMode) {
                    bgRes = pressed ? R.color.im_chat_to_message_press_bg_color_white_mode : R.color.im_chat_to_message_bg_color_white_mode;
                } else {
                    bgRes = pressed ? R.color.im_chat_to_message_press_bg_color_gray_mode : R.color.im_chat_to_message_bg_color_gray_mode;
                }
            }
        } else {
            if (isWhiteMode) {
                bgRes = pressed ? R.color.im_chat_from_message_press_bg_color_white_mode : R.color.im_chat_from_message_bg_color_white_mode;
            } else {
                bgRes = pressed ? R.color.im_chat_from_message_press_bg_color_gray_mode : R.color.im_chat_from_message_bg_color_gray_mode;
            }
        }

        float[] dim;
        // At the head of a run, the top corner on the sender's side takes halfCardRadius:
        // top-right for own messages, top-left for received ones. Any other message is fully
        // rounded with cardRadius.
        if (isOrderContiguousMessages) {
            if (isOwn) {
                dim = new float[]{cardRadius, cardRadius, halfCardRadius, halfCardRadius, cardRadius, cardRadius, cardRadius, cardRadius};
            } else {
                dim = new float[]{halfCardRadius, halfCardRadius, cardRadius, cardRadius, cardRadius, cardRadius, cardRadius, cardRadius};
            }
        } else {
            dim = new float[]{cardRadius, cardRadius, cardRadius, cardRadius, cardRadius, cardRadius, cardRadius, cardRadius};
        }

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ResourceUtils.getColor(context, bgRes));
        drawable.setCornerRadii(dim);
        return drawable;
    }

    /**
     * Read on every call, so it follows theme changes without a restart, unlike the static style
     * flags.
     */
    public static boolean isWhiteMode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1562129256")) {
            return (Boolean) surgeon.surgeon$dispatch("1562129256", new Object[0]);
        }
        return ThemeHelper.getChatBackgroundMode() == ChatBackgroundMode.WHITE;
    }

    public static int getBaseColorRes() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1737364837")) {
            return (Integer) surgeon.surgeon$dispatch("-1737364837", new Object[0]);
        }
        // The level-3 base colour goes with the upgraded bubble visuals; otherwise level 2 is
        // used.
        return useBubbleBg ? R.color.ui_common_level3_base_color : R.color.ui_common_level2_base_color;
    }

    public static int getUiBgColor(Context c) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-752494682")) {
            return (Integer) surgeon.surgeon$dispatch("-752494682", new Object[]{c});
        }
        return ResourceHelper.getColor(c, R.color.ui_common_bg_color);
    }

    public static int getRoundSelectorBg() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "17208396")) {
            return (Integer) surgeon.surgeon$dispatch("17208396", new Object[0]);
        }
        // Goes through isV8Style rather than the field, so a dispatched override of the style
        // applies.
        if (isV8Style()) {
            return R.drawable.bg_im_chat_card_round_selector_v8;
        }
        return R.drawable.bg_im_chat_card_round_selector;
    }
    public static int getRoundSelectorNoStrokeBg() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1145197107")) {
            return (Integer) surgeon.surgeon$dispatch("1145197107", new Object[0]);
        }
        if (isV8Style()) {
            return R.drawable.bg_im_chat_card_round_selector_no_stroke_v8;
        }
        return R.drawable.bg_im_chat_card_round_selector_no_stroke;
    }
    /**
     * The context and its config must be non-null. Thread conversations and thread details get
     * their own assets before any style check. The rest repeats the no-arg getSysBgRes logic, so a
     * change to one needs the same change in the other.
     */
    public static int getSysBgRes(ChatMsgContext ctx) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1094533823")) {
            return (Integer) surgeon.surgeon$dispatch("1094533823", new Object[]{ctx});
        }
        if (ctx.config.isConvThread()) {
            return R.drawable.im_chat_sys_bg_conv_thread;
        } else if (ctx.config.isConvThreadDetails()) {
            return R.drawable.im_chat_sys_bg_conv_thread_details;
        }

        if (isV8 || ChatFeatureSwitches.isSystemMsgBackgroundV2Enabled()) {
            return isWhiteMode() ? R.drawable.im_chat_sys_bg_white_mode_v2 : R.drawable.im_chat_sys_bg_v2;
        }
        return getSysBgLegacyRes();
    }

    // 获取系统消息文本颜色
    @ColorInt
    public static int getSysTextColor(Context c){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2019302440")) {
            return (Integer) surgeon.surgeon$dispatch("2019302440", new Object[]{c});
        }
        // The older text colour is used only when the bubble upgrade is off and the v8 style is
        // on; every other combination gets the v2 colour.
        if(!useBubbleBg && isV8){
            return ResourceHelper.getColor(c,R.color.im_chat_sys_text);
        }else{
            return ResourceHelper.getColor(c, R.color.im_chat_sys_text_v2);
        }
    }

    @ColorInt
    public static int getTitleBgColor(Context c) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "492884260")) {
            return (Integer) surgeon.surgeon$dispatch("492884260", new Object[]{c});
        }
        // In gray mode the title bar reuses the gray chat background colour rather than a
        // title-specific one.
        return ResourceHelper.getColor(c, isWhiteMode() ? R.color.chat_msg_title_bg_color_white_mode : R.color.chat_bg_colo_gray_mode);
    }

    public static int getTailBgRes() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "416003122")) {
            return (Integer) surgeon.surgeon$dispatch("416003122", new Object[0]);
        }
        return isWhiteMode() ? R.drawable.im_chat_msg_tail_bg_white_mode : R.drawable.im_chat_msg_tail_bg;
    }

    public static int getToolbarRoundedBg() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "88693216")) {
            return (Integer) surgeon.surgeon$dispatch("88693216", new Object[0]);
        }
        // In both styles the immersive theme switch is checked before white mode and overrides it.
        if (isV8) {
            if (FeatureSwitch2.isImmersiveThemeEnabled()) {
                return R.drawable.item_chat_toolbar_rounder_corners_immersive_mode_v8;
            }
            return isWhiteMode() ? R.drawable.item_chat_toolbar_rounder_corners_white_mode_v8 : R.drawable.item_chat_toolbar_rounder_corners_v8;
        }

        if (FeatureSwitch2.isImmersiveThemeEnabled()) {
            return R.drawable.item_chat_toolbar_rounder_corners_immersive_mode;
        }
        return isWhiteMode() ? R.drawable.item_chat_toolbar_rounder_corners_white_mode : R.drawable.item_chat_toolbar_rounder_corners;
    }

    public static int getCornerRadiusDp() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-81459722")) {
            return (Integer) surgeon.surgeon$dispatch("-81459722", new Object[0]);
        }
        // A dp count, not pixels; callers must scale it by density themselves, whereas
        // getCardRadius already returns pixels.
        return isV8 ? 12 : 6;
    }

    public static int getStickyToolbarBg() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-792385609")) {
            return (Integer) surgeon.surgeon$dispatch("-792385609", new Object[0]);
        }
        return isWhiteMode() ? R.drawable.item_chat_toolbar_sticky_rounder_corners_white_mode : R.drawable.item_chat_toolbar_sticky_rounder_corners;
    }

    public static int getStickyGradientBg() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "532236903")) {
            return (Integer) surgeon.surgeon$dispatch("532236903", new Object[0]);
        }
        return isWhiteMode() ? R.drawable.item_chat_toolbar_sticky_gradient_white_mode : R.drawable.item_chat_toolbar_sticky_gradient;
    }

    public static int getCombinedContentBg() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1829237837")) {
            return (Integer) surgeon.surgeon$dispatch("-1829237837", new Object[0]);
        }
        return isWhiteMode() ? R.drawable.chatting_item_combined_content_bg_white : R.drawable.chatting_item_combined_content_bg_gray;
    }

    /**
     * Own messages get the to-side panel and received ones the from-side panel.
     */
    public static int getMorePanelBg(boolean isOwn) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-857605955")) {
            return (Integer) surgeon.surgeon$dispatch("-857605955", new Object[]{isOwn});
        }
        return isOwn ? getMorePanelToBg() : getMorePanelFromBg();
    }


    /**
     * Assigned in the static block below, before any method can read it.
     */
    public static final boolean isNewStyle;

    public static final int tailWidth;

    public static final int tailHeight;

    public static final int tailTopOffset;

    /**
     * Pixel radius used by new-style BubbleDrawable instances and returned by getBubbleRadius.
     */
    public static final float cardRadiusV3 = ResourceUtils.getContext().getResources().getDimension(R.dimen.im_chat_card_bg_radius_v3);
    public static final int tailOutset;
    /**
     * Pixels per dp for the current display, passed to BubbleDrawable.
     */
    public static final float density = ResourceUtils.getContext().getResources().getDisplayMetrics().density;

    /**
     * Margin in whole pixels that setTailMargin puts on the tail side of the content view.
     */
    public static final int tailBodyShift;

    static {
        // getDimensionPixelOffset truncates each tail dimension to whole pixels, so fractional
        // sizes are cut toward zero.
        isNewStyle = AbTestFlags.isCombinedFeatureAltEnabled();

        tailWidth = ResourceUtils.getContext().getResources().getDimensionPixelOffset(R.dimen.im_chat_tail_width_v3);
        tailHeight = ResourceUtils.getContext().getResources().getDimensionPixelOffset(R.dimen.im_chat_tail_height_v3);
        tailTopOffset = ResourceUtils.getContext().getResources().getDimensionPixelOffset(R.dimen.im_chat_tail_top_offset_v3);
        tailOutset = ResourceUtils.getContext().getResources().getDimensionPixelOffset(R.dimen.im_chat_tail_outset_v3);
        tailBodyShift = ResourceUtils.getContext().getResources().getDimensionPixelOffset(R.dimen.im_chat_tail_body_shift_v3);
    }


    /**
     * Set after the static block in textual order, so any static initialiser placed above that
     * read it would see false.
     */
    public static final boolean useBubbleBg = AbTestFlags.isImMessageVisualUpgradeEnabled();

    /** Whether bubbles and cards are drawn in the new style (larger radius, bubble tails). */
    public static boolean isNewBubbleStyle() {
        return isNewStyle;
    }

    /** The corner radius (px) of bubbles and cards in the current style. */
    public static float getBubbleRadius() {
        // Picks the new-style radius when the new style is on; otherwise the v8 or legacy card
        // radius.
        return isNewStyle ? cardRadiusV3 : cardRadius;
    }

    /** The drawable drawn over a card in the current style (its border and pressed state). */
    public static int getCardForeground() {
        // Gives the same result as getChatCardLayout but without the dispatch check.
        return isV8 ? R.drawable.fg_im_chat_card_view_v8 : R.drawable.fg_im_chat_card_view;
    }

    @Nullable
    public static Drawable getBubbleBgOrNull(Context context, boolean isOwn, boolean pressed) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1559695253")) {
            return (Drawable) surgeon.surgeon$dispatch("1559695253", new Object[]{context, isOwn, pressed});
        }
        Drawable bg = createChatBubbleBg(context, isOwn, pressed, null);
        return bg;
    }

    /**
     * Own colours ignore white mode and the chat background; pressed own bubbles always get the v3
     * pressed colour. For received bubbles, a chat background (checked only when useBubbleBg is
     * on) forces gray colours before white mode is looked at. For example, a received, unpressed
     * bubble in white mode with no background and useBubbleBg on gives im_bubble_other_bg.
     */
    public static int getBubbleBgColorRes(Context context, boolean isOwn, boolean pressed, @Nullable BubbleInfo bubbleInfo) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1943611395")) {
            return (Integer) surgeon.surgeon$dispatch("-1943611395", new Object[]{context, isOwn, pressed, bubbleInfo});
        }
        boolean hasChatBg = false;
        int bgRes;

        if (isOwn) {
            bgRes = pressed ? R.color.im_chat_v3_to_color_pressed : (useBubbleBg ? R.color.im_bubble_self_bg : R.color.im_new_chat_bubble_color);
        } else {
            hasChatBg = useBubbleBg && hasChatBackground(context, bubbleInfo);
            if (hasChatBg) {
                bgRes = pressed ? R.color.im_chat_from_message_press_bg_color_gray_mode : R.color.im_chat_from_message_bg_color_gray_mode;
            } else if (isWhiteMode()) {
                bgRes = pressed ? R.color.im_chat_from_message_press_bg_color_white_mode : (useBubbleBg ? R.color.im_bubble_other_bg : R.color.im_chat_from_message_bg_color_white_mode);
            } else {
                bgRes = pressed ? R.color.im_chat_from_message_press_bg_color_gray_mode : R.color.im_chat_from_message_bg_color_gray_mode;
            }
        }

        return bgRes;
    }
}
