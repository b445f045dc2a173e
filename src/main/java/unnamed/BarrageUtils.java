/*
 * Installs a long-press handler on a barrage controller that copies a text item's text to the
 * clipboard and shows a copied toast; with a null controller or context it only logs.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.alibaba.android.avbase.barrage.BarrageAdapter;
import com.alibaba.android.avbase.barrage.BarrageController;
import com.alibaba.android.avbase.barrage.IBarrageData;

public class BarrageUtils {

    public static void setupCopyToClipboardLongClickListener(final BarrageController controller, final Context context) {
        if (controller == null || context == null) {
            AppLogger5.log("BarrageUtils-setupCopyToClipboardLongClickListener controller=", controller, "; context=", context);
            return;
        }

        controller.setItemLongClickListener(new BarrageAdapter.ItemLongClickListener() {
            @Override
            public boolean onItemLongClickListener(View view, int position) {
                IBarrageData data = controller.getItem(position);
                // Only text items are copied; a long press on any other item type does nothing.
                if (data instanceof BarrageTextItem) {
                    final BarrageTextItem item = (BarrageTextItem) data;
                    ClipboardUtils.copy(context, item.getText());
                    ToastUtils.showToast(R.string.dt_live_copied);
                }
                // Returns true for every position, so the press counts as handled even when
                // nothing was copied.
                return true;
            }
        });
    }

}
