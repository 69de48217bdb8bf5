/*
 * Builds Drawables for the app's UI and works out colors for it. Most factories return a
 * ShapeDrawable whose anonymous Shape sets up the Paint it is handed and draws a rounded or plain
 * rectangle over the shape's current width and height. ShapeDrawable updates that size when its
 * bounds change, so one drawable fits any view size. The gradient helpers pick start and end
 * colors, using the logged-in user's theme colors from Session when set, and hand them to
 * SkxDrawableHelper. The rest tint seek bars and views with Constants.colorDefault, interpolate
 * between two colors in integer steps and map category names to fixed colors.
 */
package com.dratelor.retail.zhiwei.utils;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.dbcache.Session;

import java.util.ArrayList;
import java.util.HashMap;

public class DrawableUtil {
    /**
     * Draws a 1 dp outline with 3 dp corners; the radius is converted once when the drawable is
     * made, the stroke width on every draw.
     */
    public static Drawable createLabel(Context ctx, final int color) {
        final float radius = LocalDisplay.dp2px(3f);
        final ShapeDrawable drawable = new ShapeDrawable();
        drawable.setShape(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                // The Paint belongs to the ShapeDrawable and carries over between draws, so each
                // draw sets every property it relies on.
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeWidth(LocalDisplay.dp2px(1f));
                paint.setColor(color);

                final float pad = 1;
                // The inset is 1 px, not 1 dp: bounds of 100 x 40 give a rectangle from (1, 1) to
                // (99, 39), with the stroke centered on that edge.
                RectF rect = new RectF(pad, pad, getWidth() - pad, getHeight() - pad);
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
        });
        return drawable;
    }

    /**
     * Unlike the overload above, radius is used in pixels as given, with no dp conversion.
     */
    public static Drawable createLabel(Context ctx, final int color, final int radius) {
        final ShapeDrawable drawable = new ShapeDrawable();
        drawable.setShape(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                paint.setStrokeWidth(LocalDisplay.dp2px(1f));
                paint.setColor(color);
                final float pad = 1;
                RectF rect = new RectF(pad, pad, getWidth() - pad, getHeight() - pad);
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
        });
        return drawable;
    }

    public static Drawable createLabelComplete(Context ctx, final int color) {
        final float radius = LocalDisplay.dp2px(3f);
        final ShapeDrawable drawable = new ShapeDrawable();
        drawable.setShape(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                // With FILL style the stroke width set below plays no part in the drawing.
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);
                paint.setStrokeWidth(1f);
                paint.setColor(color);

                final float pad = 1;
                RectF rect = new RectF(pad, pad, getWidth() - pad, getHeight() - pad);
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
        });
        return drawable;
    }

    /**
     * Paints color2 as the fill and then color as a 1 dp outline on the same rectangle; drawing
     * the outline second keeps it on top of the fill.
     */
    public static Drawable createLabelComplete2(Context ctx, final int color, final int color2) {
        final float radius = LocalDisplay.dp2px(3f);
        final ShapeDrawable drawable = new ShapeDrawable();
        drawable.setShape(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                float sWidth=LocalDisplay.dp2px(1f);
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);
                paint.setStrokeWidth(sWidth);
                paint.setColor(color2);
                // No inset here, so the outline is centered on the drawable's own edges.
                RectF rect = new RectF(0, 0, getWidth(), getHeight());
                canvas.drawRoundRect(rect, radius, radius, paint);

                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(color);
                RectF rect2 = new RectF(0, 0, getWidth(), getHeight());
                canvas.drawRoundRect(rect2, radius, radius, paint);
            }
        });
        return drawable;
    }

    public static Drawable createShadowLayer(Context ctx, final int color,  final int colorShadow) {
        final float radius = LocalDisplay.dp2px(3f);
        final ShapeDrawable drawable = new ShapeDrawable();
        drawable.setShape(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);
                paint.setStrokeWidth(1);
                paint.setColor(color);
                // The shadow is blurred with radius 25 and shifted 15 px right and 20 px down; the
                // rectangle stops 10 px short of the right and bottom bounds to give it room.
                paint.setShadowLayer(25f,15.0f,20.0f,colorShadow);
                RectF rect  =  new RectF(1, 1, getWidth()-10, getHeight()-10);
                canvas.drawRoundRect(rect,radius,radius,paint);
            }
        });
        return drawable;
    }

    public static Drawable createMaskFilterStroke(final int linecolor, final int fillcolor, final int radius) {
        final ShapeDrawable drawable = new ShapeDrawable();
        drawable.setShape(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);
                paint.setStrokeWidth(1);

                paint.setColor(fillcolor);
                // SOLID blur keeps the inside of the shape opaque and adds a 3.5 dp glow outside
                // it; the 10 px inset on every side leaves space for that glow.
                BlurMaskFilter maskFilter=new BlurMaskFilter(LocalDisplay.dp2px(3.5f), BlurMaskFilter.Blur.SOLID);
                paint.setMaskFilter(maskFilter);
                RectF rect = new RectF(10, 10, getWidth() - 10, getHeight() - 10);
                canvas.drawRoundRect(rect, radius, radius, paint);

                // Clearing the filter before the outline keeps the outline sharp; the next draw
                // sets the filter again for the fill.
                paint.setMaskFilter(null);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(linecolor);
                RectF rect2 = new RectF(10, 10, getWidth() - 10, getHeight() - 10);
                canvas.drawRoundRect(rect2, radius, radius, paint);
            }
        });
        return drawable;
    }

    /**
     * Same glowing fill as createMaskFilterStroke, without the outline.
     */
    public static Drawable createMaskFilter(final int fillcolor, final int radius) {
        final ShapeDrawable drawable = new ShapeDrawable();
        drawable.setShape(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);
                paint.setStrokeWidth(1);
                paint.setColor(fillcolor);
                BlurMaskFilter maskFilter=new BlurMaskFilter(LocalDisplay.dp2px(3.5f), BlurMaskFilter.Blur.SOLID);
                paint.setMaskFilter(maskFilter);
                RectF rect = new RectF(10, 10, getWidth() - 10, getHeight() - 10);
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
        });
        return drawable;
    }

    public static Drawable createMaskFilter(final int fillcolor, final int radius, final int addWidth) {
        final ShapeDrawable drawable = new ShapeDrawable();
        drawable.setShape(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);
                paint.setStrokeWidth(1);
                paint.setColor(fillcolor);
                BlurMaskFilter maskFilter=new BlurMaskFilter(LocalDisplay.dp2px(3.5f), BlurMaskFilter.Blur.SOLID);
                paint.setMaskFilter(maskFilter);
                // addWidth moves only the right and bottom edges outward: with a width of 200 and
                // addWidth 10 the right edge is at 200 instead of 190.
                RectF rect = new RectF(10, 10, getWidth() - 10+addWidth, getHeight() - 10+addWidth);
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
        });
        return drawable;
    }

    public static Drawable createMaskFilterRight(final int fillcolor, final int radius) {
        final ShapeDrawable drawable = new ShapeDrawable();
        drawable.setShape(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);
                paint.setStrokeWidth(1);
                paint.setColor(fillcolor);
                BlurMaskFilter maskFilter=new BlurMaskFilter(LocalDisplay.dp2px(3.5f), BlurMaskFilter.Blur.SOLID);
                paint.setMaskFilter(maskFilter);
                // The left edge starts 10 px outside the bounds, so the left corners fall outside
                // the drawable's area while the top, right and bottom edges stay 10 px in.
                RectF rect = new RectF(-10, 10, getWidth() - 10, getHeight() - 10);
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
        });
        return drawable;
    }
    /**
     * Filled variant of createLabel, with the radius in pixels.
     */
    public static Drawable createLabelComplete(Context ctx, final int color, final int radius) {
        final ShapeDrawable drawable = new ShapeDrawable();
        drawable.setShape(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);
                paint.setStrokeWidth(1f);
                paint.setColor(color);

                final float pad = 1;
                RectF rect = new RectF(pad, pad, getWidth() - pad, getHeight() - pad);
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
        });
        return drawable;
    }

    public static Drawable createRect(Context ctx, final int color){
        final ShapeDrawable drawable = new ShapeDrawable();
        drawable.setShape(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);
                paint.setStrokeWidth(1f);
                paint.setColor(color);
                RectF rect = new RectF(0, 0, getWidth(), getHeight());
                // A plain rectangle over the full bounds, with no corners and no inset.
                canvas.drawRect(rect, paint);
            }
        });
        return drawable;
    }

    public static Drawable createComplete(Context ctx, final int color) {
        // 5 dp corners; otherwise the same filled shape with a 1 px inset as createLabelComplete.
        final float radius = LocalDisplay.dp2px(5f);
        final ShapeDrawable drawable = new ShapeDrawable();
        drawable.setShape(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);
                paint.setStrokeWidth(2f);
                paint.setColor(color);
                final float pad = 1;
                RectF rect = new RectF(pad, pad, getWidth() - pad, getHeight() - pad);
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
        });
        return drawable;
    }

    /**
     * The radius is in pixels, unlike the 5 dp of the overload above.
     */
    public static Drawable createComplete(Context ctx, final int color,final float radius) {
        final ShapeDrawable drawable = new ShapeDrawable();
        drawable.setShape(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);
                paint.setStrokeWidth(2f);
                paint.setColor(color);
                final float pad = 1;
                RectF rect = new RectF(pad, pad, getWidth() - pad, getHeight() - pad);
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
        });
        return drawable;
    }

    public static Drawable createEssentialDefault(Context ctx, final int color, final int radius) {
        final ShapeDrawable drawable = new ShapeDrawable();
        drawable.setShape(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                // The stroke width is 5 px, not dp, and the rectangle is inset by 1 px.
                paint.setStrokeWidth(5f);
                paint.setColor(color);
                RectF rect = new RectF(1, 1, getWidth() - 1, getHeight() - 1);
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
        });
        return drawable;
    }
    /*gradient in the app's main color*/
    public static Drawable getColorDrawable(final Context context) {
        int mainColor = context.getResources().getColor(R.color.app_main_color);
        // The main color is passed as both ends of the gradient.
        return SkxDrawableHelper.getGradientDrawable(context, mainColor, mainColor);
    }
    /*rounded gradient in the theme colors*/
    public static Drawable getColorDrawable(final Context context, int radius, boolean[] corners) {

        // These defaults are used when no user is logged in or the user's config leaves a color
        // empty.
        String startColor = "#6768f8";
        String endColor = "#7799f8";
        // a logged-in user's configured theme colors replace the defaults
        if (TaskUtils.isLogin()) {
            String mainColor = Session.getUserConfig().getThemeColor();
            if (!TextUtils.isEmpty(mainColor)) {
                // A leading '#' is added when missing, so values stored with or without it give
                // the same string.
                startColor = mainColor.startsWith("#") ? mainColor : "#"
                        + mainColor;
            }
            String subColor = Session.getUserConfig().getSubThemeColor();
            if (!TextUtils.isEmpty(subColor)) {
                endColor = subColor.startsWith("#") ? subColor : "#" + subColor;
            }
        }
        return SkxDrawableHelper.getGradientRadiusDrawable(context, startColor,
                endColor, radius, corners);
    }
    /*button*/
    public static Drawable getColorDrawableButton(final Context context) {
        return getColorDrawable(context);
    }
    /*button*/
    public static Drawable getColorDrawableButton(final Context context, int radius, boolean[] corners) {

        return  getColorDrawable(context, radius, corners);
    }

    public static int getColorSubTheme() {
        String colorStr = "#7799f8";
        // a logged-in user's configured sub theme color replaces the default
        if (TaskUtils.isLogin()) {
            String subThemeColor = Session.getUserConfig().getSubThemeColor();
            if (!TextUtils.isEmpty(subThemeColor)) {
                colorStr = subThemeColor.startsWith("#") ? subThemeColor : "#"
                        + subThemeColor;
            }
        }
        // Color.parseColor throws for a malformed value, so a configured color such as "zzz",
        // turned into "#zzz", falls back to the default.
        try {
            return Color.parseColor(colorStr);
        } catch (Exception e) {
            e.printStackTrace();
            return Color.parseColor("#7799f8");
        }

    }

    /**
     * Tints the seek bar's progress layers and thumb with the default color.
     *
     * @param bar
     */
    public static void setSeekBarDrawable(Context context, SeekBar bar) {
        // The cast expects the bar's progress drawable to be a LayerDrawable and throws
        // ClassCastException otherwise.
        LayerDrawable layerDrawable = (LayerDrawable) bar.getProgressDrawable();
        for (int i = 0; i < layerDrawable.getNumberOfLayers(); i++) {
            int id = layerDrawable.getId(i);
            switch (id) {
                // Layers are fetched by fixed index, so the code expects index 0 to be the
                // background, 1 the secondary progress and 2 the progress layer.
                case android.R.id.background:
                    layerDrawable.setDrawableByLayerId(android.R.id.background,
                            layerDrawable.getDrawable(0));
                    break;
                case android.R.id.progress:
                    Drawable progress = layerDrawable.getDrawable(2);
                    // SRC_IN keeps the layer's alpha shape and replaces its color with
                    // Constants.colorDefault.
                    progress.setColorFilter(Constants.colorDefault, PorterDuff.Mode.SRC_IN);
                    layerDrawable.setDrawableByLayerId(android.R.id.progress, progress);
                    break;
                case android.R.id.secondaryProgress:
                    layerDrawable.setDrawableByLayerId(android.R.id.secondaryProgress,
                            SkxDrawableHelper.tintDrawable(layerDrawable.getDrawable(1), Constants.colorDefault)
                    );
                    break;
            }
        }

        // Setting the changed drawable back and invalidating makes the bar redraw with the tinted
        // layers and thumb.
        bar.setProgressDrawable(layerDrawable);
        bar.setThumb(SkxDrawableHelper.tintDrawable(bar.getThumb(), Constants.colorDefault));
        bar.invalidate();
    }

    public static void setTintDrawable(View view) {
        if (view == null) {
            return;
        }
        Drawable drawable = view.getBackground();
        view.setBackground(SkxDrawableHelper.tintDrawable(drawable, Constants.colorDefault));
    }

    public static HashMap<Object, Integer> getColorChanges(int startColor, int endColor, ArrayList<Object> tagId,
                                                           int pillarSize) {
        HashMap<Object, Integer> t = new HashMap<>();
        // A null list or a zero pillarSize returns an empty map, which also keeps the division
        // below from dividing by zero.
        if (tagId == null || pillarSize == 0) {
            return t;
        }
        for (int i = 0; i < tagId.size(); i++) {
            // Each channel moves i/pillarSize of the way from start to end in integer math. A red
            // channel from 0 to 200 with pillarSize 4 gives 0, 50, 100 and 150 for i = 0 to 3,
            // reaching 200 only at i = pillarSize.
            int color = Color.rgb(Color.red(startColor) + ((Color.red(endColor) - Color.red(startColor)) * i / pillarSize),
                    Color.green(startColor) + ((Color.green(endColor) - Color.green(startColor)) * i / pillarSize),
                    Color.blue(startColor) + ((Color.blue(endColor) - Color.blue(startColor)) * i / pillarSize));
            // A tag that appears twice keeps the color of its later position.
            t.put(tagId.get(i), color);
        }
        return t;
    }

    public static int getColorChanges(final int startColor, final int endColor, int split, final int total) {
        // Same per-channel step as above for one position; total must be nonzero or the division
        // throws ArithmeticException. Red from 0 to 255 with split 1 and total 2 gives 127, since
        // the division truncates.
        return Color.rgb(Color.red(startColor) + ((Color.red(endColor) - Color.red(startColor)) * split / total),
                Color.green(startColor) + ((Color.green(endColor) - Color.green(startColor)) * split / total),
                Color.blue(startColor) + ((Color.blue(endColor) - Color.blue(startColor)) * split / total));
    }

    public static int getColorBySkuName(String skuName) {
        // Names are trimmed and compared ignoring case; a null name throws NullPointerException.
        if (skuName.trim().equalsIgnoreCase("TTL SPORTS DRINK")) {
            return Color.parseColor("#697BB6");
        }else if (skuName.trim().equalsIgnoreCase("TTL TEA")) {
            return Color.parseColor("#E85F99");
        }else if (skuName.trim().equalsIgnoreCase("TTL SSD")) {
            return Color.parseColor("#FF6666");
        }else if (skuName.trim().equalsIgnoreCase("TTL ENERGY")) {
            return Color.parseColor("#4EC8A4");
        }else if (skuName.trim().equalsIgnoreCase("TTL COFFEE")) {
            return Color.parseColor("#C99862");
        }else if (skuName.trim().equalsIgnoreCase("TTL WATER")) {
            return Color.parseColor("#987EFF");
        } else if (skuName.trim().equalsIgnoreCase("TTL JUICE/DRINK")) {
            return Color.parseColor("#FF9800");
        } else if (skuName.trim().equalsIgnoreCase("TTL DRINKABLE DAIRY")) {
            return Color.parseColor("#61B0FF");
        } else if (skuName.trim().equalsIgnoreCase("TTL COMPLETE NUTRITIONAL")) {
            return Color.parseColor("#7CA339");
        } else if (skuName.trim().equalsIgnoreCase("TTL COCONUT WATER/JUICE")) {
            return Color.parseColor("#9B787A");
        }
        // Any name not matched above gets this color.
        return Color.parseColor("#D74340");
    }

}
