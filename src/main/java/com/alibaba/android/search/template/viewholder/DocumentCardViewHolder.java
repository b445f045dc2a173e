/*
 * Binds a document search result card: icon, title, description, and a metadata line built from
 * the document's space, edit status and creator. bind first resets every view, then fills them
 * from the SearchDocumentCardObject; a model that is not a document card leaves the card disabled.
 * The metadata starts as one line, and after layout the holder checks whether the text overflows;
 * if it does, it shows an expand control that switches between one and two lines. Expansion state
 * is kept in collapsedStatus keyed by document id. Clicks log the position and open the model, and
 * long clicks open a half panel.
 */
package com.alibaba.android.search.template.viewholder;

import android.app.Activity;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.search.SearchParams;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.model.idl.objects.SearchDocumentCardObject;
import com.alibaba.android.search.template.model.SearchTpDocumentCardModel;
import com.alibaba.android.search.utils.log.SearchLogConsts;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import java.util.HashMap;
import java.util.Map;

import unnamed.DescTextUtils;
import unnamed.DocumentIconLoader;
import unnamed.DocumentMetaHelper;
import unnamed.R;
import unnamed.ProcessLogger;
import unnamed.SearchRecallHalfPanelHelper;
import unnamed.SearchSectionItem;
import unnamed.SearchTemplateBackgrounds;
import unnamed.SearchViewItem;

public class DocumentCardViewHolder extends BaseTemplateViewHolder implements ICollapsibleViewHolder {
    /**
     * When true, overflow is measured with a StaticLayout at the row's width and checked again on
     * layout changes; when false, the TextView's own ellipsis count after layout is used.
     */
    public final boolean collapsible;
    public final View cardView;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView descView;
    public final LinearLayout metadataRow;
    public final TextView metadataView;
    public final View metadataExpand;
    public final View expandIcon;
    public Object docId;
    /**
     * Fetched once per holder; if it is null, icon loading is skipped.
     */
    public final ImageMagician imageMagician;
    /**
     * Whether the metadata text needs more than one line; the expand click does nothing while this
     * is false.
     */
    public boolean ellipsized;
    /**
     * Set when a measurement had to wait for a positive width, so the next layout change retries
     * it.
     */
    public boolean pendingMeasure;
    /**
     * A missing entry counts as expanded (see isExpanded).
     */
    public Map<Object, Boolean> collapsedStatus = new HashMap<>();

