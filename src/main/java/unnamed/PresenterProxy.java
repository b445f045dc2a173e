/*
 * Wraps a preview presenter in a dynamic proxy whose handler forwards each call of the presenter
 * interface to the real object. A runtime exception thrown inside a call is logged and replaced by
 * a default answer. Checked exceptions and errors are thrown on unchanged.
 */
package unnamed;

import android.util.Log;

import com.alibaba.dingtalk.cspace.functions.preview.FilePreviewContract;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Wraps the preview page's presenter so that a failure inside one of its calls is logged and
 * does not take the page down; the call then answers its type's default.
 */
public final class PresenterProxy {
    private PresenterProxy() {
    }

    public static FilePreviewContract.Presenter wrap(final FilePreviewContract.Presenter presenter) {
        // Any proxy object is returned as it is, so wrapping an already wrapped presenter does not
        // nest handlers.
        if (presenter == null || Proxy.isProxyClass(presenter.getClass())) {
            return presenter;
        }
        return (FilePreviewContract.Presenter) Proxy.newProxyInstance(presenter.getClass().getClassLoader(),
                new Class<?>[]{FilePreviewContract.Presenter.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        try {
                            return method.invoke(presenter, args);
                        } catch (InvocationTargetException e) {
                            if (!(e.getCause() instanceof RuntimeException)) {
                                throw e.getCause();
                            }
                            Log.e("PresenterProxy", method.getName() + " failed", e.getCause());
                            Class<?> type = method.getReturnType();
                            // A boolean method answers false; every other method, void included,
                            // answers null.
                            return type == boolean.class ? Boolean.FALSE : null;
                        }
                    }
                });
    }
}
