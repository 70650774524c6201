/*
 * Binds the chat_footer_face_gridview layout, whose root is itself the grid, so no child lookup
 * happens. inflate creates the view and hands it to bind, which casts the root and stores it in
 * both fields.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.iconvnet.R;

public final class ChatFooterFaceGridviewBinding implements ViewBinding
{
   @NonNull private final GridView rootView;
   /**
    * Same object as the view returned by getRoot, since bind passes the cast root for both.
    */
   @NonNull public final GridView gvChatFooterFaceGridview;

   private ChatFooterFaceGridviewBinding(@NonNull GridView rootView,
       @NonNull GridView gvChatFooterFaceGridview)
   {
      this.rootView = rootView;
      this.gvChatFooterFaceGridview = gvChatFooterFaceGridview;
   }

   @Override @NonNull public GridView getRoot()
   {
      return rootView;
   }

   @NonNull public static ChatFooterFaceGridviewBinding inflate(@NonNull LayoutInflater inflater)
   {
      return inflate(inflater, null, false);
   }

   @NonNull public static ChatFooterFaceGridviewBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent)
   {
      View root = inflater.inflate(R.layout.chat_footer_face_gridview, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
   }

   @NonNull public static ChatFooterFaceGridviewBinding bind(@NonNull View rootView)
   {
      // There is no findViewById call here to fail first, so a null view is rejected explicitly
      // with message "rootView".
      if (rootView == null) {
        throw new NullPointerException("rootView");
      }
      // Throws ClassCastException if the root is not a GridView.
      GridView rootViewCasted = (GridView) rootView;
      return new ChatFooterFaceGridviewBinding((GridView) rootView, rootViewCasted);
   }
}
