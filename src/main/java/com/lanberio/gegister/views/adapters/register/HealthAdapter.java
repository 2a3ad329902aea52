/*
 * Shows a list of health articles from one Articles page, each row with a cover image, title and
 * summary. setData replaces the page and addData appends to it. getView reuses row holders and
 * loads cover images through the shared ImageLoader. Items are not exposed through getItem; each
 * row's article is kept as the tag of its title view.
 */
package com.lanberio.gegister.views.adapters.register;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanberio.gegister.R;
import com.lanberio.gegister.models.Articles;
import com.lanberio.gegister.utils.ImageOptions;
import com.lanberio.gegister.utils.Urls;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * 健康百科adapter
 */
public class HealthAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions imageOptions;
    private Articles articles;

    /**
     * PauseOnScrollListener(imageLoader, true, true) pauses image loading while the list is
     * scrolled and while it flings, and resumes it when the list stops. This replaces any scroll
     * listener already set on listView.
     */
    public HealthAdapter(Context context, ListView listView) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        //上下滑动的时候图片的加载
        listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true));
        initOption();
    }

    private void initOption() {
        imageOptions = ImageOptions.getDisplayImageOptions(R.drawable.default_pic);
    }

    /**
     * A null page is ignored and the current rows stay.
     */
    public void setData(Articles articles) {
        if (articles != null) {
            this.articles = articles;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the item list of the page held from setData, so setData must have stored a page
     * with a non-null item list first.
     */
    public void addData(Articles articles) {
        if (articles != null) {
            this.articles.getItems().addAll(articles.getItems());
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Returns 0 until setData has stored a page with an item list.
        int count = 0;
        if (articles != null && articles.getItems() != null) {
            count = articles.getItems().size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The holder is kept as the plain view tag. Recycled rows reuse it and have every
            // field rewritten below.
            convertView = inflater.inflate(R.layout.view_health_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Articles.ItemsEntity article = articles.getItems().get(position);
        if (article != null) {
            Articles.ItemsEntity.CoverImageEntity coverImage = article.getCoverImage();
            // The cover URL is Urls.BASICURL plus the image's absolute path. Without a cover,
            // default_pic is set directly, so a recycled row does not keep another article's
            // image.
            if (coverImage != null) {
                imageLoader.displayImage(Urls.BASICURL + coverImage.getAbsolutePath(), holder.healthPic, imageOptions);
            } else {
                holder.healthPic.setImageResource(R.drawable.default_pic);
            }
            holder.healthTitle.setText(article.getTitle());
            holder.healthContent.setText(article.getSummary());
            holder.healthTitle.setTag(article);
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.health_pic)
        ImageView healthPic;
        @Bind(R.id.health_title)
        TextView healthTitle;
        @Bind(R.id.health_content)
        TextView healthContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
