/*
 * Mutable holder for one contact's name, number and photo bitmap, filled through setters and read
 * by ContactListAdapter, which shows a default image when the photo is null.
 */
package com.jalnedex.profile.mycontacts;

import android.graphics.Bitmap;

public class ContactEntry {

    String name;
    String number;
    Bitmap photo;
    Boolean selected = false;

    public Bitmap getPhoto() {
        return photo;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
