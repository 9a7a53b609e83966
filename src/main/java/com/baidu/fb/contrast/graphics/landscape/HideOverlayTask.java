/*
 * Runnable that clears the renderer's crosshairVisible flag and calls
 * requestParentsDisallowIntercept with false.
 */
package com.baidu.fb.contrast.graphics.landscape;

/**
 * 线程隐藏任务
 */
final class HideOverlayTask implements Runnable {
    private StaticCompareLRender renderer;

    HideOverlayTask(StaticCompareLRender render) {
        this.renderer = render;
    }

    @Override
    public void run() {
        renderer.crosshairVisible = false;
        StaticCompareLRender.requestParentsDisallowIntercept(renderer, false);
    }
}
