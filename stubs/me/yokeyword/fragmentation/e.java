/* Stand-in for the Fragmentation library's (me.yokeyword.fragmentation) helper that finds the
 * fragments of a fragment manager. Fragments are added under their class name as tag. */
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class e {

    /** The top fragment of the manager that belongs to the stack, or null. */
    public static ISupportFragment a(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isAdded()) {
                return (ISupportFragment) fragment;
            }
        }
        return null;
    }

    /** The top fragment of the class on the manager's stack, or null. */
    public static <T extends ISupportFragment> T a(FragmentManager manager, Class<T> fragmentClass) {
        Fragment fragment = manager.findFragmentByTag(fragmentClass.getName());
        return fragmentClass.isInstance(fragment) ? fragmentClass.cast(fragment) : null;
    }
}
