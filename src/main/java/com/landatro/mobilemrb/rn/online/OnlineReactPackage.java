package com.landatro.mobilemrb.rn.online;

import com.facebook.react.shell.MainReactPackage;

/**
 * React Native's core modules and views as the online environment registers them (MainApplication
 * takes React Native's main package in the other environments).
 */
public class OnlineReactPackage extends MainReactPackage {
}
