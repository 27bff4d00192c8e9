/*
 * Shows the FAQ as a vertical list. onCreate sets up the toolbar with the FAQ title and an up
 * arrow, then loads the question and answer string arrays from resources and hands both to a
 * FaqAdapter on a RecyclerView with a linear layout. Back and up both start MainActivity and
 * finish this screen.
 */
package com.miderel.fakegps.ui.main;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miderel.fakegps.R;
import com.miderel.fakegps.adapter.FaqAdapter;
import com.miderel.fakegps.util.AppUtils;

/**
 * 问题活动界面
 */
public class FaqActivity extends AppCompatActivity {
    /**
     * Used by both the back button and the toolbar's up arrow, so leaving this screen reopens
     * MainActivity.
     */
    private void returnToMain() {
        AppUtils.openActivity(this, MainActivity.class);
        finish();
    }

    @Override
    public void onBackPressed() {
        returnToMain();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.faqToolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.drawer_faq));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        final RecyclerView faqRecycler = (RecyclerView) findViewById(R.id.faqRecycler);
        // False tells RecyclerView that its own size may change with adapter content, so it is
        // measured again on changes.
        faqRecycler.setHasFixedSize(false);
        final LinearLayoutManager llm = new LinearLayoutManager(this);
        faqRecycler.setLayoutManager(llm);

        // Questions and answers come from two separate resource arrays and are passed to
        // FaqAdapter together.
        final String[] questionArray = getResources().getStringArray(R.array.faq_questions);
        final String[] answerArray = getResources().getStringArray(R.array.faq_answers);

        final FaqAdapter faqAdapter = new FaqAdapter(questionArray, answerArray);
        faqRecycler.setAdapter(faqAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.empty, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                returnToMain();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
