/*
 * Shows a chat message's images in a grid. setData swaps in the list and redraws, and getView
 * loads each image through the image loader from Urls.BASICURL followed by the image's
 * absolutePath, showing the default picture while loading or on failure.
 */
package com.lanberio.gegister.views.adapters.consultation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanberio.gegister.R;
import com.lanberio.gegister.models.consult.ConsultImage;
import com.lanberio.gegister.utils.ImageOptions;
import com.lanberio.gegister.utils.Urls;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The images of one chat message, loaded from Urls.BASICURL + absolutePath.
 */
public class ChatGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ConsultImage> images = new ArrayList<>();
    private DisplayImageOptions options;

    public ChatGridAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        options = ImageOptions.getDisplayImageOptions(R.drawable.default_pic);
    }

    public void setData(List<ConsultImage> images) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.images = images != null ? images : new ArrayList<ConsultImage>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled cell view is reused, and only a null one is inflated.
        if (view == null) {
            view = inflater.inflate(R.layout.view_chat_grid_item, viewGroup, false);
        }
        ImageView image = (ImageView) view.findViewById(R.id.chat_grid_image);
        ConsultImage consultImage = images.get(position);
        // The cell's ImageView carries its ConsultImage as tag.
        image.setTag(consultImage);
        ImageLoader.getInstance().displayImage(Urls.BASICURL + consultImage.getAbsolutePath(), image, options);
        return view;
    }
}
