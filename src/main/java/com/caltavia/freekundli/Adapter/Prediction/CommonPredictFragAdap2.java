/*
 * Shows one card per prediction item, inflated from card_f57_2txt, filling in the title, present
 * text, reason and note, plus a percentage when one is given. Every position shows its own title;
 * there is no separate heading item. getItemViewType returns the position, so each position gets
 * its own holder pool and holders are not shared between positions.
 */
package com.caltavia.freekundli.Adapter.Prediction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavia.freekundli.Model.PredictTxt2;
import com.caltavia.freekundli.R;

import java.util.List;

//============================================================= For Prediction Data  ============================================================
public class CommonPredictFragAdap2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    private List<PredictTxt2> mRecyclerViewItems;
    private Context mContext;
    private int pos;

    public CommonPredictFragAdap2(Context context, List<PredictTxt2> recyclerViewItems) {
        this.mContext = context;
        this.mRecyclerViewItems = recyclerViewItems;    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.card_f57_2txt, parent, false);
        return new MyViewHolder(view);    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // pos is set first because every item read below goes through it.
        pos = position;
        MyViewHolder myViewHolder = (MyViewHolder) holder;

        // Title, prediction, reason and note are made visible on every bind. The percentage view
        // keeps its layout state unless the item has a value.
        myViewHolder.cardViewtitle.setVisibility(View.VISIBLE);
        myViewHolder.predictionText.setVisibility(View.VISIBLE);
        myViewHolder.reason.setVisibility(View.VISIBLE);
        myViewHolder.note.setVisibility(View.VISIBLE);

        myViewHolder.subTitle.setText(mRecyclerViewItems.get(pos).getTitle());
        myViewHolder.predictionText.setText(mRecyclerViewItems.get(pos).getPresent());
        myViewHolder.reason.setText(mRecyclerViewItems.get(pos).getReason());
        // getPercentage must not be null, since equals is called on it. With "" the view keeps the
        // visibility left by the layout or by an earlier bind of this same position; with "72%"
        // the view is shown with that text.
        if(!mRecyclerViewItems.get(pos).getPercentage().equals(""))
        {
            myViewHolder.percentage.setVisibility(View.VISIBLE);
            myViewHolder.percentage.setText(mRecyclerViewItems.get(pos).getPercentage()); }

        myViewHolder.note.setText(mRecyclerViewItems.get(pos).getNote());
    }

    @Override
    public int getItemCount() {
        // There is one card per list item and no heading entry, so an empty list shows nothing.
        return mRecyclerViewItems.size();   }

    @Override
    public int getItemViewType(int position) {
        // Returning the position keeps each position's holder to itself, so the percentage
        // visibility set above is never carried over to another item.
        return  position;   }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {    }    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView subTitle , predictionText,reason,percentage,note;
        public LinearLayout cardViewtitle,cardViewRow;

        /**
         * Finds the text and layout views once per holder, so binding does no view searches.
         */
        public MyViewHolder(View view) {
            super(view);
            subTitle = view.findViewById(R.id.title);
            predictionText = view.findViewById(R.id.prediction);
            reason = view.findViewById(R.id.reason);
            percentage = view.findViewById(R.id.percentage);
            note = view.findViewById(R.id.note);

            cardViewtitle = view.findViewById(R.id.ll_title);
            cardViewRow = view.findViewById(R.id.ll_row);
        }
    }
}
