/*
 * Provides helpers, all static except getStateName. They convert dp to pixels, reformat timestamps
 * and render an icon with a count badge into a Drawable. They also map numeric state ids to Indian
 * state names, read the user's country from PreferenceStore, and start the ExpandAnimation and
 * CollapseAnimation that show and hide views. The three country helpers share the
 * USER_COUNTRY_CODE and USER_COUNTRY_ID entries and initialize the PreferenceStore singleton with
 * the given context before each read. Patch lookups reuse the names "a", "b" and "c", so the
 * parameter types are what distinguish methods.
 */
package com.zendalia.android.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendalia.android.R;

import io.evdezo.pebbletracesdk.EvdezoCrashReporter;
import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;
import io.evdezo.pebbletracesdk.codepatch.Conversions;
import io.evdezo.pebbletracesdk.codepatch.PatchJoinPoint.PatchJoinPointBuilder;
import io.evdezo.pebbletracesdk.codepatch.patch.Patch;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers for dimensions, dates, badge icons, region lookups and expand/collapse. Every
 * method checks for a Evdezo patch before running its body.
 */
@EvdezoInclude
public class UiUtils {

    /**
     * Convert dp to pixel
     *
     * @param value   dp value
     */
    public static float dpToPx(Context context, float value) {
        Patch patch = EvdezoCrashReporter.getPatch(UiUtils.class, "a", Context.class, Float.TYPE);
        if (patch != null) {
            return Conversions.floatValue(patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(UiUtils.class).setArguments(new Object[] {context, new Float(value)}).toPatchJoinPoint()));
        }
        // applyDimension scales by display density, e.g. 16 dp on a density-2.0 screen gives 32
        // pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * Parses between with the yyyy-MM-dd'T'HH:mm:ss pattern and returns it formatted as dd MMM
     * yyyy. A null or unparseable input returns null, since every exception, including a
     * NullPointerException, is caught and printed.
     */
    public static String formatDisplayDate(String between) {
        Patch patch = EvdezoCrashReporter.getPatch(UiUtils.class, "a", String.class);
        if (patch != null) {
            return (String) patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(UiUtils.class).setArguments(new Object[] {between}).toPatchJoinPoint());
        }
        String str = null;
        try {
            if (between.contains("\\+")) {
                between = between.split("\\+")[0];
            }
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(between);
            // MMM follows the device's default locale, so month abbreviations change with the
            // system language.
            str = new SimpleDateFormat("dd MMM yyyy").format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Inflates custom_drawable, sets the icon and count text, lays the view out at its natural
     * size and snapshots it into a bitmap. A zero count hides the count text. If measuring or
     * layout throws, the plain icon drawable is returned instead.
     */
    public static Drawable createBadgeDrawable(Context context, int count, int resourceId) {
        Patch patch = EvdezoCrashReporter.getPatch(UiUtils.class, "a", Context.class, Integer.TYPE, Integer.TYPE);
        if (patch != null) {
            return (Drawable) patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(UiUtils.class).setArguments(new Object[] {context, new Integer(count), new Integer(resourceId)}).toPatchJoinPoint());
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.custom_drawable, null);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        icon.setImageResource(resourceId);
        TextView itemCount = (TextView) view.findViewById(R.id.count);
        if (count == 0) {
            itemCount.setVisibility(View.GONE);
        } else {
            itemCount.setText("" + count);
        }
        try {
            // A spec of (0, 0) is UNSPECIFIED, so the detached view measures to its content size
            // with nothing constraining it.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        } catch (Exception e) {
            return icon.getDrawable();
        }
        // Enabling the drawing cache lets getDrawingCache render the laid-out view; it is switched
        // off again once the bitmap has been created from it.
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());

