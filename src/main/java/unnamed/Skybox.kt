/*
 * Builds and destroys Filament skyboxes with the shared Sceneform Filament.engine.
 */
package unnamed

import com.google.android.filament.Skybox
import com.gorisse.thomas.sceneform.Filament

fun Skybox.Builder.buildSkybox(): Skybox = build(Filament.engine)

fun Skybox.destroySkybox() = Filament.engine.destroySkybox(this)
