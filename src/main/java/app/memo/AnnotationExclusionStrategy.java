/*
 * Decides what Gson leaves out: a field is skipped exactly when it carries FieldAnnotation, and no
 * class is ever skipped as a whole.
 */
package app.memo;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * 使得 Bean 中带 FieldAnnotation 的字段在 Json 序列化时被忽略
 */
public class AnnotationExclusionStrategy implements ExclusionStrategy {

    public AnnotationExclusionStrategy(GsonProvider provider) {
    }

    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

    public boolean shouldSkipField(FieldAttributes f) {
        return (f.getAnnotation(FieldAnnotation.class) != null);
    }
}
