/*
 * Shows the league's group-buying pages in a ViewPager: two LeagueGroupFragment pages, mode 1 and
 * mode 2, are built from the incoming allianceid extra and tied to one IndicatorBar that titles
 * and switches them. The bar sits in a static field so the fragments can reach it after they load.
 */
package com.example.administrator.zhiliangshoppingmallstudio.activity_league;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.example.administrator.zhiliangshoppingmallstudio.R;
import com.example.administrator.zhiliangshoppingmallstudio.fragment_league.LeagueGroupFragment;
import com.example.administrator.zhiliangshoppingmallstudio.view.IndicatorBar;

import java.util.Arrays;

/**
 * 联盟主页的“联盟群组”页：进行中和历史集采两页。两页的LeagueGroupFragment加载后把各自的数量写进静态的indicatorbar。
 */
public class LeagueGroupActivity extends FragmentActivity {
    public static IndicatorBar indicatorbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.league_group_activity);
        String allianceid = getIntent().getStringExtra("allianceid");
        // Both pages are created up front and kept in this array, and the adapter hands back these
        // same instances for each position. allianceid is null when the extra is absent.
        final Fragment[] pages = {new LeagueGroupFragment(1, allianceid), new LeagueGroupFragment(2, allianceid)};
        ViewPager viewPager = (ViewPager) findViewById(R.id.league_group_viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        indicatorbar = (IndicatorBar) findViewById(R.id.league_group_indicatorbar);
        // The tab count comes from the page array, so the bar and the adapter both hold two
        // entries. The titles set next must follow the same order as pages.
        indicatorbar.setNum(pages.length);
        indicatorbar.setTitles(Arrays.asList("进行中", "历史集采"));
        indicatorbar.setViewPager(viewPager);
        // Marks the first tab as selected by hand, matching the ViewPager's starting position 0.
        indicatorbar.onPageSelected(0);
    }
}
