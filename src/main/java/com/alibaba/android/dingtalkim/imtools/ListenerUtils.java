/*
 * Static helpers that bind listeners and callbacks to a UI owner, register conversation listeners
 * with the IM ConversationService, and install a scroll listener that forwards to a swappable
 * delegate. An Activity is wrapped through ControlTracker. A Fragment is also wrapped through
 * ControlTracker. Any other LifecycleOwner goes to the EVENTBUTLER artifact's newCallback. When no
 * owner qualifies, the original object is returned unchanged.
 */
package com.alibaba.android.dingtalkim.imtools;

import android.app.Activity;
import android.content.Context;
import android.widget.AbsListView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.ConversationChangeListener;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import unnamed.ControlTracker;

public class ListenerUtils {
   /**
    * When this field is non-null and supports a method's key, that method's arguments are packed
    * into an Object array and handed to surgeon$dispatch, and its own body is skipped; every
    * method in the class opens with this check.
    */
   private static transient ISurgeon $surgeonFlag;

   public static <T> ApiEventListener<T> wrapApiListener(Context context, ApiEventListener<T> listener) {
      ISurgeon surgeon = $surgeonFlag;
      // Only an Activity context is wrapped; any other Context, and null (instanceof is false for
      // null), returns the listener itself.
      return InstrumentAPI.support(surgeon, "1536366686") ? (ApiEventListener)surgeon.surgeon$dispatch("1536366686", new Object[]{context, listener}) : (context instanceof Activity ? ControlTracker.wrapForActivity(listener, ApiEventListener.class, (Activity)context) : listener);
   }

   public static <T> Callback<T> wrapCallback(Context context, Callback<T> callback) {
      ISurgeon surgeon = $surgeonFlag;
      // Same rule as wrapApiListener with the branches swapped: a non-Activity or null context
      // returns the callback unwrapped.
      return InstrumentAPI.support(surgeon, "-403676528") ? (Callback)surgeon.surgeon$dispatch("-403676528", new Object[]{context, callback}) : (!(context instanceof Activity) ? callback : ControlTracker.wrapForActivity(callback, Callback.class, (Activity)context));
   }

   public static <T> ApiEventListener<T> wrapApiListenerForOwner(LifecycleOwner owner, ApiEventListener<T> listener) {
      ISurgeon surgeon = $surgeonFlag;
      // Order matters: Activity is tested first, so an owner that is both an Activity and a
      // LifecycleOwner goes to ControlTracker, not EventButler; other non-null owners get
      // newCallback with a null third argument; a null owner returns the listener as is.
      return InstrumentAPI.support(surgeon, "748015875") ? (ApiEventListener)surgeon.surgeon$dispatch("748015875", new Object[]{owner, listener}) : (owner instanceof Activity ? ControlTracker.wrapForActivity(listener, ApiEventListener.class, (Activity)owner) : (owner != null ? ((EventButler)Doraemon.getArtifact("EVENTBUTLER")).newCallback(listener, ApiEventListener.class, null, owner) : listener));
   }

   public static <T> Callback<T> wrapCallbackForOwner(LifecycleOwner owner, Callback<T> callback) {
      ISurgeon surgeon = $surgeonFlag;
      // Same three-way choice as wrapApiListenerForOwner, applied to a Callback.
      return InstrumentAPI.support(surgeon, "-445779019") ? (Callback)surgeon.surgeon$dispatch("-445779019", new Object[]{owner, callback}) : (owner instanceof Activity ? ControlTracker.wrapForActivity(callback, Callback.class, (Activity)owner) : (owner != null ? ((EventButler)Doraemon.getArtifact("EVENTBUTLER")).newCallback(callback, Callback.class, null, owner) : callback));
   }

