/*
 * Wraps one list item view with its Context, adapter position and a per-id cache of child views,
 * so the holder can be reused across adapter rows. Each holder stores itself on its item view's
 * tag under R.id.base_adapter. That tag is how get and getWithLayoutView recover the holder from a
 * recycled convertView and only refresh its position. Child lookups go through findView, which
 * fills the views cache, and the set methods build on findView and return this so calls can be
 * chained. Every method checks whether the ISurgeon in $surgeonFlag supports its key string; if
 * so, the boxed arguments are dispatched there and the local body is skipped.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class BaseViewHolder2 {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Used by setTextRes to reach the application context for string lookup.
     */
    public Context context;
    public View itemView;
    /**
     * Adapter row this holder currently shows; overwritten on reuse, and getPosition rejects
     * negative values.
     */
    public int position;
    /**
     * Cache of child views keyed by view id, filled lazily by findView.
     */
    public SparseArray<View> views;

    /**
     * Inflates resId with no parent, then tags the new view with this holder so a later get call
     * can find it.
     */
    public BaseViewHolder2(Context context, int resId, int position) {
        this.context = context;
        this.position = position;
        this.itemView = View.inflate(context, resId, null);
        this.views = new SparseArray<>();
        // Without this tag, get would read null back from a recycled convertView and fail when
        // setting its position.
        this.itemView.setTag(R.id.base_adapter, this);
    }

    /**
     * Returns a new holder when convertView is null; otherwise it returns the holder tagged on
     * convertView, with its position updated, and res is not used. convertView must carry a holder
     * under R.id.base_adapter, since the tag is cast and used without a check.
     */
    public static BaseViewHolder2 get(Context context, View convertView, int res, int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "547597867")) {
            return (BaseViewHolder2) surgeon.surgeon$dispatch("547597867", new Object[]{context, convertView, Integer.valueOf(res), Integer.valueOf(position)});
        } else if (convertView == null) {
            return new BaseViewHolder2(context, res, position);
        } else {
            BaseViewHolder2 holder = (BaseViewHolder2) convertView.getTag(R.id.base_adapter);
            holder.position = position;
            return holder;
        }
    }

    /**
     * Same reuse rule as get, but wraps an existing layout view instead of inflating one; layout
     * is ignored when convertView is reused.
     */
    public static BaseViewHolder2 getWithLayoutView(Context context, View convertView, View layout, int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2091747396")) {
            return (BaseViewHolder2) surgeon.surgeon$dispatch("-2091747396", new Object[]{context, convertView, layout, Integer.valueOf(position)});
        } else if (convertView == null) {
            return new BaseViewHolder2(context, layout, position);
        } else {
            BaseViewHolder2 holder = (BaseViewHolder2) convertView.getTag(R.id.base_adapter);
            holder.position = position;
            return holder;
        }
    }

    /**
     * Adopts view as the item view as it is, and tags it with this holder, replacing any holder
     * stored earlier under R.id.base_adapter.
     */
    public BaseViewHolder2(Context context, View view, int position) {
        this.context = context;
        this.position = position;
        this.itemView = view;
        this.views = new SparseArray<>();
        this.itemView.setTag(R.id.base_adapter, this);
    }

    /**
     * Returns position, but throws IllegalStateException for any value below 0, for example -1.
     */
    public int getPosition() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1025807307")) {
            return ((Integer) surgeon.surgeon$dispatch("-1025807307", new Object[]{this})).intValue();
        }
        int i = this.position;
        if (i >= 0) {
            return i;
        }
        throw new IllegalStateException("position can not be negative!!! throw Exception!!!");
    }

    public Context getContext() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-650350328")) {
            return (Context) surgeon.surgeon$dispatch("-650350328", new Object[]{this});
        }
        return this.context;
    }

    public View getItemView() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-329083128")) {
            return (View) surgeon.surgeon$dispatch("-329083128", new Object[]{this});
        }
        return this.itemView;
    }

    /**
     * Delegates to findView; T is inferred at the call site and the cast is unchecked, so a wrong
     * type fails with ClassCastException where the result is used.
     */
    public <T extends View> T getView(int id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-737981825")) {
            return (T) ((View) surgeon.surgeon$dispatch("-737981825", new Object[]{this, Integer.valueOf(id)}));
        }
        return (T) findView(id);
    }

    /**
     * Looks id up in views first; on a miss it searches itemView and stores the result. A null
     * result is stored too, but SparseArray.get returns null for it just as for an absent key, so
     * a missing id is searched again on each call.
     */
    public final <T extends View> T findView(int id) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "158431997")) {
            return (T) ((View) surgeon.surgeon$dispatch("158431997", new Object[]{this, Integer.valueOf(id)}));
        }
        T view = (T) this.views.get(id);
        if (view == null) {
            view = (T) this.itemView.findViewById(id);
            this.views.put(id, view);
        }
        return view;
    }

    /**
     * viewId must exist in itemView, since the found view is used without a null check; returns
     * this for chaining.
     */
    public BaseViewHolder2 setVisibility(int viewId, int visibility) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1213130479")) {
            return (BaseViewHolder2) surgeon.surgeon$dispatch("1213130479", new Object[]{this, Integer.valueOf(viewId), Integer.valueOf(visibility)});
        }
        findView(viewId).setVisibility(visibility);
        return this;
    }

    /**
     * color is passed to setBackgroundResource, so it is read as a resource id, not a color value.
     */
    public BaseViewHolder2 setBackgroundRes(int viewId, int color) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1339556273")) {
            return (BaseViewHolder2) surgeon.surgeon$dispatch("-1339556273", new Object[]{this, Integer.valueOf(viewId), Integer.valueOf(color)});
        }
        findView(viewId).setBackgroundResource(color);
        return this;
    }

    public BaseViewHolder2 setImageRes(int viewId, int resId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "165349752")) {
            return (BaseViewHolder2) surgeon.surgeon$dispatch("165349752", new Object[]{this, Integer.valueOf(viewId), Integer.valueOf(resId)});
        }
        // Only this setter tolerates a missing view: a null lookup skips the image update.
        ImageView iv = (ImageView) findView(viewId);
        if (iv != null) {
            iv.setImageResource(resId);
        }
        return this;
    }

    /**
     * Resolves stringId through the application context and casts the found view to TextView, so
     * viewId must name a TextView present in itemView.
     */
    public BaseViewHolder2 setTextRes(int viewId, int stringId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1909474088")) {
            return (BaseViewHolder2) surgeon.surgeon$dispatch("1909474088", new Object[]{this, Integer.valueOf(viewId), Integer.valueOf(stringId)});
        }
        ((TextView) findView(viewId)).setText(this.context.getApplicationContext().getString(stringId));
        return this;
    }

    /**
     * viewId must name a TextView in itemView; a missing view throws NullPointerException, and
     * another view type throws ClassCastException.
     */
    public BaseViewHolder2 setText(int viewId, CharSequence text) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "808979467")) {
            return (BaseViewHolder2) surgeon.surgeon$dispatch("808979467", new Object[]{this, Integer.valueOf(viewId), text});
        }
        ((TextView) findView(viewId)).setText(text);
        return this;
    }
}
