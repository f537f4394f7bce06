/*
 * Delivers one int to a listener. Type 0 records a discontinuity reason on an
 * AnalyticsListenerHolder, type 1 passes the int to onRepeatModeChanged, and any other type passes
 * it to j.
 */
package app.playback.state;

import androidx.media3.common.S_2;
import androidx.media3.common.T_2;
import androidx.media3.common.util.j_2;

/** Delivers an int-valued listener callback; {@link #type} selects which callback is made. */
public final class EventNotifier implements j_2 {

  public final int type;
  public final int switchingTo;

  /**
   * The first argument becomes the delivered value and the second selects the branch.
   */
  public EventNotifier(int state, int action) {
    this.type = action;
    this.switchingTo = state;
  }

  @Override
  public final void invoke(Object listener) {
    switch (this.type) {
      case 0:
        {
          PlaybackAnalyticsListener analyticsListener = (PlaybackAnalyticsListener) listener;
          analyticsListener.getClass();
          AnalyticsListenerHolder holder = (AnalyticsListenerHolder) analyticsListener;
          int reason = switchingTo;
          // Reason 1 sets isSeeking; nothing here clears it, so later reasons leave it true.
          if (reason == 1) {
            holder.isSeeking = true;
          }
          holder.discontinuityReason = reason;
          return;
        }
      case 1:
        ((S_2) listener).onRepeatModeChanged(switchingTo);
        return;
      default:
        ((S_2) listener).j(switchingTo);
        return;
    }
  }

  /**
   * Always builds a type 0 notifier; only reason is kept.
   */
  public EventNotifier(EventTime eventTime, int reason, T_2 oldPosition, T_2 newPosition) {
    this.type = 0;
    this.switchingTo = reason;
  }
}
