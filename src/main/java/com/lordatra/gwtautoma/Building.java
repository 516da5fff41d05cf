/*
 * Plain record of one building: a name, the builder count it needs, a vp value and a built flag
 * that the constructor sets to false.
 */
package com.lordatra.gwtautoma;

public class Building {
    String name;
    Boolean isBuilt;
    int builders;
    int vp;

    public Building(String name, int builders, int vp){
        this.name = name;
        this.isBuilt = false;
        this.builders = builders;
        this.vp = vp;
    }

    public String getName() {
        return name;
    }
    public Boolean getBuilt() {
        return isBuilt;
    }
    public int getBuilders() {
        return builders;
    }
    public int getVp() {
        return vp;
    }

}
