// Stand-in for com.stfalcon.imageviewer.listeners.OnImageChangeListener (StfalconImageViewer, not
// served by the registry).
package com.stfalcon.imageviewer.listeners;

public interface OnImageChangeListener {
    void onImageChange(int position);
}
