// Stand-in for NewbieGuide 1.x (com.app.hubert), not served by any Maven registry.
package com.app.hubert.library;

public interface OnGuideChangedListener {
    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
