package com.lanberio.gegister.models;

import com.lanberio.gegister.models.list.WeAddress;

import java.io.Serializable;

/**
 * An invoice of a registration, a consultation or a medicine order. It travels as an Intent extra,
 * so it and its area are Serializable.
 */
public class Invoice implements Serializable {

    private String title;
    /**
     * The name of the invoice content as shown (the request sends its key).
     */
    private String content;
    private String recipientsName;
    private String phone;
    private String address;
    /**
     * The recipient's area as an object (the request sends only its id as "area").
     */
    private WeAddress.AreaEntity area;
    /**
     * Read directly by InvoiceSignActivity.
     */
    public double amount;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getRecipientsName() {
        return recipientsName;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public WeAddress.AreaEntity getArea() {
        return area;
    }
}
