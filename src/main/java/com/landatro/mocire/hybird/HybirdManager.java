package com.landatro.mocire.hybird;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the stack of H5 pages (WebviewBridgeActivity) of one consult flow: HybridBridge starts a
 * flow with prepare() and ends it with release(); each page adds itself, and the page's "pop"
 * closes the top pages.
 */
public class HybirdManager {

    private static HybirdManager instance;
    private Stack<Activity> activityStack = new Stack<>();

    private HybirdManager() {
    }

    public static synchronized HybirdManager getInstance() {
        if (instance == null) {
            instance = new HybirdManager();
        }
        return instance;
    }

    /**
     * Starts a new flow with an empty stack.
     */
    public void prepare() {
        activityStack = new Stack<>();
    }

    public void addActivity(Activity activity) {
        dropClosed(activityStack);
        activityStack.push(activity);
    }

    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    /**
     * Closes the top n pages of the stack that are still open.
     */
    public void finishActivities(Stack<Activity> stack, int n) {
        dropClosed(stack);
        for (int i = 0; i < n && !stack.isEmpty(); i++) {
            stack.pop().finish();
        }
    }

    /**
     * Closes every page of the flow.
     */
    public void release() {
        finishActivities(activityStack, activityStack.size());
    }

    private static void dropClosed(Stack<Activity> stack) {
        stack.removeIf(Activity::isFinishing);
    }
}
