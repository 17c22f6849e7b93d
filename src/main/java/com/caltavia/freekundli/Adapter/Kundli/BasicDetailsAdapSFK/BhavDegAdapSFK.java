/*
 * Shows a table of house rows in a RecyclerView, one BhavDegree per row, each inflated from a
 * five-column card that shows bhav, starting rashi and degree, and middle rashi and degree. Only
 * the first row shows the title strip, and row shading alternates by position. The file also holds
 * a ClickListener interface and a RecyclerTouchListener. The listener runs touches over the list
 * through a GestureDetector and turns a tap or a long press on a child row into a callback that
 * carries that row's adapter position.
 */
package com.caltavia.freekundli.Adapter.Kundli.BasicDetailsAdapSFK;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavia.freekundli.Model.BhavDegree;
import com.caltavia.freekundli.R;

import java.util.List;

public class BhavDegAdapSFK extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * getItemViewType returns this value for every position, so all rows share one recycle pool
     * and any holder can be rebound to any row.
     */
    public static final int ROW_VIEW_TYPE = 0;
    public static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 1;
    private static final String TAG = "TAG";

    private Context mContext;
    private List<BhavDegree> mRecyclerViewItems;
    /**
     * Set from position at the start of each bind and read for the rest of that bind. Between
     * binds it keeps the position that was bound last.
     */
    private int pos;

    public BhavDegAdapSFK(Context context, List<BhavDegree> recyclerViewItems) {
        this.mContext = context;
        this.mRecyclerViewItems = recyclerViewItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Every view type gets the same card_f3_5col layout. attachToRoot is false because
        // RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_f3_5col, parent, false);
        return new MyViewHolder(v);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        pos = position;
        // The cast holds because onCreateViewHolder only ever returns MyViewHolder.
        final MyViewHolder myHolder = (MyViewHolder)holder;
        // Only position 0 shows the header strip; every later row hides it. The strip and the
        // shading are set on every bind, since with one view type a holder moves between rows.
        if (position != 0){
            myHolder.cardViewtitle.setVisibility(View.GONE);
        } else {
            myHolder.cardViewtitle.setVisibility(View.VISIBLE);
        }
        // Even positions (0, 2, 4) get the grey #eeeeee and odd positions (1, 3) get a transparent
        // background, which gives the striped table.
        if (pos % 2 == 0) {
            myHolder.cardViewRow.setBackgroundColor(Color.parseColor("#eeeeee"));
        } else {
            myHolder.cardViewRow.setBackgroundColor(Color.TRANSPARENT);
        }
        // Each getter goes straight into its TextView. The list must still have an element at pos,
        // which holds as long as the list size matches what getItemCount last reported.
        myHolder.bhav.setText(mRecyclerViewItems.get(pos).getBhav());
        myHolder.rashiBegin.setText(mRecyclerViewItems.get(pos).getRashiBegin());
        myHolder.degreeBegin.setText(mRecyclerViewItems.get(pos).getDegreeBegin());
        myHolder.rashiMid.setText(mRecyclerViewItems.get(pos).getRashiMid());
        myHolder.degreeMid.setText(mRecyclerViewItems.get(pos).getDegreeMid());

    }


    @Override
    public int getItemViewType(int position) {
        return ROW_VIEW_TYPE;

    }

    @Override
    public int getItemCount() {
        // Reads the size live from the list handed to the constructor. The adapter keeps that same
        // list object, so outside changes show up here.
        return mRecyclerViewItems.size();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Looks up its views once when it is created, so each bind only sets text, visibility and
     * colour.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView  bhav, rashiBegin,degreeBegin,rashiMid,degreeMid;



        public LinearLayout cardViewtitle, cardViewRow;

        public MyViewHolder(View view) {
            super(view);


            bhav = view.findViewById(R.id.bhav);
            rashiBegin = view.findViewById(R.id.rashi_begin);
            degreeBegin = view.findViewById(R.id.degree_begin);
            rashiMid = view.findViewById(R.id.rashi_mid);
            degreeMid = view.findViewById(R.id.degree_mid);

            // ll_title is the header strip and ll_row is the row background. onBindViewHolder sets
            // both again on every bind.
            cardViewtitle = view.findViewById(R.id.ll_title);
            cardViewRow = view.findViewById(R.id.ll_row);


        }
    }


    public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {

        NativeExpressAdViewHolder(View view) {
            super(view);

        }
    }


    /**
     * Both callbacks receive the child view under the touch and its adapter position, which can be
     * RecyclerView.NO_POSITION for a child that is not bound.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Meant to be added with addOnItemTouchListener. It watches touches without consuming them and
     * reports taps through onInterceptTouchEvent and long presses through the detector's
     * onLongPress.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private ClickListener clickListener;
        private GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent report true for a tap's up
                    // event. onInterceptTouchEvent uses that as its signal to fire onClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Finds the row under the press point. child is null when the press lands
                    // between rows or past the last one.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            // Because of short-circuit order, the detector only receives events while a child is
            // under the finger and a listener exists.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Always returning false means the RecyclerView never takes the touch stream away, so
            // scrolling and the row's own views still get the events.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }


}
