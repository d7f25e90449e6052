// Stand-in for SlidingRootNav (com.yarolegovich.slidingrootnav): written here from the app's callers.
package com.yarolegovich.slidingrootnav;

/** The side the menu sits on. */
public enum SlideGravity {
    LEFT, RIGHT
}
