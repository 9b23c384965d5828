package unnamed;

/** Told by DynamicFieldSettingItem that the doctor switched a dynamic field; gets the whole updated field set. */
public interface FieldUpdateListener {
    void onFieldUpdated(Object dynamicField);
}
