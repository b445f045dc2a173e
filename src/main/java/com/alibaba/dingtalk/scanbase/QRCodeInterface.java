/*
 * Declares the plugin contract for QR and bar code scanning. getInstance fetches the
 * implementation through ServiceLocator, and the abstract scanner lifecycle and result-handling
 * methods are left to that implementation. The concrete methods give defaults: decode reports a
 * null result on the UI thread, and both feature checks return false. startProgressiveScan builds
 * a ProgressiveScanSessionImpl, starts decode and routes the decode callback into the session. The
 * session forwards copies of its current result to a progressive callback unless the caller has
 * cancelled or frozen it. Each method first offers its call to $surgeonFlag through InstrumentAPI
 * and skips its body when that is supported.
 */
package com.alibaba.dingtalk.scanbase;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.scanbase.model.QRCodeMultiResultObject;
import com.alibaba.doraemon.utils.CallbackUtils;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.PluginBase;
import unnamed.ServiceLocator;

@RegisterPlugin("module_qrcode")
public abstract class QRCodeInterface extends PluginBase {
  private static transient ISurgeon $surgeonFlag;

  public interface OnQRResultHandlerCompleted {
    void onCompleted();
  }

  public interface QRCodeMultiDecodeCallback {
    void onDecodeResult(QRCodeMultiResultObject result);
  }

  public interface QRCodeProgressiveScanSession {
    void cancel();

    QRCodeMultiResultObject freeze();
  }

  public interface QRCodeProgressiveDecodeCallback {
    void onReady(QRCodeMultiResultObject result);

    void onUpdate(QRCodeMultiResultObject result);

    void onComplete(QRCodeMultiResultObject result);
  }

  /**
   * Numeric codes selecting which symbologies to scan.
   */
  public enum MaCodeType {
    BarCode(1),
     QrCode(2),
     ALL(3);

    private int type;

    /**
     * Maps 1 to BarCode and 2 to QrCode. Every other value, including 3 and 0, yields ALL.
     */
    public static MaCodeType fromValue(int type) {
      switch(type ) {
        case 1:
          return BarCode;
        case 2:
          return QrCode;
      }
      return ALL;
    }

    MaCodeType(int type ) {
      this.type = type;
    }

    public int value() {
      return this.type;
    }
  }

  /**
   * Holds the latest result for one progressive scan. The methods here read and write result,
   * cancelled and frozen under the instance lock.
   */
  public static class ProgressiveScanSessionImpl implements QRCodeInterface.QRCodeProgressiveScanSession {
    private transient static ISurgeon $surgeonFlag;
    public QRCodeMultiResultObject result;

    public boolean cancelled;

    public boolean frozen;

    public ProgressiveScanSessionImpl(QRCodeMultiResultObject initialResult) {
      this.result = copyResult(initialResult);
    }

