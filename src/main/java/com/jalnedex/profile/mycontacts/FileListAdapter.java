/*
 * Adapts a list of file names to rows of the file_item layout, each showing the name and the image
 * decoded from folderPath joined with that name. Rows are recycled through a FileViewHolder kept
 * as the view's tag, so findViewById runs only when a row is first inflated. The name list is kept
 * by reference, so a caller that changes it has to notify the adapter.
 */
package com.jalnedex.profile.mycontacts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

/**
 * One row for each file name in folderPath, with the image decoded from that file.
 */
public class FileListAdapter extends BaseAdapter {

    Context context;
    List<String> fileNames;
    String folderPath;

    public FileListAdapter(Context context, List<String> fileNames, String folderPath) {
        this.context = context;
        this.fileNames = fileNames;
        this.folderPath = folderPath;
    }

    @Override
    public int getCount() {
        return fileNames.size();
    }

    @Override
    public Object getItem(int position) {
        return fileNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a file if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null root, the layout_ attributes on the item layout's root are not applied.
            convertView = mLayoutInflater.inflate(R.layout.file_item, null);
            FileViewHolder mHolder = new FileViewHolder();
            mHolder.nameText = (TextView) convertView.findViewById(R.id.f_name);
            mHolder.image = (ImageView) convertView.findViewById(R.id.f_image);
            convertView.setTag(mHolder);
        }

        // Every view this adapter inflates gets its holder tag, so the cast holds for any
        // convertView the list hands back.
        FileViewHolder holder = (FileViewHolder) convertView.getTag();

        String fileName = fileNames.get(position);
        holder.nameText.setText(fileName);

        // A file that does not decode shows the placeholder.
        Bitmap image = BitmapFactory.decodeFile(new File(folderPath, fileName).getAbsolutePath());
        if (image != null) {
            holder.image.setImageBitmap(image);
        } else {
            // This branch is needed because a recycled row would otherwise keep the bitmap of the
            // file it showed before.
            holder.image.setImageResource(R.drawable.user_idoc);
        }

        return convertView;
    }

    static class FileViewHolder {
        TextView nameText;
        ImageView image;
    }
}
