package com.caltavia.freekundli.App;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.caltavia.freekundli.R;

/**
 * When shown, onCreate builds and shows a separate AlertDialog holding the message and a refresh
 * icon.
 */
public class CustomDialog extends Dialog {

    private String msg;
    public myOnClickListener myListener;
    private Context context;
    /**
     * Left unset: getInstance gives each call a dialog of its own, so no finished screen is held
     * here.
     */
    public static CustomDialog customDialog = null;

    public CustomDialog(Context context, String msg, myOnClickListener listener) {
        super(context);
        this.context = context;
        this.msg = msg;
        myListener = listener;
    }

    /**
     * Each call makes a new dialog with its own context, message and listener, so its onCreate
     * builds and shows the refresh alert again on that screen.
     */
    public static synchronized CustomDialog getInstance(Context context, String msg, myOnClickListener listener){
        return new CustomDialog(context,msg, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.refresh_dialog,null);
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setView(view);
        alertDialog.setCancelable(true);

        TextView tv_msg             = view.findViewById(R.id.error);
        ImageView refresh           = view.findViewById(R.id.refresh);
        tv_msg.setText(msg);

        // The inner dialog is dismissed before the callback runs. The listener must not be null.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                myListener.onButtonClick();
            }
        });

        alertDialog.show();

    }

    /**
     * Called when the refresh icon is tapped.
     */
    public interface myOnClickListener {
        public abstract void onButtonClick();   }

}
