/*
 * Wrapper for a model list that a JSON mapper fills through its setters; only the nested CarModel
 * is Serializable.
 */
package com.quaralix.diandiandriver.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a brand's car models, as api/driver/car/models gives it.
 */
public class CarModelBean {
    private List<CarModel> carModels;

    public List<CarModel> getCarModels() {
        return carModels;
    }

    public void setCarModels(List<CarModel> carModels) {
        this.carModels = carModels;
    }

    /**
     * Static nested class holding just a name; it can be built without an outer instance.
     */
    public static class CarModel implements Serializable {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
