package com.caltavia.freekundli.App;

public class EndPoints {

    /**
     * Base for the chat endpoints; changing it moves every URL built from it.
     */
    private static String B_URL =  host("https://api.chatbackend.example") + "/v2";


public static final String PLACE_API = host("https://api.chartbackend.example") + "/geocode";
    public static final String URL_ASTROLOGER_LIST = B_URL +"/getchatlist";
    /**
     * Registration, login and result calls share the v0.4 path on the same host.
     */
    public static final String USER_REGISTRATION_URL = host("https://api.chartbackend.example") + "/v0.4/freeuserregister";
    public static final String USER_LOGIN_URL = host("https://api.chartbackend.example") + "/v0.4/freeuserlogin";
    public static final String USER_RESET_URL = host("https://api.chartbackend.example") + "/v0.4/freeuserreset";
    public static final String RESULT_URL = host("https://api.chartbackend.example") + "/v0.4/freekundli";

    /**
     * The host as written, unless the system property "freekundli.server" points every URL at another server
     * (the stand-in on this machine, e.g. http://127.0.0.1:8080).
     */
    private static String host(String given) {
        return System.getProperty("freekundli.server", given);
    }
}