        view.setDrawingCacheEnabled(false);

        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Builds the id-to-name map on every call and returns null for any id outside 34 to 69. As an
     * instance method, it passes this, not UiUtils.class, as the patch target.
     */
    public String getStateName(int stateId) {
        Patch patch = EvdezoCrashReporter.getPatch(UiUtils.class, "a", Integer.TYPE);
        if (patch != null) {
            return (String) patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(this).setArguments(new Object[] {new Integer(stateId)}).toPatchJoinPoint());
        }
        Map<Integer, String> states = new HashMap<>();
        states.put(34, "Andhra Pradesh");
        states.put(35, "Arunachal Pradesh");
        states.put(36, "Assam");
        states.put(37, "Bihar");
        states.put(38, "Chhattisgarh");
        states.put(39, "Goa");
        states.put(40, "Gujarat");
        states.put(41, "Haryana");
        states.put(42, "Himachal Pradesh");
        states.put(43, "Jammu & Kashmir");
        states.put(44, "Jharkhand");
        states.put(45, "Karnataka");
        states.put(46, "Kerala");
        states.put(47, "Madhya Pradesh");
        states.put(48, "Maharashtra");
        states.put(49, "Manipur");
        states.put(50, "Meghalaya");
        states.put(51, "Mizoram");
        states.put(52, "Nagaland");
        states.put(53, "Odisha ");
        states.put(54, "Punjab");
        states.put(55, "Rajasthan");
        states.put(56, "Sikkim ");
        states.put(57, "Tamilnadu");
        states.put(58, "Tripura");
        states.put(59, "Uttarakhand");
        states.put(60, "Uttar Pradesh");
        states.put(61, "West Bengal");
        states.put(62, "Andaman & Nicobar");
        states.put(63, "Chandigarh");
        states.put(64, "Dadra and Nagar Haveli");
        states.put(65, "Daman & Diu");
        states.put(66, "Delhi");
        states.put(67, "Lakshadweep");
        states.put(68, "Puducherry");
        states.put(69, "Telangana");
        return states.get(stateId);
    }

    /**
     * Returns "Rs. " for a null context or a stored code of "IN", else "USD ". With a context,
     * a missing USER_COUNTRY_CODE is treated as "IN".
     */
    public static String getCurrencySymbol(Context context) {
        Patch patch = EvdezoCrashReporter.getPatch(UiUtils.class, "a", Context.class);
        if (patch != null) {
            return (String) patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(UiUtils.class).setArguments(new Object[] {context}).toPatchJoinPoint());
        }
        String currency = "Rs. ";
        if (context != null) {
            PreferenceStore preferenceStore = PreferenceStore.getInstance();
            preferenceStore.initialize(context);
            String countryCode = (String) preferenceStore.getObject("USER_COUNTRY_CODE");
            // Any stored code other than "IN", such as "US", yields "USD ".
            if (countryCode == null || countryCode.equals("IN")) {
                currency = "Rs. ";
            } else {
                currency = "USD ";
            }
        }
        return currency;
    }

    /**
     * Returns the stored USER_COUNTRY_CODE, or "IN" for a null context. When the key is missing it
     * writes "IN" back, so later reads, including getCurrencySymbol, find it stored.
     */
    public static String getCountryCode(Context context) {
        Patch patch = EvdezoCrashReporter.getPatch(UiUtils.class, "b", Context.class);
        if (patch != null) {
            return (String) patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(UiUtils.class).setArguments(new Object[] {context}).toPatchJoinPoint());
        }
        String countryCode = "IN";
        if (context != null) {
            PreferenceStore preferenceStore = PreferenceStore.getInstance();
            preferenceStore.initialize(context);
            // The stored object must be a String or the cast throws ClassCastException.
            countryCode = (String) (preferenceStore.getObject("USER_COUNTRY_CODE") != null ? preferenceStore.getObject("USER_COUNTRY_CODE") : null);
            if (countryCode == null) {
                countryCode = "IN";
                preferenceStore.putObject("USER_COUNTRY_CODE", "IN");
            }
        }
        return countryCode;
    }

    /**
     * Follows the getCountryCode pattern for USER_COUNTRY_ID, defaulting to and storing "1"; the
     * id is kept as a String.
     */
    public static String getCountryId(Context context) {
        Patch patch = EvdezoCrashReporter.getPatch(UiUtils.class, "c", Context.class);
        if (patch != null) {
            return (String) patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(UiUtils.class).setArguments(new Object[] {context}).toPatchJoinPoint());
        }
        String countryId = "1";
        if (context != null) {
            PreferenceStore preferenceStore = PreferenceStore.getInstance();
            preferenceStore.initialize(context);
            countryId = (String) (preferenceStore.getObject("USER_COUNTRY_ID") != null ? preferenceStore.getObject("USER_COUNTRY_ID") : null);
            if (countryId == null) {
                countryId = "1";
                preferenceStore.putObject("USER_COUNTRY_ID", "1");
            }
        }
        return countryId;
    }

    /**
     * Reveals v by measuring it at its parent's width, then running an ExpandAnimation from a
     * 1-pixel height to that height after a 200 ms delay. v's parent must be a View, and a parent
     * width of 0 would measure v as zero wide.
     */
    public static void slideDown(View v) {
        Patch patch = EvdezoCrashReporter.getPatch(UiUtils.class, "a", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(UiUtils.class).setArguments(new Object[] {v}).toPatchJoinPoint());
        } else {
            v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int targethight = v.getMeasuredHeight();
            // Starting at 1 pixel makes the view become visible almost collapsed instead of at its
            // previous layout height.
            v.getLayoutParams().height = 1;
            v.setVisibility(View.VISIBLE);
            Animation a = new ExpandAnimation((View) v, targethight);
            a.setStartOffset(200);
            // Duration is one millisecond per dp: a 600-pixel target on a density-2.0 screen runs
            // 300 ms.
            a.setDuration((int) (targethight / v.getContext().getResources().getDisplayMetrics().density));
            v.startAnimation(a);
        }
    }

    /**
     * Hides v by running a CollapseAnimation from its last measured height after a 200 ms delay,
     * ending with the view GONE. The height comes from the previous measure pass, so v should
     * already have been laid out.
     */
    public static void slideUp(View v) {
        Patch patch = EvdezoCrashReporter.getPatch(UiUtils.class, "b", View.class);
        if (patch != null) {
            patch.apply(new PatchJoinPointBuilder().setClassOfMethod(patch.getClassForPatch()).setMethod(patch.getMethodForPatch()).setTarget(UiUtils.class).setArguments(new Object[] {v}).toPatchJoinPoint());
        } else {
            int hight = v.getMeasuredHeight();
            Animation a = new CollapseAnimation((View) v, hight);
            a.setStartOffset(200);
            a.setDuration((int) (hight / v.getContext().getResources().getDisplayMetrics().density));
            v.startAnimation(a);
        }
    }
}
