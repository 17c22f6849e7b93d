/*
 * Holds the app's shared constants: keys for passing values between screens, network-call type
 * names, user-facing error messages, notification IDs and sound states, and a request code.
 * Common.getDateTime compares its time_type argument with HHMMSS to choose formats that include
 * seconds.
 */
package com.caltavia.freekundli.App;

public class Config {

    //Findl Network Call static value
    public static final String PLACE = "place";
    public static final String KUNDLI = "kundli";
    public static final String COUNTRY = "country";
    public static final String FEATURE = "feature";

    // constants
    public static final String NETWORK_ERROR = "Error During Network Call";
    public static final String RESPONSE_FAILURE = "Response Failure";
    public static final String RESPONSE_NULL = "Response Is Empty!";
    public static final String ERROR = "error";
    public static final String NOERROR = "no_error";
    public static final String URL = "url";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String TITLE = "fragTitle";
    public static final String GMT ="gmt";

    //error Message String
    public static final String INTERNET_ERROR = "Internet Connection is Disconnected or Slow.";
    public static final String INTERNET_ERROR_PLACE_API = "No/Slow Internet Connection. Please Switch to Working Internet Connection.";
    public static final String JSON_PARSING_ERROR = "Unable To Parse Response";
    public static final String LIST_EMPTY = "Data List Is Empty";

    /**
     * Matched by equals in Common.getDateTime; the string itself is never used there as a date
     * pattern.
     */
    public final static String HHMMSS = "HHMMSS";

    public final static String PUSH_NOTIFICATION = "pushNotification";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    /**
     * Unlike its neighbours, NAME is not final, so any code can reassign it and every reader sees
     * the change.
     */
    public static String NAME = "name";

    public static final String KEY_MESSAGE = "message";

    //Chat sound status
    public static final String CHAT_SOUND_STATUS_OFF = "off";
    public static final String CHAT_SOUND_STATUS_ON = "on";
    public static final String NOTI_SOUND_STATUS_ON = "on";
    public static final String NOTI_SOUND_STATUS_OFF = "off";

    /**
     * This is a mutable static flag, shared by every reader in the process.
     */
    public static boolean appendNotificationMessages = true;
    public static final String NOTIFICATION_ACTIVITY = "NotificationActivity";

    // id to handle the notification in the notification tray
    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;

    // key for pass to another activity
    public static final String KEY_PASS_TO_BIRTH = "pass_to_birth_activity";
    /**
     * These are intent extra keys, so sender and receiver must use the same constant for the value
     * to arrive.
     */
    public static final String KEY_PASS_TO_WEB_VIEW = "pass_to_notifiaction_activity";
    public static final String KEY_TAB_POSITION = "load_in_other";

    //Place APi request code
    public static final int PLACES_API_REQUEST_CODE = 100;


}
