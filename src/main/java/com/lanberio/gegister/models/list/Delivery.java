/*
 * Holds the courier company, tracking number, contact phone and status of a shipped medicine
 * order, together with its route of timed stops. Every field has only a getter, so all values come
 * from the parsed server reply.
 */
package com.lanberio.gegister.models.list;

import java.util.List;

/**
 * The logistics of a shipped medicine order.
 */
public class Delivery {

    private String status;
    private String company;
    private String sn;
    private String tel;
    /**
     * Oldest first; the adapter reverses this list itself.
     */
    private List<RoutesEntity> routes;

    public String getStatus() {
        return status;
    }

    public String getCompany() {
        return company;
    }

    public String getSn() {
        return sn;
    }

    public String getTel() {
        return tel;
    }

    public List<RoutesEntity> getRoutes() {
        return routes;
    }

    /**
     * One stop on the route: a text note and its time, kept as the server's own string.
     */
    public static class RoutesEntity {

        private String remark;
        private String dateTime;

        public String getRemark() {
            return remark;
        }

        public String getDateTime() {
            return dateTime;
        }
    }
}
