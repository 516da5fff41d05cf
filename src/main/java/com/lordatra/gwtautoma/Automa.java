/*
 * Models the solo opponent. It rolls starting counts of engineers, builders and cowboys from a
 * difficulty name, picks a specialization code ("e", "b" or "c") from those counts, and keeps a
 * shuffled list of card indices. The constructor runs these steps in that order, because the
 * specialization reads the counts set just before it. Counts can later be raised one at a time,
 * and determineSpecialization can then be called again on the same fields.
 */
package com.lordatra.gwtautoma;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

public class Automa {
    private final static Logger logger = Logger.getLogger(Automa.class.getName());
    private int numEngineers;
    private int numBuilders;
    private int numCowboys;
    private String specialization = "none";
    private String color;
    /**
     * Holds card indices 0 to numberOfCards-1; after shuffleCards, index 0 is never first.
     */
    private List<Integer> cardOrder = new ArrayList<>();


    /**
     * Needs numberOfCards of at least 2, since shuffleCards keeps reshuffling until card 0 is not
     * at the front.
     */
    Automa(String difficulty, String color, int numberOfCards) {
        List<Integer> workersAutoma;
        workersAutoma = createWorkers(difficulty);
        numEngineers = workersAutoma.get(0);
        numBuilders = workersAutoma.get(1);
        numCowboys = workersAutoma.get(2);
        this.color = color;
        determineSpecialization();
        for (int i=0;i<numberOfCards; i++){
            cardOrder.add(i);
        }
        shuffleCards();

        logger.info("AUTOMA CREATED. CARD LIST: " + cardOrder.toString());




    }

    public String getColor() {
        return color;
    }
    public String getSpecialization() {
        return specialization;
    }
    public int getNumCowboys() {
        return numCowboys;
    }
    public int getNumBuilders() {
        return numBuilders;
    }
    public int getNumEngineers() {
        return numEngineers;
    }
    /**
     * Returns the list itself, so changes a caller makes alter this opponent's card order.
     */
    public List<Integer> getCardOrder() {
        return cardOrder;
    }


    public void increaseEngineers(){
        numEngineers += 1;
    }
    public void increaseBuilders(){
        numBuilders += 1;
    }
    public void increaseCowboys(){
        numCowboys += 1;
    }


    /**
     * Returns counts in the order engineers, builders, cowboys, starting from one each.
     * Math.random() is below 1, so times 3 and truncated it gives 0, 1 or 2. Totals are Easy 3,
     * Medium 4, Advanced 5 and Hard 7; an unmatched name leaves 1/1/1.
     */
    List<Integer> createWorkers(String difficulty){
        List<Integer> workersAutoma = new ArrayList<>();
        int randomInt;
        workersAutoma.add(1);//engineers
        workersAutoma.add(1);//builders
        workersAutoma.add(1);//cowboys

        switch (difficulty) {
            case "Easy":
                return workersAutoma;

            case "Medium":
                randomInt = (int)(Math.random() * 3); //random int from 0-2
                workersAutoma.set(randomInt, workersAutoma.get(randomInt) + 1);
                return workersAutoma;

            case "Advanced":
                randomInt = (int)(Math.random() * 3); //random int from 0-2
                workersAutoma.set(randomInt, workersAutoma.get(randomInt) + 1);
                // Rerolls until a second, different type is drawn; for example, first 2 then 0
                // turns 1/1/1 into 2/1/2.
                int randomInt2 = randomInt;
                while (randomInt2 == randomInt) {
                    randomInt2 = (int)(Math.random() * 3); //random int from 0-2
                }//ensure that randomInt != randomInt2
                workersAutoma.set(randomInt2, workersAutoma.get(randomInt2) + 1);
                return workersAutoma;

            case "Hard":
                // Hard starts at two each, then one type gets a third (roll 1 gives 2/3/2), and
                // control leaves the switch to reach the final return.
                workersAutoma.set(0, 2);
                workersAutoma.set(1, 2);
                workersAutoma.set(2, 2);
                randomInt = (int) (Math.random() * 3); //random int from 0-2
                workersAutoma.set(randomInt, workersAutoma.get(randomInt) + 1);
        }
        return workersAutoma;
    }

    /**
     * Sets the specialization to the type with the most workers, and a coin flip settles a two-way
     * tie for the lead. Three equal counts give a one-in-three pick only while the specialization is
     * "none"; otherwise they fall into the cowboy/builder tie. Because it is public, it can be
     * called again after the increase methods to recompute.
     */
    public void determineSpecialization() {
        if (specialization.equals("none") && numEngineers == numBuilders && numEngineers == numCowboys) {
                double random = Math.random();
                if (random < 0.34) {
                    specialization = "e";
                } else if (random < 0.67) {
                    specialization = "b";
                } else {
                    specialization = "c";
                }
        }
        //Engineer
        else if (numEngineers > numBuilders && numEngineers > numCowboys) {
                specialization = "e";
        }
        //Engineer/builder tie
        else if (numEngineers > numCowboys && numEngineers == numBuilders) {
                if (Math.random() < 0.5) {
                    specialization = "b";
                } else {
                    specialization = "e";
                }
        }
        //Engineer/cowboy tie
        else if (numEngineers > numBuilders && numEngineers == numCowboys) {
                if (Math.random() < 0.5) {
                    specialization = "c";
                } else {
                    specialization = "e";
                }
        }
        //Cowboy/builder tie
        else if (numCowboys == numBuilders) {
                if (Math.random() < 0.5) {
                    specialization = "c";
                } else {
                    specialization = "b";
                }
        }
        //Cowboy
        else if (numCowboys > numBuilders) {
                specialization = "c";
        }
        //Builder
        else if (numBuilders > numCowboys) {
                specialization = "b";
        }



        logger.info("SPECIALIZATION: " + specialization);
    }

    public void shuffleCards(){
        // Reshuffling the whole list, rather than swapping card 0 away, keeps every allowed order
        // equally likely.
        do { //ensure shuffle eliminates starting card as first draw
            Collections.shuffle(cardOrder);
        }while (cardOrder.get(0)==0);
    }


}
