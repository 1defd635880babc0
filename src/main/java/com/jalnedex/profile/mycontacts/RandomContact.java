/*
 * Mutable holder for one contact loaded by RandomContactsFragment: name, number, contact id and an
 * optional thumbnail bitmap, which RandomContactAdapter replaces with a default image when null.
 */
package com.jalnedex.profile.mycontacts;

import android.graphics.Bitmap;

public class RandomContact {

    String name,id;
    String number;
    Bitmap photo;
    Boolean selected = false;

    public Bitmap getPhoto() {
        return photo;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }

    public void setId(String id) { this.id = id; }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
