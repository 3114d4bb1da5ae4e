/*
 * Shows a dialog with a promoted app and buttons to close it or to confirm leaving. show stores
 * the caller's listener before showing the dialog. Only the surahBtn button reports back to that
 * listener, with the action "exit"; tafsirBtn and the top close icon just dismiss.
 */
package com.melnodor.muslim.hadithcollection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pritelor.utils.promotApps;
import com.thekhaeng.pushdownanim.PushDownAnim;

public class VideoPreview extends DialogFragment {
    /**
     * Applied in onCreate through setStyle, which has to run before the dialog's view is created.
     */
    int style = DialogFragment.STYLE_NO_TITLE, theme = R.style.TransDialog;
    onDialogActionListener mOnDialogActionListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(style, theme);
        // Cancelable, so back can close the dialog without the listener being told.
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.show_dialog_fragment, container,
                false);
        init(view);
        return view;
    }

    public void init(View v) {

        // Each button gets PushDownAnim's press effect with a fixed scale of 6 in MODE_STATIC_DP.
        PushDownAnim.setPushDownAnimTo(v.findViewById(R.id.vp_close_top)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        }).setScale(PushDownAnim.MODE_STATIC_DP, 6);

        ImageView img = v.findViewById(R.id.vp_promot);
        TextView mainText = v.findViewById(R.id.filename);
        img.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shaake_anim));
        promotApps promot = new promotApps();
        // The image starts shaking with shaake_anim, and then both views are handed to promotApps
        // to fill.
        promot.promotMyApps(getContext(), img, mainText);

        PushDownAnim.setPushDownAnimTo(v.findViewById(R.id.surahBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDismissed("exit");
            }
        }).setScale(PushDownAnim.MODE_STATIC_DP, 6);

        PushDownAnim.setPushDownAnimTo(v.findViewById(R.id.tafsirBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        }).setScale(PushDownAnim.MODE_STATIC_DP, 6);
    }

    /**
     * The listener runs before dismiss. When no listener is set, as on an instance not shown
     * through this class's show, the dialog just dismisses.
     */
    private void onDismissed(String action) {
        if (mOnDialogActionListener != null) {
            mOnDialogActionListener.onDismiss(action);
        }
        dismiss();
    }

    /**
     * The listener lives only in this field, so a recreated fragment has none. The dialog is shown
     * with an empty tag.
     */
    public void show(FragmentManager fm, onDialogActionListener onDialogActionListener) {
        this.mOnDialogActionListener = onDialogActionListener;
        super.show(fm, "");
    }

    interface onDialogActionListener {
        void onDismiss(String msg);
    }
}
