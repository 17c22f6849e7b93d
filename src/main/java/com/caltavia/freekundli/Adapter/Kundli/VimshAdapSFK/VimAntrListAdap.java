/*
 * Fills a ListView with the same two-level view as the RecyclerView variant: each VimAntrDasha
 * becomes a card_f6_3col row with planet, from and to, plus an embedded RecyclerView that lists
 * its VimDasha entries through VimAntrSubAdapSFK. getView follows the view-holder pattern,
 * inflating the layout and caching its child views on first use, then fetching them from the row's
 * tag on later calls. getViewTypeCount and getItemViewType together give each position its own
 * type, so any convertView handed back for a position was built for that same position.
 */
package com.caltavia.freekundli.Adapter.Kundli.VimshAdapSFK;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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

public class VimAntrListAdap extends ArrayAdapter<VimAntrDasha> {
    /**
     * Kept alongside the ArrayAdapter's own reference to the list; getCount and getItem read this
     * field rather than the superclass.
     */
    private List<VimAntrDasha> mRecyclerViewItems;
    private List<VimDasha> mRecyclerViewItemsSub;
    private Context mContext;
    private final LayoutInflater inflater;
    /**
     * Holder for the row handled by the latest getView call; each call replaces it.
     */
    private MyViewHolder holder;


    public VimAntrListAdap(Context context, List<VimAntrDasha> recyclerViewItems) {
        super(context, R.layout.card_f6_3col, recyclerViewItems);
        this.mContext = context;
        this.mRecyclerViewItems = recyclerViewItems;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }

    public int getCount() {
        return mRecyclerViewItems.size();
    }

    public VimAntrDasha getItem(int position) {
        return mRecyclerViewItems.get(position);
    }

    /**
     * ListView requires every value from getItemViewType to be below this count; positions run
     * from 0 to getCount()-1, so they stay below it.
     */
    public int getViewTypeCount() {
        return getCount();
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Any exception thrown while building or binding is caught and dropped, and the method
        // returns whatever view it has by then, which is null if inflation failed and no
        // convertView was given.
        try {
            // On first use the layout is inflated and its child views are cached in a holder
            // stored as the view's tag, so later calls skip findViewById.
            if (convertView == null) {

                view = inflater.inflate(R.layout.card_f6_3col, null);
                holder = new MyViewHolder();
                holder.planet = view.findViewById(R.id.planet);
                holder.from = view.findViewById(R.id.from);
                holder.to = view.findViewById(R.id.to);
                holder.line = view.findViewById(R.id.line);
                holder.cardViewRow = view.findViewById(R.id.ll_row);
                holder.cardViewtitle = view.findViewById(R.id.ll_title);
                holder.recyclerView = view.findViewById(R.id.recycler_view);
                holder.recyclerView.setVisibility(View.VISIBLE);
                holder.listview = view.findViewById(R.id.list_view);
                // The layout's ListView is hidden and its RecyclerView shown, so sub-periods
                // appear only in the RecyclerView.
                holder.listview.setVisibility(View.GONE);
                holder.line.setVisibility(View.VISIBLE);
                view.setTag(holder);

            } else {
                holder = (MyViewHolder) view.getTag();

            }
            // The title strip shows only on row 0; no reset is needed because each position has
            // its own view type.
            if (position != 0) {
                holder.cardViewtitle.setVisibility(View.GONE);
            }
            holder.cardViewRow.setBackgroundColor(Color.parseColor("#cccccc"));

            VimAntrDasha antarDasha = getItem(position);
            holder.planet.setText(antarDasha.getPlanet());
            holder.from.setText(antarDasha.getFrom());
            holder.to.setText(antarDasha.getTo());
            mRecyclerViewItemsSub = antarDasha.getVimDashaList();

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            holder.recyclerView.setLayoutManager(layoutManager);
            holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
            holder.recyclerView.setItemViewCacheSize(10);
            holder.recyclerView.setDrawingCacheEnabled(true);
            holder.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            // The inner list takes no part in nested scrolling, which leaves scroll gestures to
            // the enclosing ListView.
            holder.recyclerView.setNestedScrollingEnabled(false);

            VimAntrSubAdapSFK mRecyclerAdap = new VimAntrSubAdapSFK(mContext, mRecyclerViewItemsSub);
            holder.recyclerView.setAdapter(mRecyclerAdap);
            mRecyclerAdap.notifyDataSetChanged();
        } catch (Exception ignored) {

        }
        return view;
    }

    public class MyViewHolder {
        public LinearLayout cardViewtitle, cardViewRow;
        public TextView planet, from, to, line;
        public ListView listview;
        public RecyclerView recyclerView;
    }

    @Override
    public int getItemViewType(int position) {

        return position;
    }


}
