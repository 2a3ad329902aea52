package com.lanberio.gegister.models.register;

/**
 * One day of a doctor's schedule.
 */
public class NumberData {

    /**
     * "yyyy-MM-dd", maybe followed by a time.
     */
    private String date;
    /**
     * The day's places; 0 when the doctor has no clinic that day.
     */
    private int total;
    /**
     * The places still free; 0 shows "约满".
     */
    private int available;
    private double price;

    public String getDate() {
        return date;
    }

    public int getTotal() {
        return total;
    }

    public int getAvailable() {
        return available;
    }

    public double getPrice() {
        return price;
    }
}
