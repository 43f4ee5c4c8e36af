package androidx.constraintlayout.core.state;

import android.provider.MediaStore;

import app.music.data.MusicFileModel;
import app.music.pagedialog.MusicConstants;
import data.model.DataMarkListener;
import data.model.UpdateCallback;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Small Rx steps, chosen by opcode; receiver is what the step acts on. As a Function it maps, as a
 * Consumer it takes a result. Opcodes without a case here pass their value on untouched.
 */
public final class a_2 implements Function<Object, Object>, Consumer<Object> {
    public final int opcode;
    public final Object receiver;

    public a_2(int opcode, Object receiver) {
        this.opcode = opcode;
        this.receiver = receiver;
    }

    @Override
    public Object apply(Object value) {
        switch (opcode) {
            case 16: {
                // The MusicXML files in shared storage, newest first.
                MusicFileModel model = (MusicFileModel) receiver;
                return model.query(model.context, MediaStore.Files.getContentUri("external"),
                        MusicConstants.musicColumns, null, MusicConstants.xmlSuffixes, null);
            }
            default:
                return value;
        }
    }

    @Override
    public void accept(Object result) {
        switch (opcode) {
            case 14:
                // An update went through.
                if (receiver != null) {
                    ((DataMarkListener) receiver).onDataMarkUpdated();
                }
                break;
            case 15:
                // A delete went through; the result is the number of rows deleted.
                if (receiver != null) {
                    ((UpdateCallback) receiver).onResult(result);
                }
                break;
            default:
                break;
        }
    }
}
