/*
 * Fills a RecyclerView with a fourteen-column table of VargaTable rows, each inflated from
 * card_f37_14col, which holds both a title strip and a data strip. Row 0 supplies the column
 * headings: its title strip is shown and its data strip hidden, while every later row hides the
 * title strip and shows its data. Row 1 is drawn in green, rows from 2 on have a grey planet cell,
 * and the last row is drawn bold when it is past row 1. Even positions get a light grey
 * background. Because getItemViewType returns the position, a recycled holder is only rebound at
 * the position it was built for. The visibility, colour and typeface changes made in
 * onBindViewHolder are never undone, so this keeps them from showing up on other rows.
 */
package com.caltavia.freekundli.Adapter.Kundli.CommonAdapterSFK;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavia.freekundli.App.Common;
import com.caltavia.freekundli.Model.VargaTable;
import com.caltavia.freekundli.R;

import java.util.List;

public class CommonVargaAdapSFK extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    /**
     * The list is held by reference, not copied. getItemCount and every bind read it directly, so
     * changes to it need the matching RecyclerView notify call before they appear.
     */
    private List<VargaTable> mRecyclerViewItems;
    /**
     * Set at the start of each bind to the position being bound. Only onBindViewHolder reads it,
     * so it is meaningful just during that call.
     */
    private int pos;

    /**
     * An adapter class is an intermediary between the logic of how a layout is presented and the resources or data contained within that layout
     * Adapter class is for a RecyclerView.
     * @param context the calling context
     * @param recyclerViewItemList rows of the varga table; the first row holds the column titles
     */
    public CommonVargaAdapSFK(Context context, List<VargaTable> recyclerViewItemList) {
        this.mContext = context;
        this.mRecyclerViewItems = recyclerViewItemList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout with both strips, and onBindViewHolder chooses which
        // strip shows. attachToRoot is false because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_f37_14col, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.pos = position;
        MyViewHolder myHolder = (MyViewHolder) holder;
        // Only row 0 keeps the title strip. The strip is never set back to VISIBLE, so this relies
        // on a holder built for a later row never being rebound at position 0, which the
        // per-position view type ensures.
        if (pos != 0) {
            myHolder.cardViewtitle.setVisibility(View.GONE);
        }
        // Even positions (0, 2, 4 and so on) get the light grey background. Odd rows keep the
        // layout's own background, because the colour is never reset.
        if(pos % 2 == 0){
            myHolder.cardViewRow.setBackgroundColor(Color.parseColor("#eeeeee"));
        }

        // Row 0 is the header: its data strip is hidden and its fourteen values go into the title
        // TextViews. Each value is passed through Common.wordFirstCap, while the data rows below
        // show their values as given.
        if(pos == 0) {
            myHolder.cardViewRow.setVisibility(View.GONE);
            myHolder.planet_title.setText(Common.wordFirstCap(mRecyclerViewItems.get(pos).getPlanet()));
            myHolder.ar_title.setText(Common.wordFirstCap(mRecyclerViewItems.get(pos).getAr()));
            myHolder.ta_title.setText(Common.wordFirstCap(mRecyclerViewItems.get(pos).getTa()));
            myHolder.ge_title.setText(Common.wordFirstCap(mRecyclerViewItems.get(pos).getGe()));
            myHolder.ca_title.setText(Common.wordFirstCap(mRecyclerViewItems.get(pos).getCa()));
            myHolder.le_title.setText(Common.wordFirstCap(mRecyclerViewItems.get(pos).getLe()));
            myHolder.vi_title.setText(Common.wordFirstCap(mRecyclerViewItems.get(pos).getVi()));
            myHolder.li_title.setText(Common.wordFirstCap(mRecyclerViewItems.get(pos).getLi()));
            myHolder.sc_title.setText(Common.wordFirstCap(mRecyclerViewItems.get(pos).getSc()));
            myHolder.sa_title.setText(Common.wordFirstCap(mRecyclerViewItems.get(pos).getSa()));
            myHolder.cp_title.setText(Common.wordFirstCap(mRecyclerViewItems.get(pos).getCp()));
            myHolder.aq_title.setText(Common.wordFirstCap(mRecyclerViewItems.get(pos).getAq()));
            myHolder.pi_title.setText(Common.wordFirstCap(mRecyclerViewItems.get(pos).getPi()));
            myHolder.total_title.setText(Common.wordFirstCap(mRecyclerViewItems.get(pos).getTotal()));
        }else if(pos == 1) {
            myHolder.cardViewRow.setVisibility(View.VISIBLE);
            myHolder.planet.setText(mRecyclerViewItems.get(pos).getPlanet());
            myHolder.ar.setText(mRecyclerViewItems.get(pos).getAr());
            myHolder.ta.setText(mRecyclerViewItems.get(pos).getTa());
            myHolder.ge.setText(mRecyclerViewItems.get(pos).getGe());
            myHolder.ca.setText(mRecyclerViewItems.get(pos).getCa());
            myHolder.le.setText(mRecyclerViewItems.get(pos).getLe());
            myHolder.vi.setText(mRecyclerViewItems.get(pos).getVi());
            myHolder.li.setText(mRecyclerViewItems.get(pos).getLi());
            myHolder.sc.setText(mRecyclerViewItems.get(pos).getSc());
            myHolder.sa.setText(mRecyclerViewItems.get(pos).getSa());
            myHolder.cp.setText(mRecyclerViewItems.get(pos).getCp());
            myHolder.aq.setText(mRecyclerViewItems.get(pos).getAq());
            myHolder.pi.setText(mRecyclerViewItems.get(pos).getPi());
            myHolder.total.setText(mRecyclerViewItems.get(pos).getTotal());
            myHolder.planet.setTextColor(Color.parseColor("#00e600"));
            myHolder.ar.setTextColor(Color.parseColor("#00e600"));
            myHolder.ta.setTextColor(Color.parseColor("#00e600"));
            myHolder.ge.setTextColor(Color.parseColor("#00e600"));
            myHolder.ca.setTextColor(Color.parseColor("#00e600"));
            myHolder.le.setTextColor(Color.parseColor("#00e600"));
            myHolder.vi.setTextColor(Color.parseColor("#00e600"));
            myHolder.li.setTextColor(Color.parseColor("#00e600"));
            myHolder.sc.setTextColor(Color.parseColor("#00e600"));
            myHolder.sa.setTextColor(Color.parseColor("#00e600"));
            myHolder.cp.setTextColor(Color.parseColor("#00e600"));
            myHolder.aq.setTextColor(Color.parseColor("#00e600"));
            myHolder.pi.setTextColor(Color.parseColor("#00e600"));
            myHolder.total.setTextColor(Color.parseColor("#00e600"));
        }else {
            myHolder.cardViewRow.setVisibility(View.VISIBLE);
            myHolder.planet.setTextColor(Color.parseColor("#444444"));
            myHolder.planet.setText(mRecyclerViewItems.get(pos).getPlanet());
            myHolder.ar.setText(mRecyclerViewItems.get(pos).getAr());
            myHolder.ta.setText(mRecyclerViewItems.get(pos).getTa());
            myHolder.ge.setText(mRecyclerViewItems.get(pos).getGe());
            myHolder.ca.setText(mRecyclerViewItems.get(pos).getCa());
            myHolder.le.setText(mRecyclerViewItems.get(pos).getLe());
            myHolder.vi.setText(mRecyclerViewItems.get(pos).getVi());
            myHolder.li.setText(mRecyclerViewItems.get(pos).getLi());
            myHolder.sc.setText(mRecyclerViewItems.get(pos).getSc());
            myHolder.sa.setText(mRecyclerViewItems.get(pos).getSa());
            myHolder.cp.setText(mRecyclerViewItems.get(pos).getCp());
            myHolder.aq.setText(mRecyclerViewItems.get(pos).getAq());
            myHolder.pi.setText(mRecyclerViewItems.get(pos).getPi());
            myHolder.total.setText(mRecyclerViewItems.get(pos).getTotal());
            // pos + 1 equals the size only for the last row; with 9 rows, for example, that is
            // position 8, which is bolded in all fourteen cells. In a list of exactly 2 rows the
            // last row is row 1, which takes the green branch instead and is never bolded.
            if((pos+1) == mRecyclerViewItems.size()) {
                myHolder.planet.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                myHolder.ar.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                myHolder.ta.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                myHolder.ge.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                myHolder.ca.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                myHolder.le.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                myHolder.vi.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                myHolder.li.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                myHolder.sc.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                myHolder.sa.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                myHolder.cp.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                myHolder.aq.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                myHolder.pi.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                myHolder.total.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }
    }

    @Override
    public int getItemCount() {
        // The header row is counted too, so a list of n items shows one heading and n - 1 data
        // rows, and an empty list shows nothing.
        return mRecyclerViewItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type. onCreateViewHolder therefore
        // runs once for each distinct position, and recycled holders go back only to the position
        // they were created for.
        return position;
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Holds both the title TextViews (the _title fields) and the data TextViews for one row, along
     * with the two strip layouts. The fields ar through pi map in order to the ids rashi_1 to
     * rashi_12, for both titles and data.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView planet_title, ar_title, ta_title, ge_title, ca_title, le_title, vi_title, li_title, sc_title, sa_title, cp_title, aq_title, pi_title, total_title;
        public TextView planet, ar, ta, ge, ca, le, vi, li, sc, sa, cp, aq, pi, total;
        public LinearLayout cardViewtitle,cardViewRow;
        public MyViewHolder(View view) {
            super(view);
            this.planet_title = view.findViewById(R.id.planet_title);
            this.ar_title = view.findViewById(R.id.rashi_1_title);
            this.ta_title = view.findViewById(R.id.rashi_2_title);
            this.ge_title = view.findViewById(R.id.rashi_3_title);
            this.ca_title = view.findViewById(R.id.rashi_4_title);
            this.le_title = view.findViewById(R.id.rashi_5_title);
            this.vi_title = view.findViewById(R.id.rashi_6_title);
            this.li_title = view.findViewById(R.id.rashi_7_title);
            this.sc_title = view.findViewById(R.id.rashi_8_title);
            this.sa_title = view.findViewById(R.id.rashi_9_title);
            this.cp_title = view.findViewById(R.id.rashi_10_title);
            this.aq_title = view.findViewById(R.id.rashi_11_title);
            this.pi_title = view.findViewById(R.id.rashi_12_title);
            this.total_title = view.findViewById(R.id.total_title);

            this.planet = view.findViewById(R.id.planet);
            this.ar = view.findViewById(R.id.rashi_1);
            this.ta = view.findViewById(R.id.rashi_2);
            this.ge = view.findViewById(R.id.rashi_3);
            this.ca = view.findViewById(R.id.rashi_4);
            this.le = view.findViewById(R.id.rashi_5);
            this.vi = view.findViewById(R.id.rashi_6);
            this.li = view.findViewById(R.id.rashi_7);
            this.sc = view.findViewById(R.id.rashi_8);
            this.sa = view.findViewById(R.id.rashi_9);
            this.cp = view.findViewById(R.id.rashi_10);
            this.aq = view.findViewById(R.id.rashi_11);
            this.pi = view.findViewById(R.id.rashi_12);
            this.total = view.findViewById(R.id.total);
            this.cardViewtitle = view.findViewById(R.id.ll_title);
            this.cardViewRow = view.findViewById(R.id.ll_row);
        }
    }
}
