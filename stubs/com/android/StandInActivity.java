/*
 * Base of the stand-ins for the other programs that the app hands off to (stubs/): the screen
 * names the program it stands for and shows the intent it got.
 */
package com.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class StandInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setTextSize(18);
        Bundle extras = getIntent().getExtras();
        StringBuilder line = new StringBuilder();
        if (extras != null) {
            line.append("\nextras:");
            for (String key : extras.keySet()) {
                line.append(' ').append(key).append('=').append(extras.get(key));
            }
        }
        text.setText("Stand-in for " + getClass().getName() + "\n\n" + getIntent() + line);
        setContentView(text);
    }
}
