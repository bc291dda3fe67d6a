/*
 * Holds a city record and implements Serializable. city has both a getter and a setter; id,
 * letter, latitude, longitude and indexpic have only setters here.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 城市
 */
public class LocationCityBean implements Serializable {
    private String id;
    private String city;
    private String letter;
    /**
     * Coordinates are kept as strings, with no conversion.
     */
    private String latitude;
    private String longitude;
    private String indexpic;

    public void setId(String id) {
        this.id = id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }
}
