/*
 * Contract for swapping a host view's content for another layout, inflating layouts by id, and
 * restoring the original view.
 */
package com.velnevik.runyi.enterprise.view.loadview;

import android.content.Context;
import android.view.View;

public interface IVaryViewHelper {

    Context getContext();

    View getCurrentLayout();

    void restoreView();

    void showLayout(View view);

    View inflate(int layoutId);

    View getView();

    void showLayout(int layoutId);
}
