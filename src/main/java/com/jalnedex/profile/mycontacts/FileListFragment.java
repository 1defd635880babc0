/*
 * Shows the names of the files in one fixed folder under external storage, passing the names and
 * the folder path to FileListAdapter. The folder is listed once, in onCreateView, so files added
 * later only appear when the view is created again. If storage is not mounted or the path is not a
 * directory, the adapter gets an empty list. Any exception during setup is printed and the
 * inflated view is still returned, possibly without an adapter.
 */
package com.jalnedex.profile.mycontacts;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileListFragment extends Fragment

{
    ListView fileList;
    String folderPath;
    Uri folderUri;

    FileListAdapter adapter;
    ContentResolver contentResolver;

    private File folder;
    private List<String> fileNames;

    public static FileListFragment newInstance() {
        Bundle args = new Bundle();
        FileListFragment fragment = new FileListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    // Inflates the list of saved profile photo files
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.file_list, container, false);
        fileList = (ListView) v.findViewById(R.id.f_list);
        try {

            folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/WhatsApp Profile Photos";
            folder = new File(folderPath);
            folderUri = Uri.fromFile(folder);

            contentResolver = getActivity().getContentResolver();
            String state = Environment.getExternalStorageState();
            List<String> fNames = new ArrayList<>();

            // Listing runs only when storage is mounted and the path is a directory; otherwise
            // fNames stays empty.
            if (Environment.MEDIA_MOUNTED.equals(state)) {

                if (folder.isDirectory()) {
                    File[] fileList = folder.listFiles();
                    // listFiles returns null on an I/O error or when the path is not a directory,
                    // so null is replaced by an empty array to avoid a NullPointerException in the
                    // loop.
                    for (File aFileList : fileList != null ? fileList : new File[0]) {
                        fNames.add(aFileList.getName());
                    }
                }
            }

            fileNames = fNames;

            Log.i("Data", "filepath" + folderPath);

            adapter = new FileListAdapter(getContext(), fileNames, folderPath);
            fileList.setAdapter(adapter);

            // setNestedScrollingEnabled exists from API 21, so older devices skip this call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fileList.setNestedScrollingEnabled(true);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return v;
    }
}
