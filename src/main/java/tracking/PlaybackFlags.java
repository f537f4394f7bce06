package tracking;

/** Which SMR ad-tracking points the playing ad has passed (start, quartiles, complete). */
public final class PlaybackFlags {
    public static boolean bSendStart;
    public static boolean bSendFirstQuartile;
    public static boolean bSendMidpoint;
    public static boolean bSendThirdQuartile;
    public static boolean bSendComplete;

    private PlaybackFlags() {
    }
}
