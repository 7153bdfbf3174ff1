/*
 * Subtitle decoding error that takes a message, a cause, or both; SimpleSubtitleDecoder stores it
 * and rethrows it from later calls.
 */
package app.subtitle;

import com.google.android.gms.internal.ads.EF;

public final class SubtitleDecoderException extends EF {
   public SubtitleDecoderException(String message) {
      super(message);
   }

   public SubtitleDecoderException(String message, Throwable cause) {
      super(message, cause);
   }

   public SubtitleDecoderException(Throwable cause) {
      super(cause);
   }
}
