/*
 * Shows a reply-message row whose content is an encrypted picture, and opens a photo browser or
 * jumps to the replied-to message when the picture is tapped. bindMessage sets up the image view
 * and calls loadEncryptImage, which builds an ImageSpec from the content's stored size and asks a
 * photo fetcher for the image URL asynchronously. The URL callback draws the picture only if the
 * holder still shows the same message, then registers this holder as the click listener. onClick
 * then either locates the reply target or goes through openImagePreview to the static
 * previewImage. Every method first checks the static $surgeonFlag hook and, if it claims the
 * method's id, forwards the arguments to it instead of running the body.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alibaba.android.dingtalk.photoui.PhotoUIInterface;
import com.alibaba.android.dingtalkim.chatlistdetail.adapter.IImageViewHolder;
import com.alibaba.android.dingtalkim.impls.DetailPhotoObjectsFetcher;
import com.alibaba.android.dingtalkim.nav.biz.safe.ChatSafeFeatureManager;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.laiwang.photokit.rules.ChatMsgImageCalculator;
import com.alibaba.laiwang.photokit.utils.ImageUtils;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.ReplyInfoHost;

/**
 * 加密图片回复的UI
 */
public class ChatDetailEncryptPictureReplyViewHolder extends BaseReplyViewHolder implements View.OnClickListener, IImageViewHolder {
    /**
     * Static hook shared by all instances and by the anonymous callbacks' own copies. When it is
     * non-null and InstrumentAPI.support accepts a method's id string, that method returns
     * whatever surgeon$dispatch gives for an array of the receiver plus arguments, and its body is
     * skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    public ImageView contentImage;
    /**
     * Stored by bindMessage and read by onClick: true sends a tap to the replied-to message, false
     * opens the image preview.
     */
    public boolean isOutgoing;

