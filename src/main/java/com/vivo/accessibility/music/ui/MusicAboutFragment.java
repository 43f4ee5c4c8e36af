/*
 * An about screen with two tappable phrases in one line of text. The string resource is wrapped in
 * a SpannableStringBuilder. Characters 0–6 and 7–11 each get a click span and a blue colour span.
 * Both spans open PrivacyActivity; the first adds INTENT_KEY_USER_INTRO=true, the second sends no
 * extra. A LinkMovementMethod is installed on the TextView so the spans receive taps.
 */
package com.vivo.accessibility.music.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.vivo.accessibility.lib.avtivity.PrivacyActivity;
import com.vivo.accessibility.music.R;

import app.util.Va11yLog;

public class MusicAboutFragment extends Fragment {
   public static final int DEFAULT_INDEX = 0;

   @Override
   @Nullable
   public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      // Inflates with an inflater built from the fragment's context rather than the one passed in.
      // Passing attachToRoot false leaves attaching to the fragment manager.
      return LayoutInflater.from(this.getContext()).inflate(R.layout.music_pref_about, container, false);
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      String dealText = this.getContext().getResources().getString(R.string.music_user_deal);
      SpannableStringBuilder builder = new SpannableStringBuilder();
      builder.append(dealText);
      ClickableSpan userDealSpan = new ClickableSpan() {
         @Override
         public final void onClick(@NonNull View widget) {
            Va11yLog.info("MusicAboutFragment", "clickableSpan onClick");
            Intent intent = new Intent(MusicAboutFragment.this.getContext(), PrivacyActivity.class);
            // This extra is the only difference from the privacy span's intent, so the receiving
            // Activity can tell the two entries apart.
            intent.putExtra("INTENT_KEY_USER_INTRO", true);
            MusicAboutFragment.this.getContext().startActivity(intent);
         }

         @Override
         public final void updateDrawState(@NonNull TextPaint paint) {
            super.updateDrawState(paint);
            // The base call sets the link colour; turning the underline off leaves the
            // ForegroundColorSpan colour as the only mark of the link.
            paint.setUnderlineText(false);
         }
      };
      ClickableSpan privacySpan = new ClickableSpan() {
         @Override
         public final void onClick(@NonNull View widget) {
            Va11yLog.info("MusicAboutFragment", "privacyClickableSpan onClick");
            Intent intent = new Intent(MusicAboutFragment.this.getContext(), PrivacyActivity.class);
            MusicAboutFragment.this.getContext().startActivity(intent);
         }

         @Override
         public final void updateDrawState(@NonNull TextPaint paint) {
            super.updateDrawState(paint);
            paint.setUnderlineText(false);
         }
      };
      // The offsets are fixed, so the string must be at least 11 characters long or setSpan
      // throws. The character at index 6 belongs to neither span. 33 is SPAN_EXCLUSIVE_EXCLUSIVE,
      // so text inserted at either edge does not join a span.
      builder.setSpan(userDealSpan, 0, 6, 33);
      builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.getContext(), R.color.music_btn_blue_color)), 0, 6, 33);
      builder.setSpan(privacySpan, 7, 11, 33);
      builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.getContext(), R.color.music_btn_blue_color)), 7, 11, 33);
      TextView dealView = view.findViewById(R.id.textViewDeal);
      dealView.setText(builder);
      // Without LinkMovementMethod the TextView does not deliver touches to ClickableSpan.onClick.
      dealView.setMovementMethod(LinkMovementMethod.getInstance());
      dealView.setHighlightColor(this.getContext().getColor(17170445));
   }
}
