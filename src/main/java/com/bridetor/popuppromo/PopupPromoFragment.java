package com.bridetor.popuppromo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import c.a.h.b_2;
import c.a.h.d_2;

/**
 * The promo popup: its title and message, a yes button that opens its url and a no button that
 * closes it. The callback o, when set, hears which.
 */
public class PopupPromoFragment extends DialogFragment {
    public d_2 l;
    public b_2.a_2 o;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(l.b)
                .setMessage(l.c_4)
                .setPositiveButton(l.d, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(l.f)));
                        answer(true);
                    }
                })
                .setNegativeButton(l.e, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answer(false);
                    }
                })
                .create();
    }

    private void answer(boolean yes) {
        if (o != null) {
            o.a(yes);
        }
    }
}
