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
                // Gallery positions can exceed the banner count, so they wrap: position 7 with 3
                // bitmaps marks indicator 1.
                if(activity.bannerBitmaps != null)
                    activity.updateBannerIndicator(index % activity.bannerBitmaps.size());
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> a) {

    }
}
