/*
 * Wrapper for a brand list; a JSON mapper fills it through the setters, and only the nested
 * CarBrand is Serializable, so single brands can be serialized on their own.
 */
package com.quaralix.diandiandriver.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The car brands, as api/driver/car/brands gives them; a brand's logo is a path relative to the
 * server base.
 */
public class CarBrandBean {
    /**
     * Null when the answer has no carBrands key.
     */
    private List<CarBrand> carBrands;

    public List<CarBrand> getCarBrands() {
        return carBrands;
    }

    public void setCarBrands(List<CarBrand> carBrands) {
        this.carBrands = carBrands;
    }

    /**
     * Static, so it can be built without an outer CarBrandBean; id stays 0 when missing.
     */
    public static class CarBrand implements Serializable {
        private int id;
        private String name;
        private String logo;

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

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
