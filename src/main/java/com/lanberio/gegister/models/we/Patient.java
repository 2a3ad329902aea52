package com.lanberio.gegister.models.we;

import java.io.Serializable;

/**
 * A patient (就诊人) of the member. It travels as an Intent extra, so it is Serializable.
 */
public class Patient implements Serializable {

    private String id;
    private String name;
    /**
     * "male" or "female", never null.
     */
    private String sex;
    private int age;
    private String idcard;
    private String phone;
    private String address;
    private boolean isDefault;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public boolean getIsDefault() {
        return isDefault;
    }
}
