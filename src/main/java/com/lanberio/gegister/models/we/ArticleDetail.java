/*
 * Holds a single imgbody string behind a plain getter and setter.
 */
package com.lanberio.gegister.models.we;

public class ArticleDetail {
    private String imgbody;

    public String getImgbody() {
        return imgbody;
    }

    public void setImgbody(String imgbody) {
        this.imgbody = imgbody;
    }
}
