/*
 * Shows a debug view of an IM conversation's fields and copies them to the system clipboard.
 * showInfoDialog inflates a layout whose list is backed by ConversationInfoAdapter, which
 * snapshots the conversation into key/value rows once, when it is constructed. Long-pressing a row
 * copies only that row's value, while the dialog's negative button calls copyToClipboard to copy a
 * multi-line text block. The adapter is an inner class that inflates views and copies through the
 * outer instance's context, so that context must be set before a dialog is shown.
 */
package com.alibaba.android.dingtalkim.imtools.debug;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClipboardUtils;
import unnamed.KeyValueItem;
import unnamed.KeyValueViewHolder;
import unnamed.R;

public class ConversationInfo {
    /**
     * Set by the constructor and shared by the dialog builder, the clipboard lookup and every
     * adapter row.
     */
    @NonNull
    public Context context = null;

    public ConversationInfo(@NonNull Context ctx) {
        this.context = ctx;
    }

    /**
     * Writes one "key:value" line per field, each ending in CRLF, sets the result as the primary
     * plain-text clip and shows a toast. If the clipboard service is null it returns without a
     * toast. The title comes from conv.title() rather than ConversationUtils, and type,
     * visibleSubDomains, peerId and parentId are left out, so this text is not the same set as the
     * dialog rows.
     */
    public final void copyToClipboard(@NonNull final Conversation conv) {
        ClipboardManager cm = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return;
        }

        ClipDescription description = new ClipDescription("会话信息复制", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN});
        ClipData clip;
        StringBuilder sb = new StringBuilder();
        sb.append("title:").append(conv.title()).append("\r\n");
        sb.append("cid:").append(conv.conversationId()).append("\r\n");
        sb.append("tag:" +
                "").append(conv.tag()).append("\r\n");
        sb.append("totalMemberCount:").append(conv.totalMembers()).append("\r\n");
        sb.append("orgId:").append(conv.getOrgId()).append("\r\n");
        sb.append("entranceId:").append(conv.getEntranceCid()).append("\r\n");
        // Null extension maps become an empty value. Values appended without this check print the
        // text "null" when they are null.
        sb.append("extension:").append(conv.extension() != null ? String.valueOf(conv.extension()) : "").append("\r\n");
        sb.append("privateExtension:").append(conv.privateExtension() != null ? String.valueOf(conv.privateExtension()) : "").append("\r\n");
        sb.append("localExtra:").append(conv.localExtras() != null ? String.valueOf(conv.localExtras()) : "").append("\r\n");
        sb.append("localMemberVersion:").append(conv.getLocalMemberVersion()).append("\r\n");
        sb.append("serverMemberVersion:").append(conv.getServerMemberVersion()).append("\r\n");

        ClipData.Item item2 = new ClipData.Item(sb);
        clip = new ClipData(description, item2);
        cm.setPrimaryClip(clip);
        DtToastTool.show("已复制", 0);
    }

    /**
     * Because the adapter builds its rows in its constructor, the dialog shows the conversation as
     * it was at this call. Later changes to conv are not reflected until the dialog is opened
     * again.
     */
    public void showInfoDialog(@NonNull final Conversation conv) {
        LinearLayout dialogLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.im_debug_message_info_layout, null);

        ListView list = (ListView) dialogLayout.findViewById(R.id.message_info);
        list.setAdapter(new ConversationInfoAdapter(conv));

        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this.context);
        builder.setTitle("长按单条可复制");
        builder.setView(dialogLayout);
        builder.setNegativeButton("全部复制", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ConversationInfo.this.copyToClipboard(conv);
            }
        });
        builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                builder.dismiss();
            }
        });
        builder.setCancelable(true);
        builder.show();

    }

    /**
     * Kept non-static so getView can reach the outer context for inflation and for copying on long
     * press.
     */
    public class ConversationInfoAdapter extends BaseAdapter {
        public List<KeyValueItem> items = new ArrayList<>();

        public ConversationInfoAdapter(final Conversation conv) {
            buildItems(conv);
        }

        /**
         * Rows are appended in display order. Calling this a second time would duplicate every
         * row. String.valueOf turns a null value into "null", whereas parentId and entranceId are
         * passed through unchanged.
         */
        public final void buildItems(final Conversation conv) {
            items.add(new KeyValueItem("title:", ConversationUtils.getConversationTitle(conv)));
            items.add(new KeyValueItem("cid:", conv.conversationId()));
            items.add(new KeyValueItem("tag:", String.valueOf(conv.tag())));
            items.add(new KeyValueItem("totalMemberCount:", String.valueOf(conv.totalMembers())));
            items.add(new KeyValueItem("orgId:", String.valueOf(conv.getOrgId())));
            items.add(new KeyValueItem("type:", String.valueOf(conv.type())));
            items.add(new KeyValueItem("visibleSubDomains:", String.valueOf(conv.getVisibleSubDomains())));
            items.add(new KeyValueItem("peerId:", String.valueOf(conv.getPeerId())));
            items.add(new KeyValueItem("parentId:", conv.getParentId()));
            items.add(new KeyValueItem("entranceId:", conv.getEntranceCid()));
            items.add(new KeyValueItem("extension:", conv.extension() != null ? String.valueOf(conv.extension()) : ""));
            items.add(new KeyValueItem("privateExtension:", conv.privateExtension() != null ? String.valueOf(conv.privateExtension()) : ""));
            items.add(new KeyValueItem("localExtra:", conv.localExtras() != null ? String.valueOf(conv.localExtras()) : ""));
            items.add(new KeyValueItem("localMemberVersion:", String.valueOf(conv.getLocalMemberVersion())));
            items.add(new KeyValueItem("serverMemberVersion:", String.valueOf(conv.getServerMemberVersion())));
        }

        @Override
        public View getView(int position, View convert, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            KeyValueViewHolder holder = null;

            // Inflates and caches the holder in the view tag only for a fresh view. A recycled
            // view gets its holder back from the tag, which is why setTag must happen before the
            // view is returned.
            if (convert == null) {
                convert = inflater.inflate(R.layout.im_debug_kv_layout, parent, false);
                holder = new KeyValueViewHolder();

                holder.keyText = (TextView) convert.findViewById(R.id.key_text);
                holder.valueText = (TextView) convert.findViewById(R.id.value_text);
                holder.container = (LinearLayout) convert.findViewById(R.id.ll);

                convert.setTag(holder);
            } else {
                holder = (KeyValueViewHolder) convert.getTag();
            }

            final KeyValueItem item = items.get(position);
            // A null item returns the view unbound, so a recycled view keeps the key and value of
            // the row it last showed.
            if (item == null) {
                return convert;
            }

            holder.keyText.setText(item.key);
            holder.valueText.setText(item.value);
            // The listener is replaced on every bind so that it captures this position's item
            // rather than the one a recycled view showed earlier. Returning true consumes the long
            // press.
            holder.container.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardUtils.copyText(context, item.value);
                    return true;
                }
            });

            return convert;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so ids are not stable across data changes.
            return position;
        }
    }

}
