/*
 * Hosts two child pages, a recommend list and a newest list, in a ViewPager, with two tab labels
 * and a three-part indicator that follows the swipe. The pager adapter is attached only once the
 * fragment is visible to the user, either in onCreateView or in a later setUserVisibleHint. Each
 * page keeps the login state it last saw. On every page selection, fresh() compares the stored
 * login state in shared preferences with that page's stored value and tells that child to refresh
 * only when the two differ.
 */
package com.example.administrator.zhiliangshoppingmallstudio.fragment_new;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.application.ZhiLiangShoppingMallApp;

import java.util.ArrayList;
import java.util.List;

public class QuestionFragment extends Fragment implements View.OnClickListener {

    /**
     * Login state last seen by page 0; set in init and updated by fresh().
     */
    private boolean login_flag1;    //上次登录标志
    /**
     * Login state last seen by page 1, tracked separately so that each page refreshes once after a
     * login change.
     */
    private boolean login_flag2;    //上次登录标志
    private TextView recommend_textview;
    private TextView newest_textview;
    private ImageView imageview1;
    private ImageView imageview2;
    private ImageView imageview3;
    private ViewPager viewpager;
    private RecommendFragment recommendFragment;
    private NewestFragment newestFragment;
    private List<Fragment> data;
    private FragmentPagerAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.question_fragment, null);
        initView(view);
        init();
        // When the fragment is not yet visible, the adapter is attached later by
        // setUserVisibleHint, which creates the child pages only when they are first shown.
        if (getUserVisibleHint()) {
            viewpager.setAdapter(adapter);
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisible()&&isVisibleToUser){
            // The view may not exist yet when the hint arrives, and the null-adapter check keeps
            // the adapter from being attached a second time.
            if(viewpager!=null&&viewpager.getAdapter()==null ){
                viewpager.setAdapter(adapter);
            }
        }
    }

    private void initView(View view) {
        recommend_textview = (TextView) view.findViewById(R.id.recommend_textview);
        newest_textview = (TextView) view.findViewById(R.id.newest_textview);
        imageview1 = (ImageView) view.findViewById(R.id.imageview1);
        imageview2 = (ImageView) view.findViewById(R.id.imageview2);
        imageview3 = (ImageView) view.findViewById(R.id.imageview3);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
    }

    private void init() {
        login_flag1=ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false);
        login_flag2=ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false);
        recommend_textview.setOnClickListener(this);
        newest_textview.setOnClickListener(this);
        data = new ArrayList<Fragment>();
        // Existing child instances are reused when the view is rebuilt for the same fragment
        // instance.
        if (recommendFragment == null) recommendFragment = new RecommendFragment();
        if (newestFragment == null) newestFragment = new NewestFragment();
        data.add(recommendFragment);
        data.add(newestFragment);
        adapter = new FragmentPagerAdapter(this.getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return data.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The FragmentManager can return a restored fragment instead of the one from
                // getItem, so the fields are repointed at the instance actually shown, and fresh()
                // then refreshes that instance.
                Object obj = super.instantiateItem(container, position);
                if (obj instanceof RecommendFragment) {
                    recommendFragment = (RecommendFragment) obj;
                } else if (obj instanceof NewestFragment) {
                    newestFragment = (NewestFragment) obj;
                }
                return obj;
            }

            @Override
            public int getCount() {
                return data.size();
            }
        };

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The three image views share a row by weight. Below half a swipe, imageview2
                // grows as 1+6p and imageview3 shrinks as 3-6p, so at p=0.25 the weights are 2.5
                // and 1.5. At p=0.5 only imageview2 has weight and fills the row. Past half,
                // imageview1 grows as 6(p-0.5), so at p=0.75 the weights are 1.5 and 2.5, reaching
                // 3 and 1 at the end.
                if (positionOffset!=0){
                if (positionOffset == 0.5f) {
                    imageview1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0));
                    imageview2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3));
                    imageview3.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0));
                } else if (positionOffset < 0.5f&&positionOffset>0) {
                    imageview1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0));
                    imageview2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1 + 6 * positionOffset));
                    imageview3.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3 - 6 * positionOffset));
                } else if (positionOffset > 0.5f) {
                    imageview1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 6 * (positionOffset - 0.5f)));
                    imageview2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 4 - 6 * (positionOffset - 0.5f)));
                    imageview3.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0));
                }
                }else {
                    // A zero offset means the pager is at rest, and the indicator is set to the
                    // settled layout for page 0 (0,1,3) or page 1 (3,1,0).
                    if (position==0){
                        imageview1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0));
                        imageview2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                        imageview3.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3));
                    }else if(position==1){
                        imageview1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3));
                        imageview2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                        imageview3.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0));
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
              // The selected tab's label is set to size 16 and the other to 14.
              switch (position){
                  case 0:
                      recommend_textview.setTextSize(16);
                      newest_textview.setTextSize(14);
                      break;
                  case 1:
                      newest_textview.setTextSize(16);
                      recommend_textview.setTextSize(14);
                      break;
              }
                fresh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tapping a label changes the page, which in turn runs onPageSelected and fresh().
        switch (v.getId()){
            case R.id.recommend_textview:
                viewpager.setCurrentItem(0);
                break;
            case R.id.newest_textview:
                viewpager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Does nothing before the view exists. Example: page 0 last saw logged out, the user then logs
     * in and swipes back to page 0. The stored flag is now true, so login_flag1 becomes true and
     * the recommend page refreshes. A second call finds no difference and does nothing.
     */
    public void fresh(){
        if (viewpager!=null){
            boolean login_flag = ZhiLiangShoppingMallApp.sharedPreferences.getBoolean("hasLogined", false);
            switch (viewpager.getCurrentItem())
            {
                case 0:
                    if(login_flag!=login_flag1){
                        login_flag1=login_flag;
                        if(recommendFragment!=null){
                            recommendFragment.refresh();
                        }
                    }
                    break;
                case 1:
                    if(login_flag!=login_flag2){
                        login_flag2=login_flag;
                        if(newestFragment!=null){
                            newestFragment.refresh();
                        }
                    }
                    break;
            }
        }
    }
}
