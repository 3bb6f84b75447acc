// Stand-in for Google Mobile Ads internals: a native ad with its views t and its renderer k.
package com.google.android.gms.internal.ads;

import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

public class w90 {
    public Views t = new Views();
    public Renderer k = new Renderer();
    public ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;

    public ImageView.ScaleType o() {
        return scaleType;
    }

    public static class Views {
        public View view;
        public Map<String, View> assets = new HashMap<>();
        public Map<String, View> clickables = new HashMap<>();

        public View zzf() {
            return view;
        }

        public Map zzl() {
            return assets;
        }

        public Map zzm() {
            return clickables;
        }
    }

    public static class Renderer {
        /** The view last registered with l. */
        public View registered;

        public void l(View previous, View view, Map assets, Map clickables, boolean flag, ImageView.ScaleType scaleType, int flags) {
            registered = view;
        }
    }
}
