package com.alibaba.laiwang.photokit.picker.v6.view

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import unnamed.R

/**
 * The page of the album preview route: shows [PreviewFragmentV6] with the extras it was opened
 * with.
 */
class AlbumPreviewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        val container = FrameLayout(this)
        container.id = R.id.album_v6_preview_container
        setContentView(container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.album_v6_preview_container, PreviewFragmentV6.newInstance(intent.extras))
                .commitNow()
        }
    }
}
