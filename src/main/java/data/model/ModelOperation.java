/*
 * Runs one ContentResolver operation, chosen by opType, on the params object from ContentModel's
 * async methods: 0 insert, 1 update, 2 delete, any other value bulk insert. A Uri or row count is
 * returned for the success consumer. A null Uri or a count of 0 or less is thrown as an
 * IllegalArgumentException, which RxJava delivers to the error consumer.
 */
package data.model;

import io.reactivex.functions.Function;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import app.util.Va11yLog;

import ai.music.listeners.VocalSwitchListener;

public final class ModelOperation implements Function {
    public final int opType;
    public final ContentModel model;

    public ModelOperation(ContentModel model ,int opType) {
        this.opType = opType;
        this.model = model;
    }

    @Override
    public Object apply(Object obj) {
        Object result = null;
        switch (this.opType) {
            case 0:
                // The cast must match opType; a params object of another class throws
                // ClassCastException, which also goes to the error path.
                ContentModel.InsertParams params = (ContentModel.InsertParams)obj;
                Context context = params.context;
                Uri uri = params.uri;
                ContentValues values = params.values;
                Uri returnUri = null;
                // A null context, a null resolver or a provider exception all leave returnUri
                // null, so each ends in the throw below.
                if (context != null) {
                    try {
                        ContentResolver resolver = context.getContentResolver();
                        if (resolver != null) {
                            returnUri = resolver.insert(uri, values);
                        }
                    } catch (Exception e) {
                        String errorMsg = "add error!, error = " + e;
                        Va11yLog.error("AbsModel", errorMsg);
                        returnUri = null;
                    }
                }

                String logMsg = "addSingleAsync:" + returnUri;
                Va11yLog.info("AbsModel", logMsg);
                if (returnUri == null) {
                    throw new IllegalArgumentException();
                }

                result = returnUri;
                break;
            case 1:
                ContentModel.UpdateParams updateParams = (ContentModel.UpdateParams)obj;
                Context updateContext = updateParams.context;
                String selection = updateParams.selection;
                String[] selectionArgs = updateParams.selectionArgs;
                // ContentModel.update already maps failures to 0, so a provider error and a
                // zero-row match both end in the throw, e.g. "update result <=0 ,result is 0".
                int updateResult = ContentModel.update(updateContext, updateParams.uri, updateParams.values, selection, selectionArgs);
                if (updateResult <= 0) {
                    throw new IllegalArgumentException(androidx.activity.result.SharedHelpers.concat("update result <=0 ,result is ", updateResult));
                }

                result = updateResult;
                break;
            case 2:
                ContentModel.DeleteParams deleteParams = (ContentModel.DeleteParams)obj;
                Context deleterContext = deleteParams.context;
                Uri deleteUri = deleteParams.uri;
                String deleteSelection = deleteParams.selection;
                String[] deleteSelectionArgs = deleteParams.selectionArgs;
                int deleteResult = 0;
                // Exceptions are only logged and leave deleteResult at 0, which is then treated
                // like a delete that matched nothing.
                if (deleterContext != null) {
                    try {
                        ContentResolver deleteResolver= deleterContext.getContentResolver();
                        if (deleteResolver != null) {
                            deleteResult = deleteResolver.delete(deleteUri, deleteSelection, deleteSelectionArgs);
                        }
                    } catch (Exception deleteException) {
                        Va11yLog.debug("AbsModel", "delete error!");
                    }
                }

                if (deleteResult <= 0) {
                    throw new IllegalArgumentException("delete result integer <= 0");
                }

                result = deleteResult;
                break;
            // Reached by insertBulkAsync's op code 3 and by any other code not handled above.
            default:
                ContentModel.BulkInsertParams bulkInsertParams = (ContentModel.BulkInsertParams)obj;
                int insertCount = ContentModel.bulkInsert(
                        bulkInsertParams.context,
                        bulkInsertParams.uri,
                        bulkInsertParams.values);
                VocalSwitchListener.logError("add result:", insertCount, "AbsModel");
                // bulkInsert returns 0 on every failure, so a failure and an insert of no rows
                // both throw here.
                if (insertCount <= 0) {
                    throw new IllegalArgumentException();
                }

                result = insertCount;
        }

        // Counts are autoboxed to Integer, the type ResultConsumer casts to for kinds other than
        // 0.
        return result;
    }
}
