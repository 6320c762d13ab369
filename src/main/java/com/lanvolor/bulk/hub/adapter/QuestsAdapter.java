/*
 * Supplies the pages of a tabbed pager. Pages 0 and 1 are question lists built from the first two
 * type values, and page 2 is either a to-answer list or a business list, depending on the isme
 * flag. The number of pages and their titles both come from the titles list.
 */
package com.lanvolor.bulk.hub.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanvolor.bulk.hub.ui.fragment.QuestionsChildFragment;
import com.lanvolor.bulk.hub.ui.fragment.ToAnswerFragment;
import com.lanvolor.bulk.lore.ui.fragment.BusinessNoFragment;

import java.util.List;

public class QuestsAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    private List<Integer> mType;
    private String code;
    private boolean isme;

    public QuestsAdapter(FragmentManager fm, List<String> title, List<Integer> type, boolean isme) {
        super(fm);
        this.titles = title;
        this.mType = type;
        this.isme = isme;

    }

    @Override
    public Fragment getItem(int position) {
        // Any position above 2 returns null, so titles may hold at most three entries, and mType
        // needs at least two values.
        Fragment fg = null;
        switch (position) {
            case 0:
                fg = QuestionsChildFragment.newInstance(mType.get(0));
                break;
            case 1:
                fg = QuestionsChildFragment.newInstance(mType.get(1));
                break;
            case 2:
                // isme picks the to-answer page; otherwise page 2 shows the business list with
                // fixed arguments.
                if (isme) {
                    fg = ToAnswerFragment.newInstance(false);
                } else {
                    fg = BusinessNoFragment.newInstance("ask", "", 0);
                }
                break;

            default:
                break;
        }
        return fg;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
