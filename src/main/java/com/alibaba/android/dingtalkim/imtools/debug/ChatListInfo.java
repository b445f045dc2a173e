/*
 * Shows a debug dialog that lists fields of one message and its conversation as key/value rows,
 * with copy actions for single rows and for the whole set. showMessageInfoDialog inflates the view
 * through buildInfoView, whose MessageInfoAdapter fills the rows and, for durbo cards, loads a
 * schema on a background task. That task writes the result into the shared volatile durboSchema
 * field and then swaps it into the placeholder row on the UI thread. The "copy all" button reads
 * the same field, so the schema is only included once loading has finished. Interactive and
 * dynamic cards also get a button that opens a card detail page.
 */
package com.alibaba.android.dingtalkim.imtools.debug;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.base.model.MsgDisplayType;
import com.alibaba.android.dingtalkim.utils.InteractiveCardUtils;
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.dingtalk.nest.wave_card.WaveCardModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.ClipboardUtils;
import unnamed.KeyValueViewHolder;
import unnamed.KeyValueItem;
import unnamed.R;
import unnamed.EnvConfig;
import unnamed.MessageUtils;
import unnamed.WaveCardUtils;
import unnamed.DisplayTypeUtils;
import unnamed.ConfigManager3;

public class ChatListInfo {

    /**
     * Used for inflating layouts, reaching the clipboard, building the dialog and opening the card
     * page; openCardDetail casts it to Activity.
     */
    @NonNull
    private Context host;

    public ChatListInfo(@NonNull Context host) {
        this.host = host;
    }

