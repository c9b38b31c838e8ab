/*
 * View callbacks for showing a splash image or video, or skipping it.
 */
package com.landatro.mobilemrb.ui.flash;

public interface FlashView {
  void showImage(String url);

  void showSplash(String videoUrl, boolean hasResult);

  void showCachedImage(String url);

  void skipSplash();
}
