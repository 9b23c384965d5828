/*
 * Reads one gradient fill from a JSON object into a GradientFill. The caller must already have
 * entered the object, and it ends it afterwards. Each known key sets one local value and unknown
 * keys are skipped, so field order does not matter at the top level. Inside "g", the point count
 * "p" must come before the colors "k" for it to reach the color parser.
 */
package unnamed;

import android.graphics.Path;
import android.util.JsonReader;

import java.io.IOException;

public class GradientFillParser {

  public static GradientFill parse(JsonReader reader, ParseContext context)
      throws IOException {
    Path.FillType fillType = Path.FillType.WINDING;
    String name = null;
    GradientType gradientType = null;
    GradientColorValue color = null;
    ShapeTransform transform = null;
    AnimatableValue startPoint = null;
    AnimatableValue endPoint = null;
    boolean hidden = false;
    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "nm":
          name = reader.nextString();
          break;
        case "g":
          reader.beginObject();
          // Stays -1 if "k" is read before "p".
          int points = -1;
          while (reader.hasNext()) {
            switch (reader.nextName()) {
              case "p":
                points = reader.nextInt();
                break;
              case "k":
                color = ContentParsers.parseGradientColor(reader, context, points);
                break;
              default:
                reader.skipValue();
            }
          }
          reader.endObject();
          break;
        case "o":
          transform = ContentParsers.parseShapeTransform(reader, context);
          break;
        case "t":
          // 1 gives a linear gradient; any other number gives radial.
          gradientType = reader.nextInt() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
          break;
        case "s":
          startPoint = ContentParsers.parsePoint(reader, context);
          break;
        case "e":
          endPoint = ContentParsers.parsePoint(reader, context);
          break;
        case "r":
          // 1 selects WINDING and any other number EVEN_ODD; with no "r" key the WINDING default
          // stays.
          fillType = reader.nextInt() == 1 ?
              Path.FillType.WINDING : Path.FillType.EVEN_ODD;
          break;
        case "hd":
          hidden = reader.nextBoolean();
          break;
        default:
          reader.skipValue();
          break;
      }
    }

    // Keys never seen leave their values null, or WINDING and false, and the two trailing
    // arguments are passed as null.
    return new GradientFill(name, gradientType, fillType, color, transform, startPoint, endPoint,
        null, null, hidden);
  }

}
