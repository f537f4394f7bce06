/*
 * Immutable record that pairs the timeline position an event refers to with the player's current
 * position when the event was raised, plus realtime and buffered duration. Equality and hashing
 * cover all ten fields, with object fields compared through Objects.equals, so two instances built
 * from equal arguments are interchangeable as map keys.
 */
package app.playback.state;

import androidx.annotation.Nullable;
import androidx.media3.common.c0_2;

import java.util.Objects;

import source.MediaPeriodId;

/** Event time and media period position information. */
public final class EventTime {

  public final long realtimeMs;

  public final c0_2 timeline;

  public final int windowIndex;

  /** May be {@code null}. */
  @Nullable public final MediaPeriodId mediaPeriodId;

  public final long eventPlaybackPositionMs;

  public final c0_2 currentTimeline;

  public final int currentWindowIndex;

  /** May be {@code null}. */
  @Nullable public final MediaPeriodId currentMediaPeriodId;

  public final long currentPlaybackPositionMs;

  public final long totalBufferedDurationMs;

  /**
   * Stores each argument as given, with no validation or copying.
   */
  public EventTime(
      long realtimeMs,
      c0_2 timeline,
      int windowIndex,
      @Nullable MediaPeriodId mediaPeriodId,
      long eventPlaybackPositionMs,
      c0_2 currentTimeline,
      int currentWindowIndex,
      @Nullable MediaPeriodId currentMediaPeriodId,
      long currentPlaybackPositionMs,
      long totalBufferedDurationMs) {
    this.realtimeMs = realtimeMs;
    this.timeline = timeline;
    this.windowIndex = windowIndex;
    this.mediaPeriodId = mediaPeriodId;
    this.eventPlaybackPositionMs = eventPlaybackPositionMs;
    this.currentTimeline = currentTimeline;
    this.currentWindowIndex = currentWindowIndex;
    this.currentMediaPeriodId = currentMediaPeriodId;
    this.currentPlaybackPositionMs = currentPlaybackPositionMs;
    this.totalBufferedDurationMs = totalBufferedDurationMs;
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) {
      return true;
    }
    // Compares exact classes rather than using instanceof; the class is final, so no subclass can
    // be equal.
    if (other == null || EventTime.class != other.getClass()) {
      return false;
    }
    EventTime eventTime = (EventTime) other;
    // Primitive fields are compared before object fields, so most mismatches return early. A null
    // period id equals only another null.
    return realtimeMs == eventTime.realtimeMs
        && windowIndex == eventTime.windowIndex
        && eventPlaybackPositionMs == eventTime.eventPlaybackPositionMs
        && currentWindowIndex == eventTime.currentWindowIndex
        && currentPlaybackPositionMs == eventTime.currentPlaybackPositionMs
        && totalBufferedDurationMs == eventTime.totalBufferedDurationMs
        && Objects.equals(timeline, eventTime.timeline)
        && Objects.equals(mediaPeriodId, eventTime.mediaPeriodId)
        && Objects.equals(currentTimeline, eventTime.currentTimeline)
        && Objects.equals(currentMediaPeriodId, eventTime.currentMediaPeriodId);
  }

  @Override
  public int hashCode() {
    // Hashes the same ten fields that equals compares, so equal instances get equal hashes.
    // Objects.hash boxes each primitive into a new array, so every call allocates.
    return Objects.hash(
        realtimeMs,
        timeline,
        windowIndex,
        mediaPeriodId,
        eventPlaybackPositionMs,
        currentTimeline,
        currentWindowIndex,
        currentMediaPeriodId,
        currentPlaybackPositionMs,
        totalBufferedDurationMs);
  }
}
