/*
 * A Runnable, meant for posting, that shows the fragment over the popup's activity.
 */
package c.a.h;

import com.bridetor.popuppromo.PopupPromoFragment;

import shared.util.StickerFiles;

/**
 * Shows the popup's fragment, tagged "popup_ad", while the activity lives.
 */
public class ShowPopupTask implements Runnable {
    public final PromoPopup popup;
    public final PopupPromoFragment fragment;

    public ShowPopupTask(PromoPopup popup, PopupPromoFragment fragment) {
        this.popup = popup;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The check runs when the task runs, not when it is made, so a post that arrives after the
        // activity is finishing or destroyed does nothing.
        if (!StickerFiles.isActivityGone(popup.activity)) {
            fragment.show(popup.activity.getSupportFragmentManager(), "popup_ad");
        }
    }
}
