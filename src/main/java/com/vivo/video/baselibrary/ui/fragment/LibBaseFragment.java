package com.vivo.video.baselibrary.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the library's lightweight fragments (those that don't need {@link BaseFragment}'s
 * layout and error pages).
 */
public abstract class LibBaseFragment extends Fragment {
}
