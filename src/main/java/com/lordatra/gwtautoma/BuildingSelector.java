/*
 * Picks buildings to construct by builder count from a shrinking pool: selectBuilding takes the
 * first remaining building whose builder requirement exactly equals the given count, records it as
 * built and drops every entry with the same name from the pool. An upgrade request recurses once
 * with one builder fewer and the upgrade flag cleared. The pool is the list passed to the
 * constructor, not a copy, so removals are visible to its owner and persist across calls.
 */
package com.lordatra.gwtautoma;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.ConsoleHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

class BuildingSelector {
    private static final Logger logger = Logger.getLogger(BuildingSelector.class.getName());
    private List<Building> possibleBuildings;
    private List<Building> builtBuildings;
    private Building selectedBuilding;
    private static final Handler handler = new ConsoleHandler();

    BuildingSelector(List<Building> listOfBuildings){
        this.possibleBuildings = listOfBuildings;
        builtBuildings = new ArrayList<>();
    }

    Building selectBuilding(int builders, boolean checkForUpgrade){
        if (builders == 0){
            logger.info("Did not find a building");
            return null;
        }
        logger.setLevel(Level.ALL);
        handler.setLevel(Level.ALL);
        // Removing before adding keeps the single static handler attached once, so repeated calls
        // do not print each log line several times.
        logger.removeHandler(handler);
        logger.addHandler(handler);

        List<Building> buildingsExact = new ArrayList<>();

        if (!checkForUpgrade){
            for (int i=0;i<possibleBuildings.size();i++){
                if (builders == possibleBuildings.get(i).getBuilders()){
                    buildingsExact.add(possibleBuildings.get(i));
                }
            }
            if (!buildingsExact.isEmpty()){
                selectedBuilding= buildingsExact.get(0);
                logger.info("Selected Building: " + selectedBuilding.getName());

                builtBuildings.add(selectedBuilding);
                for (Iterator<Building> iterator = possibleBuildings.iterator();iterator.hasNext();){
                    Building possibleBuilding = iterator.next();
                    if (possibleBuilding.getName().equals(selectedBuilding.getName()))
                        iterator.remove();
                }


                return selectedBuilding;
            }
            else {
                if (buildingsExact.isEmpty()){
                    logger.info("No building found, checking upgrade");
                }
                return null;
            }

        }else {
            logger.info("Checking for upgrade");
            // For example, 3 builders with upgrade looks for an exact 2-builder match; 1 builder
            // recurses to 0, which returns null.
            return selectBuilding(builders-1,false);
        }

    }
}
