/*
 * Shows a list of VimDasha entries as card_f6_3col rows of planet, from and to, with the title
 * strip hidden on every row and even rows shaded. Both antardasha adapters create a fresh instance
 * of it for each outer row's nested RecyclerView.
 */
package com.caltavia.freekundli.Adapter.Kundli.VimshAdapSFK;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavia.freekundli.Model.VimDasha;
import com.caltavia.freekundli.R;

import java.util.List;

public class VimAntrSubAdapSFK extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Held by reference, not copied; every bind and size query reads its current contents, so it
     * must not be null.
     */
    private List<VimDasha> mRecyclerViewItems;
    private Context mContext;
    private int pos;


    public VimAntrSubAdapSFK(Context context, List<VimDasha> recyclerViewItems) {
        this.mContext = context;
        this.mRecyclerViewItems = recyclerViewItems;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_f6_3col, parent, false);

        return new MyViewHolder(view);

    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        pos = position;
        MyViewHolder vimshHolder = (MyViewHolder) holder;
        // The title strip is hidden on every row, including row 0, unlike the top-level adapters.
        vimshHolder.cardViewtitle.setVisibility(View.GONE);
        // Even positions get #eeeeee and odd ones keep the layout's background, so rows 0, 2 and 4
        // are shaded while rows 1 and 3 stay plain; with no reset, this relies on per-position
        // view types so a shaded holder never lands on an odd row.
        if (pos % 2 == 0) {
            vimshHolder.cardViewRow.setBackgroundColor(Color.parseColor("#eeeeee"));
        }
        vimshHolder.planet.setText(mRecyclerViewItems.get(pos).getPlanet());
        vimshHolder.from.setText(mRecyclerViewItems.get(pos).getFrom());
        vimshHolder.to.setText(mRecyclerViewItems.get(pos).getTo());

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {

        return mRecyclerViewItems.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Using the position as the view type ties each holder to a single row.
        return position;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout cardViewtitle, cardViewRow;
        public TextView planet, from, to;


        /**
         * Resolves the five views once per holder, so onBindViewHolder only sets their text,
         * visibility and colour.
         */
        public MyViewHolder(View convertView) {
            super(convertView);
            planet = convertView.findViewById(R.id.planet);
            from = convertView.findViewById(R.id.from);
            to = convertView.findViewById(R.id.to);

            cardViewtitle = convertView.findViewById(R.id.ll_title);
            cardViewRow = convertView.findViewById(R.id.ll_row);

        }
    }

}
