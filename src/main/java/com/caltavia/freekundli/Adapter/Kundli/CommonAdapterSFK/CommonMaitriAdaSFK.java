/*
 * Shows a list of Maitri rows as an eight-column table, one card per item. Every item, including
 * the first, fills its eight cells with raw values and tints the seven non-planet cells through
 * textColorFor, which maps short relation codes to hex colors. Only the card at position 0 keeps
 * the title strip from the layout, so the first item shows both that strip and its own data row.
 * getItemViewType returns the position, so holders are never shared between rows and a hidden
 * title strip cannot reappear on a recycled card.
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

import com.caltavia.freekundli.Model.Maitri;
import com.caltavia.freekundli.R;

import java.util.List;

// region.[Maitri Adapter] 8 Col
public class CommonMaitriAdaSFK extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<Maitri> mRecyclerViewItems;
    /**
     * Last bound position, rewritten at each bind and read only within it.
     */
    private int pos;

    public CommonMaitriAdaSFK(Context mContext, List<Maitri> mRecyclerViewItems) {
        this.mContext = mContext;
        this.mRecyclerViewItems = mRecyclerViewItems;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every position inflates the same eight-column layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_f19_8col, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        pos = position;
        // The cast holds because onCreateViewHolder only returns MyViewHolder.
        final MyViewHolder myViewHolder = (MyViewHolder) holder;

        // Position 0 is not skipped as data: it keeps the title strip and still fills the data
        // cells below.
        if(position != 0) {
            myViewHolder.cardViewtitle.setVisibility(View.GONE);
        }
        // Values are shown raw, the same strings textColorFor matches against.
        myViewHolder.planet.setText(mRecyclerViewItems.get(pos).getPlanet());
        myViewHolder.sun.setText(mRecyclerViewItems.get(pos).getSun());
        myViewHolder.moon.setText(mRecyclerViewItems.get(pos).getMoon());
        myViewHolder.mars.setText(mRecyclerViewItems.get(pos).getMars());
        myViewHolder.mercury.setText(mRecyclerViewItems.get(pos).getMercury());
        myViewHolder.jupiter.setText(mRecyclerViewItems.get(pos).getJupiter());
        myViewHolder.venus.setText(mRecyclerViewItems.get(pos).getVenus());
        myViewHolder.saturn.setText(mRecyclerViewItems.get(pos).getSaturn());

        // The planet cell is not tinted. A null value throws inside textColorFor.
        myViewHolder.sun.setTextColor(Color.parseColor(textColorFor(mRecyclerViewItems.get(pos).getSun())));
        myViewHolder.moon.setTextColor(Color.parseColor(textColorFor(mRecyclerViewItems.get(pos).getMoon())));
        myViewHolder.mars.setTextColor(Color.parseColor(textColorFor(mRecyclerViewItems.get(pos).getMars())));
        myViewHolder.mercury.setTextColor(Color.parseColor(textColorFor(mRecyclerViewItems.get(pos).getMercury())));
        myViewHolder.jupiter.setTextColor(Color.parseColor(textColorFor(mRecyclerViewItems.get(pos).getJupiter())));
        myViewHolder.venus.setTextColor(Color.parseColor(textColorFor(mRecyclerViewItems.get(pos).getVenus())));
        myViewHolder.saturn.setTextColor(Color.parseColor(textColorFor(mRecyclerViewItems.get(pos).getSaturn())));
    }

    @Override
    public int getItemCount() {
        // The first item is shown as a data row too, so n items give n data rows.
        return mRecyclerViewItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder whose title strip was hidden is never
        // rebound at position 0.
        return position;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout cardViewtitle, cardViewRow;
        public TextView planet, sun, moon, mars, mercury, jupiter, venus, saturn;
        private TextView rowSeperator;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            planet = itemView.findViewById(R.id.planet);
            sun = itemView.findViewById(R.id.sun);
            moon = itemView.findViewById(R.id.moon);
            mars = itemView.findViewById(R.id.mars);
            mercury = itemView.findViewById(R.id.mercury);
            jupiter = itemView.findViewById(R.id.jupiter);
            venus = itemView.findViewById(R.id.venus);
            saturn= itemView.findViewById(R.id.saturn);
            cardViewtitle = itemView.findViewById(R.id.ll_title);
            cardViewRow = itemView.findViewById(R.id.ll_row);
            rowSeperator = itemView.findViewById(R.id.row_seperator);
        }
    }

    /**
     * Each code is compared exactly, ignoring case, so "gf" gives "#00e600" and "F" gives
     * "#00ff00", and "GF" never matches the "F" test. The codes "N", "E" and "GE" give "#999999",
     * "#ff9900" and "#ff0000". Anything else, such as " F" with a leading space, falls to
     * "#444444".
     */
    private String textColorFor (String value) {
        String textColor;
        if(value.equalsIgnoreCase("GF")) {
            textColor = "#00e600";
        } else if(value.equalsIgnoreCase("F")) {
            textColor = "#00ff00";
        } else if(value.equalsIgnoreCase("N")) {
            textColor = "#999999";
        } else if(value.equalsIgnoreCase("E")) {
            textColor = "#ff9900";
        } else if(value.equalsIgnoreCase("GE")) {
            textColor = "#ff0000";
        } else {
            textColor = "#444444";
        }
        return textColor;
    }
}
// endregion
