/*
 * Lists remedy texts from card_f67_2txt_btn, with an optional heading over the first item and an
 * optional link button on the last. The heading, button caption and link are fixed at
 * construction, and an empty heading or caption turns that part off. Tapping the button opens the
 * link through an ACTION_VIEW intent started from the stored context. getItemViewType returns the
 * position, so each position has its own holder pool.
 */
package com.caltavia.freekundli.Adapter.Remedies;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavia.freekundli.Model.PredictTxt1;
import com.caltavia.freekundli.R;

import java.util.List;

//============================================================= The Common Data Adapter  ============================================================
public class CommonRemediesAdap extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    private List<PredictTxt1> mRecyclerViewItems;
    private Context mContext;
    private int pos;
    /**
     * Empty strings mean no heading and no button. heading and caption must not be null, since
     * equals is called on them during binding.
     */
    private String link="",caption="",heading="";

    public CommonRemediesAdap(Context context, List<PredictTxt1> recyclerViewItems, String mHeading, String mCaption, String mLink) {
        this.mContext = context;
        this.mRecyclerViewItems = recyclerViewItems;
        this.heading = mHeading;
        this.caption = mCaption;
        this.link = mLink;  }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.card_f67_2txt_btn, parent, false);
        return new MyViewHolder(view);    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        pos = position;
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Keeps the heading off every position except 0.
        if(position!=0)
            myViewHolder.cardViewtitle.setVisibility(View.GONE);

        // The heading appears only at position 0, and only when a heading was given.
        if(position==0 && !heading.equals("")){
            myViewHolder.cardViewtitle.setVisibility(View.VISIBLE);
            myViewHolder.subTitle.setText(heading);
            myViewHolder.cardViewRow.setVisibility(View.GONE); }

        // This runs for every position after the heading branch, so position 0 shows the heading
        // and also item 0's text in its row.
        myViewHolder.cardViewRow.setVisibility(View.VISIBLE);
        myViewHolder.predictionText.setVisibility(View.VISIBLE);
        myViewHolder.predictionText.setText(mRecyclerViewItems.get(pos).getPredictText());

        // With caption "Buy" and five items, only position 4 shows the button, labelled "Buy".
        // With an empty caption, no position shows it.
        if(!caption.equals("")){
            if(pos==mRecyclerViewItems.size()-1){
                myViewHolder.button.setVisibility(View.VISIBLE);
                myViewHolder.button.setText(caption);  }  }

        // A listener is set on every holder, but only the last position's button is made visible,
        // so that is the one a user can tap. startActivity throws if no app handles the parsed
        // URI.
        myViewHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                mContext.startActivity(intent);  }   });
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position keeps each position's button visibility from carrying over to
        // other positions.
        return  position;    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) { }   }



    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView subTitle , predictionText;
        private Button button;
        public LinearLayout cardViewtitle,cardViewRow;

        public MyViewHolder(View view) {
            super(view);
            subTitle = view.findViewById(R.id.title);
            predictionText = view.findViewById(R.id.prediction);
            button = view.findViewById(R.id.link);

            cardViewtitle = view.findViewById(R.id.ll_title);
            cardViewRow = view.findViewById(R.id.ll_row);
        }   }

    @Override
    public int getItemCount() {
        // Every list item gets a row, and the heading is drawn on item 0 rather than added as an
        // extra row.
        return mRecyclerViewItems.size();}     }
