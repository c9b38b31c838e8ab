// Stand-in for TUIKit's base.BaseFragment: the kit's base of its screens' fragments (see TUIKit.java); the
// chat screen's fragment (ChatFragment) extends it. Nothing beyond an androidx Fragment is called.
package com.tencent.qcloud.tim.uikit.base;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
