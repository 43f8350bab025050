/*
 * Feeds a Gallery with images from a map keyed by index, wrapping positions so that two or more
 * images scroll without end. Each call builds a new ImageView that is stretched to fill its cell.
 */
package com.drateto.asia_pacifictg.swipe;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.LinkedHashMap;

public class GalleryAdapter extends BaseAdapter {

	private Context context;
	private LinkedHashMap<Integer, Bitmap> bitmaps;

	public GalleryAdapter(Context context, LinkedHashMap<Integer, Bitmap> bitmaps) {
		super();
		this.context = null;
		this.bitmaps = null;
		this.context = context;
		this.bitmaps = bitmaps;
	}

	@Override
	public int getCount() {
		// With two or more images the count is Integer.MAX_VALUE, so the gallery never reaches an
		// end. With one image or none, the real size is used.
		if (this.bitmaps.size() > 1) {
			return Integer.MAX_VALUE;
		} else {
			return bitmaps.size();
		}
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageview = new ImageView(context);

		// Adding the size once brings a negative position into range only if it is greater than
		// minus the size.
		if (position < 0) {
			position = position + bitmaps.size();
		}

		// Wraps the position onto an index. For example, position 7 with 3 images looks up key 1.
		// Keys must run from 0 to size minus 1, otherwise the view gets a null bitmap.
		position = position % bitmaps.size();

		imageview.setImageBitmap(bitmaps.get(position));

		imageview.setLayoutParams(new Gallery.LayoutParams(
				Gallery.LayoutParams.MATCH_PARENT,
				Gallery.LayoutParams.MATCH_PARENT));

		imageview.setScaleType(ImageView.ScaleType.FIT_XY);

		return imageview;
	}
}
