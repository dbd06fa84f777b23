/*
 * Stands in for BottomNavigationViewEx (a BottomNavigationView with extra styling helpers), which no
 * registry serves. The home layout activity_main inflates it and its binding holds it; no caller
 * in the build uses its extra helpers, so it is the material bottom navigation view as is.
 */
package com.bravolia.module.kernel.widget.bottomview;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationViewEx extends BottomNavigationView {

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
