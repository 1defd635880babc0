/*
 * Backs the ListView in RandomContactsFragment with RandomContact items, filling each random_item
 * row with the contact's number, name and photo. Each newly inflated row caches its three child
 * views in a ContactViewHolder kept as the view's tag, so a recycled row reuses them instead of
 * searching again. getCount, getItem and getView read the caller's list itself, while itemsCopy
 * holds a shallow snapshot taken in the constructor.
 */
package com.jalnedex.profile.mycontacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class RandomContactAdapter extends BaseAdapter {

    public List<RandomContact>items;
    private ArrayList<RandomContact> itemsCopy;
    Context context;

    public RandomContactAdapter(Context context, ArrayList<RandomContact>items) {
        this.items = items;
        this.context = context;

        itemsCopy=new ArrayList<>();
        // The snapshot holds the same RandomContact objects, so changes to an item's fields show
        // in both lists, but list adds or removals do not.
        itemsCopy.addAll(this.items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ContactViewHolder mHolder;
        mHolder = new ContactViewHolder();

        // Only a new row is inflated and tagged with a holder; a recycled convertView is used as
        // is and its existing tag is read below.
        if (convertView == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mLayoutInflater.inflate(R.layout.random_item, null);
            mHolder.nameText = (TextView) convertView.findViewById(R.id.r_name);
            mHolder.numberText = (TextView) convertView.findViewById(R.id.r_no);
            mHolder.photo = (CircularImageView) convertView.findViewById(R.id.rc_image);
            convertView.setTag(mHolder);
        }

        ContactViewHolder holder = (ContactViewHolder) convertView.getTag();

        RandomContact contact = items.get(position);
        holder.numberText.setText(contact.getNumber());
        holder.nameText.setText(contact.getName());


        // A null photo shows the default drawable; an OutOfMemoryError while setting the bitmap is
        // caught and the same default is set instead, so the row still renders.
        try {

            if (contact.getPhoto() != null) {
                holder.photo.setImageBitmap(contact.getPhoto());
            } else {
                holder.photo.setImageResource(R.drawable.user_idoc);
            }

        } catch (OutOfMemoryError oom) {
            holder.photo.setImageDrawable(context.getDrawable(R.drawable.user_idoc));
            oom.printStackTrace();
        }

        return convertView;
    }

    static class ContactViewHolder
    {
        TextView nameText,numberText;
        CircularImageView photo;
    }
}
