/*
 * Checks TabsScrollView against a real ViewPager: there is one tab per adapter page, each tab's
 * text is the page title, the current tab has the selected colour, and a tap on a tab moves both
 * the pager and selectPosition. The pager helper builds a ViewPager whose adapter makes one plain
 * View per page and takes its titles from the varargs. The test then sets the colours and the
 * pager, builds the tabs and attaches them before checking and tapping.
 */
package com.vivo.video.online.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.video.online.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The channel tabs of the short-video tab follow the pager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabsScrollViewTest {

    /**
     * Both the page count and the titles come from the titles array, so page i is titled
     * titles[i], and an empty array gives a pager with no pages.
     */
    private static ViewPager pager(Context context, final String... titles) {
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's view is also its key, so comparing identity is enough to match a
                // view to its object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The new view is added to the container and returned as its own key; destroyItem
                // removes that same object.
                View view = new View(container.getContext());
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        return pager;
    }

    @Test
    public void tabsShowPageTitlesAndATapSelectsThePage() {
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        // Without badges, as the short-video tab has outside the video player host.
        TabsScrollView tabs = new TabsScrollView(context) {
            @Override
            protected boolean isBadgeLayoutEnabled() {
                return false;
            }
        };
        ViewPager pager = pager(context, "Recommended", "Funny", "Music");
        // The first colour is for unselected tabs and the second for the selected one, as the
        // assertions show: tab 0, current at the start, reads 0xFFFF4A6E.
        tabs.setTabTextColors(0xFF999999, 0xFFFF4A6E);
        tabs.setViewPager(pager);
        // The tabs are built after the pager is set, and three tabs are expected, one per title.
        tabs.buildTabs();
        context.setContentView(tabs);

        assertEquals(3, tabs.tabContainer.getChildCount());
        assertEquals("Funny", tabs.getTabTextView(1).getText().toString());
        assertEquals(0xFFFF4A6E, tabs.getTabTextView(0).getCurrentTextColor());

        // Tapping the third tab must move the pager to page 2, set selectPosition to 2 and move
        // the selected colour from tab 0 to tab 2.
        Screens.tap(Screens.seen(tabs.tabContainer.getChildAt(2)));
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, tabs.selectPosition);
        assertEquals(0xFFFF4A6E, tabs.getTabTextView(2).getCurrentTextColor());
        assertNotEquals(0xFFFF4A6E, tabs.getTabTextView(0).getCurrentTextColor());
    }
}
