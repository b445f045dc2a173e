/*
 * A character span that paints the text it covers with the given shader.
 */
package unnamed

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle

class ShaderSpan(
    private val shader: Shader
) : CharacterStyle() {

    override fun updateDrawState(tp: TextPaint?) {
        // A null paint is left alone.
        tp?.shader = shader
    }
}
