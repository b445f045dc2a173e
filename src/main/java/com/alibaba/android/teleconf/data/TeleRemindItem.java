package com.alibaba.android.teleconf.data;

import android.graphics.drawable.Drawable;

/**
 * A tip of the meeting screen's tip stack: its text, an optional action (a button, or a link in the
 * text of a snack tip), whether the user may close it, how long it stays once seen (0: until
 * closed) and its priority (a higher one stacks above). Made with {@link Builder}.
 */
public class TeleRemindItem {

    /** How the tip looks: a standard bar, or a snack bar with an acknowledgement button. */
    public enum Style {
        Standard,
        Snack
    }

    private final int priority;
    private final long duration;
    private final Style style;
    private final Drawable background;
    private final String text;
    private final boolean closable;
    private final String actionText;
    private final Runnable action;
    private final boolean actionExtra;
    private final boolean dismissOnAction;
    private final Runnable closeAction;
    private final Runnable removedAction;

    private TeleRemindItem(Builder builder) {
        this.priority = builder.priority;
        this.duration = builder.duration;
        this.style = builder.style;
        this.background = builder.background;
        this.text = builder.text;
        this.closable = builder.closable;
        this.actionText = builder.actionText;
        this.action = builder.action;
        this.actionExtra = builder.actionExtra;
        this.dismissOnAction = builder.dismissOnAction;
        this.closeAction = builder.closeAction;
        this.removedAction = builder.removedAction;
    }

    public int priority() {
        return priority;
    }

    /** How long the tip stays on screen, in milliseconds of exposure; 0 keeps it until closed. */
    public long duration() {
        return duration;
    }

    public Style style() {
        return style;
    }

    /** The tip's own background, or null for the layout's. */
    public Drawable background() {
        return background;
    }

    public String text() {
        return text;
    }

    public boolean closable() {
        return closable;
    }

    public String actionText() {
        return actionText;
    }

    public Runnable action() {
        return action;
    }

    /** For a snack tip with an action: whether the action link shows a drop-down arrow. */
    public boolean actionExtra() {
        return actionExtra;
    }

    /** Whether running the action also takes the tip away. */
    public boolean dismissOnAction() {
        return dismissOnAction;
    }

    /** Runs when the user closes the tip. */
    public Runnable closeAction() {
        return closeAction;
    }

    /** Called when the tip leaves the stack, for whatever reason. */
    public void onRemoved() {
        if (removedAction != null) {
            removedAction.run();
        }
    }

    public static class Builder {
        private int priority;
        private long duration;
        private Style style = Style.Standard;
        private Drawable background;
        private String text;
        private boolean closable;
        private String actionText;
        private Runnable action;
        private boolean actionExtra;
        private boolean dismissOnAction = true;
        private Runnable closeAction;
        private Runnable removedAction;

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public Builder setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setClosable(boolean closable) {
            this.closable = closable;
            return this;
        }

        public Builder setAction(String actionText, Runnable action) {
            this.actionText = actionText;
            this.action = action;
            return this;
        }

        public Builder setActionExtra(boolean actionExtra) {
            this.actionExtra = actionExtra;
            return this;
        }

        public Builder setDismissOnAction(boolean dismissOnAction) {
            this.dismissOnAction = dismissOnAction;
            return this;
        }

        public Builder setCloseAction(Runnable closeAction) {
            this.closeAction = closeAction;
            return this;
        }

        public Builder setOnRemoved(Runnable removedAction) {
            this.removedAction = removedAction;
            return this;
        }

        public TeleRemindItem build() {
            return new TeleRemindItem(this);
        }
    }
}
