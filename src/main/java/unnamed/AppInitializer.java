package unnamed;

import android.content.Context;

import com.mybank.android.phone.common.initialize.LogLoader;
import com.mybank.android.phone.common.initialize.PreLoader;
import com.mybank.android.phone.common.service.impl.ServiceLoader;

/**
 * 应用初始化类，使用Loader进行模块化初始化
 */
public class AppInitializer {

    /**
     * 向LoaderRegistry注册所有需要的Loader
     *
     * @param context 应用上下文
     */
    public static void initializeLoaders(Context context) {
        // 注册预加载Loader
        LoaderRegistry.register(new PreLoader(context));

        // 注册服务Loader
        LoaderRegistry.register(new ServiceLoader(context));

        // 注册日志Loader
        LoaderRegistry.register(new LogLoader(context));
    }
}
