/*
 * Looks up a ViewModel for the given class through the AppContextHolder singleton and returns that
 * result, which callers must treat as possibly null.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

import com.alibaba.android.dingtalkbase.IViewModelFactory;

public final class ViewModelHelper {
    @Nullable
    public static ViewModel createViewModel(IViewModelFactory iViewModelFactory, @NonNull Class cls) {
        return AppContextHolder.getInstance().getViewModel(cls);
    }
}
