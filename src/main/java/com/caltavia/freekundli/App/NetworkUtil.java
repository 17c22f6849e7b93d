package com.caltavia.freekundli.App;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.caltavia.freekundli.Interface.VolleyCallback;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * The fields carry values from makePostRequest into getParams. Volley calls getParams later, when
 * it builds the request body. Calling makePostRequest again on the same instance before then
 * changes what the earlier request sends.
 */
public class NetworkUtil{

    private String name = "";
    private String password = "";
    private String dob = "";
    private String tob = "";
    private String place = "";
    private String longitude = "";
    private String latitude = "";
    private String timezone = "";
    private String feature = "";
    private String userId = "";
    private String hash = "";
    private String language = "";
    private String ayanamash = "";
    private String chart_style = "";
    private String rahu_ketu = "";
    private String dst = "";

    public NetworkUtil() {

    }

    public void makeGetRequest(Context context, final VolleyCallback listener) {

        StringRequest strReq = new StringRequest(Request.Method.GET, EndPoints.RESULT_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error.toString());
            }
        }) {};
        MyApplication.getInstance().addToRequestQueue(strReq);
    }

    /**
     * If no birth details are saved, the identity, birth and feature fields keep their current
     * values, which are "" on a fresh instance, and are hashed and posted that way. If birth
     * details exist, a stored user is required, because getUser() is dereferenced directly.
     */
    public void makePostRequest(Context context, String feature, final VolleyCallback listener) {

        if (MyApplication.getInstance().getPrefManager().getPostParams() != null) {
            this.userId = MyApplication.getInstance().getPrefManager().getUser().getuEmail();
            this.password = MyApplication.getInstance().getPrefManager().getUser().getuPassword();
            this.name = MyApplication.getInstance().getPrefManager().getPostParams().getUserName();
            this.dob = MyApplication.getInstance().getPrefManager().getPostParams().getUserDOB();
            this.tob = MyApplication.getInstance().getPrefManager().getPostParams().getUserTOB();
            this.place = MyApplication.getInstance().getPrefManager().getPostParams().getUserPOB();
            this.longitude = MyApplication.getInstance().getPrefManager().getPostParams().getLongitude();
            this.latitude = MyApplication.getInstance().getPrefManager().getPostParams().getLatitude();
            this.timezone = MyApplication.getInstance().getPrefManager().getPostParams().getGmt();
            this.feature = feature;
        }

        this.language = MyApplication.getInstance().getPrefManager().getLanguage();
        this.chart_style = MyApplication.getInstance().getPrefManager().getChartStyle();
        this.rahu_ketu = MyApplication.getInstance().getPrefManager().getRahuKetu();
        this.ayanamash = MyApplication.getInstance().getPrefManager().getAyanamshaVaue();
        this.dst = MyApplication.getInstance().getPrefManager().getDstValue();
        // The digest covers 14 fields in this fixed order, joined by 13 "|" separators. Reordering
        // the fields or changing a separator changes every hash. The password enters only the
        // digest and is never posted as a parameter.
        this.hash = generateHash( this.userId + "|" + this.password + "|" + this.name + "|" + this.dob + "|" + this.tob + "|"
                + this.latitude + "|" + this.longitude + "|" + this.timezone + "|" + this.dst + "|" + this.ayanamash + "|" + this.chart_style + "|"
                + this.rahu_ketu + "|" + this.language + "|" + this.feature);

        StringRequest strReq = new StringRequest(Request.Method.POST, EndPoints.RESULT_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to the API url
                Map<String, String> params = new HashMap<>();
                params.put("name", name);
                params.put("userid", userId);
                params.put("hash",hash);
                params.put("d", dob);
                params.put("t", tob);
                params.put("lat", latitude);
                params.put("lon", longitude);
                params.put("tz", timezone);
                params.put("f", NetworkUtil.this.feature);
                params.put("lang", language);
                params.put("rk", rahu_ketu);
                params.put("ayanansha", ayanamash);
                params.put("chartstyle", chart_style);
                params.put("dst", dst);

                // The password-derived hash is kept out of the log
                Map<String, String> logged = new HashMap<>(params);
                logged.remove("hash");
                log("Sending Params:        "+ logged.toString());
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(strReq);
    }

    /**
     * SHA-512 yields 64 bytes, which become 128 lowercase hex characters. Returns null if the
     * digest or the UTF-8 encoding is unavailable, and that null is then used as the posted hash.
     */
    public String generateHash(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-512");
            md.update(input.getBytes("UTF-8"));
            byte[] bytes = md.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // Adding 0x100 forces three hex digits, and substring(1) drops the leading "1".
                // This keeps a zero pad, so byte 0x0a gives 266, then "10a", then "0a".
                sb.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void log(String msg) {
        Log.i("Tag", "" + msg);
    }

}
