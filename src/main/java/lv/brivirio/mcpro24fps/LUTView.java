/*
 * Draws a "LUT" badge split into an active part, filled translucent red or teal with light text,
 * and an inactive part, filled gray with dark text. updateLayout turns type and bounds into two
 * clip rectangles. onDraw paints the full badge twice, once per clip, so each clip shows its own
 * colors and the text color switches at the boundary. onSizeChanged and setType both rerun
 * updateLayout and post an invalidate, so a change to either reshapes the split.
 */
package lv.brivirio.mcpro24fps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import app.camera.ViewUtils;

public class LUTView extends View {
    /**
     * Values: 0 is all inactive, 1 all active red, 2 left half red, 3 right half red, 4 all active
     * teal, 5 left half teal and 6 right half teal; any other value leaves the clips as they were.
     */
    public int type = 0;
    public float width = 0.0f;
    public float height = 0.0f;
    public final Paint activePaint;
    public final Paint inactivePaint;
    public final Rect bounds;
    /**
     * leftClip is always the area drawn with activePaint and rightClip the area drawn with
     * inactivePaint, whichever side of the badge each one covers.
     */
    public final Rect leftClip;
    public final Rect rightClip;
    public final Paint activeTextPaint;
    public final Paint inactiveTextPaint;
    public final Rect textBounds;

    public LUTView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.activePaint = new Paint();
        this.inactivePaint = new Paint();
        this.bounds = new Rect();
        this.leftClip = new Rect();
        this.rightClip = new Rect();
        this.activeTextPaint = new Paint();
        this.inactiveTextPaint = new Paint();
        this.textBounds = new Rect();
        this.activeTextPaint.setAntiAlias(true);
        this.inactiveTextPaint.setAntiAlias(true);
        this.activePaint.setAntiAlias(true);
        this.activePaint.setStyle(Paint.Style.FILL);
        this.activeTextPaint.setTextAlign(Paint.Align.LEFT);
        this.activeTextPaint.setColor(0xffcccccc);
        this.activeTextPaint.setTextSize(ViewUtils.dpToPx(12.0f));
        this.inactiveTextPaint.setTextAlign(Paint.Align.LEFT);
        this.inactiveTextPaint.setColor(0xff444444);
        this.inactiveTextPaint.setTextSize(ViewUtils.dpToPx(12.0f));
        this.activePaint.setColor(Color.argb(175, 160, 0, 0));
        this.inactivePaint.setColor(Color.argb(175, 160, 160, 160));
        // Both text paints have the same size, so bounds measured with the active paint also
        // center the inactive text.
        this.activeTextPaint.getTextBounds("LUT", 0, "LUT".length(), this.textBounds);
    }

    // Splits the bounds into the active and inactive areas for the current type
    public final void updateLayout(){
        switch(this.type){
            case 0:
                // An empty rectangle clips everything away, so the active pass draws nothing;
                // activePaint's color is left unchanged because it can't be seen.
                this.leftClip.set(0,0,0,0);
                this.rightClip.set(this.bounds.left, this.bounds.top, this.bounds.right, this.bounds.bottom);
                break;
            case 1:
                this.leftClip.set(this.bounds.left, this.bounds.top, this.bounds.right, this.bounds.bottom);
                this.rightClip.set(0,0,0,0);
                this.activePaint.setColor(Color.argb(175, 160, 0, 0));
                break;
            case 2:
                // The halves use integer division. For width 101, width()/2 is 50, giving active 0
                // to 51 and inactive 50 to 101, which overlap by one pixel; an even width such as
                // 100 splits cleanly at 50.
                this.leftClip.set(this.bounds.left, this.bounds.top, this.bounds.right-this.bounds.width()/2, this.bounds.bottom);
                this.rightClip.set(this.bounds.left+this.bounds.width()/2, this.bounds.top, this.bounds.right, this.bounds.bottom);
                this.activePaint.setColor(Color.argb(175, 160, 0, 0));
                break;
            case 3:
                this.leftClip.set(this.bounds.left+this.bounds.width()/2, this.bounds.top, this.bounds.right, this.bounds.bottom);
                this.rightClip.set(this.bounds.left, this.bounds.top, this.bounds.right-this.bounds.width()/2, this.bounds.bottom);
                this.activePaint.setColor(Color.argb(175, 160, 0, 0));
                break;
            case 4:
                this.leftClip.set(this.bounds.left, this.bounds.top, this.bounds.right, this.bounds.bottom);
                this.rightClip.set(0,0,0,0);
                this.activePaint.setColor(Color.argb(175, 0, 160, 160));
                break;
            case 5:
                this.leftClip.set(this.bounds.left, this.bounds.top, this.bounds.right-this.bounds.width()/2, this.bounds.bottom);
                this.rightClip.set(this.bounds.left+this.bounds.width()/2, this.bounds.top, this.bounds.right, this.bounds.bottom);
                this.activePaint.setColor(Color.argb(175, 0, 160, 160));
                break;
            case 6:
                this.leftClip.set(this.bounds.left+this.bounds.width()/2, this.bounds.top, this.bounds.right, this.bounds.bottom);
                this.rightClip.set(this.bounds.left, this.bounds.top, this.bounds.right-this.bounds.width()/2, this.bounds.bottom);
                this.activePaint.setColor(Color.argb(175, 0, 160, 160));
                break;
            default:
                break;
        }
    }

    @Override
    public final void onDraw(Canvas canvas){
        super.onDraw(canvas);
        // save and restore keep the two clips separate; without them the second clipRect would
        // intersect the first, and the active pass would show only their overlap.
        canvas.save();
        canvas.clipRect(this.rightClip);
        canvas.drawRect(this.bounds, this.inactivePaint);
        // Offsets by textBounds.left and bottom so the glyphs themselves are centered rather than
        // the text origin.
        canvas.drawText("LUT", this.bounds.left+this.width/2 - textBounds.width()/2.0f - textBounds.left, this.bounds.top+this.height/2 + textBounds.height()/2.0f - textBounds.bottom, inactiveTextPaint);
        canvas.restore();
        canvas.save();
        canvas.clipRect(this.leftClip);
        canvas.drawRect(this.bounds, this.activePaint);
        canvas.drawText("LUT", this.bounds.left+this.width/2 - textBounds.width()/2.0f - textBounds.left, this.bounds.top+this.height/2 + textBounds.height()/2.0f - textBounds.bottom, activeTextPaint);
        canvas.restore();
    }

    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh){
        super.onSizeChanged(w, h, oldw, oldh);
        if(this.getVisibility() == GONE){
            return;
        }
        this.width = (float)w;
        // The badge stops 4 dp above the view's bottom, and the text is centered within this
        // reduced height.
        this.height = (float)h - ViewUtils.dpToPx(4.0f);
        this.bounds.set(0,0,(int)this.width,(int)this.height);
        // This must follow bounds.set because the clips are derived from bounds; before the first
        // size change bounds is empty, and so are both clips.
        this.updateLayout();

        Runnable r = new Runnable() {
            @Override
            public void run() {
                LUTView.this.invalidate();
            }
        };
        handler.post(r);
    }

    public void setType(int value){
        // type is set before updateLayout so that the new split is computed from it.
        this.type = value;
        this.updateLayout();
        Runnable r = new Runnable() {
            @Override
            public void run() {
                LUTView.this.invalidate();
            }
        };
        handler.post(r);
    }
}
