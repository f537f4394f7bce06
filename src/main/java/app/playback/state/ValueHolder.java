/*
 * Returns one fixed object from every create call, whatever the ComponentSource; as a listener
 * event, it only casts and null-checks its argument.
 */
package app.playback.state;

import androidx.media3.common.util.j_2;

import components.ValueFactory;
import containers.ComponentSource;

/** Returns the same given value from every {@link #create} call. */
public final class ValueHolder implements j_2, ValueFactory {
  public final Object value;

  public ValueHolder(Object input){
    value = input;
  }
  public ValueHolder(EventTime timestamp, Object input, long frame){
    value = input;
  }
  
  @Override
  public Object create(ComponentSource source) {
    // Returns the same reference every time, so all callers share one instance.
    return value;
  }    

  @Override
  public void invoke(Object listener) {
    PlaybackAnalyticsListener v = (PlaybackAnalyticsListener) listener;
    v.getClass();
  }
}
