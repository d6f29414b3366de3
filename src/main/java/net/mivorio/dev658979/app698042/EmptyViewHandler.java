/*
 * A ViewHandler with no behavior: isEnabled and canHandle both return false, handle leaves the
 * container untouched and returns false, and the priority is 0.
 */
package net.mivorio.dev658979.app698042;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class EmptyViewHandler extends ViewHandler {
    @Override
    protected boolean isEnabled() {
        return false;
    }

    @Override
    protected boolean canHandle(Activity activity, View view) {
        return false;
    }

    @Override
    public boolean handle(Activity activity, ViewGroup container, int index) {
        return false;
    }

    @Override
    protected int getPriority() {
        return 0;
    }
}
