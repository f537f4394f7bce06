/*
 * Serves two callbacks from one set of fields, and which callback works depends on the constructor
 * used. Built with a TranscodingOutput, accept encodes a TimedCues, writes the bytes to the
 * output's delegate, then writes sample metadata. That metadata uses a time derived from
 * longValue, the cue start and the format, and uses intValue as extra flags. Built with an
 * EventTime, invoke adds longValue to a per-session byte total and intValue to a per-session time
 * total on an AnalyticsListenerHolder. Calling the method that does not match the constructor
 * fails at its cast.
 */
package app.playback.state;

import androidx.media3.common.c0_2;
import androidx.media3.common.util.f_2;
import androidx.media3.common.util.j_2;
import androidx.media3.common.util.s_2;

import encoding.CueSerializer;
import extractor.SampleOutput;
import source.MediaPeriodId;
import text.TimedCues;
import text.TranscodingOutput;

import java.util.HashMap;

/**
 * Either writes encoded cues to a {@link TranscodingOutput}, or adds loaded bytes and load time
 * to per-session totals of an {@link AnalyticsListenerHolder}.
 */
public final class ChunkWriter implements j_2, f_2 {

  /**
   * Either a TranscodingOutput or an EventTime; each method casts it to the type it expects.
   */
  public final Object target;
  public final int intValue;
  public final long longValue;

  /**
   * Load-accounting form: longValue is added to the session's bytes and intValue to its load time.
   */
  public ChunkWriter(EventTime target, int intValue, long longValue, long estimate) {
    this.target = target;
    this.intValue = intValue;
    this.longValue = longValue;
  }

  @Override
  public void accept(Object o) {
    TimedCues timedCues = (TimedCues) o;
    TranscodingOutput output = (TranscodingOutput) target;
    androidx.media3.common.util.c.h(output.format);
    byte[] encoded = CueSerializer.encode(timedCues.cues, timedCues.durationUs);
    s_2 scratch = output.scratch;
    scratch.getClass();
    scratch.F(encoded.length, encoded);
    int length = encoded.length;
    SampleOutput delegate = output.delegate;
    // Writes all length bytes held in scratch before the metadata that describes them is written.
    delegate.writeSampleData(scratch, length, 0);
    long startTimeUs = timedCues.startTimeUs;
    long sampleTimeUs = this.longValue;
    // The minimum long value plus one marks an unset start time.
    if (startTimeUs == -9223372036854775807L) {
      androidx.media3.common.util.c.g(output.format.s == Long.MAX_VALUE);
    } else {
      // For example, take a start of 2,000,000 and longValue 500,000: if format.s is
      // Long.MAX_VALUE the time is 2,500,000. If format.s is 100, the time is 2,000,100 and
      // longValue is ignored.
      long subsampleOffsetUs = output.format.s;
      if (subsampleOffsetUs == Long.MAX_VALUE) {
        sampleTimeUs += startTimeUs;
      } else {
        sampleTimeUs = startTimeUs + subsampleOffsetUs;
      }
    }
    // Bit 1 is set on top of the caller's flags; for example, intValue 4 gives 5.
    int flags = intValue | 1;
    int size = encoded.length;
    output.delegate.writeSampleMetadata(sampleTimeUs, flags, size, 0, null);
  }

  @Override
  public void invoke(Object o) {
    AnalyticsListenerHolder holder = (AnalyticsListenerHolder) (PlaybackAnalyticsListener) o;
    holder.getClass();
    EventTime eventTime = (EventTime) target;
    MediaPeriodId mediaPeriodId = eventTime.mediaPeriodId;
    // Events without a media period are not counted in any session.
    if (mediaPeriodId != null) {
      c0_2 timeline = eventTime.timeline;
      String sessionId = holder.sessionTracker.sessionIdFor(timeline, mediaPeriodId);
      HashMap bytesBySession = holder.bytesLoadedBySession;
      Long bytes = (Long) bytesBySession.get(sessionId);
      HashMap timeBySession = holder.loadTimeBySession;
      Long time = (Long) timeBySession.get(sessionId);
      // A session seen for the first time starts from zero; for example, 1,000 stored bytes plus
      // longValue 500 gives 1,500.
      bytesBySession.put(sessionId, (bytes == null ? 0L : bytes.longValue()) + longValue);
      timeBySession.put(sessionId, (time != null ? time.longValue() : 0L) + this.intValue);
    }
  }

  /**
   * Cue-writing form: longValue is the base sample time and intValue the extra flags for each
   * sample.
   */
  public ChunkWriter(TranscodingOutput target, long longValue, int intValue) {
    this.target = target;
    this.longValue = longValue;
    this.intValue = intValue;
  }
}
