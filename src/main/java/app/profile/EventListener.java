/*
 * Callback receiving an event time, a parameter Bundle, a reason and a message.
 */
package app.profile;

import android.os.Bundle;

public interface EventListener
{

    public void onEvent(long eventTime, Bundle params, String reason, String msg);
		
}
