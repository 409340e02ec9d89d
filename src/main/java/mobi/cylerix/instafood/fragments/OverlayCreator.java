/*
 * Adapter that exposes the fragment's overlay drawing as an IOverlay, forwarding start height and
 * bitmap width to createOverlayImpl and returning its bitmap.
 */
package mobi.cylerix.instafood.fragments;

import android.graphics.Bitmap;

import mobi.cylerix.instafood.interfaces.IOverlay;

class OverlayCreator implements IOverlay {

    final MainFragment fragment;

    OverlayCreator(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Bitmap createOverlay(int startHeight, int bmpWidth) {
        return fragment.createOverlayImpl(startHeight, bmpWidth);
    }
}
