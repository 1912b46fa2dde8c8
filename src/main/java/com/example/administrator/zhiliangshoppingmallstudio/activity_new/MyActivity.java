/*
 * Hosts three coupon-style tabs ("new", "joined", "expired") as fragments in a ViewPager tied to
 * an indicator bar, opening on the tab given by the "index" extra. The fragments are wrapped in
 * holders kept in a static list, which the static pager adapter reads for its page count and
 * pages. Each activity instance remembers the list it installed and clears the static reference on
 * destroy only if it is still the current one.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_new;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.activity.ImmerseWhiteActivity;
import com.example.administrator.zhiliangshoppingmallstudio.fragment_new.ExpiredFragment;
import com.example.administrator.zhiliangshoppingmallstudio.fragment_new.UnuseFragment;
import com.example.administrator.zhiliangshoppingmallstudio.fragment_new.UseRecordFragment;
import com.example.administrator.zhiliangshoppingmallstudio.view.IndicatorBar;

import java.util.Arrays;
import java.util.List;

public class MyActivity extends ImmerseWhiteActivity implements View.OnClickListener {

    public ViewPager viewPager;
    private IndicatorBar indicatorBar;
    private TextView title_textview;
    private ImageView left_imageview;
    private FragmentAndPagerAdapter adapter;
    /**
     * Static so the static adapter class can reach it without an outer reference; it is shared by
     * every instance of this activity.
     */
    private static List<Holder> holderList;
    /**
     * Records which static list this instance installed, so onDestroy can tell whether a newer
     * instance has replaced it.
     */
    private List<Holder> ownHolderList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_activity);
        initView();
    }

    private void initView() {
        //获取上一个页面传递过来的值
        int index = getIntent().getIntExtra("index",0);
        // Must be filled before the adapter is created and attached, since getCount and getItem
        // read it.
        holderList = getList();
        ownHolderList = holderList;
        List<String> titles = Arrays.asList("新活动", "已参与", "已过期");
        indicatorBar = (IndicatorBar) findViewById(R.id.indicatorbar);
        indicatorBar.setTitles(titles);
        indicatorBar.setBackgroundColor(getResources().getColor(R.color.white));
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        title_textview = (TextView) findViewById(R.id.title_textview);
        left_imageview = (ImageView) findViewById(R.id.left_imageview);
        title_textview.setText("活动");
        left_imageview.setOnClickListener(this);
        adapter = new FragmentAndPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // A limit of 3 with only three pages keeps every fragment alive while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        indicatorBar.setViewPager(viewPager);
        // The indicator is told the start tab directly as well as moving the pager, so its
        // highlight matches from the start.
        indicatorBar.onPageSelected(index);
        viewPager.setCurrentItem(index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the instance that installed the current list clears it; if another instance has
        // since replaced it, the newer list is left alone.
        if (holderList == ownHolderList) {
            holderList = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_imageview:
                finish();
                break;
        }
    }

    //这是刺词方法的目的是用来接收tab左右创建页面
    private List<Holder> getList() {
        // Order here fixes tab order and must match the titles list; each fragment is created once
        // per call.
        return Arrays.asList(
                new Holder(new UnuseFragment()),
                new Holder(new UseRecordFragment()),
                new Holder(new ExpiredFragment())
        );
    }

    private static class FragmentAndPagerAdapter extends FragmentStatePagerAdapter {
        public FragmentAndPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same pre-built fragment instance for a position each time instead of
            // creating a new one.
            return holderList.get(position).fragment;
        }

        @Override
        public int getCount() {
            return holderList.size();
        }
    }

    private static class Holder {

        private Fragment fragment;

        public Holder(Fragment fragment) {
            this.fragment = fragment;
        }
    }
}
