/*
 * Shows a three-page swipeable intro. A ViewPager backed by SlidePagerAdapter renders one
 * SlidePageFragment per page, and this activity, as page-change listener, keeps three indicator
 * dots and a skip/finish label in step with the selected page. onCreate first checks
 * MyApplication.sessionState and may send the user to Welcome; otherwise it reads the "from"
 * extra, binds the views and wires the pager. Tapping the label ends the intro. When the intro was
 * opened from Welcome, it also records completion in preferences and moves on to MainActivity.
 */
package com.drateto.asia_pacifictg.slide;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aptg.gtapp.R;
import com.drateto.asia_pacifictg.MainActivity;
import com.drateto.asia_pacifictg.MyApplication;
import com.drateto.asia_pacifictg.Welcome;

public class ScreenSlideActivity extends FragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private ImageView dotOne, dotTwo, dotThree;
    private TextView slideTextView;
    /**
     * Value of the "from" extra. onClick uses it to decide whether the label leads on to
     * MainActivity or only closes this activity.
     */
    private String source;
    /**
     * Index of the page last reported by onPageSelected, starting at 0.
     */
    private int currentPage = 0;

    private void bindViews() {
        dotOne = (ImageView) findViewById(R.id.dot1);
        dotTwo = (ImageView) findViewById(R.id.dot2);
        dotThree = (ImageView) findViewById(R.id.dot3);
        slideTextView = (TextView) findViewById(R.id.tv_slide);
        viewPager = (ViewPager) findViewById(R.id.pager);
    }

    private void initFromIntent() {

        // getExtras() is used without a null check, so the launching intent must carry extras or
        // this line throws.
        Bundle bundle = getIntent().getExtras();
        source = bundle.getString("from");

        // Views must be bound before setupSlides, which writes to the dots and label at once.
        bindViews();
        setupSlides();
    }

    private void openWelcome() {
        Intent intent = new Intent(this, Welcome.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void setupSlides() {
        // Starts the indicator in the page-0 state so it is correct before the first swipe reaches
        // onPageSelected.
        dotOne.setImageResource(R.drawable.ic_slide_options_on);
        dotTwo.setImageResource(R.drawable.ic_slide_options_off);
        dotThree.setImageResource(R.drawable.ic_slide_options_off);
        slideTextView.setText(getString(R.string.screen_slide_skip));

        pagerAdapter = new SlidePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        slideTextView.setOnClickListener(this);
    }

    private void finishSlidesOpenMain() {
        // Mode 0 is private storage. commit writes synchronously, so the flag is stored before the
        // activity finishes.
        SharedPreferences sp = getSharedPreferences("ScreenSlide", 0);
        sp.edit().putBoolean("isEndSlide", true).commit();
        finish();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        currentPage = arg0;
        // Exactly one dot is switched on per page. For example, arg0 = 2 lights dotThree and
        // changes the label from skip to finish. Indices outside 0 to 2 leave the views unchanged.
        switch (arg0) {
            case 0:
                dotOne.setImageResource(R.drawable.ic_slide_options_on);
                dotTwo.setImageResource(R.drawable.ic_slide_options_off);
                dotThree.setImageResource(R.drawable.ic_slide_options_off);
                slideTextView.setText(getString(R.string.screen_slide_skip));
                break;
            case 1:
                dotOne.setImageResource(R.drawable.ic_slide_options_off);
                dotTwo.setImageResource(R.drawable.ic_slide_options_on);
                dotThree.setImageResource(R.drawable.ic_slide_options_off);
                slideTextView.setText(getString(R.string.screen_slide_skip));
                break;
            case 2:
                dotOne.setImageResource(R.drawable.ic_slide_options_off);
                dotTwo.setImageResource(R.drawable.ic_slide_options_off);
                dotThree.setImageResource(R.drawable.ic_slide_options_on);
                slideTextView.setText(getString(R.string.screen_slide_finish));
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_slide:
                // Calling equalsIgnoreCase on the literal tolerates a null source, which then
                // takes the plain finish path.
                if ("Welcome".equalsIgnoreCase(source)) {
                    finishSlidesOpenMain();
                } else {
                    finish();
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_slide);

        // A sessionState of -1 sends the user to Welcome. openWelcome calls finish, so the
        // isFinishing check below then skips the setup.
        if (MyApplication.sessionState == -1) {
            openWelcome();
        }

        if (!isFinishing()) {
            initFromIntent();
        }
    }


    /**
     * Supplies a fixed three pages, matching the three dots and the three cases in onPageSelected.
     * getItem is asked only for pages the fragment manager does not already hold.
     */
    private class SlidePagerAdapter extends FragmentPagerAdapter {
        public SlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {

            return SlidePageFragment.newInstance(position);
        }


    }
}
