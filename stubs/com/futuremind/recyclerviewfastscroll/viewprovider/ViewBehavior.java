/*
 * Stand-in for com.futuremind.recyclerviewfastscroll.viewprovider.ViewBehavior (FutureMind
 * recycler-fast-scroll, not served): how a scroller view reacts to the handle and to scrolling.
 */
package com.futuremind.recyclerviewfastscroll.viewprovider;

public interface ViewBehavior {
    void onHandleGrabbed();

    void onHandleReleased();

    void onScrollStarted();

    void onScrollFinished();
}
