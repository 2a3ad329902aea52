package com.lanberio.gegister.models.list;

import java.io.Serializable;

/**
 * A delivery address of the member. It travels in Bundles and is sent whole, as Gson JSON, when
 * saved, so every field here is also a request field.
 */
public class MemberAddress implements Serializable {

    private String id;
    private String name;
    private String phone;
    /**
     * The id of the picked area (WeAddress.AreaEntity).
     */
    private String areaCode;
    /**
     * The area's label, given by the server.
     */
    private String areaCodeDesc;
    private String address;
    private boolean isDefault;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaCodeDesc() {
        return areaCodeDesc;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
