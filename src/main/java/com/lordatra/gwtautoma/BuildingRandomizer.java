/*
 * Screen between settings and the game. It reads the level, opponent count and colour list passed
 * in, rolls an a-or-b side for each of ten numbered buildings, and shows the result. Tapping the
 * card rerolls the whole list. Start forwards the three received values plus the current list to
 * MainActivity, and Back opens a new Settings screen.
 */
package com.lordatra.gwtautoma;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.logging.Logger;

public class BuildingRandomizer extends Activity {
    private final static Logger logger = Logger.getLogger(BuildingRandomizer.class.getName());
    private Button startButton;
    private Button backButton;
    private TextView txtBuildings;
    private CardView crdBuildings;
    /**
     * Entries look like "1a" or "7b", in order 1 to 10, and generateBuildingList refills this list
     * in place.
     */
    ArrayList<String> buildingList = new ArrayList<>();
    ArrayList<String> colorList = new ArrayList<>();
    int opponents;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_randomizer);

        final String selectedLevel = (String)getIntent().getSerializableExtra("level");
        colorList = (ArrayList<String>) getIntent().getSerializableExtra("colors");
        // The count was put in as an int, so it arrives boxed as an Integer.
        opponents = (Integer)getIntent().getSerializableExtra("opponents");

        startButton = findViewById(R.id.btnStart);
        backButton = findViewById(R.id.btnBack);
        txtBuildings = findViewById(R.id.txtBuildings);
        crdBuildings = findViewById(R.id.crdBuildings);

        generateBuildingList();


        crdBuildings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                generateBuildingList();
            }
        });


        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mainGame = new Intent(BuildingRandomizer.this, MainActivity.class);
                mainGame.putExtra("level", selectedLevel);
                mainGame.putExtra("opponents", opponents);
                mainGame.putExtra("colors", colorList);
                // Sends whatever list the last roll produced, so rerolls made before tapping Start
                // change what the game receives.
                mainGame.putExtra("buildings",buildingList );
                startActivity(mainGame);
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent settings = new Intent(BuildingRandomizer.this, Settings.class);
                startActivity(settings);
            }
        });

    }


    /**
     * Clears first so each roll replaces rather than appends. Each of the ten numbers gets side a
     * or b by coin flip, e.g. 1a, 2b, ... 10a, and the text shows one entry per line.
     */
    private void generateBuildingList(){
        buildingList.clear();

        String txtThis;
        String UIbuildings = "";

        for (int i=1;i<11;i++){
            if (Math.random() < 0.5) {
                txtThis = Integer.toString(i) + "a";
            } else {
                txtThis = Integer.toString(i) + "b";
            }
            buildingList.add(txtThis);
            UIbuildings += txtThis + "\n";
        }

        txtBuildings.setText(UIbuildings);
        logger.info("GENERATED LIST: " + buildingList.toString());

    }

}
