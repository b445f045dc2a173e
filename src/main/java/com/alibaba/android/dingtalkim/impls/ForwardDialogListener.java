/*
 * Handles the forward-style confirmation dialog for a picture send. The dialog has no preview and
 * no tip line. Only the positive button does anything: it sends the parent's picture through the
 * given ChatMessageSender.
 */
package com.alibaba.android.dingtalkim.impls;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.forward.ForwardAppendInfo;
import com.alibaba.android.dingtalkim.forward.util.ForwardUtils;
import com.alibaba.android.dingtalkim.imtools.ChatMessageSender;

import unnamed.PreviewHolder;

public class ForwardDialogListener implements ForwardUtils.OnDialogListener {
	public final PictureSendCallback parent;
	public final ChatMessageSender chatSender;

	@Override
	public PreviewHolder getPreviewHolder() {
		// A null preview holder means no preview is shown in the dialog.
		return null;
	}

	@Override
	public void onFillTipInfo(TextView tipView) {
		// The tip view is hidden, and a null view is ignored.
		if (tipView != null) {
			tipView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPositiveClick(ForwardAppendInfo appendInfo) {
		// The parent's content is passed in both of the first two argument positions, together
		// with the parent's extra data and its autoDelete option. The result of the send comes
		// back through whatever listener the sender was set up with.
		chatSender.sendPicture(parent.content, parent.content, null, 1, parent.extra, null, false,
				parent.options.autoDelete, null);
	}

	@Override
	public void onNegativeClick() {
	}

	@Override
	public void onResetAppendHint(EditText appendEditText) {

	}

	public ForwardDialogListener(PictureSendCallback parent, ChatMessageSender chatSender) {
		this.parent = parent;
		this.chatSender = chatSender;
	}
}
