package unnamed;

import java.util.List;

/** Told the details picked for one dental imaging service: teeth, quadrant, arch, instruction, FOV. */
public interface DentalServiceCallback {
    void onToothsSelected(List<String> toothNumbers);

    void onQuadrantSelected(String quadrant);

    void onArchSelected(String arch);

    void onInstructionSelected(String instruction);

    void onFovSelected(String fov);
}
