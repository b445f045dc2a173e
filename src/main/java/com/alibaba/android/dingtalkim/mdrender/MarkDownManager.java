package com.alibaba.android.dingtalkim.mdrender;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alibaba.android.dingtalkim.mdrender.layout.LayoutRender;
import com.alibaba.android.dingtalkim.mdrender.layout.MdMsgConfigs;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import org.commonmark.node.Node;
import org.commonmark.parser.Parser;

import unnamed.NameUtils;

/**
 * The markdown tools of one chat page: the parser and the renderer its message rows share, and
 * what rendered markdown needs (options, base style, image loader, link handling).
 */
public class MarkDownManager {
    /** Opens the links of rendered markdown. */
    public interface ClickHandler {
        void onLinkClick(Context context, String url);
    }

    /** The base settings of rendered markdown. */
    public static class Config {
        private final MdMsgConfigs style = new MdMsgConfigs();

        public MdMsgConfigs getStyle() {
            return style;
        }
    }

    /** The view that lists the page's messages, or null when it does not exist yet. */
    private final View chatMsgView;
    private final Parser parser = Parser.builder().build();
    private final LayoutRender layoutRender = new LayoutRender();
    private final Config config = new Config();
    private final ClickHandler clickHandler = (context, url) -> {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // no app opens the link; the tap does nothing
        }
    };

    public MarkDownManager() {
        this(null);
    }

    /** The markdown tools of the page whose messages the view lists. */
    public MarkDownManager(View chatMsgView) {
        this.chatMsgView = chatMsgView;
    }

    public View getChatMsgView() {
        return chatMsgView;
    }

    public Parser getParser() {
        return parser;
    }

    public LayoutRender getLayoutRender() {
        return layoutRender;
    }

    /** Parses and renders the markdown text in one step. */
    public CharSequence render(String markdown) {
        Node document = parser.parse(markdown == null ? "" : markdown);
        return layoutRender.render(document);
    }

    /** The render option flags of the user's settings (NameUtils.RENDER_OPTIONS_*). */
    public int getRenderOptions() {
        return NameUtils.getRenderOptions();
    }

    public Config getConfig() {
        return config;
    }

    /** The app's image loader, or null before it is set up. */
    public ImageMagician getImageLoader() {
        return (ImageMagician) Doraemon.getArtifact(ImageMagician.IMAGE_ARTIFACT);
    }

    public ClickHandler getClickHandler() {
        return clickHandler;
    }
}
