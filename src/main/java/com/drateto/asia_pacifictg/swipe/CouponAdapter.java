/*
 * Binds a list of coupon records to rows that show the coupon name, its validity period and its
 * state. Each row view is inflated once, and its child views are cached in a holder kept in the
 * view's tag, so recycled rows are only rebound. The exchange field picks between two looks: "0"
 * gives a highlighted row with an arrow, and any other value gives a grayed row with a received
 * label.
 */
package com.drateto.asia_pacifictg.swipe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.conn.Bean_Cupon_RS;

import java.util.List;

public class CouponAdapter extends BaseAdapter {

	private static final String TAG = MainGridAdapter.class.getSimpleName();
	private Context context;
	private List<Bean_Cupon_RS.CuponRSData.Cuponlist> coupons;
	private LayoutInflater inflater;

	public static class CouponViewHolder {

		TextView titleView;
		TextView dateView;
		TextView receiveView;
		ImageView arrowView;

	}

	public CouponAdapter(Context context,
						 List<Bean_Cupon_RS.CuponRSData.Cuponlist> coupons) {
		this.context = context;
		this.coupons = coupons;
	}

	@Override
	public int getCount() {
		// The list is kept by reference, so later changes to it change this count.
		return coupons.size();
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

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		CouponViewHolder holder = null;

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.coupon_list_item, null);
			holder = new CouponViewHolder();

			holder.titleView = (TextView) convertView
					.findViewById(R.id.tvEvenTitle);

			holder.dateView = (TextView) convertView
					.findViewById(R.id.tvEvenDate);

			holder.receiveView = (TextView) convertView
					.findViewById(R.id.tvReceive);

			holder.arrowView = (ImageView) convertView
					.findViewById(R.id.imageArrow);

			convertView.setTag(holder);

		} else {
			holder = (CouponViewHolder) convertView.getTag();
		}

		// Names longer than 15 characters get size 14 and all others size 16. Both branches set a
		// size because a recycled view keeps the last one it was given.
		if (15 < coupons.get(position).getCouname().length()) {
			holder.titleView.setTextSize(14);
		} else {
			holder.titleView.setTextSize(16);
		}

		holder.titleView.setText(coupons.get(position).getCouname());

		// The period shows the start and end values joined by " ~ ".
		holder.dateView.setText(coupons.get(position).getStarttime()
				+ " ~ "
				+ coupons.get(position).getEndtime());

		// The literal is on the left, so a null exchange value falls to the grayed branch instead
		// of throwing.
		if ("0".equalsIgnoreCase(coupons.get(position).getExchange())) {

			// INVISIBLE, unlike GONE, keeps the label's space, so the row layout stays the same in
			// both states.
			holder.receiveView.setVisibility(View.INVISIBLE);
			holder.arrowView.setVisibility(View.VISIBLE);

			holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.btn_text));
			holder.dateView.setTextColor(ContextCompat.getColor(context, R.color.black));

		} else {

			holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.listview_gray_text));
			holder.dateView.setTextColor(ContextCompat.getColor(context, R.color.listview_gray_text));

			// Text, colors and visibility are set in each branch because a recycled view still
			// carries the previous row's settings.
			holder.receiveView.setText(context.getString(R.string.home_coupon_receive));

			holder.receiveView.setVisibility(View.VISIBLE);
			holder.arrowView.setVisibility(View.INVISIBLE);

		}

		return convertView;
	}
}
