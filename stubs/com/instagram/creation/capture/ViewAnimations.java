// Stand-in for the host app's animation builder.
package com.instagram.creation.capture;

import android.view.View;
import android.view.ViewPropertyAnimator;

public class ViewAnimations implements Runnable {
    private final View view;
    private final ViewPropertyAnimator animator;
    private Integer visibilityOnEnd;

    private ViewAnimations(final View view) {
        this.view = view;
        animator = view.animate();
    }

    public static ViewAnimations animate(final View view) {
        return new ViewAnimations(view);
    }

    public ViewAnimations cancel() {
        animator.cancel();
        return this;
    }

    public ViewAnimations prepare() {
        return this;
    }

    public ViewAnimations alpha(final float from, final float to) {
        view.setAlpha(from);
        animator.alpha(to);
        return this;
    }

    public ViewAnimations translationY(final float from, final float to) {
        view.setTranslationY(from);
        return translationY(to);
    }

    public ViewAnimations translationY(final float to) {
        animator.translationY(to);
        return this;
    }

    public ViewAnimations setVisibleOnStart() {
        view.setVisibility(View.VISIBLE);
        return this;
    }

    public ViewAnimations setVisibilityOnEnd(final int visibility) {
        visibilityOnEnd = visibility;
        return this;
    }

    public void start() {
        if (visibilityOnEnd != null) {
            animator.withEndAction(this);
        }
        animator.start();
    }

    public void run() {
        view.setVisibility(visibilityOnEnd);
    }
}
