/*
 * Shows the chosen photos in a grid of at most four cells. An entry containing "camera_default" is
 * drawn as the add-photo button, and every other path is loaded through the image loader passed
 * in. The list is held as given, so changes the owner makes to it show after setDataList or
 * another notifyDataSetChanged.
 */
package com.lanberio.gegister.views.adapters.consultation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanberio.gegister.R;
import com.lanberio.gegister.utils.ImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The picked photos ("file://..." paths, at most 4) of a consultation or question; the entry
 * "camera_default" is the add-photo cell.
 */
public class GridImageAdapter extends BaseAdapter {
    private static final int MAX_PHOTOS = 4;
    private LayoutInflater inflater;
    private ArrayList<String> dataList;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public GridImageAdapter(Context context, ArrayList<String> dataList, ImageLoader imageLoader) {
        inflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.imageLoader = imageLoader;
        options = ImageOptions.getDisplayImageOptions(R.drawable.default_pic);
    }

    public void setDataList(ArrayList<String> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, and a longer list is cut at MAX_PHOTOS: five entries show
        // four cells.
        return dataList == null ? 0 : Math.min(dataList.size(), MAX_PHOTOS);
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.view_grid_image_item, viewGroup, false);
        }
        ImageView image = (ImageView) view.findViewById(R.id.grid_image);
        String path = dataList.get(position);
        // The add-photo cell is matched by substring, so any path containing "camera_default" is
        // drawn as the camera icon.
        if (path.contains("camera_default")) {
            // A recycled view may still have a photo loading into it; cancelling that load keeps
            // it from replacing the camera icon.
            imageLoader.cancelDisplayTask(image);
            image.setImageResource(R.drawable.camera_default);
        } else {
            imageLoader.displayImage(path, image, options);
        }
        return view;
    }
}
