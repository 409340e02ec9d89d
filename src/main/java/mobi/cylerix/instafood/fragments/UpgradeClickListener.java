/*
 * Upgrade button handler: a current skin blocked as ONLY_INSTAPLACE goes to the AccessPro check,
 * otherwise the free version opens the market details page for the paid app. On a pro version with
 * any other skin, the click does nothing.
 */
package mobi.cylerix.instafood.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import mobi.cylerix.instafood.other.AccessPro;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.settings.Settings;

class UpgradeClickListener implements View.OnClickListener {

    final MainFragment fragment;

    UpgradeClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Each link is null-checked, so a missing skins manager or current skin falls through to
        // the version check.
        if (fragment.mSkinsManager != null && fragment.mSkinsManager.getActualSkin() != null && fragment.mSkinsManager.getActualSkin().mBlockSkin == Constants.shareState.ONLY_INSTAPLACE) {
            AccessPro.isFreeVersion(fragment, 3);
        } else if (Settings.isVersionFree()) {
            // Go to play store
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK starts the market activity in its own task, separate from this app's stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=air.byss.mobi.instafood"));
            fragment.startActivity(intent);
        }
    }
}
