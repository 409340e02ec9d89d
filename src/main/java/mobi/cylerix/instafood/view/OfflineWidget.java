/*
 * A RelativeLayout shown when no data is available that styles its inflated text views and passes
 * taps on to a listener. onFinishInflate finds the title, body and header views and sets their
 * fonts and pixel sizes. show sets the message, hides the header, colours the background and fades
 * in. hide fades out. A click calls ViewListener.onRefresh if a listener is set. release drops the
 * listener. show needs onFinishInflate to have run first, because it uses mTitle and mHeader.
 */
package mobi.cylerix.instafood.view;

import air.byss.mobi.instafoodfree.R;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instafood.interfaces.IReleaseable;
import mobi.cylerix.instafood.utils.AnimationUtils;
import mobi.cylerix.instafood.utils.FontUtils;
import mobi.cylerix.instafood.utils.ScreenUtils;

public class OfflineWidget extends RelativeLayout implements View.OnClickListener, IReleaseable {

    public OfflineWidget(Context context) {
        super(context);
        createView(context);
    }

    public OfflineWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        createView(context);
    }

    public OfflineWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        createView(context);
    }

    private void createView(Context context) {

    }

    public void setViewListener(ViewListener viewListener) {
        mViewListener = viewListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Font sizes are reference sizes multiplied by this ratio and truncated; a ratio of 0.5
        // gives 22 px and 14 px.
        float scaleRatio = ScreenUtils.getScale(1080);

        int fontSize1 = (int) (44 * scaleRatio); // title and body
        int fontSize2 = (int) (28 * scaleRatio); // header

        mTitle = (TextView) findViewById(R.id.offlineWidgetTitle);
        mTitle.setTypeface(FontUtils.createFFDinProBlackTypeface(getContext()));
        // COMPLEX_UNIT_PX sets raw pixels, so the user's font-size setting does not rescale these
        // texts.
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize1);

        mBody = (TextView) findViewById(R.id.offlineWidgetBody);
        mBody.setTypeface(FontUtils.createFFDinProMediumTypeface(getContext()));
        mBody.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize1);

        mHeader = (TextView) findViewById(R.id.offlineWidgetHeader);
        mHeader.setTypeface(FontUtils.createFFDinProMediumTypeface(getContext())) ;
        mHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize2) ;

        findViewById(R.id.offlineWidgetRefresh);
        // The listener is on the widget itself, so any tap that the children don't consume
        // triggers a refresh.
        setOnClickListener(this);
    }

    @Override
    public void release() {
        // Dropping the listener frees the owner; clicks after this do nothing.
        mViewListener = null;
    }

    public void hide() {
        // When the animation helper returns false, the widget is hidden at once instead.
        if (!AnimationUtils.animateAlphaWithLayers(this, 1000L, -1f, 0f)) {
            setVisibility(View.GONE);
        }
    }

    public void show() {
        Resources resources = getResources();
        mTitle.setText(resources.getString(R.string.off_line_no_weather_data));
        mHeader.setVisibility(View.GONE);
        setBackgroundColor(resources.getColor(R.color.off_line_no_weather_data));
        // If no fade runs, the widget becomes visible at once.
        if (!AnimationUtils.animateAlphaWithLayers(this, 1000L, 0f, 1f)) {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * OnClickListener implementation
     */
    @Override
    public void onClick(View v) {
        onRefresh();
    }

    /**
     * OfflineWidget implementation
     */
    private void onRefresh() {
        // The null check lets clicks before setViewListener or after release pass silently.
        if (mViewListener != null) {
            mViewListener.onRefresh();
        }
    }

    /**
     * Members
     */
    private TextView mTitle;
    private TextView mBody;
    private TextView mHeader;

    private ViewListener mViewListener;

    /**
     * Implemented by the owner to reload data when the user taps the offline notice.
     */
    public interface ViewListener {
        public void onRefresh();
    }

}
