/*
 * Builds the content view for a security dialog from a layout and turns its privacy-policy label
 * into an underlined link. Tapping the label starts WebActivity with the string extra type set to
 * private. The caller decides how to show the returned view.
 */
package com.ixvoro.cool.cute.girl.skins.minecraft.pe.utils;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.ixvoro.cool.cute.girl.skins.minecraft.pe.R;
import com.ixvoro.cool.cute.girl.skins.minecraft.pe.activities.WebActivity;

public class SecurityDialog {
    public static View getView(final Context context) {
        View view = View.inflate(context, R.layout.security_dialog, null);
        TextView contentPP = (TextView) view.findViewById(R.id.privacy_policy_text);
        // A SpannableString is used so that an underline can be attached to the plain resource
        // text.
        SpannableString content = new SpannableString(view.getResources().getString(R.string.settings_privacy_policy_name));
        // The span covers the whole text, from 0 to its length, so the full label is underlined.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        contentPP.setText(content);
        contentPP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("type", "private");
                context.startActivity(intent);
            }
        });
        return view;
    }
}
