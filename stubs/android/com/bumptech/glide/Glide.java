/*
 * Stand-in for Glide (image loading library, not served here): loads a file path, Uri, Drawable
 * or resource id into an ImageView, decoding files off the main thread.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Glide {
    private static final ExecutorService sDecoder = Executors.newSingleThreadExecutor();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;

    private Glide(Context context) {
        mContext = context;
    }

    public static Glide with(Context context) {
        return new Glide(context);
    }

    public RequestBuilder load(Object model) {
        return new RequestBuilder(mContext, model);
    }

    public static class RequestBuilder {
        private final Context mContext;
        private final Object mModel;
        private RequestOptions mOptions = new RequestOptions();

        RequestBuilder(Context context, Object model) {
            mContext = context;
            mModel = model;
        }

        public RequestBuilder apply(RequestOptions options) {
            // The options are kept but never read, so placeholders, transformations and caching
            // settings change nothing, unlike Glide.
            mOptions = options;
            return this;
        }

        public void into(final ImageView view) {
            if (mModel instanceof Drawable) {
                view.setImageDrawable((Drawable) mModel);
                return;
            }
            if (mModel instanceof Integer) {
                view.setImageResource((Integer) mModel);
                return;
            }
            // An earlier load into the same view is not cancelled here, unlike Glide, so a slow
            // earlier decode can land after a later one.
            sDecoder.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = decode();
                    if (bitmap != null) {
                        sMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                view.setImageBitmap(bitmap);
                            }
                        });
                    }
                }
            });
        }

        private Bitmap decode() {
            if (mModel instanceof Uri) {
                try (InputStream in = mContext.getContentResolver().openInputStream((Uri) mModel)) {
                    return BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    return null;
                }
            }
            // A String is decoded only as a file path, whereas Glide also loads URLs.
            return mModel == null ? null : BitmapFactory.decodeFile(mModel.toString());
        }
    }
}
