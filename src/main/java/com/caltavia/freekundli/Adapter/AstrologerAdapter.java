/*
 * Binds a list of Astrologer models to card rows in a RecyclerView. Each bind fills in the name,
 * fee, experience, category, profile image, verified badge, online dot and rating. The string
 * fields treat "" and the text "null" as missing. The adapter itself is the click listener for
 * each card and its ask-question view, and finds the row through the position stored in the view's
 * tag. An ask-question click asks the AskQuesFragment whether a given app package is installed. It
 * launches that app if so, otherwise opens a web link, and then subscribes the device to a
 * Firebase Messaging topic.
 */
package com.caltavia.freekundli.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.caltavia.freekundli.App.Common;
import com.caltavia.freekundli.Fragment.AskQuesFragment;
import com.caltavia.freekundli.Model.Astrologer;
import com.caltavia.freekundli.R;

import java.util.List;

public class AstrologerAdapter extends RecyclerView.Adapter<AstrologerAdapter.MyViewHolder> implements View.OnClickListener {
    private static final String TAG = AstrologerAdapter.class.getSimpleName();
    private Context mContext;
    private List<Astrologer> astroList;
    private String ratingValue = "0";
    private AskQuesFragment askQuesFragment;
    /**
     * Overwritten on every bind, so it holds whichever item was bound last, not the row that was
     * clicked.
     */
    private Astrologer astro;
    private String urlPS = "https://play.google.com/store/apps/details?id=com.paradigitaltech.astrologerclick";
    private String url="https://consult.example/go?l=talk-to-astrologer";
    /**
     * Caches one card's views. The badge starts invisible, and the rating bar is an indicator, so
     * users cannot change the rating.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public TextView name, experience, expertise, fee, astologerId,askQuestion;
        public ImageView profile, verified,online;
        public RatingBar ratingBar;

        public MyViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.card_view);
            name = view.findViewById(R.id.name);
            experience = view.findViewById(R.id.experience);
            expertise = view.findViewById(R.id.expertise);
            astologerId = view.findViewById(R.id.astrologerId);
            ratingBar = view.findViewById(R.id.ratingBar);
            fee = view.findViewById(R.id.fee);
            profile = view.findViewById(R.id.profile);
            online = view.findViewById(R.id.online);
            verified = view.findViewById(R.id.verified);
            verified.setVisibility(View.INVISIBLE);
            askQuestion  = view.findViewById(R.id.ask_question);
            ratingBar.setIsIndicator(true);
        }
    }

    public AstrologerAdapter(Context mContext, List<Astrologer> astroList,AskQuesFragment askQuesFragment) {
        this.mContext = mContext;
        this.astroList = astroList;
        this.askQuesFragment=askQuesFragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_astrologer, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        //Keep the position on the clickable views
        holder.cardView.setTag(position);
        // Stores the adapter position as the view's tag; onClick casts it back to int.
        holder.askQuestion.setTag(position);
        astro = astroList.get(position);
        String name = astro.getAstroName();
        // A null name leaves the recycled holder's previous text in place and shows a toast
        // instead.
        if (name!=null){
            holder.name.setText(Common.wordFirstCap(name));
        }else {
            Toast.makeText(mContext, "Server Side Data Missing!", Toast.LENGTH_LONG).show();
        }
          // An empty fee or the text "null" shows "Fee: Not Available"; a fee of "500" shows "Fee:
          // 500 Rs.".
          if (astro.getFee().equals("")||astro.getFee().equals("null")){
              holder.fee.setText("Fee: Not Available");
          }else {
              holder.fee.setText("Fee: "+astro.getFee()+" Rs.");
          }
       if (astro.getExperience().equals("null")||astro.getExperience().equals("")){
            holder.experience.setText("Not Available");
        }else {
            holder.experience.setText(astro.getExperience());
        }
       if (astro.getCategory().equals("null")||astro.getCategory().equals("")){
            holder.expertise.setText("Not Available");
        }else {
            holder.expertise.setText(astro.getCategory());
        }

        // Loading profile image
        String astroImgURL = astro.getImgUrl();
        if (!astroImgURL.startsWith("https://")) {
            astroImgURL = "https:" + astroImgURL;
        }
        // This one avatar URL shows the bundled ic_profile drawable without loading. Other URLs go
        // through Glide, which decodes at 65x65, center-crops, and falls back to ic_profile on
        // error.
        if (astroImgURL.equals("https://astro-images.example//images//avatar225x225.jpg")) {
            holder.profile.setImageResource(R.drawable.ic_profile);
        } else {
            Glide.with(mContext)
                    .load(astroImgURL)
                    .override(65, 65)
                    .centerCrop()
                    .error(R.drawable.ic_profile)
                    .into(holder.profile);
        }

        //check Astro is Verified or not
        if (astro.getVerified().equals("1")){
            holder.verified.setVisibility(View.VISIBLE);
            // A verified astrologer's plan "1", "2" or "3" tints the badge green, yellow-mix or
            // light gray. Any other plan, or not being verified, sets the badge to INVISIBLE, so a
            // recycled holder never keeps an earlier row's badge.
            if (astro.getPlan().equals("1")){
                int color1 = ContextCompat.getColor(mContext, R.color.colorGreenLight);//Green
                holder.verified.setColorFilter(color1, android.graphics.PorterDuff.Mode.SRC_ATOP);
            }else if (astro.getPlan().equals("2")){
                int color1 = ContextCompat.getColor(mContext, R.color.colorYellowMix);
                holder.verified.setColorFilter(color1, android.graphics.PorterDuff.Mode.SRC_ATOP);
            }else if (astro.getPlan().equals("3")){
                int color1 = ContextCompat.getColor(mContext, R.color.colorGrayLight);
                holder.verified.setColorFilter(color1, android.graphics.PorterDuff.Mode.SRC_ATOP);
            }else {
                holder.verified.setVisibility(View.INVISIBLE);
            }
        }else {
            holder.verified.setVisibility(View.INVISIBLE);
        }


        //check Astro is Online or not
        if (astro.getIsOnline().equals("0")){
            // Only "0" counts as offline (light gray); any other value, including "null", tints
            // the dot green.
            int color1 = ContextCompat.getColor(mContext, R.color.colorGrayLight);
            holder.online.setColorFilter(color1, android.graphics.PorterDuff.Mode.SRC_ATOP);
        }else {
            int color1 = ContextCompat.getColor(mContext, R.color.colorGreen);
            holder.online.setColorFilter(color1, android.graphics.PorterDuff.Mode.SRC_ATOP);
        }


        // Empty or any casing of "null" gives 0. Any other non-numeric text makes parseFloat
        // throw NumberFormatException.
        if (!astro.getRatings().equalsIgnoreCase("null")&&!astro.getRatings().equals("")){
            holder.ratingBar.setRating(Float.parseFloat(astro.getRatings()));
        }else{
            holder.ratingBar.setRating(Float.parseFloat("0"));
        }

        // The same adapter instance handles both views; onClick tells them apart by view id.
        holder.cardView.setOnClickListener(this);
        holder.askQuestion.setOnClickListener(this);


    }
    @Override
    public int getItemCount() {
        return astroList.size();
    }

    private void msg(String msg) {
        Toast.makeText(mContext, "" + msg, Toast.LENGTH_SHORT).show();
    }



    @Override
    public void onClick(View view) {
        // Only ask_question has a case, so card clicks do nothing. The topic subscription runs
        // whether the installed app or the web link was opened, and its success callback is empty.
        switch (view.getId()) {
            case R.id.ask_question:

                final int position = (int) view.getTag();

                if (askQuesFragment.appInstalledOrNot("com.paradigitaltech.astrologerclick")){
                    Intent LaunchIntent = mContext.getPackageManager().getLaunchIntentForPackage("com.paradigitaltech.astrologerclick");
                    mContext.startActivity(LaunchIntent);
                }else {

                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mContext.startActivity(i);

                }

               FirebaseMessaging.getInstance().subscribeToTopic("ConsultationInterestedUsers")
               .addOnSuccessListener(new OnSuccessListener<Void>() {
                   @Override
                   public void onSuccess(Void aVoid) {
                       //No need to show any message to users
                   }
               });

                break;
        }

    }
}
