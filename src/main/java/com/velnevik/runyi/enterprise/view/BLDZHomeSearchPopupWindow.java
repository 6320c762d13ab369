/*
 * Declares a PopupWindow subclass that adds no behaviour of its own.
 */
package com.velnevik.runyi.enterprise.view;

import android.widget.PopupWindow;

public class BLDZHomeSearchPopupWindow extends PopupWindow {
}
