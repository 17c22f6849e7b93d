/*
 * Static helpers shared across the app: an error dialog, two-digit padding, per-word
 * capitalisation, timestamp and current-date formatting, a connectivity check, a time-zone log
 * dump and a notification store. The notification methods keep a list of NotifiList entries, one
 * per action, in the preference manager reached through MyApplication. addNotification reads and
 * writes that list and calls getNotifications, which re-reads it, to decide whether to append or
 * add. The no-argument getDateTime sets the process-wide default time zone to Asia/Kolkata, which
 * changes what every later default-zone formatter prints, including the other getDateTime.
 */
package com.caltavia.freekundli.App;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.caltavia.freekundli.Model.NotifiList;
import com.caltavia.freekundli.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class Common {

    private static String TAG = Common.class.getSimpleName();


    /**
     * This is an instance method, so callers need a Common object. It shows pg_dialog with a fixed
     * red error title, the given status message, the line "Try Again." and an OK button that
     * dismisses it. The context must be able to host a dialog.
     */
    public void errorDialog(Context context, String statusMsg){

        View view = LayoutInflater.from(context).inflate(R.layout.pg_dialog,null);
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setView(view);
        alertDialog.setCancelable(true);

        TextView title           = view.findViewById(R.id.tv_dialog_title);
        TextView statusMsgBox    = view.findViewById(R.id.tv_dialog_statusMsg);
        TextView discriptMsg     = view.findViewById(R.id.tv_dialog_discriptMsg);
        Button okBtn             = view.findViewById(R.id.btnOkDialog);

        title.setText("Error Occured");
        title.setTextSize(24f);
        title.setTextColor(Color.parseColor("#ff0000"));
        statusMsgBox.setText(statusMsg);
        statusMsgBox.setTextSize(22f);
        discriptMsg.setText("Try Again.");
        discriptMsg.setTextSize(20f);
        okBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alertDialog.dismiss();         }     });

        alertDialog.show();  }

    /**
     * Pads single digits with a leading zero for time and date fields: 7 gives "07" and 12 gives
     * "12". Any value below 10 gets the prefix, so -3 gives "0-3".
     */
    public static String addDigit(int n){
        String val = "";
        if(n < 10)   val = "0"+n;
        else         val = String.valueOf(n);
        return val;                                  }

    /**
     * Trims, splits on single spaces, then upper-cases the first letter of each non-empty piece
     * and keeps the rest as typed. "hello  wORLD" splits into "hello", "" and "wORLD" and comes
     * back as "Hello WORLD". A null str throws.
     */
    public static String wordFirstCap(String str){
        String[] words=str.trim().split(" ");
        StringBuilder ret = new StringBuilder();
        for(int i=0;i<words.length;i++){
            if(words[i].trim().length() >  0) {
                ret.append(Character.toUpperCase(words[i].trim().charAt(0)));
                ret.append(words[i].trim().substring(1));
                // A space is added only after pieces that are not last in the array, so the result
                // never ends in a space.
                if (i < words.length - 1) ret.append(' ');}
        }  return ret.toString();                    }

    /**
     * Formats createdAt, read as yyyy-MM-dd HH:mm:ss in the zone named IST. It gives a short time
     * when the day of month equals today's and a full date-time otherwise, with seconds only when
     * time_type is Config.HHMMSS. Only the day number is compared, so the same day number in an
     * earlier month counts as today. An unparseable createdAt returns "".
     */
    public static String getDateTime(String createdAt, String time_type) {

        // Today's day of month in the default zone. It is zero-padded below to match the two-digit
        // "dd" output, so 5 becomes "05".
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String eday;

        if(today.length()<2)
            today = "0"+today;


        String time_result ;
        dateFormat.setTimeZone(TimeZone.getTimeZone("IST"));
        try {
            // Current Day Format
            Date date = dateFormat.parse(createdAt);
            SimpleDateFormat d_Format = new SimpleDateFormat("dd");
            // d_Format has no zone set, so this day is taken in the default zone, the same zone
            // used for today.
            eday = d_Format.format(date);

            SimpleDateFormat time_format ;

            // time_type must not be null. For a same-day time of 15:45:10, HHMMSS gives "03:45 PM"
            // and any other type gives "15:45". Other days get a day-month-year prefix.
            if(time_type.equals(Config.HHMMSS)){
                if(eday.equals(today)){
                    time_result = "hh:mm a";
                    time_format = new SimpleDateFormat(time_result);          }
                else {
                    time_result = "dd-LL-yyyy HH:mm:ss";
                    time_format = new SimpleDateFormat(time_result);
                }
            }
            else{
                if(eday.equals(today)){
                    time_result = "HH:mm";
                    time_format = new SimpleDateFormat(time_result);          }
                else {
                    time_result = "dd-LL-yyyy HH:mm";
                    time_format = new SimpleDateFormat(time_result);

                }
            }
            time_result = time_format.format(date).toString();

        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        return time_result;

    }

    /**
     * Returns true as soon as any network reports CONNECTED, and false when none does. API 21 and
     * up walk getAllNetworks; older releases check the manager for null and then walk
     * getAllNetworkInfo.
     */
    public static boolean internetStatus(Context context){
        //we are getting connectivity services from connectivity manager
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //inform the network state or internet is on or off
        if (Build.VERSION.SDK_INT >= 21) {
            // getAllNetworks() requires minSdkVersion 21
            for (Network nw : cm.getAllNetworks()) {
                // getNetworkInfo can return null for a network that has gone away, hence the null
                // check before reading its state.
                NetworkInfo info = cm.getNetworkInfo(nw);
                if (info != null && info.getState().equals(NetworkInfo.State.CONNECTED)) {
                    return true;
                } }
        }else {
            if (cm != null) {
                NetworkInfo[] netInfos = cm.getAllNetworkInfo();
                if (netInfos != null)
                    for (int i = 0; i < netInfos.length; i++) {
                        if (netInfos[i].getState() == NetworkInfo.State.CONNECTED)
                            return true;        }        }        }
        return false;              }


    /**
     * Returns today's date as dd/MM/yyyy, or "" if anything throws. It first makes Asia/Kolkata
     * the JVM default zone, so this format and every later default-zone format use that zone.
     */
    public static String getDateTime() {

        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        String result = "";

        try {
        Date currentTime = new Date();

        String timeZone= Calendar.getInstance().getTimeZone().getID();
        SimpleDateFormat myFormat = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

        String currentTimeS = myFormat.format(currentTime);
        String hr[] = currentTimeS.split(":");
        // Converts the clock time to fractional hours for the log only: 10:30:30 gives 30.5
        // minutes and then about 10.508 hours. The returned string does not use these values.
        float hr_f= Float.parseFloat(hr[0]);
        float min_f= Float.parseFloat(hr[1]);
        float sec_f= Float.parseFloat(hr[2]);
        Log.i(TAG, "hr:   "+hr_f);
        Log.i(TAG, "min:   "+min_f);
        Log.i(TAG, "sec:   "+sec_f);
        min_f += sec_f/60;
        Log.i(TAG, "min:   "+min_f);

        hr_f += min_f/60;
        Log.i(TAG, "hr:   "+hr_f);
        result = dateFormat.format(currentTime);
        Log.i(TAG, "Time:   "+currentTimeS);
        Log.i(TAG, "Date:   "+currentTime);
        Log.i(TAG, "CurrentDate:   "+result);
        Log.i(TAG, "timeZone:   "+timeZone);

    } catch (Exception ex) {
        ex.printStackTrace();
        result = "";
    }

        return result;
}




    //time zone find

    public static void findTimeZone() {

        // Logs the default zone, then each available zone's ID, raw offset and daylight saving
        // amount, all under the tag "Tag".
        TimeZone defaultZone = TimeZone.getDefault();
        String displayName = defaultZone.getDisplayName();
        String rawOffset = String.valueOf(defaultZone.getRawOffset());
        Log.i("Tag","TimeZone:  "+defaultZone+"  ,  TimeZoneOffset:    "+rawOffset+"  ,  TimeZoneName:  "+displayName);





        String[] ids = TimeZone.getAvailableIDs();
        for (int i=0; i< ids.length; i++){
            String timezone = ids[i];
            Log.i("Tag","Availalbe ids          "+timezone +",    "+i);


            TimeZone tz = TimeZone.getTimeZone(timezone);
            // Raw offset from UTC in milliseconds
            Log.i("Tag","offset.     "+tz.getRawOffset()  );
            // Accounts for daylight savings time
            Log.i("Tag","savings.       "+ tz.getDSTSavings());
            Log.i("Tag","time zone.     "+ tz.getDisplayName()   );
            Log.i("Tag","id.     "+ tz.getID()   );

            // For Region/City IDs, builds a UTC label from the raw offset. Asia/Kolkata at
            // 19800000 ms gives 5 hours and 330 % 60 = 30 minutes, so "(UTC + 05:30) Kolkata".
            // Underscores become spaces, so "America/New_York" gives "New York". Negative offsets
            // use absolute values and a "-" sign.
            if (timezone.matches(".*/.*")) {
                String regionCity = timezone.replaceAll(".*/", "").replaceAll("_", " ");
                int currentOffset = tz.getRawOffset();
                int currentHours = Math.abs(currentOffset) / (60 * 60 * 1000);
                int currentMinutes = Math.abs(currentOffset / (60 * 1000) ) % 60;
                String label = String.format("(UTC %s %02d:%02d) %s",
                        currentOffset >= 0 ? "+" : "-",
                        currentHours,
                        currentMinutes,
                        regionCity);
            }
        }
    }

    //to add notification in shared pref
    public static void addNotification(String newNotification ,String action){
        // Appends newNotification to the entry whose action matches, pipe-separated: "a" plus "b"
        // gives "a|b". An action with no entry yet gets one holding newNotification.
        ArrayList<NotifiList> list = new ArrayList<>();
        // When the stored list is null, list stays empty and nothing matches, so the check below
        // stores a fresh one-entry list.
        int i;
        if(MyApplication.getInstance().getPrefManager().getNotificationList()!=null){
            list    = MyApplication.getInstance().getPrefManager().getNotificationList();
        for (i = 0; i < list.size(); i++) {
            if (list.get(i).getAction().equals(action)) {
                // getNotifications re-fetches the list and returns the first entry with this
                // action. A null stored text is replaced rather than joined.
                String notification = getNotifications(action);
                if (notification != null)
                    notification = notification + "|" + newNotification;
                else
                    notification = newNotification;
                list.get(i).setNotification(notification);
                list.set(i, list.get(i));
                MyApplication.getInstance().getPrefManager().storeNotificationList(list);}   }}
        // This is checked against storage after the loop. An action matched above now has stored
        // text whenever newNotification is non-null, so only an unseen action gets a new entry.
        if (getNotifications(action) == null) {
            list.add(new NotifiList(action, newNotification));
            MyApplication.getInstance().getPrefManager().storeNotificationList(list);
        }
    }

    //to get the stored notifications of an action
    public static String getNotifications(String action) {
        // Returns the first stored text for action, or null when nothing is stored or no entry
        // matches. Every entry's action must be non-null, since equals is called on it.
        ArrayList<NotifiList> list = MyApplication.getInstance().getPrefManager().getNotificationList();
        if(list!=null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getAction().equals(action)) {
                    list.get(i).getNotification();
                    return list.get(i).getNotification();    }
            }    }
        return null;
    }



}
