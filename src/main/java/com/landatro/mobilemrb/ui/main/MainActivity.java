package com.landatro.mobilemrb.ui.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ashokvarma.bottomnavigation.TextBadgeItem;
import com.landatro.mobilemrb.base.BaseAppMvpActivity;
import com.landatro.mobilemrb.ui.login.LoginActivity;
import com.landatro.mobilemrb.ui.main.emr.EmrFragment;
import com.landatro.mobilemrb.ui.main.emr.filter.FilterFragment;
import com.landatro.mobilemrb.ui.main.home.HomeFragment;
import com.landatro.mobilemrb.ui.main.mine.MineFragment;
import com.landatro.mobilemrb.ui.main.news.NewsFragment;
import com.landatro.mocire.baserxmvp.app.activity.StatusBarHelper;
import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mvplib.base.BasePresenter;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.dorredor.baseframe.utils.ToastUtil;

/**
 * 主页: the tabs home, medical record, messages and mine (their positions are what the "position"
 * preference stores), with the medical record's filter in a drawer at the end. Login paths start it
 * with the logged-in "user", or with "ticketLogin" to log in again with the stored ticket; either
 * way the user's default patient is loaded into the cached user.
 */
public class MainActivity extends BaseAppMvpActivity implements MainView {

    public static final int TAB_HOME = 0;
    public static final int TAB_EMR = 1;
    public static final int TAB_NEWS = 2;
    public static final int TAB_MINE = 3;

    View mStatusBar;
    ViewPager mVpHome;
    BottomNavigationBar mBottomBar;
    FrameLayout mSlidLayout;
    DrawerLayout mDrawerLayout;

    /** The EMR filter in the drawer. */
    public FilterFragment filterPanel;

    private User currentUser;
    private final TextBadgeItem unreadBadge = new TextBadgeItem();
    private Fragment[] tabs;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public BasePresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void initView() {
        StatusBarHelper.setStatusBarWithView(this, mStatusBar, R.color.white);
        // The order the bury point reads from "position": 1 EmrFragment, 2 NewsFragment, 3 MineFragment.
        tabs = new Fragment[]{new HomeFragment(), new EmrFragment(), new NewsFragment(), new MineFragment()};
        mVpHome.setOffscreenPageLimit(tabs.length - 1);
        mVpHome.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }
        });
        mVpHome.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mBottomBar.selectTab(position, false);
                onTabShown(position);
            }
        });

        unreadBadge.hide(false);
        mBottomBar.setMode(BottomNavigationBar.MODE_FIXED)
                .setActiveColor(R.color.colorPrimary)
                .setInActiveColor(R.color.gray)
                .addItem(new BottomNavigationItem(R.drawable.ic_tab_home, R.string.txt_main_tab_home))
                .addItem(new BottomNavigationItem(R.drawable.ic_tab_emr, R.string.txt_main_tab_emr))
                .addItem(new BottomNavigationItem(R.drawable.ic_tab_news, R.string.txt_main_tab_news).setBadgeItem(unreadBadge))
                .addItem(new BottomNavigationItem(R.drawable.ic_tab_mine, R.string.txt_main_tab_mine))
                .setFirstSelectedPosition(TAB_HOME)
                .initialise();
        mBottomBar.setTabSelectedListener(new BottomNavigationBar.SimpleOnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                mVpHome.setCurrentItem(position, false);
            }
        });
        onTabShown(TAB_HOME);

        filterPanel = new FilterFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.slid_layout, filterPanel).commit();
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                // Closed without applying: the boxes go back to no filter unless one is applied.
                filterPanel.resetIfDefault();
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent.getBooleanExtra("ticketLogin", false)) {
            ((MainPresenter) presenter).verifyUserLoginInfo();
        } else {
            User user = (User) intent.getSerializableExtra("user");
            if (user == null) {
                user = BusinessApplication.getCurrentUser();
            }
            showUser(user);
            ((MainPresenter) presenter).loadHospitalData();
            onLoginComplete();
        }
    }

    private void onTabShown(int position) {
        PreferenceUtils.getInstance().put("position", position);
    }

    /**
     * The logged-in user, the one the tabs show.
     */
    public User getCurrentUser() {
        return currentUser;
    }

    @Override
    public void showUser(User user) {
        currentUser = user;
        BusinessApplication.setCurrentUser(user);
    }

    @Override
    public void showLoginError(String error) {
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.show(error);
        }
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * Logged in: the user's default patient is loaded into the cached user.
     */
    @Override
    public void onLoginComplete() {
        if (currentUser != null && !TextUtils.isEmpty(currentUser.getUserId())) {
            ((MainPresenter) presenter).loadPatient(CommonUtils.getHospitalNo(), currentUser.getUserId());
        }
    }

    @Override
    public void onLoadFinished() {
    }

    /**
     * The number of unread messages, shown on the messages tab.
     */
    public void setUnreadCount(int count) {
        if (count > 0) {
            unreadBadge.setText(String.valueOf(count));
            unreadBadge.show(false);
        } else {
            unreadBadge.hide(false);
        }
    }

    /**
     * The message titles (NewsClassifyFragment) were loaded again while the user looks at them: the
     * tab's count is seen.
     */
    public void onMessagesRefreshed() {
        setUnreadCount(0);
    }

    /**
     * Opens the EMR filter.
     */
    public void openFilter() {
        mDrawerLayout.openDrawer(GravityCompat.END);
    }

    /**
     * The filter was applied: the drawer closes and the EMR tab loads with it.
     */
    public void onFilterApplied() {
        mDrawerLayout.closeDrawer(GravityCompat.END);
    }
}
