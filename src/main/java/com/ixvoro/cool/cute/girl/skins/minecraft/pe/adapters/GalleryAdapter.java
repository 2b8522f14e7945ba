/*
 * Supplies square, centre-cropped ImageViews for an android.widget.Gallery, one per Image row.
 * Each image is loaded through the shared ImageLoader, which App must have initialised before any
 * view is requested.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.db.tables.items.Image;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Thumbnails of the Gallery strip. An image name that is a URL is loaded as it is, any other name
 * is taken as a drawable resource name.
 */
public class GalleryAdapter extends BaseAdapter {

    private Context context;
    private List<Image> images;
    /**
     * Side of each thumbnail in pixels, derived from 88 dp.
     */
    private int size;

    /**
     * Shared by every thumbnail. RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888,
     * which halves the size of the cached bitmaps.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public GalleryAdapter(Context context, List<Image> images) {
        this.context = context;
        this.images = images;
        // Worked example: at density 2.0 this gives 176 px, and at 1.5 it gives 132 px.
        size = (int) (88 * context.getResources().getDisplayMetrics().density);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view already has its size and scale type, so only a new view is set up.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new Gallery.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        String name = images.get(position).getName();
        if (URLUtil.isValidUrl(name)) {
            ImageLoader.getInstance().displayImage(name, imageView, imageOptions);
        } else {
            int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            ImageLoader.getInstance().displayImage("drawable://" + id, imageView, imageOptions);
        }
        return imageView;
    }
}
