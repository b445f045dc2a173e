/*
 * Resolves a string resource through the foreground top activity when there is one. When no
 * activity is in the foreground, it falls back to ResourceUtils.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.StringRes;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

public class LocalizedStrings {

    public static String getLocalizedString(@StringRes int id) {
        LifecycleMonitor lifecycleMonitor=(LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        Context foregroundTopActivity=lifecycleMonitor.getForegroundTopActivity();

        if(foregroundTopActivity!=null){
            return foregroundTopActivity.getString(id);
        }
        else{
            return  ResourceUtils.getString(id);
        }
    }
}
