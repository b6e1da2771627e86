/*
 * Callbacks for a process: start, progress, finish, cancellation with a by-user flag, and errors,
 * plus a dismissed flag.
 */
package com.galletro.easyobd.listener;

public interface IProcessListener {

    void onStart();

    void onProgress();

    void onFinish();

    void onCancel(boolean byUser);

    void onError(Exception e);

    boolean isDismissed();

    void setDismissed(boolean dismissed);
}
