package com.norronor.volve.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.norronor.volve.R;

/**
 * Sets the subclass's layout as content view and keeps its tool_bar Toolbar, which is null in a
 * layout without one.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Toolbar toolbar;

    protected abstract int getContentResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentResId());
        toolbar = findViewById(R.id.tool_bar);
    }

    /**
     * Makes the toolbar the action bar with this title and an up arrow that goes back. A drawer
     * toggle built on the toolbar afterwards replaces the arrow.
     */
    protected void setToolbarWithBackButton(String title) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
