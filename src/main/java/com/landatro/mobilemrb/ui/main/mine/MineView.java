/*
 * Callbacks the presenter uses to show the patient count and cache size.
 */
package com.landatro.mobilemrb.ui.main.mine;

public interface MineView {
    void setPatientCount(int size);
	void setCacheSize(String formatSize);
}
