/*
 * Binds a list of VimAntrDasha entries into RecyclerView rows, each showing planet, from and to in
 * the shared card_f6_3col layout on a #cccccc background. Every row also hosts a nested vertical
 * RecyclerView, fed by a fresh VimAntrSubAdapSFK over that entry's VimDasha list, so two levels of
 * periods appear together. Only the first row keeps its title strip visible. Because
 * getItemViewType returns the position, each holder is created for one position and is only
 * recycled back to it, so views hidden during binding never need restoring.
 */
package com.caltavia.freekundli.Adapter.Kundli.VimshAdapSFK;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavia.freekundli.Model.VimAntrDasha;
import com.caltavia.freekundli.Model.VimDasha;
import com.caltavia.freekundli.R;

import java.util.List;

public class VimAntrAdapSFK extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Outer entries, held by reference rather than copied; both binding and getItemCount read it
     * directly, so it must be non-null before the first layout pass.
     */
    private List<VimAntrDasha> mRecyclerViewItems;
    /**
     * Sub-list of whichever entry was bound last; every onBindViewHolder call overwrites it.
     */
    private List<VimDasha> mRecyclerViewItemsSub;
    private Context mContext;
    private int pos;
    /**
     * Holder bound most recently; each bind replaces it, so it does not stay tied to any
     * particular row.
     */
    private MyViewHolder vimshHolder;


    public VimAntrAdapSFK(Context context, List<VimAntrDasha> recyclerViewItems) {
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
        vimshHolder = (MyViewHolder) holder;
        // Stores the row's index on the row view under the ll_row key, so the view itself carries
        // its own position.
        vimshHolder.cardViewRow.setTag(R.id.ll_row, pos);

        // Rows after the first hide the title strip, while row 0 keeps the layout's own
        // visibility; no else branch is needed because a holder only ever returns to its own
        // position.
        if (pos != 0) {
            vimshHolder.cardViewtitle.setVisibility(View.GONE);
        }
        vimshHolder.cardViewRow.setBackgroundColor(Color.parseColor("#cccccc"));

        vimshHolder.planet.setText(mRecyclerViewItems.get(pos).getPlanet());
        vimshHolder.from.setText(mRecyclerViewItems.get(pos).getFrom());
        vimshHolder.to.setText(mRecyclerViewItems.get(pos).getTo());
        mRecyclerViewItemsSub = mRecyclerViewItems.get(pos).getVimDashaList();

        // A new layout manager and sub-adapter are built on every bind, so the inner list always
        // shows this entry's VimDasha list, and up to 10 inner rows are cached off-screen.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        vimshHolder.recyclerView.setLayoutManager(layoutManager);
        vimshHolder.recyclerView.setItemAnimator(new DefaultItemAnimator());
        vimshHolder.recyclerView.setItemViewCacheSize(10);
        vimshHolder.recyclerView.setDrawingCacheEnabled(true);
        vimshHolder.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        VimAntrSubAdapSFK mRecyclerAdap = new VimAntrSubAdapSFK(mContext, mRecyclerViewItemsSub);
        vimshHolder.recyclerView.setAdapter(mRecyclerAdap);
        mRecyclerAdap.notifyDataSetChanged();
        vimshHolder.cardViewRow.setOnClickListener(this);

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {

        return mRecyclerViewItems.size();
    }

    @Override
    public int getItemViewType(int position) {

        // One view type per position: RecyclerView pools holders by type, so the holder made for
        // row 3 is reused only for row 3 and keeps whatever visibility it was given earlier.
        return position;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_row) {
            int pos = (int) vimshHolder.cardViewRow.getTag(R.id.ll_row);

        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout cardViewtitle, cardViewRow;
        public TextView planet, from, to, line;
        private ListView listview;
        private RecyclerView recyclerView;


        /**
         * Looks up the row's views once per holder and forces line and the inner RecyclerView
         * visible, whatever the layout's defaults are.
         */
        public MyViewHolder(View convertView) {
            super(convertView);
            planet = convertView.findViewById(R.id.planet);
            from = convertView.findViewById(R.id.from);
            to = convertView.findViewById(R.id.to);
            line = convertView.findViewById(R.id.line);
            cardViewtitle = convertView.findViewById(R.id.ll_title);
            cardViewRow = convertView.findViewById(R.id.ll_row);
            recyclerView = convertView.findViewById(R.id.recycler_view);
            line.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);

        }
    }

    private void log(String text) {
        // Logs at info level under the tag "Tag"; the empty-string concatenation turns a null text
        // into the word null instead of passing null through.
        Log.i("Tag", "" + text);
    }

}
