/*
 * Immutable region record with no setters; its four values are fixed by the constructor, and it is
 * Serializable so it can be written by Java serialization.
 */
package com.quaralix.diandiandriver.bean;

import java.io.Serializable;

/**
 * 行政区划：高德的adcode、名称、级别（province、city、district）和上级的adcode
 */
public class AMapCityBean implements Serializable {

    private String adcode;
    private String name;
    private String level;
    /**
     * Holds another region's adcode, so parents are found by matching it to getAdcode.
     */
    private String parent;

    public AMapCityBean(String adcode, String name, String level, String parent) {
        this.adcode = adcode;
        this.name = name;
        this.level = level;
        this.parent = parent;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }

    public String getParent() {
        return parent;
    }

    /**
     * Lists all four fields, for logs and debugging.
     */
    @Override
    public String toString() {
        return "AMapCityBean{" +
                "adcode='" + adcode + '\'' +
                ", name='" + name + '\'' +
                ", level='" + level + '\'' +
                ", parent='" + parent + '\'' +
                '}';
    }
}
