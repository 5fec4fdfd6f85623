/*
 * Adds lifecycle logging to each SupportFragment subclass, keyed by its simple class name joined
 * to the callback name through BaseActivity.joinKey. It captures the application singleton in
 * onCreate and the created view in onViewCreated. On pause it hides the soft keyboard and cancels
 * any pending toast, so neither outlives the visible screen.
 */
package com.altevia.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altevia.frg.SupportFragment;
import com.altevia.global.App;
import com.altevia.utils.KeyboardUtils;
import com.altevia.utils.Logger;
import com.altevia.utils.ToastUtils;

public class BaseFragment extends SupportFragment {

    protected App app;
    protected View rootView;

    public BaseFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(getClass(), BaseActivity.joinKey(getClass().getSimpleName(), "onCreate"));
        // Set here rather than in the constructor, so app is null in any code that runs before
        // onCreate.
        app = App.getInstance();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.log(getClass(), BaseActivity.joinKey(getClass().getSimpleName(), "onAttach"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.log(getClass(), BaseActivity.joinKey(getClass().getSimpleName(), "onViewCreated"));
        // rootView is assigned only here, so subclasses must not read it before onViewCreated.
        rootView = view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.log(getClass(), BaseActivity.joinKey(getClass().getSimpleName(), "onCreateView"));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(getClass(), BaseActivity.joinKey(getClass().getSimpleName(), "onResume"));
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log(getClass(), BaseActivity.joinKey(getClass().getSimpleName(), "onPause"));
        // Passes the host activity's decor view, which covers the whole window rather than one
        // field of this fragment.
        KeyboardUtils.hideKeyboard(getActivity().getWindow().getDecorView());
        ToastUtils.cancelToast();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log(getClass(), BaseActivity.joinKey(getClass().getSimpleName(), "onDestroy"));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.log(getClass(), BaseActivity.joinKey(getClass().getSimpleName(), "onSaveInstanceState"));
    }
}
