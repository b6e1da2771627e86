package com.galletro.easyobd.ui.fragment;

import androidx.fragment.app.Fragment;

import com.galletro.easyobd.model.messages.MsgChangeState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Base of every screen. A fragment with @Subscribe methods is registered on EventBus from onStart
 * to onStop, so it gets the command results while shown.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The screen's TAG constant; MainActivity compares it to tell screens apart.
     */
    public abstract String getTagCode();

    /**
     * Connection state changes, for the screens that subscribe to them.
     */
    public void onMessageEvent(MsgChangeState message) {
    }

    @Override
    public void onStart() {
        super.onStart();
        if (hasSubscribers() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus refuses to register a class without @Subscribe methods.
     */
    private boolean hasSubscribers() {
        for (Class<?> c = getClass(); c != BaseFragment.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) return true;
            }
        }
        return false;
    }
}
