package com.caltavia.freekundli.Model;

/**
 * The logged-in user as the server returns it. MyPreferenceManager stores it field by field, so it
 * needs no Parcelable.
 */
public class User {
    private String uName, uEmail, uPassword, uMob, fcmId;

    /**
     * All five arguments are Strings, so keep call sites in this order: name, email, password,
     * mobile, fcm id.
     */
    public User(String uName, String uEmail, String uPassword, String uMob, String fcmId) {
        this.uName = uName;
        this.uEmail = uEmail;
        this.uPassword = uPassword;
        this.uMob = uMob;
        this.fcmId = fcmId;
    }

    public String getuName() {
        return uName;
    }

    public String getuEmail() {
        return uEmail;
    }

    public String getuPassword() {
        return uPassword;
    }

    public String getuMob() {
        return uMob;
    }

    public String getFcmId() {
        return fcmId;
    }
}
