package com.caltavia.freekundli.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavia.freekundli.Adapter.SavedListAdapter;
import com.caltavia.freekundli.Database.KundliDbHelper;
import com.caltavia.freekundli.Model.Kundli;
import com.caltavia.freekundli.R;

import java.util.List;

/**
 * Lists every saved kundli, newest first. A tap reopens it in the birth details form (the adapter
 * then finishes this screen); a long press offers Delete, after which the adapter calls
 * updateAdapter.
 */
public class SavedKundliActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_kundli);
        setTitle(R.string.saved_kundli_title);

        recyclerView = findViewById(R.id.rv_saved_kundli);
        tvEmpty = findViewById(R.id.tv_saved_kundli_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        updateAdapter();
    }

    /**
     * Reloads the list from the database.
     */
    public void updateAdapter() {
        List<Kundli> list = KundliDbHelper.getInstance(this).getAllKundli();
        recyclerView.setAdapter(new SavedListAdapter(this, list));
        tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
