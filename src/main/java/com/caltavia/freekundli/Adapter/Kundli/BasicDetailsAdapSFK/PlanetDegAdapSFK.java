/*
 * Shows planet positions in a RecyclerView, one PlanetDegree per row, each inflated from a
 * six-column card with planet, rashi, degree, rcv, nakshatra and charan. Each position has its own
 * view type, so a recycled holder only comes back to the row it was made for. That lets
 * onBindViewHolder hide the title strip and shade even rows without ever undoing either change.
 */
package com.caltavia.freekundli.Adapter.Kundli.BasicDetailsAdapSFK;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavia.freekundli.Model.PlanetDegree;
import com.caltavia.freekundli.R;

import java.util.List;

public class PlanetDegAdapSFK extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private List<PlanetDegree> mRecyclerViewItems;
    private int pos;

    public PlanetDegAdapSFK(Context context, List<PlanetDegree> recyclerViewItems) {
        this.mContext = context;
        this.mRecyclerViewItems = recyclerViewItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Every row uses card_f2_6col whatever its view type. Only the recycle pool differs from
        // row to row.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_f2_6col, parent, false);
        return new MyViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        pos = position;
        final MyViewHolder myHolder = (MyViewHolder)holder;
        // Only position 0 keeps the title strip visible. There is no else branch, because a holder
        // made for another position never comes back as row 0.
        if (position != 0){
            myHolder.cardViewtitle.setVisibility(View.GONE);
        }
        // Even positions such as 0, 2 and 4 are shaded grey. Odd rows keep whatever background the
        // layout gives them.
        if (pos % 2 == 0) {
            myHolder.cardViewRow.setBackgroundColor(Color.parseColor("#eeeeee"));
        }
        // Each of the six getters goes straight into its matching TextView for the row at pos.
        myHolder.planet.setText(mRecyclerViewItems.get(pos).getPlanet());
        myHolder.rashi.setText(mRecyclerViewItems.get(pos).getRashi());
        myHolder.degree.setText(mRecyclerViewItems.get(pos).getDegree());
        myHolder.rcv.setText(mRecyclerViewItems.get(pos).getRcv());
        myHolder.nakshatra.setText(mRecyclerViewItems.get(pos).getNakshatra());
        myHolder.charan.setText(mRecyclerViewItems.get(pos).getCharan());

    }


    // Each position gets its own view type
    @Override
    public int getItemViewType(int position) {
        // RecyclerView only hands back holders whose type matches, so rows never share holders. A
        // list of n rows can keep up to n holder pools.
        return position;

    }

    @Override
    public int getItemCount() {
        return mRecyclerViewItems.size();
    }

    @Override
    public void onClick(View view) {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView planet, rashi,degree,rcv,nakshatra,charan;



        public LinearLayout cardViewtitle, cardViewRow;

        public MyViewHolder(View view) {
            super(view);


            planet = view.findViewById(R.id.planet);
            rashi = view.findViewById(R.id.rashi);
            degree = view.findViewById(R.id.degree);
            rcv = view.findViewById(R.id.rcv);
            nakshatra = view.findViewById(R.id.nakshatra);
            charan = view.findViewById(R.id.charan);

            cardViewtitle = view.findViewById(R.id.ll_title);
            cardViewRow = view.findViewById(R.id.ll_row);


        }
    }


    public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {

        NativeExpressAdViewHolder(View view) {
            super(view);

        }
    }

}
