/*
 * Serves a ViewPager the fragments of a given list, one page each; page count and content follow
 * that list as it stands.
 */
package ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** Pages of the history screen: one fragment per page, in list order. */
public class HistoryPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> pages;

    public HistoryPagerAdapter(FragmentManager fm, List<Fragment> pages) {
        // With this behaviour only the page on screen reaches the resumed state; the others stop
        // at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
