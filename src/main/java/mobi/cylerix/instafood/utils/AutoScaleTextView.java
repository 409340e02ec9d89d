/*
 * A TextView that ellipsizes at the end. Whenever a measure pass finds its last line ellipsized,
 * it shrinks the text by a fixed step and measures again, and it stops once the size falls below a
 * minimum.
 */
package mobi.cylerix.instafood.utils;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import mobi.cylerix.instafood.skin.SkinsBase;

public class AutoScaleTextView extends TextView
{
    /**
     * Both this minimum and the shrink step scale with SkinsBase.mFontSize; with a value of 1000
     * the minimum is 49.5 px and each step is 8.25 px, a sixth of it.
     */
    private final float MIN_TEXT_SIZE =
            18 * (SkinsBase.mFontSize * 0.00275f);

    public AutoScaleTextView(Context context)
    {
        super(context);
        this.setEllipsize(TextUtils.TruncateAt.END);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.setEllipsize(TextUtils.TruncateAt.END);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Layout layout = this.getLayout();

        if (layout != null)
        {
            int lineCount = this.getLayout().getLineCount();

            if (lineCount > 0 &&
                this.getLayout().getEllipsisCount(lineCount - 1) > 0)
            {
                float currentTextSize = this.getTextSize();

                if (currentTextSize >= MIN_TEXT_SIZE)
                {
                    // setTextSize requests a new layout, so a later measure pass can shrink the
                    // text again if it still ends in an ellipsis.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                currentTextSize - SkinsBase.mFontSize * 3 *
                                0.00275f);

                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        }
    }
}
