/*
 * Dispatches on one integer code, timeoutMs, so that a single class can act as many small
 * callbacks across several interfaces. In notifyListener, codes 19 to 22 pick start, end, cancel
 * or pause, and any other code resumes. In accept, code 15 releases a held resource and any other
 * code shuts an executor down. In apply, codes 13, 14, 16, 17 and 18 each pick one mapping, and
 * any other code packs track groups into a Bundle. In g, code 28 schedules work through t_2, and
 * any other code fills the static set of a_2 once; instances hold no state beyond the code.
 */
package app.playback.state;

import imaging.Releasable;

import source.ReleasableHolder;
import source.TrackGroups;
import source.TrackSource;

import transitions.TransitionCallbacks;
import transitions.TransitionDispatch;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import androidx.media3.common.ParserException;
import androidx.media3.common.d0;
import androidx.media3.common.util.f_2;
import androidx.media3.common.util.j_2;
import androidx.media3.exoplayer.image.ImageDecoderException;
import androidx.transition.Transition;

import bitmaps.BitmapDecoding;

import com.facebook.internal.X_2;
import com.facebook.internal.w_2;
import com.facebook.internal.y_2;
import com.facebook.t_2;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Z1_2;

import crashshield.CrashGuard;

import extractor.ContainerExtractor;

import features.FeatureModule;

import jobs.IndexedRunnable;

import results.ResultCompleter;
import results.ResultHolder;

import tasks.FailureCallback;

import text.TimedCues;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;

/**
 * Implements several callback interfaces at once; {@link #timeoutMs} selects the behaviour of each
 * callback.
 */
