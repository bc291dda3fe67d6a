/*
 * Stores a province as an id, a name, an expanded flag and its child city list, each written
 * through a setter. The list is kept by reference, not copied.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 省份及其下属城市
 */
public class Mix2LocationCityBean implements Serializable {
    private String id;
    private String city;
    /**
     * Defaults to false, meaning collapsed, until setSpread(true) is called.
     */
    private boolean spread;
    private ArrayList<LocationCityBean> childs_column_data;

    public void setId(String id) {
        this.id = id;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setSpread(boolean spread) {
        this.spread = spread;
    }

    public void setChilds_column_data(ArrayList<LocationCityBean> childs_column_data) {
        this.childs_column_data = childs_column_data;
    }
}
