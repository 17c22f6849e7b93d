/*
 * Shows a list of prediction texts in a RecyclerView, with each card inflated from card_f57_2txt.
 * The item at position 0 is drawn as a heading card, and every later item is drawn as a plain text
 * row. getItemViewType returns the position itself, so RecyclerView keeps a separate holder pool
 * for each position and a holder is only rebound at the position it was created for.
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

import com.caltavia.freekundli.Model.PredictTxt1;
import com.caltavia.freekundli.R;

import java.util.List;

//============================================================= The Common Data Adapter  ============================================================
public class CommonPredictFragAdap1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    /**
     * The list is held by reference, not copied. getItemCount and every bind read it directly, so
     * a change to it needs an adapter notify call before the screen follows.
     */
    private List<PredictTxt1> mRecyclerViewItems;
    private Context mContext;
    private int pos;

    public CommonPredictFragAdap1(Context context, List<PredictTxt1> recyclerViewItems) {
        this.mContext = context;
        this.mRecyclerViewItems = recyclerViewItems;     }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.card_f57_2txt, parent, false);
        return new MyViewHolder(view);    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // pos records the position being bound, and the item reads below go through it, so it must
        // be set before them.
        pos = position;
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Hides the title on every non-heading position; the else branch below never touches the
        // title, so this line is what keeps it hidden there.
        if(position!=0)
            myViewHolder.cardViewtitle.setVisibility(View.GONE);

        // For a three-item list, position 0 puts item 0's text in the title's subtitle and hides
        // the row, while positions 1 and 2 show their own text in the row.
        if(pos==0){
            myViewHolder.cardViewtitle.setVisibility(View.VISIBLE);
            myViewHolder.subTitle.setText(mRecyclerViewItems.get(pos).getPredictText());
            myViewHolder.cardViewRow.setVisibility(View.GONE); }
        else{
            myViewHolder.cardViewRow.setVisibility(View.VISIBLE);
            myViewHolder.predictionText.setVisibility(View.VISIBLE);
            myViewHolder.predictionText.setText(mRecyclerViewItems.get(pos).getPredictText());        }
    }

    @Override
    public int getItemViewType(int position) {
        // A distinct type per position means onCreateViewHolder runs once per position, so heading
        // and row holders are never swapped between positions.
        return  position;    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {    }   }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView subTitle , predictionText;
        public LinearLayout cardViewtitle,cardViewRow;

        /**
         * Looks up the four views once per holder, so binding does no view searches.
         */
        public MyViewHolder(View view) {
            super(view);
            subTitle = view.findViewById(R.id.title);
            predictionText = view.findViewById(R.id.prediction);
            cardViewtitle = view.findViewById(R.id.ll_title);
            cardViewRow = view.findViewById(R.id.ll_row);
        }   }

    @Override
    public int getItemCount() {
        // The count includes the heading item: an empty list shows nothing, and a one-item list
        // shows only the heading.
        return mRecyclerViewItems.size();}     }
