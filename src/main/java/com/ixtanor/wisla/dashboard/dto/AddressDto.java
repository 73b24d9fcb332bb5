/*
 * Serializable postal address with getters only. It has no setters or constructor, so values come
 * in through deserialization.
 */
package com.ixtanor.wisla.dashboard.dto;

import java.io.Serializable;

public class AddressDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private String country;
    private String city;
    private String house;
    private String floor;
    private String room;

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public String getHouse() {
        return house;
    }

    public String getFloor() {
        return floor;
    }

    public String getRoom() {
        return room;
    }
}
