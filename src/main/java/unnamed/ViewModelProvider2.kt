package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** Gets a view model scoped to an activity or a fragment (made on first use). */
object ViewModelProvider2 {

    fun <T : ViewModel> get(owner: ViewModelStoreOwner, modelClass: Class<T>): T =
        ViewModelProvider(owner, ViewModelProvider.NewInstanceFactory()).get(modelClass)

    fun <T : ViewModel> ofActivity(activity: FragmentActivity, modelClass: Class<T>): T = get(activity, modelClass)

    fun <T : ViewModel> ofFragment(fragment: Fragment, modelClass: Class<T>): T = get(fragment, modelClass)
}
