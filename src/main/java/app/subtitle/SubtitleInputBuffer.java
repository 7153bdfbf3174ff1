/*
 * Decoder input buffer with an extra timeUs, passed on to each decoded output.
 */
package app.subtitle;

import decoder.DecoderInputBuffer;

public class SubtitleInputBuffer extends DecoderInputBuffer {
   public long timeUs;

   public SubtitleInputBuffer(int bufferReplacementMode) {
      super(bufferReplacementMode);
   }
}
