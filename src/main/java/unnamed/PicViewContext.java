package unnamed;

import android.graphics.Bitmap;

import com.alibaba.android.dingtalk.photoui.widget.PicOptionsMenuDialog;
import com.alibaba.dingtalk.scanbase.QRCodeInterface;
import com.alibaba.laiwang.photokit.browser.IBrowserFragment;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.laiwang.photokit.browser2.viewmodel.BrowserViewModel;

/**
 * What the picture browser's menu plug-ins work on: the browser, the picture, the page's view
 * model and options sheet, and the state of a QR scan of the picture (its session, token, page and
 * the bitmap it scans).
 */
public class PicViewContext {
    public IBrowserFragment browserFragment;
    public PhotoObject photoObject;
    public BrowserViewModel browserViewModel;
    public PicOptionsMenuDialog optionsMenuDialog;
    public boolean qrScanDisabled;
    public QRCodeInterface.QRCodeProgressiveScanSession scanSession;
    public long scanToken;
    public int scanIndex = -1;
    public Bitmap progressiveBitmap;
}
