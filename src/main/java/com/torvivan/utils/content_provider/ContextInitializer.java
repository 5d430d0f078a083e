/*
 * A content provider that serves no data. Its only job is to store its context when the system
 * creates it, so helpers can get a Context when no activity is tracked. Each data method returns
 * null or 0. getExecutor builds a main-thread executor from the stored context.
 */
package com.torvivan.utils.content_provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.torvivan.utils.AdsLogUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

public class ContextInitializer extends ContentProvider {

    /**
     * A weak reference, so this static field does not keep the context alive. get() returns null
     * before onCreate or after the context is collected.
     */
    private static WeakReference<Context> contextRef = new WeakReference<>(null);

    public static Context getProviderContext() {
        return contextRef.get();
    }

    public static Executor getExecutor() {
        // Depends on onCreate having stored a context first.
        return ContextCompat.getMainExecutor(getProviderContext());
    }

    // Keeps the provider's context so it is available before any activity starts
    @Override
    public boolean onCreate() {
        contextRef = new WeakReference<>(getContext());
        AdsLogUtils.log("Content Provider Context Initialised");
        // Returning true reports that the provider loaded.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

}
