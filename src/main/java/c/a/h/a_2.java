package c.a.h;

import com.bridetor.popuppromo.PopupPromoFragment;

import shared.util.StickerFiles;

/**
 * Shows the popup's fragment, tagged "popup_ad", while the activity lives.
 */
public class a_2 implements Runnable {
    public final b_2 popup;
    public final PopupPromoFragment fragment;

    public a_2(b_2 popup, PopupPromoFragment fragment) {
        this.popup = popup;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!StickerFiles.isActivityGone(popup.b)) {
            fragment.show(popup.b.getSupportFragmentManager(), "popup_ad");
        }
    }
}
