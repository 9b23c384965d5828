package unnamed;

/** Told when AddDiseaseDialogFragment has saved a new disease. */
public interface DiseaseCallback {
    void onDiseaseAdded();
}
