/*
 * Displays one full-screen guide image per pager page. newInstance stores the page index in the
 * fragment arguments, onCreate reads it back, and onCreateView picks the drawable for indices 0 to
 * 2.
 */
package com.drateto.asia_pacifictg.slide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.aptg.gtapp.R;

public class SlidePageFragment extends Fragment {

    private int pageIndex;

    public static SlidePageFragment newInstance(int page) {
        SlidePageFragment pageFragment = new SlidePageFragment();
        Bundle arguments = new Bundle();
        // Keeping the index in arguments rather than a constructor field lets it survive when the
        // framework recreates the fragment.
        arguments.putInt("page", page);
        pageFragment.setArguments(arguments);
        return pageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageIndex = getArguments().getInt("page");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the pager adds the returned view itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_screen_slide_page, container, false);

        int resId = 0;
        switch (pageIndex) {
            case 0:
                resId = R.drawable.main_guide_page1;
                break;
            case 1:
                resId = R.drawable.main_guide_page2;
                break;
            case 2:
                resId = R.drawable.main_guide_page3;
                break;
            // Any other index leaves resId at 0, so the ImageView gets no image.
            default:
                break;
        }

        ImageView imageView = (ImageView) rootView.findViewById(R.id.pager_imageview);
        imageView.setImageResource(resId);

        return rootView;
    }


}