    /**
     * Every call builds a fresh view and adapter, so the rows and the schema load start over for
     * each dialog shown.
     */
    public void showMessageInfoDialog(@NonNull final Conversation conversation,
            @NonNull final Message message)  {
        View infoView = buildInfoView(conversation, message);
        final DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(host);
        builder.setTitle("长按单条可复制");
        builder.setView(infoView);
        // The negative button copies everything as plain text, while single rows are copied by
        // long press in the adapter.
        builder.setNegativeButton("全部复制", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                copyMessageInfo(conversation, message);
            }
        });
        builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builder.dismiss();
            }
        });
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * The layout is inflated without a parent, because the dialog builder attaches it through
     * setView.
     */
    @NonNull
    private View buildInfoView(@NonNull final Conversation conversation, @NonNull final Message message) {
        LinearLayout ll = (LinearLayout) LayoutInflater.from(host).inflate(R.layout.im_debug_message_info_layout, null);

        // 卡片调试按钮
        Button debugBtn = ll.findViewById(R.id.card_debug_btn_id);
        // Only interactive or dynamic cards get a listener and are forced visible; otherwise the
        // button keeps whatever visibility the layout gives it.
        if (MessageUtils.isInteractiveCard(message) || MessageUtils.isDynamicCard(message)) {
            debugBtn.setVisibility(View.VISIBLE);
            debugBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCardDetail(conversation, message);
                }
            });
        }

        ListView lv = ll.findViewById(R.id.message_info);
        MessageInfoAdapter adapter = new MessageInfoAdapter(conversation, message);
        lv.setAdapter(adapter);
        return ll;
    }

    /**
     * Builds a detail page address from the card instance id, message id and conversation id, in
     * that order, under a base chosen by environment. Example: instance 7, mid 42 and cid "c1"
     * append "7/42/c1".
     */
    private void openCardDetail(@NonNull final Conversation conversation,
            @NonNull final Message message) {
        String cid = conversation.conversationId();
        long mid = message.messageId();
        long open_template_instance_id = InteractiveCardUtils.getOpenTemplateInstanceId(message);
        String url;
        int env = EnvConfig.currentEnv;
        // Only the online environment uses the first base; every other env value falls through to
        // the second.
        if (env == EnvConfig.onlineEnv) {
            url="https://n.example/frontend/card_dev_assistant/home/index.html#/h5detail/";
        } else {
            url="https://pre-n.example/frontend/card_dev_assistant/home/index.html#/h5detail/";
        }
        url += open_template_instance_id + "/" + mid + "/" + cid;
        // Throws ClassCastException if host is not an Activity.
        MainModuleInterface.getInstance().openUri((Activity) host, Uri.parse(url), null);
    }

    /**
     * Writes one "key:value" pair per line, joined with CRLF, onto the primary clip.
     */
    private void copyMessageInfo(Conversation conversation, Message message) {
        final ClipboardManager clipboardManager = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service the copy is skipped silently and no toast is shown.
        if (clipboardManager == null) {
            return;
        }
        final ClipDescription clipDescription = new ClipDescription("消息信息复制", new String[] {ClipDescription.MIMETYPE_TEXT_PLAIN});
        StringBuilder builder = new StringBuilder();
        // Unlike the list, displayType here is the MsgDisplayType object's string form rather than
        // its typeValue, and a null value is appended as text instead of the row being left out.
        builder.append("cid").append(":").append(conversation.conversationId()).append("\r\n")
               .append("mid").append(":").append(message.messageId()).append("\r\n")
                // a2ui卡片
               .append("contentType").append(":").append(message.messageContent().type()).append("\r\n")
               .append("isA2ui").append(":").append(TextUtils.equals("a2ui", MessageUtils.getCardType(message))).append("\r\n")
                // end
               .append("messageType").append(":").append(message.messageType()).append("\r\n")
               .append("displayType").append(":").append(DisplayTypeUtils.getDisplayType(message)).append("\r\n")
               .append("content").append(":").append(message.messageContent().toString()).append("\r\n")
               .append("atOpenIds").append(":").append(message.atOpenIds()).append("\r\n")
               .append("extension").append(":").append((message.extension() != null ?String.valueOf(message.extension()):"")).append("\r\n")
               .append("privateExtension").append(":").append(message.privateExtension() != null?String.valueOf(message.privateExtension()):"").append("\r\n")
               .append("localExtra").append(":").append(message.localExtras() != null ?String.valueOf(message.localExtras()) : "").append("\r\n");
        // durboSchema is null until the background load finishes or when it was skipped, so the
        // line is only present after a completed load; a finished load never stores an empty
        // string.
        if (!TextUtils.isEmpty(durboSchema)) {
            builder.append("durboSchema").append(":").append(durboSchema).append("\r\n");
        }

        final ClipData.Item item = new ClipData.Item(builder);
        final ClipData clipData = new ClipData(clipDescription, item);
        clipboardManager.setPrimaryClip(clipData);
        DtToastTool.show("已复制", 0);
    }

    /**
     * Shared between the background task that writes it and the UI thread that reads it in
     * copyMessageInfo, hence volatile.
     */
    public volatile String durboSchema;

    /**
     * Inner class so it can use host and write the outer durboSchema field.
     */
    public class MessageInfoAdapter extends BaseAdapter {

        /**
         * Row order here is the display order; getItemId uses the position as id.
         */
        private List<KeyValueItem> items = new ArrayList<>();


        public MessageInfoAdapter(Conversation conversation, Message message) {
            fillItems(conversation, message);
            // Runs after fillItems, so the placeholder row already exists before any background
            // result can arrive.
            loadDurboSchema(message);
        }

        /**
         * Null extension fields become empty strings, whereas other values go through
         * String.valueOf and show "null".
         */
        private void fillItems(Conversation conversation, Message message) {
            items.add(new KeyValueItem("cid", conversation.conversationId()));
            items.add(new KeyValueItem("mid", String.valueOf(message.messageId())));
            items.add(new KeyValueItem("creatorType", String.valueOf(message.creatorType())));
            items.add(new KeyValueItem("contentType", String.valueOf(message.messageContent().type())));
            items.add(new KeyValueItem("isA2ui", String.valueOf(TextUtils.equals("a2ui", MessageUtils.getCardType(message)))));
            items.add(new KeyValueItem("messageType", String.valueOf(message.messageType())));
            // 消息撤回
            items.add(new KeyValueItem("recallStatus", String.valueOf(message.recallStatus())));
            items.add(new KeyValueItem("shieldStatus", String.valueOf(message.shieldStatus())));

            items.add(new KeyValueItem("tag", String.valueOf(message.tag())));

            // The displayType row is left out entirely when no display type can be resolved.
            final MsgDisplayType myDisplayType = DisplayTypeUtils.getDisplayType(message);
            if (myDisplayType != null) {
                int typeValue = myDisplayType.typeValue();
                items.add(new KeyValueItem("displayType", String.valueOf(typeValue)));
            }

            // 消息正文
            items.add(new KeyValueItem("content", message.messageContent().toString()));
            items.add(new KeyValueItem("atOpenIds", String.valueOf(message.atOpenIds())));
            items.add(new KeyValueItem("atRoleIds", String.valueOf(message.atCustomRoleIds())));
            items.add(new KeyValueItem("extension", message.extension() != null ?String.valueOf(message.extension()):""));
            items.add(new KeyValueItem("privateExtension", message.privateExtension() != null?String.valueOf(message.privateExtension()):""));
            items.add(new KeyValueItem("privateTag", String.valueOf(message.privateTag())));

            // 消息本地额外信息
            items.add(new KeyValueItem("localExtra", message.localExtras() != null ?String.valueOf(message.localExtras()) : ""));
            items.add(new KeyValueItem("flag", ""+message.getFlag()));

            items.add(new KeyValueItem("senderId", ""+message.senderId()));
            items.add(new KeyValueItem("senderName", message.senderName()));
            items.add(new KeyValueItem("senderVersion", ""+message.senderVersion()));

            // The placeholder is added by card type alone, without the config check in
            // loadDurboSchema, so with the switch off it keeps its loading text.
            if (MessageUtils.isDurboCard(message)) {
                // 占位，异步加载完成后替换
                items.add(new KeyValueItem("durboSchema", "加载中…"));
            }

        }

        private void loadDurboSchema(final Message message) {
            // The field belongs to the outer instance, so it is reset here to keep a previous
            // message's schema out of this dialog's copy-all text.
            durboSchema = null;
            // Returns before any task starts for a null message, a non-durbo message or a disabled
            // switch, so durboSchema stays null.
            if (message == null || !MessageUtils.isDurboCard(message) || !ConfigManager3.getInstance().isDurboEnabled()) {
                return;
            }
            DensityUtils.createTask("debug_durbo_schema").start(new Runnable() {
                @Override
                public void run() {
                    String schema;
                    try {
                        WaveCardModel model = WaveCardUtils.getWaveCardModel(message);
                        schema = model != null ? model.getSchemaData() : null;
                        // Empty or missing schema data becomes "<empty>" and any exception becomes
                        // "<error>", so the stored value is never null or empty.
                        if (TextUtils.isEmpty(schema)) {
                            schema = "<empty>";
                        }
                    } catch (Exception e) {
                        schema = "<error>";
                    }
                    final String finalSchema = schema;
                    durboSchema = finalSchema;
                    // Adapter rows and notifyDataSetChanged must be touched on the UI thread, so
                    // only the field write happens on the task thread.
                    CallbackUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateDurboSchema(finalSchema);
                        }
                    });
                }
            });
        }

        /**
         * Limits the visible text to 200 characters. Example: a 250-character schema shows its
         * first 200 characters plus a note giving the total of 250; at exactly 200 or null it is
         * returned unchanged.
         */
        private String abbreviate(String raw) {
            if (raw == null || raw.length() <= 200) {
                return raw;
            } else {
                return raw.substring(0, 200) + "…（共" + raw.length() + "字符，长按复制全文）";
            }
        }

        /**
         * Replaces only the first durboSchema row and does nothing if there is none.
         */
        private void updateDurboSchema(String finalSchema) {
            for (int i = 0; i < items.size(); i++) {
                final KeyValueItem item = items.get(i);
                if (item != null && "durboSchema".equals(item.key)) {
                    // The visible value is abbreviated while the third argument carries the full
                    // schema, which the long-press handler copies through rawValue.
                    items.set(i, new KeyValueItem("durboSchema", abbreviate(finalSchema), finalSchema));
                    notifyDataSetChanged();
                    break;
                }
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(host);
            KeyValueViewHolder viewHolder;
            // Rows are recycled: a new view stores its holder as a tag, and a reused view gets it
            // back from there.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.im_debug_kv_layout, parent, false);

                viewHolder = new KeyValueViewHolder();
                viewHolder.keyText = convertView.findViewById(R.id.key_text);
                viewHolder.valueText = convertView.findViewById(R.id.value_text);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (KeyValueViewHolder) convertView.getTag();
            }

            final KeyValueItem item = items.get(position);
            // A null row returns the view without rebinding its text or listener.
            if (null == item) {
                return convertView;
            }

            viewHolder.keyText.setText(item.key + ":");
            viewHolder.valueText.setText(item.value);
            // The listener is set on every bind so a recycled view copies the value of its current
            // row.
            viewHolder.valueText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardUtils.copy(host, item.rawValue);
                    return true;
                }
            });
            return convertView;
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
            // Positions are stable ids only until updateDurboSchema replaces a row in place; the
            // list never grows or shrinks after construction.
            return position;
        }
    }

}
