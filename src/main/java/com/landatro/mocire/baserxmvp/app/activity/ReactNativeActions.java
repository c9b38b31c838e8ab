/*
 * Builds an intent action by appending ".action.REACTNATIVE" to the module name, e.g. "home" gives
 * "home.action.REACTNATIVE".
 */
package com.landatro.mocire.baserxmvp.app.activity;

/***
 * 用来获取ReactNative的跳转到Activity的intent.setAction;
 *
 */
public class ReactNativeActions {

  public static String getReactNativeAction(String moduleName) {
    return moduleName + ".action.REACTNATIVE";
  }
}
