/*
 * Lists VimDasha entries as card_f6_3col rows of planet, from and to in a single flat
 * RecyclerView. The first row keeps its title strip as the table heading, later rows hide it, and
 * even rows are shaded.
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

public class VimsMahDshAdapSFK extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Held by reference, not copied; binding and getItemCount read it directly, so it must be
     * non-null when the list is laid out.
     */
    private List<VimDasha> mRecyclerViewItems;
    private Context mContext;
    private int pos;


    public VimsMahDshAdapSFK(Context context, List<VimDasha> recyclerViewItems) {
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
        // Only row 0 keeps the title strip, so the column heading appears once at the top of the
        // list.
        if (position != 0) {
            vimshHolder.cardViewtitle.setVisibility(View.GONE);
        }
        // Combined with the title rule: position 0 shows the title and is shaded, position 1 has
        // no title and the layout's background, and position 2 has no title and is shaded.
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

        // One view type per position, so a holder that was hidden or shaded is only reused for the
        // same row and never needs its visibility or colour reset.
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
         * Resolves the row's views once per holder, so each bind only sets text, visibility and
         * background.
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
