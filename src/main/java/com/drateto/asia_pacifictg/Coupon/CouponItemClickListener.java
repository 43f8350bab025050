/*
 * Row click handler for the coupon list. It opens CouponDetail for the tapped coupon, passing its
 * fields as extras and its image through the static Coupon.couponImage.
 */
package com.drateto.asia_pacifictg.Coupon;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drateto.asia_pacifictg.conn.Bean_Cupon_RS;

class CouponItemClickListener implements AdapterView.OnItemClickListener {

    final CouponResponseListener parentListener;
    /**
     * The response the adapter was built from, so the clicked position indexes the same item in
     * its list.
     */
    final Bean_Cupon_RS.CuponRSData data;

    CouponItemClickListener(CouponResponseListener cuponResponseListener, Bean_Cupon_RS.CuponRSData cuponRSData) {
        this.parentListener = cuponResponseListener;
        this.data = cuponRSData;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only items whose exchange flag is "0", ignoring case, open the detail; any other value
        // makes the tap do nothing.
        if (data.getItemlist().get(position).getExchange().equalsIgnoreCase("0")) {
            // The period is shown as start and end joined by "~", for example "A~B".
            String time = data.getItemlist().get(position).getStarttime() +
                    "~" + data.getItemlist().get(position).getEndtime();
            Intent intent = new Intent(parentListener.coupon, CouponDetail.class);
            intent.putExtra("sDateTime", time);
            intent.putExtra("sCouname", data.getItemlist().get(position).getCouname());
            // The image goes through the static field rather than the intent; because the field is
            // now non-empty, Coupon.onResume reloads the list on return.
            Coupon.couponImage = data.getItemlist().get(position).getImage();
            intent.putExtra("sCouid", data.getItemlist().get(position).getCouid());
            intent.putExtra("sCmid", data.getItemlist().get(position).getCmid());
            intent.putExtra("sMemo", data.getItemlist().get(position).getMemo());
            parentListener.coupon.startActivity(intent);
        }
    }

}