    public DocumentCardViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        this(activity, itemView, SearchParams.isDocumentMetadataCollapsible());
    }

    public DocumentCardViewHolder(@NonNull Activity activity, @NonNull View itemView, boolean collapsible) {
        super(activity, itemView);
        this.collapsible = collapsible;
        cardView = itemView;
        contentView = itemView;
        iconView = itemView.findViewById(R.id.iv_document_icon);
        titleView = itemView.findViewById(R.id.tv_document_title);
        descView = itemView.findViewById(R.id.tv_document_description);
        metadataRow = itemView.findViewById(R.id.metadata_row);
        metadataView = itemView.findViewById(R.id.tv_document_metadata);
        metadataExpand = itemView.findViewById(R.id.tv_document_metadata_expand);
        expandIcon = itemView.findViewById(R.id.iv_document_metadata_expand_icon);
        dividerView = itemView.findViewById(R.id.divider_line);
        imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        metadataExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps when no overflow was found or no document is bound, as is the case
                // after resetViews.
                if (!ellipsized || docId == null) {
                    return;
                }
                boolean expanded = isExpanded();
                // Flips the stored state: with no entry isExpanded is true, so the first tap
                // stores false.
                collapsedStatus.put(docId, !expanded);
                updateExpandState();
            }
        });
        if (collapsible) {
            metadataRow.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                                                      @Override
                                                      public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                                          int width = right - left;
                                                          int oldWidth = oldRight - oldLeft;
                                                          // Measures again only when an earlier check was
                                                          // deferred or the width changed; other layout passes
                                                          // are ignored.
                                                          if (pendingMeasure || width != oldWidth) {
                                                              checkEllipsis();
                                                          }
                                                      }
                                                  }
            );
        }
    }

    /**
     * Clears both the text and the accessibility text and hides the view; used for the title,
     * description and metadata.
     */
    public static void clearText(TextView titleView) {
        titleView.setText(null);
        titleView.setContentDescription(null);
        titleView.setVisibility(View.GONE);
    }

    // 根据收起 / 展开状态更新元数据 UI。
    public final void updateExpandState() {
        // The default "expanded" state gives one line, centred gravity and no icon rotation; a
        // stored false gives two lines, bottom gravity and the icon turned 180 degrees.
        boolean expanded = isExpanded();
        metadataView.setMaxLines(expanded ? 1 : 2);
        metadataView.setEllipsize(TextUtils.TruncateAt.END);
        metadataRow.setGravity(expanded ? Gravity.CENTER_VERTICAL : Gravity.BOTTOM);
        expandIcon.setRotation(expanded ? 0 : 180);
        metadataExpand.setContentDescription(activity.getString(expanded ? R.string.search_home_feed_expand : R.string.search_home_feed_collapse));
    }

    public final void bindMetadata(String text) {
        // Empty metadata leaves the row as resetViews left it, which is gone.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        metadataRow.setVisibility(View.VISIBLE);
        metadataRow.setContentDescription(text);
        metadataView.setVisibility(View.VISIBLE);
        metadataView.setText(text);
        metadataView.setMaxLines(1);
        metadataView.setEllipsize(TextUtils.TruncateAt.END);
        // The expand control stays hidden until an overflow check finds that the text does not
        // fit.
        metadataExpand.setVisibility(View.GONE);
        // In collapsible mode this records that a check is owed, so the layout listener retries
        // even if the width has not changed.
        pendingMeasure = collapsible;
        // Posted so the check runs after the new text has been laid out.
        metadataView.post(ellipsisCheck);
    }

    public final boolean isExpanded() {
        Boolean expanded = collapsedStatus.get(docId);
        // No entry, including when docId is null, counts as expanded.
        return expanded == null || expanded;
    }

    public final void resetViews() {
        // Cancels a check posted for the previous document so that it cannot act on the new
        // binding.
        metadataView.removeCallbacks(ellipsisCheck);
        docId = null;
        ellipsized = false;
        pendingMeasure = false;
        // The card stays disabled and unclickable until bind confirms a document model.
        cardView.setEnabled(false);
        cardView.setClickable(false);
        iconView.setTag(null);
        iconView.setImageResource(R.drawable.search_document_default_icon);
        clearText(titleView);
        clearText(descView);
        clearText(metadataView);
        metadataRow.setVisibility(View.GONE);
        metadataRow.setContentDescription(null);
        metadataRow.setGravity(Gravity.CENTER_VERTICAL);
        metadataExpand.setVisibility(View.GONE);
        expandIcon.setRotation(0);
    }

    public final Runnable ellipsisCheck = new Runnable() {
        @Override
        public void run() {
            // Collapsible mode uses its own width-based measurement and stops here.
            if (collapsible) {
                checkEllipsis();
                return;
            }
            if (metadataView.getLayout() == null || TextUtils.isEmpty(metadataView.getText())) {
                return;
            }
            Layout layout = metadataView.getLayout();
            // Ellipsized when the first laid-out line was truncated, which at one max line means
            // the text did not fit.
            ellipsized = layout.getLineCount() > 0 && layout.getEllipsisCount(0) > 0;
            metadataExpand.setVisibility(ellipsized ? View.VISIBLE : View.GONE);
            updateExpandState();
        }
    };

    // 按元数据行的可用宽度测量文本，超过一行时显示展开按钮。
    public final void checkEllipsis() {
        if (docId == null || TextUtils.isEmpty(metadataView.getText())) {
            return;
        }
        // Available width is the row width minus the row's horizontal padding and the TextView's
        // compound padding; for example, a 300 px row with 16 px padding on each side and no
        // compound padding gives 268.
        int width = metadataRow.getWidth() - metadataRow.getPaddingLeft() - metadataRow.getPaddingRight()
                - metadataView.getCompoundPaddingLeft() - metadataView.getCompoundPaddingRight();
        // A width of zero or less means the row has no size yet; the flag makes the layout
        // listener retry.
        if (width <= 0) {
            pendingMeasure = true;
            return;
        }
        // Laid out with no line limit, using the TextView's paint and font padding, so the line
        // count shows how many lines the full text needs.
        StaticLayout layout = new StaticLayout(metadataView.getText(), metadataView.getPaint(), width,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, metadataView.getIncludeFontPadding());
        // More than one line counts as overflow: the expand control is shown, and
        // updateExpandState applies the line limit.
        ellipsized = layout.getLineCount() > 1;
        pendingMeasure = false;
        metadataExpand.setVisibility(ellipsized ? View.VISIBLE : View.GONE);
        updateExpandState();
    }

    @Override
    public void bindItem(int index, SearchViewItem item) {
        super.bindItem(index, item);
        if (item instanceof SearchSectionItem) {
            // Top padding comes from the section item, and cards always hide the divider.
            SearchTemplateBackgrounds.applyTopPadding(cardView, (SearchSectionItem) item);
        }
        if (dividerView != null) {
            dividerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bind(BaseModel search) {
        super.bind(search);
        resetViews();
        if (!(search instanceof SearchTpDocumentCardModel)) {
            cardView.setEnabled(false);
            return;
        }
        SearchDocumentCardObject card = ((SearchTpDocumentCardModel) search).getTmplObject();
        docId = search.getId();
        cardView.setEnabled(true);
        cardView.setClickable(true);
        iconView.setImageResource(R.drawable.search_document_default_icon);
        if (imageMagician != null) {
            DocumentIconLoader.loadIcon(iconView, card.icon, imageMagician);
        }
        bindText(titleView, card.title);
        titleView.setContentDescription(DescTextUtils.toContentDescription(card.title));
        bindText(descView, card.description);
        descView.setContentDescription(DescTextUtils.toContentDescription(card.description));
        // Each missing part becomes null before the parts are joined.
        String space = card.space == null ? null : card.space.name;
        String status = card.editStatus == null ? null : card.editStatus.displayText;
        String creator = card.creator == null ? null : card.creator.displayName;
        String metadata = DocumentMetaHelper.joinMetadata(space, status, creator);
        bindMetadata(metadata);
    }


    @Override
    public void onClick(View v) {
        // The tap is logged and ignored when the bound model is not a document card.
        if (!(model instanceof SearchTpDocumentCardModel)) {
            ProcessLogger.e("DocumentCardViewHolder.onClick:modelUnavailable");
            return;
        }
        ProcessLogger.e("DocumentCardViewHolder.onClick:modelType=%s", model.getModelType());
        logPosition(SearchLogConsts.SearchPositionCode.CELL, model);
        model.onClick(activity, cardView);
    }

    @Override
    public boolean onLongClick(View v) {
        if (!(model instanceof SearchTpDocumentCardModel)) {
            return false;
        }
        // Returns whatever the panel helper reports as the long-click result.
        return SearchRecallHalfPanelHelper.openDocumentCardPanel(activity, (SearchTpDocumentCardModel) model);
    }

    @Override
    public void setCollapsedStatus(Map<Object, Boolean> collapsedStatus) {
        // A null map is replaced with a new empty one, so isExpanded and the click handler never
        // see null.
        this.collapsedStatus = collapsedStatus != null ? collapsedStatus : new HashMap<Object, Boolean>();
    }
}
