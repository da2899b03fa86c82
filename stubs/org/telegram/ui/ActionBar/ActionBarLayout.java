// Stand-in for the host messenger app's fragment container: a stack of screens, the top one shown.
package org.telegram.ui.ActionBar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class ActionBarLayout extends FrameLayout {
    final Activity activity;
    private final ArrayList<BaseFragment> fragmentsStack = new ArrayList<>();

    public ActionBarLayout(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public ArrayList<BaseFragment> getFragmentStack() {
        return fragmentsStack;
    }

    public BaseFragment getLastFragment() {
        return fragmentsStack.isEmpty() ? null : fragmentsStack.get(fragmentsStack.size() - 1);
    }

    /**
     * This stub swaps in the new screen's view at once, with no transition animation. The real
     * layout animates the change.
     */
    public boolean presentFragment(BaseFragment fragment) {
        fragment.parentLayout = this;
        if (!fragment.onFragmentCreate()) {
            fragment.parentLayout = null;
            return false;
        }
        fragment.actionBar = new ActionBar(activity);
        View view = fragment.createView(activity);
        if (view != null) {
            fragment.fragmentView = view;
        }
        // Keeps the content below the bar, which the fragment adds on top of it.
        if (fragment.fragmentView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) fragment.fragmentView;
            for (int a = 0; a < group.getChildCount(); a++) {
                View child = group.getChildAt(a);
                if (child != fragment.actionBar && child.getLayoutParams() instanceof MarginLayoutParams) {
                    ((MarginLayoutParams) child.getLayoutParams()).topMargin = ActionBar.getCurrentActionBarHeight();
                }
            }
        }
        fragmentsStack.add(fragment);
        showFragmentView(fragment);
        return true;
    }

    public void removeFragment(BaseFragment fragment) {
        int index = fragmentsStack.indexOf(fragment);
        if (index < 0) {
            return;
        }
        fragmentsStack.remove(index);
        fragment.onFragmentDestroy();
        fragment.parentLayout = null;
        if (index == fragmentsStack.size()) {
            showFragmentView(getLastFragment());
        }
    }

    public void closeLastFragment() {
        BaseFragment fragment = getLastFragment();
        if (fragment != null) {
            removeFragment(fragment);
        }
    }

    private void showFragmentView(BaseFragment fragment) {
        removeAllViews();
        if (fragment != null && fragment.fragmentView != null) {
            addView(fragment.fragmentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
