package com.pelvirex.icesmoothiesmaker.arch;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * The eating view's draw loop: while running, it has the panel draw into the surface's canvas.
 */
public class ViewThread extends Thread {
	private final Panel mPanel;
	private final SurfaceHolder mHolder;
	private volatile boolean mRun = false;

	public ViewThread(final Panel pPanel) {
		mPanel = pPanel;
		mHolder = pPanel.getHolder();
	}

	public void setRunning(final boolean pRun) {
		mRun = pRun;
	}

	@Override
	public void run() {
		while (mRun) {
			final Canvas canvas = mHolder.lockCanvas();
			if (canvas != null) {
				try {
					mPanel.doDraw(canvas);
				} finally {
					mHolder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}
}
