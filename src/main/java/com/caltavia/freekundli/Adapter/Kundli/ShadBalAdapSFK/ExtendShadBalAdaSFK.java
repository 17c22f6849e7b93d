/*
 * Lays out ShadBal rows in an eight-column table from card_f19_8col: a label column followed by
 * one column each for sun, moon, mars, mercury, jupiter, venus and saturn. Row 0 also shows the
 * title strip, whose planet_title heading is set to Bal when the holder is built, and later rows
 * hide that strip. Every row, including row 0, fills its data strip directly from the ShadBal
 * getters without changing case. Even positions get a light grey background.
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

import com.caltavia.freekundli.Model.ShadBal;
import com.caltavia.freekundli.R;

import java.util.List;

public class ExtendShadBalAdaSFK extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    /**
     * The list is held by reference. Each item's getBal text fills the label column, and the seven
     * planet getters fill the remaining columns in order.
     */
    private List<ShadBal> mRecyclerViewItems;
    private int pos;

    /**
     * An adapter class is an intermediary between the logic of how a layout is presented and the resources or data contained within that layout
     *Adapter class is for a RecyclerView.
     * @param context the calling context
     * @param recyclerViewItemList shadbal rows to be shown, one value per planet
     */
    public ExtendShadBalAdaSFK(Context context, List<ShadBal> recyclerViewItemList) {
        this.mContext = context;
        this.mRecyclerViewItems = recyclerViewItemList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_f19_8col, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.pos = position;
        MyViewHolder myHolder = (MyViewHolder) holder;
        // Only row 0 keeps the title strip. It is never made visible again, which works only
        // because holders are not moved between positions.
        if (pos != 0) {
            myHolder.cardViewtitle.setVisibility(View.GONE);
        }
        // Even positions (0, 2, 4 and so on) turn light grey. The colour is never cleared, so odd
        // rows depend on the per-position view type to avoid inheriting it from a recycled holder.
        if(pos % 2 == 0){
            myHolder.cardViewRow.setBackgroundColor(Color.parseColor("#eeeeee"));
        }

        myHolder.bal.setText(mRecyclerViewItems.get(pos).getBal());
        myHolder.sun.setText(mRecyclerViewItems.get(pos).getSun());
        myHolder.moon.setText(mRecyclerViewItems.get(pos).getMoon());
        myHolder.mars.setText(mRecyclerViewItems.get(pos).getMars());
        myHolder.mercury.setText(mRecyclerViewItems.get(pos).getMercury());
        myHolder.jupiter.setText(mRecyclerViewItems.get(pos).getJupiter());
        myHolder.venus.setText(mRecyclerViewItems.get(pos).getVenus());
        myHolder.saturn.setText(mRecyclerViewItems.get(pos).getSaturn());
    }

    @Override
    public int getItemCount() {
        return mRecyclerViewItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The per-position view type means a holder is only ever rebound at the position it was
        // created for.
        return position;
    }

    @Override
    public void onClick(View view) {
    view.getId();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView bal,sun,moon,mars,mercury,jupiter,venus,saturn,planetTitle;
        public LinearLayout cardViewtitle,cardViewRow;

        public MyViewHolder(View view) {
            super(view);

            planetTitle = view.findViewById(R.id.planet_title);
            // The bal field is bound to the planet id, which places each row's label text under
            // the planet_title heading.
            bal = view.findViewById(R.id.planet);
            sun = view.findViewById(R.id.sun);
            moon = view.findViewById(R.id.moon);
            mars = view.findViewById(R.id.mars);
            mercury = view.findViewById(R.id.mercury);
            jupiter = view.findViewById(R.id.jupiter);
            venus = view.findViewById(R.id.venus);
            saturn = view.findViewById(R.id.saturn);

            cardViewtitle = view.findViewById(R.id.ll_title);
            cardViewRow = view.findViewById(R.id.ll_row);
            // Set once when the holder is created, so every holder carries it, although only row 0
            // shows the title strip.
            planetTitle.setText("Bal");
        }
    }
}
