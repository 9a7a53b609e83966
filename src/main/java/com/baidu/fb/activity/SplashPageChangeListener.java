/*
 * Updates the splash pager's page dots and the page-three start button each time a page settles.
 * Logged-out users have four pages and see indicatorThree. Logged-in users have three pages and
 * indicatorThree stays hidden. On each user's last page all dots are hidden. For positions 0 to 3,
 * every case sets the visibility and image of all four dots and the button, so nothing from the
 * previous page carries over.
 */
package com.baidu.fb.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.fb.R;

final class SplashPageChangeListener implements ViewPager.OnPageChangeListener {
    
    private SplashsActivity activity;

    SplashPageChangeListener(SplashsActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll progress is ignored; only the settled selection changes the views.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // position is the index into the pageViews list that SplashsActivity built: 0 to 2 when
        // logged in, 0 to 3 when logged out.
        switch (position) {
            case 0:
                // pageTwoButton lives on the third page, so it stays invisible on the first two.
                activity.pageTwoButton.setVisibility(View.INVISIBLE);
                activity.indicatorOne.setVisibility(View.VISIBLE);
                activity.indicatorTwo.setVisibility(View.VISIBLE);
                activity.indicatorFour.setVisibility(View.VISIBLE);
                // indicatorThree appears only for logged-out users, whose extra login page makes
                // the dot count four.
                if (activity.notLoggedIn) {
                    activity.indicatorThree
                            .setVisibility(View.VISIBLE);
                } else {
                    activity.indicatorThree.setVisibility(View.GONE);
                }
                // Page 0: dot one drawn as splash_select, the rest as splash_normal.
                activity.indicatorOne.setImageResource(R.drawable.splash_select);
                activity.indicatorTwo.setImageResource(R.drawable.splash_normal);
                activity.indicatorThree.setImageResource(R.drawable.splash_normal);
                activity.indicatorFour.setImageResource(R.drawable.splash_normal);
                break;
            case 1:
                activity.pageTwoButton.setVisibility(View.INVISIBLE);
                activity.indicatorOne.setVisibility(View.VISIBLE);
                activity.indicatorTwo.setVisibility(View.VISIBLE);
                activity.indicatorFour.setVisibility(View.VISIBLE);
                if (activity.notLoggedIn) {
                    activity.indicatorThree
                            .setVisibility(View.VISIBLE);
                } else {
                    activity.indicatorThree.setVisibility(View.GONE);
                }
                // Page 1: dot two selected.
                activity.indicatorOne.setImageResource(R.drawable.splash_normal);
                activity.indicatorTwo.setImageResource(R.drawable.splash_select);
                activity.indicatorThree.setImageResource(R.drawable.splash_normal);
                activity.indicatorFour.setImageResource(R.drawable.splash_normal);
                break;
            // Position 2 is the third of four pages when logged out, but the final page when
            // logged in, so the two branches differ.
            case 2:
                if (activity.notLoggedIn) {
                    activity.pageTwoButton.setVisibility(View.INVISIBLE); 
                    activity.indicatorOne.setVisibility(View.VISIBLE);
                    activity.indicatorTwo.setVisibility(View.VISIBLE);
                    activity.indicatorFour.setVisibility(View.VISIBLE);
                    if (activity.notLoggedIn) {
                        activity.indicatorThree
                                .setVisibility(View.VISIBLE);
                    } else {
                        activity.indicatorThree.setVisibility(View.GONE);
                    }
                    
                    activity.indicatorOne.setImageResource(R.drawable.splash_normal);
                    activity.indicatorTwo.setImageResource(R.drawable.splash_normal);
                    // Logged out: dot three marks the third page and the button stays hidden,
                    // since a fourth page follows.
                    activity.indicatorThree.setImageResource(R.drawable.splash_select);
                    activity.indicatorFour.setImageResource(R.drawable.splash_normal);
                }else{
                    // Logged in: this is the last page, so its start button is shown and every dot
                    // is hidden; the dot images are still reset.
                    activity.pageTwoButton.setVisibility(View.VISIBLE); 
                    activity.indicatorOne.setVisibility(View.GONE);
                    activity.indicatorTwo.setVisibility(View.GONE);
                    activity.indicatorFour.setVisibility(View.GONE);
                    if (activity.notLoggedIn) {
                        activity.indicatorThree
                                .setVisibility(View.GONE);
                    } else {
                        activity.indicatorThree.setVisibility(View.GONE);
                    }
                    
                    activity.indicatorOne.setImageResource(R.drawable.splash_normal);
                    activity.indicatorTwo.setImageResource(R.drawable.splash_select);
                    activity.indicatorThree.setImageResource(R.drawable.splash_normal);
                    activity.indicatorFour.setImageResource(R.drawable.splash_normal);
                }
                break;
            // Position 3 exists only when the login page was added for a logged-out user. All dots
            // are hidden, and pageTwoButton stays invisible because the fourth page carries its
            // own start and login buttons.
            case 3:
                activity.pageTwoButton.setVisibility(View.INVISIBLE);
                activity.indicatorOne.setVisibility(View.GONE);
                activity.indicatorTwo.setVisibility(View.GONE);
                activity.indicatorFour.setVisibility(View.GONE);
                if (activity.notLoggedIn) {
                    activity.indicatorThree
                            .setVisibility(View.GONE);
                } else {
                    activity.indicatorThree.setVisibility(View.GONE);
                }
                
                activity.indicatorOne.setImageResource(R.drawable.splash_normal);
                activity.indicatorTwo.setImageResource(R.drawable.splash_normal);
                activity.indicatorThree.setImageResource(R.drawable.splash_select);
                activity.indicatorFour.setImageResource(R.drawable.splash_normal);
                break;
            // Any other position leaves all views unchanged.
            default:
                break;
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
