/*
 * Shares one Gson through Holder.instance, which is built when Holder is first used. The strategy
 * is registered for serialization only, so parsing JSON still fills annotated fields.
 */
package app.memo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 在序列化时忽略 FieldAnnotation 的字段
 */
public class GsonProvider {

    public Gson gson = new GsonBuilder()
            .addSerializationExclusionStrategy(new AnnotationExclusionStrategy(this))
            .create();

    private GsonProvider() {
    }

    public static class Holder {
        public static GsonProvider instance = new GsonProvider();
    }

}
