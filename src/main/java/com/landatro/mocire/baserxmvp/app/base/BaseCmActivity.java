/*
 * Base for activities that do not use MVP: onCreate puts the activity on the shared ActivityStack,
 * sets the layout from getContentViewId, then calls initView and initData in that order. onDestroy
 * calls ImmersionBar's destroy for the activity and then removes it from the stack.
 */
package com.landatro.mocire.baserxmvp.app.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.landatro.mocire.baserxmvp.app.activity.ActivityStack;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 无MVP模式的activity基类
 */
public abstract class BaseCmActivity extends AppCompatActivity {

    /**
     * Points at this activity itself, set first thing in onCreate, so it is null before that.
     */
    public Context mContext;

    /**
     * 初始化界面布局RES
     */
    public abstract int getContentViewId();

    /**
     * 初始化对象和变量
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        ActivityStack.getInstance().push(this);
        super.onCreate(savedInstanceState);
        // The layout is set before initView, so subclasses can look up their views there.
        setContentView(getContentViewId());
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        ImmersionBar.with(this).destroy();
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }
}
