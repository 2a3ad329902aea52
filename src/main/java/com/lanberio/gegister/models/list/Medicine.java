/*
 * Serializable record of one medicine's id, name, weights, price, unit and concentration. Its
 * getters and setters store and return values as given, with no checks.
 */
package com.lanberio.gegister.models.list;

import java.io.Serializable;

public class Medicine implements Serializable {
    private String medicineId;
    private String medicineName;
    /**
     * weight is an int while granulesWeight is a double, so only the latter keeps fractional
     * values; both start at zero.
     */
    private int weight;
    private double granulesWeight;
    private double price;
    /**
     * unit is free text and is never tied to price or weight in this class.
     */
    private String unit;
    private double concentration;

    public void setMedicineId(String medicineId) {
        this.medicineId = medicineId;
    }

    public void setMedicineName(String medicineName) {
        this.medicineName = medicineName;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setGranulesWeight(double granulesWeight) {
        this.granulesWeight = granulesWeight;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setConcentration(double concentration) {
        this.concentration = concentration;
    }

    public String getMedicineId() {
        return medicineId;
    }

    public String getMedicineName() {
        return medicineName;
    }

    public int getWeight() {
        return weight;
    }

    public double getGranulesWeight() {
        return granulesWeight;
    }

    public double getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    public double getConcentration() {
        return concentration;
    }

}
