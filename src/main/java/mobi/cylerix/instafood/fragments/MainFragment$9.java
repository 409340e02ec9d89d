package mobi.cylerix.instafood.fragments;

import mobi.cylerix.instafood.utils.AnalyticsUtils;
import mobi.cylerix.instafood.view.OfflineWidget;

/**
 * Refresh from the offline widget. It logs a statistic, then reloads the model.
 */
class MainFragment$9 implements OfflineWidget.ViewListener {
    final MainFragment this$0;

    MainFragment$9(MainFragment this$0) {
        this.this$0 = this$0;
    }

    public void onRefresh() {
        AnalyticsUtils.sendStatistic("Offline", "offline_refresh", "");
        // false is passed where refresh events pass their useLastKnownLocation flag.
        this.this$0.onRefreshModel(false);
    }
}
