/*
 * Feeds a pager one page per picture path. Each page is an ImageView built when the pager asks for
 * it, sized to fill the pager and loaded by Glide from the file. It is torn down when the pager
 * drops it.
 */
package com.dalsaria.launcher.ui.set.file.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalsaria.launcher.widget.viewpage.ViewPagerAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * One page per picture file: the whole picture, fitted to the screen.
 */
public class ImagePagerAdapter extends ViewPagerAdapter {

    private final ArrayList<String> imagePaths;

    public ImagePagerAdapter(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        // A null list is treated as having no pages.
        return imagePaths == null ? 0 : imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page view itself is the key that instantiateItem returns.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(container.getContext()).load(new File(imagePaths.get(position))).into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        // The Glide request is cleared before removal, so a load still running does not fill a
        // view that has left the pager.
        Glide.clear(view);
        container.removeView(view);
    }
}
