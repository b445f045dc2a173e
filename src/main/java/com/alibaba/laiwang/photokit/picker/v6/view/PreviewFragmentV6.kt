/*
 * Runs the preview as a loop between the view and AlbumPreviewViewModel. Taps and page changes
 * become PickerIntents passed to dispatch. The model's states and effects are collected in the
 * view's lifecycle scope; render draws a state and handle acts on an effect, and both are also
 * reachable through the companion. On the first creation, initIntent starts the model from
 * PreviewHolder's images and the argument bundle. Leaving goes through finishWith, which sends a
 * local broadcast with the choices made, sets RESULT_OK with whether a send was triggered, and
 * finishes the activity.
 */
package com.alibaba.laiwang.photokit.picker.v6.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import com.alibaba.laiwang.photokit.picker.media.ImageItem
import com.alibaba.laiwang.photokit.picker.v6.vm.AlbumPreviewViewModel
import kotlinx.coroutines.launch
import unnamed.AlbumPreviewState
import unnamed.PickerEffect
import unnamed.PickerIntent
import unnamed.PreviewHolder
import unnamed.R

/**
 * The album preview: pages through pictures one at a time, with the current one's check mark,
 * the send-original switch and the send button. It reads its pictures from [PreviewHolder] and
 * its choices from the arguments; going back tells the album picker the choices made
 * (a local broadcast) and closes the page.
 */
class PreviewFragmentV6 : Fragment() {

