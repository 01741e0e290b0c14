/*
 * Abstract fragment that builds its view with x.view().inject. It calls lazyLoad whenever it is
 * both resumed and not hidden, whether it got there by resuming or by being shown.
 */
package com.melnono.workers.app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.xutils.x;

public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that resumes while hidden does not load here; it loads later through
        // onHiddenChanged once it is shown.
        if (!isHidden()) {
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Requiring isResumed skips a show that happens while the host is paused, because onResume
        // covers that case. As a result, lazyLoad can run several times for one instance.
        if (!hidden && isResumed()) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
