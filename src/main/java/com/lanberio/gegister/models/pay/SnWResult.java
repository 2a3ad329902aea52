/*
 * Carries the server's reply when a WeChat payment is started: the payment's serial number and a
 * source holding the fields of the pay request. Every field has only a getter, so all values come
 * straight from the parsed JSON.
 */
package com.lanberio.gegister.models.pay;

import com.google.gson.annotations.SerializedName;

/**
 * A WeChat payment started on the server: its serial number and the data for the pay request.
 */
public class SnWResult {

    /**
     * The payment's serial number on the server.
     */
    private String sn;
    private SourceEntity source;

    public String getSn() {
        return sn;
    }

    public SourceEntity getSource() {
        return source;
    }

    /**
     * The pay request's fields, all read as strings; timestamp is a string as well, not a number.
     */
    public static class SourceEntity {

        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * JSON key "package", a Java keyword.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
