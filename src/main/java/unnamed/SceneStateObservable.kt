package unnamed

import com.alibaba.android.sharpeyes.scene.Scene

/** A scene observers can watch; it never holds null (a cleared scene is [Scene.NONE]). */
class SceneStateObservable(initial: Scene) : ObservableValue<Scene>(initial) {
    override fun set(newValue: Scene?): Boolean = super.set(newValue ?: Scene.NONE)
}