public final class CallbackAdapter
    implements j_2,
        Releasable,
        com.google.common.base.o_2,
        f_2,
        TransitionDispatch,
        ResultCompleter,
        FailureCallback,
        com.facebook.internal.o_2 {
	/**
	 * Fixed at construction, and every callback switches on it. A code that a method does not list
	 * falls to that method's default branch, so one value can mean different things to different
	 * interfaces.
	 */
	public final int timeoutMs;

	public CallbackAdapter(int j) {
		this.timeoutMs = j;
	}

	/**
	 * Passes length, data and -1 to BitmapDecoding. A ParserException is rethrown as an
	 * ImageDecoderException whose message holds both lengths; any other IOException is wrapped
	 * without a message.
	 */
	public static Bitmap decodeBitmap(int length, byte[] data) throws ImageDecoderException {
		try {
			return BitmapDecoding.decode(length, data, -1);
		} catch (ParserException e) {
			throw new ImageDecoderException("Could not decode image data with BitmapFactory. (data.length = "
					+ data.length + ", input length = " + length + ")", e);
		} catch (IOException e) {
			throw new ImageDecoderException(e);
		}
	}

	@Override
	public void notifyListener(TransitionCallbacks listener, Transition transition, boolean isReverse) {
		// Only onStart, onEnd and onCancel receive the transition; onPause and onResume get no
		// argument.
		switch (timeoutMs) {
			case 19:
				listener.onStart(transition);
				return;
			case 20:
				listener.onEnd(transition);
				return;
			case 21:
				listener.onCancel(transition);
				return;
			case 22:
				listener.onPause();
				return;
			default:
				listener.onResume();
				return;
		}
	}

	@Override
	public void accept(Object o1) {
		// Code 15 expects a ReleasableHolder and releases its resource. Any other code casts the
		// argument to ExecutorService, so an argument of another type throws ClassCastException.
		switch (timeoutMs) {
			case 15:
				((ReleasableHolder) o1).resource.release();
				return;
			default:
				((ExecutorService) o1).shutdown();
				return;
		}
	}

	@Override
	public Object apply(Object o1) {
		switch (this.timeoutMs) {
			case 13:
				{
					ContainerExtractor extractor = (ContainerExtractor) o1;
					extractor.getClass();
					// Returns the simple name of the runtime class; the earlier getClass() throws
					// NullPointerException on a null extractor.
					return extractor.getClass().getSimpleName();
				}
			case 14:
				{
					TrackGroups trackGroups = ((TrackSource) o1).getTrackGroups();
					// Code 16 makes apply return the c_2 field of a d0, and this adapter is handed
					// to Z1_2.r0 together with the groups. Whatever comes back is copied into an
					// ImmutableList.
					CallbackAdapter toGroup = new CallbackAdapter(16);
					return ImmutableList.copyOf(Z1_2.r0(trackGroups.groups, toGroup));
				}
			case 16:
				return ((d0) o1).c_2;
			// Codes 17 and 18 return the start time or the duration of a TimedCues, boxed as Long.
			case 17:
				return ((TimedCues) o1).startTimeUs;
			case 18:
				return ((TimedCues) o1).durationUs;
			default:
				{
					// Any other code treats the argument as TrackGroups and adds each group's e()
					// result, in order, to a list stored under TrackGroups.KEY_GROUPS. An empty
					// collection yields a Bundle holding an empty list.
					TrackGroups trackGroups = (TrackGroups) o1;
					trackGroups.getClass();
					Bundle bundle = new Bundle();
					Collection groups = trackGroups.groups;
					ArrayList list = new ArrayList<>(groups.size());
					for (d0 group : (Collection<d0>) groups) {
						list.add(group.e());
					}
					bundle.putParcelableArrayList(TrackGroups.KEY_GROUPS, list);
					return bundle;
				}
		}
	}

	@Override
	public void g(boolean enabled) {
		// Nothing runs unless enabled is true and CrashGuard does not flag FeatureModule. An
		// Exception from submitting IndexedRunnable(6) is swallowed, and any other Throwable is
		// reported to CrashGuard against FeatureModule.
		switch (timeoutMs) {
			case 28:
				if (enabled && !CrashGuard.isCrashing(FeatureModule.class)) {
					try {
						try {
							t_2.d().execute(new IndexedRunnable(6));
						} catch (Exception e) {
							t_2 sdk = t_2.a;
						}
					} catch (Throwable e) {
						CrashGuard.handleThrowable(e, FeatureModule.class);
					}
				}
				return;
			default:
				// The static flag b keeps the set from being reloaded. After a load, b becomes
				// whether c is non-empty, so an empty set lets a later call try again.
				if (enabled) {
					com.facebook.appevents.integrity.a_2 integrity = com.facebook.appevents.integrity.a_2.a;
					if (!CrashGuard.isCrashing(com.facebook.appevents.integrity.a_2.class)) {
						try {
							if (!com.facebook.appevents.integrity.a_2.b) {
								com.facebook.appevents.integrity.a_2 integrityManager = com.facebook.appevents.integrity.a_2.a;
								if (!CrashGuard.isCrashing(integrityManager)) {
									try {
										// If y_2.k returns null, a_2.c is left as it was.
										w_2 settings = y_2.k(t_2.b(), false);
										if (settings != null) {
											JSONArray json = settings.u;
											boolean crashing = CrashGuard.isCrashing(integrityManager);
											HashSet set = null;
											if (!crashing) {
												try {
													HashSet parsed;
													try {
														// A parse that returns null or throws an Exception
														// yields an empty set. If the manager is flagged as
														// crashing, or the parse throws a Throwable that is
														// not an Exception, set stays null and null is
														// stored in c.
														parsed = X_2.g(json);
														if (parsed == null) {
															parsed = new HashSet<>();
														}
													} catch (Exception e) {
														parsed = new HashSet<>();
													}
													set = parsed;
												} catch (Throwable e) {
													CrashGuard.handleThrowable(e, integrityManager);
												}
											}
											com.facebook.appevents.integrity.a_2.c = set;
										}
									} catch (Throwable e) {
										CrashGuard.handleThrowable(e, integrityManager);
									}
								}
								// Runs even when settings was null or the manager was flagged, so
								// b reflects whatever c already held.
								com.facebook.appevents.integrity.a_2.b = !com.facebook.appevents.integrity.a_2.c.isEmpty();
							}
						} catch (Throwable e) {
							CrashGuard.handleThrowable(e, com.facebook.appevents.integrity.a_2.class);
						}
					}
				}
				return;
		}
	}

	@Override
	public void onResult(ResultHolder result) {}

	@Override
	public void invoke(Object o1) {
		int type = this.timeoutMs;
		PlaybackAnalyticsListener analyticsListener = (PlaybackAnalyticsListener) o1;
		switch (type) {
			case 0:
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
			default:
				analyticsListener.getClass();
				return;
		}
	}

	@Override
	public void onFailure(Exception e) {
		// Logs at error level with the exception attached; nothing is rethrown, so the failure
		// ends here.
		Log.e("FirebaseCrashlytics", "Error fetching settings.", e);
	}

	@Override
	public void release() {}
}
