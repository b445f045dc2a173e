/*
 * A ListPreLoader that lets an ImageRequestHandler see image requests first. loadRequest hands a
 * request to the parent loader only when handler.interceptLoad returns false. cancel notifies the
 * handler before the parent cancels. The handler given to either constructor is passed to the
 * parent and kept in the public handler field.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.alibaba.doraemon.image.ImageDrawableRequest;
import com.alibaba.doraemon.impl.image.ListPreLoader;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class HandlerPreLoader extends ListPreLoader {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Same object handed to the ListPreLoader constructor; being final, it cannot be swapped after
     * construction.
     */
    public final ImageRequestHandler handler;

    public HandlerPreLoader(@NonNull Context context, @NonNull ImageRequestHandler handler, int displayWidth) {
        super(context, handler, displayWidth);
        this.handler = handler;
    }

    public HandlerPreLoader(@NonNull Context context, @NonNull ImageRequestHandler handler, int displayWidth, boolean preLandScapePos) {
        super(context, handler, displayWidth, preLandScapePos);
        this.handler = handler;
    }

    @Override
    public void cancel(@NonNull ImageView imageView, @NonNull ImageDrawableRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-706348902")) {
            surgeon.surgeon$dispatch("-706348902", new Object[]{this, imageView, request});
            return;
        }
        // Called before super.cancel, so the handler sees the request while the parent still holds
        // it.
        handler.onCancel(imageView, request);
        super.cancel(imageView, request);
    }

    @Override
    public void loadRequest(@NonNull ImageView imageView, @NonNull ImageDrawableRequest request) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1484205825")) {
            surgeon.surgeon$dispatch("-1484205825", new Object[]{this, imageView, request});
            return;
        }
        // The handler may take over the request itself.
        if (handler.interceptLoad(imageView, request)) {
            return;
        }
        super.loadRequest(imageView, request);
    }
}
