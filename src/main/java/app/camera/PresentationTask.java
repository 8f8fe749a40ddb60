/*
 * Runs one step of a four-step chain that refreshes the presentation's CPU textures, each step
 * posting the next on the owner's mainHandler. Steps 0 and 2 only wait 50 ms. Step 1 calls
 * useCpuRightTextures(false) and posts a CpuTextureTask whose continuation is step 2. Step 3 calls
 * useCpuPrimaryTextures(false) and posts a CpuTextureTask that carries the caller's callback. A
 * null mainHandler at any step ends the chain, so the callback is not handed on.
 */
package app.camera;

import android.os.Handler;

/**
 * Updates the presentation CPU textures in steps, each posted on the playback handler.
 */
public final class PresentationTask implements Runnable {
	public final String tag;
	public final PreviewPresentation owner;
	public final Runnable callback;
	public final int mode;

	public PresentationTask(PreviewPresentation owner, String tag, Runnable callback, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.tag = tag;
		this.callback = callback;
	}

	@Override
	public final void run() {
		switch (this.mode) {
			case 0:
				PreviewPresentation playbackHandler = this.owner;
				Handler handler = playbackHandler.mainHandler;
				if (handler != null) {
					handler.postDelayed(new PresentationTask(playbackHandler, this.tag, this.callback, 1), 50L);
					return;
				}
				return;
			case 1:
				PreviewPresentation playbackHandler2 = this.owner;
				playbackHandler2.useCpuRightTextures(false);
				String trace = this.tag + " > updatePresentationCPUTextures";
				// displayMode and secondaryFlag are read when this step runs, not when the chain
				// starts, so changes made during the 50 ms waits are picked up.
				boolean secondary = playbackHandler2.secondaryFlag;
				int displayMode = playbackHandler2.displayMode;
				PresentationTask presentationTask = new PresentationTask(playbackHandler2, this.tag, this.callback, 2);
				Handler handler1 = playbackHandler2.mainHandler;
				if (handler1 != null) {
					handler1.post(new CpuTextureTask(playbackHandler2, displayMode, secondary, trace, presentationTask, 1));
					return;
				}
				return;
			case 2:
				PreviewPresentation playbackHandler3 = this.owner;
				Handler handler2 = playbackHandler3.mainHandler;
				if (handler2 != null) {
					handler2.postDelayed(new PresentationTask(playbackHandler3, this.tag, this.callback, 3), 50L);
					return;
				}
				return;
			// Every mode other than 0, 1 and 2 runs this final step.
			default:
				PreviewPresentation playbackHandler4 = this.owner;
				playbackHandler4.useCpuPrimaryTextures(false);
				String trace2 = this.tag + " > updatePresentationCPUTextures";
				boolean secondary2 = playbackHandler4.secondaryFlag;
				int displayMode2 = playbackHandler4.displayMode;
				Handler handler3 = playbackHandler4.mainHandler;
				if (handler3 != null) {
					handler3.post(new CpuTextureTask(playbackHandler4, displayMode2, secondary2, trace2, this.callback, 2));
					return;
				}
				return;
		}
	}
}
