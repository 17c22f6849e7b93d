/*
 * Reads a name from the launching intent once, then fills a list with the database's records for
 * that name, showing the empty text when none match.
 */
package com.caltavia.freekundli.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavia.freekundli.Adapter.SavedListAdapter;
import com.caltavia.freekundli.App.Config;
import com.caltavia.freekundli.Database.KundliDbHelper;
import com.caltavia.freekundli.Model.Kundli;
import com.caltavia.freekundli.R;

import java.util.List;

/**
 * Lists the saved kundlis whose name matches the "name" extra. Taps and deletes work as in
 * SavedKundliActivity.
 */
public class SearchNameActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private TextView tvEmpty;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_name);
        setTitle(R.string.search_name_title);

        // Kept in a field because updateAdapter reruns the same query after each delete.
        name = getIntent().getStringExtra(Config.NAME);
        recyclerView = findViewById(R.id.rv_search_name);
        tvEmpty = findViewById(R.id.tv_search_name_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        updateAdapter();
    }

    /**
     * Reloads the matching records from the database.
     */
    public void updateAdapter() {
        // The query must return a list, even an empty one, because isEmpty is called on it below.
        List<Kundli> list = KundliDbHelper.getInstance(this).getKundliByName(name);
        // Each reload replaces the old adapter with a fresh one, so the list is rebuilt from the
        // top.
        recyclerView.setAdapter(new SavedListAdapter(this, list));
        tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
