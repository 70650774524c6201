/*
 * Binds the chat_footer_face_panel layout, a LinearLayout root holding a ViewPager and a
 * LinearLayout found by id. Both inflate methods build the tree and call bind. bind resolves the
 * two children in order and throws a NullPointerException naming the first missing id.
 */
package com.lordatia.iconvnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.lordatia.iconvnet.R;

public final class ChatFooterFacePanelBinding implements ViewBinding
{
   @NonNull private final LinearLayout rootView;
   @NonNull public final LinearLayout llChatFooterActIndecator;
   @NonNull public final ViewPager vpChatFooterActPanel;

   private ChatFooterFacePanelBinding(@NonNull LinearLayout rootView,
       @NonNull LinearLayout llChatFooterActIndecator, @NonNull ViewPager vpChatFooterActPanel)
   {
      this.rootView = rootView;
      this.llChatFooterActIndecator = llChatFooterActIndecator;
      this.vpChatFooterActPanel = vpChatFooterActPanel;
   }

   @Override @NonNull public LinearLayout getRoot()
   {
      return rootView;
   }

   @NonNull public static ChatFooterFacePanelBinding inflate(@NonNull LayoutInflater inflater)
   {
      return inflate(inflater, null, false);
   }

   @NonNull public static ChatFooterFacePanelBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent)
   {
      // The parent only supplies layout params; attaching is done below so that bind receives the
      // new root rather than the parent.
      View root = inflater.inflate(R.layout.chat_footer_face_panel, parent, false);
      // Requires a non-null parent when attachToParent is true, or addView throws
      // NullPointerException.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
   }

   @NonNull public static ChatFooterFacePanelBinding bind(@NonNull View rootView)
   {
      int id;
      // id is updated before each lookup; if ll_chat_footer_act_indecator is found but
      // vp_chat_footer_act_panel is not, id is left at R.id.vp_chat_footer_act_panel for the
      // message.
      missingId:
      {
        id = R.id.ll_chat_footer_act_indecator;
        LinearLayout llChatFooterActIndecator = rootView.findViewById(id);
        if (llChatFooterActIndecator == null) {
          break missingId;
        }

        id = R.id.vp_chat_footer_act_panel;
        ViewPager vpChatFooterActPanel = rootView.findViewById(id);
        if (vpChatFooterActPanel == null) {
          break missingId;
        }

        // Throws ClassCastException if the root is not a LinearLayout.
        return new ChatFooterFacePanelBinding((LinearLayout) rootView, llChatFooterActIndecator,
            vpChatFooterActPanel);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
