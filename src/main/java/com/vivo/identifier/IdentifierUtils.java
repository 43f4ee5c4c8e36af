/*
 * Picks one of two identifier sources and serves OAID, VAID, AAID and related values from it. init
 * stores the Context, uses external mode when the JLibrary class can be loaded, and starts a
 * background thread that runs MdidSdkHelper.InitSdk. In that mode the getters read from the
 * IdSupplier delivered by the SDK callback; otherwise they delegate to IdentifierManager with the
 * stored Context. Callers can wait on the static countDownLatch, which is released once
 * initialization finishes within five seconds.
 */
package com.vivo.identifier;

import android.content.Context;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import vivo.util.VLog;

public class IdentifierUtils {
  public static final String TAG = "IdentifierUtils";
  public Context mContext;
  /**
   * Set true when the callback delivers a supported, non-null supplier, when InitSdk returns
   * 1008615, when InitSdk throws, or immediately in inner mode. A true value therefore does not
   * mean idSupplier is set.
   */
  public boolean mIsInitialized = false;
  /**
   * Starts true and is overwritten by init, so getters called before init take the external branch
   * and return null or false.
   */
  public boolean mIsExternal = true;
  public IdSupplier idSupplier = null;

  private static class Holder {
    /**
     * Created when getInstance first touches Holder; Java class initialization runs this once,
     * giving a single shared instance.
     */
    public static final IdentifierUtils INSTANCE = new IdentifierUtils();

    public Holder() {}
  }

  public static IdentifierUtils getInstance() {
    return Holder.INSTANCE;
  }

  public void init(Context context) {
    this.mContext = context;
    this.mIsExternal = isExternal();
    if (this.mIsExternal) {
      try {
        VLog.d(TAG, "init mas sdk");
        // Failures are only logged, and init still starts the worker thread.
        JLibrary.InitEntry(this.mContext);
      } catch (Exception e) {
        VLog.d(TAG, e.toString());
      }
    }
    new IdentifierThread().start();
  }

  private class IdentifierThread extends Thread {
    @Override
    public void run() {
      super.run();

      // Run the SDK initialization on its own thread and wait at most 5 seconds for it.
      FutureTask<Boolean> initThread = new FutureTask<Boolean>(new Callable<Boolean>() {
        @Override
        public Boolean call() throws Exception {
          return initNewThread();
        }
      });
      new Thread(initThread).start();
      try {
        // A timeout or failure throws into the catch below, which skips the latch countdown.
        boolean res = initThread.get(5, TimeUnit.SECONDS);
        VLog.i(TAG, "initConfig Identifier: " + res);
        // The countdown lets waiting callers proceed only after a result arrived within five
        // seconds.
        countDownLatch.countDown();
        VLog.i(TAG, "IdentifierThread run complete");
      } catch (Exception e) {
        VLog.e(TAG, "IdentifierThread error: " + e.toString());
      }
    }
  }

  private boolean initNewThread() {
    if (this.mIsExternal) {
      try {
        VLog.d(TAG, "initNewThread mas sdk");
        int initCode = MdidSdkHelper.InitSdk(this.mContext, true, new IIdentifierListener() {
          @Override
          public void OnSupport(boolean supported, IdSupplier supplier) {
            VLog.d("IdentifierCallbackImpl", "OnSupport");
            // An unsupported result or null supplier leaves idSupplier null, so external getters
            // keep returning null.
            if (supported && supplier != null) {
              idSupplier = supplier;
              mIsInitialized = true;
            }
          }
        });
        VLog.d(TAG, "initNewThread mas sdk code: " + initCode);
        if (initCode == 1008615) {
          mIsInitialized = true;
        }
      } catch (Exception e) {
        VLog.d(TAG, e.toString());
        mIsInitialized = true;
      }
    } else {
      VLog.d(TAG, "initNewThread inner sdk");
      mIsInitialized = true;
    }
    return mIsInitialized;
  }

  private boolean isExternal() {
    try {
      // Class.forName throws ClassNotFoundException when JLibrary is absent, which selects inner
      // mode.
      Class<?> jlibraryClass = Class.forName("com.bun.miitmdid.core.JLibrary");
      if (jlibraryClass != null) {
        return true;
      }
    } catch (ClassNotFoundException e) {
      VLog.e(TAG, "JLibrary class not found", e);
    }
    return false;
  }

  public boolean isSupported() {
    if (this.mIsExternal) {
      if (this.idSupplier == null) {
        return false;
      } else {
        return idSupplier.isSupported();
      }
    } else {
      return IdentifierManager.isSupported(this.mContext);
    }
  }

  public String getOAID() {
    if (this.mIsExternal) {
      if (this.idSupplier == null) {
        return null;
      } else {
        return idSupplier.getOAID();
      }
    } else {
      return IdentifierManager.getOAID(this.mContext);
    }
  }

  public String getVAID() {
    if (this.mIsExternal) {
      if (this.idSupplier == null) {
        return null;
      } else {
        return idSupplier.getVAID();
      }
    } else {
      return IdentifierManager.getVAID(this.mContext);
    }
  }

  public String getAAID() {
    if (this.mIsExternal) {
      if (this.idSupplier == null) {
        return null;
      } else {
        return idSupplier.getAAID();
      }
    } else {
      return IdentifierManager.getAAID(this.mContext);
    }
  }

  /**
   * In external mode this returns null whether or not a supplier exists; only inner mode queries
   * IdentifierManager.
   */
  public String getOAIDStatus() {
    if (this.mIsExternal) {
      if (this.idSupplier == null) {
      }
      return null;
    } else {
      return IdentifierManager.getOAIDStatus(this.mContext);
    }
  }

  /**
   * Behaves like getOAIDStatus: null in external mode, IdentifierManager otherwise.
   */
  public String getUDID() {
    if (this.mIsExternal) {
      if (this.idSupplier == null) {
      }
      return null;
    } else {
      return IdentifierManager.getUDID(this.mContext);
    }
  }

  /**
   * Static with a count of one, so it is shared by all callers and is released by the first
   * successful worker run.
   */
  public static CountDownLatch countDownLatch = new CountDownLatch(1);
}
