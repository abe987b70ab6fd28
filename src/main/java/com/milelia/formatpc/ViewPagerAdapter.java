/*
 * Each page is a new ImageView built when the pager asks for it in instantiateItem and added to
 * the pager's container. That same view is the page's key, so isViewFromObject compares identity
 * and destroyItem removes it again.
 */
package com.milelia.formatpc;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows one image a page, from the drawable ids as passed.
 */
public class ViewPagerAdapter extends PagerAdapter
{
    private Context context;
    private ArrayList<Integer> imagens;

    public ViewPagerAdapter(Context context, ArrayList<Integer> imagens)
    {
        this.context = context;
        // The list is kept as passed, so getCount and each page read it as it is when asked.
        this.imagens = imagens;
    }

    @Override
    public int getCount()
    {
        return imagens.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        ImageView imageView = new ImageView(context);
        // position runs from 0 to getCount() - 1, so get stays in range while the list is
        // unchanged.
        imageView.setImageResource(imagens.get(position));
        container.addView(imageView);

        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }
}
