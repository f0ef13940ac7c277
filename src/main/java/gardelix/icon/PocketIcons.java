package gardelix.icon;

/**
 * Classpath resource paths, not loaded images; the leading slash makes them absolute from the
 * classpath root. Several names contain spaces and mixed case, and must match the packaged file
 * names exactly, since resource lookup in a jar is case-sensitive. Don't instantiate; use the
 * constants directly.
 */
public class PocketIcons {
    /** Ok Icon for buttons */
    public static final String OK = "/pocketmate/images/OK ICON_POCKETMATE.png";
    /** Big Ok for confirm boxes */
    public static final String BIG_OK = "/pocketmate/images/bigok.gif";
    
    /** Cancel Icon for buttons */
    public static final String CANCEL = "/pocketmate/images/CANCEL ICON_POCKETMATE.png";
    /** Login Icon for buttons */
    public static final String LOGIN = "/pocketmate/images/KEY ICON_POCKETMATE.png";
    
    /** Splash screen logo/banner */
    public static final String SPLASH = "/pocketmate/images/pocketmate_splash_gradiant.png";
    /** Original OrderMate Logo */
    public static final String STANDBY = "/pocketmate/images/Logo_red.png";
    
    /** Padlock Icon for logging out */
    public static final String LOGOUT = "/pocketmate/images/PADLOCK ICON_POCKETMATE.png";
    /** Left Arrow */
    public static final String BACK_ARROW = "/pocketmate/images/arrow_left.png";
    /** Up Arrow */
    public static final String UP_ARROW = "/pocketmate/images/arrow_up.png";
    /** Down Arrow */
    public static final String DOWN_ARROW = "/pocketmate/images/arrow_down.png";
    
    /** Information popup icon */
    public static final String INFO = "/pocketmate/images/pmh_info.png";
    /** Warning popup icon */
    public static final String WARNING = "/pocketmate/images/pmh_warning.png";
    /** Big Cancel for confirm boxes */
    public static final String BIG_CANCEL = "/pocketmate/images/critical.gif";
    
    /** Options icon */
    public static final String OPTIONS = "/pocketmate/images/SYSTEM ADMIN ICON_POCKETMATE.png";
    /** Number key pad icon */
    public static final String KEYPAD = "/pocketmate/images/pmh_calc.png";
    /** Extend number key pad icon */
    public static final String KEYPAD_PLUS = "/pocketmate/images/pmh_calc_plus.png";
    /** Quick save button */
    public static final String QUICK_SAVE = "/pocketmate/images/pmh_upload.png";
    
    /** Waiting for process to complete */
    public static final String WAIT = "/pocketmate/images/waitIcon.gif";
    /** For refreshing screen elements */
    public static final String RELOAD = "/pocketmate/images/pmh_refresh.png";
    
    /** Don't instantiate */
    private PocketIcons() {
    }
}
