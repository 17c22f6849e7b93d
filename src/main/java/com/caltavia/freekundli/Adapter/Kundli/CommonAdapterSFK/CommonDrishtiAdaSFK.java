/*
 * Fills a ten-column table of Drishti rows in a RecyclerView, one card per list item. The item at
 * position 0 is the header: its ten values go into the title strip with the first letter
 * capitalized, and its data row is hidden. Every later item hides the title strip, shows its ten
 * values as given, and tints the nine non-planet cells through textColorFor, which maps a
 * percentage string to a hex color for Color.parseColor. getItemViewType returns the position
 * itself, so RecyclerView only reuses a holder for the same position, and visibility changes made
 * in one bind never leak into another row.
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
import com.caltavia.freekundli.Model.Drishti;
import com.caltavia.freekundli.R;

import java.util.List;

// region.[Drishti Adapter] 10 Col
public class CommonDrishtiAdaSFK extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<Drishti> mRecyclerViewItems;
    /**
     * Last position bound. It is overwritten at the start of each onBindViewHolder and read only
     * within that same call.
     */
    private int pos;

    public CommonDrishtiAdaSFK(Context mContext, List<Drishti> mRecyclerViewItems) {
        this.mContext = mContext;
        // The list is kept by reference, and getItemCount and every bind read it directly, so
        // changes to it show only once the adapter is notified.
        this.mRecyclerViewItems = mRecyclerViewItems;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates the same layout; the type only keeps holders apart by position.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_f54_10col, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        pos = position;
        // The cast holds because onCreateViewHolder only ever returns MyViewHolder.
        final MyViewHolder myViewHolder = (MyViewHolder) holder;

        // Nothing sets the title strip back to visible. This works because a holder made for
        // position 0 is never rebound to another position, since each position has its own view
        // type.
        if(position != 0) {
            myViewHolder.cardViewtitle.setVisibility(View.GONE);
        }
        if(pos == 0) {
            // Header text goes through Common.wordFirstCap, unlike the raw data cells below.
            myViewHolder.planet_title.setText(Common.wordFirstCap(mRecyclerViewItems.get(pos).getPlanet()));
            myViewHolder.sun_title.setText(Common.wordFirstCap(mRecyclerViewItems.get(pos).getSun()));
            myViewHolder.moon_title.setText(Common.wordFirstCap(mRecyclerViewItems.get(pos).getMoon()));
            myViewHolder.mars_title.setText(Common.wordFirstCap(mRecyclerViewItems.get(pos).getMars()));
            myViewHolder.mercury_title.setText(Common.wordFirstCap(mRecyclerViewItems.get(pos).getMercury()));
            myViewHolder.jupiter_title.setText(Common.wordFirstCap(mRecyclerViewItems.get(pos).getJupiter()));
            myViewHolder.venus_title.setText(Common.wordFirstCap(mRecyclerViewItems.get(pos).getVenus()));
            myViewHolder.saturn_title.setText(Common.wordFirstCap(mRecyclerViewItems.get(pos).getSaturn()));
            myViewHolder.rahu_title.setText(Common.wordFirstCap(mRecyclerViewItems.get(pos).getRahu()));
            myViewHolder.ketu_title.setText(Common.wordFirstCap(mRecyclerViewItems.get(pos).getKetu()));
            // The header card shows only the title strip, so the first list item never appears as
            // a data row.
            myViewHolder.cardViewRow.setVisibility(View.GONE);
        } else {
            // Data cells show the raw text, which is the same string textColorFor matches
            // against.
            myViewHolder.planet.setText(mRecyclerViewItems.get(pos).getPlanet());
            myViewHolder.sun.setText(mRecyclerViewItems.get(pos).getSun());
            myViewHolder.moon.setText(mRecyclerViewItems.get(pos).getMoon());
            myViewHolder.mars.setText(mRecyclerViewItems.get(pos).getMars());
            myViewHolder.mercury.setText(mRecyclerViewItems.get(pos).getMercury());
            myViewHolder.jupiter.setText(mRecyclerViewItems.get(pos).getJupiter());
            myViewHolder.venus.setText(mRecyclerViewItems.get(pos).getVenus());
            myViewHolder.saturn.setText(mRecyclerViewItems.get(pos).getSaturn());
            myViewHolder.rahu.setText(mRecyclerViewItems.get(pos).getRahu());
            myViewHolder.ketu.setText(mRecyclerViewItems.get(pos).getKetu());

            // The planet cell keeps its layout color, and only the nine value cells are tinted. A
            // null value throws inside textColorFor.
            myViewHolder.sun.setTextColor(Color.parseColor(textColorFor(mRecyclerViewItems.get(pos).getSun())));
            myViewHolder.moon.setTextColor(Color.parseColor(textColorFor(mRecyclerViewItems.get(pos).getMoon())));
            myViewHolder.mars.setTextColor(Color.parseColor(textColorFor(mRecyclerViewItems.get(pos).getMars())));
            myViewHolder.mercury.setTextColor(Color.parseColor(textColorFor(mRecyclerViewItems.get(pos).getMercury())));
            myViewHolder.jupiter.setTextColor(Color.parseColor(textColorFor(mRecyclerViewItems.get(pos).getJupiter())));
            myViewHolder.venus.setTextColor(Color.parseColor(textColorFor(mRecyclerViewItems.get(pos).getVenus())));
            myViewHolder.saturn.setTextColor(Color.parseColor(textColorFor(mRecyclerViewItems.get(pos).getSaturn())));
            myViewHolder.rahu.setTextColor(Color.parseColor(textColorFor(mRecyclerViewItems.get(pos).getRahu())));
            myViewHolder.ketu.setTextColor(Color.parseColor(textColorFor(mRecyclerViewItems.get(pos).getKetu())));
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the header item, so a list of n items yields one header plus n-1 data
        // rows.
        return mRecyclerViewItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type and its own recycling pool, so a
        // header holder is never recycled into a data row or the other way round. A 50-row list
        // can therefore create up to 50 holders, with no reuse between rows.
        return position;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout cardViewtitle, cardViewRow;
        public TextView planet_title, sun_title, moon_title, mars_title, mercury_title, jupiter_title, venus_title, saturn_title, rahu_title, ketu_title;
        public TextView planet, sun, moon, mars, mercury, jupiter, venus, saturn, rahu, ketu;
        private TextView rowSeperator;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            planet_title = itemView.findViewById(R.id.planet_title);
            sun_title = itemView.findViewById(R.id.sun_title);
            moon_title = itemView.findViewById(R.id.moon_title);
            mars_title = itemView.findViewById(R.id.mars_title);
            mercury_title = itemView.findViewById(R.id.mercury_title);
            jupiter_title = itemView.findViewById(R.id.jupiter_title);
            venus_title = itemView.findViewById(R.id.venus_title);
            saturn_title = itemView.findViewById(R.id.saturn_title);
            rahu_title = itemView.findViewById(R.id.rahu_title);
            ketu_title = itemView.findViewById(R.id.ketu_title);
            planet = itemView.findViewById(R.id.planet);
            sun = itemView.findViewById(R.id.sun);
            moon = itemView.findViewById(R.id.moon);
            mars = itemView.findViewById(R.id.mars);
            mercury = itemView.findViewById(R.id.mercury);
            jupiter = itemView.findViewById(R.id.jupiter);
            venus = itemView.findViewById(R.id.venus);
            saturn= itemView.findViewById(R.id.saturn);
            rahu= itemView.findViewById(R.id.rahu);
            ketu= itemView.findViewById(R.id.ketu);
            cardViewtitle = itemView.findViewById(R.id.ll_title);
            cardViewRow = itemView.findViewById(R.id.ll_row);
            rowSeperator = itemView.findViewById(R.id.row_seperator);
        }
    }

    /**
     * Returns a color only for an exact match, ignoring case. "100%" gives "#00e600", while "
     * 75%", " 50%" and " 25%" must keep their leading space to match. For example, " 75%" gives
     * "#00ff00", but "75%" falls through to the default "#ff0000", as does any other text.
     */
    private String textColorFor (String value) {
        String textColor;
        if(value.equalsIgnoreCase("100%")) {
            textColor = "#00e600";
        } else if(value.equalsIgnoreCase(" 75%")) {
            textColor = "#00ff00";
        } else if(value.equalsIgnoreCase(" 50%")) {
            textColor = "#000000";
        } else if(value.equalsIgnoreCase(" 25%")) {
            textColor = "#999999";
        } else {
            textColor = "#ff0000";
        }
        return textColor;
    }
}
// endregion
