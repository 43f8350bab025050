/*
 * Keeps MainActivity's banner indicator in step with the selected gallery item.
 */
package com.drateto.asia_pacifictg;

import android.view.View;
import android.widget.AdapterView;

import com.aptg.gtapp.R;

class BannerSelectListener implements AdapterView.OnItemSelectedListener {
    final MainActivity activity;

    BannerSelectListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View v, int index, long id) {
        switch (adapterView.getId()) {
            case R.id.ski_banner_image:
                // Selection positions run past the banner count, so they are reduced modulo the
                // imgBannerResult size. For example, position 5 with 2 banners marks indicator 1.
                // An empty map would divide by zero.
                if(activity.imgBannerResult != null)
                    activity.changeIndicator(index % activity.imgBannerResult.size());
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> a) {

    }
}
