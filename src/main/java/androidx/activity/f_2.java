package androidx.activity;

import lv.brivirio.mcpro24fps.LoadingDotsView;
import lv.brivirio.mcpro24fps.LoadingView;
import lv.brivirio.mcpro24fps.RecordingView;

// One animation step of a busy or recording indicator, chosen by k, on the view l. The view posts
// it on its main-looper handler while it is shown and removes it when hidden or detached.
public final class f_2 implements Runnable {
    public final int k;
    public final Object l;

    public f_2(int k, Object l) {
        this.k = k;
        this.l = l;
    }

    public final void run() {
        switch (k) {
            case 4: {
                // Text spinner: | / - \ and round again; b_2 13 redraws and reposts this in 166 ms.
                LoadingDotsView view = (LoadingDotsView) l;
                String frames = "|/-\\";
                int next = (frames.indexOf(view.dots) + 1) % frames.length();
                view.dots = frames.substring(next, next + 1);
                view.handler.post(new b_2(13, this));
                return;
            }
            case 5: {
                // Each counter is a phase in degrees that moves 6 degrees a frame (a 5 s lap at the
                // 83 ms frame rate of b_2 15); each offset is the sine of its phase, so the dots
                // drift on their own paths without ever lining up.
                LoadingView view = (LoadingView) l;
                view.aT = (view.aT + 6) % 360;
                view.bT = (view.bT + 6) % 360;
                view.cT = (view.cT + 6) % 360;
                view.dT = (view.dT + 6) % 360;
                view.eT = (view.eT + 6) % 360;
                view.fT = (view.fT + 6) % 360;
                view.blueDx = (float) Math.sin(Math.toRadians(view.aT));
                view.blueDy = (float) Math.sin(Math.toRadians(view.bT));
                view.greenDx = (float) Math.sin(Math.toRadians(view.cT));
                view.greenDy = (float) Math.sin(Math.toRadians(view.dT));
                view.redDx = (float) Math.sin(Math.toRadians(view.eT));
                view.redDy = (float) Math.sin(Math.toRadians(view.fT));
                view.handler.post(new b_2(15, this));
                return;
            }
            case 7: {
                // A font request failed: the callback hears the reason on the handler's thread.
                ((y2.a) l).b(m);
                return;
            }
            default: {
                // Recording dot: the alpha fades by 10 a step from 250 down to 100 and back up,
                // a step every 40 ms (1.2 s a cycle); the letter follows at 255/250 of the dot.
                RecordingView view = (RecordingView) l;
                if (view.up) {
                    view.alpha += 10;
                    if (view.alpha >= 250) {
                        view.alpha = 250;
                        view.up = false;
                    }
                } else {
                    view.alpha -= 10;
                    if (view.alpha <= 100) {
                        view.alpha = 100;
                        view.up = true;
                    }
                }
                view.dotPaint.setAlpha(view.alpha);
                view.letterPaint.setAlpha(Math.round((view.alpha * 255F) / 250F));
                view.mainHandler.post(new b_2(25, view));
                view.mainHandler.postDelayed(this, 40);
                return;
            }
        }
    }

    // Kind 7: m is the failure reason handed to the font callback l.
    public int m;

    public f_2(y2.a callback, int reason) {
        this(7, callback);
        this.m = reason;
    }
}
