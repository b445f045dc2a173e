package com.alibaba.android.dingtalk.photoui.activitys;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.dingtalk.photoui.widget.QrCodeSelectDialog;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.tools.DingtalkMenuAdapter;
import com.alibaba.android.dingtalkbase.tools.MenuObject;
import com.alibaba.dingtalk.scanbase.QRCodeInterface;
import com.alibaba.dingtalk.scanbase.model.QRCodeMultiResultObject;
import com.alibaba.laiwang.photokit.browser.BaseBrowserFragment;
import com.alibaba.laiwang.photokit.browser.PhotoObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppUtils;
import unnamed.R;

/**
 * The picture browser page: the pictures of the intent ("photoList", a PhotoObject array, opened
 * at "current_index") in a browser fragment. Long-pressing a picture opens its menu, to which a
 * "identify QR code" entry is added when the picture holds one; picking it handles the code.
 * Subclasses add split-screen and fold handling through the hooks below.
 */
public class PicViewActivity extends DingtalkBaseActivity {
    public static final String EXTRA_PHOTO_LIST = "photoList";
    public static final String EXTRA_CURRENT_INDEX = "current_index";
    private static final String TAG_FRAGMENT = "pic_view_fragment";

    /** Gets the parameters of an asynchronous step; null for none. */
    public interface ParamsRunnable {
        void run(Object[] params);
    }

    /** Told the decoded QR result of a picture (null when it holds none). */
    public interface DecodeQrCodeCallback {
        void onDecodeResult(Object result);
    }

    public BaseBrowserFragment browserFragment;
    private AlertDialog menuDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        List<PhotoObject> photos = readPhotos();
        if (photos.isEmpty()) {
            finish();
            return;
        }
        BaseBrowserFragment restored = (BaseBrowserFragment) getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT);
        browserFragment = restored != null ? restored : new BaseBrowserFragment();
        browserFragment.setPhotos(photos, getIntent().getIntExtra(EXTRA_CURRENT_INDEX, 0));
        browserFragment.setOnPictureLongClickListener(new BaseBrowserFragment.OnPictureLongClickListener() {
            @Override
            public void onPictureLongClick(int index, PhotoObject photo) {
                showPictureMenu(index, photo);
            }
        });
        if (restored == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, browserFragment, TAG_FRAGMENT).commitNow();
        }
    }

    private List<PhotoObject> readPhotos() {
        Serializable extra = getIntent() == null ? null : getIntent().getSerializableExtra(EXTRA_PHOTO_LIST);
        if (extra instanceof PhotoObject[]) {
            return new ArrayList<>(Arrays.asList((PhotoObject[]) extra));
        }
        if (extra instanceof List) {
            List<PhotoObject> photos = new ArrayList<>();
            for (Object o : (List<?>) extra) {
                if (o instanceof PhotoObject) {
                    photos.add((PhotoObject) o);
                }
            }
            return photos;
        }
        return new ArrayList<>();
    }

    /** The picture's menu; the QR entry is added once its picture was checked. */
    public void showPictureMenu(int index, PhotoObject photo) {
        final DingtalkMenuAdapter adapter = new DingtalkMenuAdapter(this);
        menuDialog = new AlertDialog.Builder(this).setAdapter(adapter, (dialog, which) -> {
            MenuObject item = (MenuObject) adapter.getItem(which);
            if (item.id == R.string.chat_menu_barcode_identity) {
                QRCodeInterface qr = QRCodeInterface.getInstance();
                if (qr != null) {
                    qr.handleScanResult2(this, item.extra, true, null);
                }
            }
        }).create();
        AppUtils.getThread("PicViewActivity").start(new QrCodeBitmapTask(this, adapter, photo, (SpaceDo) null, index,
                getString(R.string.chat_menu_barcode_identity)));
    }

    /** Shows the picture's menu once it has an entry. */
    public void onMenuItemAdded(DingtalkMenuAdapter adapter) {
        adapter.notifyDataSetChanged();
        if (menuDialog != null && !menuDialog.isShowing() && !isFinishing()) {
            menuDialog.show();
        }
    }

    /** The split-screen button of the page; this page has none. */
    public View getSplitScreenButton() {
        return null;
    }

    /** The screen folded or unfolded. */
    public void onFoldStatusChanged(int foldStatus) {
    }

    /** The split-screen state changed ("hidden", "fullscreen" or "minimize"). */
    public void onSplitScreenStatusChange(String splitScreenStatus) {
    }

    /** Back from split screen: the picture is shown whole again. */
    public void restoreSplitScreenState() {
        if (browserFragment != null) {
            browserFragment.updateFoldStatus(0);
        }
    }

    /** The id of the picture shown now; 0 when none. */
    public static long getCurrentPicId(PicViewActivity activity) {
        PhotoObject photo = activity == null || activity.browserFragment == null ? null
                : activity.browserFragment.getCurrentPhoto();
        return photo == null ? 0 : photo.id;
    }

    /**
     * Several codes in the picture: the user picks one in the select dialog, which then owns the
     * bitmap. false when there is nothing to pick from and the caller goes on with the result.
     */
    public static boolean handleQrCodeResult(final PicViewActivity activity, QRCodeMultiResultObject result, Bitmap bitmap,
            long picId, int position) {
        if (activity == null || result == null || result.size() <= 1) {
            return false;
        }
        return QrCodeSelectDialog.showSelect(activity, bitmap, result, new QrCodeSelectDialog.ResultClickListener() {
            @Override
            public void onResultClick(Object selected) {
                QRCodeInterface qr = QRCodeInterface.getInstance();
                if (qr != null) {
                    qr.handleScanResult2(activity, selected, true, null);
                }
            }
        });
    }

    /** Recycles a bitmap copied for decoding (copies are made from Android 6 on). */
    public static void recycleBitmap(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /** Decodes the bitmap's QR codes off the page; the runnable gets the result on the UI thread. */
    public static void decodeBitmapAsync(PicViewActivity activity, final Bitmap bitmap, ParamsRunnable runnable) {
        final QrCodeDecodeCallback callback = newCallback(activity, bitmap, runnable);
        QRCodeInterface qr = QRCodeInterface.getInstance();
        if (qr == null) {
            callback.onDecodeResult(null);
            return;
        }
        qr.decode(bitmap, false, new QRCodeInterface.QRCodeMultiDecodeCallback() {
            @Override
            public void onDecodeResult(QRCodeMultiResultObject result) {
                callback.onDecodeResult(result == null || result.isEmpty() ? null : result);
            }
        });
    }

    static QrCodeDecodeCallback newCallback(PicViewActivity activity, Bitmap bitmap, ParamsRunnable runnable) {
        int position = activity.browserFragment == null ? 0 : activity.browserFragment.getCurrentIndex();
        return new QrCodeDecodeCallback(activity, position, getCurrentPicId(activity), bitmap, runnable);
    }

    /** Decodes the bitmap's QR code on the calling thread; the runnable gets the result on the UI thread. */
    public static class SyncDecodeRunnable implements Runnable {
        private final ParamsRunnable runnable;
        private final PicViewActivity activity;
        private final Bitmap bitmap;

        public SyncDecodeRunnable(ParamsRunnable runnable, PicViewActivity activity, Bitmap bitmap) {
            this.runnable = runnable;
            this.activity = activity;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            QrCodeDecodeCallback callback = newCallback(activity, bitmap, runnable);
            QRCodeInterface qr = QRCodeInterface.getInstance();
            callback.onDecodeResult(qr == null ? null : qr.decodeBitmap(bitmap, false));
        }
    }
}
