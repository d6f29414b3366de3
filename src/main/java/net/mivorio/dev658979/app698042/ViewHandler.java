package net.mivorio.dev658979.app698042;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** A handler that may claim a view of a screen. */
public abstract class ViewHandler {
    protected abstract boolean isEnabled();

    protected abstract boolean canHandle(Activity activity, View view);

    public abstract boolean handle(Activity activity, ViewGroup container, int index);

    protected abstract int getPriority();
}
