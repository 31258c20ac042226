/*
 * Shows the tutorial layout. Its single button navigates up and closes this page.
 */
package com.bridetor.core.tutorial;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import com.bridetor.core.R;

/**
 * A tutorial page whose button goes up to the parent activity that the manifest declares.
 */
public class AdmTutorialActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        findViewById(R.id.tutorial_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getParentActivityIntent returns null when the manifest declares no parent, so
                // this activity needs one declared.
                Intent up = NavUtils.getParentActivityIntent(AdmTutorialActivity.this);
                // CLEAR_TOP reuses a parent already in the task and drops the screens above it.
                // finish then closes this page as well.
                up.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(up);
                finish();
            }
        });
    }
}