    public ChatDetailEncryptPictureReplyViewHolder(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return $surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "217593354") ? (Integer)$surgeonFlag.surgeon$dispatch("217593354", new Object[]{this}) : R.layout.im_layout_chat_detail_encrypt_picture_reply_msg;
    }

    @Nullable
    @Override
    public MessageContent.ReplyMessageContent getReplyContent(Message message) {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "641160698")) {
            return (MessageContent.ReplyMessageContent)$surgeonFlag.surgeon$dispatch("641160698", new Object[]{this, message});
        } else if (message == null) {
            return null;
        } else {
            MessageContent content = message.messageContent();
            return !(content instanceof ReplyInfoHost) ? null : ((ReplyInfoHost)content).getReplyInfo();
        }
    }

    @Override
    public void bindMessage(Message message, MessageContent.ReplyMessageContent replyContent, View parentView, boolean isOutgoing) {
        if ($surgeonFlag == null || !InstrumentAPI.support($surgeonFlag, "203376179")) {
            if (this.rootView != null) {
                this.isOutgoing = isOutgoing;
                this.contentImage = (ImageView)this.rootView.findViewById(R.id.img_content);
                this.contentImage.setBackgroundResource(R.color.bg_gray);
                if (this.model != null && this.model.message != null) {
                    this.loadEncryptImage(parentView);
                } else {
                    com.alibaba.wireless.security.aopsdk.replace.android.widget.ImageView.setImageDrawable(this.contentImage, null);
                }
            }
        } else {
            $surgeonFlag.surgeon$dispatch("203376179", new Object[]{this, message, replyContent, parentView, isOutgoing});
        }

    }

    /**
     * Only runs when the model message carries EncryptImageContent; any other content type leaves
     * the view as bindMessage set it. The URL arrives later through the callback, so the picture
     * appears asynchronously.
     */
    public final void loadEncryptImage(View parentView) {
        if ($surgeonFlag == null || !InstrumentAPI.support($surgeonFlag, "-816350769")) {
            if (this.model != null) {
                Message message = this.model.message;
                if (message != null && message.messageContent() instanceof MessageContent.EncryptImageContent) {
                    MessageContent.EncryptImageContent eic = (MessageContent.EncryptImageContent)message.messageContent();
                    // The parent is handed on as an AbsListView only when it is one, and as null
                    // otherwise.
                    AbsListView absListView = parentView instanceof AbsListView ? (AbsListView)parentView : null;
                    ChatMsgImageCalculator.ImageSpec calculator = createImageCalculator(message, eic);
                    // Prefers the local id and falls back to the server id as text. For example,
                    // an empty localId with messageId 42 gives "42".
                    String msgId = TextUtils.isEmpty(message.localId()) ? String.valueOf(message.messageId()) : message.localId();
                    Callback cb_ = new Callback<String>() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onSuccess(String key) {
                            if ($surgeonFlag == null || !InstrumentAPI.support($surgeonFlag, "-2020941266")) {
                                // The holder may have been rebound before the URL arrives.
                                // Comparing the captured message by reference with the current
                                // model message drops late results, so a picture is never drawn
                                // into a row that now shows another message.
                                if (message == ChatDetailEncryptPictureReplyViewHolder.this.model.message) {
                                    ImageUtils.prepareImageView(ChatDetailEncryptPictureReplyViewHolder.this.inputPanel, ChatDetailEncryptPictureReplyViewHolder.this.contentImage);
                                    ChatMsgImageCalculator.displayImage(ChatDetailEncryptPictureReplyViewHolder.this.inputPanel, ChatDetailEncryptPictureReplyViewHolder.this.contentImage, msgId, key, ChatDetailEncryptPictureReplyViewHolder.this.displayOption, absListView, calculator, true);
                                    // Clicks are only wired after a successful load, so a picture
                                    // that failed to load does not react to taps.
                                    ChatDetailEncryptPictureReplyViewHolder.this.contentImage.setOnClickListener(ChatDetailEncryptPictureReplyViewHolder.this);
                                    ChatDetailEncryptPictureReplyViewHolder.this.onFixImageView(ChatDetailEncryptPictureReplyViewHolder.this.contentImage);
                                }

                            } else {
                                $surgeonFlag.surgeon$dispatch("-2020941266", new Object[]{this, key});
                            }
                        }

                        @Override
                        public void onProgress(String key, int progress) {
                            if ($surgeonFlag == null || !InstrumentAPI.support($surgeonFlag, "504801059")) {
                                ;
                            } else {
                                $surgeonFlag.surgeon$dispatch("504801059", new Object[]{this, key, progress});
                            }
                        }

                        @Override
                        public void onException(String code, String reason) {
                            if ($surgeonFlag == null || !InstrumentAPI.support($surgeonFlag, "316367404")) {
                                // Failures are only logged. The view keeps the gray placeholder,
                                // and no retry happens here.
                                Logger.error("ChatDetailEncryptPictureReplyViewHolder", "displayEncryptImage failed, code= " + code + " ,reason=" + reason);
                            } else {
                                $surgeonFlag.surgeon$dispatch("316367404", new Object[]{this, code, reason});
                            }
                        }
                    };
                    Callback cb;
                    // With an input panel activity, the callback is wrapped by
                    // ControlTracker.newCallback against that activity. Without one, the unwrapped
                    // callback is passed directly.
                    if (this.inputPanel != null) {
                        cb = ControlTracker.getInstance().newCallback(cb_, Callback.class, this.inputPanel);
                    } else {
                        cb = cb_;
                    }

                    this.getPhotoFetcher().getPhotoUrl(message, cb);
                }
            }
        } else {
            $surgeonFlag.surgeon$dispatch("-816350769", new Object[]{this, parentView});
        }

    }

    /**
     * Calls createPhotoFetcher with getFetchSource on every call; the result is not kept in a
     * field of this class, so loading and preview each ask for their own.
     */
    public final DetailPhotoObjectsFetcher getPhotoFetcher() {
        return $surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "2112049884") ? (DetailPhotoObjectsFetcher)$surgeonFlag.surgeon$dispatch("2112049884", new Object[]{this}) : this.createPhotoFetcher(this.getFetchSource());
    }

    /**
     * Builds a non-fullscreen, non-long ImageSpec with padding 10 and the content's orientation.
     * Width and height are copied only when both are positive. For example, 0 x 800 leaves both
     * unset and logs a "crypto" line carrying the message id.
     */
    public final ChatMsgImageCalculator.ImageSpec createImageCalculator(Message message, MessageContent.EncryptImageContent eic) {
        if ($surgeonFlag != null && InstrumentAPI.support($surgeonFlag, "1662602442")) {
            return (ChatMsgImageCalculator.ImageSpec)$surgeonFlag.surgeon$dispatch("1662602442", new Object[]{this, message, eic});
        } else {
            ChatMsgImageCalculator.ImageSpec calculator = ChatMsgImageCalculator.ImageSpec.create();
            calculator.setOrientation(eic.getOrientation());
            calculator.setFullScreen(false);
            calculator.setPadding(10);
            calculator.setLongImage(false);
            if (eic.getPicHeight() > 0 && eic.getPicWidth() > 0) {
                calculator.setHeight(eic.getPicHeight());
                calculator.setWidth(eic.getPicWidth());
            } else {
                DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
                builder.append("message has not width or height  ").append(message.messageId());
                AppLogger.log("crypto", null, builder.toString());
            }

            return calculator;
        }
    }

    @Override
    public void onClick(View v) {
        if ($surgeonFlag == null || !InstrumentAPI.support($surgeonFlag, "1577005344")) {
            if (v.getId() == R.id.img_content) {
                if (this.isOutgoing) {
                    if (this.model == null) {
                        return;
                    }

                    this.locateMessage(SpaceMessageHelper2.getReplyTarget(this.model.message), this.model.message, true);
                } else {
                    this.openImagePreview();
                }
            }

        } else {
            $surgeonFlag.surgeon$dispatch("1577005344", new Object[]{this, v});
        }
    }

    public final void openImagePreview() {
        if ($surgeonFlag == null || !InstrumentAPI.support($surgeonFlag, "2009285415")) {
            previewImage(this.inputPanel, this.listView, this.conversation, this.model.message, this.getPhotoFetcher());
        } else {
            $surgeonFlag.surgeon$dispatch("2009285415", new Object[]{this});
        }
    }

    /**
     * The browser starts with forward, save-to-space and save-to-phone entries hidden, and with
     * swipe-to-dismiss on. Swipe objects are collected from v for both picture view ids.
     * ChatSafeFeatureManager receives the extras before the browser opens. On each path the
     * browser is opened exactly once.
     */
    public static void previewImage(Activity mActivity, View v, final Conversation conversation, final Message msg, final DetailPhotoObjectsFetcher fetcher) {
        if ($surgeonFlag == null || !InstrumentAPI.support($surgeonFlag, "832804220")) {
            final Bundle extras = new Bundle();
            extras.putBoolean("forward_enter_hide", true);
            extras.putBoolean("save_space_enter_hide", true);
            extras.putBoolean("save_to_phone_enter_hide", true);
            extras.putBoolean("intent_key_enable_swipe_to_dismiss", true);
            extras.putParcelableArrayList("intent_key_swipe_objects", SwipeObjectUtils.collectSwipeObjects(v, R.id.img_content, R.id.chatting_content_image));
            ChatSafeFeatureManager.INSTANCE.handlePreviewCommonImage(conversation, msg, extras);
            // With the realm check on, opening waits for the asynchronous realm answer. Otherwise
            // the browser opens at once without an is_belong_realm entry.
            if (AiSummaryConfig.isRealmCheckEnabled()) {
                RealmChecker.checkBelongRealm(conversation, new Callback<Boolean>() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onSuccess(Boolean isBelongsRealm) {
                        if ($surgeonFlag == null || !InstrumentAPI.support($surgeonFlag, "-533665912")) {
                            // A null answer leaves is_belong_realm out of the extras rather than
                            // storing false.
                            if (isBelongsRealm != null) {
                                extras.putBoolean("is_belong_realm", isBelongsRealm);
                            }

                            PhotoUIInterface.getInstance().openPhotoBrowser(mActivity, fetcher, msg, true, extras);
                        } else {
                            $surgeonFlag.surgeon$dispatch("-533665912", new Object[]{this, isBelongsRealm});
                        }
                    }

                    @Override
                    public void onProgress(Boolean data, int stage) {
                        if ($surgeonFlag == null || !InstrumentAPI.support($surgeonFlag, "128464459")) {
                            ;
                        } else {
                            $surgeonFlag.surgeon$dispatch("128464459", new Object[]{this, data, stage});
                        }
                    }

                    @Override
                    public void onException(String code, String reason) {
                        if ($surgeonFlag == null || !InstrumentAPI.support($surgeonFlag, "-1609165907")) {
                            // A failed realm check still opens the browser, just without the realm
                            // flag.
                            PhotoUIInterface.getInstance().openPhotoBrowser(mActivity, fetcher, msg, true, extras);
                        } else {
                            $surgeonFlag.surgeon$dispatch("-1609165907", new Object[]{this, code, reason});
                        }
                    }
                });
            } else {
                PhotoUIInterface.getInstance().openPhotoBrowser(mActivity, fetcher, msg, true, extras);
            }
        } else {
            $surgeonFlag.surgeon$dispatch("832804220", new Object[]{mActivity, v, conversation, msg, fetcher});
        }

    }

    @Override
    public void onFixImageView(ImageView imageView) {
        if ($surgeonFlag == null || !InstrumentAPI.support($surgeonFlag, "1978888159")) {
            ;
        } else {
            $surgeonFlag.surgeon$dispatch("1978888159", new Object[]{this, imageView});
        }
    }
}
