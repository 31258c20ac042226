/*
 * A DialogFragment built from promo, which must be set before the dialog is created. Both buttons
 * report through answer, and the AlertDialog closes itself after either.
 */
package com.bridetor.popuppromo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import c.a.h.PromoContent;
import c.a.h.PromoPopup;

/**
 * The promo popup: its title and message, a yes button that opens its url and a no button that
 * closes it. The callback, when set, hears which.
 */
public class PopupPromoFragment extends DialogFragment {
    public PromoContent promo;
    public PromoPopup.Callback callback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(promo.title)
                .setMessage(promo.message)
                .setPositiveButton(promo.yesText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The url opens in whatever app handles ACTION_VIEW for it, before the
                        // callback hears true.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(promo.url)));
                        answer(true);
                    }
                })
                .setNegativeButton(promo.noText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(false);
                    }
                })
                .create();
    }

    /**
     * A null callback means nobody listens. Closing by back or by an outside touch never reaches
     * here, so the callback hears nothing in that case.
     */
    private void answer(boolean yes) {
        if (callback != null) {
            callback.onResult(yes);
        }
    }
}
