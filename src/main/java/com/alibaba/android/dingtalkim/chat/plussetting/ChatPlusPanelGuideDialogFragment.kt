/*
 * Shows a full-screen, transparent guide dialog for the chat plus panel, with a title, an optional
 * message and an optional icon. newInstance packs the chat type name and string resource ids into
 * the arguments. onCreateView inflates the layout, and onViewCreated reads the arguments back to
 * fill the views. A tap on the close button or the backdrop dismisses the dialog, while taps on
 * the card are absorbed. The icon is the chat type's panel icon, converted to an image URL and
 * loaded through ImageMagician.
 */
package com.alibaba.android.dingtalkim.chat.plussetting

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import unnamed.AndroidUtils
import unnamed.R
import unnamed.MediaIdUtils
import unnamed.PanelIconProvider

class ChatPlusPanelGuideDialogFragment : AppCompatDialogFragment() {

    /**
     * Lazy, so the artifact is looked up on first access, and the only access is when an icon is
     * loaded.
     */
    private val mImageMagician by lazy {
        Doraemon.getArtifact("IMAGE") as ImageMagician
    }

    companion object {
        fun newInstance(
            chatType: ChatPlusPanelChatType,
            titleRes: Int,
            messageRes: Int
        ): ChatPlusPanelGuideDialogFragment {
            return ChatPlusPanelGuideDialogFragment().apply {
                arguments = Bundle().apply {
                    // The type is stored by name so fromName can restore it in onViewCreated; a
                    // resource id of 0 means no title or no message.
                    putString("chat_type", chatType.name)
                    putInt("title_res", titleRes)
                    putInt("message_res", messageRes)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ChatPlusPanelGuideDialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.CENTER)
            dialog?.setCanceledOnTouchOutside(true)
        }
    }

    fun dismissIfActive() {
        // Nothing happens while the host activity isn't active; dismissAllowingStateLoss avoids
        // the exception dismiss throws once state is saved.
        if (!AndroidUtils.isActivityActive(activity)) {
            return
        }
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val chatType = ChatPlusPanelChatType.fromName(arguments?.getString("chat_type"))
        // getInt returns 0 for a missing key, and the elvis maps absent arguments to 0 too, the
        // "no text" value.
        val title = arguments?.getInt("title_res") ?: 0
        val message = arguments?.getInt("message_res") ?: 0

        val titleView = view.findViewById<TextView>(R.id.tv_guide_title)
        // A 0 title only clears the text and leaves the view shown, unlike the message below,
        // which is hidden.
        titleView.text = if (title != 0) getString(title) else null

        val messageView = view.findViewById<TextView>(R.id.tv_guide_msg)
        if (message == 0) {
            messageView.visibility = View.GONE
        } else {
            messageView.text = getString(message)
        }

        view.findViewById<View>(R.id.iv_guide_close).setOnClickListener {
            dismissIfActive()
        }
        view.findViewById<View>(R.id.layout_guide_container).setOnClickListener {
            dismissIfActive()
        }
        view.findViewById<View>(R.id.layout_guide_card).setOnClickListener {
            // Swallows taps on the card so they don't reach the container and dismiss the dialog.
        }

        val imageView = view.findViewById<ImageView>(R.id.iv_guide_image)
        val iconUrl = chatType?.let(PanelIconProvider::getPanelIcon)
        // A null or empty icon skips the conversion, and any exception it throws is swallowed and
        // treated as no image.
        val mediaId = if (iconUrl.isNullOrEmpty()) null else runCatching { MediaIdUtils.toImageUrl(iconUrl) }.getOrNull()
        // With no image the view is hidden and setup stops here; the click listeners above are
        // already attached.
        if (mediaId.isNullOrEmpty()) {
            imageView.visibility = View.GONE
            return
        }
        imageView.visibility = View.VISIBLE
        mImageMagician.setImageDrawable(
            imageView,
            mediaId,
            null,
            8,
            true,
            false,
            false,
            null,
            null
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_chat_plus_panel_guide, container, false)
}
