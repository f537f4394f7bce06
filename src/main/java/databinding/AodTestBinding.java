/*
 * Holds the audio test screen's views as passed in: the root, seventeen buttons and three edit
 * texts. It inflates and looks up nothing, and each field is final and set once.
 */
package databinding;

import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

/** Views of activity_aod_test, the audio test screen. */
public final class AodTestBinding {
    public final ConstraintLayout rootView;
    /**
     * The buttons are listed alphabetically by name, here and in the constructor, which assigns
     * each parameter to the field of the same name; arguments at the call site have to follow this
     * same order.
     */
    public final Button AODBTALARM;
    public final Button AODBTARTICLE;
    public final Button AODBTBIND;
    public final Button AODBTETC2;
    public final Button AODBTKAKAO;
    public final Button AODBTLOGIN;
    public final Button AODBTLOGINDATACHECK;
    public final Button AODBTMAINMENU;
    public final Button AODBTMAINPAGE;
    public final Button AODBTONAIR;
    public final Button AODBTPUSH;
    public final Button AODBTSERVER;
    public final Button AODBTSMR;
    public final Button AODBTSPLASH;
    public final Button AODBTTESTACTIVITY;
    public final Button AODBTUNBIND;
    public final Button AODBTVIDEO;
    /**
     * The three edit texts follow all the buttons in the constructor as well. Since the seventeen
     * buttons share one type, an argument shifted by one place still compiles and binds a button
     * to the wrong field, and the same holds for the three edit texts.
     */
    public final AppCompatEditText AODETURL;
    public final AppCompatEditText AODTESTETDATE;
    public final AppCompatEditText AODTESTETTIME;

    public AodTestBinding(ConstraintLayout rootView, Button AODBTALARM, Button AODBTARTICLE, Button AODBTBIND, Button AODBTETC2, Button AODBTKAKAO, Button AODBTLOGIN, Button AODBTLOGINDATACHECK, Button AODBTMAINMENU, Button AODBTMAINPAGE, Button AODBTONAIR, Button AODBTPUSH, Button AODBTSERVER, Button AODBTSMR, Button AODBTSPLASH, Button AODBTTESTACTIVITY, Button AODBTUNBIND, Button AODBTVIDEO, AppCompatEditText AODETURL, AppCompatEditText AODTESTETDATE, AppCompatEditText AODTESTETTIME) {
        this.rootView = rootView;
        this.AODBTALARM = AODBTALARM;
        this.AODBTARTICLE = AODBTARTICLE;
        this.AODBTBIND = AODBTBIND;
        this.AODBTETC2 = AODBTETC2;
        this.AODBTKAKAO = AODBTKAKAO;
        this.AODBTLOGIN = AODBTLOGIN;
        this.AODBTLOGINDATACHECK = AODBTLOGINDATACHECK;
        this.AODBTMAINMENU = AODBTMAINMENU;
        this.AODBTMAINPAGE = AODBTMAINPAGE;
        this.AODBTONAIR = AODBTONAIR;
        this.AODBTPUSH = AODBTPUSH;
        this.AODBTSERVER = AODBTSERVER;
        this.AODBTSMR = AODBTSMR;
        this.AODBTSPLASH = AODBTSPLASH;
        this.AODBTTESTACTIVITY = AODBTTESTACTIVITY;
        this.AODBTUNBIND = AODBTUNBIND;
        this.AODBTVIDEO = AODBTVIDEO;
        this.AODETURL = AODETURL;
        this.AODTESTETDATE = AODTESTETDATE;
        this.AODTESTETTIME = AODTESTETTIME;
    }
}
