/*
 * First-run guide screen. onCreate picks a layout set by screen size and inflates four guide
 * pages, adding the fourth (login) page to the pager only when no account is logged in. It wires
 * the start and login buttons to onClick and installs SplashPageChangeListener, which reads the
 * package-private indicator, button and notLoggedIn fields. Either button clears the first-install
 * state, then opens login or MainActivity and finishes. start() is how WelcomeHandlerCallback
 * opens this screen.
 */
package com.baidu.fb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginActivity;
import com.baidu.fb.activity.login.LoginFromType;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.base.BaseFragmentActivity;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.portfolio.stocklist.PortfolioManager;
import com.baidu.sapi2.SapiAccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次登陆界面
 */
public class SplashsActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Builds the launch intent with the boolean extra hasImg set to true.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SplashsActivity.class);
        intent.putExtra("hasImg", true);
        context.startActivity(intent);
    }

    @Override
    public final int getActionBarBgColor() {
        return -1;
    }

    /**
     * 处理各种任务返回结果
     */
    @Override
    public final void handleResult(ResponseMessage<?> result) {
    }

    @Override
    protected final boolean canSwipeBack() {
        return false;
    }

    private ViewPager pager;
    private List<View> pageViews;
    /**
     * The dot views and pageTwoButton are package-private so SplashPageChangeListener can change
     * them directly.
     */
    ImageView indicatorOne;
    ImageView indicatorTwo;
    ImageView indicatorThree;
    ImageView indicatorFour;

    /**
     * Start button found on the third guide page, p3.
     */
    TextView pageTwoButton;
    private TextView pageFourButton;
    private TextView pageFourLoginButton;

    /**
     * True only for an exact 320x480 display, as computed in onCreate.
     */
    private boolean smallScreen;
    /**
     * Set once in onCreate from the account manager's login state. It decides whether the login
     * page and the third dot exist.
     */
    boolean notLoggedIn = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The start buttons on pages three and four share the splashsButton id, so both arrive
            // here along with the login button.
            case R.id.splashsLogin:
            case R.id.splashsButton:
                // Both first-install flags are cleared before leaving. CallActivityHandler and
                // WelcomeActivity check isFirstInstallStateSplash, so afterwards they take their
                // non-guide paths.
                CommonEnv.setFirstInstallStateSplash(false);
                CommonEnv.clearFirstInstallState();

                if (v.getId() == R.id.splashsLogin) {
                    LoginActivity.start(this, LoginFromType.SPLASH.value);
                    finish();
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //根据屏幕大小，分屏幕
        Display mDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        mDisplay.getMetrics(dm);

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // Only exactly 320 wide by 480 high selects the small layouts. For example, 480x320 in
        // landscape, or 320x470, gets the normal ones.
        smallScreen = screenHeight == 480 && screenWidth == 320;

        if (smallScreen) {
            setContentView(R.layout.splashs_activity2);
        } else {
            setContentView(R.layout.splashs_activity);
        }

        // Login state is read once here; later logins during the guide do not change the page
        // count.
        if (!SapiAccountManager.getInstance().isLogin()) {
            notLoggedIn = true;
        }

        pager = (ViewPager) findViewById(R.id.splashsViewPager);
        indicatorOne = (ImageView) findViewById(R.id.splashIv1);
        indicatorTwo = (ImageView) findViewById(R.id.splashIv2);
        indicatorThree = (ImageView) findViewById(R.id.splashIv3);
        indicatorFour = (ImageView) findViewById(R.id.splashIv4);

        // Logged-in users get three pages, so the third dot is hidden from the start.
        if (!notLoggedIn) {
            indicatorThree.setVisibility(View.GONE);
        }

        pageViews = new ArrayList<View>();


        //根据屏幕大小，设置元素的大小
        View p1, p2, p3, p4;
        // All four pages are inflated even when p4 is not added, because p4's two buttons are
        // looked up and wired below regardless.
        if (smallScreen) {
            p1 = View.inflate(this, R.layout.splash_view11, null);
            p2 = View.inflate(this, R.layout.splash_view21, null);
            p3 = View.inflate(this, R.layout.splash_view31, null);
            p4 = View.inflate(this, R.layout.splash_view41, null);
        } else {
            p1 = View.inflate(this, R.layout.splash_view1, null);
            p2 = View.inflate(this, R.layout.splash_view2, null);
            p3 = View.inflate(this, R.layout.splash_view3, null);
            p4 = View.inflate(this, R.layout.splash_view4, null);
        }

        pageViews.add(p1);
        pageViews.add(p2);
        pageViews.add(p3);

        // The buttons are searched inside each inflated page rather than the activity, since the
        // pages are not attached to the window yet.
        pageTwoButton = (TextView) p3.findViewById(R.id.splashsButton);
        pageFourButton = (TextView) p4.findViewById(R.id.splashsButton);
        pageFourLoginButton = (TextView) p4.findViewById(R.id.splashsLogin);

        // 未登录时多出一页登录引导
        if(notLoggedIn){
            pageViews.add(p4);
        }

        int count = pageViews.size();

        //绑定事件
        pageTwoButton.setOnClickListener(this);
        pageFourButton.setOnClickListener(this);
        pageFourLoginButton.setOnClickListener(this);

        //defualt
        indicatorOne.setImageResource(R.drawable.splash_select);

        // The listener is installed before the adapter, so selections made after setup reach it.
        pager.setOnPageChangeListener(new SplashPageChangeListener(this));

        ViewPagerAdapter adapter = new ViewPagerAdapter(pageViews);
        pager.setAdapter(adapter);

        // Outside the first state, getInstance is called and its result dropped before the static
        // uploadLocalStocks call.
        if (!CommonEnv.isFirstState()) {
            PortfolioManager.getInstance();
            PortfolioManager.uploadLocalStocks();
        }
    }
    
    /**
     * Adapter over a fixed list of already-inflated views. Each page's key object is the view
     * itself.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        private List<View> pageViews = null;
        
        public ViewPagerAdapter(List<View> pageViews) {
            super();
            this.pageViews = pageViews;
        }
        

        /**
         * Removes the view at that list index from the pager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }
        

        @Override
        public int getCount() {
            return pageViews.size();
        }
        

        /**
         * Adds the page view at child index 0 and returns the view as its key, which
         * isViewFromObject matches by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(pageViews.get(position), 0);
            return pageViews.get(position);
        }
        

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }
    }
}
