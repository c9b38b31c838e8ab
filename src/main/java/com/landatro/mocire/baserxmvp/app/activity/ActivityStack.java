/*
 * Keeps a process-wide stack of activities so code can reach the topmost one, or finish activities
 * by class or all at once. The stack is static and created on the first push; finishAll discards
 * it, and the next push starts a new one. Finishing an activity does not remove it, so
 * removeActivity must be called separately.
 */
package com.landatro.mocire.baserxmvp.app.activity;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity 堆栈(用于activity管理)
 */
public class ActivityStack {

    private static ActivityStack instance;
    /**
     * Null until the first push and again after finishAll; getTopActivity needs at least one
     * pushed activity.
     */
    private static Stack<Activity> activities;

    private ActivityStack() {
        // do nothing
    }

    /**
     * 单例模式
     *
     * @return ActivityStack的单例实例
     */
    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 将activity入栈
     *
     * @param activity 添加到堆栈中的Activity
     */
    public void push(Activity activity) {
        if (activities == null) {
            activities = new Stack<>();
        }
        activities.add(activity);
    }

    /**
     * 获取堆栈栈顶Activity
     *
     * @return 堆栈顶部的Activity
     */
    public Activity getTopActivity() {
        return activities.lastElement();
    }

    /**
     * 结束指定Activity
     */
    public void finishActivity(Activity activity) {
        // Only finishes the activity; it stays in the stack until removeActivity is called.
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 移除指定Activity
     */
    public void removeActivity(Activity activity) {
        if (activity != null && activities != null) {
            activities.remove(activity);
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public synchronized void finishActivityOfClass(Class<?> cls) {
        // Exceptions are swallowed, including the one raised when nothing has been pushed and the
        // stack is null.
        try {
            for (Activity activity : activities) {
                if (activity.getClass().equals(cls)) {
                    finishActivity(activity);
                }
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAll() {
        try {
            if (activities == null) {
                return;
            }
            int size = activities.size();
            for (int i = 0; i < size; i++) {
                if (i < size && activities.get(i) != null) {
                    activities.get(i).finish();
                }
            }
            // Clearing and then nulling the stack lets the next push create a fresh one.
            activities.clear();
            activities = null;
        } catch (Exception e) {
            // do nothing
        }
    }
}
