package com.callevo.biomass.entity.user;

/**
 * @Description:身份
 */
public class UserType {
    /**
     * Defaults to 0 when the JSON omits the id.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
