package pp.library;

/**
 * Local broadcast actions of the library and the app.
 */
public class Action {
    /**
     * Sent by the splash screen when it is done; PPApplication opens the first screen.
     */
    public static final String ACTION_FINISH_WELCOME_SCREEN = "pp.library.action.FINISH_WELCOME_SCREEN";
    /**
     * Sent when the server rejects the token; PPApplication hands it to onInvalidTokenID.
     */
    public static final String TOKEN_INVALID_ACTION = "pp.library.action.TOKEN_INVALID";
    /**
     * Sent when the stored user changes; every BasicAppCompatActivity refreshes through
     * updateUserInfo.
     */
    public static final String ACTION_UPDATE_USER_INFO = "pp.library.action.UPDATE_USER_INFO";
    /**
     * Sent by backToHome; the home screen shows the tab and the screens above it close.
     */
    public static final String ACTION_BACK_TO_HOME = "pp.library.action.BACK_TO_HOME";
    /**
     * Sent by the app's push service when a message arrives; every BasicAppCompatActivity
     * refreshes through onReceiveFCM.
     */
    public static final String ACTION_RECEIVE_FCM = "pp.library.action.RECEIVE_FCM";
    /**
     * Carries a received one-time password in the "OTP" extra.
     */
    public static final String ACTION_RECEIVE_OTP = "pp.library.action.RECEIVE_OTP";
}
