package com.lanberio.gegister.models.we;

/**
 * The statement page; its summary is HTML.
 */
public class Manifest {

    private String summary;

    public String getSummary() {
        return summary;
    }
}
