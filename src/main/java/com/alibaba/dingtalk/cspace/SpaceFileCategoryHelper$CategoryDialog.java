/*
 * Shows a bottom-anchored dialog holding a four-column grid of file categories and a cancel
 * button. The constructor stores the outer callback and builds the view at once. The grid's
 * adapter gets an inner callback that dismisses the dialog and then forwards the chosen category,
 * while cancel only dismisses.
 */
package com.alibaba.dingtalk.cspace;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import unnamed.R;

public class SpaceFileCategoryHelper$CategoryDialog extends DDDialog {
    private static transient ISurgeon $surgeonFlag;
    /**
     * May be null, in which case picking a category just closes the dialog.
     */
    public SpaceFileCategoryHelper$OnFileCategorySelectedCallback callback;

    public SpaceFileCategoryHelper$CategoryDialog(Activity activity, SpaceFileCategoryHelper$OnFileCategorySelectedCallback callback) {
        super(activity, R.style.cspace_menu_dialog);
        this.callback = callback;
        this.setOwnerActivity(activity);
        // The view is built inside the constructor, so the dialog is ready to show as soon as it
        // is created.
        this.initView();
    }

    public final void initView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-442623094")) {
            surgeon.surgeon$dispatch("-442623094", new Object[]{this});
        } else {
            // Inflating with a null root means the layout params of the XML root are not applied;
            // the window attributes set below decide the size instead.
            View contentView = LayoutInflater.from(this.getContext()).inflate(R.layout.cspace_category_menu, null);
            this.setContentView(contentView);
            Window window = this.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Falls back to fresh params if the window returns none.
                if (attributes == null) {
                    attributes = new WindowManager.LayoutParams();
                }

                // full width, wrap content height, anchored to the bottom
                attributes.width = -1;
                attributes.height = -2;
                attributes.gravity = 80;
                window.setAttributes(attributes);
            }

            RecyclerView recyclerView = (RecyclerView)contentView.findViewById(R.id.recycler_view);
            // With four columns, the seven categories lay out as a row of four and a row of three.
            recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 4));
            SpaceFileCategoryHelper$FileCategoryAdapter adapter = new SpaceFileCategoryHelper$FileCategoryAdapter(this.getContext(), R.layout.cspace_category_menu_item);
            // The callback must be set before setAdapter, because the adapter wires item clicks
            // only when a callback is already present at bind time.
            adapter.setCallback(new SpaceFileCategoryHelper$OnFileCategorySelectedCallback() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onCategorySelected(SpaceFileCategoryHelper$Category category) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "1180101168")) {
                        innerSurgeon.surgeon$dispatch("1180101168", new Object[]{this, category});
                    } else {
                        // Dismisses before forwarding, so the menu is already closed by the time
                        // the outer callback runs.
                        SpaceFileCategoryHelper$CategoryDialog.this.dismiss();
                        if (SpaceFileCategoryHelper$CategoryDialog.this.callback != null) {
                            SpaceFileCategoryHelper$CategoryDialog.this.callback.onCategorySelected(category);
                        }

                    }
                }
            });
            recyclerView.setAdapter(adapter);
            TextView cancelView = (TextView)contentView.findViewById(R.id.tv_cancel);
            cancelView.setOnClickListener(new View.OnClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onClick(View view) {
                    ISurgeon innerSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(innerSurgeon, "1929953253")) {
                        innerSurgeon.surgeon$dispatch("1929953253", new Object[]{this, view});
                    } else {
                        // Cancel closes the dialog without calling callback.
                        SpaceFileCategoryHelper$CategoryDialog.this.dismiss();
                    }
                }
            });
        }
    }
}
