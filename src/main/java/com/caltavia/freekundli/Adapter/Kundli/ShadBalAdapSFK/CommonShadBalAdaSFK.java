/*
 * Shows KeyValue rows as a two-column table inflated from card_f5_2col, with a heading strip that
 * stays visible only on row 0. The heading labels depend on the feature string given at
 * construction: Bhav and Bal when it equals "54", and Planet and Bal otherwise. Every row,
 * including row 0, also shows its own key and value, each passed through Common.wordFirstCap. Even
 * positions get a light grey background.
 */
package com.caltavia.freekundli.Adapter.Kundli.ShadBalAdapSFK;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavia.freekundli.App.Common;
import com.caltavia.freekundli.Model.KeyValue;
import com.caltavia.freekundli.R;

import java.util.List;

public class CommonShadBalAdaSFK extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<KeyValue> mRecyclerViewItems;
    private int pos;
    /**
     * Must not be null, because onBindViewHolder calls feature.equals on it and a null value would
     * throw NullPointerException.
     */
    private String feature="";

    /**
     * An adapter class is an intermediary between the logic of how a layout is presented and the resources or data contained within that layout
     * Adapter class is for a RecyclerView.
     *
     * @param context the calling context
     * @param recyclerViewItemList key/value rows to be shown
     * @param feature Feature ID
     */
    public CommonShadBalAdaSFK(Context context, List<KeyValue> recyclerViewItemList, String feature) {
        this.mContext = context;
        this.mRecyclerViewItems = recyclerViewItemList;
        this.feature = feature;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_f5_2col, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.pos = position;
        MyViewHolder myHolder = (MyViewHolder) holder;
        // The heading text is set on every bind, even though only row 0 displays the heading
        // strip.
        if (feature.equals("54")) {
            myHolder.kt.setText("Bhav");
            myHolder.vt.setText("Bal");
        }else {
            myHolder.kt.setText("Planet");
            myHolder.vt.setText("Bal");
        }
        if (pos != 0) {
            myHolder.cardViewtitle.setVisibility(View.GONE);
        }
        // The grey background is never cleared, so odd rows rely on the per-position view type so
        // they never receive a holder that was coloured at an even position.
        if(pos % 2 == 0){
            myHolder.cardViewRow.setBackgroundColor(Color.parseColor("#eeeeee"));
        }
        // Unlike the varga table, row 0 here is also a data row, so its key and value appear
        // beneath the heading.
        myHolder.key.setText(Common.wordFirstCap(mRecyclerViewItems.get(pos).getKey()));
        myHolder.value.setText(Common.wordFirstCap(mRecyclerViewItems.get(pos).getValue()));
    }

    @Override
    public int getItemCount() {
        return mRecyclerViewItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so a recycled holder is only
        // rebound at its original position. This keeps the hidden heading and the grey background
        // from moving onto other rows.
        return position;
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView key,value,kt,vt;
        public LinearLayout cardViewtitle,cardViewRow;
        public MyViewHolder(View view) {
            super(view);
            this.key = view.findViewById(R.id.key);
            this.kt = view.findViewById(R.id.kt);
            this.value = view.findViewById(R.id.value);
            this.vt = view.findViewById(R.id.vt);
            this.cardViewtitle = view.findViewById(R.id.ll_title);
            this.cardViewRow = view.findViewById(R.id.ll_row);
        }
    }
}
