/*
 * Stand-in for the launcher's template library (not served): the library hands the template to
 * the launcher, a host program that is not here. This activity only opens and says so.
 */
package net.pierrox.lightning_launcher.template;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ApplyTemplates extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText("Stand-in for the launcher's template library: on a phone the template is handed to the launcher here.");
        setContentView(text);
    }
}
