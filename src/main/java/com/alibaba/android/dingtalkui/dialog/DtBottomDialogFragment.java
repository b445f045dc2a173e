package com.alibaba.android.dingtalkui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A sheet that slides up from the bottom of the screen; subclasses give its content.
 */
public abstract class DtBottomDialogFragment extends BottomSheetDialogFragment {

    /** The content of the sheet, made when its dialog is created. */
    @NonNull
    public abstract View createContentView(Context context, Dialog dialog);

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setContentView(createContentView(requireContext(), dialog));
        return dialog;
    }
}
