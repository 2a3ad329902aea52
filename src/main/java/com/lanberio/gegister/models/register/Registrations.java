package com.lanberio.gegister.models.register;

import java.io.Serializable;

/**
 * One registration of an order; for a changed appointment the first one holds the original time.
 * It is part of a RegisterOrder, which travels as an extra, so it is Serializable.
 */
public class Registrations implements Serializable {

    /**
     * "yyyy-MM-dd..." (at least ten characters).
     */
    private String time;
    /**
     * "HH:mm..." (at least five characters).
     */
    private String periodTime;

    public String getTime() {
        return time;
    }

    public String getPeriodTime() {
        return periodTime;
    }
}
