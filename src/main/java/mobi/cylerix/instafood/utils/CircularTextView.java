/*
 * Draws a single line of text along a Path instead of a straight baseline. Callers first build the
 * path, either with circles via setCirclePath or with arcs via setArcPath after setPathBounds has
 * fixed the oval bounds. They then set the text, paint and offsets, and onDraw renders the text on
 * whatever the path holds at that moment. Path segments accumulate, since nothing clears mPath.
 */
package mobi.cylerix.instafood.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

import mobi.cylerix.instafood.skin.SkinsBase;

public class CircularTextView extends View
{
    /**
     * Oval bounds for arcs, in pixels; this stays null until setPathBounds is called, and until
     * then setArcPath does nothing.
     */
    private RectF                   mRectF;
    private Path                    mPath;

    private float                   mHorizontalOffset = 0;
    private float                   mVerticalOffset = 0;
    
    private String                  mCircularText;

    private Paint                   tPaint;

    public CircularTextView(Context context)
    {
        super(context);

        mPath = new Path();

        tPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tPaint.setColor(Color.WHITE);
        tPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * Text whose length reaches the limit is cut to length minus three chars plus "...", so it
     * ends exactly length long: "Margherita Pizza" (16 chars) with length 10 becomes "Margher...".
     * Text equal to the limit is also cut, and length must be at least 3 or substring gets a
     * negative end.
     */
    public void setCircularText(String circularText, int length)
    {
    	if (circularText.length() >= length)
    	{
    		final String extension = "...";
    		
        	circularText = circularText.substring(0, Math.min(circularText.length(), length - extension.length())).concat(extension);
    	}
    	
    	mCircularText = circularText;
    }

    public String getCircularText()
    {
        return mCircularText;
    }
    
    public void setTextColor(int color)
    {
        tPaint.setColor(color);
    }

    public void setTextSize(int textSize)
    {
        // The size is scaled by SkinsBase.mFontSize times 0.00275: for example, a size of 20 with
        // mFontSize 1000 gives 55.
        tPaint.setTextSize(textSize * (SkinsBase.mFontSize * 0.00275f));
    }

    public void setTextAlign(Paint.Align align)
    {
        tPaint.setTextAlign(align);
    }

    public void setCirclePath(int posX, int posY, int radius, Path.Direction direction)
    {
        mPath.addCircle(posX, posY, radius, direction);
    }

    public void setArcPath(float startAngle, float sweepAngle)
    {
    	if (mRectF != null)
    	{
    		mPath.addArc(mRectF, startAngle, sweepAngle);
    	}
    }
    
    /**
     * All four edges are fractions of the screen width, top and bottom included, so 0.1 on a
     * 1080-pixel-wide screen is 108 pixels. Only the first call sets the bounds; later calls are
     * ignored.
     */
    public void setPathBounds(float left, float top, float right, float bottom)
    {
    	if (mRectF == null)
    	{
    		int screenWidth =  ScreenUtils.width();
    		mRectF = new RectF(screenWidth * left, screenWidth * top, screenWidth * right, screenWidth * bottom);
    	}
    }

    public void setPathOffset(float horizontalOffset, float verticalOffset)
    {
    	mHorizontalOffset 	= horizontalOffset;
    	mVerticalOffset		= verticalOffset;
    }

    public void setTypeface(Typeface typeface)
    {
        tPaint.setTypeface(typeface);
    }
    
    public float getPaintWidth()
    {
        return tPaint.measureText(mCircularText);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
    	if (mCircularText == null)
    	{
    		mCircularText = "";
    	}
    	
        canvas.drawTextOnPath(mCircularText, mPath, mHorizontalOffset, mVerticalOffset, tPaint);
    }
}
