package unnamed;

import com.pelveren.healthcocoplus.bean.server.Diagram;

/** Told when a diagram cell could not show its picture. */
public interface DiagramActionListener {
    void onDiagramNotLoaded(Diagram diagram);
}
