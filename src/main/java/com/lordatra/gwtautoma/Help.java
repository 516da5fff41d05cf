/*
 * Shows the how-to text and a tappable external forum link, and the OK button opens the Settings
 * screen.
 */
package com.lordatra.gwtautoma;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Help extends AppCompatActivity {

    private TextView txtHelpText;
    private TextView txtBgg;
    private Button btnOK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        txtHelpText = findViewById(R.id.txtHelpText);
        txtBgg = findViewById(R.id.txtBggLink);
        btnOK = findViewById(R.id.btnOK);

        txtHelpText.setText(getString(R.string.howto_text));

        txtBgg.setClickable(true);
        // The link needs this movement method, or the anchor built by Html.fromHtml shows as text
        // but does not open its target when tapped.
        txtBgg.setMovementMethod(LinkMovementMethod.getInstance());
        String text = "<a href='https://boardgamegeek.com/thread/1867981/specialized-automa-solo-variant/page/1'>boardgamegeek Link</a>";
        txtBgg.setText(Html.fromHtml(text));



        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This activity is not finished here, so pressing Back from Settings returns to
                // this help screen.
                Intent settings = new Intent(Help.this, Settings.class);
                startActivity(settings);
            }
        });

    }


}
