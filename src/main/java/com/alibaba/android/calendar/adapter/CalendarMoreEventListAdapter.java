/*
 * Shows a list of calendar events as rounded cards in a RecyclerView and opens an event's detail
 * page when its card is tapped. The constructor copies the given events into the adapter's own
 * list. Each bind hands one event to Holder.bindEvent, which fills the title, a time range or
 * all-day label, and an optional location, then colours the card one of two ways depending on
 * CardStyleConfig. A tap first runs the optional callback and then asks the event's day-event
 * delegate to navigate.
 */
package com.alibaba.android.calendar.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.calendar.widget.ICalendarViewEvent;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.ResourceUtils;
import unnamed.DensityUtils;
import unnamed.EventTitleHelper;
import unnamed.R;
import unnamed.AvatarConstants;
import unnamed.CardStyleConfig;
import unnamed.TimeFormatter;

public class CalendarMoreEventListAdapter extends RecyclerView.Adapter<CalendarMoreEventListAdapter.Holder> {
    /**
     * Adapter-owned list filled once by the constructor; adding to or removing from the caller's
     * list afterwards does not change what is shown.
     */
    public final List<ICalendarViewEvent> events = new ArrayList<>();

    public final Activity activity;

    /**
     * Runs on every item click, before any navigation; null means no extra action.
     */
    @Nullable
    public final Runnable callback;

    /**
     * A null events list leaves the adapter empty, so getItemCount returns zero instead of
     * failing.
     */
    public CalendarMoreEventListAdapter(Activity activity, List<ICalendarViewEvent> events, @Nullable Runnable callback) {
        this.activity = activity;
        if (events != null) {
            this.events.addAll(events);
        }
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ICalendarViewEvent event = events.get(position);
        holder.bindEvent(event);
        // A new listener is set on each bind and captures this position's event, so a recycled row
        // never opens the event it showed before.
        holder.itemView.setOnClickListener(v -> onEventClick(event, v));
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.calendar_item_more_event, parent, false));
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    private void onEventClick(ICalendarViewEvent event, View view) {
        // The callback runs even when navigation below is skipped.
        Runnable callback = this.callback;
        if (callback != null) {
            callback.run();
        }
        // Navigation is skipped when the event has no day-event delegate or when
        // DensityUtils.isActivityAlive reports the activity as not alive.
        if (event.getDayEventDelegate() != null && DensityUtils.isActivityAlive(activity)) {
            event.getDayEventDelegate().navToDetail(activity);
        }
    }

    /**
     * The six child views are looked up once at creation, and bindEvent sets text, visibility or
     * colour on each of them on every bind, so nothing from a previously shown event survives
     * recycling.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public final View cardView;
        public final View indicatorView;
        public final TextView titleView;
        public final TextView timeView;
        public final IconFontTextView locationIconView;
        public final TextView locationView;

        public Holder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.fl_more_event_card);
            indicatorView = itemView.findViewById(R.id.v_more_event_indicator);
            titleView = itemView.findViewById(R.id.tv_more_event_title);
            timeView = itemView.findViewById(R.id.tv_more_event_time);
            locationIconView = itemView.findViewById(R.id.ift_more_event_location);
            locationView = itemView.findViewById(R.id.tv_more_event_location);
        }

        public void bindEvent(ICalendarViewEvent event) {
            // A null or empty display title becomes an empty string; otherwise surrounding
            // whitespace is trimmed.
            String title = EventTitleHelper.instance.getDisplayTitle(event, event.getSubject());
            titleView.setText(TextUtils.isEmpty(title) ? "" : title.trim());

            // All-day events show a localized label; others show the formatted start and end times
            // joined by a single "-".
            timeView.setText(
                    event.isAllDay() ? ResourceUtils.getString(R.string.dt_create_event_item_all_day)
                            : TimeFormatter.formatTime(event.getShowStartTimeMillis()) + "-"
                            + TimeFormatter.formatTime(event.getShowEndTimeMillis())
            );

            // A non-empty meeting room takes precedence over the location. When both are empty,
            // the icon and text are hidden and the text is cleared.
            String location = !TextUtils.isEmpty(event.getMeetingRoom())
                    ? event.getMeetingRoom() : event.getLocation();
            boolean showLocation = !TextUtils.isEmpty(location);
            locationIconView.setVisibility(showLocation ? View.VISIBLE : View.GONE);
            locationView.setVisibility(showLocation ? View.VISIBLE : View.GONE);
            locationView.setText(showLocation ? location.trim() : "");

            int titleColor;
            int iconAndTimeColor;
            int cardBgColor;
            // With card style on, title, time and location share the event's card-style title
            // colour and the card uses its body colour. Otherwise the title is white in dark mode
            // or black in light mode at the event's alpha, and the other colours come from shared
            // theme resources.
            if (CardStyleConfig.isCardStyleEnabled()) {
                titleColor = event.getCardStyleTitleColor();
                iconAndTimeColor = event.getCardStyleTitleColor();
                cardBgColor = event.getCardStyleBodyColor();
            } else {
                int baseColor = ThemeHelper.isDarkMode() ? Color.WHITE : Color.BLACK;
                // ColorUtils.setAlphaComponent replaces the alpha byte and throws
                // IllegalArgumentException unless the alpha is within 0..255.
                titleColor = ColorUtils.setAlphaComponent(baseColor, event.getCardStyleTitleAlphaInt());
                iconAndTimeColor = ResourceUtils.getColor(R.color.ui_common_level3_base_color);
                cardBgColor = ResourceUtils.getColor(R.color.ui_common_fg_z1_color);
            }
            titleView.setTextColor(titleColor);
            timeView.setTextColor(iconAndTimeColor);
            locationIconView.setTextColor(iconAndTimeColor);
            locationView.setTextColor(iconAndTimeColor);

            // The corner radius is 6 dp. Clipping to the outline keeps children such as the
            // indicator inside the card's rounded background.
            cardView.setBackground(createCardDrawable(cardBgColor, 6));
            cardView.setClipToOutline(true);
            indicatorView.setBackground(createIndicatorDrawable(event.getIndicatorColor()));
        }

        /**
         * The dp radius is converted to pixels for the item's context. The light border stroke is
         * added only when card style is off.
         */
        public final GradientDrawable createCardDrawable(int background, int cornerDp) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(background);
            drawable.setCornerRadius(DensityUtils.dp2px(itemView.getContext(), cornerDp));
            if (!CardStyleConfig.isCardStyleEnabled()) {
                drawable.setStroke(AvatarConstants.strokeWidth, ResourceUtils.getColor(R.color.ui_common_line_light_color));
            }
            return drawable;
        }

        public final GradientDrawable createIndicatorDrawable(int color) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(color);
            // The radius is 4 dp in pixels. setCornerRadii takes x/y pairs in the order top-left,
            // top-right, bottom-right, bottom-left, so indexes 0–1 and 6–7 receive it.
            float radius = DensityUtils.dp2px(itemView.getContext(), 4f);
            // Only the left-hand corners are rounded.
            drawable.setCornerRadii(new float[]{radius, radius, 0, 0, 0, 0, radius, radius});
            return drawable;
        }
    }
}
