// Stands in for ObjectBox (io.objectbox:objectbox-java) where its native library is not served (Linux on Arm): see README.
package io.objectbox;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Opens the store of a model with its entities, in the app's files directory (objectbox/objectbox). */
public class BoxStoreBuilder {
    final byte[] model;
    final List<EntityInfo<?>> entities = new ArrayList<>();
    File directory;

    public BoxStoreBuilder(byte[] model) {
        this.model = model;
    }

    public void entity(EntityInfo<?> entityInfo) {
        entities.add(entityInfo);
    }

    public BoxStoreBuilder androidContext(Object context) {
        directory = new File(new File(((Context) context).getFilesDir(), "objectbox"), "objectbox");
        return this;
    }

    public BoxStore build() {
        if (directory == null) {
            throw new IllegalStateException("No directory: call androidContext first");
        }
        return new BoxStore(this);
    }
}
