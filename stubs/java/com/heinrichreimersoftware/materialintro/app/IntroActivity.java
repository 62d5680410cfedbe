// Stand-in for material-intro (com.heinrichreimersoftware.materialintro), which is not served: an
// intro that pages through its slides with next, skip and finish buttons, its views built in code.
package com.heinrichreimersoftware.materialintro.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.heinrichreimersoftware.materialintro.slide.FragmentSlide;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends AppCompatActivity {
    private final List<FragmentSlide> slides = new ArrayList<>();
    private ViewPager pager;
    private Button back, skip, next;
    private boolean buttonBackVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return slides.get(position).getFragment();
            }

            @Override
            public int getCount() {
                return slides.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateNavigation();
            }
        });

        back = new Button(this);
        back.setText("Back");
        back.setOnClickListener(v -> pager.setCurrentItem(pager.getCurrentItem() - 1));
        skip = new Button(this);
        skip.setText("Skip");
        skip.setOnClickListener(v -> pager.setCurrentItem(slides.size() - 1));
        next = new Button(this);
        next.setOnClickListener(v -> nextSlide());

        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(back, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(skip, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(next, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(buttons);
        setContentView(root);
    }

    public void setFullscreen(boolean fullscreen) {
        if (fullscreen) getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void setButtonBackVisible(boolean visible) {
        buttonBackVisible = visible;
        updateNavigation();
    }

    public void addSlide(FragmentSlide slide) {
        slides.add(slide);
        pager.getAdapter().notifyDataSetChanged();
        updateNavigation();
    }

    /** Moves to the next slide if the current one lets it go forward; finishes after the last. */
    public void nextSlide() {
        int current = pager.getCurrentItem();
        Fragment fragment = slides.get(current).getFragment();
        // Only the next button checks canGoForward here: a swipe in this plain ViewPager still
        // moves past such a slide, while the library's own pager blocks that swipe.
        if (fragment instanceof SlideFragment && !((SlideFragment) fragment).canGoForward()) return;
        if (current + 1 < slides.size()) pager.setCurrentItem(current + 1);
        else finish();
    }

    private void updateNavigation() {
        if (pager == null || slides.isEmpty()) return;
        int current = pager.getCurrentItem();
        boolean last = current == slides.size() - 1;
        pager.setBackgroundColor(ContextCompat.getColor(this, slides.get(current).getBackground()));
        back.setVisibility(buttonBackVisible && current > 0 ? View.VISIBLE : View.INVISIBLE);
        skip.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
        next.setText(last ? "Finish" : "Next");
    }
}
