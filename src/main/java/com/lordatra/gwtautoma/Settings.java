/*
 * First screen of the setup flow. Radio groups set the level, the player's colour and the opponent
 * count, each read from the chosen button's tag, and a help line follows the level. Start sends
 * the level, the opponent count and the colours left for opponents to BuildingRandomizer; Help
 * opens the help screen. Fields start at Medium, one opponent and the first listed colour, so
 * Start works with no selection made.
 */
package com.lordatra.gwtautoma;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.logging.Logger;

public class Settings extends AppCompatActivity {
    private final static Logger logger = Logger.getLogger(Settings.class.getName());

    private Button btnHelp;
    private RadioGroup radioLevelGroup;
    private Button btnStart;
    private TextView txtLevelHelp;
    private RadioGroup radioColors;
    private RadioGroup radioOpponents;


    /**
     * Automa.createWorkers matches the exact strings Easy, Medium, Advanced and Hard; any other
     * value gets its 1/1/1 default there.
     */
    private String selectedLevel = "Medium";
    private ArrayList<String> colorList = new ArrayList<>();
    private int opponents = 1;
    private String playerColor = "#FFFF00";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // The four colours offered; the player's pick must equal one of these strings exactly for
        // startNewGame to drop it.
        String[] colors = {"#FFFF00","#0000FF","#FF0000", "#FFFFFF"};
        Collections.addAll(colorList, colors);

        btnStart = findViewById(R.id.btnStart);
        radioLevelGroup = findViewById(R.id.radioLevelGroup);
        radioColors = findViewById(R.id.radioColors);
        radioOpponents = findViewById(R.id.radioOpponents);

        txtLevelHelp = findViewById(R.id.txtLevelHelp);
        btnHelp = findViewById(R.id.btnHelp);

        // Matches the Medium default set above, shown before any radio button is checked.
        txtLevelHelp.setText(getString(R.string.help_medium));


        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startNewGame();
            }
        });

        btnHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent helpIntent = new Intent(Settings.this, Help.class);
                startActivity(helpIntent);
            }
        });



        radioLevelGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The listener receives the id of the newly checked button, so findViewById gets
                // that button and its tag becomes the level.
                RadioButton radioButton = findViewById(i);
                selectedLevel = radioButton.getTag().toString();

                switch (selectedLevel) {
                    case "Easy":
                        txtLevelHelp.setText(getString(R.string.help_easy));
                        break;
                    case "Medium":
                        txtLevelHelp.setText(getString(R.string.help_medium));
                        break;
                    case "Advanced":
                        txtLevelHelp.setText(getString(R.string.help_advanced));
                        break;
                    case "Hard":
                        txtLevelHelp.setText(getString(R.string.help_hard));
                        break;
                    // An unknown tag still updates selectedLevel but shows the Medium help.
                    default:
                        txtLevelHelp.setText(getString(R.string.help_medium));
                        break;
                }
            }
        });


        radioColors.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton radioButton1 = findViewById(i);
                // Stored as given; only startNewGame compares it, to remove the player's colour
                // from the opponents' list.
                playerColor = radioButton1.getTag().toString();
                logger.info("PLAYER COLOR: " + playerColor);
            }
        });


        radioOpponents.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton radioButton2 = findViewById(i);
                // The tag must be a decimal number; otherwise parseInt throws
                // NumberFormatException.
                opponents = Integer.parseInt(radioButton2.getTag().toString());
                logger.info("OPPONENTS: " + opponents);
            }
        });





    }



    private void startNewGame(){
        // The keys level, opponents and colors must match the ones BuildingRandomizer reads with
        // getSerializableExtra.
        Intent buildingRandomizer = new Intent(Settings.this, BuildingRandomizer.class);

        buildingRandomizer.putExtra("level", selectedLevel);
        buildingRandomizer.putExtra("opponents", opponents);

        // Removes at most one entry, the first equal to playerColor, from a copy, so a later start
        // begins from all four colors again. If none matches, all four colors go on.
        ArrayList<String> opponentColors = new ArrayList<>(colorList);
        for(Iterator<String> iColor = opponentColors.iterator(); iColor.hasNext();){
            String singleColor = iColor.next();
            if (singleColor.equals(playerColor)) {
                iColor.remove();
                break;
            }
        }
        // BuildingRandomizer reads this under "colors" as an ArrayList of strings and forwards it
        // unchanged.
        buildingRandomizer.putExtra("colors",opponentColors);
        startActivity(buildingRandomizer);

    }



}
