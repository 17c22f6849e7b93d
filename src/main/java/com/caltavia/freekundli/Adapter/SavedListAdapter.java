/*
 * Shows saved Kundli records as cards in a RecyclerView and handles taps and deletions on them.
 * Binding stores each card's list position as a view tag; a tap reads that tag, reloads the record
 * from KundliDbHelper by its number, opens BirthDetailActivity with it and finishes the hosting
 * list activity. A long press builds a context menu whose Delete item removes the record and asks
 * the hosting SearchNameActivity or SavedKundliActivity to refresh. The shared position field
 * carries the chosen row from the tag read to the lookup. RecyclerTouchListener is a separate
 * helper turning taps and long presses into ClickListener calls.
 */
package com.caltavia.freekundli.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavia.freekundli.Activity.BirthDetailActivity;
import com.caltavia.freekundli.Activity.SavedKundliActivity;
import com.caltavia.freekundli.Activity.SearchNameActivity;
import com.caltavia.freekundli.Database.KundliDbHelper;
import com.caltavia.freekundli.Model.Kundli;
import com.caltavia.freekundli.R;

import java.util.ArrayList;
import java.util.List;

public class SavedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private static final String TAG = "TAG";
    private KundliDbHelper db;
    /**
     * Last position read from a card tag, shared by onClick and the context-menu path; it is
     * overwritten on each tap or menu opening.
     */
    private int position;
    private Context mContext;
    /**
     * Replaced by the constructor argument, so this adapter reads the caller's own list, not a
     * copy.
     */
    private List<Kundli> kundliList = new ArrayList<>();
    public static final int KUNDLI_ITEM_VIEW_TYPE = 0;

    public SavedListAdapter(Context mContext, List<Kundli> kundliList) {
        this.mContext = mContext;
        this.kundliList = kundliList;
        db = KundliDbHelper.getInstance(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_saved_kundli, parent, false);

        // Every row uses the same layout and holder, since getItemViewType returns a single type.
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        getItemViewType(position);
        // The cast holds because onCreateViewHolder only creates MyViewHolder.
        final MyViewHolder myHolder =(MyViewHolder)holder;
        final Kundli kundli = kundliList.get(position);

        Log.i(TAG, "Position:        "+position);

        // The tag is how onClick and onCreateContextMenu find the row; rebinding a recycled card
        // overwrites it with the new position.
        myHolder.cardView.setTag(R.id.card_kundli_list, Integer.valueOf(position));
        myHolder.userName.setText(kundli.getUserName());
        myHolder.birthDate.setText(kundli.getUserDOB());
        myHolder.birthTime.setText(kundli.getUserTOB());
        myHolder.birthPlace.setText(kundli.getUserPOB());
        String longitude = kundli.getLongitude();
        String latitude = kundli.getLatitude();
        myHolder.lng.setText(longitude);
        myHolder.lat.setText(latitude);


        Log.i(TAG, "Sno:    "+kundli.getKundliNo());
        Log.i(TAG, "Name:    "+kundli.getUserName());
        Log.i(TAG, "Date:    "+kundli.getUserDOB());
        Log.i(TAG, "Time:    "+kundli.getUserTOB());
        Log.i(TAG, "Place:    "+kundli.getUserPOB());
        Log.i(TAG, "Lat:    "+kundli.getLatitude());
        Log.i(TAG, "Long:    "+kundli.getLongitude());
        Log.i(TAG, "Gender:    "+kundli.getGender());

        // One listener, the adapter itself, serves every card; onClick tells rows apart by the
        // tag.
        myHolder.cardView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return kundliList.size();
    }

    public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {
        NativeExpressAdViewHolder(View view) {
            super(view);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener, MenuItem.OnMenuItemClickListener {
        public TextView userName, birthDate, birthTime, birthPlace, lat, lng;
        public CardView cardView;
        /**
         * Set when the context menu opens and read when Delete is chosen, so menu creation must
         * come before the click.
         */
        private Kundli kundli;


        public MyViewHolder(View view) {
            super(view);
            userName = view.findViewById(R.id.user_name);
            birthDate = view.findViewById(R.id.birth_date);
            birthTime = view.findViewById(R.id.birth_time);
            birthPlace = view.findViewById(R.id.birth_place);
            lat = view.findViewById(R.id.lat);
            lng = view.findViewById(R.id.lng);
            cardView = view.findViewById(R.id.card_kundli_list);
            // Long-pressing the item view opens the context menu built below.
            view.setOnCreateContextMenuListener(this);


        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // Both items share v.getId() as their item id, so onMenuItemClick tells them apart by
            // title.
            MenuItem Delete = menu.add(Menu.NONE, v.getId(), 0, "Delete");
            menu.add(Menu.NONE, v.getId(), 0, "Cancel");

            try {
                // If the tag is absent, unboxing null throws, the exception is caught, and
                // position keeps its previous value.
                position = (Integer) v.getTag(R.id.card_kundli_list);
            } catch (Exception e) {
                e.printStackTrace();
            }
            kundli = kundliList.get(position);
            // Only the Delete item gets this holder as its click listener.
            Delete.setOnMenuItemClickListener(this);

        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (item.getTitle() == "Delete") {
                // Removes the row from the database only; the adapter's list changes just when the
                // host activity's updateAdapter rebuilds it, and other hosts get no refresh.
                db.deleteKundli(kundli);
                log("Kundli no:     "+kundli.getKundliNo());
                log("Kundli name:     "+kundli.getUserName());
                Toast.makeText(mContext, "Deleted Permanently", Toast.LENGTH_SHORT).show();

                if (mContext instanceof SearchNameActivity) {
                    ((SearchNameActivity) mContext).updateAdapter();
                }
                if (mContext instanceof SavedKundliActivity) {
                    ((SavedKundliActivity) mContext).updateAdapter();
                }
            } else if (item.getTitle() == "cancel") {
                Toast.makeText(mContext, "Cancelled", Toast.LENGTH_SHORT).show();
            } else {
                // Returning false leaves the item to other handlers; true marks it handled.
                return false;
            }
            return true;
        }
    }

    @Override
    public void onClick(View v) {

        // Only the card view itself, whose id matches, triggers navigation.
        if (v.getId() == R.id.card_kundli_list) {
            try {
                position = (Integer) v.getTag(R.id.card_kundli_list);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Kundli listKundli = kundliList.get(position);
            // The record is re-read by its number, so the intent carries the database copy, not
            // the bound list item.
            Kundli kundli = db.getKundli(listKundli.getKundliNo());

            Log.i(TAG, "Sno:    "+kundli.getKundliNo());
            Log.i(TAG, "Name:    "+kundli.getUserName());
            Log.i(TAG, "Date:    "+kundli.getUserDOB());
            Log.i(TAG, "Time:    "+kundli.getUserTOB());
            Log.i(TAG, "Place:    "+kundli.getUserPOB());
            Log.i(TAG, "Gender:    "+kundli.getGender());
            Log.i(TAG, "Longitude:    "+kundli.getLongitude());
            Log.i(TAG, "Latitude:    "+kundli.getLatitude());
            Log.i(TAG, "Gmt:    "+kundli.getGmt());
            Log.i(TAG, "SearchValue:    "+kundli.getSearchValue());
            Intent intent = new Intent(v.getContext(), BirthDetailActivity.class);
            // If BirthDetailActivity is already in the task, the activities above it are cleared
            // instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Passing the object as an extra requires Kundli to be Serializable or Parcelable.
            intent.putExtra("kundli", kundli);
            v.getContext().startActivity(intent);
            // Finishing the list activity means Back from the detail screen does not return to
            // this list.
            if (mContext instanceof SavedKundliActivity) {
                ((SavedKundliActivity) mContext).finish();
            }else if (mContext instanceof SearchNameActivity) {
                ((SearchNameActivity) mContext).finish();
            }
        }

    }

    private void log(String message) {
        Log.i("Tag", "" + message);
    }

    /**
     * Callback contract for RecyclerTouchListener, giving the touched child view and its adapter
     * position.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);

    }

    /**
     * Watches touches on a RecyclerView through a GestureDetector and reports taps and long
     * presses on the child under the finger, without consuming the events.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent report true on the up
                    // event of a single tap, which onInterceptTouchEvent uses as its tap signal.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a
                        // child with no adapter position, and that value is passed on unchanged.
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Short-circuiting means the detector only receives events that land on a child while
            // a listener is set.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }

            // Always false, so the RecyclerView never takes over the touch stream and children and
            // scrolling still get every event.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {


        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Single view type for all rows; onCreateViewHolder ignores viewType.
        return KUNDLI_ITEM_VIEW_TYPE;
    }
}
