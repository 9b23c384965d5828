package com.ethanhua.skeleton;

/** Stands in for com.ethanhua:skeleton's SkeletonScreen: placeholders that can be taken away. */
public interface SkeletonScreen {
    void hide();
}
