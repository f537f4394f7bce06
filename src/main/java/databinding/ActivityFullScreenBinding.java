/*
 * Holds the playlist player screen's views as the caller passes them: a close button, the player
 * view and two playlist RecyclerViews. It inflates nothing and looks nothing up, so each argument
 * must already be the matching view of activity_full_screen.
 */
package databinding;

import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garredex.jtbcplayer.JtbcPlayerView;

/** Views of activity_full_screen, the VOD playlist player. */
public final class ActivityFullScreenBinding {
    public final ConstraintLayout rootView;
    public final ImageButton FULLSCREENIVCLOSE;
    public final JtbcPlayerView FULLSCREENJPVPLAYERVIEW;
    public final RecyclerView FULLSCREENRVPLAYLIST;
    public final RecyclerView FULLSCREENRVPLAYLISTHORIZONTAL;

    /**
     * Both RecyclerView parameters share a type, so swapping them still compiles but binds each
     * list to the other field.
     */
    public ActivityFullScreenBinding(ConstraintLayout rootView, ImageButton FULLSCREENIVCLOSE, JtbcPlayerView FULLSCREENJPVPLAYERVIEW,
            RecyclerView FULLSCREENRVPLAYLIST, RecyclerView FULLSCREENRVPLAYLISTHORIZONTAL) {
        this.rootView = rootView;
        this.FULLSCREENIVCLOSE = FULLSCREENIVCLOSE;
        this.FULLSCREENJPVPLAYERVIEW = FULLSCREENJPVPLAYERVIEW;
        this.FULLSCREENRVPLAYLIST = FULLSCREENRVPLAYLIST;
        this.FULLSCREENRVPLAYLISTHORIZONTAL = FULLSCREENRVPLAYLISTHORIZONTAL;
    }
}
