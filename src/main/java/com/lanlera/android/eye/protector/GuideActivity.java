/*
 * Shows a swipeable guide of three inflated page layouts in a ViewPager. The pages are collected
 * into a list that GuidePagerAdapter receives, and page changes go to a GuidePageListener holding
 * this activity. initViews must run before initData, because initPages sets the adapter and
 * listener on viewPager.
 */
package com.lanlera.android.eye.protector;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;

    private ArrayList<View> guidePages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initViews();
        initData();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vpGuide);
        findViewById(R.id.back).setOnClickListener(this);
    }

    private void initData() {
        guidePages = new ArrayList<View>();
        initPages();
    }

    private void initPages() {
        LayoutInflater inflater = LayoutInflater.from(this);

        // With a null root the layout is inflated detached, so the pager can attach it later.
        View view6 = inflater.inflate(R.layout.view_guide6, null);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.text_anim);

        view6.findViewById(R.id.user_tips).startAnimation(animation);

        View view2 = inflater.inflate(R.layout.view_guide2, null);
        View view3 = inflater.inflate(R.layout.view_guide3, null);

        // List order is page order: view_guide6 comes first, then view_guide2 and view_guide3.
        guidePages.add(view6);
        guidePages.add(view2);
        guidePages.add(view3);

        // The left arrow starts hidden because the first page has no page before it.
        findViewById(R.id.arrow_l).setVisibility(View.GONE);

        viewPager.setAdapter(new GuidePagerAdapter(guidePages));
        viewPager.setOnPageChangeListener(new GuidePageListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