    /**
     * Set in onCreate, so it exists before onViewCreated dispatches anything.
     */
    private lateinit var viewModel: AlbumPreviewViewModel
    /**
     * Null while there is no view, so a state that arrives then does not touch an old pager.
     */
    private var pager: ViewPager2? = null
    private val pagerAdapter = PageAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment and built by the given factory, so the model outlives a
        // configuration change.
        viewModel = ViewModelProvider(this, AlbumPreviewViewModel.Factory())[AlbumPreviewViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_album_preview_v6, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewPager = view.findViewById<ViewPager2>(R.id.album_v6_preview_pager)!!
        viewPager.adapter = pagerAdapter
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Each page change is reported, and the model then holds the current index.
                viewModel.dispatch(PickerIntent.PageChanged(position))
            }
        })
        pager = viewPager
        // Back dispatches Send rather than closing directly, so leaving by back still reports the
        // choices.
        view.findViewById<View>(R.id.album_v6_preview_back)!!.setOnClickListener { viewModel.dispatch(PickerIntent.Send) }
        view.findViewById<View>(R.id.album_v6_preview_check)!!.setOnClickListener { viewModel.dispatch(PickerIntent.ToggleSelect) }
        view.findViewById<View>(R.id.album_v6_preview_origin)!!.setOnClickListener { viewModel.dispatch(PickerIntent.ToggleOriginal) }
        view.findViewById<View>(R.id.album_v6_preview_send)!!.setOnClickListener { viewModel.dispatch(PickerIntent.Confirm) }
        // The viewLifecycleOwner scope stops collection in onDestroyView and starts it again with
        // the next view.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.stateFlow().collect(PreviewStateCollector(this@PreviewFragmentV6)) }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.effects.collect(PreviewEffectCollector(this@PreviewFragmentV6)) }
        // Only on the first creation; after a configuration change the retained model already
        // holds its state, and starting again would reset the choices.
        if (savedInstanceState == null) viewModel.dispatch(initIntent())
    }

    override fun onDestroyView() {
        pager = null
        super.onDestroyView()
    }

    /** The preview's start: its pictures from the holder, its choices from the arguments. */
    private fun initIntent(): PickerIntent {
        // Missing arguments act as an empty bundle, so every default below applies.
        val args = arguments ?: Bundle()
        val items = PreviewHolder.get().images
        val readonly = args.getBoolean(EXTRA_READONLY, false)
        // A read-only preview counts every item as selected; otherwise only the items flagged
        // selected are.
        val selected = if (readonly) items else items.filter { it.isSelected }
        // Without these extras the preview allows 9 picks, hides the image album and allows the
        // original switch.
        return PickerIntent.Init(
            items = items,
            currentIndex = args.getInt(EXTRA_INDEX, 0),
            selectedItems = selected,
            sendOriginalChecked = args.getBoolean(EXTRA_SEND_ORIGIN, false),
            albumModeEnabled = args.getBoolean(EXTRA_ALBUM, false),
            userHasCancelAlbum = args.getBoolean(EXTRA_USER_CANCEL_ALBUM, false),
            readonly = readonly,
            chooseMaxNumber = args.getInt("album_choose_num", 9),
            showImageAlbum = args.getBoolean("show_image_album", false),
            allowCheckOrigin = args.getBoolean("allow_check_origin_origin_picture", true),
        )
    }

    private fun render(state: AlbumPreviewState) {
        // A state that arrives while there is no view is dropped.
        val root = view ?: return
        pagerAdapter.submit(state.items)
        // The pager jumps only when the index differs and is valid, for example not on an empty
        // list. It jumps without animation, so a swipe that already reached the page is not
        // repeated.
        pager?.let { if (it.currentItem != state.currentIndex && state.currentIndex in state.items.indices) it.setCurrentItem(state.currentIndex, false) }
        // Index 2 of 10 items shows "3/10"; with no items the title is empty.
        root.findViewById<TextView>(R.id.album_v6_preview_title)!!.text =
            if (state.items.isEmpty()) "" else "${state.currentIndex + 1}/${state.items.size}"
        val check = root.findViewById<TextView>(R.id.album_v6_preview_check)!!
        check.visibility = if (state.readonly) View.GONE else View.VISIBLE
        // A number above 0 means the current item is selected, and that number is shown in the
        // check mark.
        val number = state.currentSelectedNumber
        check.text = if (number > 0) number.toString() else ""
        check.setBackgroundResource(if (number > 0) R.drawable.bg_album_v6_select_circle else R.drawable.bg_album_v6_toolbar_check_off)
        val origin = root.findViewById<TextView>(R.id.album_v6_preview_origin)!!
        // The original switch shows only when it is allowed and the preview is not read-only.
        origin.visibility = if (state.allowCheckOrigin && !state.readonly) View.VISIBLE else View.GONE
        origin.isSelected = state.sendOriginalChecked
        origin.text = getString(R.string.origin_pic) + if (state.sendOriginalChecked) " ✓" else ""
        val send = root.findViewById<TextView>(R.id.album_v6_preview_send)!!
        send.visibility = if (state.readonly) View.GONE else View.VISIBLE
        val count = state.selectedItems.size
        // Two selected items give the send label followed by "(2)"; with none, the button is
        // disabled.
        send.text = getString(R.string.and_chat_input_button_send) + if (count > 0) "($count)" else ""
        send.isEnabled = count > 0
    }

    private fun handle(effect: PickerEffect) {
        when (effect) {
            is PickerEffect.Toast -> DtToastTool.showToast(effect.message, 0)
            is PickerEffect.Result -> finishWith(effect)
            // Confirmed builds its result from the model, with triggeredSend true, so the picker
            // page sends as well.
            PickerEffect.Confirmed -> finishWith(viewModel.createSendEffect(triggeredSend = true))
            // ConfirmRemoveVideos is answered at once with RemoveVideos.
            PickerEffect.ConfirmRemoveVideos -> viewModel.dispatch(PickerIntent.RemoveVideos)
            else -> Unit
        }
    }

    /** Tells the picker the choices made here and closes; a send also sends the pictures. */
    private fun finishWith(result: PickerEffect.Result) {
        // Without an activity nothing is sent and the page stays.
        val activity = activity ?: return
        // The seed from the arguments, or 0 when absent, is returned in the broadcast.
        val seed = arguments?.getLong(EXTRA_SEED, 0L) ?: 0L
        val back = Intent(ACTION_PREVIEW_BACK)
            .putExtra(EXTRA_SEND_ORIGIN, result.sendOriginalChecked)
            .putExtra(EXTRA_ALBUM, result.albumModeEnabled)
            .putExtra(EXTRA_USER_CANCEL_ALBUM, result.userHasCancelAlbum)
            .putExtra(EXTRA_SEED, seed)
        // The broadcast goes out before setResult and finish, so the picker learns the choices
        // even when the page ends right away.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(back)
        activity.setResult(
            Activity.RESULT_OK,
            Intent().putExtra(EXTRA_TRIGGERED_SEND, result.triggeredSend).putExtra(EXTRA_SEND_ORIGIN, result.sendOriginalChecked)
        )
        activity.finish()
    }

    private inner class PageAdapter : RecyclerView.Adapter<PageAdapter.PageVH>() {
        private var items: List<ImageItem> = emptyList()
        private val imageMagician: ImageMagician? = Doraemon.getArtifact("IMAGE") as? ImageMagician

        fun submit(list: List<ImageItem>) {
            // Equal lists are skipped, so a state that only changes other fields does not redraw
            // the pages.
            if (list == items) return
            items = list.toList()
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageVH {
            val image = ImageView(parent.context)
            image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            return PageVH(image)
        }

        override fun onBindViewHolder(holder: PageVH, position: Int) {
            val item = items[position]
            // The placeholder first, so a recycled page does not show its old picture while the
            // new one loads.
            holder.image.setImageResource(R.drawable.album_default)
            // The local path is used when present; otherwise the content path.
            imageMagician?.setImageDrawable(holder.image, item.localUrl ?: item.contentPath, null)
            // A tap on a picture only asks the model to show or hide the bars.
            holder.image.setOnClickListener { viewModel.dispatch(PickerIntent.ToggleBars) }
        }

        inner class PageVH(val image: ImageView) : RecyclerView.ViewHolder(image)
    }

    companion object {
        /**
         * Shared with AlbumPickerActivity, which reads EXTRA_SEND_ORIGIN, EXTRA_SEED and
         * EXTRA_TRIGGERED_SEND from this page's results.
         */
        const val ACTION_PREVIEW_BACK = "com.workapp.choose.pictire.from.preview"
        const val EXTRA_INDEX = "intent_key_selected_img_index"
        const val EXTRA_SEND_ORIGIN = "send_origin_picture"
        const val EXTRA_ALBUM = "choose_image_album"
        const val EXTRA_USER_CANCEL_ALBUM = "user_cancel_album"
        const val EXTRA_READONLY = "v6_preview_readonly"
        const val EXTRA_SEED = "intent_key_seed"
        const val EXTRA_TRIGGERED_SEND = "v6_preview_triggered_send"

        @JvmStatic
        fun newInstance(args: Bundle?): PreviewFragmentV6 = PreviewFragmentV6().apply { arguments = args }

        /**
         * These static entries let code outside this class reach the model, render and handle.
         */
        @JvmStatic
        fun getViewModel(fragment: PreviewFragmentV6): AlbumPreviewViewModel = fragment.viewModel

        @JvmStatic
        fun handleState(fragment: PreviewFragmentV6, state: AlbumPreviewState) = fragment.render(state)

        @JvmStatic
        fun handleEffect(fragment: PreviewFragmentV6, effect: PickerEffect) = fragment.handle(effect)
    }
}
