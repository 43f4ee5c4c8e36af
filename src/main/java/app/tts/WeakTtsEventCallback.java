package app.tts;

import java.lang.ref.WeakReference;

/**
 * Forwards init results to a listener held only through a weak reference; once that listener has
 * been garbage collected, each call is dropped silently instead of failing.
 */
public final class WeakTtsEventCallback implements TtsEventCallback {
   public final WeakReference<TtsEventCallback> reference;

   public WeakTtsEventCallback(WeakReference<TtsEventCallback> ref) {
      super();
      this.reference = ref;
   }

   @Override
   public final void onError(int engineType, int errorCode, String errorMsg) {
      TtsEventCallback target = this.reference.get();
      if (target != null) {
         target.onError(engineType, errorCode, errorMsg);
      }

   }

   @Override
   public final void onSuccess(int engineType) {
      TtsEventCallback target = this.reference.get();
      if (target != null) {
         target.onSuccess(engineType);
      }

   }
}
