/*
 * Shows a list of KeyValue pairs as a two-column table, one card per item, with both cells passed
 * through Common.wordFirstCap. No row is a header: the title strip is hidden on every card. Even
 * positions get a light grey row background, which stripes the table.
 */
package com.caltavia.freekundli.Adapter.Kundli.CommonAdapterSFK;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavia.freekundli.App.Common;
import com.caltavia.freekundli.Model.KeyValue;
import com.caltavia.freekundli.R;

import java.util.List;

// region.[KeyValue Adapter] 2 Col
public class CommonKeyValueAdaSFK extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<KeyValue> mRecyclerViewItems;
    /**
     * Set at the start of each bind and read only within it.
     */
    private int pos;

    public CommonKeyValueAdaSFK(Context mContext, List<KeyValue> mRecyclerViewItems) {
        this.mContext = mContext;
        this.mRecyclerViewItems = mRecyclerViewItems;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_f5_2col, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        pos = position;
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.cardViewtitle.setVisibility(View.GONE);
        // Positions 0, 2, 4 and so on are shaded #eeeeee, and odd rows keep the layout background.
        // No else branch resets the color, so this relies on getItemViewType giving each position
        // its own holder pool.
        if (pos % 2 == 0) {
            myViewHolder.cardViewRow.setBackgroundColor(Color.parseColor("#eeeeee"));
        }
        myViewHolder.key.setText(Common.wordFirstCap(mRecyclerViewItems.get(pos).getKey()));
        myViewHolder.value.setText(Common.wordFirstCap(mRecyclerViewItems.get(pos).getValue()));
    }

    @Override
    public int getItemCount() {
        return mRecyclerViewItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Per-position view types stop a grey holder from being recycled into an odd row.
        return position;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout cardViewtitle, cardViewRow;
        public TextView key, value;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            key = itemView.findViewById(R.id.key);
            value = itemView.findViewById(R.id.value);
            cardViewtitle = itemView.findViewById(R.id.ll_title);
            cardViewRow = itemView.findViewById(R.id.ll_row);
       }
    }
}
// endregion
