/*
 * Fetches a chart image for one feature over a POST request, decodes it from base64 into the
 * second image view and shows optional detail text. newInstance puts the feature code and title
 * into the arguments, and onCreateView reads them, finds the views and fetches if online. If
 * offline, it opens the refresh dialog instead. On a non-null reply the loading text is hidden,
 * "url", "datastring" and "details" are read, and setData decodes the image. Parse or decode
 * failures and network errors open the refresh dialog, which also writes the error into the
 * loading text. Two helpers convert between a Bitmap and a base64 PNG string.
 */
package com.caltavia.freekundli.Fragment.KundliFragment.CommonFragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.caltavia.freekundli.App.Common;
import com.caltavia.freekundli.App.CustomDialog;
import com.caltavia.freekundli.App.NetworkUtil;
import com.caltavia.freekundli.Interface.VolleyCallback;
import com.caltavia.freekundli.R;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonImageSFK extends Fragment {
    private Context context;

    private ProgressDialog pDialog;
    private AppCompatImageView imageFirst;
    private AppCompatImageView imageSecond;

    private TextView fragTitle;
    private TextView frag_loading;

    private Bitmap theBitmap;
    private String feature = "";
    private View rootView;
    /**
     * Runs the same connectivity check and fetch as onCreateView when a CustomDialog button calls
     * it.
     */
    public CustomDialog.myOnClickListener myListener;
    private TextView chartDetails;
    /**
     * Filled from "details" on each good response; setData shows it only when it is not empty.
     */
    private String details   = "";

    private String imageUrl;
    private String imageString;
    /**
     * Holds what is left of "datastring" after setData drops its first 22 characters.
     */
    private String b64;

    /**
     * onCreateView reads both argument keys, so the fragment must be built here rather than
     * through the bare constructor.
     */
    public static CommonImageSFK newInstance(String feature, String fragTitle) {
        CommonImageSFK fragment = new CommonImageSFK();
        Bundle args = new Bundle();
        args.putString("feature", feature);
        args.putString("fragTitle", fragTitle);
        fragment.setArguments(args);
        return fragment;
    }

    public CommonImageSFK() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_image, container, false);
        context = container.getContext();

        pDialog = new ProgressDialog(context);
        // A dialog that cannot be cancelled keeps the back key from dismissing it during a load.
        pDialog.setCancelable(false);

        feature = getArguments().getString("feature");
        // The views must be found before the title is set and before any refresh dialog runs,
        // because refreshDialog writes to frag_loading.
        initialization();
        eventHandling();

        fragTitle.setText(getArguments().getString("fragTitle"));

        if (Common.internetStatus(context)) {
            fetchData();
        } else {
            refreshDialog(context, "Internet Connection is Disconnected or Slow.");
        }

        myListener = new CustomDialog.myOnClickListener() {
            @Override
            public void onButtonClick() {
                if (Common.internetStatus(context)) {
                    fetchData();
                } else {
                    refreshDialog(context, "Internet Connection is Disconnected or Slow.");
                }
            }
        };

        return rootView;
    }

    private void eventHandling() {


    }

    private void initialization() {
        fragTitle = rootView.findViewById(R.id.fragment_title);
        imageFirst = rootView.findViewById(R.id.image_first);
        imageSecond = rootView.findViewById(R.id.image_second);
        // This text view first shows the loading state and later takes the error text that
        // refreshDialog sets.
        frag_loading = rootView.findViewById(R.id.fragment_loading);
        chartDetails = rootView.findViewById(R.id.details);
    }

    private void showDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private void fetchData() {
        pDialog.setMessage("Please wait...");

        NetworkUtil networkUtil = new NetworkUtil();
        networkUtil.makePostRequest(context, feature, new VolleyCallback() {
            @Override
            public void onResponse(String result) {
                // The user may have left the screen before the reply came.
                if (!isAdded()) return;
                log("Response:  " + result);
                if (result != null) {
                    // The loading text is hidden as soon as any non-null reply arrives, before the
                    // parse is known to succeed.
                    frag_loading.setVisibility(View.GONE);
                    try {
                        // A missing key throws JSONException before setData runs, so the image
                        // shown before stays in place.
                        JSONObject jsonObject = new JSONObject(result);
                        imageUrl = jsonObject.getString("url");
                        imageString = jsonObject.getString("datastring");
                        details = jsonObject.getString("details");
                        setData();
                        hideDialog();
                    } catch (JSONException | IndexOutOfBoundsException | IllegalArgumentException e) {
                        // setData throws the latter two on a datastring shorter than its prefix
                        // or one that is not base64.
                        hideDialog();
                        refreshDialog(context, "Unable To Parse Response");
                    }
                } else {
                    hideDialog();
                    refreshDialog(context, "Response Is Empty!");
                }
            }

            @Override
            public void onError(String result) {
                if (!isAdded()) return;
                log("Common Error:     " + result);
                hideDialog();
                refreshDialog(context, "Error During Network Call");
            }
        });
    }

    private void setData() {
        // skip the 22-character data URI prefix before the base64 payload
        b64 = imageString.substring(22, imageString.length());
        byte[] decodedString;
        decodedString = Base64.decode(b64, Base64.DEFAULT);
        // BitmapFactory returns null when the bytes are not an image it can decode, and
        // setImageBitmap(null) then clears the view.
        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        imageSecond.setImageBitmap(bitmap);

        // An empty "details" leaves the view with its layout visibility and its previous text.
        if (!details.equals("")) {
            chartDetails.setVisibility(View.VISIBLE);
            chartDetails.setText(details);
        }
    }

    // refresh dialog
    public void refreshDialog(Context context, String error) {
        // The loading view gets the same error text as the dialog.
        frag_loading.setText(error);
        View promptsView = LayoutInflater.from(context).inflate(R.layout.refresh_dialog, null);

        final androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(context).create();

        // settings of dialog
        alertDialog.setView(promptsView);
        // While cancellable, a back press or an outside tap closes the dialog with no retry, and
        // the error stays in the loading text.
        alertDialog.setCancelable(true);
        TextView tvError = promptsView.findViewById(R.id.error);

        Button exit = promptsView.findViewById(R.id.exit);

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Closing the host activity removes this fragment along with the rest of that
                // activity.
                getActivity().finish();
            }
        });

        ImageView refresh = promptsView.findViewById(R.id.refresh);
        tvError.setText(error);

        // The dialog is dismissed first, so an offline retry opens one new dialog in its place.
        refresh.setOnClickListener(v -> {
            alertDialog.dismiss();
            if (Common.internetStatus(context)) {
                fetchData();
            } else {
                refreshDialog(context, "Internet Connection is Disconnected or Slow.");
            }
        });

        alertDialog.show();
    }


    private void log(String s) {
        Log.i("Tag", "" + s);
    }

    /**
     * Encodes the bitmap as PNG, where the quality value of 100 has no effect, then as base64 with
     * line breaks and no data URI prefix, so setData's 22-character cut does not fit its output.
     */
    private String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    private Bitmap base64ToBitmap(String base64String) {
        // Decodes the whole string without dropping a prefix; returns null if the bytes are not a
        // decodable image.
        byte[] decodedString = Base64.decode(base64String.getBytes(), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }
}
