/*
 * Pages a ViewPager through images loaded from the app's assets, one page per asset path in the
 * list. instantiateItem inflates a slide page, fills its image from the asset at that position,
 * adds it to the container and returns the page view itself as the page's key. isViewFromObject
 * matches that key to its view by equality, and destroyItem removes the same view when the pager
 * drops the page.
 */
package com.teldedex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.teldedex.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SliderAdapter extends PagerAdapter {

    private ArrayList<String> images;
    private LayoutInflater inflater;
    private Context context;


    public SliderAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
        // Built once from the given context and reused for every page.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // One page per asset path; an empty list gives a pager with no pages.
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = inflater.inflate(R.layout.slide, view, false);

        final ImageView imageView = imageLayout.findViewById(R.id.image);
        // A missing or unreadable asset is only logged, and the page shows with no image. The
        // asset stream is closed once the image is read.
        try (InputStream in = context.getAssets().open(images.get(position))) {
            imageView.setImageDrawable(Drawable.createFromStream(in, null));
        } catch (IOException e) {
            e.printStackTrace();
        }

        view.addView(imageLayout, 0);

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

}