   public static void addConversationChangeListener2(ConversationChangeListener listener, Activity activity, AbsListView listView, AbsListView.OnScrollListener scrollListener) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "-1772590836")) {
         surgeon.surgeon$dispatch("-1772590836", new Object[]{listener, activity, listView, scrollListener});
      } else if (listener != null) {
         ConversationChangeMaid maid = new ConversationChangeMaid(listener, activity, listView, scrollListener);
         IMEngine.getIMService(ConversationService.class).addConversationChangeListener(maid);
      }
   }

   /**
    * With a null wrapper the list view is left untouched; with a non-null wrapper, listView must
    * be non-null.
    */
   public static void attachScrollListener(AbsListView listView, ListenerUtils.ScrollListenerWrapper wrapper, AbsListView.OnScrollListener scrollListener) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "-1599210734")) {
         surgeon.surgeon$dispatch("-1599210734", new Object[]{listView, wrapper, scrollListener});
      } else {
         if (wrapper != null) {
            // The delegate is set before the wrapper is installed, so the list view's first
            // callbacks already reach scrollListener.
            wrapper.setDelegate(scrollListener);
            listView.setOnScrollListener(wrapper);
         }

      }
   }

   public static <T> ApiEventListener<T> wrapApiListenerForFragment(Fragment fragment, ApiEventListener<T> listener) {
      ISurgeon surgeon = $surgeonFlag;
      // A null fragment returns the listener unwrapped, with no Activity or owner fallback.
      return InstrumentAPI.support(surgeon, "-371095358") ? (ApiEventListener)surgeon.surgeon$dispatch("-371095358", new Object[]{fragment, listener}) : (fragment != null ? ControlTracker.wrapForFragment(listener, ApiEventListener.class, fragment) : listener);
   }

   public static <T> Callback<T> wrapCallbackForFragment(Fragment fragment, Callback<T> callback) {
      ISurgeon surgeon = $surgeonFlag;
      return InstrumentAPI.support(surgeon, "-297108236") ? (Callback)surgeon.surgeon$dispatch("-297108236", new Object[]{fragment, callback}) : (fragment != null ? ControlTracker.wrapForFragment(callback, Callback.class, fragment) : callback);
   }

   public static void addConversationListener2(CompensationCalculator listener) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "329134503")) {
         surgeon.surgeon$dispatch("329134503", new Object[]{listener});
      } else {
         // No null check: the listener is passed directly to addConversationListener.
         IMEngine.getIMService(ConversationService.class).addConversationListener(listener);
      }
   }

   /**
    * Forwards both scroll callbacks to a delegate that can be replaced through setDelegate without
    * registering a new listener on the list view; while the delegate is null, events are dropped.
    */
   public static class ScrollListenerWrapper implements AbsListView.OnScrollListener {
      private static transient ISurgeon $surgeonFlag;
      public AbsListView.OnScrollListener delegate;

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
         ISurgeon surgeon = $surgeonFlag;
         if (InstrumentAPI.support(surgeon, "1810873659")) {
            surgeon.surgeon$dispatch("1810873659", new Object[]{this, view, firstVisibleItem, visibleItemCount, totalItemCount});
         } else {
            // Read once into a local so the null check and the call use the same reference even if
            // setDelegate runs in between.
            AbsListView.OnScrollListener current = this.delegate;
            if (current != null) {
               current.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

         }
      }

      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
         ISurgeon surgeon = $surgeonFlag;
         if (InstrumentAPI.support(surgeon, "1219622302")) {
            surgeon.surgeon$dispatch("1219622302", new Object[]{this, view, scrollState});
         } else {
            AbsListView.OnScrollListener current = this.delegate;
            if (current != null) {
               current.onScrollStateChanged(view, scrollState);
            }

         }
      }

      public void setDelegate(AbsListView.OnScrollListener delegate) {
         ISurgeon surgeon = $surgeonFlag;
         if (InstrumentAPI.support(surgeon, "-171961207")) {
            surgeon.surgeon$dispatch("-171961207", new Object[]{this, delegate});
         } else {
            // Null is accepted and turns the wrapper into a no-op.
            this.delegate = delegate;
         }
      }
   }
}
