/*
 * Base class for models read from and written to a ContentProvider through the ContentResolver;
 * subclasses supply map, which turns one cursor row into T. The static bulkInsert and update and
 * the instance method query run synchronously and return 0 or an empty list on failure. Each async
 * method wraps its arguments in a params object and applies ModelOperation with an op code on the
 * IO scheduler. It then switches to the Android main thread and hands success to one consumer, and
 * any error, including a zero-row result, to another.
 */
package data.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleObserveOn;

import app.call.store.CallbackDispatcher;
import app.util.CursorCloser;
import app.util.ThreadPools;
import app.util.Va11yLog;

import java.util.ArrayList;

public abstract class ContentModel<T> implements CursorMapper<T> {

    /**
     * Inner, not static, so params objects can only be created with an enclosing ContentModel;
     * updateAsync fills this one for op code 1.
     */
    public final class UpdateParams {
        @NonNull public final Context context;
        @NonNull public final Uri uri;
        @Nullable public final ContentValues values;
        @Nullable public final String selection;
        @Nullable public final String[] selectionArgs;

        public UpdateParams(
                @NonNull Context context,
                @NonNull Uri uri,
                @Nullable ContentValues values,
                @Nullable String selection,
                @Nullable String[] selectionArgs
        ) {
            this.context = context;
            this.uri = uri;
            this.values = values;
            this.selection = selection;
            this.selectionArgs = selectionArgs;
        }
    }

    /**
     * Arguments for deleteAsync, read by op code 2.
     */
    public final class DeleteParams {
        @NonNull public final Context context;
        @NonNull public final Uri uri;
        @Nullable public final String selection;
        @Nullable public final String[] selectionArgs;

        public  DeleteParams(
        @NonNull  Context context,
         @NonNull  Uri uri,
         @Nullable  String selection,
         @Nullable  String[] selectionArgs
) {
            this.context = context;
            this.uri = uri;
            this.selection = selection;
            this.selectionArgs = selectionArgs;
        }
    }

    /**
     * Arguments for insertAsync, read by op code 0.
     */
    public final class InsertParams {
        @NonNull public final Context context;
        @NonNull public final Uri uri;
        @NonNull public final ContentValues values;

        public InsertParams(
                @NonNull Context context,
                @NonNull Uri uri,
                @NonNull ContentValues values
        ) {
            this.context = context;
            this.uri = uri;
            this.values = values;
        }
    }

    /**
     * Arguments for insertBulkAsync, read by ModelOperation's default branch.
     */
    public final class BulkInsertParams {
        @NonNull public final Context context;
        @NonNull public final Uri uri;
        @NonNull public final ContentValues[] values;

        public BulkInsertParams(
                @NonNull Context context,
                @NonNull Uri uri,
                @NonNull ContentValues[] values
        ) {
            this.context = context;
            this.uri = uri;
            this.values = values;
        }
    }

    /**
     * Returns the row count the provider reports, or 0 for a null context, a null resolver or any
     * exception. Observers of uri are notified only when bulkInsert returns without throwing.
     */
    public static int bulkInsert(Context context, Uri uri, ContentValues[] values) {
        if (context == null) {
            return 0;
        }
        int result = 0;
        try {
            ContentResolver resolver = context.getContentResolver();
            String msg = "resolver:" + resolver;
            Va11yLog.info("AbsModel", msg);
            if (resolver == null) {
                return 0;
            }
            result = resolver.bulkInsert(uri, values);
            context.getContentResolver().notifyChange(uri, null);
        } catch (Exception e) {
            result = 0;
            String errorMessage = "add error!, error = " + e;
            Va11yLog.error("AbsModel", errorMessage);
        }
        return result;
    }


    /**
     * Same rules as bulkInsert: 0 on a null context, a null resolver or any exception, and
     * notifyChange only after the update returns; the exception itself is not logged.
     */
    public static int update(Context context, Uri uri, ContentValues values, String where, String[] selectionArgs) {
        int rows = 0;
        try {
            if (context == null) {
                Va11yLog.debug("AbsModel", "context == null");
                return 0;
            }
            ContentResolver resolver = context.getContentResolver();
            if (resolver == null) {
                Va11yLog.debug("AbsModel", "resolver == null");
                return 0;
            }
            rows = resolver.update(uri, values, where, selectionArgs);
            resolver.notifyChange(uri, null);
        } catch (Exception e) {
            rows = 0;
            Va11yLog.debug("AbsModel", "update error!");
        }
        return rows;
    }

