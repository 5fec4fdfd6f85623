/*
 * Full-screen retry page laid over android.R.id.content with its own back-stack entry; its button
 * forwards to the listener passed to show(). It closes in one of two ways. postClose() posts a
 * CloseEvent on the default EventBus, and each registered fragment pops the back stack and
 * unregisters. A back press, from the title icon or the system, unregisters if still needed and
 * finishes the whole hosting activity instead of popping.
 */
package com.altevia.gfb.main;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.altevia.base.AbsFragment;
import com.altevia.frg.SupportActivity;
import com.altevia.gfb.R;
import com.altevia.view.TitleBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RetryFragment extends AbsFragment {
    @BindView(R.id.btn_retry)
    Button mBtnRetry;

    /**
     * May be null, in which case the retry button does nothing.
     */
    private RetryListener listener;

    /**
     * Registers the new fragment on the default EventBus before adding it, so a later postClose()
     * reaches it; it stays registered until a CloseEvent arrives or back is pressed.
     */
    public static void show(SupportActivity activity, RetryListener listener) {
        RetryFragment fragment = new RetryFragment();
        fragment.setListener(listener);
        EventBus.getDefault().register(fragment);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, fragment.getClass().getName())
                .addToBackStack(fragment.getClass().getName()).commit();
    }

    public static void postClose() {
        EventBus.getDefault().post(new CloseEvent());
    }

    @Subscribe
    public void onReceiveCloseEvent(CloseEvent event) {
        // Every RetryFragment still registered receives the same CloseEvent, so with two shown,
        // one postClose() pops the back stack twice.
        getActivity().getSupportFragmentManager().popBackStackImmediate();
        // Unregistering here means a later postClose() no longer reaches this instance.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_retry;
    }

    @Override
    protected void initViews() {
        new TitleBuilder(getView()).setLeftIcon(R.mipmap.back)
                .setLeftIconListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressedSupport();
                    }
                })
                .setMiddleTitleText("网络异常");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }


    @OnClick(R.id.btn_retry)
    void retry(View view) {
        if (listener != null) listener.onRetry();
    }

    @Override
    public boolean onBackPressedSupport() {
        // The check is needed because a CloseEvent may already have unregistered this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        Activity activity = getViewActivity();
        if (activity != null) {
            activity.finish();
        }
        // Returning true reports the back press as handled after the activity has been told to
        // finish.
        return true;
    }

    private void setListener(RetryListener listener) {
        this.listener = listener;
    }

    public interface RetryListener {
        void onRetry();
    }

    /**
     * Empty marker type; being private, it can only be posted through postClose().
     */
    private static class CloseEvent {

    }
}
