/*
 * Supplies the level tabs to a pager and remembers each tab instance as the pager creates or
 * restores it, so clearLoadedWords can reach every tab already made.
 */
package com.nordanor.android.en.ui.screen.vocabulary.words.tabs;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * One tab per level, 0–4.
 */
public class LearnedWordsPagerAdapter extends FragmentPagerAdapter {

    private final LearnedWordsTab[] tabs = new LearnedWordsTab[5];

    public LearnedWordsPagerAdapter(FragmentManager fragmentManager, int behavior) {
        super(fragmentManager, behavior);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return LearnedWordsTab.newInstance(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // super.instantiateItem can return a fragment the manager restored without calling
        // getItem, so the reference is captured here and not in getItem.
        tabs[position] = (LearnedWordsTab) super.instantiateItem(container, position);
        return tabs[position];
    }

    @Override
    public int getCount() {
        // The array's length fixes the count at five and keeps each position inside the array's
        // bounds.
        return tabs.length;
    }

    /**
     * Empties the word list of every tab shown so far.
     */
    public void clearLoadedWords() {
        for (LearnedWordsTab tab : tabs) {
            if (tab != null) {
                tab.clearWords();
            }
        }
    }
}
