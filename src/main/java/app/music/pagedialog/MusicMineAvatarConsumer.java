/*
 * Rx consumer that puts an avatar image into a MusicMineFragment's avatarView; its kind decides
 * how the incoming object is treated.
 */
package app.music.pagedialog;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.vivo.accessibility.BaseApplication;
import com.vivo.accessibility.music.R;
import com.vivo.accessibility.music.ui.MusicMineFragment;

import app.util.Va11yLog;
import io.reactivex.functions.Consumer;

/**
 * Shows the downloaded avatar (kind 0) or, on failure, the logged-out avatar.
 */
public final class MusicMineAvatarConsumer implements Consumer {

   /**
    * A kind of 0 means the object is a downloaded Bitmap; any other value means it is a Throwable
    * from a failed download.
    */
   public final int kind;

   public final ImageDownloadCallback target;

   /**
    * The constructor only accepts an AvatarDownloadCallback, so the casts back from
    * ImageDownloadCallback in accept always hold.
    */
   public MusicMineAvatarConsumer(MusicMineFragment.AvatarDownloadCallback callback, int kind) {
      this.kind = kind;
      this.target = callback;
   }

   @Override
   public final void accept(Object result) {
      int kind = this.kind;
      ImageDownloadCallback target = this.target;
      switch (kind) {
         case 0: {
            Bitmap bitmap = (Bitmap) result;
            ((MusicMineFragment.AvatarDownloadCallback) target).fragment.avatarView.setImageBitmap(bitmap);
            return;
         }
         default: {
            Throwable throwable = (Throwable) result;
            Drawable drawable = ContextCompat.getDrawable(BaseApplication.appContext,
                  R.drawable.music_ic_account_unlogin);
            // A drawable that is not a BitmapDrawable shows nothing, but the failure is still
            // logged.
            if (drawable instanceof BitmapDrawable) {
               Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
               ((MusicMineFragment.AvatarDownloadCallback) target).fragment.avatarView.setImageBitmap(bitmap);
            }
            Va11yLog.info("DownloadUtil", "downloadImageResource onFailure : " + throwable.getMessage());
            return;
         }
      }
   }
}
