/*
 * Describes where an image comes from: nothing, a URL, a drawable, or an icon font given by name
 * or by string resource. factory builds a Url from a remote address.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.laiwang.protocol.media.MediaIdEncodingException

sealed class ImageSource {
  object Empty : ImageSource()
  data class Url(val url: String) : ImageSource()
  data class DrawableResId(@DrawableRes val drawableResId: Int) : ImageSource()
  data class IconFontName(val iconFontName: String) : ImageSource()
  data class IconFontResId(@StringRes val iconFontResId: Int) : ImageSource()

  companion object{
    @Throws(MediaIdEncodingException::class)
    fun factory(remoteUrl: String): Url {
      val result:Url
      if(MediaIdUtils.isMediaIdUrl(remoteUrl)){
        val mediaId: String? = MediaIdUtils.mediaIdOf(remoteUrl)
      // A media-id URL is stored as its media id, and a null id becomes an empty Url.
      result = ImageSource.Url(mediaId ?: "")
      }else{
      result = ImageSource.Url(remoteUrl)
      }
      return result
    }
  }
}
