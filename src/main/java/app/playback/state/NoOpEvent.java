/*
 * Listener event whose invoke only casts its argument to PlaybackAnalyticsListener and null-checks
 * it. All thirty branches of the switch, cases 0 to 28 and the default, do the same thing, so the
 * value of eventType changes no outcome.
 */
package app.playback.state;

import androidx.media3.common.util.j_2;

/** Listener event that only checks its listener; every event type is handled the same way. */
public final class NoOpEvent implements j_2 {

  /**
   * Any int is accepted. Values outside 0 to 28 reach the default branch, which behaves exactly
   * like the listed cases.
   */
  public final int eventType;

  public NoOpEvent(int eventType) {
    this.eventType = eventType;
  }

  @Override
  public final void invoke(Object listener) {
    int type = eventType;
    // The cast runs before the switch, so an argument that is not a PlaybackAnalyticsListener
    // throws ClassCastException whatever eventType holds.
    PlaybackAnalyticsListener analyticsListener = (PlaybackAnalyticsListener) listener;
    switch (type) {
      case 0:
        // getClass() is called only to throw NullPointerException on a null listener; its result
        // is discarded, and no listener method is ever called.
        analyticsListener.getClass();
        return;
      case 1:
        analyticsListener.getClass();
        return;
      case 2:
        analyticsListener.getClass();
        return;
      case 3:
        analyticsListener.getClass();
        return;
      case 4:
        analyticsListener.getClass();
        return;
      case 5:
        analyticsListener.getClass();
        return;
      case 6:
        analyticsListener.getClass();
        return;
      case 7:
        analyticsListener.getClass();
        return;
      case 8:
        analyticsListener.getClass();
        return;
      case 9:
        analyticsListener.getClass();
        return;
      case 10:
        analyticsListener.getClass();
        return;
      case 11:
        analyticsListener.getClass();
        return;
      case 12:
        analyticsListener.getClass();
        return;
      case 13:
        analyticsListener.getClass();
        return;
      case 14:
        analyticsListener.getClass();
        return;
      case 15:
        analyticsListener.getClass();
        return;
      case 16:
        analyticsListener.getClass();
        return;
      case 17:
        analyticsListener.getClass();
        return;
      case 18:
        analyticsListener.getClass();
        return;
      case 19:
        analyticsListener.getClass();
        return;
      case 20:
        analyticsListener.getClass();
        return;
      case 21:
        analyticsListener.getClass();
        return;
      case 22:
        analyticsListener.getClass();
        return;
      case 23:
        analyticsListener.getClass();
        return;
      case 24:
        analyticsListener.getClass();
        return;
      case 25:
        analyticsListener.getClass();
        return;
      case 26:
        analyticsListener.getClass();
        return;
      case 27:
        analyticsListener.getClass();
        return;
      case 28:
        analyticsListener.getClass();
        return;
      default:
        analyticsListener.getClass();
        return;
    }
  }
}
