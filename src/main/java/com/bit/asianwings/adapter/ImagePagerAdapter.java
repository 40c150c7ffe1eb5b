package com.bit.asianwings.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bit.asianwings.object.ImagesObj;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Main's pager: one page per image, loaded from its link through the shared ImageLoader.
 */
public class ImagePagerAdapter extends PagerAdapter {

	private ArrayList<ImagesObj> imagesObjs;
	private Context context;

	public ImagePagerAdapter(ArrayList<ImagesObj> imagesObjs, Context context) {
		this.imagesObjs = imagesObjs;
		this.context = context;
	}

	@Override
	public int getCount() {
		return imagesObjs.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView iv = new ImageView(context);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Added first: the loader sizes the image by the view's layout params.
		container.addView(iv);
		ImageLoader.getInstance().displayImage(imagesObjs.get(position).getLink(), iv);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
