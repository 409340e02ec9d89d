/*
 * Handles the offline widget's refresh tap: it logs an "offline_refresh" statistic, then reloads
 * the model through MainFragment without the last known location.
 */
package mobi.cylerix.instafood.fragments;

import mobi.cylerix.instafood.utils.AnalyticsUtils;
import mobi.cylerix.instafood.view.OfflineWidget;

class OfflineRefreshListener implements OfflineWidget.ViewListener {
    final MainFragment fragment;

    OfflineRefreshListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    public void onRefresh() {
        AnalyticsUtils.sendStatistic("Offline", "offline_refresh", "");
        this.fragment.onRefreshModel(false);
    }
}