    /**
     * Op code 0: the inserted Uri reaches listener.onResult on the main thread. A null Uri or a
     * provider failure becomes an IllegalArgumentException and reaches listener.onError.
     */
    public final void insertAsync(@NonNull Context context, @NonNull Uri uri, @NonNull ContentValues values,
            @Nullable ResultCallback listener) {
        String msg = "context:" + context;
        Va11yLog.info("AbsModel", msg);
        Single source = Single.just(new InsertParams(context, uri, values));
        // subscribeOn moves both the source and the ModelOperation call onto the IO pool, keeping
        // provider work off the caller's thread.
        Single subscribeOn = new SingleMap<>(source, new ModelOperation(this, 0)).subscribeOn(
                ThreadPools.getIoScheduler());
        // Both consumers run on the Android main thread.
        Single subscribe = new SingleObserveOn<>(
                subscribeOn, AndroidSchedulers.mainThread()
        );
       //完成的监听
        ResultConsumer resultConsumer = new ResultConsumer(listener, 0);
        ErrorConsumer errorConsumer = new ErrorConsumer(listener, uri, 0);

        // Subscribing starts the chain at once; this method returns before the insert runs.
        subscribe.subscribe(
                new ConsumerSingleObserver<>(resultConsumer, errorConsumer)
        );
    }

    /**
     * Op code 1; an update that matches no rows is reported through errorConsumer, not as a result
     * of 0.
     */
    public final void updateAsync(@NonNull Context context, @NonNull Uri uri, @Nullable ContentValues values,
            @Nullable String where, @Nullable String[] selectionArgs, @Nullable DataMarkListener listener) {


        Single source = Single.just(new UpdateParams(context, uri, values, where, selectionArgs));
        Single subscribeOn = new SingleMap<>(source, new ModelOperation(this, 1)).subscribeOn(
                ThreadPools.getIoScheduler());
        Single subscribe = new SingleObserveOn<>(
                subscribeOn, AndroidSchedulers.mainThread()
        );
        androidx.constraintlayout.core.state.OpcodeTargetStep updateConsumer = new androidx.constraintlayout.core.state.OpcodeTargetStep(14, listener);
        CallbackDispatcher errorConsumer = new CallbackDispatcher(4, listener, uri);
        subscribe.subscribe(
                new ConsumerSingleObserver<>(updateConsumer, errorConsumer)
        );
    }

    /**
     * Op code 3, which ModelOperation handles in its default branch; ResultConsumer kind 1 expects
     * the row count as an Integer.
     */
    public final void insertBulkAsync(@NonNull Context context, @NonNull Uri uri, @NonNull ContentValues[] values,
            @Nullable ResultCallback listener) {
        String msg = "context:" + context;
        Va11yLog.info("AbsModel", msg);

        Single source = Single.just(new BulkInsertParams(context, uri, values));
        Single subscribeOn = new SingleMap<>(source, new ModelOperation(this, 3)).subscribeOn(
                ThreadPools.getIoScheduler());
        Single subscribe = new SingleObserveOn<>(
                subscribeOn, AndroidSchedulers.mainThread()
        );
        ResultConsumer listenerConsumer = new ResultConsumer(listener, 1);
        ErrorConsumer errorConsumer = new ErrorConsumer(listener, uri, 1);
        subscribe.subscribe(
                new ConsumerSingleObserver<>(listenerConsumer, errorConsumer)
        );

    }

    /**
     * Op code 2; as with update, a delete that removes no rows goes to the error path.
     */
    public final void deleteAsync(@NonNull Context context, @NonNull Uri uri, @Nullable String selection,
            @Nullable String[] selectionArgs, @Nullable UpdateCallback listener) {

        Single source = Single.just(new DeleteParams(context, uri, selection, selectionArgs));
        Single subscribeOn = new SingleMap<>(source, new ModelOperation(this, 2)).subscribeOn(
                ThreadPools.getIoScheduler());
        Single subscribe = new SingleObserveOn<>(
                subscribeOn, AndroidSchedulers.mainThread()
        );
        androidx.constraintlayout.core.state.OpcodeTargetStep conAction = new androidx.constraintlayout.core.state.OpcodeTargetStep(15, listener);
        CallbackDispatcher errorAction = new CallbackDispatcher(5, uri, listener);
        subscribe.subscribe(
                new ConsumerSingleObserver<>(conAction, errorAction)
        );
    }

    /**
     * Builds the list by mapping each row from the first one; rows mapped to null are skipped. An
     * exception is only logged, so rows mapped before it are still returned, and the cursor is
     * closed in finally. Example: three rows where map gives null for the second yield a list of
     * two.
     */
    public ArrayList query(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        ArrayList<T> result = new ArrayList<T>();
        if (context == null) {
            return result;
        }
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            if (resolver == null) {
                return result;
            }
            cursor = resolver.query(uri, projection, selection, selectionArgs, sortOrder);
            // A null, closed or empty cursor leaves the list empty.
            if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                do {
                    T model = this.map(context, cursor);
                    if (model != null) {
                        result.add(model);
                    }
                } while (cursor.moveToNext());

            }
        } catch (Exception e) {
            Va11yLog.debug("AbsModel", "find error!");
        } finally {
            CursorCloser.close(cursor);
        }

        return result;
    }
}
