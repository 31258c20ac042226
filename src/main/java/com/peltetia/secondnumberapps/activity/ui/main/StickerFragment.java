/*
 * A tab fragment that only inflates the sticker layout. Its listener interface declares no
 * methods.
 */
package com.peltetia.secondnumberapps.activity.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.peltetia.secondnumberapps.R;

public class StickerFragment extends Fragment {
    /** What the host activity implements. */
    public interface OnStickerFragmentInteractionListener {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sticker, container, false);
    }
}
