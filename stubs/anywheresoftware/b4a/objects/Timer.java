// Stand-in for B4A's Timer: raises <EventName>_Tick on the main thread every Interval ms while
// enabled.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
    private BA ba;
    private String event;
    private long interval;
    private Runnable ticker;

    public void Initialize(BA ba, String eventName, long interval) {
        this.ba = ba;
        this.event = eventName.toLowerCase() + "_tick";
        this.interval = interval;
    }

    public void setEnabled(boolean enabled) {
        if (ticker != null)
            BA.handler().removeCallbacks(ticker);
        ticker = null;
        if (enabled) {
            ticker = new Runnable() {
                public void run() {
                    if (ticker != this)
                        return;
                    BA.handler().postDelayed(this, interval);
                    ba.raiseEvent(Timer.this, event);
                }
            };
            BA.handler().postDelayed(ticker, interval);
        }
    }

    public void setInterval(long interval) {
        this.interval = interval;
        if (ticker != null)
            setEnabled(true);
    }
}
