/*
 * A subtitle decoder that is also told the current playback position.
 */
package app.subtitle;

import decoder.Decoder;

public interface SubtitleDecoder extends Decoder {
   void setPositionUs(long positionUs);
}
