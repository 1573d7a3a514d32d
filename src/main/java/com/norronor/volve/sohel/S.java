package com.norronor.volve.sohel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Short static helpers: log, toast, start a screen, load a picture and reformat dates and times.
 */
public class S {
    private static final String TAG = "Volve";

    public static void E(String message) {
        Log.e(TAG, message);
    }

    public static void T(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts the screen with the bundle's extras; the bundle may be null.
     */
    public static void I(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Starts the screen on a cleared task, so back does not return to the screens before it.
     */
    public static void I_clear(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * The progress bar, when given, is hidden once the picture has loaded or failed.
     */
    public static void setImageByPicaso(Context context, String url, ImageView imageView, final ProgressBar progressBar) {
        Picasso.with(context).load(url).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                if (progressBar != null) progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                if (progressBar != null) progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * "2026-12-05" or "2026-12-5" gives "05-12-2026". Text that is not such a date is returned as
     * it is.
     */
    public static String parseDateToddMMyyyy(String date) {
        return reformat(date, "yyyy-M-d", "dd-MM-yyyy");
    }

    /**
     * "14:05" or "14:5" gives "02:05 PM". Text that is not such a time is returned as it is.
     */
    public static String changeHourFormat(String time) {
        return reformat(time, "H:m", "hh:mm a");
    }

    private static String reformat(String value, String from, String to) {
        try {
            return new SimpleDateFormat(to, Locale.US).format(new SimpleDateFormat(from, Locale.US).parse(value));
        } catch (ParseException | NullPointerException e) {
            return value;
        }
    }
}
