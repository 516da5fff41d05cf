/*
 * Runs the play screen for automated opponents: it takes the level, colours and opponent count
 * from the launching intent, loads card and building definitions from JSON assets, and builds one
 * Automa per opponent. Each opponent draws from its own card order, and all opponents share one
 * position, cardCounter. The Next button steps through the opponents and then moves cardCounter
 * on, reshuffling every deck after the last card. The back/forward button revisits exactly one
 * earlier step. displayCardEffects is the single path that shows a card, and it changes worker
 * counts only when backButtonIsOnBack and fwdClicked show that the card is being reached for the
 * first time.
 */
package com.lordatra.gwtautoma;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * Logs each opponent and card step as it is shown, and logs JSON parse failures.
     */
    private static final Logger logger = Logger.getLogger(MainActivity.class.getName());

    /**
     * Refreshed from currentAutoma at the start of each displayCardEffects call and compared with
     * a card's "special" field and with the letters e, b and c.
     */
    private String specialization;

    // Application of JSON-data to parse decks
    JSONArray jsonBuildingsList;
    /**
     * Indexed by the card numbers held in each automa's card order; it stays null if cards.json
     * cannot be parsed.
     */
    JSONArray jsonCardsList;
    /**
     * Passed to every Automa, and numCards - 1 is the last position before a reshuffle; it stays 0
     * if parsing fails.
     */
    private int numCards;

    // Layout elements
    private Button btnNext, btnSettings, btnBackFwd;
    private CardView crdMoves, crdAction;
    private ImageView imgMoves, imgAction, imgEngineer, imgBuilder, imgCowboy, imgBuyWorker;
    private TextView  txtWorkers, txtSteps, txtTrainSteps, txtHelpText, txtOpenHelp, txtLevel, txtHouseMove,
            txtCardNr, txtBuilding, txtSpecHelp;

    // Counters and trackers used in flow of the game
    private int cardCounter = 0;
    private int numCowboys = 0;
    private int numBuilders = 0;
    private int numEngineers = 0;
    /**
     * True while btnBackFwd steps back, false while an earlier step is being shown;
     * displayCardEffects reads it so that a replayed card does not open the worker picker or add
     * an engineer again.
     */
    boolean backButtonIsOnBack = true;
    /**
     * Set when forward returns to the newest step and cleared by Next, so re-showing that card
     * does not apply its worker changes a second time.
     */
    boolean fwdClicked = false;

    // Possible opponents and buildings
    int opponents;
    Context context = this;
    List<Building> buildingList = new ArrayList<>();
    BuildingSelector bs;
    ArrayList<String> randomizedBuildingList = new ArrayList<>();
    /**
     * Holds one colour string per opponent, indexed by opponent position, so it needs at least
     * `opponents` entries; each entry goes to Color.parseColor.
     */
    ArrayList<String> colorList = new ArrayList<>();

    // Other variables keepign track of current opponent/automa
    int currentOpponent = 0;
    List<Automa> automas = new ArrayList<>();
    private Automa currentAutoma;


    /**
     * Initialise the game
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Keeps the display awake for as long as this activity window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Check the parameters from the intent to determine the game settings
        String level = (String) getIntent().getSerializableExtra("level");
        colorList = (ArrayList<String>) getIntent().getSerializableExtra("colors");
        // The cast unboxes the extra, so a missing "opponents" extra fails here before any automa
        // is created.
        opponents = (int) getIntent().getSerializableExtra("opponents");
        randomizedBuildingList = (ArrayList<String>) getIntent().getSerializableExtra("buildings");

        // Connect al layout elements to the logic
        btnNext = findViewById(R.id.btnNext);
        btnSettings = findViewById(R.id.btnSettings);
        btnBackFwd = findViewById(R.id.btnBackFwd);
        imgMoves = findViewById(R.id.imgMoves);
        imgAction = findViewById(R.id.imgAction);
        txtWorkers = findViewById(R.id.txtWorkers);
        txtSteps = findViewById(R.id.txtSteps);
        txtLevel = findViewById(R.id.txtLevel);
        txtTrainSteps = findViewById(R.id.txtTrainSteps);
        txtSpecHelp = findViewById(R.id.txtSpecHelp);
        imgEngineer = findViewById(R.id.imgEngineer);
        imgBuilder = findViewById(R.id.imgBuilder);
        imgCowboy = findViewById(R.id.imgCowboy);
        imgBuyWorker = findViewById(R.id.imgBuyWorker);
        txtHelpText = findViewById(R.id.txtHelpText);
        txtOpenHelp = findViewById(R.id.txtOpenHelp);
        txtHouseMove = findViewById(R.id.txtHouseMove);
        txtCardNr = findViewById(R.id.txtCardNr);
        txtBuilding = findViewById(R.id.txtBuilding);
        crdMoves = findViewById(R.id.crdMoves);
        crdAction = findViewById(R.id.crdAction);

        // Read in the JSON of the cards
        String jsonString = readJson("cards.json");
        try {
            jsonCardsList = new JSONObject(jsonString).getJSONArray("cards");
            numCards = jsonCardsList.length();
        } catch (Throwable tx) {
            logger.info("Could not parse malformed JSON: \"" + jsonString + "\"");
        }

        // Create the correct number of automas with correct level and colors
        for (int i=0; i<opponents; i++) {
            automas.add(new Automa(level, colorList.get(i), numCards));
        }

        // Set basic layout stuff
        txtLevel.setVisibility(View.INVISIBLE);
        // Hidden at the start because there is no earlier step to return to yet.
        btnBackFwd.setVisibility(View.INVISIBLE);
        currentAutoma = automas.get(0);
        txtWorkers.setText(getString(
                R.string.worker_number,
                currentAutoma.getNumEngineers(),
                currentAutoma.getNumBuilders(),
                currentAutoma.getNumCowboys()));

        // Read in the JSON of the Buildings
        String jsonString2 = readJson("buildings.json");
        // Could fire an error if .json is invalid
        try {
            jsonBuildingsList = new JSONObject(jsonString2).getJSONArray("buildings");
            // Creating a Building-array from the JSON-parsed ones
            for (int i = 0; i < jsonBuildingsList.length(); i++){
                // Building fields are read as strings and converted with parseInt, so a
                // non-numeric "builders" or "vp" value sends the whole loop to the catch below.
                String buildingNr = jsonBuildingsList.getJSONObject(i).getString("nr");
                Building building = new Building(
                        buildingNr,
                        Integer.parseInt(jsonBuildingsList.getJSONObject(i).getString("builders")),
                        Integer.parseInt(jsonBuildingsList.getJSONObject(i).getString("vp")));
                // Only building numbers containing "b" are given to the BuildingSelector; all
                // other entries are parsed but dropped.
                if (buildingNr.contains("b")) {
                    buildingList.add(building);
                }
            }
            // Create a BuildingSelector object
            bs = new BuildingSelector(buildingList);
        } catch (Exception e) {
            logger.info("Could not parse malformed JSON2: \"" + jsonString2 + "\"");
        }

        // Update the game state
        imgMoves.setImageResource(R.drawable.move);
        // cardCounter is still 0 here, so the first opponent's first card in its own order is
        // shown.
        displayCardEffects(currentAutoma.getCardOrder().get(cardCounter));

        // Set the background colour
        if (opponents > 1) {
            crdMoves.setCardBackgroundColor(Color.parseColor(currentAutoma.getColor()));
            crdAction.setCardBackgroundColor(Color.parseColor(currentAutoma.getColor()));
        }

        // Button next as onClickListener
        View.OnClickListener nextListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentOpponent++;
                // A fresh step is never a replay, so the forward flag is cleared and the new
                // card's worker changes may apply.
                fwdClicked = false;
                if (currentOpponent >= opponents) {
                    if (cardCounter == numCards - 1) {
                        // This is the reshuffle card, reshuffle card order
                        shuffleAll();
                        logger.info("Shuffle");
                        // Set to -1 because cardCounter++ below brings it to 0, the first position
                        // of the newly shuffled orders.
                        cardCounter = -1;
                        btnNext.setText(getString(R.string.next_action));
                        // Fade out the fwd button as you do not have to go back now
                        fadeOutAnimation(btnBackFwd, 0);
                        btnBackFwd.setVisibility(View.INVISIBLE);
                    } else {
                        // It is not a reshuffle card, fade in for back button
                        fadeInAnimation(btnBackFwd, 0);
                        btnBackFwd.setClickable(true);
                        btnBackFwd.setVisibility(View.VISIBLE);
                    }
                    // Start again with the first opponent on the next card
                    currentOpponent = 0;
                    cardCounter++;
                }
                logger.info("OPPONENT " + (currentOpponent + 1));
                logger.info("CARD " + cardCounter);
                currentAutoma = automas.get(currentOpponent);

                try {
                    // Used only for logging; any failure is caught and reduced to a log line.
                    logger.info("ACTION: " +
                            jsonCardsList.getJSONObject(
                                    currentAutoma.getCardOrder().get(cardCounter)).getString("action"));
                } catch (Exception e) {
                    logger.info("Exception");
                }

                if (opponents > 1) {
                    // Set the background colour
                    crdMoves.setCardBackgroundColor(Color.parseColor(currentAutoma.getColor()));
                    crdAction.setCardBackgroundColor(Color.parseColor(currentAutoma.getColor()));
                }

                // Reset texts of action help and make it invisible
                txtHelpText.setText("");
                txtHelpText.setVisibility(View.INVISIBLE);
                // Fade out the cards, then display new card effects and fade in again
                fadeOutAnimation(crdAction, 1000);
                fadeOutAnimation(crdMoves, 1200);
                displayCardEffects(currentAutoma.getCardOrder().get(cardCounter));
                fadeInAnimation(crdAction, 1200);
                fadeInAnimation(crdMoves, 1200);

                // Set once the last opponent reaches the last card, so the label matches what the
                // following click will do.
                if (cardCounter == numCards-1 && currentOpponent == opponents-1) {
                    btnNext.setText(getString(R.string.reshuffle));
                }
            }
        };
        btnNext.setOnClickListener(nextListener);

        // Toggles between one step back and the return step, so it can never go more than one step
        // into the past. Next and Settings are disabled while an earlier step is shown, so play
        // cannot move forward from the past.
        View.OnClickListener backFwdListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (backButtonIsOnBack) {
                    backButtonIsOnBack = false;
                    btnBackFwd.setText(R.string.fwd_short);
                    fadeOutAnimation(btnNext, 0);
                    fadeOutAnimation(btnSettings, 0);
                    // Example with opponents 3: stepping back from opponent 0 on card 4 gives
                    // opponent 2 on card 3. With one opponent, only the card moves.
                    if (opponents != 1) {
                        if (currentOpponent == 0) {
                            currentOpponent = opponents-1;
                            cardCounter--;
                        } else {
                            currentOpponent--;
                        }
                    } else {
                        cardCounter--;
                    }
                    currentAutoma = automas.get(currentOpponent);
                    logger.info("OPPONENT " + (currentOpponent + 1));
                    logger.info("CARD: " + cardCounter);
                    btnNext.setClickable(false);
                    btnSettings.setClickable(false);
                    // backButtonIsOnBack is already false here, so this replay shows the card
                    // without the worker picker or the engineer bonus.
                    displayCardEffects(currentAutoma.getCardOrder().get(cardCounter));
                } else {
                    backButtonIsOnBack = true;
                    // backButtonIsOnBack becomes true again, so fwdClicked is the only guard
                    // against reapplying this card's effects until Next clears it.
                    fwdClicked = true;
                    btnBackFwd.setText(R.string.back_short);
                    // Mirrors the backward wrap: from the last opponent, go to opponent 0 on the
                    // next card.
                    if (opponents != 1) {
                        if (currentOpponent == opponents-1) {
                            currentOpponent = 0;
                            cardCounter++;
                        } else {
                            currentOpponent++;
                        }
                    } else {
                        cardCounter++;
                    }
                    currentAutoma = automas.get(currentOpponent);
                    logger.info("OPPONENT " + (currentOpponent + 1));
                    logger.info("CARD: " + cardCounter);
                    displayCardEffects(currentAutoma.getCardOrder().get(cardCounter));
                    fadeInAnimation(btnNext, 0);
                    fadeInAnimation(btnSettings, 0);
                    btnNext.setClickable(true);
                    btnSettings.setClickable(true);
                }
            }
        };
        btnBackFwd.setOnClickListener(backFwdListener);

        View.OnClickListener settingsListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmBackToMenu();
            }
        };
        btnSettings.setOnClickListener(settingsListener);
    }
    // only allow back press to menu via confirmation dialog
    @Override
    public void onBackPressed() {
        // Does not call super, so the system back key never closes the screen directly and always
        // goes through the dialog.
        confirmBackToMenu();
    }
    public void confirmBackToMenu(){
        // The dialog can be dismissed, and Cancel does nothing; only Confirm calls openSettings.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setTitle(R.string.new_game);
        alertDialogBuilder.setMessage(R.string.new_game_message);

        alertDialogBuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                MainActivity.this.openSettings();
            }
        });

        alertDialogBuilder.setNegativeButton(android.R.string.cancel,
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Do nothing
                    }
                });

        AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();
    }

    /**
     * Each automa reshuffles its own card order; this is called only from the reshuffle branch of
     * the Next listener.
     */
    private void shuffleAll() {
        for (int i = 0; i<opponents; i++) {
            automas.get(i).shuffleCards();
        }
    }

    private void openSettings() {
        // Starts the Settings activity; this code does not finish MainActivity.
        startActivity(new Intent(MainActivity.this, Settings.class));
    }

    /**
     * newCard is an index into jsonCardsList taken from the current automa's card order. The
     * method reads action, steps, special and helptext, then sets the images, counts and help.
     * Worker counts change only outside replays. A JSONException prints its trace and skips the
     * rest of the display.
     */
    private void displayCardEffects(int newCard) {
        try {
            if (opponents > 1) {
                // Set the background colour
                crdMoves.setCardBackgroundColor(Color.parseColor(currentAutoma.getColor()));
                crdAction.setCardBackgroundColor(Color.parseColor(currentAutoma.getColor()));
            }

            // Get JSON information for current card then fill in the basics
            specialization = currentAutoma.getSpecialization();
            String action = jsonCardsList.getJSONObject(newCard).getString("action");
            // cover the c+open deck exception: second buy cowboy instead of open buy cowboy
            if (action.equals("open_buy_cow") && currentAutoma.getNumCowboys() == 1 && specialization.equals("c")) {
                newCard = 7;
                action = "buy_cow";
            }
            String steps = jsonCardsList.getJSONObject(newCard).getString("steps");
            String special = jsonCardsList.getJSONObject(newCard).getString("special");
            String helptext = jsonCardsList.getJSONObject(newCard).getString("helptext");

            // Basic layout settings
            imgMoves.setImageResource(R.drawable.move);
            txtOpenHelp.setText(R.string.click_for_help);
            txtHouseMove.setVisibility(View.INVISIBLE);
            txtBuilding.setVisibility(View.INVISIBLE);
            // Steps may be placeholders: "(buildings)" shows "?" with the houses image,
            // "(cowboys)" shows the cowboy count, and "(specialists)" shows the count for the
            // current specialisation, falling back to cowboys for any letter other than e or b.
            // Any other value is shown as written.
            if (steps.equals("(buildings)")) {
                imgMoves.setImageResource(R.drawable.move_houses);
                txtHouseMove.setVisibility(View.VISIBLE);
                steps = "?";
            } else if (steps.equals("(cowboys)")) {
                steps = Integer.toString(currentAutoma.getNumCowboys());
            } else if (steps.equals("(specialists)")){
                if (specialization.equals("e")) {
                    steps = Integer.toString(currentAutoma.getNumEngineers());
                } else if (specialization.equals("b")) {
                    steps = Integer.toString(currentAutoma.getNumBuilders());
                } else {
                    steps = Integer.toString(currentAutoma.getNumCowboys());
                }
            }
            txtSteps.setText(steps);
            txtTrainSteps.setVisibility(View.INVISIBLE);
            imgBuyWorker.setVisibility(View.INVISIBLE);
            txtWorkers.setText(getString(
                    R.string.worker_number,
                    currentAutoma.getNumEngineers(),
                    currentAutoma.getNumBuilders(),
                    currentAutoma.getNumCowboys()));

            // Show the help text of the action when its image is clicked
            View.OnClickListener actionHelpListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    txtHelpText.setVisibility(View.VISIBLE);
                    // helptext must name a string resource; the lookup happens at click time, when
                    // the help is opened.
                    int resId = context.getResources().getIdentifier(helptext, "string", context.getPackageName());
                    txtHelpText.setText(context.getString(resId));
                    txtHelpText.bringToFront();
                }
            };
            imgAction.setOnClickListener(actionHelpListener);

            View.OnClickListener hideHelpListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    txtHelpText.setText("");
                    txtHelpText.setVisibility(View.INVISIBLE);
                }
            };
            txtHelpText.setOnClickListener(hideHelpListener);

            // For specialized cards
            if (special.equals("")) {
                imgAction.setImageResource(getResourceID(getApplicationContext(), action));
                imgAction.setOnClickListener(actionHelpListener);
            } else if (special.equals(specialization)) {
                imgAction.setImageResource(getResourceID(getApplicationContext(), action));
                imgAction.setOnClickListener(actionHelpListener);
            } else {
                imgAction.setImageResource(R.drawable.nothing);
                imgAction.setOnClickListener(null);
                txtOpenHelp.setText(R.string.do_nothing);
            }

            if (action.equals("build_house")) {
                // set instructions for what to build
                Building toBuild = bs.selectBuilding(currentAutoma.getNumBuilders(), false);
                if (toBuild != null) {
                    txtBuilding.setText(toBuild.getName());
                } else {
                    toBuild = bs.selectBuilding(currentAutoma.getNumBuilders(), true);
                    if (toBuild != null) {
                        txtBuilding.setText(toBuild.getName() + "-U");
                    } else {
                        txtBuilding.setText("None found");
                    }
                }
            }


            // buy worker card has a special screen
            if ((action.equals("buy_cheap_worker") || action.equals("buy_worker"))
                    && backButtonIsOnBack && !fwdClicked) {
                // Fade in the workers to choose from
                if (currentAutoma.getNumEngineers() < 6) {
                    imgEngineer.setVisibility(View.VISIBLE);
                    fadeInAnimation(imgEngineer, 1200);
                }
                if (currentAutoma.getNumBuilders() < 6) {
                    imgBuilder.setVisibility(View.VISIBLE);
                    fadeInAnimation(imgBuilder, 1200);
                }
                if (currentAutoma.getNumCowboys() < 6) {
                    imgCowboy.setVisibility(View.VISIBLE);
                    fadeInAnimation(imgCowboy, 1200);
                }
                // And fade out the other buttons to ensure focus
                fadeOutAnimation(btnNext, 500);
                fadeOutAnimation(btnBackFwd, 500);
                fadeOutAnimation(btnSettings, 500);
                // All navigation is locked until a worker is picked, because the listener below is
                // the only place that unlocks it.
                btnSettings.setClickable(false);
                btnBackFwd.setClickable(false);
                btnNext.setClickable(false);

                // Fade in special text headline
                fadeInAnimation(txtSpecHelp, 500);

                // Fade in the worker the automa currently specializes in for visual cue
                imgBuyWorker.setVisibility(View.VISIBLE);
                // Shows the worker type of the current specialisation, with cowboy for any letter
                // other than e or b.
                if (specialization.equals("e")) {
                    imgBuyWorker.setImageResource(R.drawable.engineer);
                } else if (specialization.equals("b")) {
                    imgBuyWorker.setImageResource(R.drawable.builder);
                } else {
                    imgBuyWorker.setImageResource(R.drawable.cowboy);
                }

                // Button clicks for engineer, builder and cowboy
                View.OnClickListener workerPickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Worker images are told apart by their view tag, and any tag other than
                        // imEngineer or imBuilder counts as a cowboy.
                        String stringValue = (String) view.getTag();
                        if (stringValue.equals("imEngineer")) {
                            currentAutoma.increaseEngineers();
                        } else if (stringValue.equals("imBuilder")) {
                            currentAutoma.increaseBuilders();
                        } else {
                            currentAutoma.increaseCowboys();
                        }

                        // Then, update specialization and UI (buttons back and such)
                        currentAutoma.determineSpecialization();

                        fadeOutAnimation(imgEngineer, 500);
                        fadeOutAnimation(imgBuilder, 500);
                        fadeOutAnimation(imgCowboy, 500);
                        fadeOutAnimation(txtSpecHelp, 500);
                        fadeInAnimation(btnNext, 500);
                        fadeInAnimation(btnBackFwd, 500);
                        fadeInAnimation(btnSettings, 500);
                        // All three images lose clickability, since the fade leaves them able to
                        // take clicks while invisible.
                        imgCowboy.setClickable(false);
                        imgBuilder.setClickable(false);
                        imgEngineer.setClickable(false);
                        btnSettings.setClickable(true);
                        btnBackFwd.setClickable(true);
                        btnNext.setClickable(true);

                        txtWorkers.setText(getString(
                                R.string.worker_number,
                                currentAutoma.getNumEngineers(),
                                currentAutoma.getNumBuilders(),
                                currentAutoma.getNumCowboys()));


                    }
                };
                // setOnClickListener makes each image clickable again after the previous pick
                // turned clickability off, so a type already at six is made unclickable again.
                imgEngineer.setOnClickListener(workerPickListener);
                imgBuilder.setOnClickListener(workerPickListener);
                imgCowboy.setOnClickListener(workerPickListener);
                imgEngineer.setClickable(currentAutoma.getNumEngineers() < 6);
                imgBuilder.setClickable(currentAutoma.getNumBuilders() < 6);
                imgCowboy.setClickable(currentAutoma.getNumCowboys() < 6);
            }

            // Cards that require specialists, based on the specialization
            if ((action.equals("move_train_by_engineers") || action.equals("engineer_and_train")) && (
                    special.equals("") || special.equals(specialization))) {
                txtTrainSteps.setVisibility(View.VISIBLE);
                // Shows the engineer count from before the bonus below. Example: with 3 engineers
                // the screen shows 3 and the automa then holds 4.
                txtTrainSteps.setText(Integer.toString(currentAutoma.getNumEngineers()));
                // Special #1: add on engineer
                if (backButtonIsOnBack && !fwdClicked) {
                    if (action.equals("engineer_and_train")) {
                        if (currentAutoma.getNumEngineers() < 6) {
                            currentAutoma.increaseEngineers();
                        }
                    }
                }
            }

            // Checks for training cowboys
            if ((action.equals("buy_cow") || action.equals("open_buy_cow")) && (
                    special.equals("") || special.equals(specialization))) {
                txtTrainSteps.setVisibility(View.VISIBLE);
                txtTrainSteps.setText(Integer.toString(currentAutoma.getNumCowboys()));
                // Special #2: get one less cowboy for the open deck
                if (action.equals("open_buy_cow")) {
                    // The open deck variant shows one cowboy fewer than the automa holds.
                    txtTrainSteps.setText(Integer.toString(currentAutoma.getNumCowboys() - 1));
                }
            }

            // Checks for building houses
            if (action.equals("build_house") && (
                    special.equals("") || special.equals(specialization))) {
                // Shows the builder count and the building chosen above, only when the card
                // applies to this automa.
                txtTrainSteps.setVisibility(View.VISIBLE);
                txtTrainSteps.setText(Integer.toString(currentAutoma.getNumBuilders()));
                txtBuilding.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            // Only JSON errors are caught here; other exceptions propagate to the caller.
            e.printStackTrace();
        }
    }

    // all sorts of functions used to keep code clean and modular
    String readJson(String file) {
        // Sizes the buffer with available() and fills it with one read call, so the string holds
        // only what that call returned. It returns null on an IOException.
        try {
            AssetManager manager = getAssets();
            InputStream is = manager.open(file);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    int getResourceID (Context context, String action) {
            // Card action strings double as drawable names; an action with no matching drawable
            // yields 0.
            return context.getResources().getIdentifier("drawable/" + action, null, context.getPackageName());
    }

    /**
     * Picks a specialisation letter from three worker counts. A strict engineer lead gives e; a
     * two-way tie for the top gives either letter at even odds. Example: (2, 3, 1) gives b.
     */
    String determineSpecialization (int engineers, int builders, int cowboys, String spec) {
        // With all counts equal and spec "none", the thresholds give e 34%, b 33% and c 33%. With
        // all counts equal and any other spec, control falls through to the cowboys == builders
        // branch, so the result is c or b and never e.
        if (spec.equals("none") && (engineers == builders) && (engineers == cowboys)) {
            double randomNum = Math.random();
            if (randomNum < 0.34) {
                return "e";
            } else if (randomNum < 0.67) {
                return "b";
            } else {
                return "c";
            }
        } else if (engineers > builders && engineers > cowboys) {
            return "e";
        } else if (engineers > cowboys && engineers == builders) {
            if (Math.random() < 0.5) return "b";
            else return "e";
        } else if (engineers > builders && engineers == cowboys){
            if (Math.random() < 0.5) return "c";
            else return "e";
        } else if (cowboys == builders){
            if (Math.random() < 0.5) return "c";
            else return "b";
        } else if (cowboys > builders) {
            return "c";
        } else if (builders > cowboys) {
            return "b";
        } else {
            return spec;
        }
    }

    /**
     * Returns three counts starting at 1 each. Easy sums to 3, Medium to 4, Advanced to 5 (for
     * example [2, 1, 2]) and Hard to 7 (for example [2, 3, 2]). Any other level string returns [1,
     * 1, 1], and a null level fails at the switch.
     */
    List<Integer> createWorkers(String level) {
        List<Integer> list = new ArrayList<>();
        list.add(1);
        list.add(1);
        list.add(1);
        switch (level) {
            case "Easy":
                return list;
            case "Medium":
                //increase one of the workers randomly
                int randomNum = (int) (Math.random() * 3);
                list.set(randomNum, list.get(randomNum) + 1);
                return list;
            case "Advanced":
                // increase two workers, but not the same
                int number1 = (int) (Math.random() * 3);
                list.set(number1, list.get(number1) + 1);
                int number2 = number1;
                // Draws again until the second index differs from the first, so two different
                // entries are each raised by one.
                while (number2 == number1) {
                    number2 = (int) (Math.random() * 3);
                }
                list.set(number2, list.get(number2) + 1);
                return list;
            case "Hard":
                // Hard overwrites every entry with 2 before adding one more at random, then breaks
                // to the shared return.
                list.set(0, 2);
                list.set(1, 2);
                list.set(2, 2);
                randomNum = (int) (Math.random() * 3);
                list.set(randomNum, list.get(randomNum) + 1);
                break;
        }
        return list;
    }

    /**
     * The duration is in milliseconds, and 0 switches at once.
     * setFillAfter keeps the final alpha, so a faded-out view stays see-through but still takes
     * clicks. That is why callers set clickability separately.
     */
    void fadeOutAnimation(View v, int duration) {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        v.startAnimation(animation);
        animation.setDuration(duration);
        animation.setFillAfter(true);
    }

    /**
     * Mirror of fadeOutAnimation: it ends fully opaque and keeps that state, and callers still set
     * clickability themselves.
     */
    void fadeInAnimation(View v, int duration) {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        v.startAnimation(animation);
        animation.setDuration(duration);
        animation.setFillAfter(true);
    }
}