    /**
     * Under the lock, a delivery is dropped when the session is frozen or cancelled or the
     * callback is null. The old result is kept when the new one is null or empty, so a decode that
     * finds nothing still notifies with a copy of the initial result.
     */
    public void deliverResult(QRCodeMultiResultObject newResult, QRCodeProgressiveDecodeCallback callback) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "-210856080")) {
        surgeon.surgeon$dispatch("-210856080", new Object[]{this, newResult, callback});
        return;
      } else {

        QRCodeMultiResultObject notifyResult = null;
        synchronized(this) {
          if(!this.frozen && !this.cancelled && callback != null) {
            if(newResult != null && !newResult.isEmpty()) {
              this.result = copyResult(newResult);
            }

            notifyResult = copyResult(this.result);
          } else {
            return;
          }
        }

        // Callbacks run outside the lock on a copy, so they can call cancel or freeze without
        // blocking and can't change the stored result.
        callback.onReady(notifyResult);
        // This is rechecked after onReady: a cancel or freeze made during or since onReady
        // suppresses onComplete.
        synchronized(this) {
          if(this.frozen || this.cancelled) {
            return;
          }
        }

        callback.onComplete(notifyResult);
        return;
      }
    }

    @Override
    public synchronized void cancel() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "800244390")) {
        surgeon.surgeon$dispatch("800244390", new Object[]{this});
      } else {

        this.cancelled = true;
      }
    }

    @Override
    public synchronized QRCodeMultiResultObject freeze() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "-1413170506")) {
        return (QRCodeMultiResultObject) surgeon.surgeon$dispatch("-1413170506", new Object[]{this});
      } else {
        this.frozen = true;
        QRCodeMultiResultObject copyResult = copyResult(this.result);
        return copyResult;
      }
    }

    /**
     * Builds a new wrapper around result.getResults(); null maps to null.
     */
    public static QRCodeMultiResultObject copyResult(QRCodeMultiResultObject result) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "-14695108")) {
        return (QRCodeMultiResultObject) surgeon.surgeon$dispatch("-14695108", new Object[]{result});
      } else {
        if(result == null) {
          return null;
        } else {
          QRCodeMultiResultObject initialValue = new QRCodeMultiResultObject(result.getResults());
          return initialValue;
        }
      }
    }
  }

  public abstract void initScanner(Context context, Bundle bundle);

  public abstract void releaseScanner(Context context);

  public abstract void startScan(Context context, Bundle bundle);

  public abstract Object decodeBitmap(Bitmap bitmap, boolean needModifyBitmap);

  public abstract void handleScanResult2(Activity activity, Object result, boolean autoFinish, OnQRResultHandlerCompleted callback);

  /**
   * Looks up the registered implementation through ServiceLocator on each call.
   */
  public static QRCodeInterface getInstance() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1558141556")) {
      return (QRCodeInterface) surgeon.surgeon$dispatch("1558141556", new Object[0]);
    } else {
      return ServiceLocator.getInstance().getService(QRCodeInterface.class);
    }
  }

  /**
   * The base version decodes nothing. With a non-null callback it posts onDecodeResult(null) to
   * the UI thread, so the result arrives asynchronously; with a null callback it does nothing.
   * Implementations can override it.
   */
  public void decode(Bitmap bitmap, boolean needModifyBitmap, QRCodeMultiDecodeCallback callback) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "-1542744016")) {
      surgeon.surgeon$dispatch("-1542744016", new Object[]{this, bitmap, needModifyBitmap, callback});
    } else {
      if(callback != null) {
        CallbackUtils.runOnUiThread(new Runnable() {
          private static transient ISurgeon $surgeonFlag;

          @Override
          public void run() {
            ISurgeon innerSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(innerSurgeon, "1494278168")) {
              innerSurgeon.surgeon$dispatch("1494278168", new Object[]{this});
            } else {
              callback.onDecodeResult((QRCodeMultiResultObject)null);
            }
          }
        });
      }

    }
  }

  /**
   * Returns false unless an implementation overrides it or the call is dispatched.
   */
  public boolean isLocalDecodeEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "2127216296")) {
      return (Boolean) surgeon.surgeon$dispatch("2127216296", new Object[]{this});
    } else {
      return false;
    }
  }

  /**
   * Same default as isLocalDecodeEnabled: false unless overridden or dispatched.
   */
  public boolean isBarCodeEnabled() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1725989601")) {
      return (Boolean) surgeon.surgeon$dispatch("1725989601", new Object[]{this});
    } else {
      return false;
    }
  }

  /**
   * Returns the session at once, and results arrive later through decode. With the base decode,
   * the null result leaves initialResult in place, so onReady and then onComplete receive a copy
   * of initialResult on the UI thread.
   */
  public QRCodeProgressiveScanSession startProgressiveScan(Bitmap bitmap, boolean needModifyBitmap, QRCodeMultiResultObject initialResult, QRCodeProgressiveDecodeCallback callback) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "-1416162284")) {
      return (QRCodeProgressiveScanSession) surgeon.surgeon$dispatch("-1416162284", new Object[]{this, bitmap, needModifyBitmap, initialResult, callback});
    } else {
      final QRCodeInterface.ProgressiveScanSessionImpl session = new QRCodeInterface.ProgressiveScanSessionImpl(initialResult);
      decode(bitmap, needModifyBitmap, new QRCodeMultiDecodeCallback() {
        private static transient ISurgeon $surgeonFlag;

        @Override
        public void onDecodeResult(QRCodeMultiResultObject result) {
          ISurgeon innerSurgeon = $surgeonFlag;
          if (InstrumentAPI.support(innerSurgeon, "2099047873")) {
            innerSurgeon.surgeon$dispatch("2099047873", new Object[]{this, result});
          } else {
            session.deliverResult(result, callback);
          }
        }
      });
      return session;
    }
  }

  /**
   * Delegates to startProgressiveScan with the same bitmap, flag, initial result and callback.
   */
  public QRCodeProgressiveScanSession startProgressiveScanWithKey(Bitmap bitmap, boolean needModifyBitmap, QRCodeMultiResultObject initialResult, String activityCacheKey, QRCodeProgressiveDecodeCallback callback) {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "-1744215202")) {
      return (QRCodeProgressiveScanSession) surgeon.surgeon$dispatch("-1744215202", new Object[]{this, bitmap, needModifyBitmap, initialResult, activityCacheKey, callback});
    } else {
      return startProgressiveScan(bitmap, needModifyBitmap, initialResult, callback);
    }
  }
}
