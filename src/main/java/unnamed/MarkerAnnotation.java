/*
 * Provides one shared Annotation2 instance and a helper that puts it at the front of an annotation
 * array. equals accepts any Annotation2 and hashCode is constant.
 */
package unnamed;

import java.lang.annotation.Annotation;

public final class MarkerAnnotation implements Annotation2 {

    public static final Annotation2 INSTANCE = new MarkerAnnotation();

    @Override
    public Class<? extends Annotation> annotationType() {
        return Annotation2.class;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Annotation2;
    }

    @Override
    public String toString() {
        return "@" + Annotation2.class.getName() + "()";
    }

    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Returns the input itself if it already holds Annotation2; otherwise it returns a copy one
     * longer, so two annotations become three with the marker at index 0.
     */
    public static Annotation[] withMarker(Annotation[] annotations) {
        if (AnnotationUtils.containsAnnotation(annotations, Annotation2.class)) {
            return annotations;
        }
        Annotation[] result = new Annotation[(annotations.length + 1)];
        result[0] = INSTANCE;
        System.arraycopy(annotations, 0, result, 1, annotations.length);
        return result;
    }
}
