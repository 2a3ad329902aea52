/*
 * Mutable pair of int values, doctorReply and prescription, each zero until set; unlike several
 * sibling models it does not implement Serializable.
 */
package com.lanberio.gegister.models.home;

public class Markers {
    private int doctorReply;
    private int prescription;

    public void setPrescription(int prescription) {
        this.prescription = prescription;
    }

    public void setDoctorReply(int doctorReply) {
        this.doctorReply = doctorReply;
    }

    public int getPrescription() {
        return prescription;
    }

    public int getDoctorReply() {
        return doctorReply;
    }

}
