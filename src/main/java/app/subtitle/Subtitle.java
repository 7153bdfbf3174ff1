/*
 * A decoded subtitle: cues for a time, plus ordered event times.
 */
package app.subtitle;

import java.util.List;

public interface Subtitle {
   List getCues(long timeUs);
   long getEventTime(int nextEventTimeIndex);
   int getEventTimeCount();
   int getNextEventTimeIndex(long timeUs);
}
