/*
 * Keeps a copy of the folder list and the id of the folder now shown. submitList and
 * setSelectedFolder each redraw every row, but only when their value changes. Each row shows a
 * name, a count, a cover loaded through ImageMagician, and a check mark when the folder's id
 * equals selectedId. A tap passes the row's folder object to onFolderClick.
 */
package com.alibaba.laiwang.photokit.picker.v6.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import unnamed.AlbumFolder
import unnamed.R

/**
 * The album picker's folder list: cover, name and count of each folder, the shown one marked.
 */
class ImageFolderAdapterV2(
    private val onFolderClick: (AlbumFolder) -> Unit,
) : RecyclerView.Adapter<ImageFolderAdapterV2.FolderVH>() {

    private var folders: List<AlbumFolder> = emptyList()
    private var selectedId: String? = null
    private val imageMagician: ImageMagician? = Doraemon.getArtifact("IMAGE") as? ImageMagician

    fun submitList(list: List<AlbumFolder>) {
        // List equality compares element by element with the folders' equals, so an equal list
        // causes no redraw.
        if (list == folders) return
        folders = list.toList()
        notifyDataSetChanged()
    }

    fun setSelectedFolder(id: String?) {
        // A null id is a valid choice: it marks only folders whose id is also null.
        if (id == selectedId) return
        selectedId = id
        notifyDataSetChanged()
    }

    fun getFolder(position: Int): AlbumFolder? = folders.getOrNull(position)

    override fun getItemCount(): Int = folders.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderVH =
        FolderVH(LayoutInflater.from(parent.context).inflate(R.layout.item_album_v6_folder, parent, false))

    override fun onBindViewHolder(holder: FolderVH, position: Int) {
        val folder = folders[position]
        holder.name.text = folder.name
        holder.count.text = folder.count.toString()
        // INVISIBLE keeps the check's space, so rows line up whether marked or not.
        holder.check.visibility = if (folder.id == selectedId) View.VISIBLE else View.INVISIBLE
        holder.cover.setImageResource(R.drawable.album_default)
        // A folder without a cover path keeps the placeholder.
        folder.coverPath?.let { imageMagician?.setImageDrawable(holder.cover, it, null) }
        // The folder is captured at bind time; any new list redraws all rows, so the captured
        // object stays current.
        holder.itemView.setOnClickListener { onFolderClick(folder) }
    }

    class FolderVH(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById<ImageView>(R.id.album_v6_folder_cover)!!
        val name: TextView = view.findViewById<TextView>(R.id.album_v6_folder_name)!!
        val count: TextView = view.findViewById<TextView>(R.id.album_v6_folder_count)!!
        val check: View = view.findViewById<View>(R.id.album_v6_folder_check)!!
    }
}
